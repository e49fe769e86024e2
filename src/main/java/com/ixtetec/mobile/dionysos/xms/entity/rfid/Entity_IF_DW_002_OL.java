package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * One row of the DW 002 response list. Every getter maps null to "", so a row built with the
 * no-arg constructor reads as all empty strings.
 */
public class Entity_IF_DW_002_OL {
	
	private String CC;			// code
	private String PC;			// parent code
	private String PT;			// parent text
	private String GN;			// group name
	private String UC;			// child code
	private String UP;			// child process
	
	
	
	
	public Entity_IF_DW_002_OL() {
		super();
	}


	/**
	 * Six Strings in the order CC, PC, PT, GN, UC, UP. The compiler cannot catch a swapped pair.
	 */
	public Entity_IF_DW_002_OL(String cC, String pC, String pT, String gN, String uC, String uP) {
		super();
		CC = cC;
		PC = pC;
		PT = pT;
		GN = gN;
		UC = uC;
		UP = uP;
	}


	/**
	 * @return the cC
	 */
	public String getCC() {
		return (CC == null) ? "":CC;
	}


	/**
	 * @param cC the cC to set
	 */
	public void setCC(String cC) {
		CC = cC;
	}


	/**
	 * @return the pC
	 */
	public String getPC() {
		return (PC == null) ? "":PC;
	}


	/**
	 * @param pC the pC to set
	 */
	public void setPC(String pC) {
		PC = pC;
	}


	/**
	 * @return the pT
	 */
	public String getPT() {
		return (PT == null) ? "":PT;
	}


	/**
	 * @param pT the pT to set
	 */
	public void setPT(String pT) {
		PT = pT;
	}


	/**
	 * @return the gN
	 */
	public String getGN() {
		return (GN == null) ? "":GN;
	}


	/**
	 * @param gN the gN to set
	 */
	public void setGN(String gN) {
		GN = gN;
	}


	/**
	 * @return the uC
	 */
	public String getUC() {
		return (UC == null) ? "":UC;
	}


	/**
	 * @param uC the uC to set
	 */
	public void setUC(String uC) {
		UC = uC;
	}


	/**
	 * @return the uP
	 */
	public String getUP() {
		return (UP == null) ? "":UP;
	}


	/**
	 * @param uP the uP to set
	 */
	public void setUP(String uP) {
		UP = uP;
	}
	
}
