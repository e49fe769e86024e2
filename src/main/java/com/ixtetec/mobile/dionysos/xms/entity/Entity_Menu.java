/*
 * Carries one menu row as fifteen String fields with getters and setters and no other logic; every
 * field starts null.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds one menu row (GLOBAL_DATA_MENU). IMAGE_ID names a drawable.
 */
public class Entity_Menu {

	private String GUBN;
	private String MENU_ID;
	private String P_MENU_ID;
	private String SYSTEM_CD;
	/**
	 * MENU_SEQ is a String, so comparing two values as text puts "10" before "9". Parse it before
	 * any numeric sorting.
	 */
	private String MENU_SEQ;
	/**
	 * MENU_LEVEL is also text. A numeric check needs Integer.parseInt, which throws on null or on
	 * an empty string.
	 */
	private String MENU_LEVEL;
	private String MENU_NM;
	private String FORM_PATH;
	private String FORM_ID;
	private String FORM_CD;
	private String MENU_TYPE;
	private String AUTH_CD;
	private String ENABLE_CD;
	private String MENU_ICON;
	/**
	 * Getting a drawable from IMAGE_ID needs a lookup by name, such as Resources.getIdentifier,
	 * which returns 0 when no drawable has that name.
	 */
	private String IMAGE_ID;

	public Entity_Menu() {}

	public String getGUBN() {
		return GUBN;
	}

	public void setGUBN(String gUBN) {
		GUBN = gUBN;
	}

	public String getMENU_ID() {
		return MENU_ID;
	}

	public void setMENU_ID(String mENU_ID) {
		MENU_ID = mENU_ID;
	}

	public String getP_MENU_ID() {
		return P_MENU_ID;
	}

	public void setP_MENU_ID(String p_MENU_ID) {
		P_MENU_ID = p_MENU_ID;
	}

	public String getSYSTEM_CD() {
		return SYSTEM_CD;
	}

	public void setSYSTEM_CD(String sYSTEM_CD) {
		SYSTEM_CD = sYSTEM_CD;
	}

	public String getMENU_SEQ() {
		return MENU_SEQ;
	}

	public void setMENU_SEQ(String mENU_SEQ) {
		MENU_SEQ = mENU_SEQ;
	}

	public String getMENU_LEVEL() {
		return MENU_LEVEL;
	}

	public void setMENU_LEVEL(String mENU_LEVEL) {
		MENU_LEVEL = mENU_LEVEL;
	}

	public String getMENU_NM() {
		return MENU_NM;
	}

	public void setMENU_NM(String mENU_NM) {
		MENU_NM = mENU_NM;
	}

	public String getFORM_PATH() {
		return FORM_PATH;
	}

	public void setFORM_PATH(String fORM_PATH) {
		FORM_PATH = fORM_PATH;
	}

	public String getFORM_ID() {
		return FORM_ID;
	}

	public void setFORM_ID(String fORM_ID) {
		FORM_ID = fORM_ID;
	}

	public String getFORM_CD() {
		return FORM_CD;
	}

	public void setFORM_CD(String fORM_CD) {
		FORM_CD = fORM_CD;
	}

	public String getMENU_TYPE() {
		return MENU_TYPE;
	}

	public void setMENU_TYPE(String mENU_TYPE) {
		MENU_TYPE = mENU_TYPE;
	}

	public String getAUTH_CD() {
		return AUTH_CD;
	}

	public void setAUTH_CD(String aUTH_CD) {
		AUTH_CD = aUTH_CD;
	}

	public String getENABLE_CD() {
		return ENABLE_CD;
	}

	public void setENABLE_CD(String eNABLE_CD) {
		ENABLE_CD = eNABLE_CD;
	}

	public String getMENU_ICON() {
		return MENU_ICON;
	}

	public void setMENU_ICON(String mENU_ICON) {
		MENU_ICON = mENU_ICON;
	}

	public String getIMAGE_ID() {
		return IMAGE_ID;
	}

	public void setIMAGE_ID(String iMAGE_ID) {
		IMAGE_ID = iMAGE_ID;
	}

}
