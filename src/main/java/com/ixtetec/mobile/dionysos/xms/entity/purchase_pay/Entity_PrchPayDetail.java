/*
 * Holds one payment detail row: request identifiers, customer data, two sets of amounts (the
 * PAYMT_REQ_ set and the PAYMT_ set) and a status with an error code and message. Strings start as
 * the empty string, and the six long amounts take Java's default of 0 because they have no
 * initializer. The copy constructor builds a duplicate from another instance through its getters.
 * Because every copied value is a primitive or an immutable String, later setter calls on either
 * object do not affect the other.
 */
package com.ixtetec.mobile.dionysos.xms.entity.purchase_pay;

public class Entity_PrchPayDetail {
	
	private String NODE_CODE = "";
	private String REQ_DT = "";
	private String REQ_NO = "";
	
	private String CUST_CD = ""; 
	private String CUST_NM = ""; 
	private String PDA_ID = ""; 
	private String BANK_PROC_NO = ""; 
	private String BIZR_REG_NO = ""; 	//사업자번호
	private String PAYMT_STATUS = ""; 	//결제상태
	private String ERR_CD  = ""; 		//에러 코드
	private String ERR_MSG  = ""; 		//에러 메시지

	/**
	 * The two amount sets are separate. Nothing here derives a SUM from its SUPP and VAT parts, so
	 * setting SUPP to 1000 and VAT to 100 on a fresh object leaves the matching SUM at 0.
	 */
	private long PAYMT_REQ_SUPP_AMT;
	private long PAYMT_REQ_VAT_AMT ;
	private long PAYMT_REQ_SUM_AMT ; 	// 원장금액 (결제 요청 시점)
	
	private long PAYMT_SUPP_AMT ;
	private long PAYMT_VAT_AMT  ;
	private long PAYMT_SUM_AMT  ; 		// 결제 금액
	
	public Entity_PrchPayDetail() {}
	/**
	 * Copies field by field through item's getters, so a null item throws NullPointerException at
	 * the first call. String values are shared by reference, which is harmless because Strings are
	 * immutable.
	 */
	public Entity_PrchPayDetail(Entity_PrchPayDetail item) {
		
		NODE_CODE = item.getNODE_CODE();
		REQ_DT = item.getREQ_DT();
		REQ_NO = item.getREQ_NO();
		
		CUST_CD = item.getCUST_CD();
		CUST_NM = item.getCUST_NM();
		
		BIZR_REG_NO = item.getBIZR_REG_NO();	
		
		PAYMT_REQ_SUPP_AMT = item.getPAYMT_REQ_SUPP_AMT();
		PAYMT_REQ_VAT_AMT  = item.getPAYMT_REQ_VAT_AMT();
		PAYMT_REQ_SUM_AMT  = item.getPAYMT_REQ_SUM_AMT(); 	// 원장금액 (결제 요청 시점)
		
		PAYMT_SUPP_AMT = item.getPAYMT_SUPP_AMT();
		PAYMT_VAT_AMT  = item.getPAYMT_VAT_AMT();
		PAYMT_SUM_AMT  = item.getPAYMT_SUM_AMT(); 	// 결제 금액

		PAYMT_STATUS = item.getPAYMT_STATUS();
		ERR_CD  = item.getERR_CD();
		ERR_MSG  = item.getERR_MSG();
	}
	
	public String getNODE_CODE() {
		return NODE_CODE;
	}
	public void setNODE_CODE(String nODE_CODE) {
		NODE_CODE = nODE_CODE;
	}
	public String getREQ_DT() {
		return REQ_DT;
	}
	public void setREQ_DT(String rEQ_DT) {
		REQ_DT = rEQ_DT;
	}
	public String getREQ_NO() {
		return REQ_NO;
	}
	public void setREQ_NO(String rEQ_NO) {
		REQ_NO = rEQ_NO;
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
	
	public void setBIZR_REG_NO(String bIZR_REG_NO) {
		BIZR_REG_NO = bIZR_REG_NO;
	}
	public String getBIZR_REG_NO() {
		return BIZR_REG_NO;
	}
	
	public long getPAYMT_REQ_SUPP_AMT() {
		return PAYMT_REQ_SUPP_AMT;
	}
	public long getPAYMT_REQ_VAT_AMT() {
		return PAYMT_REQ_VAT_AMT;
	}
	public long getPAYMT_REQ_SUM_AMT() {
		return PAYMT_REQ_SUM_AMT;
	}
	public long getPAYMT_SUPP_AMT() {
		return PAYMT_SUPP_AMT;
	}
	public long getPAYMT_VAT_AMT() {
		return PAYMT_VAT_AMT;
	}
	public long getPAYMT_SUM_AMT() {
		return PAYMT_SUM_AMT;
	}
	public void setPAYMT_REQ_SUPP_AMT(long pAYMT_REQ_SUPP_AMT) {
		PAYMT_REQ_SUPP_AMT = pAYMT_REQ_SUPP_AMT;
	}
	public void setPAYMT_REQ_VAT_AMT(long pAYMT_REQ_VAT_AMT) {
		PAYMT_REQ_VAT_AMT = pAYMT_REQ_VAT_AMT;
	}
	public void setPAYMT_REQ_SUM_AMT(long pAYMT_REQ_SUM_AMT) {
		PAYMT_REQ_SUM_AMT = pAYMT_REQ_SUM_AMT;
	}
	public void setPAYMT_SUPP_AMT(long pAYMT_SUPP_AMT) {
		PAYMT_SUPP_AMT = pAYMT_SUPP_AMT;
	}
	public void setPAYMT_VAT_AMT(long pAYMT_VAT_AMT) {
		PAYMT_VAT_AMT = pAYMT_VAT_AMT;
	}
	public void setPAYMT_SUM_AMT(long pAYMT_SUM_AMT) {
		PAYMT_SUM_AMT = pAYMT_SUM_AMT;
	}
	public String getPAYMT_STATUS() {
		return PAYMT_STATUS;
	}
	/**
	 * PAYMT_STATUS, ERR_CD and ERR_MSG are set independently, so recording an error code does not
	 * change the status.
	 */
	public void setPAYMT_STATUS(String pAYMT_STATUS) {
		PAYMT_STATUS = pAYMT_STATUS;
	}
	public String getERR_CD() {
		return ERR_CD;
	}
	public void setERR_CD(String eRR_CD) {
		ERR_CD = eRR_CD;
	}
	public String getERR_MSG() {
		return ERR_MSG;
	}
	public void setERR_MSG(String eRR_MSG) {
		ERR_MSG = eRR_MSG;
	}
}
