/*
 * Holds one tag's product details plus a boolean selection flag. Every text field except
 * UP_NTS_ITM_CD starts as an empty string.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_TagInfo {
	
	//Tag 정보 테이블
	private String NTS_ITM_NM = "";		//상품명
	/**
	 * Starts false and changes only through setIS_CHECKED. Its getter uses the boolean isX naming
	 * rather than getX.
	 */
	private boolean IS_CHECKED = false;
	private String TAG_ID = "";
	private String NTS_ITM_CD = "";
	private String UT = "";
	private String COMPAY_CD = "";
	/**
	 * Has no initializer, so unlike the other text fields it reads back as null until
	 * setUP_NTS_ITM_CD runs.
	 */
	private String UP_NTS_ITM_CD;
	
	public Entity_TagInfo(){
	}

	public String getNTS_ITM_NM() {
		return NTS_ITM_NM;
	}

	public void setNTS_ITM_NM(String nTS_ITM_NM) {
		NTS_ITM_NM = nTS_ITM_NM;
	}

	public boolean isIS_CHECKED() {
		return IS_CHECKED;
	}

	public void setIS_CHECKED(boolean iS_CHECKED) {
		IS_CHECKED = iS_CHECKED;
	}

	public String getTAG_ID() {
		return TAG_ID;
	}

	public void setTAG_ID(String tAG_ID) {
		TAG_ID = tAG_ID;
	}

	public String getNTS_ITM_CD() {
		return NTS_ITM_CD;
	}

	public void setNTS_ITM_CD(String nTS_ITM_CD) {
		NTS_ITM_CD = nTS_ITM_CD;
	}

	public String getUT() {
		return UT;
	}

	public void setUT(String uT) {
		UT = uT;
	}

	public String getCOMPAY_CD() {
		return COMPAY_CD;
	}

	public void setCOMPAY_CD(String cOMPAY_CD) {
		COMPAY_CD = cOMPAY_CD;
	}

	public String getUP_NTS_ITM_CD() {
		return UP_NTS_ITM_CD;
	}

	public void setUP_NTS_ITM_CD(String uP_NTS_ITM_CD) {
		UP_NTS_ITM_CD = uP_NTS_ITM_CD;
	}
	

}
