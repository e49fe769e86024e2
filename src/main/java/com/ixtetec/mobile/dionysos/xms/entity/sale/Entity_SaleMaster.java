/*
 * Holds the header data of one sale as a mutable bean: organization, customer, sale category and
 * type, warehouse, sales staff, vehicle, order method, audit stamps and credit information, each
 * kept as a String behind its own getter and setter. Nothing is computed or validated. Every
 * setter stores its argument unchanged, so values keep whatever format the code filling the object
 * gave them. Most fields start as empty strings, while the customer-status, credit and
 * previous-balance fields start as null, so readers must handle both.
 */
package com.ixtetec.mobile.dionysos.xms.entity.sale;

/**
 * 판매 마스터
 */
public class Entity_SaleMaster {
    /**
     * Starting at an empty string means a new object returns "" rather than null from these
     * getters until a setter runs. A setter called with null replaces that default.
     */
    private String NODE_CODE = ""; 				//기관코드
    private String NODE_NAME = ""; 				//기관명
    
    private String SAL_DT = ""; 				// 판매일자
    private String CUST_CD = ""; 				// 고객코드
    private String CUST_NM = ""; 				// 고객명
    private String REPR_NM = ""; 				//대표자 성명
    private String BIZR_REG_NO = ""; 			//사업자등록번호
    private String TEL_NO = ""; 				//전화번호
    private String ADDR = ""; 					//주소
    private String REPR_MOBLPHON_NO = ""; 		//휴대전화번호
    private String CUST_DESCR = ""; 			//고객 주요 수신처
    private String SALE_DESCR = ""; 			//판매처
    private String BIZ_ITM = ""; 				//업종
   
    private String SAL_NO = ""; 				// 판매번호
    private String SAL_FG = ""; 				//매출 구분 (09: POS매출(멤버별), 10:POS매출(매출처별), 20: 내수매출, 30:내수매출(A/S), 40:장기매출, 50: PDA매출
    /**
     * The display text for SAL_FG is held separately. Setting the code never changes this name, so
     * both must be filled together to stay consistent.
     */
    private String SAL_FG_NM = ""; 				//매출 구분
    private String SAL_TYP = ""; 				//판매유형 ()
    private String SAL_TYP_NM = ""; 			//판매유형 ()
    private String WH_CD = ""; 					//창고코드
    private String WH_NM = ""; 					//창고명
    private String MGR_WH_CD = ""; 				// 매니저 소속 창고
    private String SAL_CHRG_CD = ""; 			// 판매담당자.
    private String SAL_CHRG_NM = ""; 			// 판매담당자명.
    private String MGR_CD = ""; 				// 담당매니저

    private String CAR_CD = ""; 				//판매차량 (배송차량)
    private String CAR_NM = ""; 			// 판매차량 (배송차량)명.
    
    private String INP_METHD = ""; 		// 발주방법 	10:음성발주, 20:FAX주문, 30:인터넷주문, 40:포스잠금해제, 50:문자주문, 60:담당자 행사 등록 발주, 70: 로드 망실, 80:PDA, 90:장기판매, 10:카드결재발주,	ORD16
    /**
     * Like the other *_NM fields, this name is stored on its own and is not derived from
     * INP_METHD.
     */
    private String INP_METHD_NM = ""; 		// 발주방법 	10:음성발주, 20:FAX주문, 30:인터넷주문, 40:포스잠금해제, 50:문자주문, 60:담당자 행사 등록 발주, 70: 로드 망실, 80:PDA, 90:장기판매, 10:카드결재발주,	ORD16
    
    private String DEAL_DTL_PRNT_YN = ""; 		// 거래명세서 프린터 설정.
    private String DESRC = ""; 					// 특이사항
    
    private String INP_COURS = "";		// 입력 경로
    private String INS_PGMM = ""; 		// 등록프로그램
    
    /**
     * Audit timestamps are plain text with no parsing, so their format is whatever the caller
     * supplies.
     */
    private String INS_DTTM = ""; 		// 등록시간.
    private String INS_USER_ID = ""; 		// 등록유저
    private String MOD_DTTM = ""; 		// 수정시간
    private String MOD_USER_ID = ""; 		// 수정유저	
    private String PRT_NODE_CODE = ""; 		// 위탁회사코드
    private String PRT_NODE_NAME = ""; 		// 위탁회사명
    
