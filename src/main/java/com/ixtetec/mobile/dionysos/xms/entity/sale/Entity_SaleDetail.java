/*
 * Carries one line of sale data as a mutable bean: text codes and names, int quantities, double
 * unit prices, long amounts and one float rate. Each field has a getter and setter that store and
 * return the value unchanged. Nothing in the class derives one value from another, so totals and
 * rates must be set by the caller to agree with each other. The copy constructor builds a separate
 * object from another one field at a time through its getters, so later setter calls on either
 * object do not affect the other.
 */
package com.ixtetec.mobile.dionysos.xms.entity.sale;

public class Entity_SaleDetail {
    /**
     * String fields start as "" so that a new object reads as empty text rather than null;
     * DLIVY_STAT below has no initializer and is the one field that starts as null.
     */
    private String NODE_CODE = "";
    private String NODE_NAME = "";
    private String SAL_LEND_FG = "";
    private String SAL_DT = "";
    private String CUST_CD = "";
    private String CUST_NM = "";
    private String SAL_NO = "";
    /**
     * SAL_SEQNO and the other int fields default to 0, so an unset value cannot be told apart from
     * a real zero.
     */
    private int SAL_SEQNO;
    private String ITM_CD = "";
    private String ITM_NM = "";
    private String STND = "";
    private String UT = "";
    private String UT_NM = "";
    private String UZ_FG = "";
    private String UZ_FG_NM = "";
    /**
     * Box and bottle counts are kept as separate ints, each matched by its own unit prices below,
     * and any value in the int range, including a negative one, is accepted.
     */
    private int BOX_QTY;
    private int BOTL_QTY;
    private int STOCK_QTY;
    private int OBTIN_QTY;
    /**
     * Unit prices are double while the amounts below are long, so an amount made from price times
     * quantity must be rounded or truncated by the caller before it is set; for example, 3 boxes
     * at 1234.5 give 3703.5, which a long field cannot hold as is.
     */
    private double BOX_UTPRI;
    private double BOX_VAT_UTPRI;
    private double BOTL_UTPRI;
    private double BOTL_VAT_UTPRI;
    /**
     * Amounts are long, so they stay exact whole numbers up to about 9.2e18 and default to 0.
     */
    private long   SUPP_AMT;
    private long   VAT_AMT;
    private long   SUM_AMT;
    private long   VES_GRNT_AMT;
    private long   EMPTY_BOT_GRNT_AMT;
    private long   GRNT_AMT;
    private long   TOT_AMT;
    private String DLIVY_FIN_YN = "";
    /**
     * DLIVY_QTY is text, unlike the int quantities above, so it starts as "" rather than 0 and any
     * arithmetic on it needs parsing by the caller.
     */
    private String DLIVY_QTY = "";
    private double AVG_PRMC; // 평균원가
    private long   AVG_PRMC_AMT;
    private double PRCH_BOX_UTPRI; // 입고 단가
    private double PRCH_BOTL_UTPRI; // 공병 입고 단가
    private long   PRCH_PRMC_AMT;
    /**
     * MARGN_RATE is a float with about seven significant digits, less precise than the double
     * prices, and no code here computes it from the cost and sale fields.
     */
    private float  MARGN_RATE;
    private String DESCR= "";
    private String ORD_DT= "";
    private String ORD_NO= "";
    private String WRITING_DT= "";
    private String PUB_NO= "";
    /**
     * PICKING_ORD defaults to 0 like the other ints; no ordering is applied by this class.
     */
    private int PICKING_ORD;
    private String DLIVY_ORDDOC_PRNT_YN= "";
    /**
     * The INS_ and MOD_ fields, including the DTTM ones, are held as text, so no date or time
     * format is checked or parsed here.
     */
    private String INS_PGMM_ID= "";
    private String INS_DTTM= "";
    private String INS_USER_ID= "";
    private String MOD_DTTM= "";
    private String MOD_USER_ID= "";
    /**
     * ORD_SEQ_NO is an int defaulting to 0, separate from SAL_SEQNO, and neither is checked for
     * uniqueness.
     */
    private int ORD_SEQ_NO;
    private String SLIP_CREAT_DDTM= "";
    private String SLIP_STAT= "";
    private String SERP_SLIP_NO= "";
    private String DLIVY_CHRG_CD= "";
    private String DESCR_PRNT= "";
    private int STOCK_BOTL_QTY;
    /**
     * Has no initializer, so unlike its neighbours it is null until set, and the copy constructor
     * never sets it.
     */
    private String DLIVY_STAT;      // 배송상태
    /**
     * Starts as the text "0" rather than empty; the copy constructor does not copy it, so a copy
     * always starts at "0".
     */
    private String DLIVY_STAT_CHK = "0";
    /**
     * Starts empty and is not copied by the copy constructor, so a copy always starts with "".
     */
    private String GJOrderNo = ""; // 지정주문여부
	
