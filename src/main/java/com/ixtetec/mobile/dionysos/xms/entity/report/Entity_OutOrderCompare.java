/*
 * Holds one item row for an order comparison listing: an item code, a name, a spec string, and a
 * category code with its name. It also holds box and single-unit quantities at three levels:
 * per-item sum, row and total. The class has only getters and setters, with no logic.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

public class Entity_OutOrderCompare {
    /**
     * Unlike the other report entities, these strings have no initializer, so their getters return
     * null until they are set.
     */
    private String ITM_CD; // 품목코드
    private String ITM_NM; // 품목명
    private String STND; // 규격
    private String UZ_FG; // 구분
    private String UZ_FG_NM; // 구분명
    /**
     * The per-item sums, the row values and the TOTAL_ fields are stored independently, and no
     * method derives one level from another.
     */
    private int SUM_BOX_QTY; // 품목별 집계 박스 수량
    private int SUM_BOTL_QTY; // 품목별 집계 낱개 수량
    /**
     * Boxes and single units are kept as separate counts. Nothing here converts units into boxes
     * or carries over between them, so both must be read together to get a full quantity.
     */
    private int BOX_QTY; // 박스 수량
    private int BOTL_QTY; // 낱개 수량

    private int TOTAL_BOX_QTY; // 박스 총 수량
    private int TOTAL_BOTL_QTY; // 낱개 총 수량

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

    public String getUZ_FG() {
        return UZ_FG;
    }

    public void setUZ_FG(String UZ_FG) {
        this.UZ_FG = UZ_FG;
    }

    public String getUZ_FG_NM() {
        return UZ_FG_NM;
    }

    public void setUZ_FG_NM(String UZ_FG_NM) {
        this.UZ_FG_NM = UZ_FG_NM;
    }

    public int getSUM_BOX_QTY() {
        return SUM_BOX_QTY;
    }

    public void setSUM_BOX_QTY(int SUM_BOX_QTY) {
        this.SUM_BOX_QTY = SUM_BOX_QTY;
    }

    public int getSUM_BOTL_QTY() {
        return SUM_BOTL_QTY;
    }

    public void setSUM_BOTL_QTY(int SUM_BOTL_QTY) {
        this.SUM_BOTL_QTY = SUM_BOTL_QTY;
    }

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

    public int getTOTAL_BOX_QTY() {
        return TOTAL_BOX_QTY;
    }

    public void setTOTAL_BOX_QTY(int TOTAL_BOX_QTY) {
        this.TOTAL_BOX_QTY = TOTAL_BOX_QTY;
    }

    public int getTOTAL_BOTL_QTY() {
        return TOTAL_BOTL_QTY;
    }

    public void setTOTAL_BOTL_QTY(int TOTAL_BOTL_QTY) {
        this.TOTAL_BOTL_QTY = TOTAL_BOTL_QTY;
    }
}
