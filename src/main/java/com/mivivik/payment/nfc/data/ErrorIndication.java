/*
 * Carries the six single-byte error fields that NfcManager.getErrorIndication fetches from the NFC
 * service: three error levels, two sw bytes and a message error. Each field takes one byte on the
 * Parcel, so the record is six bytes read and written in a fixed order.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorIndication implements Parcelable{

    public byte errorL1;
    public byte errorL2;
    public byte errorL3;
    /**
     * sw1 and sw2 are signed Java bytes, so a value such as 0x90 reads as -112. Mask it with 0xFF
     * before comparing it with an unsigned constant.
     */
    public byte sw1;
    public byte sw2;
    public byte msgError;


    public ErrorIndication(final Parcel in){
        errorL1 = in.readByte();
        errorL2 = in.readByte();
        errorL3 = in.readByte();
        sw1 = in.readByte();
        sw2 = in.readByte();
        msgError = in.readByte();

    }

    public ErrorIndication(byte errorL1, byte errorL2, byte errorL3, byte sw1, byte sw2, byte msgError) {
        this.errorL1 = errorL1;
        this.errorL2 = errorL2;
        this.errorL3 = errorL3;
        this.sw1 = sw1;
        this.sw2 = sw2;
        this.msgError = msgError;
    }

    public byte getErrorL1() {
        return errorL1;
    }

    public void setErrorL1(byte errorL1) {
        this.errorL1 = errorL1;
    }

    public byte getErrorL2() {
        return errorL2;
    }

    public void setErrorL2(byte errorL2) {
        this.errorL2 = errorL2;
    }

    public byte getErrorL3() {
        return errorL3;
    }

    public void setErrorL3(byte errorL3) {
        this.errorL3 = errorL3;
    }

    public byte getSw1() {
        return sw1;
    }

    public void setSw1(byte sw1) {
        this.sw1 = sw1;
    }

    public byte getSw2() {
        return sw2;
    }

    public void setSw2(byte sw2) {
        this.sw2 = sw2;
    }

    public byte getMsgError() {
        return msgError;
    }

    public void setMsgError(byte msgError) {
        this.msgError = msgError;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must stay L1, L2, L3, sw1, sw2, msgError to match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(errorL1);
        dest.writeByte(errorL2);
        dest.writeByte(errorL3);
        dest.writeByte(sw1);
        dest.writeByte(sw2);
        dest.writeByte(msgError);

    }

    public static final Creator<ErrorIndication> CREATOR = new Creator<ErrorIndication>() {
        public ErrorIndication createFromParcel(Parcel in) {
            return new ErrorIndication(in);
        }

        public ErrorIndication[] newArray(int size) {
            return new ErrorIndication[size];
        }
    };
}
