/*
 * Packs and unpacks fields of 32-bit register words used for tag selection, query, tag-mask
 * descriptors and inventory settings. Each field helper masks the input to the field's width and
 * shifts it to the field's offset, so results for one register can be OR-ed together. The
 * low-level primitives BIT_FIELD_CREATE, CREATE_1BIT_MASK, REGISTER_SET_BIT, REGISTER_CLR_BIT and
 * REGISTER_SET_VALUE hold all the bit arithmetic. Every method first passes its own name and the D
 * flag to LogUtil.log.
 */
package co.kr.belridex.mi.ser.protocol;

class SelectionHelper {
    /**
     * Passed as the enable argument on every LogUtil.log call in this class.
     */
    private static final boolean D = false;
    private static final String TAG = SelectionHelper.class.getSimpleName();

    /**
     * Query config layout as built here: RFU1 bits 0-3, TARG bit 4, SESS bits 5-6, SEL bits 7-8,
     * RFU2 bits 9-31.
     */
    protected static final int HST_QUERY_CFG_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_QUERY_CFG_RFU1");
        return BIT_FIELD_CREATE(v, 4, 0);
    }

    protected static final int HST_QUERY_CFG_RFU2(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_QUERY_CFG_RFU2");
        return BIT_FIELD_CREATE(v, 23, 9);
    }

    protected static final int HST_QUERY_CFG_TARG(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_QUERY_CFG_TARG");
        return BIT_FIELD_CREATE(v, 1, 4);
    }

    protected static final int HST_QUERY_CFG_SESS(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_QUERY_CFG_SESS");
        return BIT_FIELD_CREATE(v, 2, 5);
    }

    protected static final int HST_QUERY_CFG_SEL(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_QUERY_CFG_SEL");
        return BIT_FIELD_CREATE(v, 2, 7);
    }

    /**
     * Tag-mask bank word: BANK in bits 0-1, RFU1 in bits 2-31; the length word below uses bits 0-7
     * for LEN and 8-31 for RFU1.
     */
    protected static final int HST_TAGMSK_BANK_BANK(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_BANK_BANK");
        return BIT_FIELD_CREATE(v, 2, 0);
    }

    protected static final int HST_TAGMSK_BANK_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_BANK_RFU1");
        return BIT_FIELD_CREATE(v, 30, 2);
    }

    protected static final int HST_TAGMSK_LEN_LEN(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_LEN_LEN");
        return BIT_FIELD_CREATE(v, 8, 0);
    }

    protected static final int HST_TAGMSK_LEN_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_LEN_RFU1");
        return BIT_FIELD_CREATE(v, 24, 8);
    }

    /**
     * Descriptor config layout: ENABLED bit 0, TARGET bits 1-3, ACTION bits 4-6, TRUNC_ENABLED bit
     * 7, RFU1 bits 8-31; this takes no value and returns only bit 0 set.
     */
    protected static final int HST_TAGMSK_DESC_CFG_ENABLED() {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_DESC_CFG_ENABLED");
        return CREATE_1BIT_MASK(0);
    }

    protected static final int HST_TAGMSK_DESC_CFG_TARGET(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_DESC_CFG_TARGET");
        return BIT_FIELD_CREATE(v, 3, 1);
    }

    protected static final int HST_TAGMSK_DESC_CFG_ACTION(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_DESC_CFG_ACTION");
        return BIT_FIELD_CREATE(v, 3, 4);
    }

    protected static final int HST_TAGMSK_DESC_CFG_TRUNC_ENABLED(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_DESC_CFG_TRUNC_ENABLED");
        return CREATE_1BIT_MASK(7);
    }

    protected static final int HST_TAGMSK_DESC_CFG_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_TAGMSK_DESC_CFG_RFU1");
        return BIT_FIELD_CREATE(v, 24, 8);
    }

    /**
     * Edits an existing register: ORs in bit 14 and keeps every other bit, while the DISABLED
     * variant below clears the same bit.
     */
    protected static final int HST_INV_CFG_SET_AUTOSEL_ENABLED(int v) {

        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_CFG_SET_AUTOSEL_ENABLED");
        v = REGISTER_SET_BIT(v, 14);
        return v;

    }

    protected static final int HST_INV_CFG_SET_AUTOSEL_DISABLED(int v) {

        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_CFG_SET_AUTOSEL_DISABLED");
        v = REGISTER_CLR_BIT(v, 14);
        return v;

    }

    /**
     * Unlike HST_INV_CFG_REP, which builds the field alone, this replaces bits 6-13 inside v and
     * keeps the rest of v unchanged.
     */
    protected static final int HST_INV_CFG_SET_REP(int v, int value) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_CFG_SET_REP");
        return REGISTER_SET_VALUE(v, value, 8, 6);
    }

    /**
     * ALGO occupies bits 0-5 of the inventory config word.
     */
    protected static final int HST_INV_CFG_ALGO(int v) {

        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_CFG_ALGO");
        v = BIT_FIELD_CREATE(v, 6, 0);
        return v;

    }

    protected static final int REGISTER_CLR_BIT(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "REGISTER_CLR_BIT");
        return BIT_FIELD_CREATE(v, 6, 0);
    }

    protected static final int HST_INV_CFG_REP(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_CFG_REP");
        return BIT_FIELD_CREATE(v, 8, 6);
    }

    /**
     * RFU1 covers bits 15-31, directly above the auto-select bit 14.
     */
    protected static final int HST_INV_CFG_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_CFG_RFU1");
        return BIT_FIELD_CREATE(v, 17, 15);
    }

    /**
     * Parameter word 0 layout: STARTQ bits 0-3, MAXQ 4-7, MINQ 8-11, TMULT 12-19, RFU1 20-31; for
     * example STARTQ(4) | MAXQ(15) gives 0x04 | 0xF0 = 0xF4.
     */
    protected static final int HST_INV_ALG_PARM_0_ALGO1_STARTQ(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_0_ALGO1_STARTQ");
        return BIT_FIELD_CREATE(v, 4, 0);
    }

    protected static final int HST_INV_ALG_PARM_0_ALGO1_MAXQ(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_0_ALGO1_MAXQ");
        return BIT_FIELD_CREATE(v, 4, 4);
    }

    protected static final int HST_INV_ALG_PARM_0_ALGO1_MINQ(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_0_ALGO1_MINQ");
        return BIT_FIELD_CREATE(v, 4, 8);
    }

    protected static final int HST_INV_ALG_PARM_0_ALGO1_TMULT(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_0_ALGO1_TMULT");
        return BIT_FIELD_CREATE(v, 8, 12);
    }

    protected static final int HST_INV_ALG_PARM_0_ALGO1_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_0_ALGO1_RFU1");
        return BIT_FIELD_CREATE(v, 12, 20);
    }

    /**
     * Parameter word 1 holds RETRY in bits 0-7 and RFU1 in bits 8-31.
     */
    protected static final int HST_INV_ALG_PARM_1_ALGO1_RETRY(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_1_ALGO1_RETRY");
        return BIT_FIELD_CREATE(v, 8, 0);
    }

    protected static final int HST_INV_ALG_PARM_1_ALGO1_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_1_ALGO1_RFU1");
        return BIT_FIELD_CREATE(v, 24, 8);
    }

    /**
     * Parameter word 2 keeps bit 0 for the toggle flag and bits 1-31 for RFU1.
     */
    protected static final int HST_INV_ALG_PARM_2_ALGO1_RFU1(int v) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_2_ALGO1_RFU1");
        return BIT_FIELD_CREATE(v, 31, 1);
    }

    protected static final int HST_INV_ALG_PARM_2_ALGO1_TOGGLE_ENABLED() {
        LogUtil.log(LogUtil.LV_D, D, TAG, "HST_INV_ALG_PARM_2_ALGO1_TOGGLE_ENABLED");
        return CREATE_1BIT_MASK(0);
    }

    /**
     * Excess high bits of field are silently dropped rather than rejected. Example: field 0x1F,
     * bitcount 4, offset 4 gives mask 0xF, 0x1F & 0xF = 0xF, shifted to 0xF0. With bitcount 0 the
     * shift distance 32 is reduced mod 32 by Java, so the mask keeps all 32 bits. If offset +
     * bitcount exceeds 32, the top bits are lost in the left shift.
     */
    protected static final int BIT_FIELD_CREATE(int field, int bitcount, int offset) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "BIT_FIELD_CREATE");

        // Low mask of 'bitcount' bits
        int fmask = -1 >>> (32 - bitcount);
        fmask = fmask & field;

        return fmask << offset;
    }

    /**
     * Index 31 yields the sign bit; Java reduces the shift distance mod 32, so index 32 yields 1.
     */
    protected static final int CREATE_1BIT_MASK(int index) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "CREATE_1BIT_MASK");
        return 1 << index;
    }

    protected static final int REGISTER_SET_BIT(int v, int bitNum) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "REGISTER_SET_BIT");

        int mask = CREATE_1BIT_MASK(bitNum);

        v = v | mask;
        return v;
    }

    protected static final int REGISTER_CLR_BIT(int v, int bitNum) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "REGISTER_CLR_BIT");

        int mask = CREATE_1BIT_MASK(bitNum);
        // Inverting the single-bit mask leaves every bit set except bitNum, so the AND clears only
        // that bit.
        mask = ~mask;

        v = v & mask;
        return v;
    }

    /**
     * The unsigned shift fills with zeros from the left, leaving the low bitcount bits set;
     * bitcount 8 gives 0xFF.
     */
    protected static final int CREATE_MASK(int bitcount) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "CREATE_MASK");
        int mask = 0xffffffff;
        return mask >>> (32 - bitcount);
    }

    /**
     * Example: bitcount 8, offset 6 gives 0xFF << 6 = 0x3FC0.
     */
    protected static final int BIT_FIELD_MASK(int bitcount, int offset) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "BIT_FIELD_MASK");
        int mask = CREATE_MASK(bitcount);
        return mask << offset;
    }

    // Returns the register with the field replaced
    protected static final int REGISTER_SET_VALUE(int v, int fv, int bitcount, int offset) {
        // Example: v 0xFFFF, fv 3, bitcount 8, offset 6: mask 0x3FC0 inverted is 0xFFFFC03F, v
        // becomes 0xC03F, fv becomes 0xC0, and the result is 0xC0FF.
        LogUtil.log(LogUtil.LV_D, D, TAG, "REGISTER_SET_VALUE");

        // Create low field mask
        int mask = BIT_FIELD_MASK(bitcount, offset);

        // Negate the mask
        mask = ~mask;

        // Clear field from the originating register
        v = v & mask;

        // Shift the value to the appropriate field
        fv = BIT_FIELD_CREATE(fv, bitcount, offset);

        // Put value at correct field offset
        v = v | fv;
        return v;
    }
}
