/*
 * Holds one detail line of twenty fields: fifteen Strings, the int values AS_NO, SEQ_NO and QTY,
 * and the long values UTPRI and AMT. The no-argument constructor empties fourteen Strings and
 * leaves TAG_ID null and the numbers at 0. The copy constructor duplicates another instance field
 * by field, so later setter calls on the copy leave the source unchanged. Getters and setters pass
 * values straight through, and AMT is stored as given rather than computed here.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_DA645T1 {
    private String NODE_CODE;
    private String ASS_CD;
    private String ASS_NM;
    private String MGMT_ASS_CD;
    private String AS_DT;
    /**
     * AS_NO is an int here but a String in Entity_DA645T0, so moving the value between the two
     * classes needs an explicit conversion.
     */
    private int AS_NO;
    private int SEQ_NO;
    private String PARTS_CD;
    private String PARTS_NM;
    private String AS_CNTS;
    /**
     * QTY, UTPRI and AMT are independent. For example, setting QTY to 3 and UTPRI to 1000 leaves
     * AMT at whatever was last set, not 3000.
     */
    private int QTY;
    private long UTPRI;
    private long AMT;
    private String DESCR;
    private String INS_PGMM_ID;
    private String INS_DTTM;
    private String INS_USER_ID;
    private String MOD_DTTM;
    private String MOD_USER_ID;
    private String TAG_ID;

    /**
     * TAG_ID is not set, so getTAG_ID returns null on a fresh instance, and AS_NO, SEQ_NO, QTY,
     * UTPRI and AMT start at 0.
     */
    public Entity_DA645T1() {
        NODE_CODE = "";
        ASS_CD = "";
        ASS_NM = "";
        MGMT_ASS_CD = "";
        AS_DT = "";
        PARTS_CD = "";
        PARTS_NM = "";
        AS_CNTS = "";
        DESCR = "";
        INS_PGMM_ID = "";
        INS_DTTM = "";
        INS_USER_ID = "";
        MOD_DTTM = "";
        MOD_USER_ID = "";
    }

    /**
     * Copies all twenty fields from new_rec, which must not be null or the first field read throws
     * NullPointerException. The copied String references are shared, but Strings are immutable and
     * each instance has its own fields, so a setter on one instance never changes the other.
     */
    public Entity_DA645T1(Entity_DA645T1 new_rec) {
        this.NODE_CODE   = new_rec.NODE_CODE;
        this.ASS_CD      = new_rec.ASS_CD;
        this.ASS_NM      = new_rec.ASS_NM;
        this.MGMT_ASS_CD = new_rec.MGMT_ASS_CD;
        this.AS_DT       = new_rec.AS_DT;
        this.AS_NO       = new_rec.AS_NO;
        this.SEQ_NO      = new_rec.SEQ_NO;
        this.PARTS_CD    = new_rec.PARTS_CD;
        this.PARTS_NM    = new_rec.PARTS_NM;
        this.AS_CNTS     = new_rec.AS_CNTS;
        this.QTY         = new_rec.QTY;
        this.UTPRI       = new_rec.UTPRI;
        this.AMT         = new_rec.AMT;
        this.DESCR       = new_rec.DESCR;
        this.INS_PGMM_ID = new_rec.INS_PGMM_ID;
        this.INS_DTTM    = new_rec.INS_DTTM;
        this.INS_USER_ID = new_rec.INS_USER_ID;
        this.MOD_DTTM    = new_rec.MOD_DTTM;
        this.MOD_USER_ID = new_rec.MOD_USER_ID;
        this.TAG_ID      = new_rec.TAG_ID;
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

    public String getAS_DT() {
        return AS_DT;
    }

    public void setAS_DT(String AS_DT) {
        this.AS_DT = AS_DT;
    }

    public int getAS_NO() {
        return AS_NO;
    }

    public void setAS_NO(int AS_NO) {
        this.AS_NO = AS_NO;
    }

    public int getSEQ_NO() {
        return SEQ_NO;
    }

    public void setSEQ_NO(int SEQ_NO) {
        this.SEQ_NO = SEQ_NO;
    }

    public String getPARTS_CD() {
        return PARTS_CD;
    }

    public void setPARTS_CD(String PARTS_CD) {
        this.PARTS_CD = PARTS_CD;
    }

    public String getPARTS_NM() {
        return PARTS_NM;
    }

    public void setPARTS_NM(String PARTS_NM) {
        this.PARTS_NM = PARTS_NM;
    }

    public String getAS_CNTS() {
        return AS_CNTS;
    }

    public void setAS_CNTS(String AS_CNTS) {
        this.AS_CNTS = AS_CNTS;
    }

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public long getUTPRI() {
        return UTPRI;
    }

    public void setUTPRI(long UTPRI) {
        this.UTPRI = UTPRI;
    }

    public long getAMT() {
        return AMT;
    }

    public void setAMT(long AMT) {
        this.AMT = AMT;
    }

    public String getDESCR() {
        return DESCR;
    }

    public void setDESCR(String DESCR) {
        this.DESCR = DESCR;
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

    public String getTAG_ID() {
        return TAG_ID;
    }

    public void setTAG_ID(String tAG_ID) {
        this.TAG_ID = tAG_ID;
    }
}
