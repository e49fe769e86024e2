/*
 * Static helpers for formatting digit-only date, time and registration-number strings with
 * separators, converting dp and sp to pixels, turning bytes into hex or text, reading a whole
 * stream into memory, and appending bytes into a fixed buffer. No method keeps state between
 * calls. The two SetByteArray methods advance the caller's IntObj counter instead, so repeated
 * calls with the same counter fill one buffer in order. The decoding and buffer helpers log
 * failures through CommonLog.SetFileLog with a code and return an empty string or false rather
 * than throwing.
 */
package com.ixtetec.kftc.Common;

import android.content.Context;

import com.ixtetec.kftc.Data.IntObj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonUtil
{
	// 현재일시 조회
	public static String		GetStrDateTimeCurrent(String strFormat)
	{
		// Current Date Time
		Calendar calendar = Calendar.getInstance();
		java.util.Date	klDate = calendar.getTime();
		// Pattern letters follow SimpleDateFormat, for example "yyyyMMddHHmmss", and use the
		// device's default time zone; an invalid pattern throws IllegalArgumentException.
		SimpleDateFormat date = new SimpleDateFormat(strFormat);
		return date.format(klDate);
	}

	// 년월일 Format, Dash 삽입
	public static String		GetStrDateFormat(String strDate)
	{
		// Only an input of exactly 8 characters is split 4-2-2, so "12345678" becomes
		// "1234-56-78"; any other length, or null, is returned unchanged.
		if (strDate != null && strDate.length() == 8)
		{
			return String.format("%s-%s-%s", strDate.substring(0, 4), strDate.substring(4, 6), strDate.substring(6, 8));
		}
		return strDate;
	}

	// 년월일시분초 Format, Dash 삽입
	public static String		GetStrDateTimeFormat(String strDate)
	{
		// Only exactly 14 characters are split 4-2-2 2:2:2, so "12345678901234" gives "1234-56-78
		// 90:12:34"; anything else is returned as given.
		if (strDate != null && strDate.length() == 14)
		{
			return String.format("%s-%s-%s %s:%s:%s", strDate.substring(0, 4), strDate.substring(4, 6), strDate.substring(6, 8), strDate.substring(8, 10), strDate.substring(10, 12), strDate.substring(12, 14));
		}
		return strDate;
	}

	// 사업자번호 Format, Dash 삽입
	public static String		GetStrCorpNoFormat(String strCorNo)
	{
		if (strCorNo == null)
		{
			return "";
		}
		// Spaces and dashes are removed first, so "123-45-67890" and "123 45 67890" both give
		// "123-45-67890"; if the stripped length is not 10, the stripped string is returned.
		strCorNo = strCorNo.replaceAll(" ", "").replaceAll("-", "");
		if (strCorNo != null && strCorNo.length() == 10)
		{
			return String.format("%s-%s-%s", strCorNo.substring(0, 3), strCorNo.substring(3, 5), strCorNo.substring(5, 10));
		}
		return strCorNo;
	}

	// Date Format : yyyy-MM-dd 24:mm:ss
	public static String SetStrDateTimeFormat(String _date)
	{
		// Unlike GetStrDateTimeFormat, the input is trimmed, must not be null, and any length of
		// 14 or more is accepted, with characters past the 14th dropped.
		_date = _date.trim();

		String temp = "";

		if (_date.length() >= 14)
		{
			temp += _date.substring(0, 4);
			temp += "-";
			temp += _date.substring(4, 6);
			temp += "-";
			temp += _date.substring(6, 8);
			temp += " ";
			temp += _date.substring(8, 10);
			temp += ":";
			temp += _date.substring(10, 12);
			temp += ":";
			temp += _date.substring(12, 14);

			return temp;
		}
		else
		{
			return _date;
		}
	}

	// Date Format : yyyy-MM-dd
	public static String SetStrDateFormat(String _date)
	{
		// The input is trimmed and must not be null; 8 or more characters are split 4-2-2 and the
		// rest is dropped, while shorter input is returned trimmed.
		_date = _date.trim();

		String temp = "";

		if (_date.length() >= 8)
		{
			temp += _date.substring(0, 4);
			temp += "-";
			temp += _date.substring(4, 6);
			temp += "-";
			temp += _date.substring(6, 8);

			return temp;
		}
		else
		{
			return _date;
		}
	}

	// Time Format : 24:mm:ss
	public static String SetStrTimeFormat(String _time)
	{
		String temp = "";
		// Six or more characters after trimming become "HH:mm:ss" from the first six, so "123456"
		// gives "12:34:56".
		_time = _time.trim();

		if (_time.length() >= 6)
		{
			temp += _time.substring(0, 2);
			temp += ":";
			temp += _time.substring(2, 4);
			temp += ":";
			temp += _time.substring(4, 6);

			return temp;
		}
		else
		{
			return _time;
		}
	}

	// 반응형 Layout을 위한 Pixcel 변환
	public static int dp2px(Context context, float dp)
	{
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	// 반응형 Layout을 위한 Pixcel 변환
	public static int sp2px(Context context, float sp)
	{
		// scaledDensity includes the user's font-size setting, so the same sp value can give
		// different pixel counts on one device.
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	public static String ByteToHexString(byte b)
	{
		String str = "";

		// toHexString sign-extends the byte, so a negative byte gives eight digits (-128 gives
		// "ffffff80") and only the last two are kept; values 0 to 15 give one digit and get a
		// leading zero (5 gives "05").
		str = Integer.toHexString(b);

		if (str.length() == 1)
			str = "0" + str;

		if (str.length() > 2)
			str = str.substring(6, 8);

		return str;
	}

	public static String EBCDICtoASCII(byte[] ebcdic)
	{
		try {
			ebcdic.toString();
			// The bytes are copied unchanged and then decoded as KSC5601 text; a null array or an
			// unsupported charset ends in the catch, which logs "EC0607" and returns "".
			InputStream input = new ByteArrayInputStream(ebcdic);
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			int c;
			while ((c = input.read()) != -1) {
				output.write((char) c);
			}

			input.close();
			output.close();

			return output.toString("KSC5601");
		}
		catch (Exception ex){
			CommonLog.SetFileLog("EC0607", ex);
		}
		return "";
	}

	public static byte[] StreamToByteArray(InputStream is) throws IOException
	{
		// Reads in 1024-byte chunks until read returns -1, so the result holds every remaining
		// byte of the stream.
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream byteOS = new ByteArrayOutputStream();

		while(true)
		{
			int readcnt = is.read(buffer);
			if(readcnt == -1)
			{
				break;
			}
			byteOS.write(buffer, 0, readcnt);
		}
		// This closes the caller's stream, so callers must not read from it afterwards.
		is.close();
		byteOS.flush();
		byteOS.close();

		return byteOS.toByteArray();
	}


	public static boolean SetByteArray(byte InputByte, IntObj mTotalLengh, Object sTargetBuffer)
	{
		try
		{
			// The byte goes at the current offset and the offset then moves by one. A target that
			// is not a byte[], or an offset past the end, is caught, logged and returns false with
			// the offset unchanged.
			byte[] buff = (byte[])sTargetBuffer;
			buff[mTotalLengh.mValue] = InputByte;
			mTotalLengh.mValue += 1;

			return true;
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0615", ex);
		}
		return false;
	}

	public static boolean SetByteArray(byte[] InputByteArray, IntObj mTotalLengh, Object sTargetBuffer)
	{
		try
		{
			byte[] buff = (byte[])sTargetBuffer;
			// With offset 4 and a 3-byte input, indices 4 to 6 are filled and the offset becomes
			// 7. If the input does not fit, arraycopy throws before copying, so the buffer and
			// offset stay as they were and false is returned.
			System.arraycopy(InputByteArray, 0, buff, mTotalLengh.mValue, InputByteArray.length);
			mTotalLengh.mValue += InputByteArray.length;

			return true;
		}
		catch(Exception ex)
		{
			CommonLog.SetFileLog("EC0616", ex);
		}
		return false;
	}
}
