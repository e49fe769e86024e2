/*
 * Holds one flat record of String fields and five long fields, with no logic beyond storing and
 * returning them. An instance is filled either all at once through the positional constructor, or
 * through the setters after the no-argument constructor; the getters then read it back. Nothing
 * here validates, converts or cross-checks values, so a TOT_AMT that disagrees with CS_FEE,
 * MX_FEE, SUPP_AMT or VAT_AMT is kept exactly as given.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

public class Entity_BankResp5400 {
    /**
     * Every String field starts as null until it is set. DATE, TIME, ORG_DATE and ORG_TIME are
     * plain text, so their format is whatever the caller supplies.
     */
    private String SYSTEM_ID;
    private String ERR_CD;
    private String ERR_MSG;
    private String TERM_SN;
    private String TELEX_FG;
    private String JOB_FG;
    private String TERM_ID;
    private String BANK_ERR_CD;
    private String BANK_PROC_NO;
    private String TERM_KEY;
    private String DATE;
    private String TIME;
    private String ORG_ORDER_NO;
    private String TERM_COUNT;
    private String ORG_JOB_FG;
    private String WR_BANK_NO;
    private String WR_BANK_NM;
    private String WR_ACC_NO;
    private String DEP_BANK_CD;
    private String DEP_BANK_NM;
    private String DEP_ACC_NO;
    /**
     * The amounts are long, so they hold whole numbers only and start at 0 rather than null. A 0
     * read back cannot tell an amount that was never set from a real zero.
     */
    private long TOT_AMT;
    private long CS_FEE;
    private String TR_STAT;
    private String BANK_ERR_CD2;
    private String ORG_DATE;
    private String ORG_TIME;
    private String DEP_NM;
    private String WR_NM;
    private long MX_FEE;
    private long SUPP_AMT;
    private long VAT_AMT;

    /**
     * Leaves every String null and every long 0, so callers taking this path must set each field
     * they later read.
     */
    public Entity_BankResp5400() { }

    /**
     * The arguments are positional and mostly adjacent Strings. Swapping two of them, for example
     * WR_ACC_NO and DEP_ACC_NO, still compiles and silently stores each value in the other's
     * field. The parameter order follows the field declarations above.
     */
    public Entity_BankResp5400(String SYSTEM_ID, String ERR_CD, String ERR_MSG, String TERM_SN, String TELEX_FG, String JOB_FG, String TERM_ID, String BANK_ERR_CD, String BANK_PROC_NO, String TERM_KEY, String DATE, String TIME, String ORG_ORDER_NO, String TERM_COUNT, String ORG_JOB_FG, String WR_BANK_NO, String WR_BANK_NM, String WR_ACC_NO, String DEP_BANK_CD, String DEP_BANK_NM, String DEP_ACC_NO, long TOT_AMT, long CS_FEE, String TR_STAT, String BANK_ERR_CD2, String ORG_DATE, String ORG_TIME, String DEP_NM, String WR_NM, long MX_FEE, long SUPP_AMT, long VAT_AMT) {
        this.SYSTEM_ID = SYSTEM_ID;
        this.ERR_CD = ERR_CD;
        this.ERR_MSG = ERR_MSG;
        this.TERM_SN = TERM_SN;
        this.TELEX_FG = TELEX_FG;
        this.JOB_FG = JOB_FG;
        this.TERM_ID = TERM_ID;
        this.BANK_ERR_CD = BANK_ERR_CD;
        this.BANK_PROC_NO = BANK_PROC_NO;
        this.TERM_KEY = TERM_KEY;
        this.DATE = DATE;
        this.TIME = TIME;
        this.ORG_ORDER_NO = ORG_ORDER_NO;
        this.TERM_COUNT = TERM_COUNT;
        this.ORG_JOB_FG = ORG_JOB_FG;
        this.WR_BANK_NO = WR_BANK_NO;
        this.WR_BANK_NM = WR_BANK_NM;
        this.WR_ACC_NO = WR_ACC_NO;
        this.DEP_BANK_CD = DEP_BANK_CD;
        this.DEP_BANK_NM = DEP_BANK_NM;
        this.DEP_ACC_NO = DEP_ACC_NO;
        this.TOT_AMT = TOT_AMT;
        this.CS_FEE = CS_FEE;
        this.TR_STAT = TR_STAT;
        this.BANK_ERR_CD2 = BANK_ERR_CD2;
        this.ORG_DATE = ORG_DATE;
        this.ORG_TIME = ORG_TIME;
        this.DEP_NM = DEP_NM;
        this.WR_NM = WR_NM;
        this.MX_FEE = MX_FEE;
        this.SUPP_AMT = SUPP_AMT;
        this.VAT_AMT = VAT_AMT;
    }

    /**
     * Getters return the stored String reference as is. Strings are immutable, so a caller cannot
     * change the field through the returned value.
     */
    public String getSYSTEM_ID() { return SYSTEM_ID; }

    public void setSYSTEM_ID(String SYSTEM_ID) { this.SYSTEM_ID = SYSTEM_ID; }

    public String getERR_CD() { return ERR_CD; }

    public void setERR_CD(String ERR_CD) { this.ERR_CD = ERR_CD; }

    public String getERR_MSG() { return ERR_MSG; }

    public void setERR_MSG(String ERR_MSG) { this.ERR_MSG = ERR_MSG; }

    public String getTERM_SN() { return TERM_SN; }

    public void setTERM_SN(String TERM_SN) { this.TERM_SN = TERM_SN; }

    public String getTELEX_FG() { return TELEX_FG; }

    public void setTELEX_FG(String TELEX_FG) { this.TELEX_FG = TELEX_FG; }

    public String getJOB_FG() { return JOB_FG; }

    public void setJOB_FG(String JOB_FG) { this.JOB_FG = JOB_FG; }

    public String getTERM_ID() { return TERM_ID; }

    public void setTERM_ID(String TERM_ID) { this.TERM_ID = TERM_ID; }

    public String getBANK_ERR_CD() { return BANK_ERR_CD; }

    public void setBANK_ERR_CD(String BANK_ERR_CD) { this.BANK_ERR_CD = BANK_ERR_CD; }

    public String getBANK_PROC_NO() { return BANK_PROC_NO; }

    public void setBANK_PROC_NO(String BANK_PROC_NO) { this.BANK_PROC_NO = BANK_PROC_NO; }

    public String getTERM_KEY() { return TERM_KEY; }

    public void setTERM_KEY(String TERM_KEY) { this.TERM_KEY = TERM_KEY; }

    public String getDATE() { return DATE; }

    public void setDATE(String DATE) { this.DATE = DATE; }

    public String getTIME() { return TIME; }

    public void setTIME(String TIME) { this.TIME = TIME; }

    public String getORG_ORDER_NO() { return ORG_ORDER_NO; }

    public void setORG_ORDER_NO(String ORG_ORDER_NO) { this.ORG_ORDER_NO = ORG_ORDER_NO; }

    public String getTERM_COUNT() { return TERM_COUNT; }

    public void setTERM_COUNT(String TERM_COUNT) { this.TERM_COUNT = TERM_COUNT; }

    public String getORG_JOB_FG() { return ORG_JOB_FG; }

    public void setORG_JOB_FG(String ORG_JOB_FG) { this.ORG_JOB_FG = ORG_JOB_FG; }

    public String getWR_BANK_NO() { return WR_BANK_NO; }

    public void setWR_BANK_NO(String WR_BANK_NO) { this.WR_BANK_NO = WR_BANK_NO; }

    public String getWR_BANK_NM() { return WR_BANK_NM; }

    public void setWR_BANK_NM(String WR_BANK_NM) { this.WR_BANK_NM = WR_BANK_NM; }

    public String getWR_ACC_NO() { return WR_ACC_NO; }

    public void setWR_ACC_NO(String WR_ACC_NO) { this.WR_ACC_NO = WR_ACC_NO; }

    public String getDEP_BANK_CD() { return DEP_BANK_CD; }

    public void setDEP_BANK_CD(String DEP_BANK_CD) { this.DEP_BANK_CD = DEP_BANK_CD; }

    public String getDEP_BANK_NM() { return DEP_BANK_NM; }

    public void setDEP_BANK_NM(String DEP_BANK_NM) { this.DEP_BANK_NM = DEP_BANK_NM; }

    public String getDEP_ACC_NO() { return DEP_ACC_NO; }

    public void setDEP_ACC_NO(String DEP_ACC_NO) { this.DEP_ACC_NO = DEP_ACC_NO; }

    /**
     * Returns the total exactly as stored. No sum of CS_FEE, MX_FEE, SUPP_AMT and VAT_AMT is
     * computed or compared against it.
     */
    public long getTOT_AMT() { return TOT_AMT; }

    public void setTOT_AMT(long TOT_AMT) { this.TOT_AMT = TOT_AMT; }

    public long getCS_FEE() { return CS_FEE; }

    public void setCS_FEE(long CS_FEE) { this.CS_FEE = CS_FEE; }

    /**
     * TR_STAT is free text, and no set of allowed values is enforced.
     */
    public String getTR_STAT() { return TR_STAT; }

    public void setTR_STAT(String TR_STAT) { this.TR_STAT = TR_STAT; }

    /**
     * BANK_ERR_CD2 is separate from BANK_ERR_CD, and setting one leaves the other unchanged.
     */
    public String getBANK_ERR_CD2() { return BANK_ERR_CD2; }

    public void setBANK_ERR_CD2(String BANK_ERR_CD2) { this.BANK_ERR_CD2 = BANK_ERR_CD2; }

    public String getORG_DATE() { return ORG_DATE; }

    public void setORG_DATE(String ORG_DATE) { this.ORG_DATE = ORG_DATE; }

    public String getORG_TIME() { return ORG_TIME; }

    public void setORG_TIME(String ORG_TIME) { this.ORG_TIME = ORG_TIME; }

    public String getDEP_NM() { return DEP_NM; }

    public void setDEP_NM(String DEP_NM) { this.DEP_NM = DEP_NM; }

    public String getWR_NM() { return WR_NM; }

    public void setWR_NM(String WR_NM) { this.WR_NM = WR_NM; }

    public long getMX_FEE() { return MX_FEE; }

    public void setMX_FEE(long MX_FEE) { this.MX_FEE = MX_FEE; }

    public long getSUPP_AMT() { return SUPP_AMT; }

    public void setSUPP_AMT(long SUPP_AMT) { this.SUPP_AMT = SUPP_AMT; }

    /**
     * Like every amount setter here, setVAT_AMT accepts negatives and any long value without a
     * range check.
     */
    public long getVAT_AMT() { return VAT_AMT; }

    public void setVAT_AMT(long VAT_AMT) { this.VAT_AMT = VAT_AMT; }
}
