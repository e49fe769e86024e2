/*
 * Runs on its own thread and calls the reader's pollStatus until it returns zero, giving up after
 * a fixed 4.5 seconds. On timeout it only reports error -32 through reportError. Unlike the
 * setting thread, it never calls notifyResult. cancel clears the volatile flags, so the loop stops
 * at its next check from any thread.
 */
package com.mivivik.module;

import android.os.SystemClock;

class InventoryStopResponseThread extends Thread
{
	private static final String TAG = "c";

	private SerialReaderBase mSerial;
	private long mTimeout;
	private volatile boolean mRunning;
	private volatile boolean mCancel;

	public InventoryStopResponseThread(SerialReaderBase serial) {
		super();
		LogUtil.log(3, false,TAG, "InventoryStopResponseThread");

		if (serial == null
		) {

			LogUtil.log(0, true,TAG, "serial is null");
		}

		mSerial = serial;
		mCancel = false;

		LogUtil.log(3, false,TAG, "setTimeout");

		mTimeout = 4500; // 4.5 seconds
	}

	public final long getTimeout() {

		LogUtil.log(3, false,TAG, "getTimeout");
		return mTimeout;
	}

	public final void cancel() {

		mCancel = true;
		mRunning = false;
	}

	public void run () {

		LogUtil.log(3, false,TAG, "InventoryStopResponseThread::run...");

		if (mSerial == null
		) {

			LogUtil.log(0, true,TAG, "mSerial is null");
			return;
		}

		LogUtil.log(3, false,TAG, "Enter InventoryStopResponseThread loop");

		// A cancel made before run keeps mCancel true, so the loop body never runs.
		mRunning = true;

		long startTime = SystemClock.elapsedRealtime();

		while (mRunning
				&& !mCancel
		) {

			if ( mSerial.pollStatus() == 0
			) {

				mRunning = false;
			}
			else {

				// Example: a start at 10,000 ms and a non-zero status at 14,501 ms exceed 4500 ms
				// and end the wait.
				if ( (SystemClock.elapsedRealtime() - startTime) > mTimeout
				) {

					mSerial.reportError( Integer.toString( -32 ) );
					mRunning = false;
				}
			}
		}

		LogUtil.log(3, false,TAG, "Escape InventoryStopResponseThread loop");
	}

}
