/*
 * Runs on its own thread and calls the reader's pollStatus until it returns zero or a time limit
 * passes. The constructor sets the limit from the reader's class: 250 ms for a SerProtocol and
 * 5000 ms otherwise, including when the reader is null. On timeout it reports error -32 through
 * reportError and then passes a fresh status to notifyResult. A normal finish reports nothing.
 * cancel can be called from another thread, and the loop flags are volatile so the loop sees it.
 */
package com.mivivik.module;

import android.os.SystemClock;

class IndySettingResponseThread extends Thread
{
	private static final String TAG = "b";

	private SerialReaderBase mSerial;
	private long mTimeout;
	private volatile boolean mRunning;
	private volatile boolean mCancel;

	public IndySettingResponseThread(SerialReaderBase serial) {
		super();
		LogUtil.log(3, false,TAG, "IndySettingResponseThread");

		if (serial == null
		) {

			LogUtil.log(0, true,TAG, "serial is null");
		}

		mSerial = serial;
		mCancel = false;

		LogUtil.log(3, false,TAG, "setTimeout");

		LogUtil.log(3, false,TAG, "setTimeoutDefault");
		if (mSerial == null
				|| !(mSerial instanceof SerProtocol)
		) {

			mTimeout = 5000; // 5 seconds
		}
		else {

			mTimeout = 250; // 0.25 seconds
		}
	}

	public final long getTimeout() {

		LogUtil.log(3, false,TAG, "getTimeout");
		return mTimeout;
	}

	public final void cancel() {

		LogUtil.log(3, false,TAG, "cancel");
		mCancel = true;
		mRunning = false;
	}

	public void run () {

		LogUtil.log(3, false,TAG, "IndySettingResponseThread::run...");

		if (mSerial == null
		) {

			LogUtil.log(0, true,TAG, "mSerial is null");
			return;
		}

		LogUtil.log(3, false,TAG, "Enter IndySettingResponseThread loop");

		// mRunning is set only here, but mCancel stays true, so a cancel before start still ends
		// the loop at once.
		mRunning = true;

		long startTime = SystemClock.elapsedRealtime();
		boolean timedOut = false;

		while (mRunning && !mCancel
		) {
			if ( mSerial.pollStatus() != 0
			) {

				// Example: with a 250 ms limit, a non-zero status seen 251 ms after start ends the
				// wait.
				if ((SystemClock.elapsedRealtime() - startTime) > mTimeout
				) {

					mSerial.reportError( Integer.toString( -32 ) );
					mRunning = false;
					timedOut = true;
				}
			}
			else {

				mRunning = false;
			}
		}

		// the result is only reported after a timeout
		if ( timedOut
		) {

			// The status is polled again after the loop, so it may differ from the value that
			// caused the timeout.
			mSerial.notifyResult( 0, mSerial.pollStatus() );
		}

		LogUtil.log(3, false,TAG, "Escape IndySettingResponseThread loop");
	}

}
