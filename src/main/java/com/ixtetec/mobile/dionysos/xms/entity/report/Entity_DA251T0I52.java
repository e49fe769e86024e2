/*
 * Holds one row of the daily sales report: a category code, customer, sale date and month,
 * product, sales type, box and bottle counts with float unit prices, and long amounts for supply,
 * tax, sum and containers, alongside summary figures for payments and balances. Text, int and
 * float fields have no initializer, so text is null and numbers are zero until set, and every long
 * amount starts at zero. The class keeps each value as given and computes nothing, so totals and
 * their parts agree only if the caller sets them consistently.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

/**
 *
 * [일일매출 리포트] 각 아이템에 대한 Entity
 *
 * */

public class Entity_DA251T0I52 {

    /**@Note
     * 구분
     * */
    private String GUBN;

    /**@Note
     * 거래처코드
     * */
    private String CUST_CD;

    /**@Note
     * 거래처명
     * */
    private String CUST_NM;

    /**@Note
     * 매출일자
     * */
    private String SAL_DT;

    /**@Note
     * 월
     * */
    private String SAL_DT_MONTH;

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
     * 매출유형코드
     * */
    private String SAL_TYP;

    /**@Note
     * 매출유형명
     * */
    private String SAL_TYP_NM;

    /**@Note
     * 해당 BOX 수량
     * */
    private int BOX_QTY;

    /**@Note
     * 해당 BOTL 수량
     * */
    private int BOTL_QTY;

    /**@Note
     * 상자 단가
     * */
    private float BOX_UTPRI;

    /**@Note
     * 병 단가
     * */
    private float BOTL_UTPRI;

    /**@Note
     * 공급금액
     * */
    private long SUPP_AMT = 0;

    /**@Note
     * 부가세
     * */
    private long VAT_AMT = 0;

    /**@Note
     * 합계
     * */
    private long SUM_AMT = 0;

    /**
     * SUM_AMT is declared and accessed ahead of the remaining fields; it is a stored value, so
     * SUPP_AMT 10,000 plus VAT_AMT 1,000 does not make it 11,000 unless setSUM_AMT is called.
     */
    public long getSUM_AMT() {
        return SUM_AMT;
    }

    public void setSUM_AMT(long SUM_AMT) {
        this.SUM_AMT = SUM_AMT;
    }

    /**@Note
     * 공병(일반)
     * */
    private long VES_FG00 = 0;

    /**@Note
     * 공병(반환가능)
     * */
    private long VES_FG10 = 0;

    /**@Note
     * 해당 거래처 전체 총 합
     * */
    private long TOT_AMT = 0;

    /**@Note
     * 지급 금액(합계정보, 금액구성 관련)
     * */
    private long PAY_AMT = 0;

    /**@Note
     * 현금결제금액(합계정보, 금액구성 관련)
     * */
    private long CASH_AMT = 0;

    /**@Note
     * 카드결제금액(합계정보, 금액구성 관련)
     * */
    private long CARD_AMT = 0;

    /**@Note
     * 신용카드금액(합계정보, 금액구성 관련)
     * */
    private long SINCARD_AMT = 0;

    /**@Note
     * 계좌이체금액(합계정보, 금액구성 관련)
     * */
    private long ACCOUNT_AMT = 0;

    /**@Note
     * 전자화폐금액(합계정보, 금액구성 관련)
     * */
    private long PROM_AMT = 0;

    /**@Note
     * IC카드금액(합계정보, 금액구성 관련)
     * */
    private long IC_CARD_AMT = 0;

    /**@Note
     * 기타(합계정보, 금액구성 관련)
     * */
    private long ETC_AMT = 0;

    /**@Note
     * 공병금액(합계정보, 금액구성 관련)
     * */
    private long VES_AMT = 0;

    /**@Note
     * 공박스금액(합계정보, 금액구성 관련)
     * */
    private long EMPTY_AMT = 0;

    /**@Note
     * 제품잔액 (합계정보, 금액구성 관련)
     * */
    private long ITM_BAL = 0;

    /**@Note
     * 공병잔액 (합계정보, 금액구성 관련)
     * */
    private long VES_BAL = 0;

    /**@Note
     * 잔액(합계정보, 금액구성 관련)
     * */
    private long BAL_AMT = 0;

    /**
     * GUBN, like every text field here, returns null until set, so calling a method on the result
     * for an unset row throws NullPointerException.
     */
    public String getGUBN() {
        return GUBN;
    }

