package com.mivivik.payment.kcash;

/**
 * Result code and data bytes of one K-cash card call (serial number, issuer code, account, tracks,
 * expiry date, final data, encipher).
 */
public class KCashData {
    private int result;
    private byte[] data;

    public KCashData(int result, byte[] data) {
        this.result = result;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public byte[] getData() {
        return data;
    }
}
