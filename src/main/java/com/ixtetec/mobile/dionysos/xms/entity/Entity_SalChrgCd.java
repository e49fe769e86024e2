/*
 * Carries one row of GLOBAL_DATA_SAL_CHRG_CD for Dal_SalChrgCd, which writes the eight fields to
 * same-named columns in values and fills them back in selectAll.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds one salesperson row (GLOBAL_DATA_SAL_CHRG_CD).
 */
public class Entity_SalChrgCd {

	/**
	 * Fields start null. Dal_SalChrgCd.values stores null as "", so rows it writes come back as ""
	 * rather than null.
	 */
	private String SAL_CHRG_CD;
	private String SAL_CHRG_NM;
	private String WH_CD;
	private String WK_WH_CD;
	/**
	 * The fields ending in _YN are plain Strings, and nothing here limits the values they can
	 * hold.
	 */
	private String MOB_UZ_YN;
	private String PDA_SAL_REG_YN;
	private String PDA_SAL_UPDT_YN;
	private String PDA_SAL_DEL_YN;

	public Entity_SalChrgCd() {}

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

	public String getWH_CD() {
		return WH_CD;
	}

	public void setWH_CD(String wH_CD) {
		WH_CD = wH_CD;
	}

	public String getWK_WH_CD() {
		return WK_WH_CD;
	}

	public void setWK_WH_CD(String wK_WH_CD) {
		WK_WH_CD = wK_WH_CD;
	}

	public String getMOB_UZ_YN() {
		return MOB_UZ_YN;
	}

	public void setMOB_UZ_YN(String mOB_UZ_YN) {
		MOB_UZ_YN = mOB_UZ_YN;
	}

	public String getPDA_SAL_REG_YN() {
		return PDA_SAL_REG_YN;
	}

	public void setPDA_SAL_REG_YN(String pDA_SAL_REG_YN) {
		PDA_SAL_REG_YN = pDA_SAL_REG_YN;
	}

	public String getPDA_SAL_UPDT_YN() {
		return PDA_SAL_UPDT_YN;
	}

	public void setPDA_SAL_UPDT_YN(String pDA_SAL_UPDT_YN) {
		PDA_SAL_UPDT_YN = pDA_SAL_UPDT_YN;
	}

	public String getPDA_SAL_DEL_YN() {
		return PDA_SAL_DEL_YN;
	}

	public void setPDA_SAL_DEL_YN(String pDA_SAL_DEL_YN) {
		PDA_SAL_DEL_YN = pDA_SAL_DEL_YN;
	}

}
