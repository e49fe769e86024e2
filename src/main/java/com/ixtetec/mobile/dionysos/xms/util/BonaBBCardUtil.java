package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.os.Handler;

/**
 * Bank card reading on the other models: as BonaIWCardUtil, plus stopDetect, the chosen account
 * (setSelectedIndex) and the merchant account given to the transfer step.
 */
public class BonaBBCardUtil extends BonaIWCardUtil {

	public BonaBBCardUtil(Context context, Handler handler) {
		super(context, handler);
	}

	public void stopDetect() {
		_detecting = false;
	}

	public void setSelectedIndex(int index) {
		_selectedIndex = index;
	}

	@Override
	public void endICStep(String password, String accNo) {
		super.endICStep(password, accNo == null ? "" : accNo);
	}
}
