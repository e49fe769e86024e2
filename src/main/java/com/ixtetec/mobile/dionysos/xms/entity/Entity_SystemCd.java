/*
 * Mutable bean for one system option row: a standard code, a common code and a TF value. All three
 * are String fields left null by the no-argument constructor until their setters run.
 */
package com.ixtetec.mobile.dionysos.xms.entity;

/**
 * Holds one system option row (GLOBAL_DATA_SYSTEM_CD).
 */
public class Entity_SystemCd {

	private String STND_CD;
	private String COMM_CD;
	private String TF;

	public Entity_SystemCd() {}

	public String getSTND_CD() {
		return STND_CD;
	}

	public void setSTND_CD(String sTND_CD) {
		STND_CD = sTND_CD;
	}

	public String getCOMM_CD() {
		return COMM_CD;
	}

	public void setCOMM_CD(String cOMM_CD) {
		COMM_CD = cOMM_CD;
	}

	public String getTF() {
		return TF;
	}

	public void setTF(String tF) {
		TF = tF;
	}

}
