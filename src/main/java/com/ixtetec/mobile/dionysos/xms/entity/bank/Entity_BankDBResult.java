/*
 * Carries one result record as plain mutable fields, String codes and messages alongside long
 * amounts, and computes nothing over any of them. It is filled either through the no-argument
 * constructor plus setters or in one step through the positional full constructor, and each getter
 * returns exactly the last value stored. Amount fields are primitive long, so they default to 0
 * and can never be null, while every other field is a String that defaults to null. Serializable
 * lets Java serialization write and read instances. Nothing here validates, converts or
 * cross-checks values, so totals, dates and flags are only as consistent as the caller makes them.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

import java.io.Serializable;

/**
 * Equality is identity, inherited from Object: two results with the same field values are not
 * equal and are not merged as hash set entries or map keys.
 */
public class Entity_BankDBResult implements Serializable {

		/**
		 * Fixed at 1, so Java serialization treats edits to the field list as compatible: fields
		 * added since a stream was written come back as null or 0, and fields the stream carries
		 * but this class lacks are dropped.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Fields from here through RESULT_PAY_FLAG are declared in the same order as the full
		 * constructor's parameters, which makes that long positional list checkable against this
		 * block.
		 */
		private String CLIENT_CODE; 
		private String VAN_TYP; 
		private String TERM_SN; 
		private String SYSTEM_CD; 
		private String ERR_CD; 
		private String ERR_MSG; 
		private String BANK_CD; 
		private String SYSTEM_ID; 
		/**
		 * DATE and TIME are separate raw Strings; nothing joins or parses them, so any combined
		 * moment is built by callers from their own formats.
		 */
		private String DATE; 
		private String TIME; 
		private String TELEX_FG; 
		private String JOB_FG; 
		private String ORDER_NO; 
		private String ORG_ORDER_NO; 
		private String TR_CD; 
		private String REPLY_CD; 
		private String REPLY_MSG; 
		/**
		 * TERM_COUNT is held as a String, not a number, so any arithmetic on it needs the caller
		 * to parse it first and handle non-numeric text.
		 */
		private String TERM_COUNT; 
		private String CTR_NO; 
		private String BANK_PROC_NO; 
		private String MX_ID; 
		private String TERM_ID; 
		private String MEMBER_ID; 
		private String BANK_ERR_CD; 
		/**
		 * Amounts are long and default to 0, so an amount never set looks the same as an explicit
		 * zero; this class neither sums them nor checks that parts add up to TOT_AMT, and sums
		 * computed by callers in long wrap on overflow without an exception.
		 */
		private long TOT_AMT; 
		private long ALC_AMT; 
		private long NON_ALC_AMT; 
		private long SUPP_AMT; 
		private long VAT_AMT; 
		private long GRNT_AMT; 
		private long RETRV_AMT; 
		private String SW_VER; 
		private String MS_DATA; 
		private String DEP_BANK_CD; 
		private String DEP_BANK_NM; 
		private String DEP_ACC_NO; 
		private String DEP_NAME; 
		private long DEP_AMT; 
		private String SIGN; 
		private String BAL_SIGN; 
		private long BAL_AMT; 
		private long NT_BAL_AMT; 
		private long CS_FEE; 
		private long MX_FEE; 
		private String WR_BANK_CD; 
		private String WR_BANK_NM; 
		private String WR_BIZ_NO; 
		private String WR_NM; 
		private String WR_ACC_NO; 
		private String CS_TEL_NO; 
		private String CONN1;
		private String CONN2;
		private String CONN3;
		private String INS_DTTM;
		private String MOD_DTTM;
		private String INS_USER_ID;
		private String MOD_USER_ID;
		private String SLIP_NO;
		/**
		 * SLIP_YN is a free String; no set of allowed values is enforced, so any text, an empty
		 * string or null is accepted.
		 */
		private String SLIP_YN; 
		private String PRCH_CUST_NM;
		private String PRCH_CUST_BIZ_NO;
		
		// 거래방법(RESULT_PAY_FLAG)
		private String RESULT_PAY_FLAG;
		
		/**
		 * These accessors sit ahead of the constructors while the rest follow them; member order
		 * has no effect on behaviour in Java.
		 */
		public String getSLIP_NO() {
			return SLIP_NO;
		}
		public void setSLIP_NO(String sLIP_NO) {
			SLIP_NO = sLIP_NO;
		}