    private String DLIVY_WH_CD = ""; 		// 공장코드.
    private String DLIVY_WH_NM = ""; 		// 공장명
    
    
    /**
     * Unlike the fields above, this and the four fields below have no initializer, so their
     * getters return null until set.
     */
    private String CUST_STAT; 		// 고객상태 (고객마스터 참조)
    private String CUST_STAT_NM; 		// 고객상태 (고객마스터 참조)명
    
    private String CRDT_LMT_FG; 	// 신용한도구분 (1 고정금액, 2 최근 6개월 평균*118%,2개월계속잔존시,외상금지,  3 무제한)
    /**
     * The limit amount is kept as text, so any arithmetic on it needs a parse by the caller, which
     * must cope with null or an empty value.
     */
    private String CRDT_LMT_AMT; 	// 신용한도금액.
    
    /**
     * Also text and null by default. A caller combining it with other amounts has to parse it
     * first.
     */
    private String PRE_BALANCE; 	//장기매출등의 전 잔액.
    
	/**
	 * These accessors sit above the field they use. Java resolves fields by name regardless of
	 * declaration order, so moving either part does not change behavior.
	 */
	public String getRETRV_RCPT_AUTO_REFLCT_YN() {
		return RETRV_RCPT_AUTO_REFLCT_YN;
	}
	public void setRETRV_RCPT_AUTO_REFLCT_YN(String rETRV_RCPT_AUTO_REFLCT_YN) {
		RETRV_RCPT_AUTO_REFLCT_YN = rETRV_RCPT_AUTO_REFLCT_YN;
	}
    
    /**
     * Unlike the credit fields declared before it, this flag starts as an empty string, so an
     * unset value reads as "" rather than null.
     */
    private String RETRV_RCPT_AUTO_REFLCT_YN = ""; 		// 회수입금 체크시 입금금액 자동 반영 여부.
    
