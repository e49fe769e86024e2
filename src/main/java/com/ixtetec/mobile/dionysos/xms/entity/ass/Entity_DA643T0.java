/*
 * Carries one record of twenty-eight fields: twenty-seven Strings and a single long count,
 * ITM_CNT. An instance is made either empty, with every String set to an empty string and ITM_CNT
 * left at 0, or filled in one call through the twenty-eight-argument constructor. Getters and
 * setters then pass values in and out unchanged, with no checks and no field derived from another.
 * Values such as REQ_DT, INS_DTTM and VIST_REQ_TM are plain text, so their format is whatever the
 * caller supplies.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_DA643T0 {
    private String NODE_CODE;    // 노드코드
    private String REQ_DT;       // A/S 접수일자
    private String REQ_NO;       // A/S 접수번호
    private String CUST_NM;
    private String REQR_NM;
    private String REQ_CUST_CD;  // A/S 요청고객코드
    private String TEL_NO;
    private String REQ_FG;
    private String REQ_FG_NM;
    /**
     * ITM_CNT is the only non-String field. As a primitive long it can never be null, and it reads
     * 0 until a value is assigned.
     */
    private long   ITM_CNT;
    private String REQ_CNTS1;
    private String REQ_CNTS2;
    private String REQ_CNTS3;
    private String PROG_STAT;
    /**
     * VIST_REQ_DT and VIST_REQ_TM are separate strings; nothing here combines or validates them
     * together.
     */
    private String VIST_REQ_DT;
    private String VIST_REQ_TM;
    private String INS_PGMM_ID;
    /**
     * The INS_ and MOD_ fields are ordinary settable strings; this class never fills them on its
     * own.
     */
    private String INS_DTTM;
    private String INS_USER_ID;
    private String MOD_DTTM;
    private String MOD_USER_ID;
    private String TEAM_NM;
    private String SAL_CHRG_CD;
    private String SAL_CHRG_NM;
    /**
     * Each code and name pair, such as CHAIN_STORE_CD with CHAIN_STORE_NM or SAL_CHRG_CD with
     * SAL_CHRG_NM, is stored independently, so changing one never updates the other.
     */
    private String CHAIN_STORE_CD;
    private String CHAIN_STORE_NM;
    private String BIZPLC_ADDR;
    private String BIZR_REG_NO;

    /**
     * ITM_CNT is not assigned here, so a fresh instance reports 0 for it while every String getter
     * returns an empty string.
     */
    public Entity_DA643T0() {
        NODE_CODE = "";
        REQ_DT = "";
        REQ_NO = "";
        REQ_CUST_CD = "";
        CUST_NM = "";
        REQR_NM = "";
        TEL_NO = "";
        REQ_FG = "";
        REQ_FG_NM = "";
        REQ_CNTS1 = "";
        REQ_CNTS2 = "";
        REQ_CNTS3 = "";
        PROG_STAT = "";
        VIST_REQ_DT = "";
        VIST_REQ_TM = "";
        INS_PGMM_ID = "";
        INS_DTTM = "";
        INS_USER_ID = "";
        MOD_DTTM = "";
        MOD_USER_ID = "";
        TEAM_NM = "";
        SAL_CHRG_CD = "";
        SAL_CHRG_NM = "";
        CHAIN_STORE_CD = "";
        CHAIN_STORE_NM = "";
        BIZPLC_ADDR = "";
        BIZR_REG_NO = "";
    }

    /**
     * Parameter order differs from field order: REQ_CUST_CD is fourth, ahead of CUST_NM and
     * REQR_NM, although the fields declare it after them. Callers must therefore follow this
     * signature, not the field list. ITM_CNT, a long, is tenth. Any two of the String parameters
     * can be swapped without a compile error.
     */
    public Entity_DA643T0(String NODE_CODE, // 노드코드
                          String REQ_DT,  // A/S 접수일자
                          String REQ_NO,  // A/S 접수번호
                          String REQ_CUST_CD,  // A/S 요청고객코드
                          String CUST_NM,
                          String REQR_NM,
                          String TEL_NO,
                          String REQ_FG,
                          String REQ_FG_NM,
                          long ITM_CNT,
                          String REQ_CNTS1,
                          String REQ_CNTS2,
                          String REQ_CNTS3,
                          String PROG_STAT,
                          String VIST_REQ_DT,
                          String VIST_REQ_TM,
                          String INS_PGMM_ID,
                          String INS_DTTM,
                          String INS_USER_ID,
                          String MOD_DTTM,
                          String MOD_USER_ID,
                          String TEAM_NM,
                          String SAL_CHRG_CD,
                          String SAL_CHRG_NM,
                          String CHAIN_STORE_CD,
                          String CHAIN_STORE_NM,
                          String BIZPLC_ADDR,
                          String BIZR_REG_NO) {
        // Every argument is stored as given, so a null passed here stays null, unlike the
        // empty-string defaults of the no-argument constructor.
        this.NODE_CODE      =  NODE_CODE; // 노드코드
        this.REQ_DT         =  REQ_DT;  // A/S 접수일자
        this.REQ_NO         =  REQ_NO;  // A/S 접수번호
        this.REQ_CUST_CD    =  REQ_CUST_CD;  // A/S 요청고객코드
        this.CUST_NM        =  CUST_NM;
        this.REQR_NM        =  REQR_NM;
        this.TEL_NO         =  TEL_NO;
        this.REQ_FG         =  REQ_FG;
        this.REQ_FG_NM      =  REQ_FG_NM;
        this.ITM_CNT        =  ITM_CNT;
        this.REQ_CNTS1      =  REQ_CNTS1;
        this.REQ_CNTS2      =  REQ_CNTS2;
        this.REQ_CNTS3      =  REQ_CNTS3;
        this.PROG_STAT      =  PROG_STAT;
        this.VIST_REQ_DT    =  VIST_REQ_DT;
        this.VIST_REQ_TM    =  VIST_REQ_TM;
        this.INS_PGMM_ID    =  INS_PGMM_ID;
        this.INS_DTTM       =  INS_DTTM;
        this.INS_USER_ID    =  INS_USER_ID;
        this.MOD_DTTM       =  MOD_DTTM;
        this.MOD_USER_ID    =  MOD_USER_ID;
        this.TEAM_NM        =  TEAM_NM;
        this.SAL_CHRG_CD    =  SAL_CHRG_CD;
        this.SAL_CHRG_NM    =  SAL_CHRG_NM;
        this.CHAIN_STORE_CD =  CHAIN_STORE_CD;
        this.CHAIN_STORE_NM =  CHAIN_STORE_NM;
        this.BIZPLC_ADDR    =  BIZPLC_ADDR;
        this.BIZR_REG_NO    =  BIZR_REG_NO;
    }

    public String getNODE_CODE() {
        return NODE_CODE;
    }

    public void setNODE_CODE(String NODE_CODE) {
        this.NODE_CODE = NODE_CODE;
    }

    public String getREQ_DT() {
        return REQ_DT;
    }

    public void setREQ_DT(String REQ_DT) {
        this.REQ_DT = REQ_DT;
    }

    public String getREQ_NO() {
        return REQ_NO;
    }

    public void setREQ_NO(String REQ_NO) {
        this.REQ_NO = REQ_NO;
    }

    public String getREQ_CUST_CD() {
        return REQ_CUST_CD;
    }

    public void setREQ_CUST_CD(String REQ_CUST_CD) {
        this.REQ_CUST_CD = REQ_CUST_CD;
    }

    public String getCUST_NM() {
        return CUST_NM;
    }

    public void setCUST_NM(String CUST_NM) {
        this.CUST_NM = CUST_NM;
    }

    public String getREQR_NM() {
        return REQR_NM;
    }

    public void setREQR_NM(String REQR_NM) {
        this.REQR_NM = REQR_NM;
    }

    public String getTEL_NO() {
        return TEL_NO;
    }

    public void setTEL_NO(String TEL_NO) {
        this.TEL_NO = TEL_NO;
    }

    public String getREQ_FG() {
        return REQ_FG;
    }

    /**
     * Setting REQ_FG does not change REQ_FG_NM; callers keep the two in step themselves.
     */
    public void setREQ_FG(String REQ_FG) {
        this.REQ_FG = REQ_FG;
    }

    public String getREQ_FG_NM() {
        return REQ_FG_NM;
    }

    public void setREQ_FG_NM(String REQ_FG_NM) {
        this.REQ_FG_NM = REQ_FG_NM;
    }

    /**
     * Returns the stored count unchanged. setITM_CNT accepts any long, negative values included,
     * since nothing here checks the range.
     */
    public long getITM_CNT() {
        return ITM_CNT;
    }

    public void setITM_CNT(long ITM_CNT) {
        this.ITM_CNT = ITM_CNT;
    }

    public String getREQ_CNTS1() {
        return REQ_CNTS1;
    }

    public void setREQ_CNTS1(String REQ_CNTS1) {
        this.REQ_CNTS1 = REQ_CNTS1;
    }

    public String getREQ_CNTS2() {
        return REQ_CNTS2;
    }

    public void setREQ_CNTS2(String REQ_CNTS2) {
        this.REQ_CNTS2 = REQ_CNTS2;
    }

    public String getREQ_CNTS3() {
        return REQ_CNTS3;
    }

    public void setREQ_CNTS3(String REQ_CNTS3) {
        this.REQ_CNTS3 = REQ_CNTS3;
    }

    public String getPROG_STAT() {
        return PROG_STAT;
    }

    /**
     * Any string is accepted, so no set of allowed status values is checked in this class.
     */
    public void setPROG_STAT(String PROG_STAT) {
        this.PROG_STAT = PROG_STAT;
    }

    public String getVIST_REQ_DT() {
        return VIST_REQ_DT;
    }

    public void setVIST_REQ_DT(String VIST_REQ_DT) {
        this.VIST_REQ_DT = VIST_REQ_DT;
    }

    public String getVIST_REQ_TM() {
        return VIST_REQ_TM;
    }

    public void setVIST_REQ_TM(String VIST_REQ_TM) {
        this.VIST_REQ_TM = VIST_REQ_TM;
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

    public String getTEAM_NM() {
        return TEAM_NM;
    }

    public void setTEAM_NM(String TEAM_NM) {
        this.TEAM_NM = TEAM_NM;
    }

    public String getSAL_CHRG_CD() {
        return SAL_CHRG_CD;
    }

    public void setSAL_CHRG_CD(String SAL_CHRG_CD) {
        this.SAL_CHRG_CD = SAL_CHRG_CD;
    }

    public String getSAL_CHRG_NM() {
        return SAL_CHRG_NM;
    }

    public void setSAL_CHRG_NM(String SAL_CHRG_NM) {
        this.SAL_CHRG_NM = SAL_CHRG_NM;
    }

    public String getCHAIN_STORE_CD() {
        return CHAIN_STORE_CD;
    }

    public void setCHAIN_STORE_CD(String CHAIN_STORE_CD) {
        this.CHAIN_STORE_CD = CHAIN_STORE_CD;
    }

    public String getCHAIN_STORE_NM() {
        return CHAIN_STORE_NM;
    }

    public void setCHAIN_STORE_NM(String CHAIN_STORE_NM) {
        this.CHAIN_STORE_NM = CHAIN_STORE_NM;
    }

    public String getBIZPLC_ADDR() {
        return BIZPLC_ADDR;
    }

    public void setBIZPLC_ADDR(String BIZPLC_ADDR) {
        this.BIZPLC_ADDR = BIZPLC_ADDR;
    }

    public String getBIZR_REG_NO() {
        return BIZR_REG_NO;
    }

    public void setBIZR_REG_NO(String BIZR_REG_NO) {
        this.BIZR_REG_NO = BIZR_REG_NO;
    }
}
