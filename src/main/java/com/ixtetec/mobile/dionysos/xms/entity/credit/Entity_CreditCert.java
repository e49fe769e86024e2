/*
 * Read-only reply bean with twelve String fields, all defaulting to "" and exposed through getters
 * with no setters. The fields cover a result code and message, merchant and terminal ids, a
 * terminal serial, a security key, and the merchant's name, business number, owner, address, post
 * and phone numbers.
 */
package com.ixtetec.mobile.dionysos.xms.entity.credit;

/** Reply of the PG terminal certification (BonaCreditNet.CreditCert); v_rescd "000" = ok. */
public class Entity_CreditCert {
	/**
	 * No method here assigns these private fields, so a fresh instance returns "" from every
	 * getter.
	 */
	private String v_rescd = "";
	private String v_resmsg = "";
	private String v_merchantno = "";
	private String v_terminalid = "";
	private String v_termsn = "";
	private String v_secukey = "";
	private String v_mxname = "";
	private String v_mxbizno = "";
	private String v_mxboss = "";
	private String v_mxaddr = "";
	private String v_mxpostno = "";
	private String v_mxtelno = "";

	public String getV_rescd() {
		return v_rescd;
	}

	public String getV_resmsg() {
		return v_resmsg;
	}

	public String getV_merchantno() {
		return v_merchantno;
	}

	public String getV_terminalid() {
		return v_terminalid;
	}

	public String getV_termsn() {
		return v_termsn;
	}

	public String getV_secukey() {
		return v_secukey;
	}

	public String getV_mxname() {
		return v_mxname;
	}

	public String getV_mxbizno() {
		return v_mxbizno;
	}

	public String getV_mxboss() {
		return v_mxboss;
	}

	public String getV_mxaddr() {
		return v_mxaddr;
	}

	public String getV_mxpostno() {
		return v_mxpostno;
	}

	public String getV_mxtelno() {
		return v_mxtelno;
	}
}
