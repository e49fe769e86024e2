/*
 * Carries the ten company columns as String fields for Dal_CompanyInfo. Its values method writes
 * each getter's result to the column with the same name.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds the company row (GLOBAL_DATA_COMPANY_INFO).
 */
public class Entity_CompanyInfo {

	/**
	 * All fields start null. Dal_CompanyInfo stores a null field as "", so a row it writes never
	 * holds NULL for an unset field.
	 */
	private String COM_NM;
	private String NODE_CODE;
	private String BIZR_REG_NO;
	private String REPR_NM;
	private String TEL_NO1;
	private String ADDR1;
	private String ADDR2;
	private String DTL_DESCR;
	private String BANK_NM;
	/**
	 * ACCT_NO is the last field that values copies. A new field added here is stored only once
	 * values puts it too.
	 */
	private String ACCT_NO;

	public Entity_CompanyInfo() {}

	public String getCOM_NM() {
		return COM_NM;
	}

	public void setCOM_NM(String cOM_NM) {
		COM_NM = cOM_NM;
	}

	public String getNODE_CODE() {
		return NODE_CODE;
	}

	public void setNODE_CODE(String nODE_CODE) {
		NODE_CODE = nODE_CODE;
	}

	public String getBIZR_REG_NO() {
		return BIZR_REG_NO;
	}

	public void setBIZR_REG_NO(String bIZR_REG_NO) {
		BIZR_REG_NO = bIZR_REG_NO;
	}

	public String getREPR_NM() {
		return REPR_NM;
	}

	public void setREPR_NM(String rEPR_NM) {
		REPR_NM = rEPR_NM;
	}

	public String getTEL_NO1() {
		return TEL_NO1;
	}

	public void setTEL_NO1(String tEL_NO1) {
		TEL_NO1 = tEL_NO1;
	}

	public String getADDR1() {
		return ADDR1;
	}

	public void setADDR1(String aDDR1) {
		ADDR1 = aDDR1;
	}

	public String getADDR2() {
		return ADDR2;
	}

	public void setADDR2(String aDDR2) {
		ADDR2 = aDDR2;
	}

	public String getDTL_DESCR() {
		return DTL_DESCR;
	}

	public void setDTL_DESCR(String dTL_DESCR) {
		DTL_DESCR = dTL_DESCR;
	}

	public String getBANK_NM() {
		return BANK_NM;
	}

	public void setBANK_NM(String bANK_NM) {
		BANK_NM = bANK_NM;
	}

	public String getACCT_NO() {
		return ACCT_NO;
	}

	public void setACCT_NO(String aCCT_NO) {
		ACCT_NO = aCCT_NO;
	}

}
