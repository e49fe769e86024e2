/*
 * Holds one record as plain mutable fields, an int IDX plus String values, with no logic beyond
 * storing and returning them. Callers either build an empty instance with the no-argument
 * constructor and fill it through setters, or pass every value at once, by position, to the full
 * constructor. Either way each getter returns exactly what was last stored, including null. It
 * implements Serializable, so Java serialization can write and read instances, and the serialized
 * form follows the field list declared here. No field is validated, trimmed or converted, so the
 * formats of codes, dates and numbers are whatever the caller supplies.
 */
package com.ixtetec.mobile.dionysos.xms.entity.bank;

import java.io.Serializable;

/**
 * Inherits equals and hashCode from Object, so two instances holding identical values compare
 * unequal and act as distinct keys in hash-based collections.
 */
public class Entity_BankCert implements Serializable{
	
		/**
		 * Fixed at 1, so Java serialization treats field additions or removals as compatible:
		 * fields missing from an older stream come back at their defaults, while changing this
		 * number makes existing streams fail to deserialize.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * The only primitive field: it starts at 0 rather than null, so a stored 0 cannot be told
		 * apart from a value that was never set.
		 */
		private int IDX;
		/**
		 * Every String field from here on starts as null in an instance made by the no-argument
		 * constructor, except PAY_FG.
		 */
		private String CLIENT_CODE;
		private String ACC_NO;  
		private String POST_NO;  
		private String ADDR;  
		private String SYSTEM_ID;
		private String BANK_ID;
		private String BANK_CD;
		private String BANK_NAME;  
		private String BUSINESS_NO;  
		private String CON_TEL_NO1;  
		private String CON_TEL_NO2;  
		private String CS_TEL;  
		private String CTR_NO;  
		private String MXNM;  
		private String MXID;  
		private String MK;  
		private String RK;  
		private String PK;  
		private String PWD;  
		private String REPR_NM;  
		private String SER_NO;  
		private String TEL_NO;  
		private String TERM_ID;
		private String TERM_SN;
		private String VAN_NAME;  
		private String VAN_TYP;
		private String VER;  
		private String CREDIT_YN;  
		private String ASC_FG;  
		private String PAY_TYP;  
		private String MX_MGR_NO;  
		private String MX_UPJONG_CD;  
		private String SIMPLE_TR;  
		/**
		 * INS_DTTM, MOD_DTTM and LMT_DATE are raw Strings that nothing here parses or checks, so
		 * sorting or comparing them depends entirely on how callers format them.
		 */
		private String INS_DTTM;
		private String MOD_DTTM;
		private String INS_USER_ID;
		private String MOD_USER_ID;
		private String LMT_DATE;
		
