/*
 * Pairs a WH_CD value with its WH_NM text; both start null and change only through the constructor
 * or the setters.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

public class Entity_WhCd {

	private String WH_CD;
	private String WH_NM;
	
	
	public Entity_WhCd() {}


	public Entity_WhCd(String wH_CD, String wH_NM) {
		super();
		WH_CD = wH_CD;
		WH_NM = wH_NM;
	}


	public String getWH_CD() {
		return WH_CD;
	}


	public void setWH_CD(String wH_CD) {
		WH_CD = wH_CD;
	}


	public String getWH_NM() {
		return WH_NM;
	}


	public void setWH_NM(String wH_NM) {
		WH_NM = wH_NM;
	}
	
	
	
}
