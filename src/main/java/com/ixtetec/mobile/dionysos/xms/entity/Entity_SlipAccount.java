/*
 * Carries the six columns of one GLOBAL_DATA_ACCOUNT_INFO row as String fields with getters and
 * setters and no other logic.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds one slip account row (GLOBAL_DATA_ACCOUNT_INFO).
 */
public class Entity_SlipAccount {

	/**
	 * Every field starts null, since none has an initializer and the constructor sets nothing.
	 */
	private String IO_FG;
	private String CRDT_FG;
	private String CRDT_NM;
	private String ACCT_FG;
	private String ACCT_NM;
	private String UZ_YN;

	public Entity_SlipAccount() {}

	public String getIO_FG() {
		return IO_FG;
	}

	public void setIO_FG(String iO_FG) {
		IO_FG = iO_FG;
	}

	public String getCRDT_FG() {
		return CRDT_FG;
	}

	public void setCRDT_FG(String cRDT_FG) {
		CRDT_FG = cRDT_FG;
	}

	public String getCRDT_NM() {
		return CRDT_NM;
	}

	public void setCRDT_NM(String cRDT_NM) {
		CRDT_NM = cRDT_NM;
	}

	public String getACCT_FG() {
		return ACCT_FG;
	}

	public void setACCT_FG(String aCCT_FG) {
		ACCT_FG = aCCT_FG;
	}

	public String getACCT_NM() {
		return ACCT_NM;
	}

	public void setACCT_NM(String aCCT_NM) {
		ACCT_NM = aCCT_NM;
	}

	public String getUZ_YN() {
		return UZ_YN;
	}

	public void setUZ_YN(String uZ_YN) {
		UZ_YN = uZ_YN;
	}

}
