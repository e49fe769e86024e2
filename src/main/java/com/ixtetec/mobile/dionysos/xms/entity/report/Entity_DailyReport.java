/*
 * Carries the figures of one daily report as a flat set of primitive fields: item amounts, sales
 * and collection amounts split by method, card slip counts and amounts, fees and a sale count.
 * Every member is a getter or setter with no logic, so the object holds only what a caller puts
 * in. No constructor is declared and no field has an initializer, so every value starts at zero.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

public class Entity_DailyReport {
    /**
     * Amounts are long and counts are int. An int count wraps after 2147483647, while the long
     * amounts hold far larger sums.
     */
    private long SUPP_AMT; // 품목 공급가액
    private long VAT_AMT; // 품목 부가세
    private long ITEM_AMT; // 품목 합계
    private long GRNT_AMT; // 담보금 합계

    /**
     * SUM_AMT, REAL_AMT and TOT_AMT are plain stored values. No method adds up the parts their
     * comments list, so each one must be set on its own.
     */
    private long SUM_AMT; // 매출 금액 합계 (판매 + 담보)
    private long RETRV_AMT; // 총 반납 및 담보반납
    private long TOT_AMT; // 총 합계 수납 + 후매출 + 미수
    private long CASH_AMT; // 현금 수납 금액 합계
    private long CARD_AMT; // 카드 수납 금액 합계
    private long ACCOUNT_AMT; // 계좌 수납 금액 합계
    private long ETC_AMT; // 기타 수납 금액 합계
    private long SLIP_AMT; // 선매출 합계
    /**
     * PRE_SLIP_AMT and SLIP_AMT are separate fields with separate accessors, and neither is ever
     * copied into the other.
     */
    private long PRE_SLIP_AMT; // 선매출
    private long CRDT_AMT; // 미수 금액 합계
    private int NON_SLIP_CARD_CNT; // 지류비카드 매출 큰 건 수
    private long NON_SLIP_CARD_AMT; // 지류비카드 매출 큰 금액
    private int SLIP_CARD_CNT; // 카드 전표 매출 큰 건 수
    private long SLIP_CARD_AMT; // 카드 전표 매출 큰 금액
    /**
     * CARD_TOT_CNT and CARD_TOT_AMT are not computed from the NON_SLIP_CARD and SLIP_CARD fields
     * above. For example, setting counts of 2 and 3 leaves CARD_TOT_CNT at 0 until it is set to 5
     * explicitly.
     */
    private int CARD_TOT_CNT; // 지류비 + 카드전표 매출 큰 건 수
    private long CARD_TOT_AMT; // 지류비 + 카드전표 매출 큰 금액
    /**
     * This FEE_AMT is separate from the FEE_AMT fields in the summary entities, and nothing in
     * this class reads those.
     */
    private long FEE_AMT; // 총 수수료
    private long REAL_AMT; // 실 매출 금액 합계 (판매 + 담보)

    private int SAL_COUNT; // 총 거래건수(매출)

    /**
     * The SLIP_CASH, SLIP_CRDT and SLIP_CRD_DEP groups each pair a long amount with an int count,
     * and the two are set separately. Nothing checks that a zero count comes with a zero amount.
     */
    private long SLIP_CASH_AMT; // 카드전표 현금 금액 합계
    private int SLIP_CASH_CNT; // 카드전표 현금 건수 합계
    private long SLIP_CRDT_AMT; // 카드전표 미수 금액 합계
    private int SLIP_CRDT_CNT; // 카드전표 미수 건수 합계
    private long SLIP_CRD_DEP_AMT; // 카드전표 담보 금액 합계
    private int SLIP_CRD_DEP_CNT; // 카드전표 담보 건수 합계

    public int getSAL_COUNT() {
        return SAL_COUNT;
    }

    public void setSAL_COUNT(int SAL_COUNT) {
        this.SAL_COUNT = SAL_COUNT;
    }

    /**
     * This is one of two setters for CRDT_AMT. setCRD_AMT further down writes the same field, so
     * either name changes what getCRDT_AMT returns.
     */
    public void setCRDT_AMT(long CRDT_AMT) {
        this.CRDT_AMT = CRDT_AMT;
    }

    public long getSLIP_CASH_AMT() {
        return SLIP_CASH_AMT;
    }

    public void setSLIP_CASH_AMT(long SLIP_CASH_AMT) {
        this.SLIP_CASH_AMT = SLIP_CASH_AMT;
    }

    public int getSLIP_CASH_CNT() {
        return SLIP_CASH_CNT;
    }

    public void setSLIP_CASH_CNT(int SLIP_CASH_CNT) {
        this.SLIP_CASH_CNT = SLIP_CASH_CNT;
    }

    public long getSLIP_CRDT_AMT() {
        return SLIP_CRDT_AMT;
    }

    public void setSLIP_CRDT_AMT(long SLIP_CRDT_AMT) {
        this.SLIP_CRDT_AMT = SLIP_CRDT_AMT;
    }

    public int getSLIP_CRDT_CNT() {
        return SLIP_CRDT_CNT;
    }

    public void setSLIP_CRDT_CNT(int SLIP_CRDT_CNT) {
        this.SLIP_CRDT_CNT = SLIP_CRDT_CNT;
    }

    public long getSLIP_CRD_DEP_AMT() {
        return SLIP_CRD_DEP_AMT;
    }

    public void setSLIP_CRD_DEP_AMT(long SLIP_CRD_DEP_AMT) {
        this.SLIP_CRD_DEP_AMT = SLIP_CRD_DEP_AMT;
    }

    public int getSLIP_CRD_DEP_CNT() {
        return SLIP_CRD_DEP_CNT;
    }

    public void setSLIP_CRD_DEP_CNT(int SLIP_CRD_DEP_CNT) {
        this.SLIP_CRD_DEP_CNT = SLIP_CRD_DEP_CNT;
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

    public long getITEM_AMT() {
        return ITEM_AMT;
    }

    public void setITEM_AMT(long ITEM_AMT) {
        this.ITEM_AMT = ITEM_AMT;
    }

    public long getGRNT_AMT() {
        return GRNT_AMT;
    }

    public void setGRNT_AMT(long GRNT_AMT) {
        this.GRNT_AMT = GRNT_AMT;
    }

    public long getSUM_AMT() {
        return SUM_AMT;
    }

    public void setSUM_AMT(long SUM_AMT) {
        this.SUM_AMT = SUM_AMT;
    }

    public long getRETRV_AMT() {
        return RETRV_AMT;
    }

    public void setRETRV_AMT(long RETRV_AMT) {
        this.RETRV_AMT = RETRV_AMT;
    }

    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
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

    public long getACCOUNT_AMT() {
        return ACCOUNT_AMT;
    }

    public void setACCOUNT_AMT(long ACCOUNT_AMT) {
        this.ACCOUNT_AMT = ACCOUNT_AMT;
    }

    public long getETC_AMT() {
        return ETC_AMT;
    }

    public void setETC_AMT(long ETC_AMT) {
        this.ETC_AMT = ETC_AMT;
    }

    public long getSLIP_AMT() {
        return SLIP_AMT;
    }

    public void setSLIP_AMT(long SLIP_AMT) {
        this.SLIP_AMT = SLIP_AMT;
    }

    public long getPRE_SLIP_AMT() {
        return PRE_SLIP_AMT;
    }

    public void setPRE_SLIP_AMT(long PRE_SLIP_AMT) {
        this.PRE_SLIP_AMT = PRE_SLIP_AMT;
    }

    public long getCRDT_AMT() {
        return CRDT_AMT;
    }

    /**
     * Writes CRDT_AMT, the same field as setCRDT_AMT, so whichever call comes last wins. For
     * example, setCRDT_AMT(500) followed by setCRD_AMT(300) leaves getCRDT_AMT() at 300.
     */
    public void setCRD_AMT(long CRDT_AMT) {
        this.CRDT_AMT = CRDT_AMT;
    }

    public int getNON_SLIP_CARD_CNT() {
        return NON_SLIP_CARD_CNT;
    }

    public void setNON_SLIP_CARD_CNT(int NON_SLIP_CARD_CNT) {
        this.NON_SLIP_CARD_CNT = NON_SLIP_CARD_CNT;
    }

    public long getNON_SLIP_CARD_AMT() {
        return NON_SLIP_CARD_AMT;
    }

    public void setNON_SLIP_CARD_AMT(long NON_SLIP_CARD_AMT) {
        this.NON_SLIP_CARD_AMT = NON_SLIP_CARD_AMT;
    }

    public int getSLIP_CARD_CNT() {
        return SLIP_CARD_CNT;
    }

    public void setSLIP_CARD_CNT(int SLIP_CARD_CNT) {
        this.SLIP_CARD_CNT = SLIP_CARD_CNT;
    }

    public long getSLIP_CARD_AMT() {
        return SLIP_CARD_AMT;
    }

    public void setSLIP_CARD_AMT(long SLIP_CARD_AMT) {
        this.SLIP_CARD_AMT = SLIP_CARD_AMT;
    }

    public int getCARD_TOT_CNT() {
        return CARD_TOT_CNT;
    }

    public void setCARD_TOT_CNT(int CARD_TOT_CNT) {
        this.CARD_TOT_CNT = CARD_TOT_CNT;
    }

    public long getCARD_TOT_AMT() {
        return CARD_TOT_AMT;
    }

    public void setCARD_TOT_AMT(long CARD_TOT_AMT) {
        this.CARD_TOT_AMT = CARD_TOT_AMT;
    }

    public long getFEE_AMT() {
        return FEE_AMT;
    }

    public void setFEE_AMT(long FEE_AMT) {
        this.FEE_AMT = FEE_AMT;
    }

    public long getREAL_AMT() {
        return REAL_AMT;
    }

    /**
     * Like every setter here, this stores the value as given. There is no range check, so negative
     * amounts are accepted.
     */
    public void setREAL_AMT(long REAL_AMT) {
        this.REAL_AMT = REAL_AMT;
    }
}