    public void setGUBN(String GUBN) {
        this.GUBN = GUBN;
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

    /**
     * SAL_DT and SAL_DT_MONTH are separate strings; setting the date does not fill in the month.
     */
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

    public String getSAL_TYP() {
        return SAL_TYP;
    }

    public void setSAL_TYP(String SAL_TYP) {
        this.SAL_TYP = SAL_TYP;
    }

    public String getSAL_TYP_NM() {
        return SAL_TYP_NM;
    }

    public void setSAL_TYP_NM(String SAL_TYP_NM) {
        this.SAL_TYP_NM = SAL_TYP_NM;
    }

    /**
     * BOX_QTY and BOTL_QTY are int counts defaulting to 0.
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

    /**
     * Unit prices are float, which holds integers exactly only up to 16,777,216; a price of
     * 16,777,217 set here reads back as 16,777,216, while the amounts use long.
     */
    public float getBOX_UTPRI() {
        return BOX_UTPRI;
    }

    public void setBOX_UTPRI(float BOX_UTPRI) {
        this.BOX_UTPRI = BOX_UTPRI;
    }

    public float getBOTL_UTPRI() {
        return BOTL_UTPRI;
    }

    public void setBOTL_UTPRI(float BOTL_UTPRI) {
        this.BOTL_UTPRI = BOTL_UTPRI;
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
     * VES_FG00 and VES_FG10 are two independent container amounts; VES_AMT is a third field and is
     * not their sum here.
     */
    public long getVES_FG00() {
        return VES_FG00;
    }

    public void setVES_FG00(long VES_FG00) {
        this.VES_FG00 = VES_FG00;
    }

    public long getVES_FG10() {
        return VES_FG10;
    }

    public void setVES_FG10(long VES_FG10) {
        this.VES_FG10 = VES_FG10;
    }

    /**
     * TOT_AMT is separate from SUM_AMT, and each is set on its own.
     */
    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    /**
     * PAY_AMT is not checked against its parts: setting CASH_AMT 5,000 and CARD_AMT 3,000 leaves
     * PAY_AMT at whatever was last set, 0 by default.
     */
    public long getPAY_AMT() {
        return PAY_AMT;
    }

    public void setPAY_AMT(long PAY_AMT) {
        this.PAY_AMT = PAY_AMT;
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
     * SINCARD_AMT is stored apart from CARD_AMT and IC_CARD_AMT, and none of them is derived from
     * another.
     */
    public long getSINCARD_AMT() {
        return SINCARD_AMT;
    }

    public void setSINCARD_AMT(long SINCARD_AMT) {
        this.SINCARD_AMT = SINCARD_AMT;
    }

    public long getACCOUNT_AMT() {
        return ACCOUNT_AMT;
    }

    public void setACCOUNT_AMT(long ACCOUNT_AMT) {
        this.ACCOUNT_AMT = ACCOUNT_AMT;
    }

    public long getPROM_AMT() {
        return PROM_AMT;
    }

    public void setPROM_AMT(long PROM_AMT) {
        this.PROM_AMT = PROM_AMT;
    }

    public long getIC_CARD_AMT() {
        return IC_CARD_AMT;
    }

    public void setIC_CARD_AMT(long IC_CARD_AMT) {
        this.IC_CARD_AMT = IC_CARD_AMT;
    }

    public long getETC_AMT() {
        return ETC_AMT;
    }

    public void setETC_AMT(long ETC_AMT) {
        this.ETC_AMT = ETC_AMT;
    }

    /**
     * VES_AMT and EMPTY_AMT are stored separately from the VES_FG amounts.
     */
    public long getVES_AMT() {
        return VES_AMT;
    }

    public void setVES_AMT(long VES_AMT) {
        this.VES_AMT = VES_AMT;
    }

    public long getEMPTY_AMT() {
        return EMPTY_AMT;
    }

    public void setEMPTY_AMT(long EMPTY_AMT) {
        this.EMPTY_AMT = EMPTY_AMT;
    }

    /**
     * ITM_BAL and VES_BAL are stored apart from BAL_AMT, which is not their sum here.
     */
    public long getITM_BAL() {
        return ITM_BAL;
    }

    public void setITM_BAL(long ITM_BAL) {
        this.ITM_BAL = ITM_BAL;
    }

    public long getVES_BAL() {
        return VES_BAL;
    }

    public void setVES_BAL(long VES_BAL) {
        this.VES_BAL = VES_BAL;
    }

    /**
     * BAL_AMT defaults to 0, which reads the same as a balance explicitly set to zero.
     */
    public long getBAL_AMT() {
        return BAL_AMT;
    }

    public void setBAL_AMT(long BAL_AMT) {
        this.BAL_AMT = BAL_AMT;
    }
}
