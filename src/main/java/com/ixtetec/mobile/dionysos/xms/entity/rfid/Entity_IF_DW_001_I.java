package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Request fields for the DW 001 exchange. Every field is a String, and nothing here checks format
 * or presence.
 */
public class Entity_IF_DW_001_I {
	
	private String TI;			// tran id
	private String ML;			// menu loc
	private String PK;			// plant code
	private String WR;			// web user 
	private String TG;			// tag

	
public Entity_IF_DW_001_I() {
	super();
}

	/**
	 * Stores the arguments as given. Null is kept, and the getters return it unchanged, unlike the
	 * response classes.
	 */
	public Entity_IF_DW_001_I(String tI, String mL, String pK, String wR, String tG) {
		super();
		TI = tI;
		ML = mL;
		PK = pK;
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