		public String getSLIP_YN() {
			return SLIP_YN;
		}
		public void setSLIP_YN(String sLIP_YN) {
			// Qualifying with this is optional here: the parameter's first letter is lowercase, so
			// it does not shadow the field, and the unqualified assignments elsewhere reach the
			// field just the same.
			this.SLIP_YN = sLIP_YN;
		}
		
		public String getPRCH_CUST_BIZ_NO() {
			return PRCH_CUST_BIZ_NO;
		}
		public void setPRCH_CUST_BIZ_NO(String pRCH_CUST_BIZ_NO) {
			this.PRCH_CUST_BIZ_NO = pRCH_CUST_BIZ_NO;
		}
		
		public String getPRCH_CUST_NM() {
			return PRCH_CUST_NM;
		}
		public void setPRCH_CUST_NM(String pRCH_CUST_NM) {
			this.PRCH_CUST_NM = pRCH_CUST_NM;
		}

		public String getRESULT_PAY_FLAG() {
			return RESULT_PAY_FLAG;
		}
		public void setRESULT_PAY_FLAG(String rESULT_PAY_FLAG) {
			RESULT_PAY_FLAG = rESULT_PAY_FLAG;
		}
		
		/**
		 * Leaves every String field null and every long field 0; nothing else runs, so callers
		 * must set each value they later read.
		 */
		public Entity_BankDBResult() {
			super();
		}
		
		/**
		 * Strings and longs are interleaved purely by position; the compiler rejects a String
		 * where a long is expected, but not two Strings or two longs swapped, which silently store
		 * values in each other's fields.
		 */
		public Entity_BankDBResult(String cLIENT_CODE, String vAN_TYP,
				String tERM_SN, String sYSTEM_CD, String eRR_CD, String eRR_MSG,
				String bANK_CD, String sYSTEM_ID, String dATE, String tIME,
				String tELEX_FG, String jOB_FG, String oRDER_NO,
				String oRG_ORDER_NO, String tR_CD, String rEPLY_CD,
				String rEPLY_MSG, String tERM_COUNT, String cTR_NO,
				String bANK_PROC_NO, String mX_ID, String tERM_ID,
				String mEMBER_ID, String bANK_ERR_CD, long tOT_AMT,
				long aLC_AMT, long nON_ALC_AMT, long sUPP_AMT, long vAT_AMT,
				long gRNT_AMT, long rETRV_AMT, String sW_VER, String mS_DATA,
				String dEP_BANK_CD, String dEP_BANK_NM, String dEP_ACC_NO,
				String dEP_NAME, long dEP_AMT, String sIGN, String bAL_SIGN,
				long bAL_AMT, long nT_BAL_AMT, long cS_FEE, long mX_FEE,
				String wR_BANK_CD, String wR_BANK_NM, String wR_BIZ_NO,
				String wR_NM, String wR_ACC_NO, String cS_TEL_NO, String cONN1,
				String cONN2, String cONN3, String iNS_DTTM, String mOD_DTTM,
				String iNS_USER_ID, String mOD_USER_ID, String sLIP_NO, String sLIP_YN,
				String pRCH_CUST_NM, String  pRCH_CUST_BIZ_NO, String rESULT_PAY_FLAG) {
			super();
			CLIENT_CODE = cLIENT_CODE;
			VAN_TYP = vAN_TYP;
			TERM_SN = tERM_SN;
			SYSTEM_CD = sYSTEM_CD;
			ERR_CD = eRR_CD;
			ERR_MSG = eRR_MSG;
			BANK_CD = bANK_CD;
			SYSTEM_ID = sYSTEM_ID;
			DATE = dATE;
			TIME = tIME;
			TELEX_FG = tELEX_FG;
			JOB_FG = jOB_FG;
			ORDER_NO = oRDER_NO;
			ORG_ORDER_NO = oRG_ORDER_NO;
			TR_CD = tR_CD;
			REPLY_CD = rEPLY_CD;
			REPLY_MSG = rEPLY_MSG;
			TERM_COUNT = tERM_COUNT;
			CTR_NO = cTR_NO;
			BANK_PROC_NO = bANK_PROC_NO;
			MX_ID = mX_ID;
			TERM_ID = tERM_ID;
			MEMBER_ID = mEMBER_ID;
			BANK_ERR_CD = bANK_ERR_CD;
			// Numeric arguments are copied as primitives, so later changes to the caller's
			// variables do not affect this object.
			TOT_AMT = tOT_AMT;
			ALC_AMT = aLC_AMT;
			NON_ALC_AMT = nON_ALC_AMT;
			SUPP_AMT = sUPP_AMT;
			VAT_AMT = vAT_AMT;
			GRNT_AMT = gRNT_AMT;
			RETRV_AMT = rETRV_AMT;
			SW_VER = sW_VER;
			MS_DATA = mS_DATA;
			DEP_BANK_CD = dEP_BANK_CD;
			DEP_BANK_NM = dEP_BANK_NM;
			DEP_ACC_NO = dEP_ACC_NO;
			DEP_NAME = dEP_NAME;
			DEP_AMT = dEP_AMT;
			SIGN = sIGN;
			BAL_SIGN = bAL_SIGN;
			BAL_AMT = bAL_AMT;
			NT_BAL_AMT = nT_BAL_AMT;
			CS_FEE = cS_FEE;
			MX_FEE = mX_FEE;
			WR_BANK_CD = wR_BANK_CD;
			WR_BANK_NM = wR_BANK_NM;
			WR_BIZ_NO = wR_BIZ_NO;
			WR_NM = wR_NM;
			WR_ACC_NO = wR_ACC_NO;
			CS_TEL_NO = cS_TEL_NO;
			CONN1 = cONN1;
			CONN2 = cONN2;
			CONN3 = cONN3;
			INS_DTTM = iNS_DTTM;
			MOD_DTTM = mOD_DTTM;
			INS_USER_ID = iNS_USER_ID;
			MOD_USER_ID = mOD_USER_ID;
			SLIP_NO = sLIP_NO;
			SLIP_YN = sLIP_YN;
			PRCH_CUST_NM = pRCH_CUST_NM;
			PRCH_CUST_BIZ_NO = pRCH_CUST_BIZ_NO;
			RESULT_PAY_FLAG = rESULT_PAY_FLAG;
		}

