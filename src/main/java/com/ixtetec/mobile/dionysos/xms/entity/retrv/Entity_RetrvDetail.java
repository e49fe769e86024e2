/*
 * Holds one detail row as plain mutable fields: identifiers, codes and dates as Strings that start
 * as "", counts as int and money amounts as long that start at 0. Callers fill an instance through
 * the setters and read it through the getters, and no method checks, converts or derives any
 * value. The copy constructor duplicates every field of another instance, so the copy can be
 * edited without touching the source. The class keeps no shared state and needs no particular
 * order of calls.
 */
package com.ixtetec.mobile.dionysos.xms.entity.retrv;

public class Entity_RetrvDetail {

    /**
     * Leaves every String at "" and every number at 0, so a fresh instance reads as empty rather
     * than null until setters fill it.
     */
    public Entity_RetrvDetail() {
    }

    /**
     * Copies each of the 48 fields through the source's getters. A null oItem throws
     * NullPointerException at the first getter, before anything is assigned. Every field is a
     * primitive or an immutable String, so later setter calls on either object never show in the
     * other. A field added to the class stays at its default in copies unless a matching line is
     * added here.
     */
    public Entity_RetrvDetail( Entity_RetrvDetail oItem ) {
        // A null value in the source is copied as null, because this assignment overwrites the ""
        // default.
        this.NODE_CODE = oItem.getNODE_CODE();
        this.NODE_NAME = oItem.getNODE_NAME();
        this.DT = oItem.getDT();
        this.CUST_CD = oItem.getCUST_CD();
        this.CUST_NM = oItem.getCUST_NM();
        this.RETRV_NO = oItem.getRETRV_NO();
        this.LEND_ITM_CD = oItem.getLEND_ITM_CD();
        this.LEND_ITM_NM = oItem.getLEND_ITM_NM();
        this.STND = oItem.getSTND();
        this.VES_FG = oItem.getVES_FG();
        this.VES_FG_NM = oItem.getVES_FG_NM();

        // Counts keep the int type through the copy, so no widening or rounding happens here.
        this.RETRV_SEQ_NO = oItem.getRETRV_SEQ_NO();
        this.OBTIN_QTY = oItem.getOBTIN_QTY();
        this.FULL_VES_QTY = oItem.getFULL_VES_QTY();
        this.EMPTY_VES_QTY = oItem.getEMPTY_VES_QTY();
        this.EMPTY_BOT_QTY = oItem.getEMPTY_BOT_QTY();
        this.QTY = oItem.getQTY();

        // Amounts are copied as stored. Nothing in this constructor recalculates them from unit
        // values or counts.
        this.GRNT_UTPRI = oItem.getGRNT_UTPRI();
        this.GRNT_AMT = oItem.getGRNT_AMT();

        this.FEE = oItem.getFEE();
        this.FEE_SUPP_AMT = oItem.getFEE_SUPP_AMT();
        this.FEE_VAT_AMT = oItem.getFEE_VAT_AMT();
        this.FEE_AMT = oItem.getFEE_AMT();
        this.AMT = oItem.getAMT();

        this.EMPTY_BOTL_CD = oItem.getEMPTY_BOTL_CD();
        this.EMPTY_BOTL_NM = oItem.getEMPTY_BOTL_NM();

        this.EMPTY_BOTL_GRNT_UTPRI = oItem.getEMPTY_BOTL_GRNT_UTPRI();
        this.EMPTY_BOTL_GRNT_AMT = oItem.getEMPTY_BOTL_GRNT_AMT();

        this.EMPTY_BOTL_FEE = oItem.getEMPTY_BOTL_FEE();
        this.EMPTY_BOTL_FEE_SUPP_AMT = oItem.getEMPTY_BOTL_FEE_SUPP_AMT();
        this.EMPTY_BOTL_FEE_VAT_AMT = oItem.getEMPTY_BOTL_FEE_VAT_AMT();
        this.EMPTY_BOTL_FEE_AMT = oItem.getEMPTY_BOTL_FEE_AMT();
        this.EMPTY_BOTL_AMT = oItem.getEMPTY_BOTL_AMT();

        // The totals are copied as they are, not recomputed from the item and EMPTY_BOTL_ amounts,
        // so a copy keeps any disagreement between parts and totals that the source had.
        this.TOT_GRNT_AMT = oItem.getTOT_GRNT_AMT();
        this.TOT_FEE_AMT = oItem.getTOT_FEE_AMT();
        this.TOT_AMT = oItem.getTOT_AMT();

        this.WRITING_DT = oItem.getWRITING_DT();
        this.PUB_NO = oItem.getPUB_NO();
        this.DESCR = oItem.getDESCR();

        this.INS_PGMM_ID = oItem.getINS_PGMM_ID();
        this.INS_DTTM = oItem.getINS_DTTM();
        this.INS_USER_ID = oItem.getINS_USER_ID();

        this.MOD_DTTM = oItem.getMOD_DTTM();
        this.MOD_USER_ID = oItem.getMOD_USER_ID();

        this.SLIP_CREAT_DDTM = oItem.getSLIP_CREAT_DDTM();
        this.SLIP_STAT = oItem.getSLIP_STAT();
        this.SERP_SLIP_NO = oItem.getSERP_SLIP_NO();

        this.FULL_VES_RETRV_FEE = oItem.getFULL_VES_RETRV_FEE();
    }

