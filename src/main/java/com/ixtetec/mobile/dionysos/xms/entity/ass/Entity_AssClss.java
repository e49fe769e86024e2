/*
 * Holds one row of thirteen String fields, read and written through plain getter and setter pairs
 * with no checks or derived values. The no-argument constructor sets every field to an empty
 * string, so a new empty instance can be read without null checks. The full constructor stores its
 * arguments exactly as given, nulls included. Callers can build an instance empty and fill it
 * through setters, or build it in one positional call.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_AssClss {
    /**
     * All thirteen fields are Strings, and nothing in this class parses or checks their contents,
     * so any numeric or flag meaning is left to callers.
     */
    private String LV;
    private String PATH;
    private String NODE_CODE;
    private String ASS_CLSS_CD;
    private String CLSS_NM;
    private String UPP_ASS_CLSS_CD;
    private String INQ_ORD;
    private String CONN1;
    private String CONN2;
    private String CNT;
    private String P_ASS_CLSS_CD;
    private String STATE;
    private String YN_0004;

    /**
     * Uses empty strings rather than null so getters on a fresh instance can be compared with
     * equals or concatenated without guarding.
     */
    public Entity_AssClss() {
        LV = "";
        PATH = "";
        NODE_CODE = "";
        ASS_CLSS_CD = "";
        CLSS_NM = "";
        UPP_ASS_CLSS_CD = "";
        INQ_ORD = "";
        CONN1 = "";
        CONN2 = "";
        CNT = "";
        P_ASS_CLSS_CD = "";
        STATE = "";
        YN_0004 = "";
    }

    /**
     * Arguments map to fields in declaration order, from LV to YN_0004. Because all thirteen share
     * one type, swapping two arguments still compiles, and a null argument stays null, unlike the
     * empty-string defaults above.
     */
    public Entity_AssClss(
            String LV,
            String PATH,
            String NODE_CODE,
            String ASS_CLSS_CD,
            String CLSS_NM,
            String UPP_ASS_CLSS_CD,
            String INQ_ORD,
            String CONN1,
            String CONN2,
            String CNT,
            String P_ASS_CLSS_CD,
            String STATE,
            String YN_0004) {
        this.LV = LV;
        this.PATH = PATH;
        this.NODE_CODE = NODE_CODE;
        this.ASS_CLSS_CD = ASS_CLSS_CD;
        this.CLSS_NM = CLSS_NM;
        this.UPP_ASS_CLSS_CD = UPP_ASS_CLSS_CD;
        this.INQ_ORD = INQ_ORD;
        this.CONN1 = CONN1;
        this.CONN2 = CONN2;
        this.CNT = CNT;
        this.P_ASS_CLSS_CD = P_ASS_CLSS_CD;
        this.STATE = STATE;
        this.YN_0004 = YN_0004;
    }

    public String getLV() {
        return LV;
    }

    public void setLV(String LV) {
        this.LV = LV;
    }

    public String getPATH() {
        return PATH;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }

    public String getNODE_CODE() {
        return NODE_CODE;
    }

    public void setNODE_CODE(String NODE_CODE) {
        this.NODE_CODE = NODE_CODE;
    }

    public String getASS_CLSS_CD() {
        return ASS_CLSS_CD;
    }

    public void setASS_CLSS_CD(String ASS_CLSS_CD) {
        this.ASS_CLSS_CD = ASS_CLSS_CD;
    }

    public String getCLSS_NM() {
        return CLSS_NM;
    }

    public void setCLSS_NM(String CLSS_NM) {
        this.CLSS_NM = CLSS_NM;
    }

    public String getUPP_ASS_CLSS_CD() {
        return UPP_ASS_CLSS_CD;
    }

    public void setUPP_ASS_CLSS_CD(String UPP_ASS_CLSS_CD) {
        this.UPP_ASS_CLSS_CD = UPP_ASS_CLSS_CD;
    }

    public String getINQ_ORD() {
        return INQ_ORD;
    }

    public void setINQ_ORD(String INQ_ORD) {
        this.INQ_ORD = INQ_ORD;
    }

    public String getCONN1() {
        return CONN1;
    }

    public void setCONN1(String CONN1) {
        this.CONN1 = CONN1;
    }

    public String getCONN2() {
        return CONN2;
    }

    public void setCONN2(String CONN2) {
        this.CONN2 = CONN2;
    }

    public String getCNT() {
        return CNT;
    }

    public void setCNT(String CNT) {
        this.CNT = CNT;
    }

    public String getP_ASS_CLSS_CD() {
        return P_ASS_CLSS_CD;
    }

    public void setP_ASS_CLSS_CD(String p_ASS_CLSS_CD) {
        this.P_ASS_CLSS_CD = p_ASS_CLSS_CD;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        this.STATE = sTATE;
    }

    public String getYN_0004() {
        return YN_0004;
    }

    public void setYN_0004(String YN_0004) {
        this.YN_0004 = YN_0004;
    }
}
