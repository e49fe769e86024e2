/*
 * Logs messages to logcat under CommonDefine.TAG and takes an optional exception or code suffix.
 * Every overload returns false. The single-string overload is synchronized, so concurrent callers
 * write their lines one at a time.
 */
package com.ixtetec.kftc.Common;

import android.util.Log;

public class CommonLog {
	private static boolean	mIsBroadcast = false;
	private static String	mStrFileName = "AquaVitae";

	/*
	** File Log
	*/
	public static boolean SetFileLog(String strLog, Exception e)
	{
		// With a null exception or a null message, only strLog and a trailing space are logged;
		// for example ("EC0401", null) logs "EC0401 ".
		return SetFileLog(strLog + " " + ((e != null) ? (e.getLocalizedMessage() != null ? e.getLocalizedMessage().toString() : "") : "") );
	}

	public static boolean SetFileLog(String strLog, String strCode)
	{
		return SetFileLog(strLog + " " + strCode);
	}

	public static synchronized boolean SetFileLog(String strLog)
	{
		try {
			Log.d( CommonDefine.TAG, strLog);
		} catch(Exception e) {
			if ( e.getLocalizedMessage() != null ) {
				Log.d(CommonDefine.TAG, e.getLocalizedMessage().toString());
			}
		}

		return false;
	}
}
