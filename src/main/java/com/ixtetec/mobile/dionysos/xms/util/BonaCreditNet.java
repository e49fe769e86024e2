package com.ixtetec.mobile.dionysos.xms.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditCancel;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditCert;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditPay;
import com.ixtetec.mobile.dionysos.xms.entity.credit.Entity_CreditResponse;

import android.content.Context;

import java.net.URLEncoder;
import java.util.Map;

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

	/** Card payment (REQ_TX "pay") with the certificate's key pk; the reply carries the approval. */
	public Entity_CreditResponse CreditPay(Entity_CreditPay pay, String pk) {
		JsonObject req = new Gson().toJsonTree(pay).getAsJsonObject();
		req.addProperty("PK", pk);
		return request(req);
	}

	/** Cancel (REQ_TX "mod", MOD_TYPE "STSC") of the approved transaction TNO. */
	public Entity_CreditResponse CreditCacel(Entity_CreditCancel cancel) {
		return request(new Gson().toJsonTree(cancel).getAsJsonObject());
	}

	private Entity_CreditResponse request(JsonObject req) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, com.google.gson.JsonElement> e : req.entrySet()) {
				if (form.length() > 0) form.append('&');
				form.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().getAsString(), "UTF-8"));
			}
			Entity_CreditResponse resp = new Gson().fromJson(BonaNet.requestPostUrl(urlCode + pageCode, form.toString(), "UTF-8", null), Entity_CreditResponse.class);
			if (resp != null && resp.getRes_cd() != null)
				return resp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Entity_CreditResponse fail = new Entity_CreditResponse();
		fail.setRes_cd("9999");
		fail.setRes_msg("PG 서버와 통신할 수 없습니다.");
		return fail;
	}

	/**
	 * Stores a payment reply in BANK_RESULT (VAN_TYP "BBCD", RESULT_PAY_FLAG "1") with the field
	 * mapping of Activity_Credit_Cancel; isSlip marks a payment made for a sales slip (SLIP_YN "Y").
	 * A reply without app_time (a refusal) is dated now. Returns the stored row, null on failure.
	 */
	public Entity_BankDBResult saveCreditResult(Context context, Entity_CreditPay pay, Entity_CreditResponse resp, boolean isSlip) {
		Entity_BankDBResult r = new Entity_BankDBResult();
		try {
			r.setVAN_TYP("BBCD");
			r.setTELEX_FG("CREDIT_PAY");
			r.setMX_ID(pay.getMERCHANT_NO());
			r.setTERM_ID(pay.getTERM_ID());
			r.setSUPP_AMT(pay.getSUPP_AMT());
			r.setVAT_AMT(pay.getVAT_AMT());
			r.setGRNT_AMT(pay.getGRNT_AMT());
			r.setRETRV_AMT(pay.getRETRV_AMT());
			r.setTOT_AMT(pay.getTOT_AMT());
			r.setERR_CD(resp.getRes_cd());
			r.setERR_MSG(resp.getRes_msg());
			r.setBANK_PROC_NO(resp.getTno());
			r.setWR_BANK_CD(resp.getCard_cd());
			r.setWR_BANK_NM(resp.getCard_name());
			String time = resp.getApp_time() != null && resp.getApp_time().length() >= 14 ? resp.getApp_time() : BonaDateUtil.getDate();
			r.setDATE(time.substring(0, 8));
			r.setTIME(time.substring(8, 14));
			r.setTERM_COUNT(resp.getApp_no());
			r.setCONN1(resp.getNoinf());
			r.setCONN2(resp.getQuota());
			r.setSLIP_NO("");
			r.setSLIP_YN(isSlip ? "Y" : "N");
			r.setRESULT_PAY_FLAG("1");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return new Dal_Bank().insertPayResult(context, r) ? r : null;
	}
}
