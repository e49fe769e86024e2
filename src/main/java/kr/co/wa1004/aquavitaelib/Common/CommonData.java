/*
 * Static helpers shared across the library. They get the application Context, format the current
 * time, read an asset file into bytes, create Native instances, and convert between hex strings
 * and byte arrays. None of the helpers keep state between calls except mStrWorkDate, which nothing
 * in this class reads or writes.
 */
package kr.co.wa1004.aquavitaelib.Common;

import android.content.Context;

import com.example.nativetest.Native;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.co.wa1004.aquavitaelib.ApplicationAquaVitaeLib;

public class CommonData {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // User define Local Variable
    private static String mStrWorkDate;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // User define Function
    public synchronized static Context GetContext() {
        return ApplicationAquaVitaeLib.getContext();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public static String GetStrDateTimeCurrent( String strFormat ) {
        // The pattern uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException to the caller.
        SimpleDateFormat sdfNow = new SimpleDateFormat(strFormat);
        String time = sdfNow.format(Calendar.getInstance().getTime());
        return time;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////
    //Asset의 파일을 byte 배열로 변환.
    public static byte[] GetArrayAsset( String strFileName) {
        // With no Context available there is no asset manager, so null is returned.
        if( null == GetContext() ) {
            return null;
        }

        try {
            InputStream is = GetContext().getResources().getAssets().open(strFileName);
            // available() only sizes the output buffer; the loop reads until end of stream, so a
            // low estimate still yields the whole file.
            int size = is.available();

            ByteArrayOutputStream bos = new ByteArrayOutputStream(size);
            byte[] buffer = new byte[8192];
            int nRead;
            while ((nRead = is.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, nRead);
            }
            is.close();

            return bos.toByteArray();
        } catch (Exception ex) {
            // Any failure is logged under "EC0202" and the method falls through to return null.
            CommonLog.SetFileLog("EC0202", ex); //Exception Asset파일 읽기 루틴
        }

        return null;
    }

    public static Native GetNative() {
        // Each call makes a new instance; the library load in Native's static block still runs
        // only once.
        return new Native();
    };

    /**
     * Each pair of characters becomes one byte, so "0A1F" gives {0x0A, 0x1F}. A string of odd
     * length throws StringIndexOutOfBoundsException on the last pair, and a non-hex character
     * reads as -1 and produces a wrong byte.
     */
    public static byte[] GetArrayHexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static String GetStrByteArrayToHexString( byte [] bytes) {
        StringBuilder sb = new StringBuilder();
        for(byte b : bytes) {
            // Masking with 0xff keeps negative bytes unsigned, so -1 prints as "FF"; the output is
            // uppercase, two characters per byte.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
