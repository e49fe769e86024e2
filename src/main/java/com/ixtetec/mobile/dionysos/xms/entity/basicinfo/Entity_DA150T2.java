/*
 * Mutable bean for one customer's sales settings. Every field is a String that defaults to "", so
 * a getter never returns null for a field nothing assigned. Only SAL_CHRG_CD through BIZ_ITM_NM
 * have setters. The remaining fields expose getters only, so their values change only through
 * direct writes to the package-private fields, since no method here assigns them.
 */
package com.ixtetec.mobile.dionysos.xms.entity.basicinfo;

/**
 * Sales settings of one customer (second block of da150t0e01_s01, seventh of _i01): staff, credit
 * and sales limits, billing and retrieval flags. Filled by BonaStringUtil.getJasonToEntity.
 */
public class Entity_DA150T2 {
    /**
     * The fields are package-private rather than private, so classes in the basicinfo package can
     * read and write them without the accessors.
     */
    String SAL_CHRG_CD = "";
    String SAL_CHRG_NM = "";
    String BIZ_ITM = "";
    String BIZ_ITM_NM = "";
    /**
     * From MGR on, each field has a getter but no setter; a value read here stays "" unless
     * something writes the field itself.
     */
    String MGR = "";
    String MGR_NM = "";
    String ADD_UTPRI_LVL = "";
    String BIZR_LCNS_DT = "";
    String CHAIN_STORE_NM = "";
    String COM_CHRGR_E_MAIL = "";
    String COM_CHRGR_NM = "";
    String COM_CHRGR_TEL_NO = "";
    /**
     * CRDT_LMT_AMT, MBER_MM_DUES and SAL_LMT_AMT hold amounts as text. The "" default is not a
     * number, so any parsing code must treat empty as absent before converting.
     */
    String CRDT_LMT_AMT = "";
    String CRDT_LMT_FG_NM = "";
    String DRINK_KIND_CARD_NO = "";
    String DRINK_KIND_LCNS_NO = "";
    String ELEC_DOC_EMAIL = "";
    /**
     * Fields ending in _YN are flags kept as plain text. The bean does not convert them, so
     * comparing one against any flag text fails while it still holds the "" default.
     */
    String FEE_CRDT_REFLCT_YN = "";
    String GRNTMN_OCCR_YN = "";
    String MBER_FG_NM = "";
    String MBER_MM_DUES = "";
    String RCPT_PROC_METHD_NM = "";
    String REGN_NM = "";
    String RETRV_FEE_OCCR_YN = "";
    String RETRV_FEE_VAT_OCCR_YN = "";
    String RETRV_RCPT_AUTO_REFLCT_YN = "";
    String SAL_COURS_NM = "";
    String SAL_LMT_AMT = "";
    String SAL_LMT_FG_NM = "";
    String TAX_BILL_PUB_FG_NM = "";
    String VES_CRDT_OCCR_YN = "";

    /**
     * Getter and setter pairs exist only for the first four fields. Passing null to one of these
     * setters replaces the "" default with null.
     */
    public String getSAL_CHRG_CD() {
        return SAL_CHRG_CD;
    }

    public void setSAL_CHRG_CD(String sAL_CHRG_CD) {
        SAL_CHRG_CD = sAL_CHRG_CD;
    }

    public String getSAL_CHRG_NM() {
        return SAL_CHRG_NM;
    }

    public void setSAL_CHRG_NM(String sAL_CHRG_NM) {
        SAL_CHRG_NM = sAL_CHRG_NM;
    }

    public String getBIZ_ITM() {
        return BIZ_ITM;
    }

    public void setBIZ_ITM(String bIZ_ITM) {
        BIZ_ITM = bIZ_ITM;
    }

    public String getBIZ_ITM_NM() {
        return BIZ_ITM_NM;
    }

    public void setBIZ_ITM_NM(String bIZ_ITM_NM) {
        BIZ_ITM_NM = bIZ_ITM_NM;
    }

    public String getMGR() {
        return MGR;
    }

    public String getMGR_NM() {
        return MGR_NM;
    }

    public String getADD_UTPRI_LVL() {
        return ADD_UTPRI_LVL;
    }

    public String getBIZR_LCNS_DT() {
        return BIZR_LCNS_DT;
    }

    public String getCHAIN_STORE_NM() {
        return CHAIN_STORE_NM;
    }

    public String getCOM_CHRGR_E_MAIL() {
        return COM_CHRGR_E_MAIL;
    }

    public String getCOM_CHRGR_NM() {
        return COM_CHRGR_NM;
    }

    public String getCOM_CHRGR_TEL_NO() {
        return COM_CHRGR_TEL_NO;
    }

    public String getCRDT_LMT_AMT() {
        return CRDT_LMT_AMT;
    }

    public String getCRDT_LMT_FG_NM() {
        return CRDT_LMT_FG_NM;
    }

    public String getDRINK_KIND_CARD_NO() {
        return DRINK_KIND_CARD_NO;
    }

    public String getDRINK_KIND_LCNS_NO() {
        return DRINK_KIND_LCNS_NO;
    }

    public String getELEC_DOC_EMAIL() {
        return ELEC_DOC_EMAIL;
    }

    public String getFEE_CRDT_REFLCT_YN() {
        return FEE_CRDT_REFLCT_YN;
    }

    public String getGRNTMN_OCCR_YN() {
        return GRNTMN_OCCR_YN;
    }

    public String getMBER_FG_NM() {
        return MBER_FG_NM;
    }

    public String getMBER_MM_DUES() {
        return MBER_MM_DUES;
    }

    public String getRCPT_PROC_METHD_NM() {
        return RCPT_PROC_METHD_NM;
    }

    public String getREGN_NM() {
        return REGN_NM;
    }

    public String getRETRV_FEE_OCCR_YN() {
        return RETRV_FEE_OCCR_YN;
    }

    public String getRETRV_FEE_VAT_OCCR_YN() {
        return RETRV_FEE_VAT_OCCR_YN;
    }

    public String getRETRV_RCPT_AUTO_REFLCT_YN() {
        return RETRV_RCPT_AUTO_REFLCT_YN;
    }

    public String getSAL_COURS_NM() {
        return SAL_COURS_NM;
    }

    public String getSAL_LMT_AMT() {
        return SAL_LMT_AMT;
    }

    public String getSAL_LMT_FG_NM() {
        return SAL_LMT_FG_NM;
    }

    public String getTAX_BILL_PUB_FG_NM() {
        return TAX_BILL_PUB_FG_NM;
    }

    public String getVES_CRDT_OCCR_YN() {
        return VES_CRDT_OCCR_YN;
    }
}
