package com.ixtetec.mobile.dionysos.xms.entity.ass;

/**
 * [수선자재정보] T0 class
 *
 */
public class Entity_RepairParts {

	private String PARTS_CD					=    "";					/* 자재코드 */
	private String PARTS_NM					=    "";					/* 자재명 */
	private String STND						=    "";					/* 규격 */
	private String UT						=    "";					/* 단위 */
	private String UT_NM					=    "";					/* 단위명 */
	/**
	 * PARTS_FG is not restricted to the codes in its comment. PARTS_FG_NM is not derived from it,
	 * so the two must be set together to stay consistent.
	 */
	private String PARTS_FG					=    "";					/* 구분(1:자재,2:유로) */
	private String PARTS_FG_NM				=    "";					/* 구분명 */
	private String DESCR					=    "";					/* 기타 */
	private String APPND_FILE_1				=    "";					/* 파일첨부 */
	private String INS_PGMM_ID				=    "";					/* 등록프로그램ID */
	private String INS_DTTM					=    "";					/* 등록일시 */
	private String INS_USER_ID				=    "";					/* 등록자ID */
	private String MOD_DTTM					=    "";					/* 수정일시 */
	private String MOD_USER_ID				=    "";					/* 수정자ID */

	/**
	 * AS_UTPRI is a primitive long, so it can never be null. After the no-argument constructor it
	 * is 0, and a zero price cannot be told apart from one that was never set.
	 */
	private long AS_UTPRI;											 /* 자재 단가*/


	/**
	 * Every String field starts as "", so no getter returns null unless a null was passed to the
	 * constructor or a setter.
	 */
	public Entity_RepairParts()		{}

	/**
	 * This takes fourteen String parameters by position, followed by the long price. A misordered
	 * String argument compiles without error.
	 */
	public Entity_RepairParts(
			String PARTS_CD					,														/* 자재코드 */
			String PARTS_NM					,														/* 자재명 */
			String STND						,														/* 규격 */
			String UT						,														/* 단위 */
			String UT_NM					,														/* 단위명 */
			String PARTS_FG					,														/* 구분(1:자재,2:유로) */
			String PARTS_FG_NM				,														/* 구분명 */
			String DESCR					,														/* 기타 */
			String APPND_FILE_1				,														/* 파일첨부 */
			String INS_PGMM_ID				,														/* 등록프로그램ID */
			String INS_DTTM					,														/* 등록일시 */
			String INS_USER_ID				,														/* 등록자ID */
			String MOD_DTTM					,														/* 수정일시 */
			String MOD_USER_ID				,														/* 수정자ID */
			long AS_UTPRI													 /* 자재 단가*/
		)
	{
		// Arguments are stored as passed. A null String overrides the "" default.
		this.PARTS_CD 					= PARTS_CD 					;
		this.PARTS_NM 					= PARTS_NM 					;
		this.STND 						= STND 						;
		this.UT 						= UT 						;
		this.UT_NM 						= UT_NM 					;
		this.PARTS_FG 					= PARTS_FG 					;
		this.PARTS_FG_NM 				= PARTS_FG_NM 				;
		this.DESCR 						= DESCR 					;
		this.APPND_FILE_1 				= APPND_FILE_1 				;
		this.INS_PGMM_ID 				= INS_PGMM_ID 				;
		this.INS_DTTM 					= INS_DTTM 					;
		this.INS_USER_ID 				= INS_USER_ID 				;
		this.MOD_DTTM 					= MOD_DTTM 					;
		this.MOD_USER_ID 				= MOD_USER_ID 				;
		this.AS_UTPRI					= AS_UTPRI					;

	}

	/**
	 * @return PARTS_CD
	 */
	public String getPARTS_CD() {
		return PARTS_CD;
	}

	/**
	 * @param pARTS_CD セットする PARTS_CD
	 */
	public void setPARTS_CD(String pARTS_CD) {
		PARTS_CD = pARTS_CD;
	}

	/**
	 * @return PARTS_NM
	 */
	public String getPARTS_NM() {
		return PARTS_NM;
	}

