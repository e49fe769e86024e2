/*
 * Holds one customer header row for the receivables detail report: customer code and name, a
 * single long total, and the child rows listed under that customer. The total field CRD_AMT can be
 * written by either setCRD_AMT or setTOT_AMT, and whichever runs later wins. Child rows start as
 * an empty list.
 */
package com.ixtetec.mobile.dionysos.xms.entity.report;

import java.util.ArrayList;

/**@Note
 * [거래처별 미수금 상세 리포트] - 헤더 GroupView 데이터 구조
 *
 */
public class Entity_DA251T0I11_Group {

    /// 거래처코드
    private String CUST_CD = "";
    /// 거래처명
    private String CUST_NM = "";
    /// 전체합계
    private long CRD_AMT = 0;
    /// 차일드배열 - 전표구조
    private ArrayList<Entity_DA251T0I11_Child> CHILD = new ArrayList<>();

    /**
     * Returns the list itself, so rows a caller adds through it belong to this group.
     */
    public ArrayList<Entity_DA251T0I11_Child> getCHILD() {
        return CHILD;
    }

    public void setCHILD(ArrayList<Entity_DA251T0I11_Child> CHILD) {
        this.CHILD = CHILD;
    }

    public void setCRD_AMT(long CRD_AMT) {
        this.CRD_AMT = CRD_AMT;
    }

    public String getCUST_CD() {
        return CUST_CD;
    }
    public void setCUST_CD(String CUST_CD) {
        this.CUST_CD = CUST_CD;
    }

    public String getCUST_NM() {
        return CUST_NM;
    }
    public void setCUST_NM(String CUST_NM) {
        this.CUST_NM = CUST_NM;
    }

    public long getCRD_AMT() {
        return CRD_AMT;
    }

    /// TOT_AMT 값을 CRD_AMT 에 저장
    public void setTOT_AMT(long TOT_AMT) {
        this.CRD_AMT = TOT_AMT;
    }
}
