/*
 * Holds an RID array, a keyID byte, a certSN array and an int result, and parcels them as result,
 * RID, keyID, certSN; the Parcel constructor reads them back in that same order.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Revocation implements Parcelable {
    /**
     * Package-private unlike the other fields, so outside this package it is reached only through
     * getResult and setResult; it still travels in the parcel with the rest.
     */
    int result;
    public byte[] RID;
    public byte keyID;
    public byte[] certSN;

    public Revocation(Parcel in) {
        result = in.readInt();
        RID = in.createByteArray();
        keyID = in.readByte();
        certSN = in.createByteArray();
    }

    /**
     * Always starts result at 0, so a freshly built object reads as 0 until setResult or a
     * parceled value changes it.
     */
    public Revocation(byte[] RID, byte keyID, byte[] certSN) {
        this.result = 0;
        this.RID = RID;
        this.keyID = keyID;
        this.certSN = certSN;
    }

    public static final Creator<Revocation> CREATOR = new Creator<Revocation>() {
        @Override
        public Revocation createFromParcel(Parcel in) {
            return new Revocation(in);
        }

        @Override
        public Revocation[] newArray(int size) {
            return new Revocation[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getRID() {
        return RID;
    }

    public void setRID(byte[] RID) {
        this.RID = RID;
    }

    public byte getKeyID() {
        return keyID;
    }

    public void setKeyID(byte keyID) {
        this.keyID = keyID;
    }

    public byte[] getCertSN() {
        return certSN;
    }

    public void setCertSN(byte[] certSN) {
        this.certSN = certSN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(RID);
        dest.writeByte(keyID);
        dest.writeByteArray(certSN);
    }
}
