/*
 * Stores and reads PG merchant certification rows by matching entity field names to column names
 * through Gson. Writing turns the entity into a JSON tree and replaces any earlier row with the
 * same mid. Reading goes through rows, which Dal_CreditPayResult also uses for its own table.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * PG 가맹점(MID) 인증정보 조회 DAL (table CREDIT_CERT, columns named as the entity's fields).
 */
public class Dal_CreditCert {

	/** 등록된 가맹점 인증정보 전체 (등록순). */
	public ArrayList<Entity_CreditCertResultDetail> getCreditCert(Context context) {
		// A re-saved MID is deleted and inserted again as a new row, so it sorts after the rows
		// saved before it.
		return select(context, "SELECT * FROM CREDIT_CERT ORDER BY ROWID", null);
	}

	/** MID 의 인증정보 (없으면 빈 객체). */
	public Entity_CreditCertResultDetail searchCreditCertMID(Context context, String mid) {
		ArrayList<Entity_CreditCertResultDetail> list = select(context, "SELECT * FROM CREDIT_CERT WHERE mid = ?", new String[]{mid});
		// Only the first match is used; insertCreditCert keeps a single row per mid because it
		// deletes before inserting.
		return list.size() == 0 ? new Entity_CreditCertResultDetail() : list.get(0);
	}

	/** 가맹점 인증정보 한 건을 저장한다 (같은 MID 의 이전 정보는 지운다). */
	public boolean insertCreditCert(Context context, Entity_CreditCertResultDetail entity) {
		BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
		if (db.getLocalDb() == null) db.LoadDB();
		// The delete and the insert share one transaction, so a failed insert leaves the earlier
		// row of this mid in place.
		db.getLocalDb().beginTransaction();
		try {
			db.getLocalDb().delete("CREDIT_CERT", "mid = ?", new String[]{entity.getMid()});
			ContentValues values = new ContentValues();
			// Gson leaves null fields out by default, so their columns are not written. A field
			// holding an object or array makes getAsString throw, which ends in false.
			for (Map.Entry<String, JsonElement> e : new Gson().toJsonTree(entity).getAsJsonObject().entrySet())
				values.put(e.getKey(), e.getValue().getAsString());
			// Returning here skips setTransactionSuccessful, so endTransaction in the finally
			// block rolls back the delete.
			if (db.getLocalDb().insert("CREDIT_CERT", null, values) == -1) return false;
			db.getLocalDb().setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.getLocalDb().endTransaction();
		}
	}

	/**
	 * Each cursor row becomes a JSON object keyed by column name, and Gson maps it onto the fields
	 * with the same names. SQL NULL columns are left out, so those fields keep their initial
	 * values. Every value is read with getString.
	 */
	static <T> ArrayList<T> rows(Context context, Class<T> type, String sql, String[] args) {
		BonaLocalDBUtil db = BonaLocalDBUtil.getInstance(context);
		if (db.getLocalDb() == null) db.LoadDB();
		ArrayList<T> list = new ArrayList<>();
		Cursor c = db.getLocalDb().rawQuery(sql, args);
		while (c.moveToNext()) {
			JsonObject row = new JsonObject();
			for (int i = 0; i < c.getColumnCount(); i++)
				if (!c.isNull(i)) row.addProperty(c.getColumnName(i), c.getString(i));
			list.add(new Gson().fromJson(row, type));
		}
		c.close();
		return list;
	}

	private ArrayList<Entity_CreditCertResultDetail> select(Context context, String sql, String[] args) {
		return rows(context, Entity_CreditCertResultDetail.class, sql, args);
	}
}
