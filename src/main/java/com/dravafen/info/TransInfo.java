package com.dravafen.info;

import java.util.HashMap;

/**
 * The request being sent: its transaction code, the IC data appended after the telegram and the
 * field values the telegram parts read by name.
 */
public class TransInfo {
	private static final TransInfo instance = new TransInfo();

	private int tr_code;
	private String ic_data = "";
	private final HashMap<String, String> values = new HashMap<String, String>();

	public static TransInfo getInstance() { return instance; }

	/** Starts a new request with the given code; earlier values are dropped. */
	public void clear(int trCode) {
		tr_code = trCode;
		ic_data = "";
		values.clear();
	}

	public int getTr_code() { return tr_code; }

	public String getIc_data() { return ic_data; }
	public void setIc_data(String icData) { ic_data = icData == null ? "" : icData; }

	public void put(String name, String value) { values.put(name, value == null ? "" : value); }
	public void put(String name, long value) { values.put(name, Long.toString(value)); }

	public String get(String name) {
		String v = values.get(name);
		return v == null ? "" : v;
	}
}
