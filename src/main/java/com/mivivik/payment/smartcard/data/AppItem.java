package com.mivivik.payment.smartcard.data;

/**
 * One EMV application (AID) entry that SmartCardConfiguration.addAppItem sends to the service.
 */
public class AppItem {
    private byte[] aid;

    public AppItem(byte[] aid) {
        this.aid = aid;
    }

    public byte[] getAid() {
        return aid;
    }
}
