/*
 * Mutable request bean for a payment: six amount fields kept as decimal text and two card data
 * strings. The setters store whatever String they get, with no parsing or check, so passing null
 * or non-digit text replaces the "0" default as is.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

/**
 * Payment request amounts (text, "0" until entered) and the card data read for it.
 */
public class Entity_BankReq2100 {
    /**
     * Nothing here keeps TOT_AMT in line with SUM_AMT and the other parts, so the caller must set
     * every amount it relies on.
     */
    private String SUM_AMT = "0";
    private String SUPP_AMT = "0";
    private String VAT_AMT = "0";
    private String GRNT_AMT = "0";
    private String RETRV_AMT = "0";
    private String TOT_AMT = "0";
    /**
     * MS_DATA and IC_DATA have no default, so either may still be null when the request is used.
     */
    private String MS_DATA;
    private String IC_DATA;

    public Entity_BankReq2100() { }

    public String getSUM_AMT() { return SUM_AMT; }

    public void setSUM_AMT(String SUM_AMT) { this.SUM_AMT = SUM_AMT; }

    public String getSUPP_AMT() { return SUPP_AMT; }

    public void setSUPP_AMT(String SUPP_AMT) { this.SUPP_AMT = SUPP_AMT; }

    public String getVAT_AMT() { return VAT_AMT; }

    public void setVAT_AMT(String VAT_AMT) { this.VAT_AMT = VAT_AMT; }

    public String getGRNT_AMT() { return GRNT_AMT; }

    public void setGRNT_AMT(String GRNT_AMT) { this.GRNT_AMT = GRNT_AMT; }

    public String getRETRV_AMT() { return RETRV_AMT; }

    public void setRETRV_AMT(String RETRV_AMT) { this.RETRV_AMT = RETRV_AMT; }

    public String getTOT_AMT() { return TOT_AMT; }

    public void setTOT_AMT(String TOT_AMT) { this.TOT_AMT = TOT_AMT; }

    public String getMS_DATA() { return MS_DATA; }

    public void setMS_DATA(String MS_DATA) { this.MS_DATA = MS_DATA; }

    public String getIC_DATA() { return IC_DATA; }

    public void setIC_DATA(String IC_DATA) { this.IC_DATA = IC_DATA; }
}
