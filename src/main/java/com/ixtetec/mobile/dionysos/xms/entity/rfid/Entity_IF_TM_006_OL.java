package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_IF_TM_006_OL {
	
	/**
	 * All fields start as "", and the getters also map null to "". Reads never return null, even
	 * after a setter is given null.
	 */
	private String PW = "";				//PW 	PACKING WEET
	private String GN = "";				//GN 	ITEM ID(KEY)
	private String GQ = "";				//GQ 	ITEM QTY(KEY)
	private String US = "";				//US 	UOM(KEY)
	private String PO = "";				//PO 	PO NO(KEY)
	private String WG = "";				//WG 	WHIGHT(KEY)
	private String TD = "";				//TD 	수신시간(KEY)
	private String WN = "";				//WN 	WH CD(KEY)
	private String WR = "";				//WR 	사용자ID(KEY)
	
	
	

	
	/**
	 * Keeps the "" initializers, so an empty row reads as nine empty strings.
	 */
	public Entity_IF_TM_006_OL() {
		super();
	}





	/**
	 * @param pW
	 * @param gN
	 * @param gQ
	 * @param uS
	 * @param pO
	 * @param wG
	 * @param tD
	 * @param wN
	 * @param wR
	 */
	public Entity_IF_TM_006_OL(String pW, String gN, String gQ, String uS, String pO, String wG, String tD, String wN, String wR) {
		super();
		// These assignments overwrite the "" defaults, with null if that is passed. The getters
		// hide the null on read.
		PW = pW;
		GN = gN;
		GQ = gQ;
		US = uS;
		PO = pO;
		WG = wG;
		TD = tD;
		WN = wN;
		WR = wR;
	}





	/**
	 * @return the pW
	 */
	public String getPW() {
		return (PW == null) ? "":PW;
	}





	/**
	 * @param pW the pW to set
	 */
	public void setPW(String pW) {
		PW = pW;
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
	 * @return the gQ
	 */
	public String getGQ() {
		// GQ is a String and reads as "" when unset, so check that it is non-empty before parsing
		// it as a number.
		return (GQ == null) ? "":GQ;
	}





	/**
	 * @param gQ the gQ to set
	 */
	public void setGQ(String gQ) {
		GQ = gQ;
	}





	/**
	 * @return the uS
	 */
	public String getUS() {
		return (US == null) ? "":US;
	}





	/**
	 * @param uS the uS to set
	 */
	public void setUS(String uS) {
		US = uS;
	}





	/**
	 * @return the pO
	 */
	public String getPO() {
		return (PO == null) ? "":PO;
	}





	/**
	 * @param pO the pO to set
	 */
	public void setPO(String pO) {
		PO = pO;
	}





	/**
	 * @return the wG
	 */
	public String getWG() {
		return (WG == null) ? "":WG;
	}




	/**
	 * @param wG the wG to set
	 */
	public void setWG(String wG) {
		WG = wG;
	}




	/**
	 * @return the tD
	 */
	public String getTD() {
		return (TD == null) ? "":TD;
	}




	/**
	 * @param tD the tD to set
	 */
	public void setTD(String tD) {
		TD = tD;
	}




	/**
	 * @return the wN
	 */
	public String getWN() {
		return (WN == null) ? "":WN;
	}




	/**
	 * @param wN the wN to set
	 */
	public void setWN(String wN) {
		WN = wN;
	}




	/**
	 * @return the wR
	 */
	public String getWR() {
		return (WR == null) ? "":WR;
	}




	/**
	 * @param wR the wR to set
	 */
	public void setWR(String wR) {
		WR = wR;
	}
}
