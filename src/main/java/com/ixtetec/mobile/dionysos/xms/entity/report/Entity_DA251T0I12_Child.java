/*
 * Holds one named amount, an item name paired with a long value; the no-argument constructor
 * leaves the name empty and the value zero, and the two-argument one sets both.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

public class Entity_DA251T0I12_Child {

    /**@Note
     * 해당 항목명
     */
    private String AMT_NM = "";

    /**@Note
     * 해당 항목에 대한 값
     */
    private long AMT = 0;

    public Entity_DA251T0I12_Child() {
    }

    public Entity_DA251T0I12_Child(String AMT_NM, long AMT) {
        this.AMT_NM = AMT_NM;
        this.AMT = AMT;
    }

    public String getAMT_NM() {
        return AMT_NM;
    }

    public void setAMT_NM(String AMT_NM) {
        this.AMT_NM = AMT_NM;
    }

    public long getAMT() {
        return AMT;
    }

    public void setAMT(long AMT) {
        this.AMT = AMT;
    }
}
