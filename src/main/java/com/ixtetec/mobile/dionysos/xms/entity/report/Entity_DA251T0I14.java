/*
 * Holds one row of the sales summary report, joining a customer, a product with its standard and
 * user defined group name, box and bottle counts, and six long amounts. Unlike most report rows
 * here, the text fields have no initializer and stay null until set, while the amounts start at
 * zero. Every value is stored as given.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

/**
 *
 * [매출집계 리포트] 각 아이템에 대한 Entity
 *
 * */

public class Entity_DA251T0I14 {

    /**@Note
     * 거래처코드
     * */
    private String CUST_CD;

    /**@Note
     * 거래처명
     * */
    private String CUST_NM;

    /**@Note
     * 제품코드
     * */
    private String ITM_CD;

    /**@Note
     * 제품명
     * */
    private String ITM_NM;

    /**@Note
     * 규격
     * */
    private String STND;

    /**@Note
     * 유저 정의 FG 명
     * */
    private String UZ_FG_NM;

    /**@Note
     * 해당 BOX 수량
     * */
    private int BOX_QTY;

    /**@Note
     * 해당 BOTL 수량
     * */
    private int BOTL_QTY;

    /**@Note
     * 공급금액
     * */
    private long SUPP_AMT = 0;

    /**@Note
     * 부가세
     * */
    private long VAT_AMT = 0;

    /**@Note
     * 보증금
     * */
    private long GRNT_AMT = 0;

    /**@Note
     * 상자 보증금
     * */
    private long BOX_GRNT_AMT = 0;

    /**@Note
     * 병 보증금
     * */
    private long BOTL_GRNT_AMT = 0;

    /**@Note
     * 전체 금액
     * */
    private long TOT_AMT = 0;

    /**
     * CUST_CD and the other text getters return null for a row whose value was never set, so
     * display code cannot rely on an empty string.
     */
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

    public String getUZ_FG_NM() {
        return UZ_FG_NM;
    }

    public void setUZ_FG_NM(String UZ_FG_NM) {
        this.UZ_FG_NM = UZ_FG_NM;
    }

    /**
     * Box and bottle counts are separate ints defaulting to 0; neither is converted into the other
     * here.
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

    public long getSUPP_AMT() {
        return SUPP_AMT;
    }

    public void setSUPP_AMT(long SUPP_AMT) {
        this.SUPP_AMT = SUPP_AMT;
    }

    public long getVAT_AMT() {
        return VAT_AMT;
    }

    public void setVAT_AMT(long VAT_AMT) {
        this.VAT_AMT = VAT_AMT;
    }

    /**
     * GRNT_AMT is kept apart from BOX_GRNT_AMT and BOTL_GRNT_AMT; this class does not add the two
     * into it.
     */
    public long getGRNT_AMT() {
        return GRNT_AMT;
    }

    public void setGRNT_AMT(long GRNT_AMT) {
        this.GRNT_AMT = GRNT_AMT;
    }

    public long getBOX_GRNT_AMT() {
        return BOX_GRNT_AMT;
    }

    public void setBOX_GRNT_AMT(long BOX_GRNT_AMT) {
        this.BOX_GRNT_AMT = BOX_GRNT_AMT;
    }

    public long getBOTL_GRNT_AMT() {
        return BOTL_GRNT_AMT;
    }

    public void setBOTL_GRNT_AMT(long BOTL_GRNT_AMT) {
        this.BOTL_GRNT_AMT = BOTL_GRNT_AMT;
    }

    /**
     * TOT_AMT is stored, not computed: with SUPP_AMT 1,000, VAT_AMT 100 and GRNT_AMT 50, TOT_AMT
     * still reads 0 until setTOT_AMT is called.
     */
    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }
}
