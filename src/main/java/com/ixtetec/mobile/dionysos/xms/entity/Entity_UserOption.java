/*
 * Holds seven String values for one user id and code, set through the full constructor or the
 * setters and read back unchanged; nothing is validated or derived.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

public class Entity_UserOption {

	private String USER_ID;
	private String CODE;
	private String DATA;
	private String CONN1;
	private String CONN2;
	private String CONN3;
	private String DESCR;
	
	/**
	 * Leaves every field null, as none has an initializer.
	 */
	public Entity_UserOption() {}


	/**
	 * All seven arguments are Strings taken by position, so swapping two still compiles and stores
	 * values in the wrong fields.
	 */
	public Entity_UserOption(String uSER_ID, String cODE, String dATA, String cONN1, String cONN2, String cONN3,
			String dESCR) {
		super();
		USER_ID = uSER_ID;
		CODE = cODE;
		DATA = dATA;
		CONN1 = cONN1;
		CONN2 = cONN2;
		CONN3 = cONN3;
		DESCR = dESCR;
	}


	public String getUSER_ID() {
		return USER_ID;
	}


	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}


	public String getCODE() {
		return CODE;
	}


	public void setCODE(String cODE) {
		CODE = cODE;
	}


	public String getDATA() {
		return DATA;
	}


	public void setDATA(String dATA) {
		DATA = dATA;
	}


	public String getCONN1() {
		return CONN1;
	}


	public void setCONN1(String cONN1) {
		CONN1 = cONN1;
	}


	public String getCONN2() {
		return CONN2;
	}


	public void setCONN2(String cONN2) {
		CONN2 = cONN2;
	}


	public String getCONN3() {
		return CONN3;
	}


	public void setCONN3(String cONN3) {
		CONN3 = cONN3;
	}


	public String getDESCR() {
		return DESCR;
	}


	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}


	
	
	
	
}
