/*
 * Collects select criteria in insertion order. makeCriteria validates each new criterion and
 * returns a Result code instead of throwing. addCriteria stores one without checks.
 * phychips.Reader's RF_SetSelection sends only the first criterion, converting its position with
 * getSelectPointer. Its RF_GetSelection rebuilds a single criterion through addCriteria.
 */
package com.mivivik.module;

import java.util.ArrayList;

/**
 * Up to eight select criteria for RF_SetSelection. Positions are in hex characters of the bank
 * after the CRC word (4 skips the PC of the EPC bank); lengths are in bits.
 */
public class SelectionCriterias {

    public static final int CRITERIA_MIN_COUNT = 1;
    public static final int CRITERIA_MAX_COUNT = 8;
    /**
     * Counts hex characters, so 64 characters is 32 bytes or 256 bits.
     */
    public static final int MASK_MAX_SIZE = 64;

    private ArrayList<Criteria> mCriteriaList = new ArrayList<Criteria>();

    /**
     * Returns the live list, so callers can change the stored criteria directly.
     */
    public ArrayList<Criteria> getCriteria() {
        return mCriteriaList;
    }

    public class Criteria {

        private int mRFMemType;
        private String mMask;
        private int mSelectStartPosByte;
        private int mSelectMaskLengthBit;
        private int mRFSelActionType;

        /**
         * bitptr is stored as the start position in hex characters and endbit as the mask length
         * in bits.
         */
        protected Criteria(int memType, String mask, int bitptr, int endbit, int action) {
            mRFMemType = memType;
            mMask = mask;
            mSelectStartPosByte = bitptr;
            mSelectMaskLengthBit = endbit;
            mRFSelActionType = action;
        }

        public final int getSelectMemType() {
            return mRFMemType;
        }

        public final int getSelectStartPosByte() {
            return mSelectStartPosByte;
        }

        public final int getSelectMaskLengthBit() {
            return mSelectMaskLengthBit;
        }

        public final int getSelectAction() {
            return mRFSelActionType;
        }

        public final int getBank() {
            return mRFMemType;
        }

        public final String getMask() {
            return mMask;
        }

        public final int getActionCode() {
            return mRFSelActionType;
        }

        /** Bit pointer in the bank; the EPC bank counts from its CRC word (readSelectionCriteria's inverse). */
        public final int getSelectPointer() {
            // EPC bank with start 4 gives 4*4+16 = 32 bits, and TID with start 4 gives 16.
            return mSelectStartPosByte * 4 + (mRFMemType == SCMemType.EPC ? 16 : 0);
        }

        public final int getMaskEndBit() {
            return mSelectMaskLengthBit;
        }

        public final int getMaskBitCount() {
            // Counts every mask character whatever endbit says: "AB12" gives 16.
            return mMask.length() * 4;
        }
    }

    public int makeCriteria(int memType, String szMask, int bitptr, int endbit, int action) {

        // A ninth call returns CRITERIA_COUNT_ERROR, and the list is left unchanged.
        if (mCriteriaList == null || mCriteriaList.size() >= CRITERIA_MAX_COUNT) {
            return Result.CRITERIA_COUNT_ERROR;
        }

        // Only banks 1 to 3 (EPC, TID, USER) are accepted.
        if (memType > SCMemType.USER || memType < SCMemType.EPC) {
            return Result.MEMTYPE_ERROR;
        }

        // Any action from 0 to 7 passes.
        if (action < SCActionType.ASLINVA_DSLINVB || action > SCActionType.NOTHING_NSLINVS) {
            return Result.ACTION_ERROR;
        }

        // The mask needs an even number of characters, at most 64, so whole bytes are formed. An
        // empty mask passes.
        if (szMask == null || szMask.length() > MASK_MAX_SIZE || szMask.length() % 2 != 0) {
            return Result.MASK_ERROR;
        }

        // 8bit alignment
        if (bitptr < 0 || bitptr > (MASK_MAX_SIZE - szMask.length()) || bitptr % 2 > 0) {
            // Reached when bitptr is negative or odd, or leaves too little room for the mask: a
            // 60-character mask allows only 0, 2 or 4.
            return Result.START_POS_ERROR;
        }

        // endbit may be 0 up to the mask's bit count: "A1B2" allows 0 to 16.
        if (endbit < 0 || endbit > (szMask.length() * 4)) {
            return Result.MASK_LENGTH_BIT_ERROR;
        }

        // Only reached after every check passes, so the list never grows on an error.
        mCriteriaList.add(new Criteria(memType, szMask, bitptr, endbit, action));

        return Result.SUCCESS;
    }

    /** Adds a criterion as read back from the module, without the range checks of makeCriteria. */
    public void addCriteria(int memType, String szMask, int bitptr, int endbit, int action) {
        mCriteriaList.add(new Criteria(memType, szMask, bitptr, endbit, action));
    }

    /**
     * Codes returned by makeCriteria, with 0 for success and negative values naming the failed
     * check in the order the checks run.
     */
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

        /**
         * Only the two ends of the action range are named, and makeCriteria accepts every value
         * between them.
         */
        public static final short ASLINVA_DSLINVB = 0;
        public static final short NOTHING_NSLINVS = 7;
    }
}
