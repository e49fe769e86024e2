/*
 * Sends package logging to Android's Log at one of four levels and, when file output is enabled,
 * appends the same message to a text file on external storage. Each caller passes an enable flag,
 * often one of the false constants declared here, and nothing happens when that flag is false.
 * File output is fixed at class load as the OR of every flag, all of which are false, so only the
 * logcat path runs.
 */
package co.kr.belridex.mi.ser.protocol;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

class LogUtil  {
    private static final String TAG = LogUtil.class.getSimpleName();

    /**
     * Levels 0 to 3 select Log.e, Log.w, Log.i or Log.d; any other number prints nothing to
     * logcat.
     */
    protected static final int LV_E = 0;
    protected static final int LV_W = 1;
    protected static final int LV_I = 2;
    protected static final int LV_D = 3;

    /**
     * Switches that callers hand to log() as bEnable; each one is false, so calls that pass them
     * produce no output.
     */
    protected static final boolean BT = false;
    protected static final boolean FT = false;

    protected static final boolean AT = false;
    protected static final boolean MC = false;
    protected static final boolean MV = false;
    protected static final boolean R = false;
    protected static final boolean SER = false;
    protected static final boolean SET = false;

    protected static final boolean SP = false;
    protected static final boolean SH = false;
    protected static final boolean S = false;
    protected static final boolean BC = false;
    protected static final boolean SRT = false;
    protected static final boolean INVSRT = false;
    protected static final boolean SDRT = false;
    protected static final boolean O = false;
    protected static final boolean ISRT = false;
    protected static final boolean U = false;
    protected static final boolean FW = false;

    /**
     * True if any flag is true. With every flag false this is false, and because the flags are
     * constants, turning file output on means changing one of them.
     */
    private static boolean mIsWriteToFile = BT | FT |
            AT | MC | MV | R | SER | SET | SP | SH | S | BC | SRT | INVSRT | SDRT | O | ISRT | U | FW;

    /**
     * Both paths are appended to the external storage root, giving root + "/idro/mi" +
     * "/IDRO900MiLog.txt".
     */
    private static String mLogDir = "/idro/mi";
    private static String mLogFileName = "/IDRO900MiLog.txt";

    public static void log(int logLvl, boolean bEnable, String tag, String msg) {
        if (bEnable) {
            switch(logLvl) {
                case LV_E:
                    Log.e(tag, msg);
                    break;
                case LV_W:
                    Log.w(tag, msg);
                    break;
                case LV_I:
                    Log.i(tag, msg);
                    break;
                case LV_D:
                    Log.d(tag, msg);
                    break;
            }

            // Runs after the logcat output. An unmatched level leaves str empty and produces
            // "[tag][] msg".
            if (mIsWriteToFile) {
                String str = "";

                switch(logLvl) {
                    case LV_E:
                        str = "E";
                        break;
                    case LV_W:
                        str = "W";
                        break;
                    case LV_I:
                        str = "I";
                        break;
                    case LV_D:
                        str = "D";
                        break;
                }

                // For example, log(LV_W, true, "Tag", "hi") builds "[Tag][W] hi".
                final String writeLog = "[" + tag + "][" + str + "] " + msg;

                writeToFile(writeLog);
            }
        }
    }

    /**
     * Opens the file in append mode on every call, writes one line prefixed with Date.toString()
     * and " : ", then flushes and closes it, so no file handle is held between calls.
     */
    private static void writeToFile(String log) {
        try {
            String path = Environment.getExternalStorageDirectory().getPath();

            File dir = new File (path + mLogDir);

            // If mkdirs() fails, opening the file throws and the catch below handles it.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String logfileName = mLogFileName;

            File file = new File(dir, logfileName);

            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, true), 8192));

            Date date = new Date();

            writer.println(date.toString() + " : " + log);

            writer.flush();
            writer.close();
        } catch (Exception ex) {
            // Any failure is reported at error level with logging forced on, instead of being
            // thrown to the caller.
            log(LV_E, true, TAG, "Exception = " + ex.toString());
        }
    }
}
