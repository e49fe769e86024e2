package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

/**
 * REQ
 * @file Entity_IF_TM_003_I.java
 */

public class Entity_IF_TM_003_I {

	/* Web User */
	private String WR; 
	/* Tran ID */
	private String TI;
	/* Tran AT */
	private String TA;
	/* Tran Device ID */
	private String TD;

	/* IP address */
	private String TQ;
	/* Attach ID - 프린터 이름 */
	private ArrayList<String> LI;
	
	
	
	/**
	 * Only the implicit no-arg constructor exists, so every field, LI included, is null until its
	 * setter runs.
	 */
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
	public String getTD() {
		return TD;
	}
	public void setTD(String tD) {
		TD = tD;
	}
	public String getWR() {
		return WR;
	}
	public void setWR(String wR) {
		WR = wR;
	}
	public String getTQ() {
		return TQ;
	}
	public void setTQ(String tQ) {
		TQ = tQ;
	}
	/**
	 * Returns the stored list itself, so the caller's edits change this request.
	 */
	public ArrayList<String> getLI() {
		return LI;
	}
	public void setLI(ArrayList<String> lI) {
		LI = lI;
	}
	
	
	

}
