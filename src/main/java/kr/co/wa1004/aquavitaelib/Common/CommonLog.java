/*
 * Formats each error trace as a code or label, a space and a detail, and writes it to logcat at
 * debug level under the tag AQUAVITAELIB. Both two-argument overloads build that string and pass
 * it to the synchronized one-argument method, which returns false in every case.
 */
package kr.co.wa1004.aquavitaelib.Common;

import android.util.Log;

public class CommonLog
{
    private static String mStrFileName = "AquaVitae";
    private static boolean mIsBroadcast = false;

    /**
     * A null exception, or one with no localized message, leaves the detail empty, so EC0400 with
     * null is logged as EC0400 followed by a space.
     */
    public static boolean SetFileLog(final String strError, final Exception ex)
    {
        String strException = "";
        if(ex != null && ex.getLocalizedMessage() != null)
            strException = ex.getLocalizedMessage().toString();
        String strTrace = strError + " " + strException;

        return SetFileLog(strTrace);
    }

    public static boolean SetFileLog(final String strError, final String strInfo)
    {
        String strTrace = strError + " " + strInfo;

        return SetFileLog(strTrace);
    }

    public static synchronized boolean SetFileLog(final String strTrace)
    {
        try
        {
            Log.d("AQUAVITAELIB", strTrace);
        }
        catch (Exception ex)
        {
            if(ex != null && ex.getLocalizedMessage() != null)
                Log.d("AQUAVITAELIB", ex.getLocalizedMessage().toString());
        }

        return false;
    }
}
