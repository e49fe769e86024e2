/*
 * Waits on its own thread for an inventory-stop reply by polling Protocol.GetState() until it
 * reads RFCmdMsg.NONE or the time limit passes. On timeout it stores ACCESS_TIMEOUT as the result
 * string but, unlike IndySettingResponseThread, leaves the state unchanged. Timeout selection and
 * cancel() work as they do there: 0 picks the 200 ms default, and cancel() clears a volatile flag
 * that the loop reads.
 */
package co.kr.belridex.mi.ser.protocol;

import android.os.SystemClock;

public class InventoryStopResponseThread extends Thread {
    private static final String TAG = InventoryStopResponseThread.class.getSimpleName(); //$NON-NLS-1$
    private static final boolean D = false;

    //Time Out 200ms 기본값 지정
    public final static long RESPONSE_TIME_LIMIT = 200;

    private Protocol mSerial = null;
    private long mTimeout = 0;
    private volatile boolean mIsLoop = false;

    public InventoryStopResponseThread(Protocol serial, long timeout) {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "InventoryStopResponseThread"); //$NON-NLS-1$
        if (serial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "serial is null"); //$NON-NLS-1$
        }

        mSerial = serial;
        // Negative values are kept, so the first check in run() times out at once.
        if (timeout == 0) {
            mTimeout = RESPONSE_TIME_LIMIT;
        } else {
            mTimeout = timeout;
        }
    }

    public void setTimeout(long timeout) {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "setTimeout"); //$NON-NLS-1$

        if (timeout == 0) {
            mTimeout = RESPONSE_TIME_LIMIT;
        } else {
            mTimeout = timeout;
        }

    }

    public void setTimeoutDefault() {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "setTimeoutDefault"); //$NON-NLS-1$
        mTimeout = RESPONSE_TIME_LIMIT;
    }

    /**
     * Ends the loop on its next pass without setting a result. Calling it before run() starts has
     * no effect, because run() sets the flag to true.
     */
    public void cancel() {
        mIsLoop = false;
    }

    public void run() {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "InventoryStopResponseThread::run..."); //$NON-NLS-1$

        if (mSerial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "mSerial is null"); //$NON-NLS-1$
            return;
        }

        mIsLoop = true;
        // Start of the wait, measured with elapsedRealtime, which wall-clock changes do not
        // affect.
        long timeout = SystemClock.elapsedRealtime();

        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "Enter InventoryStopResponseThread loop"); //$NON-NLS-1$
        while (mIsLoop) {
            int state = mSerial.GetState();
            if (state == Consts.RFCmdMsg.NONE) {
                //InventoryStop의 응답이 들어 왔을 경우
                mIsLoop = false;
                break;
            }

            //시간 체크를 위해 FW내부시간을 사용하지 않고 SystemClock을 사용
            if (SystemClock.elapsedRealtime() - timeout > mTimeout) {
                //TIME OUT 강제 지정
                mSerial.setResultString(Integer.toString(Consts.RFCommonResult.ACCESS_TIMEOUT));
                // Timed out: the result becomes "-32", while the state stays whatever GetState()
                // last returned.
                mIsLoop = false;
                break;
            }
        }
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "Escape InventoryStopResponseThread loop"); //$NON-NLS-1$
    }
}
