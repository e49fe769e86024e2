/*
 * Holds one product header row for the daily analysis report together with the named amounts
 * listed beneath it. Text fields start empty, while the int quantities, the sequence number and
 * TOT_AMT start at zero. Each value is set and read directly through its accessor pair, and
 * nothing is computed from other fields. The list of Entity_DA251T0I12_Child rows is declared
 * after the accessors but is still created with each instance.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

import java.util.ArrayList;

/**
 *
 * [일계분석 리포트] 헤더부분 GroupView 데이터 구조
 *
 * */

public class Entity_DA251T0I12_Group {

    /**@Note
     * 매출유형
     * */
    private String SAL_LEND_FG = "";

    /**@Note
     * 매출순번
     * */
    private int SAL_SEQNO;

    /**@Note
     * 제품코드
     * */
    private String ITM_CD = "";

    /**@Note
     * 제품명
     * */
    private String ITM_NM = "";

    /**@Note
     * 규격
     * */
    private String STND = "";

    /**@Note
     * 단위
     * */
    private String UT = "";

    /**@Note
     * 단위명
     * */
    private String UT_NM = "";

    /**@Note
     * 유저 정의 FG
     * */
    private String UZ_FG = "";

    /**@Note
     * 유저 정의 FG 명
     * */
    private String UZ_FG_NM = "";

    /**@Note
     * 해당 BOX 수량
     * */
    private int BOX_QTY;

    /**@Note
     * 해당 BOTL 수량
     * */
    private int BOTL_QTY;

    /**@Note
     * 보유재고 수량
     * */
    private int STOCK_QTY;

    /**@Note
     * 구입수량
     * */
    private int OBTIN_QTY;

    /**@Note
     * 총계 전체
     * */
    private long TOT_AMT = 0;

    /**
     * TOT_AMT is returned as stored and is not summed from the CHILD amounts, so a caller that
     * changes children must set it again if the two should agree.
     */
    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    /**@Note
     * HEADER - 전역 SETTER/GETTER
     * */

    public String getSAL_LEND_FG() {
        return SAL_LEND_FG;
    }

    public void setSAL_LEND_FG(String SAL_LEND_FG) {
        this.SAL_LEND_FG = SAL_LEND_FG;
    }

    /**
     * SAL_SEQNO has no initializer, so a header whose sequence was never set reports 0.
     */
    public int getSAL_SEQNO() {
        return SAL_SEQNO;
    }

    public void setSAL_SEQNO(int SAL_SEQNO) {
        this.SAL_SEQNO = SAL_SEQNO;
    }

    public String getITM_CD() {
        return ITM_CD;
    }

    public void setITM_CD(String ITM_CD) {
        this.ITM_CD = ITM_CD;
    }

    public String getITM_NM() {
        return ITM_NM;
    }

    public void setITM_NM(String ITM_NM) {
        this.ITM_NM = ITM_NM;
    }

    public String getSTND() {
        return STND;
    }

    public void setSTND(String STND) {
        this.STND = STND;
    }

    public String getUT() {
        return UT;
    }

    public void setUT(String UT) {
        this.UT = UT;
    }

    public String getUT_NM() {
        return UT_NM;
    }

    public void setUT_NM(String UT_NM) {
        this.UT_NM = UT_NM;
    }

    public String getUZ_FG() {
        return UZ_FG;
    }

    public void setUZ_FG(String UZ_FG) {
        this.UZ_FG = UZ_FG;
    }

    public String getUZ_FG_NM() {
        return UZ_FG_NM;
    }

    public void setUZ_FG_NM(String UZ_FG_NM) {
        this.UZ_FG_NM = UZ_FG_NM;
    }

    /**
     * The four quantities are int, unlike the long amounts, so each holds values only up to
     * 2,147,483,647.
     */
    public int getBOX_QTY() {
        return BOX_QTY;
    }

    public void setBOX_QTY(int BOX_QTY) {
        this.BOX_QTY = BOX_QTY;
    }

    public int getBOTL_QTY() {
        return BOTL_QTY;
    }

    public void setBOTL_QTY(int BOTL_QTY) {
        this.BOTL_QTY = BOTL_QTY;
    }

    public int getSTOCK_QTY() {
        return STOCK_QTY;
    }

    public void setSTOCK_QTY(int STOCK_QTY) {
        this.STOCK_QTY = STOCK_QTY;
    }

    public int getOBTIN_QTY() {
        return OBTIN_QTY;
    }

    public void setOBTIN_QTY(int OBTIN_QTY) {
        this.OBTIN_QTY = OBTIN_QTY;
    }

    /**@Note
     * 각 항목에 대한 값 */
    private ArrayList<Entity_DA251T0I12_Child> CHILD = new ArrayList<>();

    /**
     * Returns the live list, so adding rows through it changes this header directly.
     */
    public ArrayList<Entity_DA251T0I12_Child> getCHILD() {
        return CHILD;
    }

    /**
     * Replaces the list reference; passing null makes getCHILD return null instead of an empty
     * list.
     */
    public void setCHILD(ArrayList<Entity_DA251T0I12_Child> CHILD) {
        this.CHILD = CHILD;
    }
}
