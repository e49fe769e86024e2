/*
 * Mutable cancel request bean holding a merchant number, terminal id, transaction number, request
 * text and modification type. Each is a String that defaults to "", so an unset field reads as
 * empty text rather than null.
 */
package com.ixtetec.mobile.dionysos.xms.entity.credit;

/** Cancel request to the PG relay (BonaCreditNet.CreditCacel) for the transaction number TNO. */
public class Entity_CreditCancel {
	private String MERCHANT_NO = "";
	private String TERM_ID = "";
	/**
	 * The setters accept null and store it, replacing the "" default.
	 */
	private String TNO = "";
	private String REQ_TX = "";
	private String MOD_TYPE = "";

	public String getMERCHANT_NO() {
		return MERCHANT_NO;
	}

	public void setMERCHANT_NO(String MERCHANT_NO) {
		this.MERCHANT_NO = MERCHANT_NO;
	}

	public String getTERM_ID() {
		return TERM_ID;
	}

	public void setTERM_ID(String TERM_ID) {
		this.TERM_ID = TERM_ID;
	}

	public String getTNO() {
		return TNO;
	}

	public void setTNO(String TNO) {
		this.TNO = TNO;
	}

	public String getREQ_TX() {
		return REQ_TX;
	}

	public void setREQ_TX(String REQ_TX) {
		this.REQ_TX = REQ_TX;
	}

	public String getMOD_TYPE() {
		return MOD_TYPE;
	}

	public void setMOD_TYPE(String MOD_TYPE) {
		this.MOD_TYPE = MOD_TYPE;
	}
}