	/**
	 * Leaves every field at its initializer or at the Java default for its type.
	 */
	public Entity_SaleDetail() {}
	
	/**
	 * Copies each field of mEntity through its getter except DLIVY_STAT, DLIVY_STAT_CHK and
	 * GJOrderNo, which keep this object's defaults of null, "0" and "". String values are shared
	 * references, which String immutability makes harmless, and a null mEntity throws
	 * NullPointerException at the first getter call.
	 */
	public Entity_SaleDetail(Entity_SaleDetail mEntity)
	{
		this.NODE_CODE = mEntity.getNODE_CODE(); 
		this.NODE_NAME = mEntity.getNODE_NAME(); 
		this.SAL_LEND_FG = mEntity.getSAL_LEND_FG(); 
		this.SAL_DT = mEntity.getSAL_DT(); 
		this.CUST_CD = mEntity.getCUST_CD(); 
		this.CUST_NM = mEntity.getCUST_NM(); 
		this.SAL_NO = mEntity.getSAL_NO(); 
		this.SAL_SEQNO = mEntity.getSAL_SEQNO(); 
		this.ITM_CD = mEntity.getITM_CD(); 
		this.ITM_NM = mEntity.getITM_NM(); 
		this.STND = mEntity.getSTND(); 
		this.UT = mEntity.getUT(); 
		this.UT_NM = mEntity.getUT_NM(); 
		this.UZ_FG = mEntity.getUZ_FG(); 
		this.UZ_FG_NM = mEntity.getUZ_FG_NM(); 
		this.BOX_QTY = mEntity.getBOX_QTY(); 
		this.BOTL_QTY = mEntity.getBOTL_QTY(); 
		this.STOCK_QTY = mEntity.getSTOCK_QTY(); 
		this.OBTIN_QTY = mEntity.getOBTIN_QTY(); 
		this.BOX_UTPRI = mEntity.getBOX_UTPRI(); 
		this.BOX_VAT_UTPRI = mEntity.getBOX_VAT_UTPRI(); 
		this.BOTL_UTPRI = mEntity.getBOTL_UTPRI(); 
		this.BOTL_VAT_UTPRI = mEntity.getBOTL_VAT_UTPRI(); 
		this.SUPP_AMT = mEntity.getSUPP_AMT(); 
		this.VAT_AMT = mEntity.getVAT_AMT(); 
		this.SUM_AMT = mEntity.getSUM_AMT(); 
		this.VES_GRNT_AMT = mEntity.getVES_GRNT_AMT(); 
		this.EMPTY_BOT_GRNT_AMT = mEntity.getEMPTY_BOT_GRNT_AMT(); 
		this.GRNT_AMT = mEntity.getGRNT_AMT(); 
		this.TOT_AMT = mEntity.getTOT_AMT(); 
		this.DLIVY_FIN_YN = mEntity.getDLIVY_FIN_YN(); 
		this.DLIVY_QTY = mEntity.getDLIVY_QTY(); 
		this.AVG_PRMC = mEntity.getAVG_PRMC(); 
		this.AVG_PRMC_AMT = mEntity.getAVG_PRMC_AMT(); 
		this.PRCH_BOX_UTPRI = mEntity.getPRCH_BOX_UTPRI(); 
		this.PRCH_BOTL_UTPRI = mEntity.getPRCH_BOTL_UTPRI(); 
		this.PRCH_PRMC_AMT = mEntity.getPRCH_PRMC_AMT(); 
		this.MARGN_RATE = mEntity.getMARGN_RATE(); 
		this.DESCR = mEntity.getDESCR(); 
		this.ORD_DT = mEntity.getORD_DT(); 
		this.ORD_NO = mEntity.getORD_NO(); 
		this.WRITING_DT = mEntity.getWRITING_DT(); 
		this.PUB_NO = mEntity.getPUB_NO(); 
		this.PICKING_ORD = mEntity.getPICKING_ORD(); 
		this.DLIVY_ORDDOC_PRNT_YN = mEntity.getDLIVY_ORDDOC_PRNT_YN(); 
		this.INS_PGMM_ID = mEntity.getINS_PGMM_ID(); 
		this.INS_DTTM = mEntity.getINS_DTTM(); 
		this.INS_USER_ID = mEntity.getINS_USER_ID(); 
		this.MOD_DTTM = mEntity.getMOD_DTTM(); 
		this.MOD_USER_ID = mEntity.getMOD_USER_ID(); 
		this.ORD_SEQ_NO = mEntity.getORD_SEQ_NO(); 
		this.SLIP_CREAT_DDTM = mEntity.getSLIP_CREAT_DDTM(); 
		this.SLIP_STAT = mEntity.getSLIP_STAT(); 
		this.SERP_SLIP_NO = mEntity.getSERP_SLIP_NO(); 
		this.DLIVY_CHRG_CD = mEntity.getDLIVY_CHRG_CD(); 
		this.DESCR_PRNT = mEntity.getDESCR_PRNT(); 
		this.STOCK_BOTL_QTY = mEntity.getSTOCK_BOTL_QTY(); 
	};
	
