/*
 * Mutable bean for the logged-in user: a user id, a DB uid and a client code. Each is a String
 * that stays null until set, and the setters store their argument unchanged.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds the logged-in user row (GLOBAL_DATA_USER_INFO).
 */
public class Entity_UserInfo {

	private String USER_ID;
	private String DB_UID;
	private String CLIENT_CODE;

	public Entity_UserInfo() {}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getDB_UID() {
		return DB_UID;
	}

	public void setDB_UID(String dB_UID) {
		DB_UID = dB_UID;
	}

	public String getCLIENT_CODE() {
		return CLIENT_CODE;
	}

	public void setCLIENT_CODE(String cLIENT_CODE) {
		CLIENT_CODE = cLIENT_CODE;
	}

}
