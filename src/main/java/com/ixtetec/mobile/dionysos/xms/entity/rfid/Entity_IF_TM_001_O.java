package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

/**
 * TI, TC and TM read back as "" when null. LIST is returned as stored and is null until assigned.
 */
public class Entity_IF_TM_001_O {
	
	private String TI;			// tran id
	private String TC;			// tran code
	private String TM;			// tran msg
	private ArrayList<Entity_IF_TM_001_OL> LIST;
	
	
	public Entity_IF_TM_001_O() {
		super();
	}


	public Entity_IF_TM_001_O(String tI, String tC, String tM,
			ArrayList<Entity_IF_TM_001_OL> lIST) {
		super();
		TI = tI;
		TC = tC;
		TM = tM;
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
	 * @return the lIST
	 */
	public ArrayList<Entity_IF_TM_001_OL> getLIST() {
		// Returns the same list instance rather than a copy.
		return LIST;
	}


	/**
	 * @param lIST the lIST to set
	 */
	public void setLIST(ArrayList<Entity_IF_TM_001_OL> lIST) {
		LIST = lIST;
	}


	
	
	
	
}
