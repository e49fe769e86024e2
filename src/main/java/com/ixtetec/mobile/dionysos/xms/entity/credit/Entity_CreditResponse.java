/*
 * Mutable reply bean holding a result code and message, a transaction number, an approval time and
 * number, a card code and name, noinf and quota. All are Strings that default to "", so an
 * unfilled field reads as empty instead of null.
 */
package com.ixtetec.mobile.dionysos.xms.entity.credit;

/** Reply of the PG relay to a payment or cancel; res_cd "0000" = approved, app_time yyyyMMddHHmmss. */
public class Entity_CreditResponse {
	private String res_cd = "";
	private String res_msg = "";
	private String tno = "";
	/**
	 * app_time is kept as text and converting it to a date is left to the reader. The "" default
	 * cannot be parsed with that pattern, so a caller should check for empty first.
	 */
	private String app_time = "";
	private String app_no = "";
	private String card_cd = "";
	private String card_name = "";
	private String noinf = "";
	private String quota = "";

	public String getRes_cd() {
		return res_cd;
	}

	public void setRes_cd(String res_cd) {
		this.res_cd = res_cd;
	}

	public String getRes_msg() {
		return res_msg;
	}

	public void setRes_msg(String res_msg) {
		this.res_msg = res_msg;
	}

	public String getTno() {
		return tno;
	}

	public void setTno(String tno) {
		this.tno = tno;
	}

	public String getApp_time() {
		return app_time;
	}

	public void setApp_time(String app_time) {
		this.app_time = app_time;
	}

	public String getApp_no() {
		return app_no;
	}

	public void setApp_no(String app_no) {
		this.app_no = app_no;
	}

	public String getCard_cd() {
		return card_cd;
	}

	public void setCard_cd(String card_cd) {
		this.card_cd = card_cd;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public String getNoinf() {
		return noinf;
	}

	public void setNoinf(String noinf) {
		this.noinf = noinf;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}
}
