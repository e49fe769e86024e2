/*
 * Mutable bean carrying the two card data strings for one request. Both start null, and the
 * setters store their argument unchanged.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

/**
 * Balance request: the card data read for it.
 */
public class Entity_BankReq5100 {
    private String MS_DATA;
    private String IC_DATA;

    public Entity_BankReq5100() { }

    public String getMS_DATA() { return MS_DATA; }

    public void setMS_DATA(String MS_DATA) { this.MS_DATA = MS_DATA; }

    public String getIC_DATA() { return IC_DATA; }

    public void setIC_DATA(String IC_DATA) { this.IC_DATA = IC_DATA; }
}