    /**
     * Initialized to "" so getters return a non-null value until a setter replaces it. The setters
     * accept null, so a non-null value is not guaranteed after a set.
     */
    private String NODE_CODE = "";
    private String NODE_NAME = "";
    private String DT = "";
    private String CUST_CD = "";
    private String CUST_NM = "";
    private String RETRV_NO = "";

    private String LEND_ITM_CD = ""; // 대여품목코드
    private String LEND_ITM_NM = ""; // 대여품목명
    private String STND = ""; // 규격
    private String VES_FG = ""; // 용기구분
    private String VES_FG_NM = ""; // 용기구분명

    /**
     * Counts are int and start at 0. Each is limited to 2,147,483,647, and no setter rejects
     * negative values.
     */
    private int RETRV_SEQ_NO; // 회수SEQ
    private int OBTIN_QTY; // 입회수량
    private int FULL_VES_QTY; // 만차
    private int EMPTY_VES_QTY; // 공병
    private int EMPTY_BOT_QTY; // 빈병
    private int QTY; // 미수량

    /**
     * Amounts are long and start at 0. None is derived from another field: GRNT_AMT holds whatever
     * the caller set, not GRNT_UTPRI multiplied by a count.
     */
    private long GRNT_UTPRI;
    private long GRNT_AMT;
    private long FEE;
    private long FEE_SUPP_AMT; // 수수료 공급가액
    private long FEE_VAT_AMT; // 수수료 부가세
    private long FEE_AMT; // 수수료금액
    private long AMT;

    /**
     * This group has its own code, name and amounts, stored apart from the item fields above. This
     * class never adds the two groups together.
     */
    private String EMPTY_BOTL_CD = ""; // 공빈병품목코드
    private String EMPTY_BOTL_NM = ""; // 공빈병품목명

    private long EMPTY_BOTL_GRNT_UTPRI; // 공빈병 보증금단가
    private long EMPTY_BOTL_GRNT_AMT; // 공빈병 보증금금액
    private long EMPTY_BOTL_FEE; // 공빈병 수수료
    private long EMPTY_BOTL_FEE_SUPP_AMT; // 공빈병 수수료 공급가액
    private long EMPTY_BOTL_FEE_VAT_AMT; // 수수료 부가세
    private long EMPTY_BOTL_FEE_AMT; // 공빈병 보증금수수료 금액
    private long EMPTY_BOTL_AMT; // 공빈병 합계금액

    /**
     * Totals are plain stored values. Setting FEE_AMT or EMPTY_BOTL_FEE_AMT does not change
     * TOT_FEE_AMT, so a caller that edits a part must also set the total itself.
     */
    private long TOT_GRNT_AMT; // 총 보증금 금액
    private long TOT_FEE_AMT; // 총 수수료 금액
    private long TOT_AMT; // 총 합계

    /**
     * Dates in this class are kept as Strings, with no parsing or format check.
     */
    private String WRITING_DT = ""; // 입회표시일자
    private String PUB_NO = ""; // 입회표일련번호
    private String DESCR = ""; // 적요

