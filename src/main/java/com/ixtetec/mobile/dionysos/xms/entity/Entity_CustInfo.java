package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * The buyer of a card payment (Activity_Credit_Pay_BonaPG): name, mobile number and business
 * number, copied into the payment result.
 */
public class Entity_CustInfo {

	private String CUST_NM = "";
	private String REPR_MOBLPHON_NO = "";
	private String BIZR_REG_NO = "";

	public Entity_CustInfo() {}

	public String getCUST_NM() {
		return CUST_NM;
	}

	public void setCUST_NM(String cUST_NM) {
		CUST_NM = cUST_NM;
	}

	public String getREPR_MOBLPHON_NO() {
		return REPR_MOBLPHON_NO;
	}

	public void setREPR_MOBLPHON_NO(String rEPR_MOBLPHON_NO) {
		REPR_MOBLPHON_NO = rEPR_MOBLPHON_NO;
	}

	public String getBIZR_REG_NO() {
		return BIZR_REG_NO;
	}

	public void setBIZR_REG_NO(String bIZR_REG_NO) {
		BIZR_REG_NO = bIZR_REG_NO;
	}
}
