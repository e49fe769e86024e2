/*
 * Holds one tag's product details along with a customer code. The fields are the same as
 * Entity_TagInfo, except that CUST_CD takes the place of the checked flag.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_TagInfo_F  {



	//TagInfo 정보 테이블
	private String NTS_ITM_NM = "";		//상품명
	private String CUST_CD = "";		//거래처 코드
	private String TAG_ID = "";
	private String NTS_ITM_CD = "";
	private String UT = "";
	private String COMPAY_CD = "";
	/**
	 * This is the only text field without an initializer, so getUP_NTS_ITM_CD returns null until
	 * it is set. The other getters return an empty string.
	 */
	private String UP_NTS_ITM_CD;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public Entity_TagInfo_F(){
	}

	public String getNTS_ITM_NM() {
		return NTS_ITM_NM;
	}

	public void setNTS_ITM_NM(String nTS_ITM_NM) {
		NTS_ITM_NM = nTS_ITM_NM;
	}
	public String getCUST_CD() {
		return CUST_CD;
	}

	public void setCUST_CD(String cUST_CD) {
		CUST_CD = cUST_CD;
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
