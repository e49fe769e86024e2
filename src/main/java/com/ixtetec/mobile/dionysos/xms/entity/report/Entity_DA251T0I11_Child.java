package com.ixtetec.mobile.dionysos.xms.entity.report;

/**@Note
 * [거래처별 미수금 상세 리포트] - 상세 GridView 데이터 구조
 *
 */
public class Entity_DA251T0I11_Child {

    /// 전표단위, 번호들
    private String AMT_CD = "";
    /// 전표단위, 번호명
    private String AMT_NM = "";
    /// 해당 금액 (값)
    private long AMT = 0;

    /**
     * Sets all three fields at once. There is no no-argument constructor, so every child needs a
     * code, a name and an amount up front, and a null passed here is stored as it is.
     */
    public Entity_DA251T0I11_Child(String aMT_CD, String aMT_NM, long aMT)
    {
        this.AMT_CD = aMT_CD;
        this.AMT_NM = aMT_NM;
        this.AMT = aMT;
    }

    public String getAMT_CD() {
        return AMT_CD;
    }

    public void setAMT_CD(String aMT_CD) {
        this.AMT_CD = aMT_CD;
    }

    public String getAMT_NM() {
        return AMT_NM;
    }

    public void setAMT_NM(String aMT_NM) {
        this.AMT_NM = aMT_NM;
    }

    public long getAMT() {
        return AMT;
    }

    public void setAMT(long aMT) {
        this.AMT = aMT;
    }



}
