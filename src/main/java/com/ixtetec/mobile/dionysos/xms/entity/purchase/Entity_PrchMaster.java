/*
 * Holds one purchase master record as a mutable bean with forty private fields. Each field is read
 * and written only through its own public getter and setter, which do nothing beyond returning or
 * assigning the field. Every String field starts as the empty string and every int field starts at
 * 0, so an object made with the no-argument constructor returns no null until a caller passes null
 * to a setter. Nothing here checks formats, ranges or links between fields. Callers fill the
 * object field by field in any order and read it back the same way.
 */
package com.ixtetec.mobile.dionysos.xms.entity.purchase;

/**
 * The class declares no equals, hashCode or toString. Two instances holding the same values are
 * therefore unequal under equals and print as the default Object text.
 */
public class Entity_PrchMaster {

	/**
	 * Date fields such as ORD_DT, REQ_DT and DUE_REQ_DT are plain text and are never parsed or
	 * format-checked here, so an empty string means either never set or set to empty.
	 */
	private String ORD_DT   			=	"";
	private String REQ_NO			=	"";
	private String REQ_DT			=	"";
	private String SAL_CHRG_CD		=	"";
	private String DUE_REQ_DT 		= 	"";
	private String NODE_CODE		=	"";
	private String NODE_NAME		=	"";
	private String CUST_CD    		=	"";
	private String CUST_NM			=	"";
	private String ITM_CD 			=  	"";
	private String ITM_NM 			= 	"";
	private String REPR_NM			=	"";
	private String BIZR_REG_NO     	=	"";
	private String TEL_NO  			= 	"";
	private String ADDR 			= 	"";
	private String REPR_MOBLPHON_NO = 	"";
	private String CUST_DESCR 		= 	"";
	private String SALE_DESCR 		= 	"";
	private String BIZ_ITM    		= 	"";
	private String ORD_NO  			= 	"";
	private String INP_FG 			= 	"";
	private String INP_FG_NM 		= 	"";
	private String WH_CD 			= 	"";
	private String WH_NM 			= 	"";
	private String INP_METHD 		= 	"";
	private String INP_METHD_NM 	= 	"";
	private String ORDDOC_PRNT_YN 	= 	"";
	private String ORD_STATUS 		= 	"";
	/**
	 * The four int fields default to 0, which cannot be told apart from an explicit 0. BOX_QTY and
	 * BOTL_QTY are stored separately, and neither is derived from the other.
	 */
	private int    BOX_QTY 			= 	0;
	private int    BOTL_QTY 		= 	0;
	/**
	 * Y_CNT and N_CNT are independent counters with no total kept in this class, so setting one
	 * leaves the other unchanged.
	 */
	private int    Y_CNT 			= 	0;
	private int    N_CNT 			= 	0;
	private String DESRC 			= 	"";
	private String INS_PGMM 		= 	"";
	private String INS_DTTM 		= 	"";
	private String INS_USER_ID 		= 	"";
	private String MOD_DTTM 		= 	"";
	private String MOD_USER_ID 		= 	"";
	/**
	 * IS_CLOSED and IS_PDA_CLOSED are Strings, not booleans. Callers compare their text, and the
	 * empty default is a state distinct from any flag value a caller sets.
	 */
	private String IS_CLOSED 		= 	"";
	private String IS_PDA_CLOSED 	= 	"";

	/**
	 * Leaves every field at its declared default, so a new instance reads as all empty strings and
	 * zero counts.
	 */
	public Entity_PrchMaster() {}


	public String getORD_DT() {
		return ORD_DT;
	}


	/**
	 * Each setter stores the argument as given, null included. After setORD_DT(null), getORD_DT
	 * returns null rather than the empty default.
	 */
	public void setORD_DT(String oRD_DT) {
		ORD_DT = oRD_DT;
	}


	public String getREQ_NO() {
		return REQ_NO;
	}


	public void setREQ_NO(String rEQ_NO) {
		REQ_NO = rEQ_NO;
	}


	public String getREQ_DT() {
		return REQ_DT;
	}


	public void setREQ_DT(String rEQ_DT) {
		REQ_DT = rEQ_DT;
	}


	public String getSAL_CHRG_CD() {
		return SAL_CHRG_CD;
	}


	public void setSAL_CHRG_CD(String sAL_CHRG_CD) {
		SAL_CHRG_CD = sAL_CHRG_CD;
	}


	public String getDUE_REQ_DT() {
		return DUE_REQ_DT;
	}


	public void setDUE_REQ_DT(String dUE_REQ_DT) {
		DUE_REQ_DT = dUE_REQ_DT;
	}


	public String getNODE_CODE() {
		return NODE_CODE;
	}


	public void setNODE_CODE(String nODE_CODE) {
		NODE_CODE = nODE_CODE;
	}


	public String getNODE_NAME() {
		return NODE_NAME;
	}


