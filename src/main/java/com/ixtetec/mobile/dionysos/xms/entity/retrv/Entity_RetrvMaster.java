/*
 * Holds one header record as plain mutable String fields with getters and setters, none of which
 * check, convert or derive values. Most fields start as "", but CUST_STAT and CUST_STAT_NM have no
 * initializer and start as null, so callers reading them from a fresh instance must handle null.
 * Unlike the detail class in the same package, this class has no copy constructor. It shares field
 * names such as RETRV_NO, CUST_CD, NODE_CODE and DT with that class, but nothing here keeps those
 * values equal between a header and its rows.
 */
package com.ixtetec.mobile.dionysos.xms.entity.retrv;

public class Entity_RetrvMaster {

    /**
     * Leaves the declared defaults in place: "" for most fields, and null for the two customer
     * status fields.
     */
    public Entity_RetrvMaster() {

    }

    /**
     * These two fields have no initializer, so they read null until set, unlike every other field
     * in the class.
     */
    private String CUST_STAT; // 거래처상태
    private String CUST_STAT_NM; // 거래처상태명

    /**
     * Starting at "" lets callers concatenate or compare without a null check, until a setter
     * stores null.
     */
    private String NODE_CODE = "";
    private String NODE_NAME = "";
    private String DT = "";
    private String CUST_CD = "";
    private String CUST_NM = "";
    private String REPR_NM = "";
    private String BIZR_REG_NO = "";
    private String TEL_NO = "";
    private String ADDR = "";
    private String REPR_MOBLPHON_NO = "";
    private String CUST_DESCR = "";
    private String SALE_DESCR = "";
    private String BIZ_ITM = "";
    private String RETRV_NO = "";
    private String SAL_CHRG_CD = "";
    private String SAL_CHRG_NM = "";
    private String MGR_CD = "";
    /**
     * Code-and-name pairs such as RETRV_FG and RETRV_FG_NM are set separately. Nothing keeps a
     * name in step with its code.
     */
    private String RETRV_FG = ""; // 회수구분
    private String RETRV_FG_NM = ""; // 회수구분명
    private String WH_CD = ""; // 창고코드
    private String WH_NM = ""; // 창고명
    private String MGR_WH_CD = ""; // 관리창고코드
    private String CAR_CD = ""; // 차량코드
    private String CAR_NM = ""; // 차량명
    /**
     * Stored as any String. No list of accepted input methods is checked here.
     */
    private String INP_METHD = ""; // 입력방법
    private String INP_METHD_NM = ""; // 입력방법명
    private String INS_PGMM_ID = "";
    /**
     * Date-times are kept as Strings with no format check, and nothing here fills them
     * automatically.
     */
    private String INS_DTTM = "";
    private String INS_USER_ID = "";
    private String MOD_DTTM = "";
    private String MOD_USER_ID = "";
    /**
     * Stored only as given. The class never generates these numbers itself.
     */
    private String SAL_NO = ""; // 판매No
    private String RCPT_SLIP_NO = "";    //ERP 수금전표번호
    /**
     * A String flag rather than a boolean. It starts as "" and accepts any text, so a check for
     * one expected value treats every other value, including "", as not matching.
     */
    private String RETRV_RCPT_AUTO_REFLCT_YN = "";

    public String getRETRV_RCPT_AUTO_REFLCT_YN() {
        return this.RETRV_RCPT_AUTO_REFLCT_YN;
    }

    /**
     * Accepts null or any text unchanged, so the "" default is lost after a null is set.
     */
    public void setRETRV_RCPT_AUTO_REFLCT_YN( String RETRV_RCPT_AUTO_REFLCT_YN ) {
        this.RETRV_RCPT_AUTO_REFLCT_YN = RETRV_RCPT_AUTO_REFLCT_YN;
    }

    public String getBIZ_ITM() {
        return this.BIZ_ITM;
    }

    public void setBIZ_ITM( String BIZ_ITM ) {
        this.BIZ_ITM = BIZ_ITM;
    }

    public String getCUST_DESCR() {
        return this.CUST_DESCR;
    }

    public void setCUST_DESCR( String CUST_DESCR ) {
        this.CUST_DESCR = CUST_DESCR;
    }

    public String getSALE_DESCR() {
        return this.SALE_DESCR;
    }

    public void setSALE_DESCR( String SALE_DESCR ) {
        this.SALE_DESCR = SALE_DESCR;
    }

    public String getREPR_NM() {
        return this.REPR_NM;
    }

    public void setREPR_NM( String REPR_NM ) {
        this.REPR_NM = REPR_NM;
    }

