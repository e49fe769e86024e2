/*
 * Keeps the counters for one operation (tag reads, successful access packets and two error codes)
 * together with a stopwatch in milliseconds. Default zeroes every counter and restarts the
 * stopwatch, and the constructor calls it, so a new or reset instance starts timing at once.
 * WatchElapsed then measures time against that start for timeouts, and NothingHappened reports
 * whether any access or error was recorded.
 */
package co.kr.belridex.mi.ser.protocol;

import android.os.SystemClock;

class Operations {
	private static final String TAG = Operations.class.getSimpleName();
	private static final boolean D = false;

	private static final int DEFAULT_VALUE = 0;
	private int mTotalReadCounts;				// Indicates no of tags read.
	private int mTagErrorCode;
	private int mProtErrorCode;
	private int mSuccesfulAccessPackets;

	private long mStart_tick;

	protected Operations() {
		Default();
	}

	protected void Default() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "Default");
		mTotalReadCounts = DEFAULT_VALUE;
		mTagErrorCode = DEFAULT_VALUE;
		mProtErrorCode = DEFAULT_VALUE;
		mSuccesfulAccessPackets = DEFAULT_VALUE;

		WatchStart();
	}

	protected int getTotalReadCount() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getTotalReadCount");
		return mTotalReadCounts;
	}

	protected int getTagErrorCode() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getTagErrorCode");
		return mTagErrorCode;
	}

	protected int getProErrorCode() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getProErrorCode");
		return mProtErrorCode;
	}

	protected int getSuccesfulAccessPackets() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getSuccesfulAccessPackets");
		return mSuccesfulAccessPackets;
	}

	protected void setTotalReadCount(int TotalReadCount) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setTotalReadCount");
		mTotalReadCounts = TotalReadCount;
	}

	protected void setTagErrorCode(int errorCode) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setTagErrorCode");
		mTagErrorCode = errorCode;
	}

	protected void setProErrorCode(int errorCode) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setProErrorCode");
		mProtErrorCode = errorCode;
	}

	protected void setSuccesfulAccessPackets(int succesfulAccessCount) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setSuccesfulAccessPackets");
		mSuccesfulAccessPackets = succesfulAccessCount;
	}

	protected void incTotalReadCount() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "incTotalReadCount");
		mTotalReadCounts++;
	}

	protected void incSuccesfulAccessPackets() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "incSuccesfulAccessPackets");
		mSuccesfulAccessPackets++;
	}

	/**
	 * elapsedRealtime gives monotonic milliseconds since boot, so changes to the wall clock do not
	 * disturb the timing.
	 */
	protected void WatchStart() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "WatchStart");
		mStart_tick = SystemClock.elapsedRealtime();
	}

	protected long WatchElapsed() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "WatchElapsed");
		return (SystemClock.elapsedRealtime() - mStart_tick);
	}

	/**
	 * Returns true only after more than interval milliseconds have passed since the last
	 * WatchStart. With interval 3000, 3001 ms gives true and 3000 gives false, and an interval of
	 * 0 or less never times out.
	 */
	protected boolean WatchElapsed(int interval, boolean errno) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "WatchElapsed");
		return interval > 0 && (WatchElapsed() > interval);
	}

	/**
	 * mTotalReadCounts is not part of this test, so tag reads with no access packets and no errors
	 * still count as nothing happening.
	 */
	protected boolean NothingHappened() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "NothingHappened");
		return (mSuccesfulAccessPackets == 0 && mTagErrorCode == 0 && mProtErrorCode == 0);
	}
}
