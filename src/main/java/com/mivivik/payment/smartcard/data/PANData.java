/*
 * Packs a pan byte array, a one-byte panSequenceNumber and a boolean result into a Parcelable. The
 * order in the parcel is array, byte, byte, and writeToParcel and the Parcel constructor both
 * follow it.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PANData implements Parcelable {
    private byte[] pan;
    private byte panSequenceNumber;
    private boolean result;

    public PANData(byte[] pan, byte panSequenceNumber, boolean result) {
        this.pan = pan;
        this.panSequenceNumber = panSequenceNumber;
        this.result = result;
    }

    public PANData(Parcel p){
        this.pan = p.createByteArray();
        this.panSequenceNumber = p.readByte();
        // Any nonzero byte reads as true. writeToParcel only ever stores 1 or 0, so a true result
        // round-trips as true.
        this.result = p.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.pan);
        dest.writeByte(this.panSequenceNumber);
        // The boolean is narrowed to a byte so it can be written with writeByte, which keeps it in
        // step with readByte on the read side.
        dest.writeByte((byte) (this.result ? 1 : 0));
    }

    public static final Parcelable.Creator<PANData> CREATOR = new Parcelable.Creator<PANData>() {
        @Override
        public PANData createFromParcel(Parcel source) {
            return new PANData(source);
        }

        @Override
        public PANData[] newArray(int size) {
            return new PANData[size];
        }
    };

    public byte[] getPan() {
        return pan;
    }

    public void setPan(byte[] pan) {
        this.pan = pan;
    }

    public byte getPanSequenceNumber() {
        return panSequenceNumber;
    }

    public void setPanSequenceNumber(byte panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