    /**
     * Record-keeping fields. Nothing in this class stamps them when another field changes.
     */
    private String INS_PGMM_ID = "";
    private String INS_DTTM = "";
    private String INS_USER_ID = "";
    private String MOD_DTTM = "";
    private String MOD_USER_ID = "";

    private String SLIP_CREAT_DDTM = ""; //전표생성일자
    private String SLIP_STAT = ""; //전표상태
    private String SERP_SLIP_NO = ""; //전표일련번호

    /**
     * Kept apart from FEE and EMPTY_BOTL_FEE, and not folded into any total by this class.
     */
    private long FULL_VES_RETRV_FEE; // 만차용기회수수수료

    public String getNODE_CODE() {
        return this.NODE_CODE;
    }

    /**
     * Like every setter here, this assigns without validation. Passing null replaces the ""
     * default, and the getter then returns null.
     */
    public void setNODE_CODE( String NODE_CODE ) {
        this.NODE_CODE = NODE_CODE;
    }

    public String getNODE_NAME() {
        return this.NODE_NAME;
    }

    public void setNODE_NAME( String NODE_NAME ) {
        this.NODE_NAME = NODE_NAME;
    }

    public String getDT() {
        return this.DT;
    }

    public void setDT( String DT ) {
        this.DT = DT;
    }

    public String getCUST_CD() {
        return this.CUST_CD;
    }
    public void setCUST_CD( String CUST_CD ) {
        this.CUST_CD = CUST_CD;
    }

    public String getCUST_NM() {
        return this.CUST_NM;
    }

    public void setCUST_NM( String CUST_NM ) {
        this.CUST_NM = CUST_NM;
    }

    public String getRETRV_NO() {
        return this.RETRV_NO;
    }

    public void setRETRV_NO( String RETRV_NO ) {
        this.RETRV_NO = RETRV_NO;
    }

    public String getLEND_ITM_CD() {
        return this.LEND_ITM_CD;
    }

    public void setLEND_ITM_CD( String LEND_ITM_CD ) {
        this.LEND_ITM_CD = LEND_ITM_CD;
    }

    public String getLEND_ITM_NM() {
        return this.LEND_ITM_NM;
    }

    public void setLEND_ITM_NM( String LEND_ITM_NM ) {
        this.LEND_ITM_NM = LEND_ITM_NM;
    }

    public String getSTND() {
        return this.STND;
    }

    public void setSTND( String STND ) {
        this.STND = STND;
    }

    public String getVES_FG() {
        return this.VES_FG;
    }

    public void setVES_FG( String VES_FG ) {
        this.VES_FG = VES_FG;
    }

    public String getVES_FG_NM() {
        return this.VES_FG_NM;
    }

    public void setVES_FG_NM( String VES_FG_NM ) {
        this.VES_FG_NM = VES_FG_NM;
    }

    public int getRETRV_SEQ_NO() {
        return this.RETRV_SEQ_NO;
    }

    public void setRETRV_SEQ_NO( int RETRV_SEQ_NO ) {
        this.RETRV_SEQ_NO = RETRV_SEQ_NO;
    }

    public int getOBTIN_QTY() {
        return this.OBTIN_QTY;
    }

    public void setOBTIN_QTY( int OBTIN_QTY ) {
        this.OBTIN_QTY = OBTIN_QTY;
    }

    public int getFULL_VES_QTY() {
        return this.FULL_VES_QTY;
    }

    public void setFULL_VES_QTY( int FULL_VES_QTY ) {
        this.FULL_VES_QTY = FULL_VES_QTY;
    }

    public int getEMPTY_VES_QTY() {
        return this.EMPTY_VES_QTY;
    }

    public void setEMPTY_VES_QTY( int EMPTY_VES_QTY ) {
        this.EMPTY_VES_QTY = EMPTY_VES_QTY;
    }

    public int getEMPTY_BOT_QTY() {
        return this.EMPTY_BOT_QTY;
    }

    public void setEMPTY_BOT_QTY( int EMPTY_BOT_QTY ) {
        this.EMPTY_BOT_QTY = EMPTY_BOT_QTY;
    }

    public int getQTY() {
        return this.QTY;
    }

    /**
     * Stored independently of OBTIN_QTY, FULL_VES_QTY, EMPTY_VES_QTY and EMPTY_BOT_QTY. Changing
     * any of those leaves this value as it was.
     */
    public void setQTY( int QTY ) {
        this.QTY = QTY;
    }

