/*
 * Writes company rows into GLOBAL_DATA_COMPANY_INFO through the database handle from
 * BonaLocalDBUtil.getInstance. clearAll empties the table and the two insert methods add rows
 * built by values, so a full reload calls clearAll before insert. Nothing here reads the rows
 * back.
 */
package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.ContentValues;
import android.content.Context;

import com.ixtetec.mobile.dionysos.xms.entity.Entity_CompanyInfo;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

import java.util.ArrayList;

/**
 * Table access for GLOBAL_DATA_COMPANY_INFO, using the local database from BonaLocalDBUtil.
 */
public class Dal_CompanyInfo {

	public Dal_CompanyInfo() {

	}

	/**
	 * Deletes every row. Returns false only when an exception is thrown.
	 */
	public boolean clearAll(Context c) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// getLocalDb is used without the null check Dal_CreditCert makes; a null handle throws
			// inside the try, so the call returns false.
			dbUtil.getLocalDb().delete("GLOBAL_DATA_COMPANY_INFO", null, null);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, Entity_CompanyInfo r) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			long rowId = dbUtil.getLocalDb().insert("GLOBAL_DATA_COMPANY_INFO", null, values(r));

			// SQLiteDatabase.insert reports a rejected row as -1 instead of throwing, so that case
			// also returns false.
			return rowId != -1;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean insert(Context c, ArrayList<Entity_CompanyInfo> list) {

		BonaLocalDBUtil dbUtil = BonaLocalDBUtil.getInstance(c);

		try {
			// Rows go in one at a time with no transaction. The first insert that returns -1 stops
			// the loop with false, and rows already added stay in the table. An empty list returns
			// true.
			for(int i=0; i<list.size(); i++) {
				if(dbUtil.getLocalDb().insert("GLOBAL_DATA_COMPANY_INFO", null, values(list.get(i))) == -1)
					return false;
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// A null value is stored as "", never as NULL.
	private ContentValues values(Entity_CompanyInfo r) {
		ContentValues values = new ContentValues();
		values.put("COM_NM", r.getCOM_NM()==null?"":r.getCOM_NM());
		values.put("NODE_CODE", r.getNODE_CODE()==null?"":r.getNODE_CODE());
		values.put("BIZR_REG_NO", r.getBIZR_REG_NO()==null?"":r.getBIZR_REG_NO());
		values.put("REPR_NM", r.getREPR_NM()==null?"":r.getREPR_NM());
		values.put("TEL_NO1", r.getTEL_NO1()==null?"":r.getTEL_NO1());
		values.put("ADDR1", r.getADDR1()==null?"":r.getADDR1());
		values.put("ADDR2", r.getADDR2()==null?"":r.getADDR2());
		values.put("DTL_DESCR", r.getDTL_DESCR()==null?"":r.getDTL_DESCR());
		values.put("BANK_NM", r.getBANK_NM()==null?"":r.getBANK_NM());
		values.put("ACCT_NO", r.getACCT_NO()==null?"":r.getACCT_NO());
		return values;
	}
}
