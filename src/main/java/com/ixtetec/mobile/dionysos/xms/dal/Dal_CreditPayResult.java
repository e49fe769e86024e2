/*
 * Saves PG card payment results and reads them back by business number and approval date range. It
 * uses the same field-to-column mapping as Dal_CreditCert: entity fields are written as strings,
 * and reads go through Dal_CreditCert.rows.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * PG 신용결제 결과 저장/조회 DAL (table CREDIT_PAY_RESULT, columns named as the entity's fields).
 */
public class Dal_CreditPayResult {

	/** 결제 결과 한 건을 저장한다. */
	public boolean insertCreditResPay(Context context, Entity_CreditResPay entity) {
		BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
		if (db.getLocalDb() == null) db.LoadDB();
		try {
			ContentValues values = new ContentValues();
			// Unlike insertCreditCert, nothing is deleted first, so every call adds a row.
			for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(entity).getAsJsonObject().entrySet())
				values.put(e.getKey(), e.getValue().getAsString());
			return db.getLocalDb().insert("CREDIT_PAY_RESULT", null, values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 사업자번호의 승인일자 sdt~edt (yyyyMMdd) 결제 결과, 최신순. */
	public ArrayList<Entity_CreditResPay> getCreditResPayDateBiz(Context context, String sdt, String edt, String bizNo) {
		// BETWEEN compares the text values and includes both ends. Equal-length yyyyMMdd strings
		// sort in date order, and approvTm orders rows that share a day.
		return Dal_CreditCert.rows(context, Entity_CreditResPay.class,
				"SELECT * FROM CREDIT_PAY_RESULT WHERE bizNo = ? AND approvDt BETWEEN ? AND ? ORDER BY approvDt DESC, approvTm DESC",
				new String[]{bizNo, sdt, edt});
	}
}
