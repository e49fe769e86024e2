/*
 * Holds one customer's block in the same summary: a customer code and name, totals with the same
 * quantity and amount fields as the child rows, and the list of Entity_DA477T0I01_02_Child rows
 * under it.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

import java.util.ArrayList;

public class Entity_DA477T0I01_02_Group {
    private String CUST_CD = "";
    private String CUST_NM = "";

    /**
     * These totals are stored, not computed. Nothing here sums them from CHILD, so they change
     * only through their own setters.
     */
    private int FULL_VES_QTY; // 실병
    private int EMPTY_VES_QTY; // 공병
    private int EMPTY_BOT_QTY; // 공박스

    private long RETRV_AMT; // 환불금액
    private long FEE_AMT; // 수수료 금액
    private long TOT_AMT; // 총 반납금액

    /**
     * Starts as an empty list, so a new group can take rows at once without a null check.
     */
    private ArrayList<Entity_DA477T0I01_02_Child> CHILD = new ArrayList<>();

    public Entity_DA477T0I01_02_Group() {
    }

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

    /**
     * Returns the field itself, so adding to the returned list changes this group.
     */
    public ArrayList<Entity_DA477T0I01_02_Child> getCHILD() {
        return CHILD;
    }

    /**
     * Replaces the list reference. Passing null makes later getCHILD calls return null.
     */
    public void setCHILD(ArrayList<Entity_DA477T0I01_02_Child> CHILD) {
        this.CHILD = CHILD;
    }
}
