/*
 * Holds one customer row of the receivables balance analysis: code and name, which start empty,
 * and five long amounts for the balance, two prior month balances, the deposit and the earlier
 * receivable, all starting at zero. Each value is kept exactly as set, and none is derived from
 * the others.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

/**
 *
 * [미수금잔액분석 리포트] 각 아이템에 대한 Entity
 *
 * */

public class Entity_DA251T0I13 {

    /**@Note
     * 거래처코드
     * */
    private String CUST_CD = "";

    /**@Note
     * 거래처명
     * */
    private String CUST_NM = "";

    /**@Note
     * 잔액
     * */
    private long BAL_AMT = 0;

    /**@Note
     * A전월잔액
     * */
    private long A_PRE_BAL = 0;

    /**@Note
     * B전월잔액
     * */
    private long B_PRE_BAL = 0;

    /**@Note
     * 입금액
     * */
    private long CREDIT_AMT = 0;

    /**@Note
     * 전미수
     * */
    private long JENMISU = 0;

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


    public long getBAL_AMT() {
        return BAL_AMT;
    }

    public void setBAL_AMT(long BAL_AMT) {
        this.BAL_AMT = BAL_AMT;
    }

    public long getA_PRE_BAL() {
        return A_PRE_BAL;
    }

    /**
     * Assigns the field by its bare name because the parameter differs only in the case of its
     * first letter; setB_PRE_BAL works the same way.
     */
    public void setA_PRE_BAL(long a_PRE_BAL) {
        A_PRE_BAL = a_PRE_BAL;
    }

    public long getB_PRE_BAL() {
        return B_PRE_BAL;
    }

    public void setB_PRE_BAL(long b_PRE_BAL) {
        B_PRE_BAL = b_PRE_BAL;
    }

    public long getCREDIT_AMT() {
        return CREDIT_AMT;
    }

    public void setCREDIT_AMT(long CREDIT_AMT) {
        this.CREDIT_AMT = CREDIT_AMT;
    }


    public long getJENMISU() {
        return JENMISU;
    }

    public void setJENMISU(long JENMISU) {
        this.JENMISU = JENMISU;
    }
}
