/*
 * Carries the header data of one slip as a mutable bean: identifying strings for node, customer,
 * sales charge and warehouse, plus a set of long amounts and balances. Each field is read and
 * written only through its own getter and setter, which store values as given. No method computes
 * one amount from another, so every total and balance holds whatever the caller last set. Most
 * string fields start as "", CUST_STAT and CUST_STAT_NM start as null, and every long starts at 0.
 */
package com.ixtetec.mobile.dionysos.xms.entity.slip;

public class Entity_SlipMaster {

    /**
     * A_CUR_BAL and B_CUR_BAL are separate stored numbers; neither is combined into CUR_BAL here.
     */
    private long A_CUR_BAL; // 금일 잔액
    private long B_CUR_BAL; // 금일 잔액
    /**
     * Initialised to "" so reads return an empty string before any setter runs; a setter can still
     * store null.
     */
    private String NODE_CODE = "";
    private String NODE_NAME = "";
    private String SLIP_DT = "";
    private String CUST_CD = "";
    private String CUST_NM = "";
    private String REPR_NM = "";
    private String BIZR_REG_NO = "";
    private String TEL_NO = "";
    private String ADDR = "";
    private String REPR_MOBLPHON_NO = "";

    /**
     * PRE_BAL, A_PRE_BAL and B_PRE_BAL are independent; setting one leaves the others untouched.
     */
    private long PRE_BAL; // 전일 잔액
    private long A_PRE_BAL; // 전재 잔액
    private long B_PRE_BAL; // 전재 잔액
    /**
     * SUM_AMT holds only what setSUM_AMT stores; adding detail amounts is left to callers.
     */
    private long SUM_AMT;

    /**
     * SLIP_TOT_AMT is kept apart from TOT_AMT and SUM_AMT; none of the three is updated when
     * another changes.
     */
    private long SLIP_TOT_AMT;
    private String CUST_DESCR = "";
    private String SALE_DESCR = "";
    private String BIZ_ITM = "";

    /**
     * The amounts from SUPP_AMT to TOT_AMT are plain stored values. For example, setting SUPP_AMT
     * to 1000 and VAT_AMT to 100 leaves TOT_AMT at 0 until setTOT_AMT is called.
     */
    private long SUPP_AMT; // 공급가액
    private long VAT_AMT; // 부과세액
    private long GRNT_AMT; // 과세미달과세금액
    private long PRMC_AMT; // 판매장려금
    private long PRMC_AMT_GJ; // 판매장려금
    private long RETRV_AMT; // 반품,변질 계산금액
    private long TOT_AMT; // 총판매액


    /**
     * Starts at 0 and changes only through setJENMISU.
     */
    private long JENMISU;

    private long CRD_AMT; // 금일 결제액

    /**
     * LEND_AMT_TOT is not derived from LEND_AMT1 and LEND_AMT2. Setting them to 300 and 200 leaves
     * it at 0 until setLEND_AMT_TOT(500) is called.
     */
    private long LEND_AMT1;
    private long LEND_AMT2;
    private long LEND_AMT_TOT;


    private String SLIP_NO = "";
    private String SAL_CHRG_CD = "";
    private String SAL_CHRG_NM = "";
    private String MGR_WH_CD = "";
    /**
     * Both _YN strings accept any text; nothing here limits them to particular values.
     */
    private String FEE_CRDT_REFLCT_YN = "";
    private String RETRV_RCPT_AUTO_REFLCT_YN = "";
    /**
     * Unlike the other strings, these two have no initializer, so they read as null until set;
     * callers comparing them should handle null.
     */
    private String CUST_STAT;
    private String CUST_STAT_NM;

    /**
     * CUR_BAL is stored separately from A_CUR_BAL and B_CUR_BAL.
     */
    private long CUR_BAL; // 당일 잔액

    /**
     * Both tag strings start as "" and are replaced whole by their setters.
     */
    private String TAG_OX = "";
    private String RETURN_TAG_OX = "";


    public String getTAG_OX() {
        return TAG_OX;
    }

    public void setTAG_OX(String TAG_OX) {
        this.TAG_OX = TAG_OX;
    }

    public String getRETURN_TAG_OX() {
        return RETURN_TAG_OX;
    }

    public void setRETURN_TAG_OX(String RETURN_TAG_OX) {
        this.RETURN_TAG_OX = RETURN_TAG_OX;
    }

    public String getBIZ_ITM() {
        return BIZ_ITM;
    }

    public void setBIZ_ITM(String BIZ_ITM) {
        this.BIZ_ITM = BIZ_ITM;
    }

