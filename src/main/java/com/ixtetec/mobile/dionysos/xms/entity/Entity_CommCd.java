/*
 * Carries one common code row as plain fields with getters and setters and no other logic. Every
 * String field starts null, and INQ_ORD starts at 0.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds one common code row (GLOBAL_DATA_COMM_CD).
 */
public class Entity_CommCd {

	private String MAIN_CD;
	private String SUB_CD;
	private String SUB_NM;
	/**
	 * CONN1 to CONN5 are five separate String fields, each with its own getter and setter.
	 */
	private String CONN1;
	private String CONN2;
	private String CONN3;
	private String CONN4;
	private String CONN5;
	/**
	 * INQ_ORD is the only int field, so it can't hold null and reads 0 when it was never set.
	 */
	private int INQ_ORD;

	public Entity_CommCd() {}

	public String getMAIN_CD() {
		return MAIN_CD;
	}

	public void setMAIN_CD(String mAIN_CD) {
		MAIN_CD = mAIN_CD;
	}

	public String getSUB_CD() {
		return SUB_CD;
	}

	public void setSUB_CD(String sUB_CD) {
		SUB_CD = sUB_CD;
	}

	public String getSUB_NM() {
		return SUB_NM;
	}

	public void setSUB_NM(String sUB_NM) {
		SUB_NM = sUB_NM;
	}

	public String getCONN1() {
		return CONN1;
	}

	public void setCONN1(String cONN1) {
		CONN1 = cONN1;
	}

	public String getCONN2() {
		return CONN2;
	}

	public void setCONN2(String cONN2) {
		CONN2 = cONN2;
	}

	public String getCONN3() {
		return CONN3;
	}

	public void setCONN3(String cONN3) {
		CONN3 = cONN3;
	}

	public String getCONN4() {
		return CONN4;
	}

	public void setCONN4(String cONN4) {
		CONN4 = cONN4;
	}

	public String getCONN5() {
		return CONN5;
	}

	public void setCONN5(String cONN5) {
		CONN5 = cONN5;
	}

	public int getINQ_ORD() {
		return INQ_ORD;
	}

	public void setINQ_ORD(int iNQ_ORD) {
		INQ_ORD = iNQ_ORD;
	}

}
