/*
 * Holds a set of authentication details as thirteen text fields, filled either through the full
 * constructor or one by one through the setters. Unlike the IF_TM_008 classes, the getters return
 * each field untouched. Any value never set reads back as null, and callers must handle that.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_RfidCertInfo {

	//인증정보
	private String CLIENT_CODE;	//클라이언트 코드
	private String WR;	//작업권역
	private String TI;	//사용자 고유번호	
	private String TA;	//사용자 아이디	
	private String TG;	//태그종류	
	private String WN;	//작업자 넘버	
	private String TP;	//사용자 pin번호
	private String BN;	//권한 번호	
	private String GOOD_UPDT;
	private String INS_DTTM;	//인서트 일시
	/**
	 * CONN1 to CONN3 are plain text slots with no logic attached in this class; they are only
	 * stored and returned.
	 */
	private String CONN1;
	private String CONN2;
	private String CONN3;
	
	/**
	 * Leaves all thirteen fields null.
	 */
	public Entity_RfidCertInfo() {
		super();
	}

	
	/**
	 * Takes all thirteen values positionally in field order. Each is a String, so the compiler
	 * cannot catch two swapped arguments, and any null passed in is stored as it is.
	 */
	public Entity_RfidCertInfo(String cLIENT_CODE, String wR, String tI, String tA, String tG, String wN, String tP,
			String bN, String gOOD_UPDT, String iNS_DTTM, String cONN1, String cONN2, String cONN3) {
		super();
		CLIENT_CODE = cLIENT_CODE;
		WR = wR;
		TI = tI;
		TA = tA;
		TG = tG;
		WN = wN;
		TP = tP;
		BN = bN;
		GOOD_UPDT = gOOD_UPDT;
		INS_DTTM = iNS_DTTM;
		CONN1 = cONN1;
		CONN2 = cONN2;
		CONN3 = cONN3;
	}


	public String getCLIENT_CODE() {
		return CLIENT_CODE;
	}


	public void setCLIENT_CODE(String cLIENT_CODE) {
		CLIENT_CODE = cLIENT_CODE;
	}


	public String getWR() {
		return WR;
	}


	public void setWR(String wR) {
		WR = wR;
	}


	public String getTI() {
		return TI;
	}


	public void setTI(String tI) {
		TI = tI;
	}


	public String getTA() {
		return TA;
	}


	public void setTA(String tA) {
		TA = tA;
	}


	public String getTG() {
		return TG;
	}


	public void setTG(String tG) {
		TG = tG;
	}


	public String getWN() {
		return WN;
	}


	public void setWN(String wN) {
		WN = wN;
	}


	public String getTP() {
		return TP;
	}


	public void setTP(String tP) {
		TP = tP;
	}


	public String getBN() {
		return BN;
	}


	public void setBN(String bN) {
		BN = bN;
	}


	public String getGOOD_UPDT() {
		return GOOD_UPDT;
	}


	public void setGOOD_UPDT(String gOOD_UPDT) {
		GOOD_UPDT = gOOD_UPDT;
	}


	public String getINS_DTTM() {
		return INS_DTTM;
	}


	public void setINS_DTTM(String iNS_DTTM) {
		INS_DTTM = iNS_DTTM;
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

	
}