    public long getGRNT_UTPRI() {
        return this.GRNT_UTPRI;
    }

    public void setGRNT_UTPRI( long GRNT_UTPRI ) {
        this.GRNT_UTPRI = GRNT_UTPRI;
    }

    public long getGRNT_AMT() {
        return this.GRNT_AMT;
    }

    public void setGRNT_AMT( long GRNT_AMT ) {
        this.GRNT_AMT = GRNT_AMT;
    }

    public long getFEE() {
        return this.FEE;
    }

    public void setFEE( long FEE ) {
        this.FEE = FEE;
    }

    public long getFEE_SUPP_AMT() {
        return this.FEE_SUPP_AMT;
    }

    public void setFEE_SUPP_AMT( long FEE_SUPP_AMT ) {
        this.FEE_SUPP_AMT = FEE_SUPP_AMT;
    }

    public long getFEE_VAT_AMT() {
        return this.FEE_VAT_AMT;
    }

    public void setFEE_VAT_AMT( long FEE_VAT_AMT ) {
        this.FEE_VAT_AMT = FEE_VAT_AMT;
    }

    public long getFEE_AMT() {
        return this.FEE_AMT;
    }

    public void setFEE_AMT( long FEE_AMT ) {
        this.FEE_AMT = FEE_AMT;
    }

    public long getAMT() {
        return this.AMT;
    }

    public void setAMT( long AMT ) {
        this.AMT = AMT;
    }

    public String getEMPTY_BOTL_CD() {
        return this.EMPTY_BOTL_CD;
    }

    public void setEMPTY_BOTL_CD( String EMPTY_BOTL_CD ) {
        this.EMPTY_BOTL_CD = EMPTY_BOTL_CD;
    }

    public String getEMPTY_BOTL_NM() {
        return this.EMPTY_BOTL_NM;
    }

    public void setEMPTY_BOTL_NM( String EMPTY_BOTL_NM ) {
        this.EMPTY_BOTL_NM = EMPTY_BOTL_NM;
    }

    public long getEMPTY_BOTL_GRNT_UTPRI() {
        return this.EMPTY_BOTL_GRNT_UTPRI;
    }

    public void setEMPTY_BOTL_GRNT_UTPRI( long EMPTY_BOTL_GRNT_UTPRI ) {
        this.EMPTY_BOTL_GRNT_UTPRI = EMPTY_BOTL_GRNT_UTPRI;
    }

    public long getEMPTY_BOTL_GRNT_AMT() {
        return this.EMPTY_BOTL_GRNT_AMT;
    }

    public void setEMPTY_BOTL_GRNT_AMT( long EMPTY_BOTL_GRNT_AMT ) {
        this.EMPTY_BOTL_GRNT_AMT = EMPTY_BOTL_GRNT_AMT;
    }

    public long getEMPTY_BOTL_FEE() {
        return this.EMPTY_BOTL_FEE;
    }

    public void setEMPTY_BOTL_FEE( long EMPTY_BOTL_FEE ) {
        this.EMPTY_BOTL_FEE = EMPTY_BOTL_FEE;
    }

    public long getEMPTY_BOTL_FEE_SUPP_AMT() {
        return this.EMPTY_BOTL_FEE_SUPP_AMT;
    }

    public void setEMPTY_BOTL_FEE_SUPP_AMT( long EMPTY_BOTL_FEE_SUPP_AMT ) {
        this.EMPTY_BOTL_FEE_SUPP_AMT = EMPTY_BOTL_FEE_SUPP_AMT;
    }

    public long getEMPTY_BOTL_FEE_VAT_AMT() {
        return this.EMPTY_BOTL_FEE_VAT_AMT;
    }

    public void setEMPTY_BOTL_FEE_VAT_AMT( long EMPTY_BOTL_FEE_VAT_AMT ) {
        this.EMPTY_BOTL_FEE_VAT_AMT = EMPTY_BOTL_FEE_VAT_AMT;
    }

    public long getEMPTY_BOTL_FEE_AMT() {
        return this.EMPTY_BOTL_FEE_AMT;
    }

    public void setEMPTY_BOTL_FEE_AMT( long EMPTY_BOTL_FEE_AMT ) {
        this.EMPTY_BOTL_FEE_AMT = EMPTY_BOTL_FEE_AMT;
    }

