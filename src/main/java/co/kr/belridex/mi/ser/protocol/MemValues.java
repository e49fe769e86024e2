/*
 * Holds one mutable record of an address, a value and a status, plus two command codes, filled
 * through setters and read back through getters. Default() resets the three ints to -1 and both
 * codes to zero, and the constructor calls it, so a new object starts in that state. No method is
 * synchronized.
 */
package co.kr.belridex.mi.ser.protocol;

class MemValues {
    private static final String TAG = MemValues.class.getSimpleName();
    private static final boolean D = false;

    /**
     * -1 marks a field as unset; a real -1 stored through a setter cannot be told apart from it.
     */
    private static final int DEFAULT_VALUE = -1;

    private int mAddress;
    private int mValue;
    private int mStatus;
    /**
     * Command codes of different widths, a 16-bit char and an 8-bit signed byte, each 0 when
     * unset.
     */
    private char mRFCmd;
    private byte mSDCmd;

    protected MemValues() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "MemValues");

        Default();
    }

    protected void Default() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "Default");

        mAddress = DEFAULT_VALUE;
        mValue = DEFAULT_VALUE;
        mStatus = DEFAULT_VALUE;
        mRFCmd = 0;
        mSDCmd = 0;

    }

    protected void setAddress(int address) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setAddress");

        mAddress = address;
    }

    protected int getAddress() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getAddress");

        return mAddress;
    }

    protected void setValue(int value) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setValue");

        mValue = value;
    }

    protected int getValue() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getValue");

        return mValue;
    }

    protected void setStatus(int status) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setStatus");

        mStatus = status;
    }

    protected int getStatus() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getStatus");

        return mStatus;
    }

    protected void setRFCommand(char cmd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setRFCommand");

        mRFCmd = cmd;
    }

    protected char getRFCommand() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getRFCommand");

        return mRFCmd;
    }

    protected void setSDCommand(byte cmd) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setSDCommand");

        mSDCmd = cmd;
    }

    protected byte getSDCommand() {
        LogUtil.log(LogUtil.LV_D, false, TAG, "getSDCommand");

        return mSDCmd;
    }

    /**
     * Sets only the three ints; the two command codes keep their earlier values, so call Default()
     * first for a full reset.
     */
    protected void setAllValues(int address, int value, int status) {
        LogUtil.log(LogUtil.LV_D, false, TAG, "setAllValues");

        mAddress = address;
        mValue = value;
        mStatus = status;
    }
}
