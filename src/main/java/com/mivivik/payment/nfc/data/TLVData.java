/*
 * Holds one tag and value pair, a long tag and a byte-array value, and parcels them as tag then
 * value; the Parcel constructor reads them back in that order, and TLVList builds and parcels
 * lists of these.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TLVData implements Parcelable {


    /**
     * A long rather than an int, so tags wider than four bytes fit; writeLong and readLong keep
     * all 64 bits.
     */
    public long tag;
    public byte[] value;

    public TLVData(Parcel parcel) {
        tag = parcel.readLong();
        value = parcel.createByteArray();
    }

    public TLVData(long mTag, byte[] mValue) {
        this.tag = mTag;
        this.value = mValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(tag);
        parcel.writeByteArray(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<TLVData> CREATOR = new Parcelable.Creator<TLVData>() {

        @Override
        public TLVData createFromParcel(Parcel parcel) {
            return new TLVData(parcel);
        }

        @Override
        public TLVData[] newArray(int i) {
            return new TLVData[i];
        }
    };

    public long gettag() {
        return tag;
    }

    public void settag(long mtag) {
        this.tag = mtag;
    }

    public byte[] getvalue() {
        return value;
    }

    public void setvalue(byte[] mValue) {
        this.value = mValue;
    }
}
