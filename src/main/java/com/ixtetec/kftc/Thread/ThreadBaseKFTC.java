/*
 * Adds one or two KFTC info objects to ThreadBase; the one-object constructor leaves
 * mInfoBaseKFTC1 null, and the two-object form serves exchanges that need a second record.
 */
package com.ixtetec.kftc.Thread;

import android.os.Handler;

import com.ixtetec.kftc.Data.InfoBaseKFTC;

public class ThreadBaseKFTC extends ThreadBase {

	protected InfoBaseKFTC mInfoBaseKFTC0;
	protected InfoBaseKFTC mInfoBaseKFTC1;

	public ThreadBaseKFTC(InfoBaseKFTC _infoBaseKFTC0, Handler _Handler) {
		super(_Handler);
		mInfoBaseKFTC0 = _infoBaseKFTC0;
	}

	public ThreadBaseKFTC(InfoBaseKFTC _infoBaseKFTC0, InfoBaseKFTC _infoBaseKFTC1, Handler _Handler) {
		super(_Handler);
		mInfoBaseKFTC0 = _infoBaseKFTC0;
		mInfoBaseKFTC1 = _infoBaseKFTC1;
	}
}
