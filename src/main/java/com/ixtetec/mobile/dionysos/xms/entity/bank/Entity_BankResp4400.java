/*
 * Mutable reply bean for the daily total: error codes and a message, then paired count and amount
 * fields for the total, card, cash, credit and cancel lines, plus a fee, a real amount and a job
 * flag. Every field is a String with no default, so any field the sender leaves unset reads as
 * null. The bean does no arithmetic and does not check that the parts add up to TOT_AMT or
 * TOT_CNT. Callers that need numbers must parse the text themselves and handle null or empty
 * values.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

/**
 * Reply of the daily total (4400); counts and amounts are digit strings.
 */
public class Entity_BankResp4400 {
    /**
     * ERR_CD and ERR_MSG sit beside a separate BANK_ERR_CD, so one reply can carry two distinct
     * error codes; neither is read here.
     */
    private String ERR_CD;
    private String ERR_MSG;
    private String BANK_ERR_CD;
    /**
     * The totals are split into supply, VAT, GRNT and RETRV amounts, each kept exactly as
     * received.
     */
    private String TOT_SUPP_AMT;
    private String TOT_VAT_AMT;
    private String TOT_GRNT_AMT;
    private String TOT_RETRV_AMT;
    /**
     * Count and amount pairs follow: TOT, CARD, CASH, CRDT and CANCEL each have a _CNT and an _AMT
     * field, and each is set independently.
     */
    private String TOT_CNT;
    private String TOT_AMT;
    private String CARD_CNT;
    private String CARD_AMT;
    private String CASH_CNT;
    private String CASH_AMT;
    private String CRDT_CNT;
    private String CRDT_AMT;
    private String CANCEL_CNT;
    private String CANCEL_AMT;
    /**
     * TOT_FEE, TOT_REAL_AMT and JOB_FG close the reply; like the rest they are plain strings
     * stored without validation.
     */
    private String TOT_FEE;
    private String TOT_REAL_AMT;
    private String JOB_FG;

    public Entity_BankResp4400() { }

    public String getERR_CD() { return ERR_CD; }

    public void setERR_CD(String ERR_CD) { this.ERR_CD = ERR_CD; }

    public String getERR_MSG() { return ERR_MSG; }

    public void setERR_MSG(String ERR_MSG) { this.ERR_MSG = ERR_MSG; }

    public String getBANK_ERR_CD() { return BANK_ERR_CD; }

    public void setBANK_ERR_CD(String BANK_ERR_CD) { this.BANK_ERR_CD = BANK_ERR_CD; }

    public String getTOT_SUPP_AMT() { return TOT_SUPP_AMT; }

    public void setTOT_SUPP_AMT(String TOT_SUPP_AMT) { this.TOT_SUPP_AMT = TOT_SUPP_AMT; }

    public String getTOT_VAT_AMT() { return TOT_VAT_AMT; }

    public void setTOT_VAT_AMT(String TOT_VAT_AMT) { this.TOT_VAT_AMT = TOT_VAT_AMT; }

    public String getTOT_GRNT_AMT() { return TOT_GRNT_AMT; }

    public void setTOT_GRNT_AMT(String TOT_GRNT_AMT) { this.TOT_GRNT_AMT = TOT_GRNT_AMT; }

    public String getTOT_RETRV_AMT() { return TOT_RETRV_AMT; }

    public void setTOT_RETRV_AMT(String TOT_RETRV_AMT) { this.TOT_RETRV_AMT = TOT_RETRV_AMT; }

    public String getTOT_CNT() { return TOT_CNT; }

    public void setTOT_CNT(String TOT_CNT) { this.TOT_CNT = TOT_CNT; }

    public String getTOT_AMT() { return TOT_AMT; }

    public void setTOT_AMT(String TOT_AMT) { this.TOT_AMT = TOT_AMT; }

    public String getCARD_CNT() { return CARD_CNT; }

    public void setCARD_CNT(String CARD_CNT) { this.CARD_CNT = CARD_CNT; }

    public String getCARD_AMT() { return CARD_AMT; }

    public void setCARD_AMT(String CARD_AMT) { this.CARD_AMT = CARD_AMT; }

    public String getCASH_CNT() { return CASH_CNT; }

    public void setCASH_CNT(String CASH_CNT) { this.CASH_CNT = CASH_CNT; }

    public String getCASH_AMT() { return CASH_AMT; }

    public void setCASH_AMT(String CASH_AMT) { this.CASH_AMT = CASH_AMT; }

    public String getCRDT_CNT() { return CRDT_CNT; }

    public void setCRDT_CNT(String CRDT_CNT) { this.CRDT_CNT = CRDT_CNT; }

    public String getCRDT_AMT() { return CRDT_AMT; }

    public void setCRDT_AMT(String CRDT_AMT) { this.CRDT_AMT = CRDT_AMT; }

    public String getCANCEL_CNT() { return CANCEL_CNT; }

    public void setCANCEL_CNT(String CANCEL_CNT) { this.CANCEL_CNT = CANCEL_CNT; }

    public String getCANCEL_AMT() { return CANCEL_AMT; }

    public void setCANCEL_AMT(String CANCEL_AMT) { this.CANCEL_AMT = CANCEL_AMT; }

    public String getTOT_FEE() { return TOT_FEE; }

    public void setTOT_FEE(String TOT_FEE) { this.TOT_FEE = TOT_FEE; }

    public String getTOT_REAL_AMT() { return TOT_REAL_AMT; }

    public void setTOT_REAL_AMT(String TOT_REAL_AMT) { this.TOT_REAL_AMT = TOT_REAL_AMT; }

    public String getJOB_FG() { return JOB_FG; }

    public void setJOB_FG(String JOB_FG) { this.JOB_FG = JOB_FG; }
}
