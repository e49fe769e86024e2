package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

public class Entity_IF_TM_006_O {
	
	/**
	 * Fields start as "" and LIST as an empty list, so a no-arg instance can be read without null
	 * checks.
	 */
	private String TI = "";				//TI tran id
	private String TC = "";				//TC tran cd
	private String TM = "";				//TM tran msg
	private String ML = "";				//ML menu loc
	private ArrayList<Entity_IF_TM_006_OL> LIST = new ArrayList<Entity_IF_TM_006_OL>();
	
	
	
	
	public Entity_IF_TM_006_O() {
		super();
	}
	
	




	/**
	 * @param tI
	 * @param tC
	 * @param tM
	 * @param mL
	 * @param lIST
	 */
	public Entity_IF_TM_006_O(String tI, String tC, String tM, String mL, ArrayList<Entity_IF_TM_006_OL> lIST) {
		super();
		TI = tI;
		TC = tC;
		TM = tM;
		ML = mL;
		// The constructor stores whatever it is given, so LIST can become null here, and getLIST()
		// then returns null.
		LIST = lIST;
	}



	



	/**
	 * @return the tI
	 */
	public String getTI() {
		// The null check still matters because the constructor and the setters can store null.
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
	public ArrayList<Entity_IF_TM_006_OL> getLIST() {
		return LIST;
	}




	/**
	 * @param lIST the lIST to set
	 */
	public void setLIST(ArrayList<Entity_IF_TM_006_OL> lIST) {
		LIST = lIST;
	}


}
