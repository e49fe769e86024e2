/*
 * Reports whether the active network is connected. A missing ConnectivityManager, no active
 * network or any exception all count as not connected.
 */
package com.dravafen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
	/** True when a network is connected; changes nothing. */
	public static boolean getNetworkCheck(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
			return ni != null && ni.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
