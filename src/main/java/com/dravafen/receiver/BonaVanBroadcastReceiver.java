package com.dravafen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dravafen.util.Util;

/**
 * Registered by the bank screens for CONNECTIVITY_CHANGE; logs whether a network is connected.
 */
public class BonaVanBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("BonaVan", "network connected : " + Util.getNetworkCheck(context));
	}
}
