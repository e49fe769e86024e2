/*
 * Holds a code string and a data string as a pair; the empty constructor leaves both null.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

public class Entity_Combo {
	private String code;
	private String data;

	public Entity_Combo() {
	}

	public Entity_Combo(String code, String data) {
		this.code = code;
		this.data = data;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
