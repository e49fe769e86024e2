package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Row in the TM 001 response. Null fields read as "", so GQ, CX and CN may come back empty and
 * need a check before any numeric parse.
 */
public class Entity_IF_TM_001_OL {
	
	
	private String GN;			// group name
	private String PO;			// printer ip
	private String GQ;			// print qty
	
	private String CX;			// pallet cnt
	private String CN;			// box + pallet cnt
	
	
	
	
	public Entity_IF_TM_001_OL() {
		super();
	}


	/**
	 * Argument order is GN, PO, GQ, CX, CN.
	 */
	public Entity_IF_TM_001_OL(String gN, String pO, String gQ, String cX, String cN) {
		super();
		GN = gN;
		PO = pO;
		GQ = gQ;
		CX = cX;
		CN = cN;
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
	 * @return the gQ
	 */
	public String getGQ() {
		return (GQ == null) ? "":GQ;
	}


	/**
	 * @param gQ the gQ to set
	 */
	public void setGQ(String gQ) {
		GQ = gQ;
	}


	/**
	 * @return the cX
	 */
	public String getCX() {
		return (CX == null) ? "":CX;
	}


	/**
	 * @param cX the cX to set
	 */
	public void setCX(String cX) {
		CX = cX;
	}


	/**
	 * @return the cN
	 */
	public String getCN() {
		return (CN == null) ? "":CN;
	}


	/**
	 * @param cN the cN to set
	 */
	public void setCN(String cN) {
		CN = cN;
	}
	
	
	
}
