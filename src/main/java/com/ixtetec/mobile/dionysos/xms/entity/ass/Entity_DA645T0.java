/*
 * Carries one record of twenty-seven String fields, read and written through plain getter and
 * setter pairs without checks or derived values. The two constructors leave different fields
 * unset. The no-argument one sets every field except AS_NO and TAG_ID to an empty string. The
 * nineteen-argument one stores its arguments as given, blanks the seven fields from INS_DTTM to
 * LEND_SAL_CHRG_NM, and leaves TAG_ID null. TAG_ID is therefore filled only through its setter, so
 * callers that need a non-null value must call setTAG_ID first.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_DA645T0 {
    private String NODE_CODE;
    private String ASS_CD;
    private String ASS_NM;
    private String MGMT_ASS_CD;
    private String ASS_STAT_FG;
    /**
     * CSTDY_LOC, CSTDY_LOC_CD and CSTDY_LOC_NM are independent fields; setting one leaves the
     * other two as they were.
     */
    private String CSTDY_LOC;
    private String CSTDY_LOC_CD;
    private String CSTDY_LOC_NM;
    private String DT;
    /**
     * AS_NO is a String here. Apart from TAG_ID, it is the only field the no-argument constructor
     * leaves null.
     */
    private String AS_NO;
    private String CUST_CD;
    private String VIST_FG;
    private String AS_CUST_CD;
    private String EMP_NO;
    private String INP_METHD;
    private String DESCR;
    /**
     * APPND_FILE_1 and APPND_FILE_2 are plain strings; this class does nothing with their
     * contents.
     */
    private String APPND_FILE_1;
    private String APPND_FILE_2;
    private String INS_PGMM_ID;
    private String INS_DTTM;
    private String INS_USER_ID;
    private String MOD_DTTM;
    private String MOD_USER_ID;
    /**
     * SAL_CHRG_CD and LEND_SAL_CHRG_CD are separate fields with no link kept between them.
     */
    private String SAL_CHRG_CD;
    private String LEND_SAL_CHRG_CD;
    private String LEND_SAL_CHRG_NM;
    private String TAG_ID;

    /**
     * AS_NO and TAG_ID are skipped, so on a fresh instance getAS_NO and getTAG_ID return null
     * while every other getter returns an empty string.
     */
    public Entity_DA645T0() {
        NODE_CODE = "";
        ASS_CD = "";
        ASS_NM = "";
        MGMT_ASS_CD = "";
        ASS_STAT_FG = "";
        CSTDY_LOC = "";
        CSTDY_LOC_CD = "";
        CSTDY_LOC_NM = "";
        DT = "";
        CUST_CD = "";
        VIST_FG = "";
        AS_CUST_CD = "";
        EMP_NO = "";
        INP_METHD = "";
        DESCR = "";
        APPND_FILE_1 = "";
        APPND_FILE_2 = "";
        INS_PGMM_ID = "";
        INS_DTTM = "";
        INS_USER_ID = "";
        MOD_DTTM = "";
        MOD_USER_ID = "";
        SAL_CHRG_CD = "";
        LEND_SAL_CHRG_CD = "";
        LEND_SAL_CHRG_NM = "";
    }

    /**
     * The nineteen String parameters follow declaration order from NODE_CODE to INS_PGMM_ID. Since
     * all share one type, a misordered call still compiles, and null arguments are kept as null.
     */
    public Entity_DA645T0(String NODE_CODE,
                          String ASS_CD,
                          String ASS_NM,
                          String MGMT_ASS_CD,
                          String ASS_STAT_FG,
                          String CSTDY_LOC,
                          String CSTDY_LOC_CD,
                          String CSTDY_LOC_NM,
                          String DT,
                          String AS_NO,
                          String CUST_CD,
                          String VIST_FG,
                          String AS_CUST_CD,
                          String EMP_NO,
                          String INP_METHD,
                          String DESCR,
                          String APPND_FILE_1,
                          String APPND_FILE_2,
                          String INS_PGMM_ID) {
        this.NODE_CODE     = NODE_CODE;
        this.ASS_CD        = ASS_CD;
        this.ASS_NM        = ASS_NM;
        this.MGMT_ASS_CD   = MGMT_ASS_CD;
        this.ASS_STAT_FG   = ASS_STAT_FG;
        this.CSTDY_LOC     = CSTDY_LOC;
        this.CSTDY_LOC_CD  = CSTDY_LOC_CD;
        this.CSTDY_LOC_NM  = CSTDY_LOC_NM;
        this.DT            = DT;
        this.AS_NO         = AS_NO;
        this.CUST_CD       = CUST_CD;
        this.VIST_FG       = VIST_FG;
        this.AS_CUST_CD    = AS_CUST_CD;
        this.EMP_NO        = EMP_NO;
        this.INP_METHD     = INP_METHD;
        this.DESCR         = DESCR;
        this.APPND_FILE_1  = APPND_FILE_1;
        this.APPND_FILE_2  = APPND_FILE_2;
        this.INS_PGMM_ID   = INS_PGMM_ID;
        // The seven fields not taken as parameters are blanked so they read as empty strings
        // rather than null. TAG_ID is not among them and stays null until setTAG_ID is called.
        this.INS_DTTM      = "";
        this.INS_USER_ID   = "";
        this.MOD_DTTM      = "";
        this.MOD_USER_ID   = "";
        this.SAL_CHRG_CD   = "";
        this.LEND_SAL_CHRG_CD = "";
        this.LEND_SAL_CHRG_NM = "";
    }

    public String getNODE_CODE() {
        return NODE_CODE;
    }

    public void setNODE_CODE(String NODE_CODE) {
        this.NODE_CODE = NODE_CODE;
    }

    public String getASS_CD() {
        return ASS_CD;
    }

    public void setASS_CD(String ASS_CD) {
        this.ASS_CD = ASS_CD;
    }

    public String getASS_NM() {
        return ASS_NM;
    }

    public void setASS_NM(String ASS_NM) {
        this.ASS_NM = ASS_NM;
    }

    public String getMGMT_ASS_CD() {
        return MGMT_ASS_CD;
    }

    public void setMGMT_ASS_CD(String MGMT_ASS_CD) {
        this.MGMT_ASS_CD = MGMT_ASS_CD;
    }

    public String getASS_STAT_FG() {
        return ASS_STAT_FG;
    }

    /**
     * Any string is accepted; no allowed set of state values is enforced here.
     */
    public void setASS_STAT_FG(String ASS_STAT_FG) {
        this.ASS_STAT_FG = ASS_STAT_FG;
    }

    public String getCSTDY_LOC() {
        return CSTDY_LOC;
    }

    public void setCSTDY_LOC(String CSTDY_LOC) {
        this.CSTDY_LOC = CSTDY_LOC;
    }

    public String getCSTDY_LOC_CD() {
        return CSTDY_LOC_CD;
    }

    public void setCSTDY_LOC_CD(String CSTDY_LOC_CD) {
        this.CSTDY_LOC_CD = CSTDY_LOC_CD;
    }

    public String getCSTDY_LOC_NM() {
        return CSTDY_LOC_NM;
    }

    public void setCSTDY_LOC_NM(String CSTDY_LOC_NM) {
        this.CSTDY_LOC_NM = CSTDY_LOC_NM;
    }

    public String getDT() {
        return DT;
    }

    public void setDT(String DT) {
        this.DT = DT;
    }

    public String getAS_NO() {
        return AS_NO;
    }

    public void setAS_NO(String AS_NO) {
        this.AS_NO = AS_NO;
    }

    public String getCUST_CD() {
        return CUST_CD;
    }

    public void setCUST_CD(String CUST_CD) {
        this.CUST_CD = CUST_CD;
    }

    public String getVIST_FG() {
        return VIST_FG;
    }

    public void setVIST_FG(String VIST_FG) {
        this.VIST_FG = VIST_FG;
    }

    public String getAS_CUST_CD() {
        return AS_CUST_CD;
    }

    public void setAS_CUST_CD(String AS_CUST_CD) {
        this.AS_CUST_CD = AS_CUST_CD;
    }

    public String getEMP_NO() {
        return EMP_NO;
    }

    public void setEMP_NO(String EMP_NO) {
        this.EMP_NO = EMP_NO;
    }

    public String getINP_METHD() {
        return INP_METHD;
    }

    public void setINP_METHD(String INP_METHD) {
        this.INP_METHD = INP_METHD;
    }

    public String getDESCR() {
        return DESCR;
    }

    public void setDESCR(String DESCR) {
        this.DESCR = DESCR;
    }

    public String getAPPND_FILE_1() {
        return APPND_FILE_1;
    }

    public void setAPPND_FILE_1(String APPND_FILE_1) {
        this.APPND_FILE_1 = APPND_FILE_1;
    }

    public String getAPPND_FILE_2() {
        return APPND_FILE_2;
    }

    public void setAPPND_FILE_2(String APPND_FILE_2) {
        this.APPND_FILE_2 = APPND_FILE_2;
    }

    public String getINS_PGMM_ID() {
        return INS_PGMM_ID;
    }

    public void setINS_PGMM_ID(String INS_PGMM_ID) {
        this.INS_PGMM_ID = INS_PGMM_ID;
    }

    public String getINS_DTTM() {
        return INS_DTTM;
    }

    public void setINS_DTTM(String INS_DTTM) {
        this.INS_DTTM = INS_DTTM;
    }

    public String getINS_USER_ID() {
        return INS_USER_ID;
    }

    public void setINS_USER_ID(String INS_USER_ID) {
        this.INS_USER_ID = INS_USER_ID;
    }

    public String getMOD_DTTM() {
        return MOD_DTTM;
    }

    public void setMOD_DTTM(String MOD_DTTM) {
        this.MOD_DTTM = MOD_DTTM;
    }

    public String getMOD_USER_ID() {
        return MOD_USER_ID;
    }

    public void setMOD_USER_ID(String MOD_USER_ID) {
        this.MOD_USER_ID = MOD_USER_ID;
    }

    public String getSAL_CHRG_CD() {
        return SAL_CHRG_CD;
    }

    public void setSAL_CHRG_CD(String SAL_CHRG_CD) {
        this.SAL_CHRG_CD = SAL_CHRG_CD;
    }

    public String getLEND_SAL_CHRG_CD() {
        return LEND_SAL_CHRG_CD;
    }

    public void setLEND_SAL_CHRG_CD(String LEND_SAL_CHRG_CD) {
        this.LEND_SAL_CHRG_CD = LEND_SAL_CHRG_CD;
    }

    public String getLEND_SAL_CHRG_NM() {
        return LEND_SAL_CHRG_NM;
    }

    public void setLEND_SAL_CHRG_NM(String LEND_SAL_CHRG_NM) {
        this.LEND_SAL_CHRG_NM = LEND_SAL_CHRG_NM;
    }

    /**
     * Returns null unless setTAG_ID has been called, because neither constructor assigns TAG_ID.
     */
    public String getTAG_ID() {
        return TAG_ID;
    }

    public void setTAG_ID(String tAG_ID) {
        this.TAG_ID = tAG_ID;
    }
}
