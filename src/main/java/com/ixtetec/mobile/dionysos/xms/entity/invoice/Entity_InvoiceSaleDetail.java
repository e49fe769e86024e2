/*
 * Pairs a label with a long amount for one sale line, the element type of the sale master's detail
 * list.
 */
package com.ixtetec.mobile.dionysos.xms.entity.invoice;

public class Entity_InvoiceSaleDetail {

    private String      AMT_NM = "";
    private long        AMT = 0;

    public Entity_InvoiceSaleDetail() {

    }
    /**
     * Builds a filled row in one call; the no-argument form leaves an empty label and a zero
     * amount.
     */
    public Entity_InvoiceSaleDetail(String AMT_NM, long AMT) {
        this.AMT_NM = AMT_NM;
        this.AMT = AMT;
    }

    public String getAMT_NM() {
        return AMT_NM;
    }

    public void setAMT_NM(String AMT_NM) {
        this.AMT_NM = AMT_NM;
    }

    public long getAMT() {
        return AMT;
    }

    public void setAMT(long AMT) {
        this.AMT = AMT;
    }
}
