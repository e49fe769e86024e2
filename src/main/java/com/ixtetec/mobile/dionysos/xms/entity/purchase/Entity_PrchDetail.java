/*
 * Holds one purchase detail line as a mutable bean covering node, request, customer, item, unit,
 * box and bottle quantities, unit prices, amounts and creation and modification stamps. A detail
 * can be built empty, prefilled from a stock-out record, or copied field by field from another
 * detail. It is then filled and read through the getter and setter pairs. Apart from the stock-out
 * constructor's quantity differences and due date, the class computes nothing, so every price,
 * amount and total stays exactly as callers set it.
 */
package com.ixtetec.mobile.dionysos.xms.entity.purchase;

import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_StockOut;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;

// 발주 상세
public class Entity_PrchDetail {
	/**
	 * Text fields start as empty strings, so any field a constructor never sets reads "" rather
	 * than null. A setter passed null still replaces that default.
	 */
	private String NODE_CODE = "";
	private String NODE_NAME = "";
	private String PRCH_LEND_FG = ""; // 발주 지방구분
	private String REQ_DT = ""; // 요청일자
	private String DUE_REQ_DT = ""; // 인수희망일별
	private String CUST_CD = ""; // 거래처 코드
	private String CUST_NM = ""; // 거래처 명
	private String BIZ_NO = ""; // 사업자번호
	private String REQ_NO = ""; // 요청번호
	/**
	 * Numeric fields have no initializer and start at zero. The stock-out constructor leaves every
	 * quantity, price and amount it does not compute at that zero.
	 */
	private int REQ_SEQNO; // 요청순번
	private String ITM_CD = ""; // 품목코드
	private String ITM_NM = ""; // 품목명
	private String STND = ""; // 품목 규격
	private String UT = ""; // 용기 코드
	private String UT_NM = ""; // 용기 명
	private String UZ_FG = ""; // 단위 코드
	private String UZ_FG_NM = ""; // 단위 명
	private int BOX_QTY; // Box 수량
	private int BOTL_QTY; // Bottle 수량
	private int STOCK_QTY; // 재고수량
	private int OBTIN_QTY; // 확보수량
	/**
	 * Unit prices are doubles while the amounts below are whole-number longs. Nothing in this
	 * class converts between them or rounds, so any pricing arithmetic happens in the caller.
	 */
	private double BOX_UTPRI; // Box 단가
	private double BOX_VAT_UTPRI; // Box 단가(VAT 포함가격)
	private double BOTL_UTPRI; // Bottle 단가
	private double BOTL_VAT_UTPRI; // Bottle 단가(VAT 포함가격)
	/**
	 * Each amount is stored exactly as set, and no code here ties SUM_AMT, GRNT_AMT or TOT_AMT to
	 * the other amounts. For example, changing SUPP_AMT or VAT_AMT never recomputes SUM_AMT.
	 */
	private long SUPP_AMT; // 공급가
	private long VAT_AMT; // VAT
	private long SUM_AMT; // 합계
	private long VES_GRNT_AMT; // 차량보증금
	private long EMPTY_BOT_GRNT_AMT; // 공병보증금
	private long GRNT_AMT; // 보증금
	private long RETRV_AMT; // 회수금액
	private long TOT_AMT; // 총액
	private String DESCR = ""; // 비고
	private String PRCH_CREAT_DTTM = ""; // 발주 생성 일시
	/**
	 * These long creation-time counts are kept apart from the int BOX_QTY and BOTL_QTY, and
	 * changing one pair never updates the other.
	 */
	private long CREAT_BOX_QTY; // 발주 생성 시 입력한 Box 수량
	private long CREAT_BOTL_QTY; // 발주 생성 시 입력한 Bottle 수량
	private String REQ_CLO_YN = ""; // 요청 연결 여부
	private String ORD_DT = ""; // 주문일자
	private String ORD_NO = ""; // 주문번호
	private long PRCH_BOX_QTY; // 구매수량(Box)
	private long PRCH_BOTL_QTY; // 구매수량(Bottle)
	private long SUPLE_QTY; // 매입수량
	private long PRCH_QTY; // 발주수량
	private String INS_PGMM_ID = ""; // 생성 프로그램 아이디
	private String INS_DTTM = ""; // 생성 일시
	private String INS_USER_ID = ""; // 생성 사용자 아이디
	private String MOD_DTTM = ""; // 수정 일시
	private String MOD_USER_ID = ""; // 수정 사용자 아이디
	private String DESCR_PRNT = ""; // 프린트용 비고

	/**
	 * Leaves every field at its default of empty text or zero, for callers that fill the detail
	 * through setters.
	 */
	public Entity_PrchDetail() {
		super();
	}
	
