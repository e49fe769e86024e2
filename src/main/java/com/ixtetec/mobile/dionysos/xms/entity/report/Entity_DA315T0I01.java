/*
 * Holds one customer row with code and name, five long amounts split into drink kind and non drink
 * kind figures, a lend item retrieval amount, and two text values ACCT_NM and CRDT_FG. Customer
 * code and name start empty and amounts start at zero, but ACCT_NM and CRDT_FG have no initializer
 * and stay null until set. Every value is stored as given.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

public class Entity_DA315T0I01 {

    /**@Note
     * 거래처 코드
     * */
    private String CUST_CD = "";

    /**@Note
     * 거래처명
     * */
    private String CUST_NM = "";

    /**@Note
     * DRINK_KIND_AMT
     * */
    private long DRINK_KIND_AMT = 0;

    /**@Note
     * DRINK_KIND_CARD_FEE
     * */
    private long DRINK_KIND_CARD_FEE = 0;

    /**@Note
     * NON_DRINK_KIND_AMT
     * */
    private long NON_DRINK_KIND_AMT = 0;

    /**@Note
     * DRINK_KIND_SUPP_AMT
     * */
    private long DRINK_KIND_SUPP_AMT = 0;

    /**@Note
     * DRINK_KIND_VAT_AMT
     * */
    private long DRINK_KIND_VAT_AMT = 0;

    /**@Note
     * LEND_ITM_RETRV_AMT
     * */
    private long LEND_ITM_RETRV_AMT = 0;

    /**@Note
     * ACCT_NM
     * */
    private String ACCT_NM;

    /**@Note
     * CRDT_FG
     * */
    private String CRDT_FG;

    public String getCUST_CD() {
        return CUST_CD;
    }

    public void setCUST_CD(String CUST_CD) {
        this.CUST_CD = CUST_CD;
    }

    public String getCUST_NM() {
        return CUST_NM;
    }

    public void setCUST_NM(String CUST_NM) {
        this.CUST_NM = CUST_NM;
    }

    /**
     * DRINK_KIND_AMT is stored apart from DRINK_KIND_SUPP_AMT and DRINK_KIND_VAT_AMT and is not
     * recomputed from them; likewise DRINK_KIND_CARD_FEE is not deducted anywhere here.
     */
    public long getDRINK_KIND_AMT() {
        return DRINK_KIND_AMT;
    }

    public void setDRINK_KIND_AMT(long DRINK_KIND_AMT) {
        this.DRINK_KIND_AMT = DRINK_KIND_AMT;
    }

    public long getDRINK_KIND_CARD_FEE() {
        return DRINK_KIND_CARD_FEE;
    }

    public void setDRINK_KIND_CARD_FEE(long DRINK_KIND_CARD_FEE) {
        this.DRINK_KIND_CARD_FEE = DRINK_KIND_CARD_FEE;
    }

    public long getNON_DRINK_KIND_AMT() {
        return NON_DRINK_KIND_AMT;
    }

    public void setNON_DRINK_KIND_AMT(long NON_DRINK_KIND_AMT) {
        this.NON_DRINK_KIND_AMT = NON_DRINK_KIND_AMT;
    }

    public long getDRINK_KIND_SUPP_AMT() {
        return DRINK_KIND_SUPP_AMT;
    }

    public void setDRINK_KIND_SUPP_AMT(long DRINK_KIND_SUPP_AMT) {
        this.DRINK_KIND_SUPP_AMT = DRINK_KIND_SUPP_AMT;
    }

    public long getDRINK_KIND_VAT_AMT() {
        return DRINK_KIND_VAT_AMT;
    }

    public void setDRINK_KIND_VAT_AMT(long DRINK_KIND_VAT_AMT) {
        this.DRINK_KIND_VAT_AMT = DRINK_KIND_VAT_AMT;
    }

    public long getLEND_ITM_RETRV_AMT() {
        return LEND_ITM_RETRV_AMT;
    }

    public void setLEND_ITM_RETRV_AMT(long LEND_ITM_RETRV_AMT) {
        this.LEND_ITM_RETRV_AMT = LEND_ITM_RETRV_AMT;
    }

    /**
     * Unlike getCUST_NM, this getter returns null rather than an empty string for a row where it
     * was never set.
     */
    public String getACCT_NM() {
        return ACCT_NM;
    }

    public void setACCT_NM(String ACCT_NM) {
        this.ACCT_NM = ACCT_NM;
    }

    /**
     * CRDT_FG is a plain string; this class does not check it against any set of values.
     */
    public String getCRDT_FG() {
        return CRDT_FG;
    }

    public void setCRDT_FG(String CRDT_FG) {
        this.CRDT_FG = CRDT_FG;
    }
}
