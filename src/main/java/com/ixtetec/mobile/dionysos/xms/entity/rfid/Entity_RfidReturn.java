/*
 * Holds one product line for RFID returns: product identity, box and bottle codes, stock
 * differences and tag read counts. Its only argument constructor sets the codes, name and counts.
 * STND, ITM_CD and the four difference fields stay at empty string or zero, and only setters
 * change them. Text fields start empty rather than null.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_RfidReturn {
	// RFID 반품관리
	
	private String STND = "";	//규격
	private String ITM_CD = "";	//상품코드
	private String ITM_NM = "";	//상품명
	private String NTS_BOX_COMPAY_CD = "";	//BS UP_NTS_COMPAY_CD + NTS_COMPAY_CD
	private String NTS_BOX_ITM_CD = "";	//BOX UP_NTS_ITM_CD + NTS_ITM_CD
	private String NTS_BOTL_COMPAY_CD = "";	//BS UP_NTS_COMPAY_CD + NTS_COMPAY_CD
	private String NTS_BOTL_ITM_CD = "";	//BOTL UP_NTS_ITM_CD + NTS_ITM_CD
	/**
	 * BOX, BOX_REMAIN, BOTL and BOTL_REMAIN have no initializer and no constructor parameter, so
	 * they read 0 until a setter stores a value.
	 */
	private int BOX;	//잔여 BOX 조회값 차이	  
	private int BOX_REMAIN;	//조회값 차이(잔여 BOX)  
	private int BOTL;	//잔여 병수량 조회값 차이		  
	private int BOTL_REMAIN;	//조회값 차이(잔여 병)		  
	private int BOX_READ ;	//Box 태그
	private int BOTL_READ ;	//병 태그
	
	public Entity_RfidReturn() {
		super();
	}
	
	/**
	 * The name follows the four codes here, although it precedes them among the fields. All five
	 * are Strings, so a misplaced argument compiles and is stored silently.
	 */
	public Entity_RfidReturn(String nTS_BOX_COMPAY_CD, String nTS_BOX_ITM_CD, String nTS_BOTL_COMPAY_CD,
			String nTS_BOTL_ITM_CD, String iTM_NM, int bOX_READ, int bOTL_READ) {
		super();
		ITM_NM = iTM_NM;
		NTS_BOX_COMPAY_CD = nTS_BOX_COMPAY_CD;
		NTS_BOX_ITM_CD = nTS_BOX_ITM_CD;
		NTS_BOTL_COMPAY_CD = nTS_BOTL_COMPAY_CD;
		NTS_BOTL_ITM_CD = nTS_BOTL_ITM_CD;
		BOX_READ = bOX_READ;
		BOTL_READ = bOTL_READ;
	}

	public String getSTND() {
		return STND;
	}

	public void setSTND(String sTND) {
		STND = sTND;
	}

	public String getITM_CD() {
		return ITM_CD;
	}

	public void setITM_CD(String iTM_CD) {
		ITM_CD = iTM_CD;
	}

	public String getITM_NM() {
		return ITM_NM;
	}

	public void setITM_NM(String iTM_NM) {
		ITM_NM = iTM_NM;
	}

	public String getNTS_BOX_ITM_CD() {
		return NTS_BOX_ITM_CD;
	}

	public void setNTS_BOX_ITM_CD(String nTS_BOX_ITM_CD) {
		NTS_BOX_ITM_CD = nTS_BOX_ITM_CD;
	}

	public String getNTS_BOTL_ITM_CD() {
		return NTS_BOTL_ITM_CD;
	}

	public void setNTS_BOTL_ITM_CD(String nTS_BOTL_ITM_CD) {
		NTS_BOTL_ITM_CD = nTS_BOTL_ITM_CD;
	}

	public int getBOX() {
		return BOX;
	}

	public void setBOX(int bOX) {
		BOX = bOX;
	}

	public int getBOTL() {
		return BOTL;
	}

	public void setBOTL(int bOTL) {
		BOTL = bOTL;
	}

	/**
	 * Returns the box tag count given at construction or by setBOX_READ. No range check is
	 * applied, so negative values pass through.
	 */
	public int getBOX_READ() {
		return BOX_READ;
	}

	public void setBOX_READ(int bOX_READ) {
		BOX_READ = bOX_READ;
	}

	public int getBOTL_READ() {
		return BOTL_READ;
	}

	public void setBOTL_READ(int bOTL_READ) {
		BOTL_READ = bOTL_READ;
	}

	public int getBOX_REMAIN() {
		return BOX_REMAIN;
	}

	public void setBOX_REMAIN(int bOX_REMAIN) {
		BOX_REMAIN = bOX_REMAIN;
	}

	public int getBOTL_REMAIN() {
		return BOTL_REMAIN;
	}

	public void setBOTL_REMAIN(int bOTL_REMAIN) {
		BOTL_REMAIN = bOTL_REMAIN;
	}

	public String getNTS_BOX_COMPAY_CD() {
		return NTS_BOX_COMPAY_CD;
	}

	public void setNTS_BOX_COMPAY_CD(String nTS_BOX_COMPAY_CD) {
		NTS_BOX_COMPAY_CD = nTS_BOX_COMPAY_CD;
	}

	public String getNTS_BOTL_COMPAY_CD() {
		return NTS_BOTL_COMPAY_CD;
	}

	public void setNTS_BOTL_COMPAY_CD(String nTS_BOTL_COMPAY_CD) {
		NTS_BOTL_COMPAY_CD = nTS_BOTL_COMPAY_CD;
	}
	
	

	
	
}
