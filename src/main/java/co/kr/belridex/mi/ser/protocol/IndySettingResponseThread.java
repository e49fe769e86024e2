/*
 * Waits on its own thread for a pending setting command to finish by polling Protocol.GetState()
 * until it reads RFCmdMsg.NONE. The wait is timed with SystemClock.elapsedRealtime(). If the limit
 * passes first, the result string is set to ACCESS_TIMEOUT and the state is forced back to NONE,
 * so the caller sees either a reply or "-32". The timeout is chosen through the constructor or the
 * setters, and cancel() stops the loop from another thread without touching the result or the
 * state.
 */
package co.kr.belridex.mi.ser.protocol;

import android.os.SystemClock;

public class IndySettingResponseThread extends Thread {
    private static final String TAG = IndySettingResponseThread.class.getSimpleName(); //$NON-NLS-1$
    private static final boolean D = false;

    //Time Out 200ms 기본값 지정
    protected final static long RESPONSE_TIME_LIMIT = 200;

    private Protocol mSerial = null;
    private long mTimeout = 0;
    /**
     * volatile so that a cancel() from another thread is seen by the polling loop.
     */
    private volatile boolean mIsLoop = false;

    public IndySettingResponseThread(Protocol serial, long timeout) {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "IndySettingResponseThread"); //$NON-NLS-1$
        if (serial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "serial is null"); //$NON-NLS-1$
        }

        // A null serial is only logged and is still stored; run() then returns at once without
        // polling.
        mSerial = serial;
        // 0 selects the 200 ms default. Any other value is taken as given, and a negative one
        // times out on the first check in run().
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

    public void cancel() {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "cancel"); //$NON-NLS-1$
        mIsLoop = false;
    }

    public void run() {
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "IndySettingResponseThread::run..."); //$NON-NLS-1$

        if (mSerial == null) {
            LogUtil.log(LogUtil.LV_E, true, TAG, "mSerial is null"); //$NON-NLS-1$
            return;
        }

        mIsLoop = true;
        // Start of the wait. elapsedRealtime keeps counting through deep sleep and is not changed
        // by wall-clock adjustments.
        long timeout = SystemClock.elapsedRealtime();

        boolean bError = false;
        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "Enter IndySettingResponseThread loop"); //$NON-NLS-1$
        // Polls without sleeping between reads. A cancel() made before run() begins has no effect,
        // because the flag was just set to true.
        while (mIsLoop) {
            int state = mSerial.GetState();
            if (state == Consts.RFCmdMsg.NONE) {
                //설정 응답이 들어 왔을 경우
                mIsLoop = false;
                break;
            }

            //시간 체크를 위해 FW내부시간을 사용하지 않고 SystemClock을 사용
            if(SystemClock.elapsedRealtime() - timeout > mTimeout) {
                //TIME OUT 강제 지정
                mSerial.setResultString(Integer.toString(Consts.RFCommonResult.ACCESS_TIMEOUT));

                // Reached only once more than mTimeout ms have passed. For example, with the 200
                // ms default, a state that is still not NONE at 201 ms ends the wait with result
                // "-32".
                mIsLoop = false;
                bError = true;
                break;
            }
        }

        // Runs only on timeout: it forces the state to NONE, passing the current state as the
        // second argument, so the state reads NONE after a timeout just as it does after a reply.
        if (bError) {
            mSerial.SetState(Consts.RFCmdMsg.NONE, mSerial.GetState());
        }

        LogUtil.log(LogUtil.LV_D, LogUtil.BT, TAG, "Escape IndySettingResponseThread loop"); //$NON-NLS-1$
    }
}
