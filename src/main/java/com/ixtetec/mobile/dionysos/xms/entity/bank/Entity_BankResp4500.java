/*
 * Mutable reply bean for the merchant download. It holds an error code and message, then system,
 * terminal and merchant identifiers, the merchant name and representative, address, post and phone
 * numbers, bank and account numbers, and two flags. Every field is a String with no default, so
 * unset fields read as null, and the setters store values without trimming or checking. Nothing
 * here reads the error code, so callers must decide whether the other fields are usable.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

/**
 * Reply of the merchant download (4500).
 */
public class Entity_BankResp4500 {
    private String ERR_CD;
    private String ERR_MSG;
    /**
     * SYSTEM_ID, TERM_ID, MX_ID and TERM_SN are separate fields with no cross-check between them.
     */
    private String SYSTEM_ID;
    private String TERM_ID;
    private String MX_ID;
    private String TERM_SN;
    private String BIZ_NO;
    private String MX_NM;
    private String REPR_NM;
    private String ADDR;
    private String POST_NO;
    private String TEL_NO;
    private String BANK_CD;
    private String ACC_NO;
    /**
     * CREDIT_YN and SOC_FG are kept as raw text; no method here maps them to booleans or codes.
     */
    private String CREDIT_YN;
    private String SOC_FG;

    public Entity_BankResp4500() { }

    public String getERR_CD() { return ERR_CD; }

    public void setERR_CD(String ERR_CD) { this.ERR_CD = ERR_CD; }

    public String getERR_MSG() { return ERR_MSG; }

    public void setERR_MSG(String ERR_MSG) { this.ERR_MSG = ERR_MSG; }

    public String getSYSTEM_ID() { return SYSTEM_ID; }

    public void setSYSTEM_ID(String SYSTEM_ID) { this.SYSTEM_ID = SYSTEM_ID; }

    public String getTERM_ID() { return TERM_ID; }

    public void setTERM_ID(String TERM_ID) { this.TERM_ID = TERM_ID; }

    public String getMX_ID() { return MX_ID; }

    public void setMX_ID(String MX_ID) { this.MX_ID = MX_ID; }

    public String getTERM_SN() { return TERM_SN; }

    public void setTERM_SN(String TERM_SN) { this.TERM_SN = TERM_SN; }

    public String getBIZ_NO() { return BIZ_NO; }

    public void setBIZ_NO(String BIZ_NO) { this.BIZ_NO = BIZ_NO; }

    public String getMX_NM() { return MX_NM; }

    public void setMX_NM(String MX_NM) { this.MX_NM = MX_NM; }

    public String getREPR_NM() { return REPR_NM; }

    public void setREPR_NM(String REPR_NM) { this.REPR_NM = REPR_NM; }

    public String getADDR() { return ADDR; }

    public void setADDR(String ADDR) { this.ADDR = ADDR; }

    public String getPOST_NO() { return POST_NO; }

    public void setPOST_NO(String POST_NO) { this.POST_NO = POST_NO; }

    public String getTEL_NO() { return TEL_NO; }

    public void setTEL_NO(String TEL_NO) { this.TEL_NO = TEL_NO; }

    public String getBANK_CD() { return BANK_CD; }

    public void setBANK_CD(String BANK_CD) { this.BANK_CD = BANK_CD; }

    public String getACC_NO() { return ACC_NO; }

    public void setACC_NO(String ACC_NO) { this.ACC_NO = ACC_NO; }

    public String getCREDIT_YN() { return CREDIT_YN; }

    public void setCREDIT_YN(String CREDIT_YN) { this.CREDIT_YN = CREDIT_YN; }

    public String getSOC_FG() { return SOC_FG; }

    public void setSOC_FG(String SOC_FG) { this.SOC_FG = SOC_FG; }
}