	/**
	 * The getters and setters from here on store and return fields as given, with no trimming,
	 * range check or null check.
	 */
	public String getNODE_CODE() {
		return NODE_CODE;
	}
	public void setNODE_CODE(String nODE_CODE) {
		this.NODE_CODE = nODE_CODE;
	}
	public String getNODE_NAME() {
		return NODE_NAME;
	}
	public void setNODE_NAME(String nODE_NAME) {
		this.NODE_NAME = nODE_NAME;
	}
	public String getSAL_LEND_FG() {
		return SAL_LEND_FG;
	}
	public void setSAL_LEND_FG(String sAL_LEND_FG) {
		this.SAL_LEND_FG = sAL_LEND_FG;
	}
	public String getSAL_DT() {
		return SAL_DT;
	}
	/**
	 * SAL_DT is free text, so any ordering by date depends on the format callers put in.
	 */
	public void setSAL_DT(String sAL_DT) {
		this.SAL_DT = sAL_DT;
	}
	public String getCUST_CD() {
		return CUST_CD;
	}
	public void setCUST_CD(String cUST_CD) {
		this.CUST_CD = cUST_CD;
	}
	public String getCUST_NM() {
		return CUST_NM;
	}
	public void setCUST_NM(String cUST_NM) {
		this.CUST_NM = cUST_NM;
	}
	public String getSAL_NO() {
		return SAL_NO;
	}
	public void setSAL_NO(String sAL_NO) {
		this.SAL_NO = sAL_NO;
	}
	public int getSAL_SEQNO() {
		return SAL_SEQNO;
	}
	/**
	 * Zero, negative and duplicate sequence numbers are all accepted.
	 */
	public void setSAL_SEQNO(int sAL_SEQNO) {
		this.SAL_SEQNO = sAL_SEQNO;
	}
	public String getITM_CD() {
		return ITM_CD;
	}
	public void setITM_CD(String iTM_CD) {
		this.ITM_CD = iTM_CD;
	}
	public String getITM_NM() {
		return ITM_NM;
	}
	public void setITM_NM(String iTM_NM) {
		this.ITM_NM = iTM_NM;
	}
	public String getSTND() {
		return STND;
	}
	public void setSTND(String sTND) {
		this.STND = sTND;
	}
	public String getUT() {
		return UT;
	}
	public void setUT(String uT) {
		this.UT = uT;
	}
	public String getUT_NM() {
		return UT_NM;
	}
	public void setUT_NM(String uT_NM) {
		this.UT_NM = uT_NM;
	}
	public String getUZ_FG() {
		return UZ_FG;
	}
	public void setUZ_FG(String uZ_FG) {
		this.UZ_FG = uZ_FG;
	}
	public String getUZ_FG_NM() {
		return UZ_FG_NM;
	}
	public void setUZ_FG_NM(String uZ_FG_NM) {
		this.UZ_FG_NM = uZ_FG_NM;
	}
	public int getBOX_QTY() {
		return BOX_QTY;
	}
	/**
	 * Setting BOX_QTY leaves BOTL_QTY and the amounts unchanged; nothing converts between the two
	 * counts.
	 */
	public void setBOX_QTY(int bOX_QTY) {
		this.BOX_QTY = bOX_QTY;
	}
	public int getBOTL_QTY() {
		return BOTL_QTY;
	}
	public void setBOTL_QTY(int bOTL_QTY) {
		this.BOTL_QTY = bOTL_QTY;
	}
	public int getSTOCK_QTY() {
		return STOCK_QTY;
	}
	public void setSTOCK_QTY(int sTOCK_QTY) {
		this.STOCK_QTY = sTOCK_QTY;
	}
	public int getOBTIN_QTY() {
		return OBTIN_QTY;
	}
	public void setOBTIN_QTY(int oBTIN_QTY) {
		this.OBTIN_QTY = oBTIN_QTY;
	}
	public double getBOX_UTPRI() {
		return BOX_UTPRI;
	}
	/**
	 * Accepts any double, including negatives and NaN, and does not update the VAT price or any
	 * amount.
	 */
	public void setBOX_UTPRI(double bOX_UTPRI) {
		this.BOX_UTPRI = bOX_UTPRI;
	}
	public double getBOX_VAT_UTPRI() {
		return BOX_VAT_UTPRI;
	}
	public void setBOX_VAT_UTPRI(double bOX_VAT_UTPRI) {
		this.BOX_VAT_UTPRI = bOX_VAT_UTPRI;
	}
	public double getBOTL_UTPRI() {
		return BOTL_UTPRI;
	}
	public void setBOTL_UTPRI(double bOTL_UTPRI) {
		this.BOTL_UTPRI = bOTL_UTPRI;
	}
	public double getBOTL_VAT_UTPRI() {
		return BOTL_VAT_UTPRI;
	}
	public void setBOTL_VAT_UTPRI(double bOTL_VAT_UTPRI) {
		this.BOTL_VAT_UTPRI = bOTL_VAT_UTPRI;
	}
	public long getSUPP_AMT() {
		return SUPP_AMT;
	}
	/**
	 * Setting SUPP_AMT leaves VAT_AMT and SUM_AMT unchanged, so a caller who changes one must set
	 * the others to keep them consistent.
	 */
	public void setSUPP_AMT(long sUPP_AMT) {
		this.SUPP_AMT = sUPP_AMT;
	}
	public long getVAT_AMT() {
		return VAT_AMT;
	}
	public void setVAT_AMT(long vAT_AMT) {
		this.VAT_AMT = vAT_AMT;
	}
	public long getSUM_AMT() {
		return SUM_AMT;
	}
	public void setSUM_AMT(long sUM_AMT) {
		this.SUM_AMT = sUM_AMT;
	}
	public long getVES_GRNT_AMT() {
		return VES_GRNT_AMT;
	}
	public void setVES_GRNT_AMT(long vES_GRNT_AMT) {
		this.VES_GRNT_AMT = vES_GRNT_AMT;
	}
	public long getEMPTY_BOT_GRNT_AMT() {
		return EMPTY_BOT_GRNT_AMT;
	}
	public void setEMPTY_BOT_GRNT_AMT(long eMPTY_BOT_GRNT_AMT) {
		this.EMPTY_BOT_GRNT_AMT = eMPTY_BOT_GRNT_AMT;
	}
	public long getGRNT_AMT() {
		return GRNT_AMT;
	}
	public void setGRNT_AMT(long gRNT_AMT) {
		this.GRNT_AMT = gRNT_AMT;
	}
	public long getTOT_AMT() {
		return TOT_AMT;
	}
	/**
	 * TOT_AMT is stored as given and is not recomputed from SUM_AMT or the GRNT amounts.
	 */
	public void setTOT_AMT(long tOT_AMT) {
		this.TOT_AMT = tOT_AMT;
	}
	public String getDLIVY_FIN_YN() {
		return DLIVY_FIN_YN;
	}
	public void setDLIVY_FIN_YN(String dLIVY_FIN_YN) {
		this.DLIVY_FIN_YN = dLIVY_FIN_YN;
	}
	public String getDLIVY_QTY() {
		return DLIVY_QTY;
	}
	/**
	 * Takes text, so a value such as "12" is kept as a string and compared as text, not as a
	 * number.
	 */
	public void setDLIVY_QTY(String dLIVY_QTY) {
		this.DLIVY_QTY = dLIVY_QTY;
	}
	public double getAVG_PRMC() {
		return AVG_PRMC;
	}
	public void setAVG_PRMC(double aVG_PRMC) {
		this.AVG_PRMC = aVG_PRMC;
	}
	public long getAVG_PRMC_AMT() {
		return AVG_PRMC_AMT;
	}
	public void setAVG_PRMC_AMT(long aVG_PRMC_AMT) {
		this.AVG_PRMC_AMT = aVG_PRMC_AMT;
	}
	public double getPRCH_BOX_UTPRI() {
		return PRCH_BOX_UTPRI;
	}
	public void setPRCH_BOX_UTPRI(double pRCH_BOX_UTPRI) {
		this.PRCH_BOX_UTPRI = pRCH_BOX_UTPRI;
	}
	public double getPRCH_BOTL_UTPRI() {
		return PRCH_BOTL_UTPRI;
	}
	public void setPRCH_BOTL_UTPRI(double pRCH_BOTL_UTPRI) {
		this.PRCH_BOTL_UTPRI = pRCH_BOTL_UTPRI;
	}
	public long getPRCH_PRMC_AMT() {
		return PRCH_PRMC_AMT;
	}
	public void setPRCH_PRMC_AMT(long pRCH_PRMC_AMT) {
		this.PRCH_PRMC_AMT = pRCH_PRMC_AMT;
	}
	public float getMARGN_RATE() {
		return MARGN_RATE;
	}
	/**
	 * A double argument must be narrowed by the caller, which may lose digits beyond float
	 * precision.
	 */
	public void setMARGN_RATE(float mARGN_RATE) {
		this.MARGN_RATE = mARGN_RATE;
	}
	public String getDESCR() {
		return DESCR;
	}
	public void setDESCR(String dESCR) {
		this.DESCR = dESCR;
	}
	public String getORD_DT() {
		return ORD_DT;
	}
	public void setORD_DT(String oRD_DT) {
		this.ORD_DT = oRD_DT;
	}
	public String getORD_NO() {
		return ORD_NO;
	}
	public void setORD_NO(String oRD_NO) {
		this.ORD_NO = oRD_NO;
	}
	public String getWRITING_DT() {
		return WRITING_DT;
	}
	public void setWRITING_DT(String wRITING_DT) {
		this.WRITING_DT = wRITING_DT;
	}
	public String getPUB_NO() {
		return PUB_NO;
	}
	public void setPUB_NO(String pUB_NO) {
		this.PUB_NO = pUB_NO;
	}
	public int getPICKING_ORD() {
		return PICKING_ORD;
	}
	/**
	 * Stores the picking order exactly as given; duplicates across lines are not detected.
	 */
	public void setPICKING_ORD(int pICKING_ORD) {
		this.PICKING_ORD = pICKING_ORD;
	}
	public String getDLIVY_ORDDOC_PRNT_YN() {
		return DLIVY_ORDDOC_PRNT_YN;
	}
	public void setDLIVY_ORDDOC_PRNT_YN(String dLIVY_ORDDOC_PRNT_YN) {
		this.DLIVY_ORDDOC_PRNT_YN = dLIVY_ORDDOC_PRNT_YN;
	}
	public String getINS_PGMM_ID() {
		return INS_PGMM_ID;
	}
	public void setINS_PGMM_ID(String iNS_PGMM_ID) {
		this.INS_PGMM_ID = iNS_PGMM_ID;
	}
	public String getINS_DTTM() {
		return INS_DTTM;
	}
	public void setINS_DTTM(String iNS_DTTM) {
		this.INS_DTTM = iNS_DTTM;
	}
	public String getINS_USER_ID() {
		return INS_USER_ID;
	}
	public void setINS_USER_ID(String iNS_USER_ID) {
		this.INS_USER_ID = iNS_USER_ID;
	}
	public String getMOD_DTTM() {
		return MOD_DTTM;
	}
	public void setMOD_DTTM(String mOD_DTTM) {
		this.MOD_DTTM = mOD_DTTM;
	}
	public String getMOD_USER_ID() {
		return MOD_USER_ID;
	}
	public void setMOD_USER_ID(String mOD_USER_ID) {
		this.MOD_USER_ID = mOD_USER_ID;
	}
	public int getORD_SEQ_NO() {
		return ORD_SEQ_NO;
	}
	/**
	 * Stores the value as given; no link to ORD_NO is checked.
	 */
	public void setORD_SEQ_NO(int oRD_SEQ_NO) {
		this.ORD_SEQ_NO = oRD_SEQ_NO;
	}
	public String getSLIP_CREAT_DDTM() {
		return SLIP_CREAT_DDTM;
	}
	public void setSLIP_CREAT_DDTM(String sLIP_CREAT_DDTM) {
		this.SLIP_CREAT_DDTM = sLIP_CREAT_DDTM;
	}
	public String getSLIP_STAT() {
		return SLIP_STAT;
	}
	public void setSLIP_STAT(String sLIP_STAT) {
		this.SLIP_STAT = sLIP_STAT;
	}
	public String getSERP_SLIP_NO() {
		return SERP_SLIP_NO;
	}
	public void setSERP_SLIP_NO(String sERP_SLIP_NO) {
		this.SERP_SLIP_NO = sERP_SLIP_NO;
	}
	public String getDLIVY_CHRG_CD() {
		return DLIVY_CHRG_CD;
	}
	public void setDLIVY_CHRG_CD(String dLIVY_CHRG_CD) {
		this.DLIVY_CHRG_CD = dLIVY_CHRG_CD;
	}
	public String getDESCR_PRNT() {
		return DESCR_PRNT;
	}
	public void setDESCR_PRNT(String dESCR_PRNT) {
		this.DESCR_PRNT = dESCR_PRNT;
	}
	public int getSTOCK_BOTL_QTY() {
		return STOCK_BOTL_QTY;
	}
	public void setSTOCK_BOTL_QTY(int sTOCK_BOTL_QTY) {
		this.STOCK_BOTL_QTY = sTOCK_BOTL_QTY;
	}

	/**
	 * Unlike the other String getters, this returns null on a new or copied object until
	 * setDLIVY_STAT is called, so getDLIVY_STAT().equals(x) would throw NullPointerException.
	 */
	public String getDLIVY_STAT() {
		return DLIVY_STAT;
	}

	public void setDLIVY_STAT(String DLIVY_STAT) {
		this.DLIVY_STAT = DLIVY_STAT;
	}

	/**
	 * Returns "0" until set, including on any object built by the copy constructor.
	 */
	public String getDLIVY_STAT_CHK() {
		return DLIVY_STAT_CHK;
	}

	public void setDLIVY_STAT_CHK(String DLIVY_STAT_CHK) {
		this.DLIVY_STAT_CHK = DLIVY_STAT_CHK;
	}

	/**
	 * Returns "" on a new object and on any copy, whatever the source object held.
	 */
	public String getGJOrderNo() {
		return GJOrderNo;
	}

	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setGJOrderNo(String GJOrderNo) {
		this.GJOrderNo = GJOrderNo;
	}
}