		/**
		 * Accessors below store and return each field without checks or conversion; a String
		 * getter returns null until a value is set, never an empty-string substitute.
		 */
		public String getCLIENT_CODE() {
			return CLIENT_CODE;
		}
		public void setCLIENT_CODE(String cLIENT_CODE) {
			CLIENT_CODE = cLIENT_CODE;
		}
		public String getVAN_TYP() {
			return VAN_TYP;
		}
		public void setVAN_TYP(String vAN_TYP) {
			VAN_TYP = vAN_TYP;
		}
		public String getTERM_SN() {
			return TERM_SN;
		}
		public void setTERM_SN(String tERM_SN) {
			TERM_SN = tERM_SN;
		}
		public String getSYSTEM_CD() {
			return SYSTEM_CD;
		}
		public void setSYSTEM_CD(String sYSTEM_CD) {
			SYSTEM_CD = sYSTEM_CD;
		}
		public String getERR_CD() {
			return ERR_CD;
		}
		public void setERR_CD(String eRR_CD) {
			ERR_CD = eRR_CD;
		}
		public String getERR_MSG() {
			return ERR_MSG;
		}
		public void setERR_MSG(String eRR_MSG) {
			ERR_MSG = eRR_MSG;
		}
		public String getBANK_CD() {
			return BANK_CD;
		}
		public void setBANK_CD(String bANK_CD) {
			BANK_CD = bANK_CD;
		}
		public String getSYSTEM_ID() {
			return SYSTEM_ID;
		}
		public void setSYSTEM_ID(String sYSTEM_ID) {
			SYSTEM_ID = sYSTEM_ID;
		}
		public String getDATE() {
			return DATE;
		}
		public void setDATE(String dATE) {
			DATE = dATE;
		}
		public String getTIME() {
			return TIME;
		}
		public void setTIME(String tIME) {
			TIME = tIME;
		}
		public String getTELEX_FG() {
			return TELEX_FG;
		}
		public void setTELEX_FG(String tELEX_FG) {
			TELEX_FG = tELEX_FG;
		}
		public String getJOB_FG() {
			return JOB_FG;
		}
		public void setJOB_FG(String jOB_FG) {
			JOB_FG = jOB_FG;
		}
		public String getORDER_NO() {
			return ORDER_NO;
		}
		public void setORDER_NO(String oRDER_NO) {
			ORDER_NO = oRDER_NO;
		}
		public String getORG_ORDER_NO() {
			return ORG_ORDER_NO;
		}
		public void setORG_ORDER_NO(String oRG_ORDER_NO) {
			ORG_ORDER_NO = oRG_ORDER_NO;
		}
		public String getTR_CD() {
			return TR_CD;
		}
		public void setTR_CD(String tR_CD) {
			TR_CD = tR_CD;
		}
		public String getREPLY_CD() {
			return REPLY_CD;
		}
		public void setREPLY_CD(String rEPLY_CD) {
			REPLY_CD = rEPLY_CD;
		}
		public String getREPLY_MSG() {
			return REPLY_MSG;
		}
		public void setREPLY_MSG(String rEPLY_MSG) {
			REPLY_MSG = rEPLY_MSG;
		}
		public String getTERM_COUNT() {
			return TERM_COUNT;
		}
		public void setTERM_COUNT(String tERM_COUNT) {
			TERM_COUNT = tERM_COUNT;
		}
		public String getCTR_NO() {
			return CTR_NO;
		}
		public void setCTR_NO(String cTR_NO) {
			CTR_NO = cTR_NO;
		}
		public String getBANK_PROC_NO() {
			return BANK_PROC_NO;
		}
		public void setBANK_PROC_NO(String bANK_PROC_NO) {
			BANK_PROC_NO = bANK_PROC_NO;
		}
		public String getMX_ID() {
			return MX_ID;
		}
		public void setMX_ID(String mX_ID) {
			MX_ID = mX_ID;
		}
		public String getTERM_ID() {
			return TERM_ID;
		}
		public void setTERM_ID(String tERM_ID) {
			TERM_ID = tERM_ID;
		}
		public String getMEMBER_ID() {
			return MEMBER_ID;
		}
		public void setMEMBER_ID(String mEMBER_ID) {
			MEMBER_ID = mEMBER_ID;
		}
		public String getBANK_ERR_CD() {
			return BANK_ERR_CD;
		}
		public void setBANK_ERR_CD(String bANK_ERR_CD) {
			BANK_ERR_CD = bANK_ERR_CD;
		}
		/**
		 * Returns 0, not null, when never set, because the field is primitive.
		 */
		public long getTOT_AMT() {
			return TOT_AMT;
		}
		/**
		 * Accepts any long, negative values included; no range or sign rule is applied.
		 */
		public void setTOT_AMT(long tOT_AMT) {
			TOT_AMT = tOT_AMT;
		}
		public long getALC_AMT() {
			return ALC_AMT;
		}
		public void setALC_AMT(long aLC_AMT) {
			ALC_AMT = aLC_AMT;
		}
		public long getNON_ALC_AMT() {
			return NON_ALC_AMT;
		}
		public void setNON_ALC_AMT(long nON_ALC_AMT) {
			NON_ALC_AMT = nON_ALC_AMT;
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
		public long getGRNT_AMT() {
			return GRNT_AMT;
		}
		public void setGRNT_AMT(long gRNT_AMT) {
			GRNT_AMT = gRNT_AMT;
		}
		public long getRETRV_AMT() {
			return RETRV_AMT;
		}
		public void setRETRV_AMT(long rETRV_AMT) {
			RETRV_AMT = rETRV_AMT;
		}
		public String getSW_VER() {
			return SW_VER;
		}
		public void setSW_VER(String sW_VER) {
			SW_VER = sW_VER;
		}
		public String getMS_DATA() {
			return MS_DATA;
		}
		public void setMS_DATA(String mS_DATA) {
			MS_DATA = mS_DATA;
		}
		public String getDEP_BANK_CD() {
			return DEP_BANK_CD;
		}
		public void setDEP_BANK_CD(String dEP_BANK_CD) {
			DEP_BANK_CD = dEP_BANK_CD;
		}
		public String getDEP_BANK_NM() {
			return DEP_BANK_NM;
		}
		public void setDEP_BANK_NM(String dEP_BANK_NM) {
			DEP_BANK_NM = dEP_BANK_NM;
		}
		public String getDEP_ACC_NO() {
			return DEP_ACC_NO;
		}
		public void setDEP_ACC_NO(String dEP_ACC_NO) {
			DEP_ACC_NO = dEP_ACC_NO;
		}
		public String getDEP_NAME() {
			return DEP_NAME;
		}
		public void setDEP_NAME(String dEP_NAME) {
			DEP_NAME = dEP_NAME;
		}
		public long getDEP_AMT() {
			return DEP_AMT;
		}
		public void setDEP_AMT(long dEP_AMT) {
			DEP_AMT = dEP_AMT;
		}
		public String getSIGN() {
			return SIGN;
		}
		public void setSIGN(String sIGN) {
			SIGN = sIGN;
		}
		public String getBAL_SIGN() {
			return BAL_SIGN;
		}
		public void setBAL_SIGN(String bAL_SIGN) {
			BAL_SIGN = bAL_SIGN;
		}
		/**
		 * Like every amount here, returned exactly as set, with no link enforced to any other
		 * field.
		 */
		public long getBAL_AMT() {
			return BAL_AMT;
		}
		public void setBAL_AMT(long bAL_AMT) {
			BAL_AMT = bAL_AMT;
		}
		public long getNT_BAL_AMT() {
			return NT_BAL_AMT;
		}
		public void setNT_BAL_AMT(long nT_BAL_AMT) {
			NT_BAL_AMT = nT_BAL_AMT;
		}
		public long getCS_FEE() {
			return CS_FEE;
		}
		public void setCS_FEE(long cS_FEE) {
			CS_FEE = cS_FEE;
		}
		public long getMX_FEE() {
			return MX_FEE;
		}
		public void setMX_FEE(long mX_FEE) {
			MX_FEE = mX_FEE;
		}
		public String getWR_BANK_CD() {
			return WR_BANK_CD;
		}
		public void setWR_BANK_CD(String wR_BANK_CD) {
			WR_BANK_CD = wR_BANK_CD;
		}
		public String getWR_BANK_NM() {
			return WR_BANK_NM;
		}
		public void setWR_BANK_NM(String wR_BANK_NM) {
			WR_BANK_NM = wR_BANK_NM;
		}
		public String getWR_BIZ_NO() {
			return WR_BIZ_NO;
		}
		public void setWR_BIZ_NO(String wR_BIZ_NO) {
			WR_BIZ_NO = wR_BIZ_NO;
		}
		public String getWR_NM() {
			return WR_NM;
		}
		public void setWR_NM(String wR_NM) {
			WR_NM = wR_NM;
		}
		public String getWR_ACC_NO() {
			return WR_ACC_NO;
		}
		public void setWR_ACC_NO(String wR_ACC_NO) {
			WR_ACC_NO = wR_ACC_NO;
		}
		public String getCS_TEL_NO() {
			return CS_TEL_NO;
		}
		public void setCS_TEL_NO(String cS_TEL_NO) {
			CS_TEL_NO = cS_TEL_NO;
		}
		public String getCONN1() {
			return CONN1;
		}
		public void setCONN1(String cONN1) {
			CONN1 = cONN1;
		}
		public String getCONN2() {
			return CONN2;
		}
		public void setCONN2(String cONN2) {
			CONN2 = cONN2;
		}
		public String getCONN3() {
			return CONN3;
		}
		public void setCONN3(String cONN3) {
			CONN3 = cONN3;
		}
		/**
		 * INS_DTTM and MOD_DTTM are not stamped automatically by this class; they stay null until
		 * a caller or the full constructor supplies them.
		 */
		public String getINS_DTTM() {
			return INS_DTTM;
		}
		public void setINS_DTTM(String iNS_DTTM) {
			INS_DTTM = iNS_DTTM;
		}
		public String getMOD_DTTM() {
			return MOD_DTTM;
		}
		public void setMOD_DTTM(String mOD_DTTM) {
			MOD_DTTM = mOD_DTTM;
		}
		public String getINS_USER_ID() {
			return INS_USER_ID;
		}
		public void setINS_USER_ID(String iNS_USER_ID) {
			INS_USER_ID = iNS_USER_ID;
		}
		public String getMOD_USER_ID() {
			return MOD_USER_ID;
		}
		/**
		 * Last accessor; there is no toString, so printing an instance shows only the class name
		 * and identity hash code.
		 */
		public void setMOD_USER_ID(String mOD_USER_ID) {
			MOD_USER_ID = mOD_USER_ID;
		}
}
