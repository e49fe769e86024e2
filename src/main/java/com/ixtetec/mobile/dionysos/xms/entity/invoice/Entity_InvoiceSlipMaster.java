/*
 * Holds one slip entry: two flag strings, an account name and a long amount, each defaulting to
 * empty or zero, with plain accessors.
 */
package com.ixtetec.mobile.dionysos.xms.entity.invoice;

public class Entity_InvoiceSlipMaster {

    private String CRDT_FG = "";
    private String ACCT_FG = "";
    private String ACCT_NM = "";
    /**
     * Kept as long like the other invoice amounts and never checked for sign or range.
     */
    private long AMT = 0;


    public String getCRDT_FG() {
        return CRDT_FG;
    }

    public void setCRDT_FG(String CRDT_FG) {
        this.CRDT_FG = CRDT_FG;
    }

    public String getACCT_FG() {
        return ACCT_FG;
    }

    public void setACCT_FG(String ACCT_FG) {
        this.ACCT_FG = ACCT_FG;
    }

    public String getACCT_NM() {
        return ACCT_NM;
    }

    public void setACCT_NM(String ACCT_NM) {
        this.ACCT_NM = ACCT_NM;
    }

    public long getAMT() {
        return AMT;
    }

    public void setAMT(long AMT) {
        this.AMT = AMT;
    }
}
