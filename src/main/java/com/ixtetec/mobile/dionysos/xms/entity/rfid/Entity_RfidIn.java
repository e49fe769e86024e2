/*
 * Holds one product line with item code, name and standard, the box and bottle company and item
 * codes, and two tag read counts. Text fields start as empty strings and counts as zero. An object
 * built with either constructor therefore never reports null unless null is passed in or set.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_RfidIn {

	//RFID입고관리
	private String ITM_CD = "";	//상품코드
	private String ITM_NM = "";	//상품명
	private String STND = "";	//규격
	private String NTS_BOX_COMPAY_CD = "";	//BS UP_NTS_COMPAY_CD + NTS_COMPAY_CD
	private String NTS_BOX_ITM_CD = "";	//BOX UP_NTS_ITM_CD + NTS_ITM_CD
	private String NTS_BOTL_COMPAY_CD = "";	//BS UP_NTS_COMPAY_CD + NTS_COMPAY_CD
	private String NTS_BOTL_ITM_CD = "";	//BOTL UP_NTS_ITM_CD + NTS_ITM_CD
	private int BOX_READ ;	//Box 태그
	private int BOTL_READ ;	//병 태그
	
	public Entity_RfidIn() {
		super();
	}
	
	
	/**
	 * Fills the four code fields, the name and both counts. ITM_CD and STND are not parameters and
	 * stay empty until their setters run. The name comes after the four codes here, unlike the
	 * field order.
	 */
	public Entity_RfidIn(String nTS_BOX_COMPAY_CD, String nTS_BOX_ITM_CD, String nTS_BOTL_COMPAY_CD,
			String nTS_BOTL_ITM_CD, String iTM_NM, int bOX_READ, int bOTL_READ) {
		super();
		ITM_NM = iTM_NM;
		NTS_BOX_COMPAY_CD = nTS_BOX_COMPAY_CD;
		NTS_BOX_ITM_CD = nTS_BOX_ITM_CD;
		NTS_BOTL_COMPAY_CD = nTS_BOTL_COMPAY_CD;
		NTS_BOTL_ITM_CD = nTS_BOTL_ITM_CD;
		BOX_READ = bOX_READ;
		BOTL_READ = bOTL_READ;
	}

	public String getSTND() {
		return STND;
	}


	public void setSTND(String sTND) {
		STND = sTND;
	}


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


	public String getNTS_BOX_ITM_CD() {
		return NTS_BOX_ITM_CD;
	}


	public void setNTS_BOX_ITM_CD(String nTS_BOX_ITM_CD) {
		NTS_BOX_ITM_CD = nTS_BOX_ITM_CD;
	}


	public String getNTS_BOTL_ITM_CD() {
		return NTS_BOTL_ITM_CD;
	}


	public void setNTS_BOTL_ITM_CD(String nTS_BOTL_ITM_CD) {
		NTS_BOTL_ITM_CD = nTS_BOTL_ITM_CD;
	}


	/**
	 * Read counts are plain ints with no bounds check, so a negative value passed to the setter is
	 * kept.
	 */
	public int getBOX_READ() {
		return BOX_READ;
	}

	public void setBOX_READ(int bOX_READ) {
		BOX_READ = bOX_READ;
	}

	public int getBOTL_READ() {
		return BOTL_READ;
	}

	public void setBOTL_READ(int bOTL_READ) {
		BOTL_READ = bOTL_READ;
	}

	public String getNTS_BOX_COMPAY_CD() {
		return NTS_BOX_COMPAY_CD;
	}

	public void setNTS_BOX_COMPAY_CD(String nTS_BOX_COMPAY_CD) {
		NTS_BOX_COMPAY_CD = nTS_BOX_COMPAY_CD;
	}


	public String getNTS_BOTL_COMPAY_CD() {
		return NTS_BOTL_COMPAY_CD;
	}


	public void setNTS_BOTL_COMPAY_CD(String nTS_BOTL_COMPAY_CD) {
		NTS_BOTL_COMPAY_CD = nTS_BOTL_COMPAY_CD;
	}	
	
	
	
}