		/**
		 * The only field with an initializer: an empty instance reports "0" here, but the full
		 * constructor overwrites it with whatever pAY_FG is passed, so passing null yields null,
		 * not "0".
		 */
		private String PAY_FG = "0";
		private String CONN1;
		private String CONN2;
		private String CONN3;
		
		
		/**
		 * Leaves IDX at 0, PAY_FG at "0" and every other field null, so a caller must set whatever
		 * it later reads.
		 */
		public Entity_BankCert() {
			super();
		}
		/**
		 * Arguments bind purely by position and all but the first are String, so swapping two of
		 * them still compiles and silently stores values in the wrong fields; the parameter order
		 * follows the field declaration order above, which keeps it checkable by eye.
		 */
		public Entity_BankCert(int iDX, String cLIENT_CODE, String aCC_NO,
				String pOST_NO, String aDDR, String sYSTEM_ID, String bANK_ID,
				String bANK_CD, String bANK_NAME, String bUSINESS_NO,
				String cON_TEL_NO1, String cON_TEL_NO2, String cS_TEL,
				String cTR_NO, String mXNM, String mXID, String mK, String rK,
				String pK, String pWD, String rEPR_NM, String sER_NO,
				String tEL_NO, String tERM_ID, String tERM_SN, String vAN_NAME,
				String vAN_TYP, String vER, String cREDIT_YN, String aSC_FG,
				String pAY_TYP, String mX_MGR_NO, String mX_UPJONG_CD,
				String sIMPLE_TR, String iNS_DTTM, String mOD_DTTM, String iNS_USER_ID,
				String mOD_USER_ID, String lMT_DATE, String pAY_FG, String cONN1,
				String cONN2, String cONN3) {
			super();
			// Each parameter name differs from its field only in the case of its first letter;
			// Java is case-sensitive, so these unqualified assignments write the fields, not the
			// parameters.
			IDX = iDX;
			CLIENT_CODE = cLIENT_CODE;
			ACC_NO = aCC_NO;
			POST_NO = pOST_NO;
			ADDR = aDDR;
			SYSTEM_ID = sYSTEM_ID;
			BANK_ID = bANK_ID;
			BANK_CD = bANK_CD;
			BANK_NAME = bANK_NAME;
			BUSINESS_NO = bUSINESS_NO;
			CON_TEL_NO1 = cON_TEL_NO1;
			CON_TEL_NO2 = cON_TEL_NO2;
			CS_TEL = cS_TEL;
			CTR_NO = cTR_NO;
			MXNM = mXNM;
			MXID = mXID;
			MK = mK;
			RK = rK;
			PK = pK;
			PWD = pWD;
			REPR_NM = rEPR_NM;
			SER_NO = sER_NO;
			TEL_NO = tEL_NO;
			TERM_ID = tERM_ID;
			TERM_SN = tERM_SN;
			VAN_NAME = vAN_NAME;
			VAN_TYP = vAN_TYP;
			VER = vER;
			CREDIT_YN = cREDIT_YN;
			ASC_FG = aSC_FG;
			PAY_TYP = pAY_TYP;
			MX_MGR_NO = mX_MGR_NO;
			MX_UPJONG_CD = mX_UPJONG_CD;
			SIMPLE_TR = sIMPLE_TR;
			INS_DTTM = iNS_DTTM;
			MOD_DTTM = mOD_DTTM;
			INS_USER_ID = iNS_USER_ID;
			MOD_USER_ID = mOD_USER_ID;
			LMT_DATE = lMT_DATE;
			PAY_FG = pAY_FG;
			CONN1 = cONN1;
			CONN2 = cONN2;
			CONN3 = cONN3;
		}
		/**
		 * Getters hand back the stored reference directly; String is immutable, so a returned
		 * value cannot alter this object, and only the setters change its state.
		 */
		public int getIDX() {
			return IDX;
		}
		/**
		 * Setters perform no checks: null, empty or oddly formatted values are stored as given,
		 * and nothing keeps related fields consistent with one another.
		 */
		public void setIDX(int iDX) {
			IDX = iDX;
		}
		public String getCLIENT_CODE() {
			return CLIENT_CODE;
		}
		public void setCLIENT_CODE(String cLIENT_CODE) {
			CLIENT_CODE = cLIENT_CODE;
		}
		public String getACC_NO() {
			return ACC_NO;
		}
		public void setACC_NO(String aCC_NO) {
			ACC_NO = aCC_NO;
		}
		public String getPOST_NO() {
			return POST_NO;
		}
		public void setPOST_NO(String pOST_NO) {
			POST_NO = pOST_NO;
		}
		public String getADDR() {
			return ADDR;
		}
		public void setADDR(String aDDR) {
			ADDR = aDDR;
		}
		public String getSYSTEM_ID() {
			return SYSTEM_ID;
		}
		public void setSYSTEM_ID(String sYSTEM_ID) {
			SYSTEM_ID = sYSTEM_ID;
		}
		public String getBANK_ID() {
			return BANK_ID;
		}
		public void setBANK_ID(String bANK_ID) {
			BANK_ID = bANK_ID;
		}
		public String getBANK_CD() {
			return BANK_CD;
		}
		public void setBANK_CD(String bANK_CD) {
			BANK_CD = bANK_CD;
		}
		public String getBANK_NAME() {
			return BANK_NAME;
		}
		public void setBANK_NAME(String bANK_NAME) {
			BANK_NAME = bANK_NAME;
		}
		public String getBUSINESS_NO() {
			return BUSINESS_NO;
		}
		public void setBUSINESS_NO(String bUSINESS_NO) {
			BUSINESS_NO = bUSINESS_NO;
		}
		public String getCON_TEL_NO1() {
			return CON_TEL_NO1;
		}
		public void setCON_TEL_NO1(String cON_TEL_NO1) {
			CON_TEL_NO1 = cON_TEL_NO1;
		}
		public String getCON_TEL_NO2() {
			return CON_TEL_NO2;
		}
		public void setCON_TEL_NO2(String cON_TEL_NO2) {
			CON_TEL_NO2 = cON_TEL_NO2;
		}
		public String getCS_TEL() {
			return CS_TEL;
		}
		public void setCS_TEL(String cS_TEL) {
			CS_TEL = cS_TEL;
		}
		public String getCTR_NO() {
			return CTR_NO;
		}
		public void setCTR_NO(String cTR_NO) {
			CTR_NO = cTR_NO;
		}
		public String getMXNM() {
			return MXNM;
		}
		public void setMXNM(String mXNM) {
			MXNM = mXNM;
		}
		public String getMXID() {
			return MXID;
		}
		public void setMXID(String mXID) {
			MXID = mXID;
		}
		public String getMK() {
			return MK;
		}
		public void setMK(String mK) {
			MK = mK;
		}
		public String getRK() {
			return RK;
		}
		public void setRK(String rK) {
			RK = rK;
		}
		public String getPK() {
			return PK;
		}
		public void setPK(String pK) {
			PK = pK;
		}
		public String getPWD() {
			return PWD;
		}
		public void setPWD(String pWD) {
			PWD = pWD;
		}
		public String getREPR_NM() {
			return REPR_NM;
		}
		public void setREPR_NM(String rEPR_NM) {
			REPR_NM = rEPR_NM;
		}
		public String getSER_NO() {
			return SER_NO;
		}
		public void setSER_NO(String sER_NO) {
			SER_NO = sER_NO;
		}
		public String getTEL_NO() {
			return TEL_NO;
		}
		public void setTEL_NO(String tEL_NO) {
			TEL_NO = tEL_NO;
		}
		public String getTERM_ID() {
			return TERM_ID;
		}
		public void setTERM_ID(String tERM_ID) {
			TERM_ID = tERM_ID;
		}
		public String getTERM_SN() {
			return TERM_SN;
		}
		public void setTERM_SN(String tERM_SN) {
			TERM_SN = tERM_SN;
		}
		public String getVAN_NAME() {
			return VAN_NAME;
		}
		public void setVAN_NAME(String vAN_NAME) {
			VAN_NAME = vAN_NAME;
		}
		public String getVAN_TYP() {
			return VAN_TYP;
		}
		public void setVAN_TYP(String vAN_TYP) {
			VAN_TYP = vAN_TYP;
		}
		public String getVER() {
			return VER;
		}
		public void setVER(String vER) {
			VER = vER;
		}
		public String getCREDIT_YN() {
			return CREDIT_YN;
		}
		public void setCREDIT_YN(String cREDIT_YN) {
			CREDIT_YN = cREDIT_YN;
		}
		public String getASC_FG() {
			return ASC_FG;
		}
		public void setASC_FG(String aSC_FG) {
			ASC_FG = aSC_FG;
		}
		public String getPAY_TYP() {
			return PAY_TYP;
		}
		public void setPAY_TYP(String pAY_TYP) {
			PAY_TYP = pAY_TYP;
		}
		public String getMX_MGR_NO() {
			return MX_MGR_NO;
		}
		public void setMX_MGR_NO(String mX_MGR_NO) {
			MX_MGR_NO = mX_MGR_NO;
		}
		public String getMX_UPJONG_CD() {
			return MX_UPJONG_CD;
		}
		public void setMX_UPJONG_CD(String mX_UPJONG_CD) {
			MX_UPJONG_CD = mX_UPJONG_CD;
		}
		public String getSIMPLE_TR() {
			return SIMPLE_TR;
		}
		public void setSIMPLE_TR(String sIMPLE_TR) {
			SIMPLE_TR = sIMPLE_TR;
		}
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
		public void setMOD_USER_ID(String mOD_USER_ID) {
			MOD_USER_ID = mOD_USER_ID;
		}
		public String getLMT_DATE() {
			return LMT_DATE;
		}
		public void setLMT_DATE(String lMT_DATE) {
			LMT_DATE = lMT_DATE;
		}
		/**
		 * Returns "0" on an untouched empty instance, but null after setPAY_FG(null) or after
		 * construction with a null pAY_FG, since the default is never restored.
		 */
		public String getPAY_FG() {
			return PAY_FG;
		}
		public void setPAY_FG(String pAY_FG) {
			PAY_FG = pAY_FG;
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
		/**
		 * Last accessor; the class defines no toString, so logging an instance prints only the
		 * class name and identity hash code, not these values.
		 */
		public void setCONN3(String cONN3) {
			CONN3 = cONN3;
		}
		
		
}
