/*
 * Holds one row of the list carried by Entity_IF_TM_008_O as seven text values. Every getter
 * returns an empty string in place of null, so a row built with the no-argument constructor reads
 * as all blanks.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_IF_TM_008_OL {

	private String DN;	//데이터
	private String BN;	//박스 넘버
	private String GN;	//상품 넘버
	private String PO;	//프로젝트 코드
	private String GQ;	//상품 갯수
	private String CX;	//주문 수신 차수
	private String CN;	//주문 번호
	
	public Entity_IF_TM_008_OL() {
		super();
	}


	/**
	 * All seven parameters are Strings, so passing them in the wrong order still compiles. The
	 * order here matches the field order.
	 */
	public Entity_IF_TM_008_OL(String dN, String bN, String gN, String pO, String gQ, String cX, String cN) {
		super();
		DN = dN;
		BN = bN;
		GN = gN;
		PO = pO;
		GQ = gQ;
		CX = cX;
		CN = cN;
	}


	public String getDN() {
		return DN == null ? "" : DN;
	}


	public void setDN(String dN) {
		DN = dN;
	}


	public String getBN() {
		return BN == null ? "" : BN;
	}


	public void setBN(String bN) {
		BN = bN;
	}


	public String getGN() {
		return GN == null ? "" : GN;
	}


	public void setGN(String gN) {
		GN = gN;
	}


	public String getPO() {
		return PO == null ? "" : PO;
	}


	public void setPO(String pO) {
		PO = pO;
	}


	public String getGQ() {
		return GQ == null ? "" : GQ;
	}


	public void setGQ(String gQ) {
		GQ = gQ;
	}


	public String getCX() {
		return CX == null ? "" : CX;
	}


	public void setCX(String cX) {
		CX = cX;
	}


	public String getCN() {
		return CN == null ? "" : CN;
	}


	public void setCN(String cN) {
		CN = cN;
	}
	
}
