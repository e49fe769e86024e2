/*
 * Waits in a busy loop for a BTProtocol to return to state 0, giving up after a 15000 ms timeout.
 * On timeout it stores "-32" as the result string and calls updateState with 0 and the current
 * state. Another thread can end the wait early through stopWaiting, which leaves no result; the
 * volatile flags carry that signal across threads.
 */
package com.mivivik.module.phychips;

import android.os.SystemClock;

class SDResponseThread extends Thread {
    private static final String TAG = "c";
    private BTProtocol mProtocol;
    private long timeout;
    private volatile boolean waiting;
    private volatile boolean stopped;

    public SDResponseThread(BTProtocol btProtocol) {
        LogUtil.log(3, true, TAG, "SDResponseThread");

        if (btProtocol == null) {
            LogUtil.log(0, true, TAG, "protocol is null");
        }

        mProtocol = btProtocol;
        stopped = false;
        LogUtil.log(3, true, TAG, "setTimeout");
        LogUtil.log(3, true, TAG, "setTimeoutDefault");
        // Milliseconds, compared with SystemClock.elapsedRealtime differences.
        timeout = 15000L;
    }

    public final long getTimeout() {
        LogUtil.log(3, true, TAG, "getTimeout");
        return timeout;
    }

    public final void stopWaiting() {
        stopped = true;
        waiting = false;
    }

    @Override
    public void run() {
        LogUtil.log(3, true, TAG, "SDResponseThread::run...");

        if (mProtocol == null) {
            LogUtil.log(0, true, TAG, "mProtocol is null");
            return;
        }

        LogUtil.log(3, true, TAG, "Enter SDResponseThread loop");
        boolean bTimeout = false;
        waiting = true;

        long startTick = SystemClock.elapsedRealtime();
        // There is no sleep, so the loop spins continuously. State 0 is checked before the
        // deadline, so reaching 0 wins over a timeout on the same pass.
        while (waiting && !stopped) {
            // once the protocol state is back to 0, stop waiting.
            if (mProtocol.getState() == 0) {
                waiting = false;
                break;
            }

            // Strictly greater: with startTick 1000, elapsed 16000 keeps waiting and 16001 times
            // out.
            if (SystemClock.elapsedRealtime() - startTick > timeout) {
                mProtocol.setResultString(Integer.toString(-32));
                waiting = false;
                bTimeout = true;
                break;
            }
        }

        if (bTimeout) {
            mProtocol.updateState(0, mProtocol.getState());
        }
        LogUtil.log(3, true, TAG, "Escape SDResponseThread loop");
    }
}