    public String getREPR_MOBLPHON_NO() {
        return this.REPR_MOBLPHON_NO;
    }

    public void setREPR_MOBLPHON_NO( String REPR_MOBLPHON_NO ) {
        this.REPR_MOBLPHON_NO = REPR_MOBLPHON_NO;
    }

    public String getBIZR_REG_NO() {
        return this.BIZR_REG_NO;
    }

    public void setBIZR_REG_NO( String BIZR_REG_NO ) {
        this.BIZR_REG_NO = BIZR_REG_NO;
    }

    public String getTEL_NO() {
        return this.TEL_NO;
    }

    public void setTEL_NO( String TEL_NO ) {
        this.TEL_NO = TEL_NO;
    }

    /**
     * Free text held as given. No length or content limit is enforced here.
     */
    public String getADDR() {
        return this.ADDR;
    }

    public void setADDR( String ADDR ) {
        this.ADDR = ADDR;
    }

    public String getNODE_CODE() {
        return this.NODE_CODE;
    }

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

    public String getSAL_CHRG_CD() {
        return this.SAL_CHRG_CD;
    }

    public void setSAL_CHRG_CD( String SAL_CHRG_CD ) {
        this.SAL_CHRG_CD = SAL_CHRG_CD;
    }

    public String getSAL_CHRG_NM() {
        return this.SAL_CHRG_NM;
    }

    public void setSAL_CHRG_NM( String SAL_CHRG_NM ) {
        this.SAL_CHRG_NM = SAL_CHRG_NM;
    }

    public String getMGR_CD() {
        return this.MGR_CD;
    }

    public void setMGR_CD( String MGR_CD ) {
        this.MGR_CD = MGR_CD;
    }

    public String getRETRV_FG() {
        return this.RETRV_FG;
    }

    public void setRETRV_FG( String RETRV_FG ) {
        this.RETRV_FG = RETRV_FG;
    }

    public String getRETRV_FG_NM() {
        return this.RETRV_FG_NM;
    }

    public void setRETRV_FG_NM( String RETRV_FG_NM ) {
        this.RETRV_FG_NM = RETRV_FG_NM;
    }

    public String getWH_CD() {
        return this.WH_CD;
    }

    public void setWH_CD( String WH_CD ) {
        this.WH_CD = WH_CD;
    }

    public String getWH_NM() {
        return this.WH_NM;
    }

    public void setWH_NM( String WH_NM ) {
        this.WH_NM = WH_NM;
    }

    public String getMGR_WH_CD() {
        return this.MGR_WH_CD;
    }

    public void setMGR_WH_CD( String MGR_WH_CD ) {
        this.MGR_WH_CD = MGR_WH_CD;
    }

    public String getCAR_CD() {
        return this.CAR_CD;
    }

    public void setCAR_CD( String CAR_CD ) {
        this.CAR_CD = CAR_CD;
    }

    public String getCAR_NM() {
        return this.CAR_NM;
    }

    public void setCAR_NM( String CAR_NM ) {
        this.CAR_NM = CAR_NM;
    }

    public String getINP_METHD() {
        return this.INP_METHD;
    }

    public void setINP_METHD( String INP_METHD ) {
        this.INP_METHD = INP_METHD;
    }

    public String getINP_METHD_NM() {
        return this.INP_METHD_NM;
    }

    public void setINP_METHD_NM( String INP_METHD_NM ) {
        this.INP_METHD_NM = INP_METHD_NM;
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

    public String getSAL_NO() {
        return this.SAL_NO;
    }

    public void setSAL_NO( String SAL_NO ) {
        this.SAL_NO = SAL_NO;
    }

    public String getRCPT_SLIP_NO() {
        return this.RCPT_SLIP_NO;
    }

    public void setRCPT_SLIP_NO( String RCPT_SLIP_NO ) {
        this.RCPT_SLIP_NO = RCPT_SLIP_NO;
    }

    /**
     * Returns null on an instance whose setter was never called, because the field has no
     * initializer.
     */
    public String getCUST_STAT() {
        return this.CUST_STAT;
    }

    public void setCUST_STAT( String CUST_STAT ) {
        this.CUST_STAT = CUST_STAT;
    }

    public String getCUST_STAT_NM() {
        return this.CUST_STAT_NM;
    }

    /**
     * Set independently of CUST_STAT. Updating the code does not refresh this name.
     */
    public void setCUST_STAT_NM( String CUST_STAT_NM ) {
        this.CUST_STAT_NM = CUST_STAT_NM;
    }

}
