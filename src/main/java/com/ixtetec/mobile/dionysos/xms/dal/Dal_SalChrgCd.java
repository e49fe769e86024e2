/*
 * Loads and reads the salesperson rows of GLOBAL_DATA_SAL_CHRG_CD on the handle from
 * BonaLocalDBUtil.getInstance. clearAll and the insert methods replace the table content, values
 * maps entity fields to same-named columns, and selectAll maps each cursor row back to an entity.
 * A column added here must therefore be added in both values and selectAll.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * Table access for GLOBAL_DATA_SAL_CHRG_CD, using the local database from BonaLocalDBUtil.
 */
public class Dal_SalChrgCd {

	public Dal_SalChrgCd() {

	}

	/**
	 * Deletes every row. Returns false only when an exception is thrown.
	 */
	public boolean clearAll(Context c) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// A null handle from getLocalDb throws inside the try, so the call returns false.
			dbUtil.getLocalDb().delete("GLOBAL_DATA_SAL_CHRG_CD", null, null);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, Entity_SalChrgCd r) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// The result shows only whether an exception was thrown; the row id that insert
			// returns is not read.
			dbUtil.getLocalDb().insert("GLOBAL_DATA_SAL_CHRG_CD", null, values(r));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, ArrayList<Entity_SalChrgCd> list) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// Rows are added one at a time, with no transaction and no stop on a -1 result. An
			// exception part way through returns false, and the earlier rows stay stored. An empty
			// list returns true.
			for(int i=0; i<list.size(); i++) {
				dbUtil.getLocalDb().insert("GLOBAL_DATA_SAL_CHRG_CD", null, values(list.get(i)));
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// A null value is stored as "", never as NULL.
	private ContentValues values(Entity_SalChrgCd r) {
		ContentValues values = new ContentValues();
		values.put("SAL_CHRG_CD", r.getSAL_CHRG_CD()==null?"":r.getSAL_CHRG_CD());
		values.put("SAL_CHRG_NM", r.getSAL_CHRG_NM()==null?"":r.getSAL_CHRG_NM());
		values.put("WH_CD", r.getWH_CD()==null?"":r.getWH_CD());
		values.put("WK_WH_CD", r.getWK_WH_CD()==null?"":r.getWK_WH_CD());
		values.put("MOB_UZ_YN", r.getMOB_UZ_YN()==null?"":r.getMOB_UZ_YN());
		values.put("PDA_SAL_REG_YN", r.getPDA_SAL_REG_YN()==null?"":r.getPDA_SAL_REG_YN());
		values.put("PDA_SAL_UPDT_YN", r.getPDA_SAL_UPDT_YN()==null?"":r.getPDA_SAL_UPDT_YN());
		values.put("PDA_SAL_DEL_YN", r.getPDA_SAL_DEL_YN()==null?"":r.getPDA_SAL_DEL_YN());
		return values;
	}

	public ArrayList<Entity_SalChrgCd> selectAll(Context c) {
		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		ArrayList<Entity_SalChrgCd> list = new ArrayList<Entity_SalChrgCd>();

		// The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
		Cursor cur = dbUtil.getLocalDb().rawQuery("SELECT * FROM GLOBAL_DATA_SAL_CHRG_CD", null);

		if(cur == null) return list;

		// moveToFirst is false on an empty table, which leaves the list empty.
		if(cur.moveToFirst() == true) {
			do{
				Entity_SalChrgCd r = new Entity_SalChrgCd();
				// Columns are looked up by name, so the column order of SELECT * does not matter.
				// Rows written by values hold "" rather than NULL, so these getters give "" for
				// fields that were unset.
				r.setSAL_CHRG_CD(cur.getString(cur.getColumnIndex("SAL_CHRG_CD")));
				r.setSAL_CHRG_NM(cur.getString(cur.getColumnIndex("SAL_CHRG_NM")));
				r.setWH_CD(cur.getString(cur.getColumnIndex("WH_CD")));
				r.setWK_WH_CD(cur.getString(cur.getColumnIndex("WK_WH_CD")));
				r.setMOB_UZ_YN(cur.getString(cur.getColumnIndex("MOB_UZ_YN")));
				r.setPDA_SAL_REG_YN(cur.getString(cur.getColumnIndex("PDA_SAL_REG_YN")));
				r.setPDA_SAL_UPDT_YN(cur.getString(cur.getColumnIndex("PDA_SAL_UPDT_YN")));
				r.setPDA_SAL_DEL_YN(cur.getString(cur.getColumnIndex("PDA_SAL_DEL_YN")));
				list.add(r);

			} while (cur.moveToNext());
		}

		// selectAll runs outside any try, so a failing query reaches the caller instead of
		// returning false.
		cur.close();

		return list;
	}
}
