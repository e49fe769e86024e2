package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_UserOption;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * Table access for GLOBAL_DATA_USER_OPTION (one row per user and option CODE).
 */
public class Dal_UserOption {

	public Dal_UserOption() {

	}

	public ArrayList<Entity_UserOption> selectAll(Context c, String userId) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		ArrayList<Entity_UserOption> list = new ArrayList<Entity_UserOption>();

		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_USER_OPTION WHERE USER_ID=?", new String[] { String.valueOf(userId) });

		if(cur == null) return list;

		if(cur.moveToFirst() == true) {
			do{
				list.add(read(cur));
			} while (cur.moveToNext());
		}

		cur.close();

		return list;
	}

	/**
	 * The SELECT_PG row of the user. Never null: without a row, DATA is "".
	 */
	public Entity_UserOption selectOptionPG(Context c, String userId) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		Entity_UserOption r = new Entity_UserOption(userId, "SELECT_PG", "", "", "", "", "");

		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_USER_OPTION WHERE USER_ID=? AND CODE='SELECT_PG'", new String[] { String.valueOf(userId) });

		if(cur == null) return r;

		if(cur.moveToFirst() == true)
			r = read(cur);

		cur.close();

		return r;
	}

	/**
	 * Sets DATA of an existing row only. Returns false only when an exception is thrown.
	 */
	public boolean update(Context c, String data, String code, String userId) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			ContentValues values = new ContentValues();
			values.put("DATA", data);

			dbUtil.getLocalDb().update("GLOBAL_DATA_USER_OPTION", values, "USER_ID=? AND CODE=?", new String[] { String.valueOf(userId), String.valueOf(code) });

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Adds the row with data when the user has no row for code yet; an existing row keeps its
	 * value. Returns false only when an exception is thrown.
	 */
	public boolean insertIfMissing(Context c, String userId, String code, String data) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			dbUtil.getLocalDb().execSQL("INSERT INTO GLOBAL_DATA_USER_OPTION (USER_ID, CODE, DATA, CONN1, CONN2, CONN3, DESCR) "
					+ "SELECT ?, ?, ?, '', '', '', '' WHERE NOT EXISTS "
					+ "(SELECT 1 FROM GLOBAL_DATA_USER_OPTION WHERE USER_ID=? AND CODE=?)",
					new Object[] { userId, code, data, userId, code });

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private Entity_UserOption read(Cursor cur) {
		Entity_UserOption r = new Entity_UserOption();
		r.setUSER_ID(cur.getString(cur.getColumnIndex("USER_ID")));
		r.setCODE(cur.getString(cur.getColumnIndex("CODE")));
		r.setDATA(cur.getString(cur.getColumnIndex("DATA")));
		r.setCONN1(cur.getString(cur.getColumnIndex("CONN1")));
		r.setCONN2(cur.getString(cur.getColumnIndex("CONN2")));
		r.setCONN3(cur.getString(cur.getColumnIndex("CONN3")));
		r.setDESCR(cur.getString(cur.getColumnIndex("DESCR")));
		return r;
	}
}
