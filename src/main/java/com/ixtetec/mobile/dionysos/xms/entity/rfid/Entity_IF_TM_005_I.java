/*
 * Carries one request's transaction, device, user, device name and IP values plus a list of attach
 * IDs, with plain getters and setters. Every field starts null, and the getters return values
 * unchanged, so unset fields come back null.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

public class Entity_IF_TM_005_I {
	/* Tran ID */
	private String TI;
	/* Tran AT */
	private String TA;
	/* Tran Device ID */
	private String TD;
	/* Web User */
	private String WR;

	/* Device Name */
	private String DR;
	/* IP address */
	private String TQ;
	/* Attach ID - 프린터 이름 */
	private ArrayList<String> LI;
	
	
	
	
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
	public String getDR() {
		return DR;
	}
	public void setDR(String dR) {
		DR = dR;
	}
	public String getTQ() {
		return TQ;
	}
	public void setTQ(String tQ) {
		TQ = tQ;
	}
	/**
	 * Returns the same list passed to setLI, or null if it was never set.
	 */
	public ArrayList<String> getLI() {
		return LI;
	}
	public void setLI(ArrayList<String> lI) {
		LI = lI;
	}
	
}
