package com.ixtetec.mobile.dionysos.xms.dal;

import android.content.Context;

import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

/**
 * Table access for GLOBAL_VARIABLES. The rows are never deleted, because simpleSetVariable only
 * updates existing ones.
 */
public class Dal_Variable {

	public Dal_Variable() {

	}

	/**
	 * Empties the TEMP_* work values and dionysos_server, so that the menu sets up the logged-in
	 * user again (BonaProgramCheckUtil.checkUserOption). Returns false only when an exception is
	 * thrown.
	 */
	public boolean clearAll(Context c) {
		try {
			BonaLocalDBUtil.simpleClearExtraVariable(c);
			BonaLocalDBUtil.simpleSetVariable(c, "dionysos_server", "");

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
