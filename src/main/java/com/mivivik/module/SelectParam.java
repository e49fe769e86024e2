/*
 * Holds the select settings as plain fields: memory bank, bit pointer, bit count, mask string and
 * an end bit. Each setter stores its value as given, with no range or null checks, and each getter
 * returns the stored value. setDefault puts every field back to the constructor's values, which
 * makes an instance reusable.
 */
package com.mivivik.module;

class SelectParam {

    private static final String logTag = "";

    private int bank;
    /**
     * Both bitptr and bitcnt are shorts, so callers must narrow larger values and keep them within
     * -32768 to 32767.
     */
    private short bitptr;
    private short bitcnt;
    private String mask;
    /**
     * This field is static and not final, so code in this package can reassign it for all
     * instances, and setDefault resets mask to null rather than to this value.
     */
    protected static String defaultMask = "0000000000000000000000000000000000000000000000000000000000000000";
    private int selEndbit;

    /**
     *  Constructor
     *
     */
    SelectParam() {

        final String methodName = "SelectParam";

        LogUtil.log(3, false, logTag, methodName);

        this.bank = 0;
        this.bitptr = 0;
        this.bitcnt = 0;
        // The mask starts as null, so getMask returns null until setMask is called.
        this.mask = null;
        this.selEndbit = 0;

    }

    /**
     *  Set default values
     *
     */
    public final void setDefault() {

        final String methodName = "setDefault";

        LogUtil.log(3, false, logTag, methodName);

        // Must stay in step with the constructor, which sets the same five values.
        this.bank = 0;
        this.bitptr = 0;
        this.bitcnt = 0;
        this.mask = null;
        this.selEndbit = 0;

    }

    /**
     * Get Bank
     *
     * @return bank int
     */
    public final int getBank() {

        final String methodName = "getBank";

        LogUtil.log(3, false, logTag, methodName);

        return this.bank;

    }

    /**
     *  Set the bank
     *
     * @param bank int
     */
    public final void setBank(int bank) {

        final String methodName = "setBank";

        LogUtil.log(3, false, logTag, methodName);

        this.bank = bank;

    }

    /**
     *  Get bitptr
     *
     * @return bitptr
     */
    public final short getBitptr() {

        final String methodName = "getBitptr";

        LogUtil.log(3, false, logTag, methodName);

        return this.bitptr;

    }

    /**
     * Set the bitptr
     *
     * @param bitptr short
     */
    public final void setBitptr(short bitptr) {

        final String methodName = "setBitptr";

        LogUtil.log(3, false, logTag, methodName);

        this.bitptr = bitptr;

    }

    /**
     *  Get the bitcnt
     *
     * @return short
     */
    public final short getBitcnt() {

        final String methodName = "getBitcnt";

        LogUtil.log(3, false, logTag, methodName);

        return this.bitcnt;

    }

    /**
     *  Set the bitcnt
     *
     * @param bitcnt short
     */
    public final void setBitcnt(short bitcnt) {

        final String methodName = "setBitcnt";

        LogUtil.log(3, false, logTag, methodName);

        this.bitcnt = bitcnt;

    }

    /**
     *   Get the mask
     *
     * @return String
     */
    public final String getMask() {

        final String methodName = "getMask";

        LogUtil.log(3, false, logTag, methodName);

        return this.mask;

    }

    /**
     *  Set the mask
     *
     * @param mask String
     */
    public final void setMask(String mask) {

        final String methodName = "setMask";

        LogUtil.log(3, false, logTag, methodName);

        // The string is kept by reference, and null is accepted.
        this.mask = mask;

    }

    /**
     * Get the selEndbit
     *
     * @return int
     */
    public final int getSelEndbit() {

        final String methodName = "getSelEndbit";

        LogUtil.log(3, false, logTag, methodName);

        return this.selEndbit;

    }

    /**
     * Set the selEndbit
     *
     * @param selEndbit int
     */
    public final void setSelEndbit(int selEndbit) {

        final String methodName = "setSelEndbit";

        LogUtil.log(3, false, logTag, methodName);

        // The value is stored as given, with no check against bitptr or bitcnt.
        this.selEndbit = selEndbit;

    }

}
