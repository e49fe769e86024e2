package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

/**
 * The String fields read back as "" when null, but LIST gets no such treatment.
 */
public class Entity_IF_DW_002_O {
	
	private String TI;			// tran id
	private String TC;			// tran cd
	private String TM;			// tran msg
	private String ML;			// menu loc
	
	/**
	 * LIST stays null until the constructor or setLIST assigns it, so callers must check it before
	 * iterating.
	 */
	private ArrayList<Entity_IF_DW_002_OL> LIST;
	
	
	public Entity_IF_DW_002_O() {
		super();
	}


	public Entity_IF_DW_002_O(String tI, String tC, String tM, String mL,
			ArrayList<Entity_IF_DW_002_OL> lIST) {
		super();
		TI = tI;
		TC = tC;
		TM = tM;
		ML = mL;
		LIST = lIST;
	}


	/**
	 * @return the tI
	 */
	public String getTI() {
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
	 * @return the lIST
	 */
	public ArrayList<Entity_IF_DW_002_OL> getLIST() {
		// Returns the held list itself, so changes the caller makes show up in this object.
		return LIST;
	}


	/**
	 * @param lIST the lIST to set
	 */
	public void setLIST(ArrayList<Entity_IF_DW_002_OL> lIST) {
		LIST = lIST;
	}
}
