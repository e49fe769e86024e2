/*
 * Collects up to eight selection criteria, each made of a memory type, a mask string, a start
 * position, a mask length in bits and an action. makeCriteria checks its arguments in a fixed
 * order and returns the code of the first failed check. It appends a new Criteria only when every
 * check passes. clone gives a copy with its own list holding the same Criteria objects.
 */
package co.kr.belridex.mi.ser.protocol;

import java.util.ArrayList;

public class SelectionCriterias implements Cloneable {

    public static final int CRITERIA_MIN_COUNT = 1;
    public static final int CRITERIA_MAX_COUNT = 8;
    public static final int MASK_MAX_SIZE = 64;

    private ArrayList<Criteria> mCriteriaList = new ArrayList<Criteria>();

    /**
     * Returns the live list, so callers can add or remove entries without the checks in
     * makeCriteria.
     */
    public ArrayList<Criteria> getCriteria() {
        return mCriteriaList;
    };

    /**
     * Values are fixed when the Criteria is built. The public getSelect methods forward to the
     * protected ones, and the start position and mask length are narrowed to short.
     */
    public class Criteria {

        private int mRFMemType;
        private String mMask;
        private int mSelectStartPosByte;
        private int mSelectMaskLengthBit;
        private int mRFSelActionType;

        private int mBitcnt;

        protected Criteria(int memType, String mask, int bitptr, int endbit, int action) {
            mRFMemType = memType;
            mMask = mask;
            mSelectStartPosByte = bitptr;
            mSelectMaskLengthBit = endbit;
            mRFSelActionType = action;

            // Each mask character counts as four bits, so a 24-character mask gives mBitcnt 96.
            mBitcnt = mask.length() * 4;
        }

        public final int getSelectMemType() {
            return getBank();
        }

        public final String getSelectMask() {
            return getMask();
        }

        public final short getSelectStartPosByte() {
            return (short) getBitptr();
        }

        public final int getSelectMaskLengthBit() {
            return getSelEndbit();
        }

        public final int getSelectAction() {
            return getAction();
        }

        protected final int getBank() {
            return mRFMemType;
        }

        protected final String getMask() {
            return mMask;
        }

        protected final int getBitptr() {
            return mSelectStartPosByte;
        }

        protected final int getAction() {
            return mRFSelActionType;
        }

        protected short getBitcnt() {
            return (short) mBitcnt;
        }

        protected short getSelEndbit() {
            return (short) mSelectMaskLengthBit;
        }
    }

    public int makeCriteria(int memType, String szMask, int bitptr, int endbit, int action) {

        // The count is tested first, so a ninth call returns CRITERIA_COUNT_ERROR whatever its
        // other arguments are.
        if (mCriteriaList == null || mCriteriaList.size() >= CRITERIA_MAX_COUNT) {
            return Result.CRITERIA_COUNT_ERROR;
        }

        if (memType > SCMemType.USER || memType < SCMemType.EPC) {
            return Result.MEMTYPE_ERROR;
        }

        if (action < SCActionType.ASLINVA_DSLINVB || action > SCActionType.NOTHING_NSLINVS) {
            return Result.ACTION_ERROR;
        }

        // The mask must be non-null, at most 64 characters long and of even length.
        if (szMask == null) {
            return Result.MASK_ERROR;
        }

        if (szMask.length() > MASK_MAX_SIZE) {
            return Result.MASK_ERROR;
        }

        if (szMask.length() % 2 != 0) {
            return Result.MASK_ERROR;
        }

        // The start position plus the mask length may not pass 64 characters, and the start must
        // be even. A 24-character mask allows bitptr 0, 2 and so on up to 40.
        if (bitptr < 0 || bitptr > (MASK_MAX_SIZE - szMask.length())) {
            return Result.START_POS_ERROR;
        }

        // 8bit alignment
        if (bitptr % 2 > 0) {
            return Result.START_POS_ERROR;
        }

        // endbit may run from 0 to the mask's bit count, which is 96 for a 24-character mask.
        if (endbit < 0 || endbit > (szMask.length() * 4)) {
            return Result.MASK_LENGTH_BIT_ERROR;
        }

        mCriteriaList.add(new Criteria(memType, szMask, bitptr, endbit, action));

        return Result.SUCCESS;
    }

    public static class Result {

        public static final int SUCCESS = 0;
        public static final int CRITERIA_COUNT_ERROR = -1;
        public static final int MEMTYPE_ERROR = -2;
        public static final int ACTION_ERROR = -3;
        public static final int MASK_ERROR = -4;
        public static final int START_POS_ERROR = -5;
        public static final int MASK_LENGTH_BIT_ERROR = -6;
    }

    public static class SCMemType {

        public static final int EPC = 1;
        public static final int TID = 2;
        public static final int USER = 3;
    }

    public static class SCActionType {

        public static final short ASLINVA_DSLINVB = 0;
        public static final short ASLINVA_NOTHING = 1;
        public static final short NOTHING_DSLINVB = 2;
        public static final short NSLINVS_NOTHING = 3;
        public static final short DSLINVB_ASLINVA = 4;
        public static final short DSLINVB_NOTHING = 5;
        public static final short NOTHING_ASLINVA = 6;
        public static final short NOTHING_NSLINVS = 7;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        SelectionCriterias object = (SelectionCriterias) super.clone();
        // The new list holds the same Criteria instances. Criteria has no setters, so sharing them
        // lets neither copy change the other's entries.
        object.mCriteriaList = new ArrayList<Criteria>(mCriteriaList);
        return object;
    }

}
