/*
 * Pairs a pan byte array with a panSeq byte and a result code, and carries all three across a
 * Parcel.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExceptPAN implements Parcelable{

    public int result;

    public byte[] pan;

    public byte panSeq;

    public ExceptPAN(Parcel in){
        result = in.readInt();
        pan = in.createByteArray();
        panSeq = in.readByte();
    }

    /**
     * Entries built here always start with result 0. Only the Parcel constructor or setResult
     * gives a different code.
     */
    public ExceptPAN(byte[] pan, byte panSeq) {
        this.result = 0;
        this.pan = pan;
        this.panSeq = panSeq;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getPan() {
        return pan;
    }

    public void setPan(byte[] pan) {
        this.pan = pan;
    }

    public byte getPanSeq() {
        return panSeq;
    }

    public void setPanSeq(byte panSeq) {
        this.panSeq = panSeq;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as result, pan, panSeq, the same order the Parcel constructor reads. A null pan
     * round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(pan);
        dest.writeByte(panSeq);
    }

    public static final Parcelable.Creator<ExceptPAN> CREATOR = new Parcelable.Creator<ExceptPAN>() {
        public ExceptPAN createFromParcel(Parcel in) {
            return new ExceptPAN(in);
        }

        public ExceptPAN[] newArray(int size) {
            return new ExceptPAN[size];
        }
    };
}
