package com.ixtetec.mobile.dionysos.xms.entity.credit_pg;

/**
 * One registered PG merchant (MID) of the card-payment certificate: its keys and the merchant
 * details printed on the slip. repName is stored SEED-encrypted with bizNo as the key.
 */
public class Entity_CreditCertResultDetail {

	private String mid = "";		/* 가맹점 MID */
	private String midName = "";		/* 가맹점명 */
	private String apiKey = "";		/* API 키 */
	private String bizKey = "";		/* 사업자 키 */
	private String bizNo = "";		/* 사업자번호 */
	private String repName = "";		/* 대표자명(암호화) */
	private String telNo = "";		/* 전화번호 */
	private String addr = "";		/* 주소 */

	public Entity_CreditCertResultDetail() {}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMidName() {
		return midName;
	}

	public void setMidName(String midName) {
		this.midName = midName;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getBizKey() {
		return bizKey;
	}

	public void setBizKey(String bizKey) {
		this.bizKey = bizKey;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getRepName() {
		return repName;
	}

	public void setRepName(String repName) {
		this.repName = repName;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
