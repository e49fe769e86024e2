package com.ixtetec.mobile.dionysos.xms.util;

import android.app.Activity;
import android.database.Cursor;

/**
 * Screen rights from AUTH_CD of the GLOBAL_DATA_MENU row whose FORM_ID is the screen's class name
 * (a _BonaPG screen uses its base screen's row). AUTH_CD holds one flag per right, in the order
 * select, add, update, delete, print; "1" or "Y" grants it. A screen without a menu row is not
 * restricted.
 */
public class BonaFormAuth {

	public static final int AUTH_SELECT = 0;
	public static final int AUTH_ADD = 1;
	public static final int AUTH_UPDATE = 2;
	public static final int AUTH_DELETE = 3;
	public static final int AUTH_PRINT = 4;

	public BonaFormAuth() {
	}

	public boolean isSelectAuth(Activity activity) {
		return isAuth(activity, AUTH_SELECT);
	}

	public boolean isAddAuth(Activity activity) {
		return isAuth(activity, AUTH_ADD);
	}

	public boolean isUpdateAuth(Activity activity) {
		return isAuth(activity, AUTH_UPDATE);
	}

	public boolean isDeleteAuth(Activity activity) {
		return isAuth(activity, AUTH_DELETE);
	}

	public boolean isPrintAuth(Activity activity) {
		return isAuth(activity, AUTH_PRINT);
	}

	private boolean isAuth(Activity activity, int index) {
		String formId = activity.getClass().getSimpleName().replace("_BonaPG", "");
		Cursor cursor = BonaLocalDBUtil.getInstance(activity).getLocalDb()
				.rawQuery("SELECT AUTH_CD FROM GLOBAL_DATA_MENU WHERE FORM_ID=?", new String[] { formId });
		try {
			if (!cursor.moveToFirst())
				return true;
			String authCd = cursor.getString(0) == null ? "" : cursor.getString(0);
			if (authCd.length() <= index)
				return false;
			char flag = authCd.charAt(index);
			return flag == '1' || flag == 'Y';
		} finally {
			cursor.close();
		}
	}
}
