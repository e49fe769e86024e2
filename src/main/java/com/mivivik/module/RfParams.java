/*
 * Holds mutable radio parameters behind plain getters and setters, with no range checks, logging
 * or locking. The constructor runs reset. reset puts -1 in antenna, session, Q value, target flag,
 * search mode and dwell time. It also sets startQ to 1, maxRetries to 3 and enabled to false.
 */
package com.mivivik.module;

class RfParams
{
	private int antenna;
	private int session;
	private int qValue;
	private int targetFlag;
	private int searchMode;
	private int dwellTime;
	private int startQ;
	private int maxRetries;
	/**
	 * This is false after every reset, and only setEnabled changes it.
	 */
	private boolean enabled;

	RfParams() { this.reset(); }

	/**
	 * After reset, the six fields set to -1 can be told from set values, unless a caller stores -1
	 * itself. startQ and maxRetries get usable numbers instead, so they never read as unset.
	 */
	protected final void reset() {

		this.antenna = -1;
		this.session = -1;
		this.qValue = -1;
		this.targetFlag = -1;
		this.searchMode = -1;
		this.dwellTime = -1;
		// These two start at real values, so readers of startQ and maxRetries need no check for
		// unset fields.
		this.startQ = 1;
		this.maxRetries = 3;
		this.enabled = false;
	}

	protected final int getAntenna() {

		return this.antenna;
	}

	protected final void setAntenna(int value) {

		this.antenna = value;
	}

	protected final int getSession() {

		return this.session;
	}

	protected final void setSession(int value) {

		this.session = value;
	}

	protected final int getQValue() {

		return this.qValue;
	}

	/**
	 * No check is made here, so any int, including negatives, is stored as given.
	 */
	protected final void setQValue(int value) {

		this.qValue = value;
	}

	protected final int getTargetFlag() {

		return this.targetFlag;
	}

	protected final void setTargetFlag(int flag) {

		this.targetFlag = flag;
	}

	protected final int getSearchMode() {

		return this.searchMode;
	}

	protected final void setSearchMode(int value) {

		this.searchMode = value;
	}

	protected final int getDwellTime() {

		return this.dwellTime;
	}

	protected final void setDwellTime(int value) {

		this.dwellTime = value;
	}

	protected final int getStartQ() {

		return this.startQ;
	}

	protected final void setStartQ(int value) {

		this.startQ = value;
	}

	protected final int getMaxRetries() {

		return this.maxRetries;
	}

	protected final void setMaxRetries(int value) {

		this.maxRetries = value;
	}

	protected final boolean isEnabled() {

		return this.enabled;
	}

	protected final void setEnabled(boolean yesOrNo) {

		this.enabled = yesOrNo;
	}
}
