/*
 * Carries one asset record as 36 String fields, filled by position through the full constructor or
 * one at a time through the setters, and read back exactly as stored. Dates, quantities, amounts
 * and coordinates are kept as text with no parsing, format check or range check, so whatever a
 * caller passes is what later readers get. An unset value reads as "" for most fields and as null
 * for two of them.
 */
package com.ixtetec.mobile.dionysos.xms.entity.ass;

public class Entity_Ass {

	/**
	 * These empty-string defaults mean getters on a no-argument instance return "" rather than
	 * null, so callers can append or compare the values without a null check until a setter or the
	 * full constructor stores null.
	 */
	private String NODE_CODE = "";		//	노드코드
	private String ASS_CD = "";		//	자산코드
	private String ASS_CLSS_CD = "";		//	자산분류
	private String ASS_NM = "";		//	자산명
	private String STND = "";		//	사양
	private String MODEL_NM = "";		//	모델명
	private String SN_NO = "";		//	시리얼번호
	private String BAR_CD = "";		//	바코드
	private String PROD_DT = "";		//	생산일자
	private String DEPT_CD = "";		//	부서코드
	private String EMP_NO = "";		//	사번
	private String ASS_STAT_FG = "";		//	자산상태
	private String GDS_STAT_FG = "";		//	제품상태
	private String RTN_TRGT_YN = "";		//	회수대상여부
	private String BEF_CSTDY_LOC = "";		//	이전보관고객명
	private String BEF_CSTDY_LOC_CD = "";		//	이전보관고객코드
	private String CSTDY_LOC = "";		//	보관고객명
	private String CSTDY_LOC_CD = "";		//	보관고객코드
	private String CSTDY_LOC_NM = "";		//	보관지명
	private String CUST_CD = "";		//	업체코드
	private String ACQS_DT = "";		//	취득일자
	/**
	 * ACQS_QTY, ACQS_AMT and REM_AMT are Strings, whereas Entity_AssChg keeps QTY, UTPRI and AMT
	 * as long, so moving values between the two classes needs a conversion that this class never
	 * performs.
	 */
	private String ACQS_QTY = "";		//	취득수량
	private String ACQS_AMT = "";		//	취득가액
	private String REM_AMT = "";		//	잔존가액
	private String DISUZ_DT = "";		//	폐기일자
	private String X_LAT = "";		//	위도
	private String Y_LAT = "";		//	경도
	private String DESCR = "";		//	비고
	private String APPND_FILE_1 = "";		//	제품사진
	private String INS_PGMM_ID = "";
	private String INS_DTTM = "";
	private String INS_USER_ID = "";
	private String MOD_DTTM = "";
	private String MOD_USER_ID = "";
	/**
	 * MGMT_ASS_CD and TAG_ID have no initializer, so unlike the fields above they are null on a
	 * no-argument instance.
	 */
	private String MGMT_ASS_CD;			// 별명
	private String TAG_ID;				// 태그장치 ID
	
	
	/**
	 * Keeps the field defaults: "" for the first 34 fields, null for MGMT_ASS_CD and TAG_ID.
	 */
	public Entity_Ass() {}
	
	
	/**
	 * Every one of the 36 arguments overwrites its field, so passing null here replaces the ""
	 * default; arguments follow field declaration order, and as all are Strings a swapped pair
	 * compiles and lands in the wrong field.
	 */
	public Entity_Ass(String nODE_CODE, String aSS_CD, String aSS_CLSS_CD, String aSS_NM, String sTND,
			String mODEL_NM, String sN_NO, String bAR_CD, String pROD_DT, String dEPT_CD, String eMP_NO,
			String aSS_STAT_FG, String gDS_STAT_FG, String rTN_TRGT_YN, String bEF_CSTDY_LOC, String bEF_CSTDY_LOC_CD,
			String cSTDY_LOC, String cSTDY_LOC_CD, String cSTDY_LOC_NM, String cUST_CD, String aCQS_DT,
			String aCQS_QTY, String aCQS_AMT, String rEM_AMT, String dISUZ_DT, String x_LAT, String y_LAT,
			String dESCR, String aPPND_FILE_1, String iNS_PGMM_ID, String iNS_DTTM, String iNS_USER_ID, String mOD_DTTM,
			String mOD_USER_ID, String mGMT_ASS_CD, String tAG_ID) {
		super();
		NODE_CODE = nODE_CODE;
		ASS_CD = aSS_CD;
		ASS_CLSS_CD = aSS_CLSS_CD;
		ASS_NM = aSS_NM;
		STND = sTND;
		MODEL_NM = mODEL_NM;
		SN_NO = sN_NO;
		BAR_CD = bAR_CD;
		PROD_DT = pROD_DT;
		DEPT_CD = dEPT_CD;
		EMP_NO = eMP_NO;
		ASS_STAT_FG = aSS_STAT_FG;
		GDS_STAT_FG = gDS_STAT_FG;
		RTN_TRGT_YN = rTN_TRGT_YN;
		BEF_CSTDY_LOC = bEF_CSTDY_LOC;
		BEF_CSTDY_LOC_CD = bEF_CSTDY_LOC_CD;
		CSTDY_LOC = cSTDY_LOC;
		CSTDY_LOC_CD = cSTDY_LOC_CD;
		CSTDY_LOC_NM = cSTDY_LOC_NM;
		CUST_CD = cUST_CD;
		ACQS_DT = aCQS_DT;
		ACQS_QTY = aCQS_QTY;
		ACQS_AMT = aCQS_AMT;
		REM_AMT = rEM_AMT;
		DISUZ_DT = dISUZ_DT;
		X_LAT = x_LAT;
		Y_LAT = y_LAT;
		DESCR = dESCR;
		APPND_FILE_1 = aPPND_FILE_1;
		INS_PGMM_ID = iNS_PGMM_ID;
		INS_DTTM = iNS_DTTM;
		INS_USER_ID = iNS_USER_ID;
		MOD_DTTM = mOD_DTTM;
		MOD_USER_ID = mOD_USER_ID;
		MGMT_ASS_CD = mGMT_ASS_CD;
		TAG_ID = tAG_ID;
	}


