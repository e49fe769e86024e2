package com.ixtetec.mobile.dionysos.xms.entity.ass;

/**
 * [자산정보] T0 class
 *
 */
public class Entity_DA646T0 {
	/* ========================================
	 *		자산정보(DA646T0)
	 * ======================================== */
	private String NODE_CODE				=    "";					/* 노드코드 */
	private String ASS_CD					=    "";					/* 자산코드 */
	private String ASS_NM					=    "";					/* 자산명 */

	private String STOCK_TAK_DT				=    "";					/* 실시일 */
	private String APP_DT					=    "";					/* 반영일 */
	private String STOCK_TAK_CREAT_DTTM		=    "";					/* 생성일시 */
	/**
	 * TAG_ID has no initializer. After the no-argument constructor it stays null, while its
	 * neighbours start as "", so readers of this field must handle null.
	 */
	private String TAG_ID					;							/* Tag ID */
	/**
	 * Nothing here limits VIST_FG to the codes in its comment. The constructor and setter store
	 * any string.
	 */
	private String VIST_FG					=    "";					/* 방문구분(1:방문,2:대체) */
	private String LEND_SAL_CHRG_CD			=    "";					/* 대여영업담당자코드 */
	private String LEND_SAL_CHRG_NM			=    "";					/* 대여영업담당자명 */
	private String CSTDY_LOC				=    "";					/* 보관위치 */
	private String CSTDY_LOC_CD				=    "";					/* 보관위치구분코드 */
	private String CSTDY_LOC_NM				=    "";					/* 보관위치구분명 */

	/**
	 * DEPT_CD and UZ_EMP also start as null, not "". An object built empty reports both as null
	 * until a setter or the full constructor assigns them.
	 */
	private String DEPT_CD;			    				/* 부서코드 */
	private String UZ_EMP;					    			/* 담당자사번 */

	/**
	 * The coordinates are kept as text and start as null. Nothing in this class parses them or
	 * checks their range.
	 */
	private String X_LAT					;							/* 위도 */
	private String Y_LAT					;							/* 경도 */

	private String DESCR					=    "";					/* 기타 */
	private String BEF_CSTDY_LOC			=    "";					/* 보관위치(변경전) */
	private String BEF_CSTDY_LOC_CD			=    "";					/* 보관위치구분코드(변경전) */
	private String BEF_CSTDY_LOC_NM			=    "";					/* 보관위치구분명(변경전) */

	/**
	 * The before-change department and employee fields start as null, but the before-change
	 * storage-location fields above start as "". Code comparing old and new values must treat null
	 * and "" alike wherever "absent" matters.
	 */
	private String BEF_DEPT_CD   			; 			/* 부서코드(변경전) */
	private String BEF_UZ_EMP  				; 			/* 담당자사번(변경전) */

	private String INP_METHD				=    "";					/* 입력방법 */
	private String INS_PGMM_ID				=    "";					/* 등록프로그램ID */
	private String INS_DTTM					=    "";					/* 등록일시 */
	private String INS_USER_ID				=    "";					/* 등록자ID */
	private String MOD_DTTM					=    "";					/* 수정일시 */
	private String MOD_USER_ID				=    "";					/* 수정자ID */



	/**
	 * In the full constructor these three come right after MOD_USER_ID, in this same order. Keep
	 * the declaration and parameter order matched when editing.
	 */
	private String ASS_STAT_FG				=    "";					/* 자산상태구분 */
	private String ASS_CLSS_CD				=    "";					/* 자산분류코드 */
	private String ASS_CLSS_NM				=    "";					/* 자산분류명 */

	/* ========================================
	 *		Etc(DA646T0)
	 * ======================================== */
	private String VALIDATES				=    "";					/* Validates */
	/**
	 * VALIDATES and CHK are the last two constructor parameters, after the asset class fields.
	 */
	private String CHK						=    "";					/* CHK */

	/**
	 * Every field keeps its declared default: "" for most, and null for the seven declared without
	 * an initializer.
	 */
	public Entity_DA646T0()		{}

