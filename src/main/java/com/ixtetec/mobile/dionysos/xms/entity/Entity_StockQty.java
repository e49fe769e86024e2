/*
 * Carries one item's stock figures as seven String fields. All of them start as "", so a field
 * that is never set reads "" instead of null; a setter can still store null.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * One stock row of the "oms" inquiry da422t0i01_s01 (Activity_StockQty), filled by
 * BonaStringUtil.getJasonToEntity. REM_QTY, REM_BOX_QTY and REM_BOTL_QTY may hold several numbers
 * joined by ",".
 */
public class Entity_StockQty {

	private String ITM_CD = "";
	private String ITM_NM = "";
	/**
	 * EXP_DT is kept exactly as given; no format is checked here.
	 */
	private String EXP_DT = "";
	private String OBTIN_QTY = "";
	/**
	 * A joined value such as "12,4" splits with split(",") into "12" and "4", and each part needs
	 * parsing before arithmetic.
	 */
	private String REM_QTY = "";
	private String REM_BOX_QTY = "";
	private String REM_BOTL_QTY = "";

	public Entity_StockQty() {}

	public String getITM_CD() {
		return ITM_CD;
	}

	public void setITM_CD(String iTM_CD) {
		ITM_CD = iTM_CD;
	}

	public String getITM_NM() {
		return ITM_NM;
	}

	public void setITM_NM(String iTM_NM) {
		ITM_NM = iTM_NM;
	}

	public String getEXP_DT() {
		return EXP_DT;
	}

	public void setEXP_DT(String eXP_DT) {
		EXP_DT = eXP_DT;
	}

	public String getOBTIN_QTY() {
		return OBTIN_QTY;
	}

	public void setOBTIN_QTY(String oBTIN_QTY) {
		OBTIN_QTY = oBTIN_QTY;
	}

	public String getREM_QTY() {
		return REM_QTY;
	}

	public void setREM_QTY(String rEM_QTY) {
		REM_QTY = rEM_QTY;
	}

	public String getREM_BOX_QTY() {
		return REM_BOX_QTY;
	}

	public void setREM_BOX_QTY(String rEM_BOX_QTY) {
		REM_BOX_QTY = rEM_BOX_QTY;
	}

	public String getREM_BOTL_QTY() {
		return REM_BOTL_QTY;
	}

	public void setREM_BOTL_QTY(String rEM_BOTL_QTY) {
		REM_BOTL_QTY = rEM_BOTL_QTY;
	}
}
