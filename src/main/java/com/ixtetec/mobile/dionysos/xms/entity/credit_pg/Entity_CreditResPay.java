/*
 * Serializable record of one card approval and its later cancellation. It holds result and detail
 * result codes and messages, pay method, merchant id and name, tid, order number, and approval
 * number, date, time and amount. It also holds issuer and purchaser codes and names, installment
 * data, card number, business number, API key, phone number, customer name and business number, a
 * status, and four cancel fields. Every field is a String defaulting to "", so an approval that
 * was never cancelled returns empty cancel fields, not null.
 */
package com.ixtetec.mobile.dionysos.xms.entity.credit_pg;

import java.io.Serializable;

/**
 * One PG card approval as stored by Dal_CreditPayResult (status "STSR" = approved); the cancel
 * fields are filled when the payment is cancelled.
 */
public class Entity_CreditResPay implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across compatible changes;
	 * change it when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * resultCode/resultMsg and dresultCode/dresultMsg are two separate code and message pairs, and
	 * the bean keeps both without combining them.
	 */
	private String resultCode = "";
	private String resultMsg = "";
	private String dresultCode = "";
	private String dresultMsg = "";
	private String payMethod = "";
	private String mid = "";
	private String midNm = "";
	private String tid = "";
	private String orderNo = "";
	/**
	 * The approval number, date, time and amount are all text; nothing here joins approvDt with
	 * approvTm or parses approvAmt.
	 */
	private String approvNo = "";
	private String approvDt = "";
	private String approvTm = "";
	private String approvAmt = "";
	/**
	 * issueCode/issueName and purchaseCode/purchaseName are independent pairs, and nothing ties
	 * one pair to the other.
	 */
	private String issueCode = "";
	private String issueName = "";
	private String purchaseCode = "";
	private String purchaseName = "";
	private String noint = "";
	private String quotaMonths = "";
	private String checkCd = "";
	private String cardNo = "";
	private String bizNo = "";
	/**
	 * apiKey is an ordinary non-transient field, so it is written out whenever an instance is
	 * serialized.
	 */
	private String apiKey = "";
	private String phonNo = "";
	private String custNm = "";
	private String custBizNo = "";
	/**
	 * The cancel setters do not change status, so code that records a cancellation must update
	 * status itself as well as the cancel fields.
	 */
	private String status = "";
	/**
	 * cancelAmt is text like approvAmt, so comparing the two amounts requires parsing by the
	 * caller.
	 */
	private String cancelAmt = "";
	private String cancelDt = "";
	private String cancelTm = "";
	/**
	 * cancelTid is separate from tid, so the approval's transaction id stays intact after a cancel
	 * is recorded.
	 */
	private String cancelTid = "";

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getDresultCode() {
		return dresultCode;
	}

	public void setDresultCode(String dresultCode) {
		this.dresultCode = dresultCode;
	}

	public String getDresultMsg() {
		return dresultMsg;
	}

	public void setDresultMsg(String dresultMsg) {
		this.dresultMsg = dresultMsg;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMidNm() {
		return midNm;
	}

	public void setMidNm(String midNm) {
		this.midNm = midNm;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getApprovNo() {
		return approvNo;
	}

	public void setApprovNo(String approvNo) {
		this.approvNo = approvNo;
	}

	public String getApprovDt() {
		return approvDt;
	}

	public void setApprovDt(String approvDt) {
		this.approvDt = approvDt;
	}

	public String getApprovTm() {
		return approvTm;
	}

	public void setApprovTm(String approvTm) {
		this.approvTm = approvTm;
	}

	public String getApprovAmt() {
		return approvAmt;
	}

	public void setApprovAmt(String approvAmt) {
		this.approvAmt = approvAmt;
	}

	public String getIssueCode() {
		return issueCode;
	}

	public void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public String getPurchaseCode() {
		return purchaseCode;
	}

	public void setPurchaseCode(String purchaseCode) {
		this.purchaseCode = purchaseCode;
	}

	public String getPurchaseName() {
		return purchaseName;
	}

	public void setPurchaseName(String purchaseName) {
		this.purchaseName = purchaseName;
	}

	public String getNoint() {
		return noint;
	}

	public void setNoint(String noint) {
		this.noint = noint;
	}

	public String getQuotaMonths() {
		return quotaMonths;
	}

	public void setQuotaMonths(String quotaMonths) {
		this.quotaMonths = quotaMonths;
	}

	public String getCheckCd() {
		return checkCd;
	}

	public void setCheckCd(String checkCd) {
		this.checkCd = checkCd;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getPhonNo() {
		return phonNo;
	}

	public void setPhonNo(String phonNo) {
		this.phonNo = phonNo;
	}

	public String getCustNm() {
		return custNm;
	}

	public void setCustNm(String custNm) {
		this.custNm = custNm;
	}

	public String getCustBizNo() {
		return custBizNo;
	}

	public void setCustBizNo(String custBizNo) {
		this.custBizNo = custBizNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCancelAmt() {
		return cancelAmt;
	}

	public void setCancelAmt(String cancelAmt) {
		this.cancelAmt = cancelAmt;
	}

	public String getCancelDt() {
		return cancelDt;
	}

	public void setCancelDt(String cancelDt) {
		this.cancelDt = cancelDt;
	}

	public String getCancelTm() {
		return cancelTm;
	}

	public void setCancelTm(String cancelTm) {
		this.cancelTm = cancelTm;
	}

	public String getCancelTid() {
		return cancelTid;
	}

	public void setCancelTid(String cancelTid) {
		this.cancelTid = cancelTid;
	}
}
