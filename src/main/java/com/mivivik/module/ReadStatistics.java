/*
 * Collects read counts, error codes, tag data and a stopwatch for one read operation.
 * resetDefaults zeroes every counter and code, clears the tag data and restarts the stopwatch, and
 * the constructor calls it once. Callers update fields through the inc methods and setters. They
 * then use isWatchElapsed to test a time limit and isIdle to test whether any access or error was
 * recorded. No field is locked.
 */
package com.mivivik.module;

import android.os.SystemClock;

class ReadStatistics {

	private static final String TAG = "g";
	/**
	 * Holds milliseconds from SystemClock.elapsedRealtime, which counts through deep sleep and
	 * ignores wall-clock changes.
	 */
	private long watchStartTime;
	private int totalReadCount;
	private int tagErrorCode;
	private int proErrorCode;
	/**
	 * Acts as a 0 or 1 flag, not a count.
	 */
	private int backScatteredError;
	private int successfulAccessPackets;
	private String tagData;

	protected ReadStatistics() {

		LogUtil.log(3, false, TAG, "Operations");
		resetDefaults();
	}

	protected final void resetDefaults() {

		LogUtil.log(3, false, TAG, "setDefault");
		this.totalReadCount = 0;
		this.tagErrorCode = 0;
		this.proErrorCode = 0;
		this.successfulAccessPackets = 0;
		this.backScatteredError = 0;
		this.tagData = null;

		LogUtil.log(3, false, TAG, "watchStart");
		// The stopwatch restarts only here, so each reset begins a new timing window.
		this.watchStartTime = SystemClock.elapsedRealtime();
	}

	protected final int getTotalReadCount() {

		LogUtil.log(3, false, TAG, "getTotalReadCount");
		return this.totalReadCount;
	}

	protected final int getTagErrorCode() {

		LogUtil.log(3, false, TAG, "getTagErrorCode");
		return this.tagErrorCode;
	}

	protected final int getProErrorCode() {

		LogUtil.log(3, false, TAG, "getProErrorCode");
		return this.proErrorCode;
	}

	protected final int getBackScatteredError() {

		LogUtil.log(3, false, TAG, "getBackScatteredError");
		return this.backScatteredError;
	}

	protected final int getSuccessfulAccessPackets() {

		LogUtil.log(3, false, TAG, "getSuccesfulAccessPackets");
		return this.successfulAccessPackets;
	}

	protected final String getTagData() {

		LogUtil.log(3, false, TAG, "getTagData");
		return this.tagData;
	}

	protected final void setTagErrorCode(int target) {

		LogUtil.log(3, false, TAG, "setTagErrorCode");
		this.tagErrorCode = target;
	}

	protected final void setProErrorCode(int target) {

		LogUtil.log(3, false, TAG, "setProErrorCode");
		this.proErrorCode = target;
	}

	/**
	 * Repeated calls leave the flag at 1, and only resetDefaults clears it.
	 */
	protected final void setBackScatteredError() {

		LogUtil.log(3, false, TAG, "setBackScatteredError");
		this.backScatteredError = 1;
	}

	protected final void setTagData(String target) {

		LogUtil.log(3, false, TAG, "setTagData");
		this.tagData = target;
	}

	protected final void incTotalReadCount() {

		LogUtil.log(3, false, TAG, "incTotalReadCount");
		this.totalReadCount += 1;
	}

	protected final void incSuccessfulAccessPackets() {

		LogUtil.log(3, false, TAG, "incSuccesfulAccessPackets");
		this.successfulAccessPackets += 1;
	}

	/**
	 * A timeout of zero or less means no limit, and the method returns false. Example: a start at
	 * 10,000 ms with timeout 3000 gives true at 13,001 ms but false at exactly 13,000 ms.
	 */
	protected final boolean isWatchElapsed(int timeout) {

		LogUtil.log(3, false, TAG, "watchElapsed");

		if (timeout > 0
		) {

			LogUtil.log(3, false, TAG, "watchElapsed");

			long now = SystemClock.elapsedRealtime();
			long lapTime = now - watchStartTime;

			if (lapTime > timeout
			) {
				return true;
			}
		}

		return false;
	}

	/**
	 * totalReadCount and tagData are not checked, so reads counted with no access packets or
	 * errors still count as idle.
	 */
	protected final boolean isIdle() {

		LogUtil.log(3, false, TAG, "nothingHappened");

		return this.successfulAccessPackets == 0
				&& this.tagErrorCode == 0
				&& this.proErrorCode == 0
				&& this.backScatteredError == 0;
	}

}
