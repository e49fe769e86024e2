/*
 * Carries one row of the sales-ledger search and print output: sale, collection and slip numbers,
 * customer, staff, four money amounts and several status flags. It implements Serializable so an
 * instance can be written out and restored as a whole. Text fields mostly default to "", the
 * amounts default to 0 as long, and the status and order fields default to null. Every setter
 * stores its argument without checks or derivation.
 */
package com.ixtetec.mobile.dionysos.xms.entity.sale;

import java.io.Serializable;

/**
 * 판매대장 검색, 출력 마스터.
 */
public class Entity_SearchMaster implements Serializable {
	/**
	 * Fixed at 1. Java accepts a stored stream with a matching ID and tolerates added or removed
	 * fields, but rejects a field whose type changed, so changing a field type here breaks reading
	 * older serialized data.
	 */
	private static final long serialVersionUID = 1L;
	private String NODE_CODE = ""; 				//기관코드
    private String NODE_NAME = ""; 				//기관명
    
    /**
     * Stored as text with no format check, so its format is whatever the code filling this object
     * supplies.
     */
    private String DT = "";
    
    private String CUST_CD = ""; 				// 고객코드
    private String CUST_NM = ""; 				// 고객명

    private String SAL_NO = ""; 				// 판매번호
    private String RETRV_NO = ""; 				// 채수번호
    private String SLIP_NO = ""; 				// 전표번호
    private String SAL_TYP = ""; 				//판매유형 ()
    private String SAL_TYP_NM = ""; 				//판매유형 ()
    
    private String SAL_CHRG_CD = ""; 			// 판매담당자.
    private String SAL_CHRG_NM = ""; 			// 판매담장자명.

    /**
     * These amounts are primitive longs, unlike the text amounts of the sale master, so they start
     * at 0 and can never be null. An unset amount is indistinguishable from a real zero.
     */
    private long SUPP_AMT = 0; 		
    private long VAT_AMT = 0; 			
    private long GRNT_AMT = 0; 			
    /**
     * Stored as given, not computed from the other three amounts. For example, SUPP_AMT 10000 and
     * VAT_AMT 1000 still leave TOT_AMT at 0 until setTOT_AMT is called.
     */
    private long TOT_AMT = 0; 			
    private String TAG_OX =""; 
    private String RETURN_TAG_OX =""; //회수용기 o/x
    private String CARD_SLIP_OX =""; 
    private String SLIP_KIND ="";
    private String IS_CLOSED ="";
    private String IS_PDA_CLOSED =""; // PDA에서 전표 close 유무. (T:close, F:open)
    
    private String RETRV_RCPT_AUTO_REFLCT_YN = ""; 		// 회수입금 체크시 입금금액 자동 반영 여부.
    
    private String MGR_CD = ""; //담당매니저
    private String MGR_WH_CD = ""; //매니저가 담당하는 창고  
    private String DEAL_DTL_PRNT_YN = ""; 		// 거래명세서 프린터 설정.
    private String DLIVY_STAT_CHK  =""; //배송상태 체크여부
    /**
     * These five fields have no initializer, so their getters return null until set, unlike the ""
     * defaults above.
     */
    private String CUST_STAT; 
    private String CUST_STAT_NM;
    private String DLIVY_STAT; 
    private String ORD_NO;
    private String ORD_DT;
    
