/*
 * Holds one row of the daily collection report: a category code, a collection date and month as
 * text, receivable amounts for supply, tax, deposit, returned containers and their sum, collected
 * amounts by cash, card and other, and overall total, payment and outstanding figures. Text fields
 * are null until set, and every amount is a long starting at zero. Nothing is derived, so SUM_AMT,
 * TOT_AMT, PAY_AMT and BAL_AMT hold only what the caller sets.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

/**
 *
 * [일일수금 리포트] - 각 아이템에 대한 Entity
 *
 * */

public class Entity_DA251T0I53 {

    /**@Note
     * 구분
     * */
    private String GUBN;

    /**@Note
     * 수금일자
     * */
    private String SAL_DT;

    /**@Note
     * 수금월
     * */
    private String SAL_DT_MONTH;

    /**@Note
     * 미수(공급금액)
     * */
    private long SUPP_AMT = 0;

    /**@Note
     * 미수(부가세)
     * */
    private long VAT_AMT = 0;

    /**@Note
     * 미수(공박스)
     * */
    private long GRNT_AMT = 0;

    /**@Note
     * 미수(합계)
     * */
    private long SUM_AMT = 0;

    /**@Note
     * 수금(현금)
     * */
    private long CASH_AMT = 0;

    /**@Note
     * 수금(카드)
     * */
    private long CARD_AMT = 0;

    /**@Note
     * 미수(반환공병)
     * */
    private long RETRV_AMT = 0;

    /**@Note
     * 수금(기타)
     * */
    private long ETC_AMT = 0;

    /**@Note
     * 합계(전체)
     * */
    private long TOT_AMT = 0;

    /**@Note
     * 총 결제금액
     * */
    private long PAY_AMT = 0;

    /**@Note
     * 미수금액(합계)
     * */
    private long BAL_AMT = 0;

    /**
     * GUBN returns null for a row whose category was never set.
     */
    public String getGUBN() {
        return GUBN;
    }

    public void setGUBN(String GUBN) {
        this.GUBN = GUBN;
    }

    public String getSAL_DT() {
        return SAL_DT;
    }

    public void setSAL_DT(String SAL_DT) {
        this.SAL_DT = SAL_DT;
    }

    public String getSAL_DT_MONTH() {
        return SAL_DT_MONTH;
    }

    public void setSAL_DT_MONTH(String SAL_DT_MONTH) {
        this.SAL_DT_MONTH = SAL_DT_MONTH;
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

    public long getGRNT_AMT() {
        return GRNT_AMT;
    }

    public void setGRNT_AMT(long GRNT_AMT) {
        this.GRNT_AMT = GRNT_AMT;
    }

    /**
     * SUM_AMT is stored, not summed: SUPP_AMT 2,000, VAT_AMT 200 and GRNT_AMT 100 leave it at 0
     * until setSUM_AMT gives it 2,300 or another value.
     */
    public long getSUM_AMT() {
        return SUM_AMT;
    }

    public void setSUM_AMT(long SUM_AMT) {
        this.SUM_AMT = SUM_AMT;
    }

    public long getCASH_AMT() {
        return CASH_AMT;
    }

    public void setCASH_AMT(long CASH_AMT) {
        this.CASH_AMT = CASH_AMT;
    }

    public long getCARD_AMT() {
        return CARD_AMT;
    }

    public void setCARD_AMT(long CARD_AMT) {
        this.CARD_AMT = CARD_AMT;
    }

    /**
     * RETRV_AMT is kept beside the other receivable parts but is not added into SUM_AMT here.
     */
    public long getRETRV_AMT() {
        return RETRV_AMT;
    }

    public void setRETRV_AMT(long RETRV_AMT) {
        this.RETRV_AMT = RETRV_AMT;
    }

    public long getETC_AMT() {
        return ETC_AMT;
    }

    public void setETC_AMT(long ETC_AMT) {
        this.ETC_AMT = ETC_AMT;
    }

    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    /**
     * PAY_AMT is not the sum of CASH_AMT, CARD_AMT and ETC_AMT unless the caller sets it so.
     */
    public long getPAY_AMT() {
        return PAY_AMT;
    }

    public void setPAY_AMT(long PAY_AMT) {
        this.PAY_AMT = PAY_AMT;
    }

    public long getBAL_AMT() {
        return BAL_AMT;
    }

    public void setBAL_AMT(long BAL_AMT) {
        this.BAL_AMT = BAL_AMT;
    }

}
