/*
 * Holds one result block: five text values plus a list of Entity_IF_TM_008_OL rows. Each text
 * getter maps a null field to an empty string. The list getter returns the field unchanged.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

import java.util.ArrayList;

public class Entity_IF_TM_008_O {

	private String TI;		//테이블 명
	private String TC;		//테이블 컬럼 내용
	private String TM;		//시스템 타임
	private String ML;		//데이터 길이
	private String DQ;		//데이터 날짜
	private ArrayList<Entity_IF_TM_008_OL> LIST;		//데이터 리스트
	
	
	
	public Entity_IF_TM_008_O() {
		super();
	}


	public Entity_IF_TM_008_O(String tI, String tC, String tM, String mL, String dQ, ArrayList<Entity_IF_TM_008_OL> lIST) {
		super();
		TI = tI;
		TC = tC;
		TM = tM;
		ML = mL;
		DQ = dQ;
		LIST = lIST;
	}


	public String getTI() {
		return TI == null ? "" : TI;
	}


	public void setTI(String tI) {
		TI = tI;
	}


	public String getTC() {
		return TC == null ? "" : TC;
	}


	public void setTC(String tC) {
		TC = tC;
	}


	public String getTM() {
		return TM == null ? "" : TM;
	}


	public void setTM(String tM) {
		TM = tM;
	}


	public String getML() {
		return ML == null ? "" : ML;
	}


	public void setML(String mL) {
		ML = mL;
	}


	public String getDQ() {
		return DQ == null ? "" : DQ;
	}


	public void setDQ(String dQ) {
		DQ = dQ;
	}


	/**
	 * Unlike the text getters, this has no null guard. After the no-argument constructor with no
	 * setLIST call it returns null, so check it before iterating.
	 */
	public ArrayList<Entity_IF_TM_008_OL> getLIST() {
		return LIST;
	}


	public void setLIST(ArrayList<Entity_IF_TM_008_OL> lIST) {
		LIST = lIST;
	}
}
