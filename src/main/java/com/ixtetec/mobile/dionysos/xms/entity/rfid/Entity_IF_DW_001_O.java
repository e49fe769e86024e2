package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Response holder whose getters never return null. A null field reads back as "", so callers
 * cannot tell an absent value from an empty one.
 */
public class Entity_IF_DW_001_O {
	
	private String TI;			// tran id
	private String TC;			// tran cd
	private String TM;			// tran msg
	private String ML;			// menu loc
	private String TA;			// tran ts
	private String TG;			// tag
	private String WN;			// wh name
	private String TP;			// tagaggregated flg
	private String BN;			// Blag on

	
	public Entity_IF_DW_001_O() {
		super();
	}


	/**
	 * Arguments are stored without checks. Null is allowed here and only masked on read.
	 */
	public Entity_IF_DW_001_O(String tI, String tC, String tM, String mL, String tA, String tG, String wN, String tP,
			String bN) {
		super();
		TI = tI;
		TC = tC;
		TM = tM;
		ML = mL;
		TA = tA;
		TG = tG;
		WN = wN;
		TP = tP;
		BN = bN;
	}


	/**
	 * @return the tI
	 */
	public String getTI() {
		// Because of the empty-string fallback, a test such as getTI() == null is never true.
		return (TI == null) ? "":TI;
	}


	/**
	 * @param tI the tI to set
	 */
	public void setTI(String tI) {
		TI = tI;
	}


	/**
	 * @return the tC
	 */
	public String getTC() {
		return (TC == null) ? "":TC;
	}


	/**
	 * @param tC the tC to set
	 */
	public void setTC(String tC) {
		TC = tC;
	}


	/**
	 * @return the tM
	 */
	public String getTM() {
		return (TM == null) ? "":TM;
	}


	/**
	 * @param tM the tM to set
	 */
	public void setTM(String tM) {
		TM = tM;
	}


	/**
	 * @return the mL
	 */
	public String getML() {
		return (ML == null) ? "":ML;
	}


	/**
	 * @param mL the mL to set
	 */
	public void setML(String mL) {
		ML = mL;
	}


	/**
	 * @return the tA
	 */
	public String getTA() {
		return (TA == null) ? "":TA;
	}


	/**
	 * @param tA the tA to set
	 */
	public void setTA(String tA) {
		TA = tA;
	}


	/**
	 * @return the tG
	 */
	public String getTG() {
		return (TG == null) ? "":TG;
	}


	/**
	 * @param tG the tG to set
	 */
	public void setTG(String tG) {
		TG = tG;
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
	 * @return the tP
	 */
	public String getTP() {
		return (TP == null) ? "":TP;
	}


	/**
	 * @param tP the tP to set
	 */
	public void setTP(String tP) {
		TP = tP;
	}


	/**
	 * @return the bN
	 */
	public String getBN() {
		// After setBN(null), getBN() yields "" rather than null.
		return (BN == null) ? "":BN;
	}


	/**
	 * @param bN the bN to set
	 */
	public void setBN(String bN) {
		BN = bN;
	}
	
}
