/*
 * Holds an atqa array, a uid array and a sak byte so they can cross Android component boundaries
 * as a Parcelable. writeToParcel writes atqa, uid, sak in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so both places must change together.
 * Getters and setters pass the array references themselves, so editing a returned array changes
 * this object.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ISO14443_3A implements Parcelable {
    

    byte[] atqa;
    byte[] uid;
    byte sak;

    public ISO14443_3A(Parcel in) {
        atqa = in.createByteArray();
        uid = in.createByteArray();
        sak = in.readByte();
    }

    public ISO14443_3A(byte[] atqa, byte[] uid, byte sak){
        this.atqa = atqa;
        this.uid = uid;
        this.sak = sak;
    }

    public static final Creator<ISO14443_3A> CREATOR = new Creator<ISO14443_3A>() {
        @Override
        public ISO14443_3A createFromParcel(Parcel in) {
            return new ISO14443_3A(in);
        }

        @Override
        public ISO14443_3A[] newArray(int size) {
            return new ISO14443_3A[size];
        }
    };

    public byte[] getAtqa() {
        return atqa;
    }

    public void setAtqa(byte[] atqa) {
        this.atqa = atqa;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public byte getSak() {
        return sak;
    }

    public void setSak(byte sak) {
        this.sak = sak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(atqa);
        dest.writeByteArray(uid);
        dest.writeByte(sak);
    }
}