	/**
	 * @param pARTS_NM セットする PARTS_NM
	 */
	public void setPARTS_NM(String pARTS_NM) {
		PARTS_NM = pARTS_NM;
	}

	/**
	 * @return STND
	 */
	public String getSTND() {
		return STND;
	}

	/**
	 * @param sTND セットする STND
	 */
	public void setSTND(String sTND) {
		STND = sTND;
	}

	/**
	 * @return UT
	 */
	public String getUT() {
		return UT;
	}

	/**
	 * @param uT セットする UT
	 */
	public void setUT(String uT) {
		UT = uT;
	}

	/**
	 * @return UT_NM
	 */
	public String getUT_NM() {
		return UT_NM;
	}

	/**
	 * @param uT_NM セットする UT_NM
	 */
	public void setUT_NM(String uT_NM) {
		UT_NM = uT_NM;
	}

	/**
	 * @return PARTS_FG
	 */
	public String getPARTS_FG() {
		return PARTS_FG;
	}

	/**
	 * @param pARTS_FG セットする PARTS_FG
	 */
	public void setPARTS_FG(String pARTS_FG) {
		PARTS_FG = pARTS_FG;
	}

	/**
	 * @return PARTS_FG_NM
	 */
	public String getPARTS_FG_NM() {
		return PARTS_FG_NM;
	}

	/**
	 * @param pARTS_FG_NM セットする PARTS_FG_NM
	 */
	public void setPARTS_FG_NM(String pARTS_FG_NM) {
		PARTS_FG_NM = pARTS_FG_NM;
	}

	/**
	 * @return DESCR
	 */
	public String getDESCR() {
		return DESCR;
	}

	/**
	 * @param dESCR セットする DESCR
	 */
	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}

	/**
	 * @return APPND_FILE_1
	 */
	public String getAPPND_FILE_1() {
		return APPND_FILE_1;
	}

	/**
	 * @param aPPND_FILE_1 セットする APPND_FILE_1
	 */
	public void setAPPND_FILE_1(String aPPND_FILE_1) {
		APPND_FILE_1 = aPPND_FILE_1;
	}

	/**
	 * @return INS_PGMM_ID
	 */
	public String getINS_PGMM_ID() {
		return INS_PGMM_ID;
	}

	/**
	 * @param iNS_PGMM_ID セットする INS_PGMM_ID
	 */
	public void setINS_PGMM_ID(String iNS_PGMM_ID) {
		INS_PGMM_ID = iNS_PGMM_ID;
	}

	/**
	 * @return INS_DTTM
	 */
	public String getINS_DTTM() {
		return INS_DTTM;
	}

	/**
	 * @param iNS_DTTM セットする INS_DTTM
	 */
	public void setINS_DTTM(String iNS_DTTM) {
		INS_DTTM = iNS_DTTM;
	}

	/**
	 * @return INS_USER_ID
	 */
	public String getINS_USER_ID() {
		return INS_USER_ID;
	}

	/**
	 * @param iNS_USER_ID セットする INS_USER_ID
	 */
	public void setINS_USER_ID(String iNS_USER_ID) {
		INS_USER_ID = iNS_USER_ID;
	}

	/**
	 * @return MOD_DTTM
	 */
	public String getMOD_DTTM() {
		return MOD_DTTM;
	}

	/**
	 * @param mOD_DTTM セットする MOD_DTTM
	 */
	public void setMOD_DTTM(String mOD_DTTM) {
		MOD_DTTM = mOD_DTTM;
	}

	/**
	 * @return MOD_USER_ID
	 */
	public String getMOD_USER_ID() {
		return MOD_USER_ID;
	}

	/**
	 * @param mOD_USER_ID セットする MOD_USER_ID
	 */
	public void setMOD_USER_ID(String mOD_USER_ID) {
		MOD_USER_ID = mOD_USER_ID;
	}

	/**
	 * @return AS_UTPRI
	 */
	public long getAS_UTPRI() {
		return AS_UTPRI;
	}

	/**
	 * @param aS_UTPRI セットする AS_UTPRI
	 */
	public void setAS_UTPRI(long aS_UTPRI) {
		AS_UTPRI = aS_UTPRI;
	}
}
