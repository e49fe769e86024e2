/*
 * Holds one set of select parameters as plain fields: a bank, a bit pointer, a bit count, a mask
 * string and an end bit, plus a separate group of criteria values. Each accessor only stores or
 * returns its field, with no range or null check. Default puts every field back to the value the
 * constructor gives it.
 */
package co.kr.belridex.mi.ser.protocol;

class SelectParam {
	private static final String TAG = SelectParam.class.getSimpleName();
	private static final boolean D = false;

	protected static String EMPTY_MASK = "0000000000000000000000000000000000000000000000000000000000000000";
	private int mBank = 0;
	private short mBitptr = 0;
	private short mBitcnt = 0;
	/**
	 * Stays null until setMask is called, so getMask can return null on a new or reset instance.
	 */
	private String mMask = null;
	private int mSelEndBit = 0;
	private int mBankCriteria = 0;
	private short mBitcntCriteria = 0;
	private short mBitptrCriteria = 0;
	private int mIMaskCriteria = 0;

	SelectParam() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "SelectParam");
		mBank = 0;
		mBitptr = 0;
		mBitcnt = 0;
		mMask = null;
		mSelEndBit = 0;
		mBankCriteria = 0;
		mBitcntCriteria = 0;
		mBitptrCriteria = 0;
		mIMaskCriteria = 0;
	}

	/**
	 * Resets the same nine fields to the same values as the constructor, so one instance can be
	 * reused. A field added later has to be reset in both places.
	 */
	public void Default() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "Default");
		mBank = 0;
		mBitptr = 0;
		mBitcnt = 0;
		mMask = null;
		mSelEndBit = 0;
		mBankCriteria = 0;
		mBitcntCriteria = 0;
		mBitptrCriteria = 0;
		mIMaskCriteria = 0;
	}

	public int getBank() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBank");
		return mBank;
	}

	public void setBank(int bank) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBank");
		mBank = bank;
	}

	public short getBitptr() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBitptr");
		return mBitptr;
	}

	/**
	 * Bit positions and counts are shorts, so callers with int values must cast, and values above
	 * 32767 wrap to negative numbers.
	 */
	public void setBitptr(short bitptr) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBitptr");
		mBitptr = bitptr;
	}

	public short getBitcnt() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBitcnt");
		return mBitcnt;
	}

	public void setBitcnt(short bitcnt) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBitcnt");
		mBitcnt = bitcnt;
	}

	public String getMask() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getMask");
		return mMask;
	}

	/**
	 * The mask is stored as given, with no check of its length or its characters.
	 */
	public void setMask(String mask) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setMask");
		mMask = mask;
	}

	public int getSelEndbit() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getSelEndbit");
		return mSelEndBit;
	}

	public void setSelEndbit(int endbit) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setSelEndbit");
		mSelEndBit = endbit;
	}

	public int getBankCriteria() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBankCriteria");
		return mBankCriteria;
	}

	public void setBankCriteria(int bank_criteria) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBankCriteria");
		mBankCriteria = bank_criteria;
	}

	public short getBitptrCriteria() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBitptrCriteria");
		return mBitptrCriteria;
	}

	/**
	 * The criteria values are kept apart from mBank, mBitptr and mBitcnt, so setting one group
	 * leaves the other unchanged.
	 */
	public void setBitptrCriteria(short bitptr_criteria) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBitptrCriteria");
		mBitptrCriteria = bitptr_criteria;
	}

	public short getBitcntCriteria() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getBitcntCriteria");
		return mBitcntCriteria;
	}

	public void setBitcntCriteria(short bitcnt_criteria) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setBitcntCriteria");
		mBitcntCriteria = bitcnt_criteria;
	}

	public int getIntMaskCriteria() {
		LogUtil.log(LogUtil.LV_D, D, TAG, "getIntMaskCriteria");
		return mIMaskCriteria;
	}

	public void setIntMaskCriteria(int imask_criteria) {
		LogUtil.log(LogUtil.LV_D, D, TAG, "setIntMaskCriteria");
		mIMaskCriteria = imask_criteria;
	}
}
