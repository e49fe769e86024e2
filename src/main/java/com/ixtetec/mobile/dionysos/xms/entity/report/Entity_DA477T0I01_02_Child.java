/*
 * Holds one item line of a per-customer summary: a code and name, three money amounts stored as
 * long and three quantities stored as int, each with a plain getter and setter. Instances live in
 * the CHILD list of Entity_DA477T0I01_02_Group.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

public class Entity_DA477T0I01_02_Child {
    /**
     * Both strings start as "", so a row built with the no-argument constructor returns an empty
     * string rather than null until it is set.
     */
    private String LEND_ITM_CD = "";
    private String LEND_ITM_NM = "";

    /**
     * Amounts are long, so large sums do not wrap the way an int would. No code here relates
     * TOT_AMT to RETRV_AMT or FEE_AMT.
     */
    private long RETRV_AMT; // 환불금액
    private long FEE_AMT; // 수수료 금액
    private long TOT_AMT; // 총 반납금액

    private int FULL_VES_QTY; // 실병
    private int EMPTY_VES_QTY; // 공병
    private int EMPTY_BOT_QTY; // 공박스

    public Entity_DA477T0I01_02_Child() {
    }

    /**
     * Copies all eight values exactly as given, with no checks. Passing null for the code or the
     * name replaces the empty-string default.
     */
    public Entity_DA477T0I01_02_Child(String LEND_ITM_CD, String LEND_ITM_NM, long RETRV_AMT, long FEE_AMT, long TOT_AMT, int FULL_VES_QTY, int EMPTY_VES_QTY, int EMPTY_BOT_QTY) {
        this.LEND_ITM_CD = LEND_ITM_CD;
        this.LEND_ITM_NM = LEND_ITM_NM;
        this.RETRV_AMT = RETRV_AMT;
        this.FEE_AMT = FEE_AMT;
        this.TOT_AMT = TOT_AMT;
        this.FULL_VES_QTY = FULL_VES_QTY;
        this.EMPTY_VES_QTY = EMPTY_VES_QTY;
        this.EMPTY_BOT_QTY = EMPTY_BOT_QTY;
    }

    public String getLEND_ITM_CD() {
        return LEND_ITM_CD;
    }

    public void setLEND_ITM_CD(String LEND_ITM_CD) {
        this.LEND_ITM_CD = LEND_ITM_CD;
    }

    public String getLEND_ITM_NM() {
        return LEND_ITM_NM;
    }

    public void setLEND_ITM_NM(String LEND_ITM_NM) {
        this.LEND_ITM_NM = LEND_ITM_NM;
    }

    public long getRETRV_AMT() {
        return RETRV_AMT;
    }

    public void setRETRV_AMT(long RETRV_AMT) {
        this.RETRV_AMT = RETRV_AMT;
    }

    public long getFEE_AMT() {
        return FEE_AMT;
    }

    public void setFEE_AMT(long FEE_AMT) {
        this.FEE_AMT = FEE_AMT;
    }

    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    public int getFULL_VES_QTY() {
        return FULL_VES_QTY;
    }

    public void setFULL_VES_QTY(int FULL_VES_QTY) {
        this.FULL_VES_QTY = FULL_VES_QTY;
    }

    public int getEMPTY_VES_QTY() {
        return EMPTY_VES_QTY;
    }

    public void setEMPTY_VES_QTY(int EMPTY_VES_QTY) {
        this.EMPTY_VES_QTY = EMPTY_VES_QTY;
    }

    public int getEMPTY_BOT_QTY() {
        return EMPTY_BOT_QTY;
    }

    public void setEMPTY_BOT_QTY(int EMPTY_BOT_QTY) {
        this.EMPTY_BOT_QTY = EMPTY_BOT_QTY;
    }
}
