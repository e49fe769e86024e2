package com.ixtetec.mobile.dionysos.xms.entity.rfid;

/**
 * Request fields passed through unchanged. A getter returns null for any field never set.
 */
public class Entity_IF_TM_001_I {
	
	private String TI;			// tran id
	private String TA;			// tran ts
	private String TD;			// tran dev
	private String WR;			// web user
	
	
	
	public Entity_IF_TM_001_I() {
		super();
	}




	/**
	 * Order is TI, TA, TD, WR. All are Strings, so a misordered call still compiles.
	 */
	public Entity_IF_TM_001_I(String tI, String tA, String tD, String wR) {
		super();
		TI = tI;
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
