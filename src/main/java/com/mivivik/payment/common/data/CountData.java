package com.mivivik.payment.common.data;

/**
 * Result code and count, as the NFC configuration (CAPK, revocation and except-PAN counts) and the
 * secure service (password verification) return them.
 */
public class CountData {
    private int result;
    private int count;

    public CountData(int result, int count) {
        this.result = result;
        this.count = count;
    }

    public int getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }
}
