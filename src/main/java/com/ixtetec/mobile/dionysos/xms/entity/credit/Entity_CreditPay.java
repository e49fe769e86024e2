/*
 * Mutable payment request bean with six amount fields as primitive long and fourteen String fields
 * for card, installment, buyer mail, merchant, terminal and payment options. Amounts default to 0
 * and strings to "", so a freshly built request has no null field unless a setter is given null.
 * No method computes or checks the amounts. SUM_AMT, SUPP_AMT, VAT_AMT, GRNT_AMT, RETRV_AMT and
 * TOT_AMT stay whatever the caller set, and keeping them consistent is the caller's job.
 */
package com.ixtetec.mobile.dionysos.xms.entity.credit;

/** Card payment request to the PG relay (BonaCreditNet.CreditPay); amounts in won. */
public class Entity_CreditPay {
	/**
	 * Because each amount is a long, it can never be null, and an amount that was never set cannot
	 * be told from a real 0. A long also holds sums far beyond int's limit of 2,147,483,647.
	 */
	private long SUM_AMT = 0;
	private long SUPP_AMT = 0;
	private long VAT_AMT = 0;
	private long GRNT_AMT = 0;
	private long RETRV_AMT = 0;
	private long TOT_AMT = 0;
	/**
	 * CARD_NO and the split EXPIRY_YY and EXPIRY_MM are stored as given, with no masking, trimming
	 * or length check here.
	 */
	private String CARD_NO = "";
	private String EXPIRY_YY = "";
	private String EXPIRY_MM = "";
	/**
	 * QUOTA, QUOTA_NM and QUOTA_OPT are independent text fields; setting one does not update the
	 * others.
	 */
	private String QUOTA = "";
	private String QUOTA_NM = "";
	private String BUYR_MAIL = "";
	private String MERCHANT_NO = "";
	private String TERM_ID = "";
	private String CARD_PAY_METHOD = "";
	private String CURRENTCY = "";
	private String SITE_NM = "";
	private String PAY_METHOD = "";
	private String QUOTA_OPT = "";
	private String REQ_TX = "";

	public long getSUM_AMT() {
		return SUM_AMT;
	}

	public void setSUM_AMT(long SUM_AMT) {
		this.SUM_AMT = SUM_AMT;
	}

	public long getSUPP_AMT() {
		return SUPP_AMT;
	}

	public void setSUPP_AMT(long SUPP_AMT) {
		this.SUPP_AMT = SUPP_AMT;
	}

	public long getVAT_AMT() {
		return VAT_AMT;
	}

	public void setVAT_AMT(long VAT_AMT) {
		this.VAT_AMT = VAT_AMT;
	}

	public long getGRNT_AMT() {
		return GRNT_AMT;
	}

	public void setGRNT_AMT(long GRNT_AMT) {
		this.GRNT_AMT = GRNT_AMT;
	}

	public long getRETRV_AMT() {
		return RETRV_AMT;
	}

	public void setRETRV_AMT(long RETRV_AMT) {
		this.RETRV_AMT = RETRV_AMT;
	}

	public long getTOT_AMT() {
		return TOT_AMT;
	}

	public void setTOT_AMT(long TOT_AMT) {
		this.TOT_AMT = TOT_AMT;
	}

	public String getCARD_NO() {
		return CARD_NO;
	}

	public void setCARD_NO(String CARD_NO) {
		this.CARD_NO = CARD_NO;
	}

	public String getEXPIRY_YY() {
		return EXPIRY_YY;
	}

	public void setEXPIRY_YY(String EXPIRY_YY) {
		this.EXPIRY_YY = EXPIRY_YY;
	}

	public String getEXPIRY_MM() {
		return EXPIRY_MM;
	}

	public void setEXPIRY_MM(String EXPIRY_MM) {
		this.EXPIRY_MM = EXPIRY_MM;
	}

	public String getQUOTA() {
		return QUOTA;
	}

	public void setQUOTA(String QUOTA) {
		this.QUOTA = QUOTA;
	}

	public String getQUOTA_NM() {
		return QUOTA_NM;
	}

	public void setQUOTA_NM(String QUOTA_NM) {
		this.QUOTA_NM = QUOTA_NM;
	}

	public String getBUYR_MAIL() {
		return BUYR_MAIL;
	}

	public void setBUYR_MAIL(String BUYR_MAIL) {
		this.BUYR_MAIL = BUYR_MAIL;
	}

	public String getMERCHANT_NO() {
		return MERCHANT_NO;
	}

	public void setMERCHANT_NO(String MERCHANT_NO) {
		this.MERCHANT_NO = MERCHANT_NO;
	}

	public String getTERM_ID() {
		return TERM_ID;
	}

	public void setTERM_ID(String TERM_ID) {
		this.TERM_ID = TERM_ID;
	}

	public String getCARD_PAY_METHOD() {
		return CARD_PAY_METHOD;
	}

	public void setCARD_PAY_METHOD(String CARD_PAY_METHOD) {
		this.CARD_PAY_METHOD = CARD_PAY_METHOD;
	}

	public String getCURRENTCY() {
		return CURRENTCY;
	}

	public void setCURRENTCY(String CURRENTCY) {
		this.CURRENTCY = CURRENTCY;
	}

	public String getSITE_NM() {
		return SITE_NM;
	}

	public void setSITE_NM(String SITE_NM) {
		this.SITE_NM = SITE_NM;
	}

	public String getPAY_METHOD() {
		return PAY_METHOD;
	}

	public void setPAY_METHOD(String PAY_METHOD) {
		this.PAY_METHOD = PAY_METHOD;
	}

	public String getQUOTA_OPT() {
		return QUOTA_OPT;
	}

	public void setQUOTA_OPT(String QUOTA_OPT) {
		this.QUOTA_OPT = QUOTA_OPT;
	}

	public String getREQ_TX() {
		return REQ_TX;
	}

	public void setREQ_TX(String REQ_TX) {
		this.REQ_TX = REQ_TX;
	}
}
