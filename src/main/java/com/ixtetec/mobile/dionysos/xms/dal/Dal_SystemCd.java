/*
 * Replaces the system code rows of GLOBAL_DATA_SYSTEM_CD. clearAll deletes them, and either insert
 * method adds new ones built from STND_CD, COMM_CD and TF. It uses the handle from
 * BonaLocalDBUtil.getInstance directly, offers no read method, and reports failure only through a
 * caught exception.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_SystemCd;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * Table access for GLOBAL_DATA_SYSTEM_CD, using the local database from BonaLocalDBUtil.
 */
public class Dal_SystemCd {

	public Dal_SystemCd() {

	}

	/**
	 * Deletes every row. Returns false only when an exception is thrown.
	 */
	public boolean clearAll(Context c) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			dbUtil.getLocalDb().delete("GLOBAL_DATA_SYSTEM_CD", null, null);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, Entity_SystemCd r) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// A -1 row id from insert is not read, so only an exception turns the result to false.
			dbUtil.getLocalDb().insert("GLOBAL_DATA_SYSTEM_CD", null, values(r));

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, ArrayList<Entity_SystemCd> list) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// There is no transaction. Rows inserted before an exception stay stored, and an empty
			// list returns true.
			for(int i=0; i<list.size(); i++) {
				dbUtil.getLocalDb().insert("GLOBAL_DATA_SYSTEM_CD", null, values(list.get(i)));
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// A null value is stored as "", never as NULL.
	private ContentValues values(Entity_SystemCd r) {
		ContentValues values = new ContentValues();
		values.put("STND_CD", r.getSTND_CD()==null?"":r.getSTND_CD());
		values.put("COMM_CD", r.getCOMM_CD()==null?"":r.getCOMM_CD());
		values.put("TF", r.getTF()==null?"":r.getTF());
		return values;
	}
}
