/*
 * Describes one sale or lending line item: a flag, a sequence number, item code and name, unit and
 * use flags with their names, int box, bottle, stock and obtained counts, and a long total. It
 * owns a list of label-and-amount detail rows. TOT_AMT is stored as given and is not summed from
 * SALE_DETAIL, so callers keep the two in agreement.
 */
package com.ixtetec.mobile.dionysos.xms.entity.invoice;

import java.util.ArrayList;

public class Entity_InvoiceSaleMaster {

    /**
     * All strings default to empty and all counts to 0, so an unfilled row reads as blank with
     * zero quantities.
     */
    private String  SAL_LEND_FG="";
    private int     SAL_SEQNO=0;
    private String  ITM_CD="";
    private String  ITM_NM="";
    private String  STND="";
    private String  UT="";
    private String  UT_NM="";
    private String  UZ_FG="";
    private String  UZ_FG_NM="";
    private int     BOX_QTY=0;
    private int     BOTL_QTY=0;
    private int     STOCK_QTY=0;
    private int     OBTIN_QTY=0;
    private long    TOT_AMT=0;

    /**
     * Starts as an empty, non-null list so callers can add details straight away.
     */
    private ArrayList<Entity_InvoiceSaleDetail> SALE_DETAIL = new ArrayList<>();

    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    public String getSAL_LEND_FG() {
        return SAL_LEND_FG;
    }

    public void setSAL_LEND_FG(String SAL_LEND_FG) {
        this.SAL_LEND_FG = SAL_LEND_FG;
    }

    public int getSAL_SEQNO() {
        return SAL_SEQNO;
    }

    public void setSAL_SEQNO(int SAL_SEQNO) {
        this.SAL_SEQNO = SAL_SEQNO;
    }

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

    public String getUT() {
        return UT;
    }

    public void setUT(String UT) {
        this.UT = UT;
    }

    public String getUT_NM() {
        return UT_NM;
    }

    public void setUT_NM(String UT_NM) {
        this.UT_NM = UT_NM;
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

    public int getSTOCK_QTY() {
        return STOCK_QTY;
    }

    public void setSTOCK_QTY(int STOCK_QTY) {
        this.STOCK_QTY = STOCK_QTY;
    }

    public int getOBTIN_QTY() {
        return OBTIN_QTY;
    }

    public void setOBTIN_QTY(int OBTIN_QTY) {
        this.OBTIN_QTY = OBTIN_QTY;
    }

    /**
     * Hands back the live list, not a copy, so changes made through it affect this master.
     */
    public ArrayList<Entity_InvoiceSaleDetail> getSALE_DETAIL() {
        return SALE_DETAIL;
    }

    /**
     * Stores the given reference as is; null is accepted and would then be returned by the getter.
     */
    public void setSALE_DETAIL(ArrayList<Entity_InvoiceSaleDetail> SALE_DETAIL) {
        this.SALE_DETAIL = SALE_DETAIL;
    }
}
