/*
 * Pairs an int result with a data byte array so both can pass between processes as one Parcelable.
 * The Parcel constructor reads result and then data, the same order in which writeToParcel writes
 * them.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceivedData implements Parcelable {
    private int result;
    private byte[] data;

    public ReceivedData(Parcel p) {
        this.result = p.readInt();
        this.data = p.createByteArray();
    }

    /**
     * Keeps the given array reference, so getData returns that same array and changes made through
     * either are shared.
     */
    public ReceivedData(int result, byte[] data) {
        this.result = result;
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        // A null data array is written as a null marker and comes back as null, not as an empty
        // array.
        dest.writeByteArray(this.data);
    }

    public static final Parcelable.Creator<ReceivedData> CREATOR = new Parcelable.Creator<ReceivedData>() {
        @Override
        public ReceivedData createFromParcel(Parcel source) {
            return new ReceivedData(source);
        }

        @Override
        public ReceivedData[] newArray(int size) {
            return new ReceivedData[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
