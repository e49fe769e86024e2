package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Request fields with no defaults. Getters return null for anything not set.
 */
public class Entity_IF_TM_006_I {
	
	private String TI;			//TI tran id
	private String ML;			//ML menu loc
	private String PK;			//PK plant code
	private String TA;			//TA tran ts
	private String LI;			//LI web user
	
	
	
	public Entity_IF_TM_006_I() {
		super();
	}




	/**
	 * LI here is a single String, unlike the list-typed LI in the TM 003 to 005 requests. Argument
	 * order is TI, ML, PK, TA, LI.
	 */
	public Entity_IF_TM_006_I(String tI, String mL, String pK, String tA, String lI) {
		super();
		TI = tI;
		ML = mL;
		PK = pK;
		TA = tA;
		LI = lI;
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
	 * @return the lI
	 */
	public String getLI() {
		return LI;
	}




	/**
	 * @param lI the lI to set
	 */
	public void setLI(String lI) {
		LI = lI;
	}
}
