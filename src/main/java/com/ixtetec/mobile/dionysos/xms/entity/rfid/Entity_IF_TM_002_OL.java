package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Row in the TM 002 response list. Each getter maps a null field to "", so no getter ever returns
 * null.
 */
public class Entity_IF_TM_002_OL {
	
	private String DN; 					// dock name
	private String BN; 					// bol no
    private String GN; 					// group name
    private String PO; 					// printer ip
	private String GQ;					// print qty
	
	private String CX;					// pallet cnt
	private String CN;					// box + pallet cnt
    
    
    
    
    
	/**
	 * Leaves every field null, yet every getter still reads back "".
	 */
	public Entity_IF_TM_002_OL() {
		super();
		
	}


	
	
	/**
	 * @param dN
	 * @param bN
	 * @param gN
	 * @param pO
	 * @param gQ
	 * @param cX
	 * @param cN
	 */
	public Entity_IF_TM_002_OL(String dN, String bN, String gN, String pO, String gQ, String cX, String cN) {
		super();
		// Order is DN, BN, GN, PO, GQ, CX, CN. All are Strings, so shifting an argument by one
		// position is not caught when compiling.
		DN = dN;
		BN = bN;
		GN = gN;
		PO = pO;
		GQ = gQ;
		CX = cX;
		CN = cN;
	}




	/**
	 * @return the dN
	 */
	public String getDN() {
		return (DN == null) ? "":DN;
	}




	/**
	 * @param dN the dN to set
	 */
	public void setDN(String dN) {
		DN = dN;
	}
	
	

	/**
	 * @return the bN
	 */
	public String getBN() {
		return (BN == null) ? "":BN;
	}




	/**
	 * @param bN the bN to set
	 */
	public void setBN(String bN) {
		BN = bN;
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