	/**
	 * Node code and request date come from the arguments, and item code, name and secured quantity
	 * come from the record. Customer, unit, price, amount and audit fields keep their defaults.
	 */
	public Entity_PrchDetail(Entity_StockOut entity_StockOut, String nodeCode, String reqDt) {
		this.NODE_CODE = nodeCode;
		this.ITM_CD = entity_StockOut.getITM_CD();
		this.ITM_NM = entity_StockOut.getITM_NM();
		this.OBTIN_QTY = BonaNumberUtil.toInteger2(entity_StockOut.getOBTIN_QTY());
		// Box and bottle quantities are the ordered count minus the remaining count, taken as is
		// with no lower bound, so 10 ordered with 4 remaining gives 6. Entity_PrchDetailStockout
		// computes the same difference but clamps it at zero.
		this.BOX_QTY = entity_StockOut.getORD_BOX_QTY()-entity_StockOut.getREM_BOX_QTY();
		this.BOTL_QTY = entity_StockOut.getORD_BOTL_QTY()-entity_StockOut.getREM_BOTL_QTY();
		// The first eight characters of BonaDateUtil.getDate() go through stringToFormatDate,
		// which fixes the due date at construction time. A getDate() result shorter than eight
		// characters makes substring throw StringIndexOutOfBoundsException.
		this.DUE_REQ_DT = BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate().substring(0, 8));
		// REQ_DT is stored exactly as passed, without the formatting applied to DUE_REQ_DT above.
		this.REQ_DT = reqDt;
	}

	/**
	 * Copies every field through the source's getters, so later setter calls on the copy leave the
	 * source unchanged; the shared strings are immutable. A null source throws
	 * NullPointerException at the first getter. A field added to the class must also be copied
	 * here, or the copy silently keeps its default.
	 */
	public Entity_PrchDetail(Entity_PrchDetail entity_PrchDetail) {
		super();
		this.NODE_CODE = entity_PrchDetail.getNODE_CODE();
		this.NODE_NAME = entity_PrchDetail.getNODE_NAME();
		this.PRCH_LEND_FG = entity_PrchDetail.getPRCH_LEND_FG();
		this.REQ_DT = entity_PrchDetail.getREQ_DT();
		this.DUE_REQ_DT = entity_PrchDetail.getDUE_REQ_DT();
		this.CUST_CD = entity_PrchDetail.getCUST_CD();
		this.CUST_NM = entity_PrchDetail.getCUST_NM();
		this.BIZ_NO = entity_PrchDetail.getBIZ_NO();
		this.REQ_NO = entity_PrchDetail.getREQ_NO();
		this.REQ_SEQNO = entity_PrchDetail.getREQ_SEQNO();
		this.ITM_CD = entity_PrchDetail.getITM_CD();
		this.ITM_NM = entity_PrchDetail.getITM_NM();
		this.STND = entity_PrchDetail.getSTND();
		this.UT = entity_PrchDetail.getUT();
		this.UT_NM = entity_PrchDetail.getUT_NM();
		this.UZ_FG = entity_PrchDetail.getUZ_FG();
		this.UZ_FG_NM = entity_PrchDetail.getUZ_FG_NM();
		this.BOX_QTY = entity_PrchDetail.getBOX_QTY();
		this.BOTL_QTY = entity_PrchDetail.getBOTL_QTY();
		this.STOCK_QTY = entity_PrchDetail.getSTOCK_QTY();
		this.OBTIN_QTY = entity_PrchDetail.getOBTIN_QTY();
		this.BOX_UTPRI = entity_PrchDetail.getBOX_UTPRI();
		this.BOX_VAT_UTPRI = entity_PrchDetail.getBOX_VAT_UTPRI();
		this.BOTL_UTPRI = entity_PrchDetail.getBOTL_UTPRI();
		this.BOTL_VAT_UTPRI = entity_PrchDetail.getBOTL_VAT_UTPRI();
		this.SUPP_AMT = entity_PrchDetail.getSUPP_AMT();
		this.VAT_AMT = entity_PrchDetail.getVAT_AMT();
		this.SUM_AMT = entity_PrchDetail.getSUM_AMT();
		this.VES_GRNT_AMT = entity_PrchDetail.getVES_GRNT_AMT();
		this.EMPTY_BOT_GRNT_AMT = entity_PrchDetail.getEMPTY_BOT_GRNT_AMT();
		this.GRNT_AMT = entity_PrchDetail.getGRNT_AMT();
		this.RETRV_AMT = entity_PrchDetail.getRETRV_AMT();
		this.TOT_AMT = entity_PrchDetail.getTOT_AMT();
		this.DESCR = entity_PrchDetail.getDESCR();
		this.PRCH_CREAT_DTTM = entity_PrchDetail.getPRCH_CREAT_DTTM();
		this.CREAT_BOX_QTY = entity_PrchDetail.getCREAT_BOX_QTY();
		this.CREAT_BOTL_QTY = entity_PrchDetail.getCREAT_BOTL_QTY();
		this.REQ_CLO_YN = entity_PrchDetail.getREQ_CLO_YN();
		this.ORD_DT = entity_PrchDetail.getORD_DT();
		this.ORD_NO = entity_PrchDetail.getORD_NO();
		this.PRCH_BOX_QTY = entity_PrchDetail.getPRCH_BOX_QTY();
		this.PRCH_BOTL_QTY = entity_PrchDetail.getPRCH_BOTL_QTY();
		this.SUPLE_QTY = entity_PrchDetail.getSUPLE_QTY();
		this.PRCH_QTY = entity_PrchDetail.getPRCH_QTY();
		this.INS_PGMM_ID = entity_PrchDetail.getINS_PGMM_ID();
		this.INS_DTTM = entity_PrchDetail.getINS_DTTM();
		this.INS_USER_ID = entity_PrchDetail.getINS_USER_ID();
		this.MOD_DTTM = entity_PrchDetail.getMOD_DTTM();
		this.MOD_USER_ID = entity_PrchDetail.getMOD_USER_ID();
		this.DESCR_PRNT = entity_PrchDetail.getDESCR_PRNT();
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

	public String getPRCH_LEND_FG() {
		return PRCH_LEND_FG;
	}

	public void setPRCH_LEND_FG(String pRCH_LEND_FG) {
		PRCH_LEND_FG = pRCH_LEND_FG;
	}

	public String getREQ_DT() {
		return REQ_DT;
	}

	public void setREQ_DT(String rEQ_DT) {
		REQ_DT = rEQ_DT;
	}

	/**
	 * Returns the formatted date set by the stock-out constructor, or "" for a detail built empty
	 * or copied from one that never had it set.
	 */
	public String getDUE_REQ_DT() {
		return DUE_REQ_DT;
	}

	public void setDUE_REQ_DT(String dUE_REQ_DT) {
		DUE_REQ_DT = dUE_REQ_DT;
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

	/**
	 * BIZ_NO is stored as given, with no format or length check.
	 */
	public void setBIZ_NO(String bIZ_NO) {
		BIZ_NO = bIZ_NO;
	}
	
	public String getBIZ_NO() {
		return BIZ_NO;
	}

	public String getREQ_NO() {
		return REQ_NO;
	}

	public void setREQ_NO(String rEQ_NO) {
		REQ_NO = rEQ_NO;
	}

	public int getREQ_SEQNO() {
		return REQ_SEQNO;
	}

	public void setREQ_SEQNO(int rEQ_SEQNO) {
		REQ_SEQNO = rEQ_SEQNO;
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

	public String getSTND() {
		return STND;
	}

	public void setSTND(String sTND) {
		STND = sTND;
	}

	public String getUT() {
		return UT;
	}

	public void setUT(String uT) {
		UT = uT;
	}

	public String getUT_NM() {
		return UT_NM;
	}

	public void setUT_NM(String uT_NM) {
		UT_NM = uT_NM;
	}

	public String getUZ_FG() {
		return UZ_FG;
	}

	public void setUZ_FG(String uZ_FG) {
		UZ_FG = uZ_FG;
	}

	public String getUZ_FG_NM() {
		return UZ_FG_NM;
	}

	public void setUZ_FG_NM(String uZ_FG_NM) {
		UZ_FG_NM = uZ_FG_NM;
	}

	public int getBOX_QTY() {
		return BOX_QTY;
	}

	/**
	 * Like every setter in this class, this one is a plain assignment. It accepts negatives, and
	 * null for text fields, without validation.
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

	public int getSTOCK_QTY() {
		return STOCK_QTY;
	}

	public void setSTOCK_QTY(int sTOCK_QTY) {
		STOCK_QTY = sTOCK_QTY;
	}

	public int getOBTIN_QTY() {
		return OBTIN_QTY;
	}

	public void setOBTIN_QTY(int oBTIN_QTY) {
		OBTIN_QTY = oBTIN_QTY;
	}

	public double getBOX_UTPRI() {
		return BOX_UTPRI;
	}

	public void setBOX_UTPRI(double bOX_UTPRI) {
		BOX_UTPRI = bOX_UTPRI;
	}

	public double getBOX_VAT_UTPRI() {
		return BOX_VAT_UTPRI;
	}

	public void setBOX_VAT_UTPRI(double bOX_VAT_UTPRI) {
		BOX_VAT_UTPRI = bOX_VAT_UTPRI;
	}

	public double getBOTL_UTPRI() {
		return BOTL_UTPRI;
	}

	public void setBOTL_UTPRI(double bOTL_UTPRI) {
		BOTL_UTPRI = bOTL_UTPRI;
	}

	public double getBOTL_VAT_UTPRI() {
		return BOTL_VAT_UTPRI;
	}

	public void setBOTL_VAT_UTPRI(double bOTL_VAT_UTPRI) {
		BOTL_VAT_UTPRI = bOTL_VAT_UTPRI;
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

	public long getSUM_AMT() {
		return SUM_AMT;
	}

	public void setSUM_AMT(long sUM_AMT) {
		SUM_AMT = sUM_AMT;
	}

	public long getVES_GRNT_AMT() {
		return VES_GRNT_AMT;
	}

	public void setVES_GRNT_AMT(long vES_GRNT_AMT) {
		VES_GRNT_AMT = vES_GRNT_AMT;
	}

	public long getEMPTY_BOT_GRNT_AMT() {
		return EMPTY_BOT_GRNT_AMT;
	}

	public void setEMPTY_BOT_GRNT_AMT(long eMPTY_BOT_GRNT_AMT) {
		EMPTY_BOT_GRNT_AMT = eMPTY_BOT_GRNT_AMT;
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

	public long getTOT_AMT() {
		return TOT_AMT;
	}

	public void setTOT_AMT(long tOT_AMT) {
		TOT_AMT = tOT_AMT;
	}

	public String getDESCR() {
		return DESCR;
	}

	public void setDESCR(String dESCR) {
		DESCR = dESCR;
	}

	public String getPRCH_CREAT_DTTM() {
		return PRCH_CREAT_DTTM;
	}

	public void setPRCH_CREAT_DTTM(String pRCH_CREAT_DTTM) {
		PRCH_CREAT_DTTM = pRCH_CREAT_DTTM;
	}

	public long getCREAT_BOX_QTY() {
		return CREAT_BOX_QTY;
	}

	public void setCREAT_BOX_QTY(long cREAT_BOX_QTY) {
		CREAT_BOX_QTY = cREAT_BOX_QTY;
	}

	public long getCREAT_BOTL_QTY() {
		return CREAT_BOTL_QTY;
	}

	public void setCREAT_BOTL_QTY(long cREAT_BOTL_QTY) {
		CREAT_BOTL_QTY = cREAT_BOTL_QTY;
	}

	public String getREQ_CLO_YN() {
		return REQ_CLO_YN;
	}

	public void setREQ_CLO_YN(String rEQ_CLO_YN) {
		REQ_CLO_YN = rEQ_CLO_YN;
	}

	public String getORD_DT() {
		return ORD_DT;
	}

	public void setORD_DT(String oRD_DT) {
		ORD_DT = oRD_DT;
	}

	public String getORD_NO() {
		return ORD_NO;
	}

	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}

	/**
	 * Purchase box and bottle counts, SUPLE_QTY and PRCH_QTY are independent longs, and setting
	 * one derives nothing for the others or for BOX_QTY and BOTL_QTY.
	 */
	public long getPRCH_BOX_QTY() {
		return PRCH_BOX_QTY;
	}

	public void setPRCH_BOX_QTY(long pRCH_BOX_QTY) {
		PRCH_BOX_QTY = pRCH_BOX_QTY;
	}

	public long getPRCH_BOTL_QTY() {
		return PRCH_BOTL_QTY;
	}

	public void setPRCH_BOTL_QTY(long pRCH_BOTL_QTY) {
		PRCH_BOTL_QTY = pRCH_BOTL_QTY;
	}

	public long getSUPLE_QTY() {
		return SUPLE_QTY;
	}

	public void setSUPLE_QTY(long sUPLE_QTY) {
		SUPLE_QTY = sUPLE_QTY;
	}

	public long getPRCH_QTY() {
		return PRCH_QTY;
	}

	public void setPRCH_QTY(long pRCH_QTY) {
		PRCH_QTY = pRCH_QTY;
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

	public String getDESCR_PRNT() {
		return DESCR_PRNT;
	}

	/**
	 * The print remark is kept apart from DESCR, and neither setter writes the other, so a caller
	 * that needs both must set both.
	 */
	public void setDESCR_PRNT(String dESCR_PRNT) {
		DESCR_PRNT = dESCR_PRNT;
	}
}
