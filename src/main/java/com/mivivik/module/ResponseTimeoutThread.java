/*
 * Waits on a separate thread for the protocol to report a zero status, polling pollStatus
 * repeatedly until it returns 0, the timeout passes or stopWaiting is called. On timeout it
 * reports error code -32, polls once more and passes that status to notifyResult. A timeout of 0
 * means a default of 250 ms for SerProtocol and 5000 ms otherwise.
 */
package com.mivivik.module;

import android.os.SystemClock;

class ResponseTimeoutThread extends Thread {

    /**
     * Both flags are volatile because stopWaiting is called from another thread and the run loop
     * must see the change.
     */
    private volatile boolean running;
    private volatile boolean stopped;
    private long timeoutMs;
    private SerialReaderBase protocol;

    private static final String logTag = "";

    /**
     * Constructor
     *
     * @param protocol SerialReaderBase instance
     * @param timeoutMs
     */
    public ResponseTimeoutThread(SerialReaderBase protocol, long timeoutMs) {

        final String methodName = "SDResponseThread";

        LogUtil.log(3, false, logTag, methodName);

        if(protocol == null) {

            LogUtil.log(0, true, logTag, "protocol is null");

        }

        this.protocol = protocol;
        this.stopped = false;
        LogUtil.log(3, false, logTag, "setTimeout");

        if (timeoutMs == 0) {

            /* Set the default timeout value */
            LogUtil.log(3, false, logTag, "setTimeoutDefault");

            // With a null protocol the default is 5000 ms, but run returns at once anyway.
            if((this.protocol != null) && (this.protocol instanceof SerProtocol))
                this.timeoutMs = 250;
            else
                this.timeoutMs = 5000;

        } else {

            /* Set the specified timeout value */
            this.timeoutMs = timeoutMs;

        }

    }

    /**
     *  getTimeout
     *
     * @return timeoutMs long
     */
    public final long getTimeout() {

        LogUtil.log(3, false, logTag, "getTimeout");
        return this.timeoutMs;

    }

    /**
     *  stop waiting for the response
     *
     */
    public final void stopWaiting() {

        this.stopped = true;
        this.running = false;

    }

    /**
     *  run
     */
    @Override
    public void run() {

        String methodName = "SDResponseThread::run...";

        LogUtil.log(3, false, logTag, methodName);

        if(protocol == null)
        {
            LogUtil.log(0, true, logTag, "mProtocol is null");
            return;
        }

        methodName = "Enter SDResponseThread loop";
        LogUtil.log(3, false, logTag, methodName);

        // Only running is reset here, so a call to stopWaiting before start leaves stopped set and
        // the loop never polls.
        running = true;

        int result;
        boolean timedOut = false;
        long startTime = SystemClock.elapsedRealtime();

        while (running && !stopped) {

            result = protocol.pollStatus();

            if (result != 0) {

                long elapsedTime = SystemClock.elapsedRealtime() - startTime;

                // The timeout is only checked while the status is nonzero. A negative timeoutMs
                // therefore times out on the first nonzero status.
                if ((elapsedTime > timeoutMs)) {

                    protocol.reportError(Integer.toString(-32));
                    running = false;
                    timedOut = true;
                    break;

                }

            }
            else {

                running = false;
                break;

             }

        }

        // the status is polled and reported once more only after a timeout
        if (timedOut) {

            result = protocol.pollStatus();
            protocol.notifyResult(0, result);

        }

        methodName = "Escape SDResponseThread loop";
        LogUtil.log(3, false, logTag, methodName);

    }

}