	public String getRETRV_RCPT_AUTO_REFLCT_YN() {
		return RETRV_RCPT_AUTO_REFLCT_YN;
	}
	public void setRETRV_RCPT_AUTO_REFLCT_YN(String rETRV_RCPT_AUTO_REFLCT_YN) {
		RETRV_RCPT_AUTO_REFLCT_YN = rETRV_RCPT_AUTO_REFLCT_YN;
	}
	public String getIS_CLOSED() {
		return IS_CLOSED;
	}
	public String getRETURN_TAG_OX() {
		return RETURN_TAG_OX;
	}
	public void setRETURN_TAG_OX(String rETURN_TAG_OX) {
		RETURN_TAG_OX = rETURN_TAG_OX;
	}
	public void setIS_CLOSED(String iS_CLOSED) {
		IS_CLOSED = iS_CLOSED;
	}
	public String getIS_PDA_CLOSED() {
		return IS_PDA_CLOSED;
	}
	public void setIS_PDA_CLOSED(String iS_PDA_CLOSED) {
		IS_PDA_CLOSED = iS_PDA_CLOSED;
	}
	public String getNODE_CODE() {
		return NODE_CODE;
	}
	public void setNODE_CODE(String nODE_CODE) {
		NODE_CODE = nODE_CODE;
	}
	public String getNODE_NAME() {
		return NODE_NAME;
	}
	public void setNODE_NAME(String nODE_NAME) {
		NODE_NAME = nODE_NAME;
	}
	public String getDT() {
		return DT;
	}
	public void setDT(String dT) {
		DT = dT;
	}
	public String getCUST_CD() {
		return CUST_CD;
	}
	public void setCUST_CD(String cUST_CD) {
		CUST_CD = cUST_CD;
	}
	public String getCUST_NM() {
		return CUST_NM;
	}
	public void setCUST_NM(String cUST_NM) {
		CUST_NM = cUST_NM;
	}
	public String getSAL_NO() {
		return SAL_NO;
	}
	public void setSAL_NO(String sAL_NO) {
		SAL_NO = sAL_NO;
	}
	public String getRETRV_NO() {
		return RETRV_NO;
	}
	public void setRETRV_NO(String rETRV_NO) {
		RETRV_NO = rETRV_NO;
	}
	public String getSLIP_NO() {
		return SLIP_NO;
	}
	public void setSLIP_NO(String sLIP_NO) {
		SLIP_NO = sLIP_NO;
	}
	public String getSAL_TYP() {
		return SAL_TYP;
	}
	public void setSAL_TYP(String sAL_TYP) {
		SAL_TYP = sAL_TYP;
	}
	public String getSAL_TYP_NM() {
		return SAL_TYP_NM;
	}
	public void setSAL_TYP_NM(String sAL_TYP_NM) {
		SAL_TYP_NM = sAL_TYP_NM;
	}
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
	public long getSUPP_AMT() {
		return SUPP_AMT;
	}
	public void setSUPP_AMT(long sUPP_AMT) {
		SUPP_AMT = sUPP_AMT;
	}
	public long getVAT_AMT() {
		return VAT_AMT;
	}
	public void setVAT_AMT(long vAT_AMT) {
		VAT_AMT = vAT_AMT;
	}
	public long getGRNT_AMT() {
		return GRNT_AMT;
	}
	public void setGRNT_AMT(long gRNT_AMT) {
		GRNT_AMT = gRNT_AMT;
	}
	/**
	 * Returns exactly what setTOT_AMT stored, or 0 if it was never called.
	 */
	public long getTOT_AMT() {
		return TOT_AMT;
	}
	public void setTOT_AMT(long tOT_AMT) {
		TOT_AMT = tOT_AMT;
	}
	public String getTAG_OX() {
		return TAG_OX;
	}
	public void setTAG_OX(String tAG_OX) {
		TAG_OX = tAG_OX;
	}
	public String getCARD_SLIP_OX() {
		return CARD_SLIP_OX;
	}
	public void setCARD_SLIP_OX(String cARD_SLIP_OX) {
		CARD_SLIP_OX = cARD_SLIP_OX;
	}
	public String getSLIP_KIND() {
		return SLIP_KIND;
	}
	public void setSLIP_KIND(String sLIP_KIND) {
		SLIP_KIND = sLIP_KIND;
	}
	/**
	 * Reads MGR_CD although the method is named getMGR. There is no getMGR_CD, so any caller
	 * needing the manager code must use this pair.
	 */
	public String getMGR() {
		return MGR_CD;
	}
	/**
	 * Writes MGR_CD. A tool that matches accessors to property names therefore sees a property MGR
	 * rather than MGR_CD.
	 */
	public void setMGR(String mGR) {
		MGR_CD = mGR;
	}
	public String getMGR_WH_CD() {
		return MGR_WH_CD;
	}
	public void setMGR_WH_CD(String mGR_WH_CD) {
		MGR_WH_CD = mGR_WH_CD;
	}
	public String getDEAL_DTL_PRNT_YN() {
		return DEAL_DTL_PRNT_YN;
	}
	public void setDEAL_DTL_PRNT_YN(String dEAL_DTL_PRNT_YN) {
		DEAL_DTL_PRNT_YN = dEAL_DTL_PRNT_YN;
	}
	public String getDLIVY_STAT_CHK() {
		return DLIVY_STAT_CHK;
	}
	public void setDLIVY_STAT_CHK(String dLIVY_STAT_CHK) {
		DLIVY_STAT_CHK = dLIVY_STAT_CHK;
	}
	public String getCUST_STAT() {
		return CUST_STAT;
	}
	public void setCUST_STAT(String cUST_STAT) {
		CUST_STAT = cUST_STAT;
	}
	public String getCUST_STAT_NM() {
		return CUST_STAT_NM;
	}
	public void setCUST_STAT_NM(String cUST_STAT_NM) {
		CUST_STAT_NM = cUST_STAT_NM;
	}
	public String getDLIVY_STAT() {
		return DLIVY_STAT;
	}
	public void setDLIVY_STAT(String dLIVY_STAT) {
		DLIVY_STAT = dLIVY_STAT;
	}
	public String getORD_NO() {
		return ORD_NO;
	}
	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}
	/**
	 * Returns null if setORD_DT was never called.
	 */
	public String getORD_DT() {
		return ORD_DT;
	}
	public void setORD_DT(String oRD_DT) {
		ORD_DT = oRD_DT;
	}
	
	
	
	
}