    public String getCUST_DESCR() {
        return CUST_DESCR;
    }

    public void setCUST_DESCR(String CUST_DESCR) {
        this.CUST_DESCR = CUST_DESCR;
    }

    public String getSALE_DESCR() {
        return SALE_DESCR;
    }

    public void setSALE_DESCR(String SALE_DESCR) {
        this.SALE_DESCR = SALE_DESCR;
    }

    public String getREPR_NM() {
        return REPR_NM;
    }

    public void setREPR_NM(String REPR_NM) {
        this.REPR_NM = REPR_NM;
    }

    public String getBIZR_REG_NO() {
        return BIZR_REG_NO;
    }

    public void setBIZR_REG_NO(String BIZR_REG_NO) {
        this.BIZR_REG_NO = BIZR_REG_NO;
    }

    public String getTEL_NO() {
        return TEL_NO;
    }

    public void setTEL_NO(String TEL_NO) {
        this.TEL_NO = TEL_NO;
    }

    public String getADDR() {
        return ADDR;
    }

    public void setADDR(String ADDR) {
        this.ADDR = ADDR;
    }

    public String getREPR_MOBLPHON_NO() {
        return REPR_MOBLPHON_NO;
    }

    public void setREPR_MOBLPHON_NO(String REPR_MOBLPHON_NO) {
        this.REPR_MOBLPHON_NO = REPR_MOBLPHON_NO;
    }

    /**
     * Returns 0 if setPRE_BAL was never called, because long fields default to 0.
     */
    public long getPRE_BAL() {
        return PRE_BAL;
    }

    public long getSLIP_TOT_AMT() {
        return SLIP_TOT_AMT;
    }

    public void setSLIP_TOT_AMT(long SLIP_TOT_AMT) {
        this.SLIP_TOT_AMT = SLIP_TOT_AMT;
    }

    /**
     * Overwrites the previous value; negative numbers are accepted.
     */
    public void setPRE_BAL(long PRE_BAL) {
        this.PRE_BAL = PRE_BAL;
    }

    public long getA_PRE_BAL() {
        return A_PRE_BAL;
    }

    /**
     * The parameter differs from the field only in letter case, so the plain assignment targets
     * the field without needing this.
     */
    public void setA_PRE_BAL(long a_PRE_BAL) {
        A_PRE_BAL = a_PRE_BAL;
    }

    public long getB_PRE_BAL() {
        return B_PRE_BAL;
    }

    /**
     * Same pattern as setA_PRE_BAL: the lower-case parameter name leaves the field name
     * unshadowed.
     */
    public void setB_PRE_BAL(long b_PRE_BAL) {
        B_PRE_BAL = b_PRE_BAL;
    }

    public long getSUM_AMT() {
        return SUM_AMT;
    }

    public void setSUM_AMT(long SUM_AMT) {
        this.SUM_AMT = SUM_AMT;
    }

    public long getSUPP_AMT() {
        return SUPP_AMT;
    }

    public void setSUPP_AMT(long SUPP_AMT) {
        this.SUPP_AMT = SUPP_AMT;
    }

    public long getVAT_AMT() {
        return VAT_AMT;
    }

    public void setVAT_AMT(long VAT_AMT) {
        this.VAT_AMT = VAT_AMT;
    }

    public long getGRNT_AMT() {
        return GRNT_AMT;
    }

    public void setGRNT_AMT(long GRNT_AMT) {
        this.GRNT_AMT = GRNT_AMT;
    }

    public long getPRMC_AMT() {
        return PRMC_AMT;
    }

    public void setPRMC_AMT(long PRMC_AMT) {
        this.PRMC_AMT = PRMC_AMT;
    }

    public long getPRMC_AMT_GJ() {
        return PRMC_AMT_GJ;
    }

    public void setPRMC_AMT_GJ(long PRMC_AMT_GJ) {
        this.PRMC_AMT_GJ = PRMC_AMT_GJ;
    }

    public long getRETRV_AMT() {
        return RETRV_AMT;
    }

    public void setRETRV_AMT(long RETRV_AMT) {
        this.RETRV_AMT = RETRV_AMT;
    }

    public long getTOT_AMT() {
        return TOT_AMT;
    }

    public void setTOT_AMT(long TOT_AMT) {
        this.TOT_AMT = TOT_AMT;
    }

    public long getJENMISU() {
        return JENMISU;
    }

    public void setJENMISU(long JENMISU) {
        this.JENMISU = JENMISU;
    }

    public long getCRD_AMT() {
        return CRD_AMT;
    }