	public String getBIZ_ITM() {
		return BIZ_ITM;
	}
	public void setBIZ_ITM(String bIZ_ITM) {
		BIZ_ITM = bIZ_ITM;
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
	public String getREPR_NM() {
		return REPR_NM;
	}
	public void setREPR_NM(String rEPR_NM) {
		REPR_NM = rEPR_NM;
	}
	public String getREPR_MOBLPHON_NO() {
		return REPR_MOBLPHON_NO;
	}
	public void setREPR_MOBLPHON_NO(String rEPR_MOBLPHON_NO) {
		REPR_MOBLPHON_NO = rEPR_MOBLPHON_NO;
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
	public String getSAL_DT() {
		return SAL_DT;
	}
	public void setSAL_DT(String sAL_DT) {
		SAL_DT = sAL_DT;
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
	public String getSAL_NO() {
		return SAL_NO;
	}
	public void setSAL_NO(String sAL_NO) {
		SAL_NO = sAL_NO;
	}
	/**
	 * Returns the raw sale-category code exactly as stored, with no mapping against the documented
	 * codes applied here.
	 */
	public String getSAL_FG() {
		return SAL_FG;
	}
	/**
	 * Accepts any string, including codes outside the documented list, and leaves SAL_FG_NM
	 * untouched.
	 */
	public void setSAL_FG(String sAL_FG) {
		SAL_FG = sAL_FG;
	}
	public String getSAL_FG_NM() {
		return SAL_FG_NM;
	}
	public void setSAL_FG_NM(String sAL_FG_NM) {
		SAL_FG_NM = sAL_FG_NM;
	}
	public String getSAL_TYP() {
		return SAL_TYP;
	}
	public void setSAL_TYP(String sAL_TYP) {
		SAL_TYP = sAL_TYP;
	}
	public String getSAL_TYP_NM() {
		return SAL_TYP_NM;
	}
	public void setSAL_TYP_NM(String sAL_TYP_NM) {
		SAL_TYP_NM = sAL_TYP_NM;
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
	public String getMGR_WH_CD() {
		return MGR_WH_CD;
	}
	public void setMGR_WH_CD(String mGR_WH_CD) {
		MGR_WH_CD = mGR_WH_CD;
	}
	public String getSAL_CHRG_CD() {
		return SAL_CHRG_CD;
	}
	public void setSAL_CHRG_CD(String sAL_CHRG_CD) {
		SAL_CHRG_CD = sAL_CHRG_CD;
	}
	public String getMGR_CD() {
		return MGR_CD;
	}
	public void setMGR_CD(String mGR_CD) {
		MGR_CD = mGR_CD;
	}
	public String getSAL_CHRG_NM() {
		return SAL_CHRG_NM;
	}
	public void setSAL_CHRG_NM(String sAL_CHRG_NM) {
		SAL_CHRG_NM = sAL_CHRG_NM;
	}
	public String getCAR_CD() {
		return CAR_CD;
	}
	public void setCAR_CD(String cAR_CD) {
		CAR_CD = cAR_CD;
	}
	public String getCAR_NM() {
		return CAR_NM;
	}
	public void setCAR_NM(String cAR_NM) {
		CAR_NM = cAR_NM;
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
	public String getDEAL_DTL_PRNT_YN() {
		return DEAL_DTL_PRNT_YN;
	}
	public void setDEAL_DTL_PRNT_YN(String dEAL_DTL_PRNT_YN) {
		DEAL_DTL_PRNT_YN = dEAL_DTL_PRNT_YN;
	}
	public String getDESRC() {
		return DESRC;
	}
	public void setDESRC(String dESRC) {
		DESRC = dESRC;
	}
	public String getINP_COURS() {
		return INP_COURS;
	}
	public void setINP_COURS(String iNP_COURS) {
		INP_COURS = iNP_COURS;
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
	public String getPRT_NODE_CODE() {
		return PRT_NODE_CODE;
	}
	public void setPRT_NODE_CODE(String pRT_NODE_CODE) {
		PRT_NODE_CODE = pRT_NODE_CODE;
	}
	public String getPRT_NODE_NAME() {
		return PRT_NODE_NAME;
	}
	public void setPRT_NODE_NAME(String pRT_NODE_NAME) {
		PRT_NODE_NAME = pRT_NODE_NAME;
	}
	public String getDLIVY_WH_CD() {
		return DLIVY_WH_CD;
	}
	public void setDLIVY_WH_CD(String dLIVY_WH_CD) {
		DLIVY_WH_CD = dLIVY_WH_CD;
	}
	public String getDLIVY_WH_NM() {
		return DLIVY_WH_NM;
	}
	public void setDLIVY_WH_NM(String dLIVY_WH_NM) {
		DLIVY_WH_NM = dLIVY_WH_NM;
	}
	/**
	 * Returns null when setCUST_STAT was never called, since the field has no default.
	 */
	public String getCUST_STAT() {
		return CUST_STAT;
	}
	public void setCUST_STAT(String cUST_STAT) {
		CUST_STAT = cUST_STAT;
	}
	public String getCUST_STAT_NM() {
		return CUST_STAT_NM;
	}
	public void setCUST_STAT_NM(String cUST_STAT_NM) {
		CUST_STAT_NM = cUST_STAT_NM;
	}
	public String getCRDT_LMT_FG() {
		return CRDT_LMT_FG;
	}
	public void setCRDT_LMT_FG(String cRDT_LMT_FG) {
		CRDT_LMT_FG = cRDT_LMT_FG;
	}
	/**
	 * Returns the stored text unchanged. For example, after setCRDT_LMT_AMT("500000") a caller
	 * gets "500000" and must convert it itself.
	 */
	public String getCRDT_LMT_AMT() {
		return CRDT_LMT_AMT;
	}
	public void setCRDT_LMT_AMT(String cRDT_LMT_AMT) {
		CRDT_LMT_AMT = cRDT_LMT_AMT;
	}
	/**
	 * May return null when unset, unlike most getters in this class, which return "" by default.
	 */
	public String getPRE_BALANCE() {
		return PRE_BALANCE;
	}
	public void setPRE_BALANCE(String pRE_BALANCE) {
		PRE_BALANCE = pRE_BALANCE;
	}
}
