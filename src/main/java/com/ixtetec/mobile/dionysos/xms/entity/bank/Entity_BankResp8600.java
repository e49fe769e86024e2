/*
 * Holds a short record of nine String fields, with a getter and setter for each. It is filled by
 * the positional constructor or by setters after the no-argument one. Its first six fields match
 * Entity_BankResp5400 in name and order, but the two are unrelated types, so one cannot stand in
 * for the other.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

public class Entity_BankResp8600 {
    private String SYSTEM_ID;
    private String ERR_CD;
    private String ERR_MSG;
    private String TERM_SN;
    private String TELEX_FG;
    private String JOB_FG;
    private String REPLY_CD;
    private String BANK_ERR_CD;
    private String TERM_KEY;

    /**
     * Every field stays null until it is set.
     */
    public Entity_BankResp8600() { }

    /**
     * All nine parameters are Strings, so an argument placed out of order still compiles and lands
     * in the wrong field.
     */
    public Entity_BankResp8600(String SYSTEM_ID, String ERR_CD, String ERR_MSG, String TERM_SN, String TELEX_FG, String JOB_FG, String REPLY_CD, String BANK_ERR_CD, String TERM_KEY) {
        this.SYSTEM_ID = SYSTEM_ID;
        this.ERR_CD = ERR_CD;
        this.ERR_MSG = ERR_MSG;
        this.TERM_SN = TERM_SN;
        this.TELEX_FG = TELEX_FG;
        this.JOB_FG = JOB_FG;
        this.REPLY_CD = REPLY_CD;
        this.BANK_ERR_CD = BANK_ERR_CD;
        this.TERM_KEY = TERM_KEY;
    }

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

    public String getREPLY_CD() { return REPLY_CD; }

    public void setREPLY_CD(String REPLY_CD) { this.REPLY_CD = REPLY_CD; }

    public String getBANK_ERR_CD() { return BANK_ERR_CD; }

    public void setBANK_ERR_CD(String BANK_ERR_CD) { this.BANK_ERR_CD = BANK_ERR_CD; }

    /**
     * TERM_KEY is stored independently of REPLY_CD and BANK_ERR_CD, and nothing keeps these fields
     * consistent.
     */
    public String getTERM_KEY() { return TERM_KEY; }

    public void setTERM_KEY(String TERM_KEY) { this.TERM_KEY = TERM_KEY; }
}