    public void setCRD_AMT(long CRD_AMT) {
        this.CRD_AMT = CRD_AMT;
    }


    public long getCUR_BAL() {
        return CUR_BAL;
    }

    public void setCUR_BAL(long CUR_BAL) {
        this.CUR_BAL = CUR_BAL;
    }

    public long getLEND_AMT1() {
        return LEND_AMT1;
    }

    public void setLEND_AMT1(long LEND_AMT1) {
        this.LEND_AMT1 = LEND_AMT1;
    }

    public long getLEND_AMT2() {
        return LEND_AMT2;
    }

    public void setLEND_AMT2(long LEND_AMT2) {
        this.LEND_AMT2 = LEND_AMT2;
    }

    public long getLEND_AMT_TOT() {
        return LEND_AMT_TOT;
    }

    public void setLEND_AMT_TOT(long LEND_AMT_TOT) {
        // Stores the total as given, even if it does not equal LEND_AMT1 plus LEND_AMT2.
        this.LEND_AMT_TOT = LEND_AMT_TOT;
    }

    public long getA_CUR_BAL() {
        return A_CUR_BAL;
    }

    /**
     * The parameter name does not shadow A_CUR_BAL, so the bare field name on the left is the
     * field.
     */
    public void setA_CUR_BAL(long a_CUR_BAL) {
        A_CUR_BAL = a_CUR_BAL;
    }

    public long getB_CUR_BAL() {
        return B_CUR_BAL;
    }

    public void setB_CUR_BAL(long b_CUR_BAL) {
        B_CUR_BAL = b_CUR_BAL;
    }

    public String getNODE_CODE() {
        return NODE_CODE;
    }

    public void setNODE_CODE(String NODE_CODE) {
        this.NODE_CODE = NODE_CODE;
    }

    public String getNODE_NAME() {
        return NODE_NAME;
    }

    public void setNODE_NAME(String NODE_NAME) {
        this.NODE_NAME = NODE_NAME;
    }

    /**
     * SLIP_DT is kept as text; no date format is parsed or checked.
     */
    public String getSLIP_DT() {
        return SLIP_DT;
    }

    public void setSLIP_DT(String SLIP_DT) {
        this.SLIP_DT = SLIP_DT;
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

    public String getSLIP_NO() {
        return SLIP_NO;
    }

    public void setSLIP_NO(String SLIP_NO) {
        this.SLIP_NO = SLIP_NO;
    }

    public String getSAL_CHRG_CD() {
        return SAL_CHRG_CD;
    }

    public void setSAL_CHRG_CD(String SAL_CHRG_CD) {
        this.SAL_CHRG_CD = SAL_CHRG_CD;
    }

    public String getSAL_CHRG_NM() {
        return SAL_CHRG_NM;
    }

    public void setSAL_CHRG_NM(String SAL_CHRG_NM) {
        this.SAL_CHRG_NM = SAL_CHRG_NM;
    }

    public String getMGR_WH_CD() {
        return MGR_WH_CD;
    }

    public void setMGR_WH_CD(String MGR_WH_CD) {
        this.MGR_WH_CD = MGR_WH_CD;
    }

    public String getFEE_CRDT_REFLCT_YN() {
        return FEE_CRDT_REFLCT_YN;
    }

    public void setFEE_CRDT_REFLCT_YN(String FEE_CRDT_REFLCT_YN) {
        this.FEE_CRDT_REFLCT_YN = FEE_CRDT_REFLCT_YN;
    }

    public String getRETRV_RCPT_AUTO_REFLCT_YN() {
        return RETRV_RCPT_AUTO_REFLCT_YN;
    }

    public void setRETRV_RCPT_AUTO_REFLCT_YN(String RETRV_RCPT_AUTO_REFLCT_YN) {
        this.RETRV_RCPT_AUTO_REFLCT_YN = RETRV_RCPT_AUTO_REFLCT_YN;
    }

    /**
     * Returns null if setCUST_STAT was never called.
     */
    public String getCUST_STAT() {
        return CUST_STAT;
    }

    public void setCUST_STAT(String CUST_STAT) {
        this.CUST_STAT = CUST_STAT;
    }

    /**
     * Returns null if setCUST_STAT_NM was never called, unlike the getters for fields initialised
     * to "".
     */
    public String getCUST_STAT_NM() {
        return CUST_STAT_NM;
    }

    public void setCUST_STAT_NM(String CUST_STAT_NM) {
        this.CUST_STAT_NM = CUST_STAT_NM;
    }
}