	/**
	 * Each accessor below returns or replaces one field directly, with no copying, trimming or
	 * validation, and a setter may store null even where the field started as "".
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


	public String getASS_CLSS_CD() {
		return ASS_CLSS_CD;
	}


	public void setASS_CLSS_CD(String aSS_CLSS_CD) {
		ASS_CLSS_CD = aSS_CLSS_CD;
	}


	public String getASS_NM() {
		return ASS_NM;
	}


	public void setASS_NM(String aSS_NM) {
		ASS_NM = aSS_NM;
	}


	public String getSTND() {
		return STND;
	}


	public void setSTND(String sTND) {
		STND = sTND;
	}


	public String getMODEL_NM() {
		return MODEL_NM;
	}


	public void setMODEL_NM(String mODEL_NM) {
		MODEL_NM = mODEL_NM;
	}


	public String getSN_NO() {
		return SN_NO;
	}


	public void setSN_NO(String sN_NO) {
		SN_NO = sN_NO;
	}


	public String getBAR_CD() {
		return BAR_CD;
	}


	public void setBAR_CD(String bAR_CD) {
		BAR_CD = bAR_CD;
	}


	public String getPROD_DT() {
		return PROD_DT;
	}


	public void setPROD_DT(String pROD_DT) {
		PROD_DT = pROD_DT;
	}


	public String getDEPT_CD() {
		return DEPT_CD;
	}


	public void setDEPT_CD(String dEPT_CD) {
		DEPT_CD = dEPT_CD;
	}


	public String getEMP_NO() {
		return EMP_NO;
	}


	public void setEMP_NO(String eMP_NO) {
		EMP_NO = eMP_NO;
	}


	public String getASS_STAT_FG() {
		return ASS_STAT_FG;
	}


	/**
	 * The status value is stored as given; no set of allowed codes is checked here.
	 */
	public void setASS_STAT_FG(String aSS_STAT_FG) {
		ASS_STAT_FG = aSS_STAT_FG;
	}


	public String getGDS_STAT_FG() {
		return GDS_STAT_FG;
	}


	public void setGDS_STAT_FG(String gDS_STAT_FG) {
		GDS_STAT_FG = gDS_STAT_FG;
	}


	public String getRTN_TRGT_YN() {
		return RTN_TRGT_YN;
	}


	public void setRTN_TRGT_YN(String rTN_TRGT_YN) {
		RTN_TRGT_YN = rTN_TRGT_YN;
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


	public String getCUST_CD() {
		return CUST_CD;
	}


	public void setCUST_CD(String cUST_CD) {
		CUST_CD = cUST_CD;
	}


	public String getACQS_DT() {
		return ACQS_DT;
	}


	public void setACQS_DT(String aCQS_DT) {
		ACQS_DT = aCQS_DT;
	}


	/**
	 * Returns text, so joining two quantities such as "2" and "3" with + yields "23" rather than
	 * 5; convert to a number first.
	 */
	public String getACQS_QTY() {
		return ACQS_QTY;
	}


	public void setACQS_QTY(String aCQS_QTY) {
		ACQS_QTY = aCQS_QTY;
	}


	public String getACQS_AMT() {
		return ACQS_AMT;
	}


	public void setACQS_AMT(String aCQS_AMT) {
		ACQS_AMT = aCQS_AMT;
	}


	public String getREM_AMT() {
		return REM_AMT;
	}


	public void setREM_AMT(String rEM_AMT) {
		REM_AMT = rEM_AMT;
	}


	public String getDISUZ_DT() {
		return DISUZ_DT;
	}


	public void setDISUZ_DT(String dISUZ_DT) {
		DISUZ_DT = dISUZ_DT;
	}


	/**
	 * Returns "" when the coordinate was never set on a no-argument instance; callers converting
	 * it to a number must handle that case.
	 */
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


	public String getDESCR() {
		return DESCR;
	}


	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}


	public String getAPPND_FILE_1() {
		return APPND_FILE_1;
	}


	public void setAPPND_FILE_1(String aPPND_FILE_1) {
		APPND_FILE_1 = aPPND_FILE_1;
	}


	public String getINS_PGMM_ID() {
		return INS_PGMM_ID;
	}


	public void setINS_PGMM_ID(String iNS_PGMM_ID) {
		INS_PGMM_ID = iNS_PGMM_ID;
	}


	/**
	 * Comparing two DTTM strings with compareTo orders them as text, so "9" sorts after "10";
	 * ordering by time depends on the format callers store.
	 */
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


	/**
	 * May return null, not "", on a no-argument instance, since this field has no initializer.
	 */
	public String getMGMT_ASS_CD() {
		return MGMT_ASS_CD;
	}


	public void setMGMT_ASS_CD(String mGMT_ASS_CD) {
		MGMT_ASS_CD = mGMT_ASS_CD;
	}


	public String getTAG_ID() {
		return TAG_ID;
	}


	/**
	 * Storing null and storing "" leave distinct states; nothing in this class treats them as
	 * equal.
	 */
	public void setTAG_ID(String tAG_ID) {
		TAG_ID = tAG_ID;
	}

	

}
