/*
 * Holds one invoice's header data as a plain mutable bean: identifying codes and names for the
 * node, customer, and sales contact, contact and flag strings, and a set of balance and amount
 * totals. Each field has only a getter and a setter, and none of the methods computes, validates
 * or cross-checks anything. The whole object is filled and read by callers in any order. Related
 * row types in this package carry the line items (sale, retrieval, rental, slip) that presumably
 * sit under this header.
 */
package com.ixtetec.mobile.dionysos.xms.entity.invoice;

public class Entity_Invoice {

    /**
     * Every String field starts as the empty string rather than null, so a new record can be read
     * or shown without null checks. The setters do not reject null, though, so a caller can still
     * store one.
     */
    private String  NODE_CODE="";
    private String  NODE_NAME="";
    private String  DT="";
    private String  CUST_CD="";
    private String  CUST_NM="";
    private String  BIZR_REG_NO="";
    private String  REPR_NM="";
    private String  ADDR="";
    private String  REPR_MOBLPHON_NO="";
    private String  TEL_NO="";
    private String  SMS_TRNSM_YN="";
    private String  SMS_TEL_NO="";
    private String  CUST_DESCR="";
    private String  SALE_DESCR="";
    private String  SAL_TYP="";
    private String  SAL_CHRG_CD="";
    private String  SAL_CHRG_NM="";
    private String  FEE_CRDT_REFLCT_YN="";
    private String  RETRV_RCPT_AUTO_REFLCT_YN="";

    /**
     * Amounts are long rather than int, so a value such as 3,000,000,000, which overflows int,
     * still fits. A default of 0 cannot be told apart from a real zero amount.
     */
    private long    PRE_BAL=0;      // 전일미수금
    private long    A_PRE_BAL=0;    // A임대 전기이월금
    private long    B_PRE_BAL=0;    // B임대 전기이월금
    /**
     * None of these amounts is derived from another here. SUM_AMT, TOT_AMT, SLIP_TOT_AMT and
     * LEND_AMT_TOT keep whatever the caller sets, so keeping each total in step with its parts,
     * such as LEND_AMT1 plus LEND_AMT2, is the caller's job.
     */
    private long    SUM_AMT=0;      // 금액합계
    private long    SUPP_AMT=0;     // 공급가액
    private long    VAT_AMT=0;      // 부가세
    private long    GRNT_AMT=0;     // 보증금
    private long    RETRV_AMT=0;    // 회수금액
    private long    TOT_AMT=0;      // 금액총계
    private long    SLIP_TOT_AMT=0;   // 전표금액 총계
    private long    CRD_AMT=0;      // 직불카드
    private long    JENMISU=0;      // 젠미수금액
    /**
     * CUR_BAL has no comment of its own and, like the others, is not computed from PRE_BAL or any
     * other field.
     */
    private long    CUR_BAL=0;
    private long    LEND_AMT1=0;    // 대여금액1
    private long    LEND_AMT2=0;    // 대여금액2
    private long    LEND_AMT_TOT=0; // 대여금 총계
    private long    A_CUR_BAL=0;    // A임대 차기이월금
    private long    B_CUR_BAL=0;    // B임대 차기이월금
    private long    OVERDUE_AMT=0;  // 연제액 (미리날정액)

    public String getSAL_TYP() {
        return SAL_TYP;
    }

    public void setSAL_TYP(String SAL_TYP) {
        this.SAL_TYP = SAL_TYP;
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
     * Declared among the accessors instead of with the other fields, but it behaves the same way:
     * it starts empty and is only read and written through its getter and setter.
     */
    private String  BIZ_ITM="";

    public String getBIZ_ITM() {
        return BIZ_ITM;
    }

    public void setBIZ_ITM(String BIZ_ITM) {
        this.BIZ_ITM = BIZ_ITM;
    }

    public String getBIZR_REG_NO() {
        return BIZR_REG_NO;
    }

    public void setBIZR_REG_NO(String BIZR_REG_NO) {
        this.BIZR_REG_NO = BIZR_REG_NO;
    }

    public String getREPR_NM() {
        return REPR_NM;
    }

    public void setREPR_NM(String REPR_NM) {
        this.REPR_NM = REPR_NM;
    }

    public String getTEL_NO() {
        return TEL_NO;
    }

    public void setTEL_NO(String TEL_NO) {
        this.TEL_NO = TEL_NO;
    }

    public String getSMS_TRNSM_YN() {
        return SMS_TRNSM_YN;
    }

    public void setSMS_TRNSM_YN(String SMS_TRNSM_YN) {
        this.SMS_TRNSM_YN = SMS_TRNSM_YN;
    }

    public String getSMS_TEL_NO() {
        return SMS_TEL_NO;
    }

    public void setSMS_TEL_NO(String SMS_TEL_NO) {
        this.SMS_TEL_NO = SMS_TEL_NO;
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

    public String getDT() {
        return DT;
    }

    public void setDT(String DT) {
        this.DT = DT;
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

    public long getPRE_BAL() {
        return PRE_BAL;
    }

    public void setPRE_BAL(long PRE_BAL) {
        this.PRE_BAL = PRE_BAL;
    }

    public long getA_PRE_BAL() {
        return A_PRE_BAL;
    }

    /**
     * The parameter differs from the field only in letter case (a_PRE_BAL versus A_PRE_BAL), so
     * the bare assignment reaches the field without "this." The same pattern appears in the
     * B_PRE_BAL, A_CUR_BAL and B_CUR_BAL setters.
     */
    public void setA_PRE_BAL(long a_PRE_BAL) {
        A_PRE_BAL = a_PRE_BAL;
    }

    public long getB_PRE_BAL() {
        return B_PRE_BAL;
    }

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

    public long getSLIP_TOT_AMT() {
        return SLIP_TOT_AMT;
    }

    public void setSLIP_TOT_AMT(long SLIP_TOT_AMT) {
        this.SLIP_TOT_AMT = SLIP_TOT_AMT;
    }

    public long getCRD_AMT() {
        return CRD_AMT;
    }

    public void setCRD_AMT(long CRD_AMT) {
        this.CRD_AMT = CRD_AMT;
    }

    public long getJENMISU() {
        return JENMISU;
    }

    public void setJENMISU(long JENMISU) {
        this.JENMISU = JENMISU;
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
        this.LEND_AMT_TOT = LEND_AMT_TOT;
    }

    public long getA_CUR_BAL() {
        return A_CUR_BAL;
    }

    public void setA_CUR_BAL(long a_CUR_BAL) {
        A_CUR_BAL = a_CUR_BAL;
    }

    public long getB_CUR_BAL() {
        return B_CUR_BAL;
    }

    public void setB_CUR_BAL(long b_CUR_BAL) {
        B_CUR_BAL = b_CUR_BAL;
    }

    public long getOVERDUE_AMT() {
        return OVERDUE_AMT;
    }

    public void setOVERDUE_AMT(long OVERDUE_AMT) {
        this.OVERDUE_AMT = OVERDUE_AMT;
    }
}
