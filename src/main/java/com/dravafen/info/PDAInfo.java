package com.dravafen.info;

/**
 * Terminal settings sent in every telegram: the bank code and the VAN system id.
 */
public class PDAInfo {
	private static String bank_code = "";
	private static String sys_id = "";

	public static String getBank_code() { return bank_code; }
	public static void setBank_code(String code) { bank_code = code == null ? "" : code; }

	public static String getSys_id() { return sys_id; }
	public static void setSys_id(String id) { sys_id = id == null ? "" : id; }
}
