/*
 * Carries a select result code and a single sak byte across a Parcel, storing the byte in an int
 * slot.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ISO14443Select implements Parcelable{

    public int result ;

    public byte sak;


    public ISO14443Select(Parcel in){
        this.result = in.readInt();
        // The byte was written as a sign-extended int, so masking keeps only the low 8 bits. For
        // example, sak 0x88 is written as 0xFFFFFF88, masked to 0x88, then cast back to the byte
        // -120.
        this.sak = (byte) (in.readInt() & 0xFF);
    }

    public ISO14443Select(int result, byte sak) {
        this.result = result;
        this.sak = sak;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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
        dest.writeInt(result);
        dest.writeInt(sak);

    }

    public static final Creator<ISO14443Select> CREATOR = new Creator<ISO14443Select>() {
        public ISO14443Select createFromParcel(Parcel in) {
            return new ISO14443Select(in);
        }

        public ISO14443Select[] newArray(int size) {
            return new ISO14443Select[size];
        }
    };
}
