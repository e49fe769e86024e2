/*
 * Both ints are fixed in the constructor and have no setters, so callers can only read them back
 * through the two getters.
 */
package com.mivivik.payment.smartcard.data;

/**
 * Result code and slot status of SmartCardLowControl.getStatus.
 */
public class SmartCardStatus {
    private int result;
    private int status;

    public SmartCardStatus(int result, int status) {
        this.result = result;
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }
}
