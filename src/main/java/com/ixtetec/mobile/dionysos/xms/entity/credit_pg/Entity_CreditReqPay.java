/*
 * Mutable request bean of sixteen String fields, each defaulting to "" and each with a plain
 * getter and setter. It carries the merchant id and business key, item code and name, buyer id,
 * name and email, a reserved field, order number, date and time, requested amount, card number,
 * card expiry, installment months and a check hash. The bean itself does no encryption or hashing.
 * Because the setters store values unchanged, callers must place already encrypted text in the
 * encrypted fields.
 */
package com.ixtetec.mobile.dionysos.xms.entity.credit_pg;

/**
 * Key-in card payment request to the PG (Gson body of RestApiCreditPay.postRequestCreditPay).
 * buyerNm, buyerEmail, cardNo and cardYM travel SEED-encrypted; checkHash is BonaCreditUtil.makeHashPay.
 */
public class Entity_CreditReqPay {
	private String mid = "";
	private String bizKey = "";
	private String buyItemCd = "";
	private String buyItemNm = "";
	private String buyerId = "";
	private String buyerNm = "";
	private String buyerEmail = "";
	private String reserved01 = "";
	private String orderNo = "";
	private String orderDt = "";
	private String orderTm = "";
	/**
	 * buyReqAmt is text, not a number, and its setter accepts any string, so formatting the amount
	 * is up to the caller.
	 */
	private String buyReqAmt = "";
	private String cardNo = "";
	private String cardYM = "";
	private String quotaMonths = "";
	/**
	 * checkHash is not recomputed when the other setters run, so changing a field after setting it
	 * leaves the stored hash as it was.
	 */
	private String checkHash = "";

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	public String getBuyItemCd() {
		return buyItemCd;
	}

	public void setBuyItemCd(String buyItemCd) {
		this.buyItemCd = buyItemCd;
	}

	public String getBuyItemNm() {
		return buyItemNm;
	}

	public void setBuyItemNm(String buyItemNm) {
		this.buyItemNm = buyItemNm;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}

	public String getBuyerNm() {
		return buyerNm;
	}

	public void setBuyerNm(String buyerNm) {
		this.buyerNm = buyerNm;
	}

	public String getBuyerEmail() {
		return buyerEmail;
	}

	public void setBuyerEmail(String buyerEmail) {
		this.buyerEmail = buyerEmail;
	}

	public String getReserved01() {
		return reserved01;
	}

	public void setReserved01(String reserved01) {
		this.reserved01 = reserved01;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderDt() {
		return orderDt;
	}

	public void setOrderDt(String orderDt) {
		this.orderDt = orderDt;
	}

	public String getOrderTm() {
		return orderTm;
	}

	public void setOrderTm(String orderTm) {
		this.orderTm = orderTm;
	}

	public String getBuyReqAmt() {
		return buyReqAmt;
	}

	public void setBuyReqAmt(String buyReqAmt) {
		this.buyReqAmt = buyReqAmt;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardYM() {
		return cardYM;
	}

	public void setCardYM(String cardYM) {
		this.cardYM = cardYM;
	}

	public String getQuotaMonths() {
		return quotaMonths;
	}

	public void setQuotaMonths(String quotaMonths) {
		this.quotaMonths = quotaMonths;
	}

	public String getCheckHash() {
		return checkHash;
	}

	public void setCheckHash(String checkHash) {
		this.checkHash = checkHash;
	}
}