	/**
	 * Every field is taken by position. All parameters are String, so two swapped arguments still
	 * compile and land silently in the wrong fields. A new field needs a parameter at the matching
	 * position, and every caller must be updated.
	 */
	public Entity_DA646T0(
			String NODE_CODE				,														/* 노드코드 */
			String ASS_CD					,														/* 자산코드 */
			String ASS_NM					,														/* 자산명 */

			String STOCK_TAK_DT				,														/* 실시일 */
			String APP_DT					,														/* 반영일 */
			String STOCK_TAK_CREAT_DTTM		,														/* 생성일시 */
			String TAG_ID					,														/* Tag ID */
			String VIST_FG					,														/* 방문구분(1:방문,2:대체) */
			String LEND_SAL_CHRG_CD			,														/* 대여영업담당자코드 */
			String LEND_SAL_CHRG_NM			,														/* 대여영업담당자명 */
			String CSTDY_LOC				,														/* 보관위치 */
			String CSTDY_LOC_CD				,														/* 보관위치구분코드 */
			String CSTDY_LOC_NM				,														/* 보관위치구분명 */

			String DEPT_CD				,	     			/* 부서코드 */
			String UZ_EMP				,	    			/* 담당자사번 */

			String X_LAT					,														/* 위도 */
			String Y_LAT					,														/* 경도 */

			String DESCR					,														/* 기타 */
			String BEF_CSTDY_LOC			,														/* 보관위치(변경전) */
			String BEF_CSTDY_LOC_CD			,														/* 보관위치구분코드(변경전) */
			String BEF_CSTDY_LOC_NM			,														/* 보관위치구분명(변경전) */

			String BEF_DEPT_CD   		, 			/* 부서코드(변경전) */
			String BEF_UZ_EMP    		, 			/* 담당자사번(변경전) */


			String INP_METHD				,														/* 입력방법 */
			String INS_PGMM_ID				,														/* 등록프로그램ID */
			String INS_DTTM					,														/* 등록일시 */
			String INS_USER_ID				,														/* 등록자ID */
			String MOD_DTTM					,														/* 수정일시 */
			String MOD_USER_ID				,														/* 수정자ID */


			String ASS_STAT_FG				,														/* 자산상태구분 */
			String ASS_CLSS_CD				,														/* 자산분류코드 */
			String ASS_CLSS_NM				,														/* 자산분류명 */

			String VALIDATES				,														/* Validates */
			String CHK															/* CHK */
			){
		// Values are stored exactly as passed, with no null-to-"" conversion. A null argument
		// therefore replaces the "" default.
		this.NODE_CODE 					= NODE_CODE 				;
		this.ASS_CD 					= ASS_CD 					;
		this.ASS_NM 					= ASS_NM 					;
		this.STOCK_TAK_DT 				= STOCK_TAK_DT 				;
		this.APP_DT 					= APP_DT 					;
		this.STOCK_TAK_CREAT_DTTM 		= STOCK_TAK_CREAT_DTTM 		;
		this.TAG_ID 					= TAG_ID 					;
		this.VIST_FG 					= VIST_FG 					;
		this.LEND_SAL_CHRG_CD 			= LEND_SAL_CHRG_CD 			;
		this.LEND_SAL_CHRG_NM 			= LEND_SAL_CHRG_NM 			;
		this.CSTDY_LOC 					= CSTDY_LOC 				;
		this.CSTDY_LOC_CD 				= CSTDY_LOC_CD 				;
		this.CSTDY_LOC_NM 				= CSTDY_LOC_NM 				;
		this.DEPT_CD 					= DEPT_CD 			;
		this.UZ_EMP 					= UZ_EMP 			;
		this.X_LAT 						= X_LAT 					;
		this.Y_LAT 						= Y_LAT 					;
		this.DESCR 						= DESCR 					;
		this.BEF_CSTDY_LOC 				= BEF_CSTDY_LOC 			;
		this.BEF_CSTDY_LOC_CD 			= BEF_CSTDY_LOC_CD 			;
		this.BEF_CSTDY_LOC_NM 			= BEF_CSTDY_LOC_NM 			;
		this.BEF_DEPT_CD 				= BEF_DEPT_CD   		;
		this.BEF_UZ_EMP 				= BEF_UZ_EMP     	;


		this.INP_METHD 					= INP_METHD 				;
		this.INS_PGMM_ID 				= INS_PGMM_ID 				;
		this.INS_DTTM 					= INS_DTTM 					;
		this.INS_USER_ID 				= INS_USER_ID 				;
		this.MOD_DTTM 					= MOD_DTTM 					;
		this.MOD_USER_ID 				= MOD_USER_ID 				;
		this.ASS_STAT_FG 				= ASS_STAT_FG 				;
		this.ASS_CLSS_CD 				= ASS_CLSS_CD 				;
		this.ASS_CLSS_NM 				= ASS_CLSS_NM 				;

		this.VALIDATES 					= VALIDATES 				;
		this.CHK						= CHK						;
	}
	/**
	 * @return NODE_CODE
	 */
	public String getNODE_CODE() {
		return NODE_CODE;
	}
	/**
	 * @param nODE_CODE セットする NODE_CODE
	 */
	public void setNODE_CODE(String nODE_CODE) {
		// Like every setter here, this assigns without any check. Null and empty strings are
		// stored unchanged.
		NODE_CODE = nODE_CODE;
	}
	/**
	 * @return aSS_CD
	 */
	public String getASS_CD() {
		return ASS_CD;
	}
	/**
	 * @param aSS_CD セットする aSS_CD
	 */
	public void setASS_CD(String aSS_CD) {
		ASS_CD = aSS_CD;
	}
	/**
	 * @return aSS_NM
	 */
	public String getASS_NM() {
		return ASS_NM;
	}
	/**
	 * @param aSS_NM セットする aSS_NM
	 */
	public void setASS_NM(String aSS_NM) {
		ASS_NM = aSS_NM;
	}
	/**
	 * @return sTOCK_TAK_DT
	 */
	public String getSTOCK_TAK_DT() {
		return STOCK_TAK_DT;
	}
	/**
	 * @param sTOCK_TAK_DT セットする sTOCK_TAK_DT
	 */
	public void setSTOCK_TAK_DT(String sTOCK_TAK_DT) {
		STOCK_TAK_DT = sTOCK_TAK_DT;
	}
	/**
	 * @return aPP_DT
	 */
	public String getAPP_DT() {
		return APP_DT;
	}
	/**
	 * @param aPP_DT セットする aPP_DT
	 */
	public void setAPP_DT(String aPP_DT) {
		APP_DT = aPP_DT;
	}
	/**
	 * @return sTOCK_TAK_CREAT_DTTM
	 */
	public String getSTOCK_TAK_CREAT_DTTM() {
		return STOCK_TAK_CREAT_DTTM;
	}
	/**
	 * @param sTOCK_TAK_CREAT_DTTM セットする sTOCK_TAK_CREAT_DTTM
	 */
	public void setSTOCK_TAK_CREAT_DTTM(String sTOCK_TAK_CREAT_DTTM) {
		STOCK_TAK_CREAT_DTTM = sTOCK_TAK_CREAT_DTTM;
	}
	/**
	 * @return tAG_ID
	 */
	public String getTAG_ID() {
		return TAG_ID;
	}
	/**
	 * @param tAG_ID セットする tAG_ID
	 */
	public void setTAG_ID(String tAG_ID) {
		TAG_ID = tAG_ID;
	}
	/**
	 * @return vIST_FG
	 */
	public String getVIST_FG() {
		return VIST_FG;
	}
	/**
	 * @param vIST_FG セットする vIST_FG
	 */
	public void setVIST_FG(String vIST_FG) {
		VIST_FG = vIST_FG;
	}
	/**
	 * @return lEND_SAL_CHRG_CD
	 */
	public String getLEND_SAL_CHRG_CD() {
		return LEND_SAL_CHRG_CD;
	}
	/**
	 * @param lEND_SAL_CHRG_CD セットする lEND_SAL_CHRG_CD
	 */
	public void setLEND_SAL_CHRG_CD(String lEND_SAL_CHRG_CD) {
		LEND_SAL_CHRG_CD = lEND_SAL_CHRG_CD;
	}
	/**
	 * @return lEND_SAL_CHRG_NM
	 */
	public String getLEND_SAL_CHRG_NM() {
		return LEND_SAL_CHRG_NM;
	}
	/**
	 * @param lEND_SAL_CHRG_NM セットする lEND_SAL_CHRG_NM
	 */
	public void setLEND_SAL_CHRG_NM(String lEND_SAL_CHRG_NM) {
		LEND_SAL_CHRG_NM = lEND_SAL_CHRG_NM;
	}
	/**
	 * @return cSTDY_LOC
	 */
	public String getCSTDY_LOC() {
		return CSTDY_LOC;
	}
	/**
	 * @param cSTDY_LOC セットする cSTDY_LOC
	 */
	public void setCSTDY_LOC(String cSTDY_LOC) {
		CSTDY_LOC = cSTDY_LOC;
	}
	/**
	 * @return cSTDY_LOC_CD
	 */
	public String getCSTDY_LOC_CD() {
		return CSTDY_LOC_CD;
	}
	/**
	 * @param cSTDY_LOC_CD セットする cSTDY_LOC_CD
	 */
	public void setCSTDY_LOC_CD(String cSTDY_LOC_CD) {
		CSTDY_LOC_CD = cSTDY_LOC_CD;
	}
	/**
	 * @return cSTDY_LOC_NM
	 */
	public String getCSTDY_LOC_NM() {
		return CSTDY_LOC_NM;
	}
	/**
	 * @param cSTDY_LOC_NM セットする cSTDY_LOC_NM
	 */
	public void setCSTDY_LOC_NM(String cSTDY_LOC_NM) {
		CSTDY_LOC_NM = cSTDY_LOC_NM;
	}
	/**
	 * @return dEPT_CD
	 */
	public String getDEPT_CD() {
		return DEPT_CD;
	}
	/**
	 * @param dEPT_CD セットする dEPT_CD
	 */
	public void setDEPT_CD(String dEPT_CD) {
		DEPT_CD = dEPT_CD;
	}
	/**
	 * @return uZ_EMP
	 */
	public String getUZ_EMP() {
		return UZ_EMP;
	}
	/**
	 * @param uZ_EMP セットする uZ_EMP
	 */
	public void setUZ_EMP(String uZ_EMP) {
		UZ_EMP = uZ_EMP;
	}
	/**
	 * @return x_LAT
	 */
	public String getX_LAT() {
		return X_LAT;
	}
	/**
	 * @param x_LAT セットする x_LAT
	 */
	public void setX_LAT(String x_LAT) {
		X_LAT = x_LAT;
	}
	/**
	 * @return y_LAT
	 */
	public String getY_LAT() {
		return Y_LAT;
	}
	/**
	 * @param y_LAT セットする y_LAT
	 */
	public void setY_LAT(String y_LAT) {
		Y_LAT = y_LAT;
	}
	/**
	 * @return dESCR
	 */
	public String getDESCR() {
		return DESCR;
	}
	/**
	 * @param dESCR セットする dESCR
	 */
	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}
	/**
	 * @return bEF_CSTDY_LOC
	 */
	public String getBEF_CSTDY_LOC() {
		return BEF_CSTDY_LOC;
	}
	/**
	 * @param bEF_CSTDY_LOC セットする bEF_CSTDY_LOC
	 */
	public void setBEF_CSTDY_LOC(String bEF_CSTDY_LOC) {
		BEF_CSTDY_LOC = bEF_CSTDY_LOC;
	}
	/**
	 * @return bEF_CSTDY_LOC_CD
	 */
	public String getBEF_CSTDY_LOC_CD() {
		return BEF_CSTDY_LOC_CD;
	}
	/**
	 * @param bEF_CSTDY_LOC_CD セットする bEF_CSTDY_LOC_CD
	 */
	public void setBEF_CSTDY_LOC_CD(String bEF_CSTDY_LOC_CD) {
		BEF_CSTDY_LOC_CD = bEF_CSTDY_LOC_CD;
	}
	/**
	 * @return bEF_CSTDY_LOC_NM
	 */
	public String getBEF_CSTDY_LOC_NM() {
		return BEF_CSTDY_LOC_NM;
	}
	/**
	 * @param bEF_CSTDY_LOC_NM セットする bEF_CSTDY_LOC_NM
	 */
	public void setBEF_CSTDY_LOC_NM(String bEF_CSTDY_LOC_NM) {
		BEF_CSTDY_LOC_NM = bEF_CSTDY_LOC_NM;
	}
	/**
	 * @return bEF_DEPT_CD
	 */
	public String getBEF_DEPT_CD() {
		return BEF_DEPT_CD;
	}
	/**
	 * @param bEF_DEPT_CD セットする bEF_DEPT_CD
	 */
	public void setBEF_DEPT_CD(String bEF_DEPT_CD) {
		BEF_DEPT_CD = bEF_DEPT_CD;
	}
	/**
	 * @return bEF_UZ_EMP
	 */
	public String getBEF_UZ_EMP() {
		return BEF_UZ_EMP;
	}
	/**
	 * @param bEF_UZ_EMP セットする bEF_UZ_EMP
	 */
	public void setBEF_UZ_EMP(String bEF_UZ_EMP) {
		BEF_UZ_EMP = bEF_UZ_EMP;
	}
	/**
	 * @return iNP_METHD
	 */
	public String getINP_METHD() {
		return INP_METHD;
	}
	/**
	 * @param iNP_METHD セットする iNP_METHD
	 */
	public void setINP_METHD(String iNP_METHD) {
		INP_METHD = iNP_METHD;
	}
	/**
	 * @return iNS_PGMM_ID
	 */
	public String getINS_PGMM_ID() {
		return INS_PGMM_ID;
	}
	/**
	 * @param iNS_PGMM_ID セットする iNS_PGMM_ID
	 */
	public void setINS_PGMM_ID(String iNS_PGMM_ID) {
		INS_PGMM_ID = iNS_PGMM_ID;
	}
	/**
	 * @return iNS_DTTM
	 */
	public String getINS_DTTM() {
		return INS_DTTM;
	}
	/**
	 * @param iNS_DTTM セットする iNS_DTTM
	 */
	public void setINS_DTTM(String iNS_DTTM) {
		INS_DTTM = iNS_DTTM;
	}
	/**
	 * @return iNS_USER_ID
	 */
	public String getINS_USER_ID() {
		return INS_USER_ID;
	}
	/**
	 * @param iNS_USER_ID セットする iNS_USER_ID
	 */
	public void setINS_USER_ID(String iNS_USER_ID) {
		INS_USER_ID = iNS_USER_ID;
	}
	/**
	 * @return mOD_DTTM
	 */
	public String getMOD_DTTM() {
		return MOD_DTTM;
	}
	/**
	 * @param mOD_DTTM セットする mOD_DTTM
	 */
	public void setMOD_DTTM(String mOD_DTTM) {
		MOD_DTTM = mOD_DTTM;
	}
	/**
	 * @return mOD_USER_ID
	 */
	public String getMOD_USER_ID() {
		return MOD_USER_ID;
	}
	/**
	 * @param mOD_USER_ID セットする mOD_USER_ID
	 */
	public void setMOD_USER_ID(String mOD_USER_ID) {
		MOD_USER_ID = mOD_USER_ID;
	}
	/**
	 * @return VALIDATES
	 */
	public String getVALIDATES() {
		return VALIDATES;
	}
	/**
	 * @param vALIDATES セットする VALIDATES
	 */
	public void setVALIDATES(String vALIDATES) {
		VALIDATES = vALIDATES;
	}
	/**
	 * @return CHK
	 */
	public String getCHK() {
		return CHK;
	}
	/**
	 * @param cHK セットする CHK
	 */
	public void setCHK(String cHK) {
		CHK = cHK;
	}

	/**
	 * @return aSS_STAT_FG
	 */
	public String getASS_STAT_FG() {
		return ASS_STAT_FG;
	}

	/**
	 * @param aSS_STAT_FG セットする aSS_STAT_FG
	 */
	public void setASS_STAT_FG(String aSS_STAT_FG) {
		ASS_STAT_FG = aSS_STAT_FG;
	}

	/**
	 * @return aSS_CLSS_CD
	 */
	public String getASS_CLSS_CD() {
		return ASS_CLSS_CD;
	}

	/**
	 * @param aSS_CLSS_CD セットする aSS_CLSS_CD
	 */
	public void setASS_CLSS_CD(String aSS_CLSS_CD) {
		ASS_CLSS_CD = aSS_CLSS_CD;
	}

	/**
	 * @return aSS_CLSS_NM
	 */
	public String getASS_CLSS_NM() {
		return ASS_CLSS_NM;
	}

	/**
	 * @param aSS_CLSS_NM セットする aSS_CLSS_NM
	 */
	public void setASS_CLSS_NM(String aSS_CLSS_NM) {
		ASS_CLSS_NM = aSS_CLSS_NM;
	}



}
