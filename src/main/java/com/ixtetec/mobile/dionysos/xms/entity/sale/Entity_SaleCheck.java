/*
 * Holds six String values for one sale record, paired as numbers and dates. Each value is read and
 * written through a plain getter and setter with no checks.
 */
package com.ixtetec.mobile.dionysos.xms.entity.sale;

public class Entity_SaleCheck {
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs; a setter given null stores null.
	 */
	private String SAL_NO = "";
	private String RETRV_NO = "";
	private String SLIP_NO = "";
	private String SAL_DT = "";
	private String RETRV_DT = "";
	private String SLIP_DT = "";
	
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
	public String getSAL_DT() {
		return SAL_DT;
	}
	public void setSAL_DT(String sAL_DT) {
		SAL_DT = sAL_DT;
	}
	public String getRETRV_DT() {
		return RETRV_DT;
	}
	public void setRETRV_DT(String rETRV_DT) {
		RETRV_DT = rETRV_DT;
	}
	public String getSLIP_DT() {
		return SLIP_DT;
	}
	public void setSLIP_DT(String sLIP_DT) {
		SLIP_DT = sLIP_DT;
	}
 
}
