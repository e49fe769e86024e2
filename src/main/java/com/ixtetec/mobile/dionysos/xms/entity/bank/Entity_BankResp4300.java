/*
 * Mutable reply bean holding an error code, an error message and a terminal key. All three are
 * Strings and are null until a setter fills them; no method here checks or interprets the codes.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

/**
 * Reply of the terminal certification (4300).
 */
public class Entity_BankResp4300 {
    private String ERR_CD;
    private String ERR_MSG;
    private String TERM_KEY;

    public Entity_BankResp4300() { }

    public String getERR_CD() { return ERR_CD; }

    public void setERR_CD(String ERR_CD) { this.ERR_CD = ERR_CD; }

    public String getERR_MSG() { return ERR_MSG; }

    public void setERR_MSG(String ERR_MSG) { this.ERR_MSG = ERR_MSG; }

    public String getTERM_KEY() { return TERM_KEY; }

    public void setTERM_KEY(String TERM_KEY) { this.TERM_KEY = TERM_KEY; }
}
