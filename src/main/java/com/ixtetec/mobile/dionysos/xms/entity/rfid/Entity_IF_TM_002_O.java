package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

/**
 * Unlike the other response classes here, every getter returns the raw field, so any of them may
 * yield null, LIST included.
 */
public class Entity_IF_TM_002_O {
	
	private String TI;			// tran id		
	private String TC;			// tran cd		
	private String TM; 			// tran msg		
	private String ML; 			// menu loc		
	private String DQ;			// door quantity		
	
	
	private ArrayList<Entity_IF_TM_002_OL> LIST;
	
	
	
	
	
	public Entity_IF_TM_002_O() {
		super();
	}


	/**
	 * Stores all six values as given. DQ is a String, so the caller must parse any count it holds.
	 */
	public Entity_IF_TM_002_O(String tI, String tC, String tM, String mL, String dQ, ArrayList<Entity_IF_TM_002_OL> lIST) {
		super();
		TI = tI;
		TC = tC;
		TM = tM;
		ML = mL;
		DQ = dQ;
		LIST = lIST;
	}


	/**
	 * @return the tI
	 */
	public String getTI() {
		// Null passes through, so callers comparing with "" must also check for null.
		return TI;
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
		return TC;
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
		return TM;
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
		return ML;
	}


	/**
	 * @param mL the mL to set
	 */
	public void setML(String mL) {
		ML = mL;
	}


	/**
	 * @return the dQ
	 */
	public String getDQ() {
		return DQ;
	}


	/**
	 * @param dQ the dQ to set
	 */
	public void setDQ(String dQ) {
		DQ = dQ;
	}


	/**
	 * @return the lIST
	 */
	public ArrayList<Entity_IF_TM_002_OL> getLIST() {
		return LIST;
	}


	/**
	 * @param lIST the lIST to set
	 */
	public void setLIST(ArrayList<Entity_IF_TM_002_OL> lIST) {
		LIST = lIST;
	} 
	
	
}
