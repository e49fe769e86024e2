package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Same field set as the TM 002 request. Values pass through unchanged, so an unset field reads
 * back as null.
 */
public class Entity_IF_TM_008_I {
	
	private String TI;			//TI tran id
	private String ML;			//ML menu loc
	private String PK;			//PK plant code
	private String TA;			//TA tran ts
	private String TD;			//TD tran dev
	private String WR;			//WR web user
	
	
	

	
	public Entity_IF_TM_008_I() {
		super();
	}


	
	

	/**
	 * @param tI
	 * @param mL
	 * @param pK
	 * @param tA
	 * @param tD
	 * @param wR
	 */
	public Entity_IF_TM_008_I(String tI, String mL, String pK, String tA, String tD, String wR) {
		super();
		// Order is TI, ML, PK, TA, TD, WR, matching the field declarations. All are Strings, so a
		// swap is not caught when compiling.
		TI = tI;
		ML = mL;
		PK = pK;
		TA = tA;
		TD = tD;
		WR = wR;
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
	 * @return the tD
	 */
	public String getTD() {
		return TD;
	}




	/**
	 * @param tD the tD to set
	 */
	public void setTD(String tD) {
		TD = tD;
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



}
