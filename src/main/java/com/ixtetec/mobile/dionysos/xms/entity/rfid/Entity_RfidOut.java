/*
 * Holds one product line for RFID shipping, plus its customer, stock differences and money
 * amounts. Two constructors set the product codes, the name and the tag read counts, and the
 * longer one also sets the standard. The customer, differences and amounts keep their defaults of
 * empty string or zero until setters fill them. Text fields start as empty strings, so getters
 * return null only if null is stored.
 */
package com.ixtetec.mobile.dionysos.xms.entity.rfid;

public class Entity_RfidOut {

	// RFID 출고관리
	private String CUST_CD = "";	//거래처 코드
	private String CUST_NM = "";	//거래처명
	private int BOTL;	//잔여 병수량 조회값 차이	
	private int BOTL_REMAIN;	//조회값 차이(잔여 병)	
	private int BOX;	//잔여 BOX 조회값 차이	
	private int BOX_REMAIN;	//조회값 차이(잔여 BOX)	
	/**
	 * The three amounts are long values set independently. The class does not derive SUM_AMT from
	 * SUPP_AMT and VAT_AMT, so a caller that changes one must keep the others consistent.
	 */
	private long SUM_AMT;	//합계금액
	private long SUPP_AMT;	//공급가액
	private long VAT_AMT;	//부가세
	private String STND = "";	//규격
	private String ITM_CD = "";	//상품코드
	private String ITM_NM = "";	//상품명
	private String NTS_BOX_COMPAY_CD = "";	//BS UP_NTS_COMPAY_CD + NTS_COMPAY_CD
	private String NTS_BOX_ITM_CD = "";	//BOX UP_NTS_ITM_CD + NTS_ITM_CD
	private String NTS_BOTL_COMPAY_CD = "";	//BS UP_NTS_COMPAY_CD + NTS_COMPAY_CD
	private String NTS_BOTL_ITM_CD = "";	//BOTL UP_NTS_ITM_CD + NTS_ITM_CD
	private int BOX_READ ;	//Box 태그
	private int BOTL_READ ;	//병 태그
	
	public Entity_RfidOut() {
		super();
	}

	/**
	 * Seven-argument form; STND stays empty. The name comes after the four codes, which differs
	 * from the field order. All five are Strings, so a swap is not caught at compile time.
	 */
	public Entity_RfidOut(String nTS_BOX_COMPAY_CD, String nTS_BOX_ITM_CD, String nTS_BOTL_COMPAY_CD,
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

	/**
	 * Same as the seven-argument form, but it takes the standard between the name and the counts.
	 * This is the only constructor that sets STND.
	 */
	public Entity_RfidOut(String nTS_BOX_COMPAY_CD, String nTS_BOX_ITM_CD, String nTS_BOTL_COMPAY_CD,
			String nTS_BOTL_ITM_CD, String iTM_NM, String sTND, int bOX_READ, int bOTL_READ) {
		super();
		ITM_NM = iTM_NM;
		NTS_BOX_COMPAY_CD = nTS_BOX_COMPAY_CD;
		NTS_BOX_ITM_CD = nTS_BOX_ITM_CD;
		NTS_BOTL_COMPAY_CD = nTS_BOTL_COMPAY_CD;
		NTS_BOTL_ITM_CD = nTS_BOTL_ITM_CD;
		STND = sTND;
		BOX_READ = bOX_READ;
		BOTL_READ = bOTL_READ;

	}

	public String getCUST_CD() {
		return CUST_CD;
	}

	public void setCUST_CD(String cUST_CD) {
		CUST_CD = cUST_CD;
	}

	public String getCUST_NM() {
		return CUST_NM;
	}

	public void setCUST_NM(String cUST_NM) {
		CUST_NM = cUST_NM;
	}

	public long getSUM_AMT() {
		return SUM_AMT;
	}

	public void setSUM_AMT(long sUM_AMT) {
		SUM_AMT = sUM_AMT;
	}

	public long getSUPP_AMT() {
		return SUPP_AMT;
	}

	public void setSUPP_AMT(long sUPP_AMT) {
		SUPP_AMT = sUPP_AMT;
	}

	public long getVAT_AMT() {
		return VAT_AMT;
	}

	public void setVAT_AMT(long vAT_AMT) {
		VAT_AMT = vAT_AMT;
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

	/**
	 * No constructor sets BOX, so this returns 0 unless setBOX was called. The same holds for BOTL
	 * and both REMAIN fields.
	 */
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
