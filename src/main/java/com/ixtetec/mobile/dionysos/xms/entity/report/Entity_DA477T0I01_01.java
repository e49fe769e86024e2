/*
 * Holds one lend item row: item code, name and standard as text starting empty, int counts for
 * full containers, empty boxes and empty bottles, and long retrieval, fee and total amounts, all
 * starting at zero. The empty box count is reached through accessors named EMPTY_VES_QTY rather
 * than by its field name. No amount is derived from another.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

public class Entity_DA477T0I01_01 {

    /**@Note
     * 대여품목코드
     * */
    private String LEND_ITM_CD = "";

    /**@Note
     * 대여품목명
     * */
    private String LEND_ITM_NM = "";

    /**@Note
     * 규격
     * */
    private String STND = "";

    /**@Note
     * 실용기 수량
     * */
    private int FULL_VES_QTY = 0;

    /**@Note
     * 공상자 수량 (getEMPTY_VES_QTY / setEMPTY_VES_QTY 로 접근)
     * */
    private int EMPTY_BOX_QTY = 0;

    /**@Note
     * 공병 수량
     * */
    private int EMPTY_BOT_QTY = 0;

    /**@Note
     * [전체 회수액] 총합
     * */
    private long RETRV_AMT = 0;

    /**@Note
     * [전체 수수료] 총합
     * */
    private long FEE_AMT = 0;

    /**@Note
     * 전체 금액
     * */
    private long TOT_AMT = 0;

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

    public String getSTND() {
        return STND;
    }

    public void setSTND(String STND) {
        this.STND = STND;
    }

    public int getFULL_VES_QTY() {
        return FULL_VES_QTY;
    }

    public void setFULL_VES_QTY(int FULL_VES_QTY) {
        this.FULL_VES_QTY = FULL_VES_QTY;
    }

    /**
     * Reads EMPTY_BOX_QTY; renaming the field or these accessors means changing both
     * getEMPTY_VES_QTY and setEMPTY_VES_QTY together.
     */
    public int getEMPTY_VES_QTY() {
        return EMPTY_BOX_QTY;
    }

    public void setEMPTY_VES_QTY(int EMPTY_VES_QTY) {
        this.EMPTY_BOX_QTY = EMPTY_VES_QTY;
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

    /**
     * TOT_AMT is stored, so RETRV_AMT 3,000 and FEE_AMT 300 do not set it; it stays 0 until
     * setTOT_AMT runs.
     */
    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }
}
