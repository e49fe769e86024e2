/*
 * Formats the current time, shifts a yyyyMMdd day, and inserts separators into compact date-time
 * texts. All formatting uses Locale.KOREA and the device's default time zone. Failures fall back
 * to the input text instead of throwing.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BonaDateUtil {

	/**
	 * A new SimpleDateFormat is built on each call because that class is not thread-safe, so a
	 * shared instance could not be used from several threads.
	 */
	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.KOREA).format(date);
	}

	/** Now as yyyyMMddHHmmss. */
	public static String getDate() {
		return format("yyyyMMddHHmmss", new Date());
	}

	/** Now as yyyy-MM-dd HH:mm:ss. */
	public static String getFormatDate() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/** Today as yyyyMMdd. */
	public static String getDateYMD() {
		return format("yyyyMMdd", new Date());
	}

	/** Now as HHmmss. */
	public static String getDateHMS() {
		return format("HHmmss", new Date());
	}

	/** yyyyMMdd plus days, as yyyyMMdd. */
	public static String addDate(String yyyyMMdd, int days) {
		try {
			Calendar cal = Calendar.getInstance();
			// Parsing is lenient by default, so an out-of-range day rolls into the next month
			// instead of failing.
			cal.setTime(new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(yyyyMMdd));
			cal.add(Calendar.DATE, days);
			return format("yyyyMMdd", cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			// Text that cannot be parsed is returned unchanged, with no days added.
			return yyyyMMdd;
		}
	}

	/**
	 * yyyyMM, yyyyMMdd, yyyyMMddHHmm or yyyyMMddHHmmss to yyyy-MM[-dd[ HH:mm[:ss]]]. Other text is
	 * returned as it is.
	 */
	public static String stringToFormatDate(String date) {
		if (date == null)
			return "";
		// Only the length is checked, not the digits. A 14-character text goes through case 14,
		// which formats its first 12 characters via case 12, which in turn formats its first 8 via
		// case 8. Any other length, such as 10, comes back unchanged.
		switch (date.length()) {
		case 6:
			return date.substring(0, 4) + "-" + date.substring(4, 6);
		case 8:
			return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
		case 12:
			return stringToFormatDate(date.substring(0, 8)) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
		case 14:
			return stringToFormatDate(date.substring(0, 12)) + ":" + date.substring(12, 14);
		default:
			return date;
		}
	}
}