	public void setNODE_NAME(String nODE_NAME) {
		NODE_NAME = nODE_NAME;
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


	public String getREPR_NM() {
		return REPR_NM;
	}


	public void setREPR_NM(String rEPR_NM) {
		REPR_NM = rEPR_NM;
	}


	public String getBIZR_REG_NO() {
		return BIZR_REG_NO;
	}


	public void setBIZR_REG_NO(String bIZR_REG_NO) {
		BIZR_REG_NO = bIZR_REG_NO;
	}


	public String getTEL_NO() {
		return TEL_NO;
	}


	public void setTEL_NO(String tEL_NO) {
		TEL_NO = tEL_NO;
	}


	public String getADDR() {
		return ADDR;
	}


	public void setADDR(String aDDR) {
		ADDR = aDDR;
	}


	public String getREPR_MOBLPHON_NO() {
		return REPR_MOBLPHON_NO;
	}


	public void setREPR_MOBLPHON_NO(String rEPR_MOBLPHON_NO) {
		REPR_MOBLPHON_NO = rEPR_MOBLPHON_NO;
	}


	public String getCUST_DESCR() {
		return CUST_DESCR;
	}


	public void setCUST_DESCR(String cUST_DESCR) {
		CUST_DESCR = cUST_DESCR;
	}


	public String getSALE_DESCR() {
		return SALE_DESCR;
	}


	public void setSALE_DESCR(String sALE_DESCR) {
		SALE_DESCR = sALE_DESCR;
	}


	public String getBIZ_ITM() {
		return BIZ_ITM;
	}


	public void setBIZ_ITM(String bIZ_ITM) {
		BIZ_ITM = bIZ_ITM;
	}


	public String getORD_NO() {
		return ORD_NO;
	}


	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}


	public String getINP_FG() {
		return INP_FG;
	}


	public void setINP_FG(String iNP_FG) {
		INP_FG = iNP_FG;
	}


	public String getINP_FG_NM() {
		return INP_FG_NM;
	}


	public void setINP_FG_NM(String iNP_FG_NM) {
		INP_FG_NM = iNP_FG_NM;
	}


	public String getWH_CD() {
		return WH_CD;
	}


	public void setWH_CD(String wH_CD) {
		WH_CD = wH_CD;
	}


	public String getWH_NM() {
		return WH_NM;
	}


	public void setWH_NM(String wH_NM) {
		WH_NM = wH_NM;
	}


	public String getINP_METHD() {
		return INP_METHD;
	}


	public void setINP_METHD(String iNP_METHD) {
		INP_METHD = iNP_METHD;
	}


	public String getINP_METHD_NM() {
		return INP_METHD_NM;
	}


	public void setINP_METHD_NM(String iNP_METHD_NM) {
		INP_METHD_NM = iNP_METHD_NM;
	}


	public String getORDDOC_PRNT_YN() {
		return ORDDOC_PRNT_YN;
	}


	public void setORDDOC_PRNT_YN(String oRDDOC_PRNT_YN) {
		ORDDOC_PRNT_YN = oRDDOC_PRNT_YN;
	}


	public String getORD_STATUS() {
		return ORD_STATUS;
	}


	public void setORD_STATUS(String oRD_STATUS) {
		ORD_STATUS = oRD_STATUS;
	}


	public int getBOX_QTY() {
		return BOX_QTY;
	}


	/**
	 * Any int is accepted without a check. For example, setBOX_QTY(-3) followed by getBOX_QTY
	 * returns -3.
	 */
	public void setBOX_QTY(int bOX_QTY) {
		BOX_QTY = bOX_QTY;
	}


	public int getBOTL_QTY() {
		return BOTL_QTY;
	}


	public void setBOTL_QTY(int bOTL_QTY) {
		BOTL_QTY = bOTL_QTY;
	}


	public int getY_CNT() {
		return Y_CNT;
	}


	public void setY_CNT(int y_CNT) {
		Y_CNT = y_CNT;
	}


	public int getN_CNT() {
		return N_CNT;
	}


	public void setN_CNT(int n_CNT) {
		N_CNT = n_CNT;
	}


	public String getDESRC() {
		return DESRC;
	}


	public void setDESRC(String dESRC) {
		DESRC = dESRC;
	}


	public String getINS_PGMM() {
		return INS_PGMM;
	}


	public void setINS_PGMM(String iNS_PGMM) {
		INS_PGMM = iNS_PGMM;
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


	public String getIS_CLOSED() {
		return IS_CLOSED;
	}


	public void setIS_CLOSED(String iS_CLOSED) {
		IS_CLOSED = iS_CLOSED;
	}


	public String getIS_PDA_CLOSED() {
		return IS_PDA_CLOSED;
	}


	/**
	 * Like every other setter, this only assigns, so the field changes only when a caller sets it.
	 */
	public void setIS_PDA_CLOSED(String iS_PDA_CLOSED) {
		IS_PDA_CLOSED = iS_PDA_CLOSED;
	}



	
}
