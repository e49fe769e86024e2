/*
 * Keeps WH_CD and WH_NM rows of GLOBAL_DATA_WH_CD: clearAll empties the table, the insert methods
 * add rows built by values, and selectAll reads every row back into Entity_WhCd. All methods use
 * the handle from BonaLocalDBUtil.getInstance as it is. selectAll runs outside a try, so its
 * exceptions reach the caller.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_WhCd;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * Table access for GLOBAL_DATA_WH_CD, using the local database from BonaLocalDBUtil.
 */
public class Dal_WhCd {

	public Dal_WhCd() {

	}

	/**
	 * Deletes every row. Returns false only when an exception is thrown.
	 */
	public boolean clearAll(Context c) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			dbUtil.getLocalDb().delete("GLOBAL_DATA_WH_CD", null, null);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, Entity_WhCd r) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// Only an exception gives false; a -1 result from insert is not checked.
			dbUtil.getLocalDb().insert("GLOBAL_DATA_WH_CD", null, values(r));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, ArrayList<Entity_WhCd> list) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			for(int i=0; i<list.size(); i++) {
				// Each row is inserted on its own. Rows inserted before a thrown exception stay
				// stored.
				dbUtil.getLocalDb().insert("GLOBAL_DATA_WH_CD", null, values(list.get(i)));
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// A null value is stored as "", never as NULL.
	private ContentValues values(Entity_WhCd r) {
		ContentValues values = new ContentValues();
		values.put("WH_CD", r.getWH_CD()==null?"":r.getWH_CD());
		values.put("WH_NM", r.getWH_NM()==null?"":r.getWH_NM());
		return values;
	}

	public ArrayList<Entity_WhCd> selectAll(Context c) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		ArrayList<Entity_WhCd> list = new ArrayList<Entity_WhCd>();

		// With no ORDER BY, rows come back in SQLite's own order.
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_WH_CD", null);

		if(cur == null) return list;

		// An empty table makes moveToFirst false, so the empty list is returned.
		if(cur.moveToFirst() == true) {
			do{
				Entity_WhCd r = new Entity_WhCd();
				// SQL NULL reads as null here, but rows written by values hold "" instead.
				r.setWH_CD(cur.getString(cur.getColumnIndex("WH_CD")));
				r.setWH_NM(cur.getString(cur.getColumnIndex("WH_NM")));
				list.add(r);

			} while (cur.moveToNext());
		}

		cur.close();

		return list;
	}
}
