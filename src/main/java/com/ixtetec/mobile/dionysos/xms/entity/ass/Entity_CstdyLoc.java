/*
 * Holds four String fields, LV, CSTDY_LOC_CD, CSTDY_LOC_NM and UPP_CSTDY_LOC_CD, exposed through
 * plain getter and setter pairs with no validation.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_CstdyLoc {
    private String LV;
    private String CSTDY_LOC_CD;
    private String CSTDY_LOC_NM;
    private String UPP_CSTDY_LOC_CD;

    /**
     * Starts each field at an empty string so getters never return null on a new instance.
     */
    public Entity_CstdyLoc() {
        LV = "";
        CSTDY_LOC_CD = "";
        CSTDY_LOC_NM = "";
        UPP_CSTDY_LOC_CD = "";
    }

    /**
     * A null argument is stored as null, and since all four parameters are Strings, a misordered
     * call compiles without error.
     */
    public Entity_CstdyLoc(String LV, String CSTDY_LOC_CD, String CSTDY_LOC_NM, String UPP_CSTDY_LOC_CD) {
        this.LV = LV;
        this.CSTDY_LOC_CD = CSTDY_LOC_CD;
        this.CSTDY_LOC_NM = CSTDY_LOC_NM;
        this.UPP_CSTDY_LOC_CD = UPP_CSTDY_LOC_CD;
    }

    public String getLV() {
        return LV;
    }

    public void setLV(String LV) {
        this.LV = LV;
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

    public String getUPP_CSTDY_LOC_CD() {
        return UPP_CSTDY_LOC_CD;
    }

    public void setUPP_CSTDY_LOC_CD(String UPP_CSTDY_LOC_CD) {
        this.UPP_CSTDY_LOC_CD = UPP_CSTDY_LOC_CD;
    }
}
