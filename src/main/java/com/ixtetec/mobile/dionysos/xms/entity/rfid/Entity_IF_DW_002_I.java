package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Same shape as the DW 001 request plus TA. Getters pass null through, so callers must fill every
 * field the request needs.
 */
public class Entity_IF_DW_002_I {
	
	private String TI;			// tran id
	private String ML;			// menu loc
	private String PK;			// plant code
	private String TA;			// tran ts
	private String WR;			// web user
	private String TG;			// tag
	
	
	
	
	public Entity_IF_DW_002_I() {
		super();
	}





	/**
	 * Argument order is TI, ML, PK, TA, WR, TG. Swapping two of these Strings still compiles.
	 */
	public Entity_IF_DW_002_I(String tI, String mL, String pK, String tA, String wR, String tG) {
		super();
		TI = tI;
		ML = mL;
		PK = pK;
		TA = tA;
		WR = wR;
		TG = tG;
	}





	/**
	 * @return the tI
	 */
	public String getTI() {
		return TI;
	}





	/**
	 * @param tI the tI to set
	 */
	public void setTI(String tI) {
		TI = tI;
	}





	/**
	 * @return the mL
	 */
	public String getML() {
		return ML;
	}





	/**
	 * @param mL the mL to set
	 */
	public void setML(String mL) {
		ML = mL;
	}





	/**
	 * @return the pK
	 */
	public String getPK() {
		return PK;
	}





	/**
	 * @param pK the pK to set
	 */
	public void setPK(String pK) {
		PK = pK;
	}





	/**
	 * @return the tA
	 */
	public String getTA() {
		return TA;
	}





	/**
	 * @param tA the tA to set
	 */
	public void setTA(String tA) {
		TA = tA;
	}





	/**
	 * @return the wR
	 */
	public String getWR() {
		return WR;
	}





	/**
	 * @param wR the wR to set
	 */
	public void setWR(String wR) {
		WR = wR;
	}





	/**
	 * @return the tG
	 */
	public String getTG() {
		return TG;
	}





	/**
	 * @param tG the tG to set
	 */
	public void setTG(String tG) {
		TG = tG;
	}
}
