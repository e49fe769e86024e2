/*
 * Describes one retrieved or lent item: its code, name, and vessel flag, int quantities, and long
 * amounts for guarantee, fee and total. It owns a list of label-and-amount detail rows. Nothing
 * here calculates anything: GRNT_AMT is not computed from GRNT_UTPRI and the quantities, and
 * FEE_AMT and TOT_AMT are not summed from their parts. Callers must fill every value and keep them
 * consistent. Quantities are int and money is long.
 */
package com.ixtetec.mobile.dionysos.xms.entity.invoice;

import java.util.ArrayList;

public class Entity_InvoiceRetrvMaster {

    private String  LEND_ITM_CD="";
    private String  LEND_ITM_NM="";
    private String  STND="";
    private String  VES_FG="";
    private String  VES_FG_NM="";
    /**
     * Sequence number and counts default to 0, so an unset row reads as zero items rather than
     * failing.
     */
    private int     RETRV_SEQ_NO=0;
    private int     OBTIN_QTY=0;
    private int     FULL_VES_QTY=0;
    private int     EMPTY_VES_QTY=0;
    private int     EMPTY_BOT_QTY=0;
    private long    GRNT_UTPRI=0;
    private long    GRNT_AMT=0;
    private long    FEE=0;
    /**
     * FEE_SUPP_AMT, FEE_VAT_AMT and FEE_AMT are stored independently. If a caller sets 1000 and
     * 100, FEE_AMT still reads 0 until it is set, for example to 1100.
     */
    private long    FEE_SUPP_AMT=0;
    private long    FEE_VAT_AMT=0;
    private long    FEE_AMT=0;
    private long    TOT_AMT=0;
    /**
     * Created eagerly, so a new master always starts with an empty, non-null list that callers can
     * append to.
     */
    private ArrayList<Entity_InvoiceRetrvDetail> RETRV_DETAIL = new ArrayList<>();


    public String getLEND_ITM_CD() {
        return LEND_ITM_CD;
    }

    public void setLEND_ITM_CD(String LEND_ITM_CD) {
        this.LEND_ITM_CD = LEND_ITM_CD;
    }

    public String getLEND_ITM_NM() {
        return LEND_ITM_NM;
    }

    public void setLEND_ITM_NM(String LEND_ITM_NM) {
        this.LEND_ITM_NM = LEND_ITM_NM;
    }

    public String getSTND() {
        return STND;
    }

    public void setSTND(String STND) {
        this.STND = STND;
    }

    public String getVES_FG() {
        return VES_FG;
    }

    public void setVES_FG(String VES_FG) {
        this.VES_FG = VES_FG;
    }

    public String getVES_FG_NM() {
        return VES_FG_NM;
    }

    public void setVES_FG_NM(String VES_FG_NM) {
        this.VES_FG_NM = VES_FG_NM;
    }

    public int getRETRV_SEQ_NO() {
        return RETRV_SEQ_NO;
    }

    public void setRETRV_SEQ_NO(int RETRV_SEQ_NO) {
        this.RETRV_SEQ_NO = RETRV_SEQ_NO;
    }

    public int getOBTIN_QTY() {
        return OBTIN_QTY;
    }

    public void setOBTIN_QTY(int OBTIN_QTY) {
        this.OBTIN_QTY = OBTIN_QTY;
    }

    public int getFULL_VES_QTY() {
        return FULL_VES_QTY;
    }

    public void setFULL_VES_QTY(int FULL_VES_QTY) {
        this.FULL_VES_QTY = FULL_VES_QTY;
    }

    public int getEMPTY_VES_QTY() {
        return EMPTY_VES_QTY;
    }

    public void setEMPTY_VES_QTY(int EMPTY_VES_QTY) {
        this.EMPTY_VES_QTY = EMPTY_VES_QTY;
    }

    public int getEMPTY_BOT_QTY() {
        return EMPTY_BOT_QTY;
    }

    public void setEMPTY_BOT_QTY(int EMPTY_BOT_QTY) {
        this.EMPTY_BOT_QTY = EMPTY_BOT_QTY;
    }

    public long getGRNT_UTPRI() {
        return GRNT_UTPRI;
    }

    public void setGRNT_UTPRI(long GRNT_UTPRI) {
        this.GRNT_UTPRI = GRNT_UTPRI;
    }

    public long getGRNT_AMT() {
        return GRNT_AMT;
    }

    public void setGRNT_AMT(long GRNT_AMT) {
        this.GRNT_AMT = GRNT_AMT;
    }

    public long getFEE() {
        return FEE;
    }

    public void setFEE(long FEE) {
        this.FEE = FEE;
    }

    public long getFEE_SUPP_AMT() {
        return FEE_SUPP_AMT;
    }

    public void setFEE_SUPP_AMT(long FEE_SUPP_AMT) {
        this.FEE_SUPP_AMT = FEE_SUPP_AMT;
    }

    public long getFEE_VAT_AMT() {
        return FEE_VAT_AMT;
    }

    public void setFEE_VAT_AMT(long FEE_VAT_AMT) {
        this.FEE_VAT_AMT = FEE_VAT_AMT;
    }

    public long getFEE_AMT() {
        return FEE_AMT;
    }

    public void setFEE_AMT(long FEE_AMT) {
        this.FEE_AMT = FEE_AMT;
    }

    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    /**
     * Returns the held list itself, not a copy. Adding to or removing from the result changes this
     * master's details directly.
     */
    public ArrayList<Entity_InvoiceRetrvDetail> getRETRV_DETAIL() {
        return RETRV_DETAIL;
    }

    /**
     * Replaces the list reference outright and keeps no copy. Later changes to the passed list
     * show through here, and passing null makes the getter return null.
     */
    public void setRETRV_DETAIL(ArrayList<Entity_InvoiceRetrvDetail> RETRV_DETAIL) {
        this.RETRV_DETAIL = RETRV_DETAIL;
    }
}
