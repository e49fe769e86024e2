package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds WH_CD and WH_NM of a vehicle warehouse (GLOBAL_DATA_CAR_WH_CD).
 */
public class Entity_CarWhCd {

	private String WH_CD;
	private String WH_NM;

	public Entity_CarWhCd() {}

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
