/*
 * Parcelable holder for an int pinCount, a one-byte reqType and three byte arrays, iccRandom,
 * pkMod and pkExp. writeToParcel emits the int, then the byte, then the three arrays in
 * declaration order. The Parcel constructor must read in the same order, or each later field picks
 * up the wrong bytes. The arrays stay as the references passed in and are returned as-is by the
 * getters, so mutating one after construction changes what is later parcelled.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PinEntryRequest implements Parcelable {
    private int pinCount;
    private byte reqType;
    private byte[] iccRandom;
    private byte[] pkMod;
    private byte[] pkExp;

    public PinEntryRequest(int pinCount, byte reqType, byte[] iccRandom, byte[] pkMod, byte[] pkExp) {
        this.pinCount = pinCount;
        this.reqType = reqType;
        this.iccRandom = iccRandom;
        this.pkMod = pkMod;
        this.pkExp = pkExp;
    }

    /**
     * Called from CREATOR.createFromParcel. An array written as null on the other side comes back
     * null here, not empty.
     */
    public PinEntryRequest(Parcel p){
        this.pinCount = p.readInt();
        this.reqType = p.readByte();
        this.iccRandom = p.createByteArray();
        this.pkMod = p.createByteArray();
        this.pkExp = p.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pinCount);
        dest.writeByte(this.reqType);
        dest.writeByteArray(this.iccRandom);
        dest.writeByteArray(this.pkMod);
        dest.writeByteArray(this.pkExp);

    }

    /**
     * Android resolves this field by name when reading a PinEntryRequest from a Parcel, so
     * renaming it breaks unmarshalling.
     */
    public static final Parcelable.Creator<PinEntryRequest> CREATOR = new Parcelable.Creator<PinEntryRequest>(){

        @Override
        public PinEntryRequest createFromParcel(Parcel source) {
            return new PinEntryRequest(source);
        }

        @Override
        public PinEntryRequest[] newArray(int size) {
            return new PinEntryRequest[size];
        }
    };

    public int getPinCount() {
        return pinCount;
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
    }

    public byte getReqType() {
        return reqType;
    }

    public void setReqType(byte reqType) {
        this.reqType = reqType;
    }

    public byte[] getIccRandom() {
        return iccRandom;
    }

    public void setIccRandom(byte[] iccRandom) {
        this.iccRandom = iccRandom;
    }

    public byte[] getPkMod() {
        return pkMod;
    }

    public void setPkMod(byte[] pkMod) {
        this.pkMod = pkMod;
    }

    public byte[] getPkExp() {
        return pkExp;
    }

    public void setPkExp(byte[] pkExp) {
        this.pkExp = pkExp;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
