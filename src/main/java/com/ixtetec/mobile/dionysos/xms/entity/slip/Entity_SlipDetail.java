/*
 * Holds one line of a slip as mutable data: two code and name string pairs (CRDT_FG, ACCT_FG), a
 * DESCR text and a long AMT. An instance is built empty, from all six values, or as a copy of
 * another detail. After that it is read and changed through getters and setters that store values
 * as given, with no validation.
 */
package com.ixtetec.mobile.dionysos.xms.entity.slip;

public class Entity_SlipDetail {

    /**
     * String fields start as "", so getters return an empty string rather than null until a setter
     * or constructor stores something else; AMT starts at 0.
     */
    private String CRDT_FG = "";
    private String CRDT_FG_NM = "";
    private String ACCT_FG = "";
    private String ACCT_FG_NM = "";
    private String DESCR = "";
    private long AMT;

    public Entity_SlipDetail(){}

    /**
     * Copies each field through the source's getters, so a null slipDetail throws
     * NullPointerException. Strings are immutable, so later setter calls on either object do not
     * affect the other.
     */
    public Entity_SlipDetail(Entity_SlipDetail slipDetail){
        this.CRDT_FG      = slipDetail.getCRDT_FG();
        this.CRDT_FG_NM   = slipDetail.getCRDT_FG_NM();
        this.ACCT_FG      = slipDetail.getACCT_FG();
        this.ACCT_FG_NM   = slipDetail.getACCT_FG_NM();
        this.DESCR        = slipDetail.getDESCR();
        this.AMT          = slipDetail.getAMT();
    }
    /**
     * Arguments are stored without checks, so passing null replaces the "" default with null.
     */
    public Entity_SlipDetail(String CRDT_FG, String CRDT_FG_NM, String ACCT_FG,
                             String ACCT_FG_NM, String DESCR, long AMT) {
        this.CRDT_FG = CRDT_FG;
        this.CRDT_FG_NM = CRDT_FG_NM;
        this.ACCT_FG = ACCT_FG;
        this.ACCT_FG_NM = ACCT_FG_NM;
        this.DESCR = DESCR;
        this.AMT = AMT;
    }

    public String getCRDT_FG() {
        return CRDT_FG;
    }

    public String getCRDT_FG_NM() {
        return CRDT_FG_NM;
    }

    public void setCRDT_FG_NM(String CRDT_FG_NM) {
        this.CRDT_FG_NM = CRDT_FG_NM;
    }

    public String getACCT_FG_NM() {
        return ACCT_FG_NM;
    }

    public void setACCT_FG_NM(String ACCT_FG_NM) {
        this.ACCT_FG_NM = ACCT_FG_NM;
    }

    public String getDESCR() {
        return DESCR;
    }

    public void setDESCR(String DESCR) {
        this.DESCR = DESCR;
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

    public long getAMT() {
        return AMT;
    }

    public void setAMT(long AMT) {
        this.AMT = AMT;
    }
}
