/*
 * Reloads the user rows of GLOBAL_DATA_USER_INFO. clearAll empties the table, and the insert
 * methods add rows whose USER_ID, DB_UID and CLIENT_CODE come from values. Both insert methods
 * treat a -1 row id from SQLiteDatabase.insert as failure, as well as a thrown exception.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_UserInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * Table access for GLOBAL_DATA_USER_INFO, using the local database from BonaLocalDBUtil.
 */
public class Dal_UserInfo {

	public Dal_UserInfo() {

	}

	/**
	 * Deletes every row. Returns false only when an exception is thrown.
	 */
	public boolean clearAll(Context c) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// getLocalDb is used without a null check; a null handle throws inside the try, so the
			// call returns false.
			dbUtil.getLocalDb().delete("GLOBAL_DATA_USER_INFO", null, null);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, Entity_UserInfo r) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			return dbUtil.getLocalDb().insert("GLOBAL_DATA_USER_INFO", null, values(r)) != -1;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, ArrayList<Entity_UserInfo> list) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			for(int i=0; i<list.size(); i++) {
				// The loop stops at the first rejected row. Rows inserted before it stay, since
				// there is no transaction.
				if(dbUtil.getLocalDb().insert("GLOBAL_DATA_USER_INFO", null, values(list.get(i))) == -1)
					return false;
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// A null value is stored as "", never as NULL.
	private ContentValues values(Entity_UserInfo r) {
		ContentValues values = new ContentValues();
		values.put("USER_ID", r.getUSER_ID()==null?"":r.getUSER_ID());
		values.put("DB_UID", r.getDB_UID()==null?"":r.getDB_UID());
		values.put("CLIENT_CODE", r.getCLIENT_CODE()==null?"":r.getCLIENT_CODE());
		return values;
	}
}
