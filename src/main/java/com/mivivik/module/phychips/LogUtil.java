/*
 * Logs msg under tag at error, warning, info or debug level for type 0 to 3, only when trace is
 * set; other types are ignored.
 */
package com.mivivik.module.phychips;

import android.util.Log;

public class LogUtil  {
	public static void log(int type, boolean trace, String tag, String msg) {
		if(trace) {
			switch(type) {
			case 0: // error
				Log.e(tag, msg);
				break;
			case 1: // warning
				Log.w(tag, msg);
				break;
			case 2: // info
				Log.i(tag, msg);
				break;
			case 3: // debug
				Log.d(tag, msg);
				break;
			default:
				break;
			}
		}
	}
}
