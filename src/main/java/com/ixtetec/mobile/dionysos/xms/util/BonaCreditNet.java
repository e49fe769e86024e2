package com.ixtetec.mobile.dionysos.xms.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditCert;

import java.net.URLEncoder;

/**
 * Client of the credit-card PG relay (GLOBAL_VARIABLES Ixtetec_PG_Url): the caller sets urlCode
 * to the relay and pageCode to the page of the job (Ixtetec_PG_CertPage, ...). Requests are form
 * posts of the entity's field names; replies are one JSON object in those names.
 */
public class BonaCreditNet {
	public String urlCode = "";
	public String pageCode = "";

	/** Terminal certification of a merchant (business number) and terminal serial. */
	public Entity_CreditCert CreditCert(String bizNo, String sn) {
		JsonObject fail = new JsonObject();
		fail.addProperty("v_rescd", "9999");
		fail.addProperty("v_resmsg", "PG 서버와 통신할 수 없습니다.");
		try {
			String resp = BonaNet.requestPostUrl(urlCode + pageCode, "v_mxbizno=" + URLEncoder.encode(bizNo, "UTF-8")
					+ "&v_termsn=" + URLEncoder.encode(sn, "UTF-8"), "UTF-8", null);
			Entity_CreditCert cert = new Gson().fromJson(resp, Entity_CreditCert.class);
			if (cert != null && cert.getV_rescd() != null)
				return cert;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Gson().fromJson(fail, Entity_CreditCert.class);
	}
}
