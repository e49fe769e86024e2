package com.mivivik.module;

class RegisterBitMasks {

    private static final String logTag = "";

    /**
     * create bit mask
     *
     * @param value int
     * @param bitsize int
     * @param offset int
     * @return int
     */
    private static int createBitField(int value, int bitsize, int offset)
    {
        final String methodName = "BIT_FIELD_CREATE";

        LogUtil.log(3, false, logTag, methodName);

        return (value & (0xffffffff >>> (32 - bitsize))) << offset;
    }

    /**
     * zero nibble field
     *
     * @return int
     */
    protected static final int zeroNibbleField() {

        LogUtil.log(3, false, logTag, "");

        return createBitField(0, 4, 0);

    }

    /**
     * zero 23-bit field at offset 9
     *
     * @return int
     */
    protected static final int zeroField23At9() {

        LogUtil.log(3, false, logTag, "");

        return createBitField(0, 23, 9);

    }

    //HST_QUERY_CFG

    /**
     * set target bit
     *
     * @param value target to write
     * @return int
     */
    protected static final int queryCfgTarget(int value) {

        final String methodName = "HST_QUERY_CFG_TARG";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 1, 4);
    }

    /**
     * set session
     *
     * @param value target to write
     * @return int
     */
    protected static final int queryCfgSession(int value) {

        final String methodName = "HST_QUERY_CFG_SESS";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 2, 5);
    }

    /**
     * 2-bit field at offset 7
     *
     * @param value target to write
     * @return int
     */
    protected static final int bits2At7(int value) {

        LogUtil.log(3, false, logTag, "");

        return createBitField(value, 2, 7);
    }

    //HST_TAGMSK_BANK

    /**
     * set HST_TAGMSK_BANK_BANK
     *
     * @param value target to write
     * @return int
     */
    protected static final int tagmaskBank(int value) {

        final String methodName = "HST_TAGMSK_BANK_BANK";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 2, 0);
    }

    /**
     *  HST_TAGMSK_BANK_RFU1
     *
     * @return int
     */
    protected static final int tagmaskBankRfu() {

        final String methodName = "HST_TAGMSK_BANK_RFU1";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(0, 2, 0);
    }

    //HST_TAGMSK_LEN

    /**
     * HST_TAGMSK_LEN_LEN
     *
     * @param value target to write
     * @return int
     */
    protected static final int tagmaskLen(int value) {

        final String methodName = "HST_TAGMSK_LEN_LEN";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 8, 0);
    }

    /**
     * HST_TAGMSK_LEN_RFU1
     *
     * @return int
     */
    protected static final int tagmaskLenRfu() {

        final String methodName = "HST_TAGMSK_LEN_RFU1";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(0, 24, 8);
    }

    /**
     *  create bit mask
     *
     * @param bit position
     * @return int
     */
    private static int oneBitMask(int bit) {

        final String methodName = "CREATE_1BIT_MASK";

        LogUtil.log(3, false, logTag, methodName);

        return 1 << bit;
    }

    //HST_TAGMSK_DESC_CFG

    /**
     * HST_TAGMSK_DESC_CFG_ENABLED
     *
     * @return int
     */
    protected static final int descCfgEnabled() {

        final String methodName = "HST_TAGMSK_DESC_CFG_ENABLED";

        LogUtil.log(3, false, logTag, methodName);

        return oneBitMask(0);
    }

    /**
     * HST_TAGMSK_DESC_CFG_TARGET
     *
     * @return int
     */
    protected static final int descCfgTarget() {

        final String methodName = "HST_TAGMSK_DESC_CFG_TARGET";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(4, 3, 1);
    }

    /**
     * HST_TAGMSK_DESC_CFG_ACTION
     *
     * @param value target to write
     * @return int
     */
    protected static final int descCfgAction(int value) {

        final String methodName = "HST_TAGMSK_DESC_CFG_ACTION";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 3, 4);
    }

    /**
     * HST_TAGMSK_DESC_CFG_RFU1
     *
     * @return int
     */
    protected static final int descCfgRfu() {

        final String methodName = "HST_TAGMSK_DESC_CFG_RFU1";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(0, 24, 8);
    }

    //HST_INV_CFG

    private static int clearBit14() {

        final String methodName = "REGISTER_CLR_BIT";

        LogUtil.log(3, false, logTag, methodName);

        return (0x1 | ~oneBitMask(14));
    }

    /**
     * HST_INV_CFG_SET_AUTOSEL_ENABLED
     *
     * @return int
     */
    protected static final int invCfgSetAutoselEnabled() {

        final String methodName = "HST_INV_CFG_SET_AUTOSEL_ENABLED";

        LogUtil.log(3, false, logTag, methodName);

        LogUtil.log(3, false, logTag, "REGISTER_SET_BIT");

        return (0x4001 | oneBitMask(14));
    }

    /**
     *  HST_INV_CFG_SET_AUTOSEL_DISABLED
     *
     * @return int
     */
    protected static final int invCfgSetAutoselDisabled() {

        final String methodName = "HST_INV_CFG_SET_AUTOSEL_DISABLED";

        LogUtil.log(3, false, logTag, methodName);

        return clearBit14();
    }

    /**
     *  HST_INV_CFG_ALGO
     *
     * @return int
     */
    protected static final int invCfgAlgo() {

        final String methodName = "HST_INV_CFG_ALGO";

        LogUtil.log(3, false, logTag, methodName);

        return clearBit14();
    }

    /**
     *  zero 8-bit field at offset 6
     *
     * @return int
     */
    protected static final int algoField8At6() {

        LogUtil.log(3, false, logTag, "");

        return createBitField(0, 8, 6);
    }

    /**
     *  zero 17-bit field at offset 15
     *
     * @return int
     */
    protected static final int algoField17At15() {

        LogUtil.log(3, false, logTag, "");

        return createBitField(0, 17, 15);
    }

    //HST_INV_ALG_PARM_0_ALGO1_STARTQ

    /**
     * set HST_INV_ALG_PARM_0_ALGO1_STARTQ
     *
     * @param value target to write
     * @return int
     */
    protected static final int algoStartQ(int value) {

        final String methodName = "HST_INV_ALG_PARM_0_ALGO1_STARTQ";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 4, 0);
    }

    /**
     * 4-bit field at offset 4
     *
     * @param value target to write
     * @return int
     */
    protected static final int algoField4At4(int value) {

        LogUtil.log(3, false, logTag, "");

        return createBitField(value, 4, 4);
    }

    //HST_INV_ALG_PARM_0_ALGO1_MINQ

    /**
     * set HST_INV_ALG_PARM_0_ALGO1_MINQ
     *
     * @param value target to write
     * @return int
     */
    protected static final int algoMinQ(int value) {

        final String methodName = "HST_INV_ALG_PARM_0_ALGO1_MINQ";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(value, 4, 8);
    }

    //HST_INV_ALG_PARM_0_ALGO1_TMULT

    /**
     * set HST_INV_ALG_PARM_0_ALGO1_TMULT
     *
     * @return int
     */
    protected static final int algoTmult() {

        final String methodName = "HST_INV_ALG_PARM_0_ALGO1_TMULT";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(4, 8, 12);
    }

    /**
     * zero 12-bit field at offset 20
     *
     * @return int
     */
    protected static final int algoField12At20() {

        LogUtil.log(3, false, logTag, "");

        return createBitField(0, 12, 20);
    }

    //HST_INV_ALG_PARM_1_ALGO1_RETRY

    /**
     * HST_INV_ALG_PARM_1_ALGO1_RETRY
     *
     * @return int
     */
    protected static final int algoRetry() {

        final String methodName = "HST_INV_ALG_PARM_1_ALGO1_RETRY";

        LogUtil.log(3, false, logTag, methodName);

        return createBitField(0, 8, 0);
    }

    /**
     * zero 24-bit field at offset 8
     *
     * @return int
     */
    protected static final int algoField24At8() {
        
        LogUtil.log(3, false, logTag, "");
        
        return createBitField(0, 24, 8);
    }

    /**
     * zero 31-bit field at offset 1
     *
     * @return int
     */
    protected static final int algoField31At1() {
        
        LogUtil.log(3, false, logTag, "");
        
        return createBitField(0, 31, 1);
    }

    /**
     *  HST_INV_ALG_PARM_2_ALGO1_TOGGLE_ENABLED
     *
     * @return int
     */
    protected static final int algoToggleEnabled() {

        final String methodName = "HST_INV_ALG_PARM_2_ALGO1_TOGGLE_ENABLED";

        LogUtil.log(3, false, logTag, methodName);

        return oneBitMask(0);
    }

}
