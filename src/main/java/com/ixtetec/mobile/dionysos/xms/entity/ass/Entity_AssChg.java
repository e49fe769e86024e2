/*
 * Carries one change entry for an asset as 35 String fields and three long fields, filled by
 * position through the full constructor or one at a time through the setters and read back
 * unchanged. Every String field starts as an empty string and the three long fields start at 0, so
 * a no-argument instance holds no nulls until a caller stores one. The class computes nothing:
 * quantity, unit price and amount are independent values, and no setter updates another field.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_AssChg {

	/**
	 * Unlike Entity_Ass, MGMT_ASS_CD and TAG_ID here start as "" rather than null, so code reading
	 * both classes must not assume the same default.
	 */
	private String NODE_CODE = "";	//	노드코드
	private String ASS_CD = "";	//	자산코드
	private String ASS_NM = "";	//	품목명
	private String DT = "";		//	자산기준일자
	private String CHG_SEQ_NO = "";	//	변경순번
	private String CHG_FG = "";	//	구분
	private String CUST_CD = "";	//	업체코드
	private String VIST_FG = "";	//	방문구분
	private String AS_CUST_CD = "";	//	거래처코드
	private String SAL_CHRG_CD = "";	//	영업담당자코드
	private String CSTDY_LOC = "";	//	보관장소
	private String CSTDY_LOC_CD = "";	//	보관장소코드
	private String CSTDY_LOC_NM = "";	//	보관장소명
	private String BEF_CSTDY_LOC = "";	//	이전보관장소명
	private String BEF_CSTDY_LOC_CD = "";	//	이전보관장소코드
	private String BEF_CSTDY_LOC_NM = "";	//	이전보관장소명
	/**
	 * Being a primitive long, an unset QTY reads as 0, the same as a stored zero, and sums past
	 * Long.MAX_VALUE wrap to negative values without error.
	 */
	private long QTY;				//  수량
	private long UTPRI;				//  단가
	/**
	 * AMT is stored, not derived: with QTY 3 and UTPRI 100 it stays 0 on a no-argument instance
	 * until setAMT(300) or the constructor supplies it.
	 */
	private long AMT;				//  금액
	private String LEND_EMP = "";	//	대여담당자
	private String DESCR = "";	//	비고
	private String EXST_DT = "";	//	대여원장기준일자
	private String EXST_SEQ_NO = "";	//	대여원장순번
	private String X_LAT = "";	//	X좌표
	private String Y_LAT = "";	//	Y좌표
	private String APPND_FILE_1 = "";	//	이미지
	private String APPND_FILE_2 = "";	//	파일
	private String INS_PGMM_ID = "";	//	입력프로그램코드
	private String INS_DTTM = "";	//	입력일시
	private String INS_USER_ID = "";	//	입력사원코드
	private String MOD_DTTM = "";	//	변경일시
	private String MOD_USER_ID = "";	//	변경사원코드
	/**
	 * Setters accept any string here, including values other than 0 or 1.
	 */
	private String RETRV_FG = "";		//	회수여부 0 or 1
	private String SUPPCNFIRM_YN = "";	//	공급자확인여부
	private String TAG_ID = "";			//	태그장치 ID
	private String MGMT_ASS_CD = "";		//	자산별명
	private String ASS_CLSS_CD = "";		//	자산분류코드
	/**
	 * Entity_Ass has ASS_CLSS_CD but no ASS_CLSS_NM field, so only the code can come from an
	 * Entity_Ass value directly.
	 */
	private String ASS_CLSS_NM = "";		//	자산분류명
	

	
	
	/**
	 * Keeps the defaults: "" for all 35 String fields and 0 for QTY, UTPRI and AMT.
	 */
	public Entity_AssChg() {}
	
	
	/**
	 * The 38 arguments follow field declaration order, which differs from Entity_Ass: ASS_NM is
	 * third here but fourth there, so reusing an argument list between the two misplaces values;
	 * qY fills QTY, and passing null for any String argument replaces its "" default.
	 */
	public Entity_AssChg(String nODE_CODE, String aSS_CD, String aSS_NM, String dT, String cHG_SEQ_NO, String cHG_FG,
			String cUST_CD, String vIST_FG, String aS_CUST_CD, String sAL_CHRG_CD, String cSTDY_LOC,
			String cSTDY_LOC_CD, String cSTDY_LOC_NM, String bEF_CSTDY_LOC, String bEF_CSTDY_LOC_CD,
			String bEF_CSTDY_LOC_NM, long qY, long uTPRI, long aMT, String lEND_EMP, String dESCR, String eXST_DT,
			String eXST_SEQ_NO, String x_LAT, String y_LAT, String aPPND_FILE_1, String aPPND_FILE_2,
			String iNS_PGMM_ID, String iNS_DTTM, String iNS_USER_ID, String mOD_DTTM, String mOD_USER_ID,
			String rETRV_FG, String sUPPCNFIRM_YN, String tAG_ID, String mGMT_ASS_CD, String aSS_CLSS_CD,
			String aSS_CLSS_NM) {
		super();
		NODE_CODE = nODE_CODE;
		ASS_CD = aSS_CD;
		ASS_NM = aSS_NM;
		DT = dT;
		CHG_SEQ_NO = cHG_SEQ_NO;
		CHG_FG = cHG_FG;
		CUST_CD = cUST_CD;
		VIST_FG = vIST_FG;
		AS_CUST_CD = aS_CUST_CD;
		SAL_CHRG_CD = sAL_CHRG_CD;
		CSTDY_LOC = cSTDY_LOC;
		CSTDY_LOC_CD = cSTDY_LOC_CD;
		CSTDY_LOC_NM = cSTDY_LOC_NM;
		BEF_CSTDY_LOC = bEF_CSTDY_LOC;
		BEF_CSTDY_LOC_CD = bEF_CSTDY_LOC_CD;
		BEF_CSTDY_LOC_NM = bEF_CSTDY_LOC_NM;
		QTY = qY;
		UTPRI = uTPRI;
		AMT = aMT;
		LEND_EMP = lEND_EMP;
		DESCR = dESCR;
		EXST_DT = eXST_DT;
		EXST_SEQ_NO = eXST_SEQ_NO;
		X_LAT = x_LAT;
		Y_LAT = y_LAT;
		APPND_FILE_1 = aPPND_FILE_1;
		APPND_FILE_2 = aPPND_FILE_2;
		INS_PGMM_ID = iNS_PGMM_ID;
		INS_DTTM = iNS_DTTM;
		INS_USER_ID = iNS_USER_ID;
		MOD_DTTM = mOD_DTTM;
		MOD_USER_ID = mOD_USER_ID;
		RETRV_FG = rETRV_FG;
		SUPPCNFIRM_YN = sUPPCNFIRM_YN;
		TAG_ID = tAG_ID;
		MGMT_ASS_CD = mGMT_ASS_CD;
		ASS_CLSS_CD = aSS_CLSS_CD;
		ASS_CLSS_NM = aSS_CLSS_NM;
	}


	/**
	 * Each accessor below reads or replaces one field directly, with no conversion, copying or
	 * validation.
	 */
	public String getNODE_CODE() {
		return NODE_CODE;
	}


	public void setNODE_CODE(String nODE_CODE) {
		NODE_CODE = nODE_CODE;
	}


	public String getASS_CD() {
		return ASS_CD;
	}


	public void setASS_CD(String aSS_CD) {
		ASS_CD = aSS_CD;
	}


	public String getASS_NM() {
		return ASS_NM;
	}


	public void setASS_NM(String aSS_NM) {
		ASS_NM = aSS_NM;
	}


	public String getDT() {
		return DT;
	}


	public void setDT(String dT) {
		DT = dT;
	}


	public String getCHG_SEQ_NO() {
		return CHG_SEQ_NO;
	}


	public void setCHG_SEQ_NO(String cHG_SEQ_NO) {
		CHG_SEQ_NO = cHG_SEQ_NO;
	}


	public String getCHG_FG() {
		return CHG_FG;
	}


	public void setCHG_FG(String cHG_FG) {
		CHG_FG = cHG_FG;
	}


	public String getCUST_CD() {
		return CUST_CD;
	}


	public void setCUST_CD(String cUST_CD) {
		CUST_CD = cUST_CD;
	}


	public String getVIST_FG() {
		return VIST_FG;
	}


	public void setVIST_FG(String vIST_FG) {
		VIST_FG = vIST_FG;
	}


	public String getAS_CUST_CD() {
		return AS_CUST_CD;
	}


	public void setAS_CUST_CD(String aS_CUST_CD) {
		AS_CUST_CD = aS_CUST_CD;
	}


	public String getSAL_CHRG_CD() {
		return SAL_CHRG_CD;
	}


	public void setSAL_CHRG_CD(String sAL_CHRG_CD) {
		SAL_CHRG_CD = sAL_CHRG_CD;
	}


	public String getCSTDY_LOC() {
		return CSTDY_LOC;
	}


	public void setCSTDY_LOC(String cSTDY_LOC) {
		CSTDY_LOC = cSTDY_LOC;
	}


	public String getCSTDY_LOC_CD() {
		return CSTDY_LOC_CD;
	}


	public void setCSTDY_LOC_CD(String cSTDY_LOC_CD) {
		CSTDY_LOC_CD = cSTDY_LOC_CD;
	}


	public String getCSTDY_LOC_NM() {
		return CSTDY_LOC_NM;
	}


	public void setCSTDY_LOC_NM(String cSTDY_LOC_NM) {
		CSTDY_LOC_NM = cSTDY_LOC_NM;
	}


	public String getBEF_CSTDY_LOC() {
		return BEF_CSTDY_LOC;
	}


	public void setBEF_CSTDY_LOC(String bEF_CSTDY_LOC) {
		BEF_CSTDY_LOC = bEF_CSTDY_LOC;
	}


	public String getBEF_CSTDY_LOC_CD() {
		return BEF_CSTDY_LOC_CD;
	}


	public void setBEF_CSTDY_LOC_CD(String bEF_CSTDY_LOC_CD) {
		BEF_CSTDY_LOC_CD = bEF_CSTDY_LOC_CD;
	}


	public String getBEF_CSTDY_LOC_NM() {
		return BEF_CSTDY_LOC_NM;
	}


	public void setBEF_CSTDY_LOC_NM(String bEF_CSTDY_LOC_NM) {
		BEF_CSTDY_LOC_NM = bEF_CSTDY_LOC_NM;
	}


	public long getQTY() {
		return QTY;
	}


	/**
	 * Does not touch AMT; after setQTY(5) with UTPRI 200, getAMT() still returns its earlier value
	 * unless setAMT(1000) is called.
	 */
	public void setQTY(long qY) {
		QTY = qY;
	}


	public long getUTPRI() {
		return UTPRI;
	}


	public void setUTPRI(long uTPRI) {
		UTPRI = uTPRI;
	}


	public long getAMT() {
		return AMT;
	}


	/**
	 * Stores the amount as given, so a value that disagrees with QTY times UTPRI is kept without
	 * complaint.
	 */
	public void setAMT(long aMT) {
		AMT = aMT;
	}


	public String getLEND_EMP() {
		return LEND_EMP;
	}


	public void setLEND_EMP(String lEND_EMP) {
		LEND_EMP = lEND_EMP;
	}


	public String getDESCR() {
		return DESCR;
	}


	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}


	/**
	 * Returned as text in whatever format the caller stored; an empty string means it was never
	 * set on a no-argument instance or was set to "".
	 */
	public String getEXST_DT() {
		return EXST_DT;
	}


	public void setEXST_DT(String eXST_DT) {
		EXST_DT = eXST_DT;
	}


	public String getEXST_SEQ_NO() {
		return EXST_SEQ_NO;
	}


	public void setEXST_SEQ_NO(String eXST_SEQ_NO) {
		EXST_SEQ_NO = eXST_SEQ_NO;
	}


	public String getX_LAT() {
		return X_LAT;
	}


	public void setX_LAT(String x_LAT) {
		X_LAT = x_LAT;
	}


	public String getY_LAT() {
		return Y_LAT;
	}


	public void setY_LAT(String y_LAT) {
		Y_LAT = y_LAT;
	}


	public String getAPPND_FILE_1() {
		return APPND_FILE_1;
	}


	public void setAPPND_FILE_1(String aPPND_FILE_1) {
		APPND_FILE_1 = aPPND_FILE_1;
	}


	/**
	 * Entity_Ass has only APPND_FILE_1; this second attachment field exists only in this class.
	 */
	public String getAPPND_FILE_2() {
		return APPND_FILE_2;
	}


	public void setAPPND_FILE_2(String aPPND_FILE_2) {
		APPND_FILE_2 = aPPND_FILE_2;
	}


	public String getINS_PGMM_ID() {
		return INS_PGMM_ID;
	}


	public void setINS_PGMM_ID(String iNS_PGMM_ID) {
		INS_PGMM_ID = iNS_PGMM_ID;
	}


	public String getINS_DTTM() {
		return INS_DTTM;
	}


	public void setINS_DTTM(String iNS_DTTM) {
		INS_DTTM = iNS_DTTM;
	}


	public String getINS_USER_ID() {
		return INS_USER_ID;
	}


	public void setINS_USER_ID(String iNS_USER_ID) {
		INS_USER_ID = iNS_USER_ID;
	}


	public String getMOD_DTTM() {
		return MOD_DTTM;
	}


	public void setMOD_DTTM(String mOD_DTTM) {
		MOD_DTTM = mOD_DTTM;
	}


	public String getMOD_USER_ID() {
		return MOD_USER_ID;
	}


	public void setMOD_USER_ID(String mOD_USER_ID) {
		MOD_USER_ID = mOD_USER_ID;
	}


	public String getRETRV_FG() {
		return RETRV_FG;
	}


	public void setRETRV_FG(String rETRV_FG) {
		RETRV_FG = rETRV_FG;
	}


	public String getSUPPCNFIRM_YN() {
		return SUPPCNFIRM_YN;
	}


	public void setSUPPCNFIRM_YN(String sUPPCNFIRM_YN) {
		SUPPCNFIRM_YN = sUPPCNFIRM_YN;
	}


	public String getTAG_ID() {
		return TAG_ID;
	}


	/**
	 * Setting null here breaks the no-null state a no-argument instance starts in, so later
	 * readers would then need a null check.
	 */
	public void setTAG_ID(String tAG_ID) {
		TAG_ID = tAG_ID;
	}


	public String getMGMT_ASS_CD() {
		return MGMT_ASS_CD;
	}


	public void setMGMT_ASS_CD(String mGMT_ASS_CD) {
		MGMT_ASS_CD = mGMT_ASS_CD;
	}


	public String getASS_CLSS_CD() {
		return ASS_CLSS_CD;
	}


	public void setASS_CLSS_CD(String aSS_CLSS_CD) {
		ASS_CLSS_CD = aSS_CLSS_CD;
	}


	public String getASS_CLSS_NM() {
		return ASS_CLSS_NM;
	}


	/**
	 * Independent of ASS_CLSS_CD; changing the code does not refresh the name, so the two can
	 * disagree.
	 */
	public void setASS_CLSS_NM(String aSS_CLSS_NM) {
		ASS_CLSS_NM = aSS_CLSS_NM;
	}

	

	

}
