/*
 * Switches the touch panel between its default mode and a rain mode through a native call, logs
 * the mode with the native result, and returns that result.
 */
package com.mivivik.system.hardware;

import android.util.Log;

public class TouchController {
    private static final String TAG = "TouchController";
    public static final int TOUCH_TYPE_DEFAULT = 0;
    public static final int TOUCH_TYPE_RAIN = 1;

    /**
     * Declared native with no Java body, so calling it before an implementation is linked throws
     * UnsatisfiedLinkError.
     */
    private static native int native_ctrl_touch(int reciprocal);
    public static int setTouchMode(int mode) {
        int result = -1;
        switch (mode) {
            case TOUCH_TYPE_RAIN: /* 1 */
                result = native_ctrl_touch(TOUCH_TYPE_RAIN);
                break;
            // Any mode other than 1, including unknown values, selects the default mode (0).
            default:
                result = native_ctrl_touch(TOUCH_TYPE_DEFAULT);
                break;
        }
        Log.d(TAG, "setTouchMode : " + mode + " result : " + result);
        // The -1 set at the start is always overwritten, so the value returned is whatever the
        // native call reports.
        return result;
    }
}
