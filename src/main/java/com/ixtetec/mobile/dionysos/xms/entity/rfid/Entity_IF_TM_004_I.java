/*
 * Holds one request's transaction, device, user, device name, group, shop, attach type and IP
 * values as mutable strings, plus a list of attach IDs, filled through setters and read back
 * through getters. No constructor is declared, so every field starts null, and each getter returns
 * null until its setter runs.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

/**
 * REQ
 * @file Entity_IF_TM_004_I.java
 */
public class Entity_IF_TM_004_I {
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
	/* Group Name */
	private String TN;
	/* Shop No */
	private String SP;
	/* Attach TYPE */
	private String AT;
	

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
	public String getTN() {
		return TN;
	}
	public void setTN(String tN) {
		TN = tN;
	}
	public String getSP() {
		return SP;
	}
	public void setSP(String sP) {
		SP = sP;
	}
	public String getAT() {
		return AT;
	}
	public void setAT(String aT) {
		AT = aT;
	}
	public String getTQ() {
		return TQ;
	}
	public void setTQ(String tQ) {
		TQ = tQ;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this object; setLI keeps the
	 * caller's list reference rather than a copy.
	 */
	public ArrayList<String> getLI() {
		return LI;
	}
	public void setLI(ArrayList<String> lI) {
		LI = lI;
	}
}
