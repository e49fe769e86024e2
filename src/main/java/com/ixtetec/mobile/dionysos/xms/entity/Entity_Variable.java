/*
 * Holds six String values keyed by a code, with no user id, passed in through the constructor or
 * setters and returned unchanged.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

public class Entity_Variable {

	private String CODE;
	private String DATA;
	private String DESCR;
	private String CONN1;
	private String CONN2;
	private String CONN3;
	
	
	/**
	 * Every field starts null, as none has an initializer.
	 */
	public Entity_Variable() {}
	
	
	/**
	 * Argument order differs from Entity_UserOption: DESCR comes third here, before the three CONN
	 * values, so reusing an argument list between the two classes misplaces it.
	 */
	public Entity_Variable(String cODE, String dATA, String dESCR, String cONN1, String cONN2, String cONN3) {
		super();
		CODE = cODE;
		DATA = dATA;
		DESCR = dESCR;
		CONN1 = cONN1;
		CONN2 = cONN2;
		CONN3 = cONN3;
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


	public String getDESCR() {
		return DESCR;
	}


	public void setDESCR(String dESCR) {
		DESCR = dESCR;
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

	
	
	
	
	
}