    public long getEMPTY_BOTL_AMT() {
        return this.EMPTY_BOTL_AMT;
    }

    public void setEMPTY_BOTL_AMT( long EMPTY_BOTL_AMT ) {
        this.EMPTY_BOTL_AMT = EMPTY_BOTL_AMT;
    }

    public long getTOT_GRNT_AMT() {
        return this.TOT_GRNT_AMT;
    }

    /**
     * Does not react to changes in GRNT_AMT or EMPTY_BOTL_GRNT_AMT. The caller supplies the total
     * directly.
     */
    public void setTOT_GRNT_AMT( long TOT_GRNT_AMT ) {
        this.TOT_GRNT_AMT = TOT_GRNT_AMT;
    }

    public long getTOT_FEE_AMT() {
        return this.TOT_FEE_AMT;
    }

    public void setTOT_FEE_AMT( long TOT_FEE_AMT ) {
        this.TOT_FEE_AMT = TOT_FEE_AMT;
    }

    public long getTOT_AMT() {
        return this.TOT_AMT;
    }

    /**
     * No check ties this value to TOT_GRNT_AMT, TOT_FEE_AMT or any other sum. Whatever is passed
     * is what getTOT_AMT returns.
     */
    public void setTOT_AMT( long TOT_AMT ) {
        this.TOT_AMT = TOT_AMT;
    }

    public String getWRITING_DT() {
        return this.WRITING_DT;
    }

    public void setWRITING_DT( String WRITING_DT ) {
        this.WRITING_DT = WRITING_DT;
    }

    public String getPUB_NO() {
        return this.PUB_NO;
    }

    public void setPUB_NO( String PUB_NO ) {
        this.PUB_NO = PUB_NO;
    }

    public String getDESCR() {
        return this.DESCR;
    }

    public void setDESCR( String DESCR ) {
        this.DESCR = DESCR;
    }

    public String getINS_PGMM_ID() {
        return this.INS_PGMM_ID;
    }

    public void setINS_PGMM_ID( String INS_PGMM_ID ) {
        this.INS_PGMM_ID = INS_PGMM_ID;
    }

    public String getINS_DTTM() {
        return this.INS_DTTM;
    }

    public void setINS_DTTM( String INS_DTTM ) {
        this.INS_DTTM = INS_DTTM;
    }

    public String getINS_USER_ID() {
        return this.INS_USER_ID;
    }

    public void setINS_USER_ID( String INS_USER_ID ) {
        this.INS_USER_ID = INS_USER_ID;
    }

    public String getMOD_DTTM() {
        return this.MOD_DTTM;
    }

    public void setMOD_DTTM( String MOD_DTTM ) {
        this.MOD_DTTM = MOD_DTTM;
    }

    public String getMOD_USER_ID() {
        return this.MOD_USER_ID;
    }

    public void setMOD_USER_ID( String MOD_USER_ID ) {
        this.MOD_USER_ID = MOD_USER_ID;
    }

    public String getSLIP_CREAT_DDTM() {
        return this.SLIP_CREAT_DDTM;
    }

    public void setSLIP_CREAT_DDTM( String SLIP_CREAT_DDTM ) {
        this.SLIP_CREAT_DDTM = SLIP_CREAT_DDTM;
    }

    public String getSLIP_STAT() {
        return this.SLIP_STAT;
    }

    /**
     * A free-form String. No set of allowed states is enforced here.
     */
    public void setSLIP_STAT( String SLIP_STAT ) {
        this.SLIP_STAT = SLIP_STAT;
    }

    public String getSERP_SLIP_NO() {
        return this.SERP_SLIP_NO;
    }

    public void setSERP_SLIP_NO( String SERP_SLIP_NO ) {
        this.SERP_SLIP_NO = SERP_SLIP_NO;
    }

    public long getFULL_VES_RETRV_FEE() {
        return this.FULL_VES_RETRV_FEE;
    }

    /**
     * Changing this fee leaves FEE_AMT, TOT_FEE_AMT and TOT_AMT unchanged.
     */
    public void setFULL_VES_RETRV_FEE( long FULL_VES_RETRV_FEE ) {
        this.FULL_VES_RETRV_FEE = FULL_VES_RETRV_FEE;
    }

}
