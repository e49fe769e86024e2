package com.mivivik.payment.smartcard.data;

/**
 * Result code and data bytes of a contact card call: the ATR of powerUp, the response APDU of
 * transmit, the checksum of getChecksum.
 */
public class SmartCardData {
    private int result;
    private byte[] data;

    public SmartCardData(int result, byte[] data) {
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
