/*
 * Carries a result code and KSN bytes. They are parsed from a response buffer or moved through a
 * Parcel, with the read order in the Parcel constructor mirroring writeToParcel.
 */
package com.mivivik.payment.secure.data.ksn;

import android.os.Parcel;
import android.os.Parcelable;

public class KsnData implements Parcelable {

    public int result;
    public byte[] ksn;

    public KsnData(Parcel in) {
        result = in.readInt();
        // createByteArray gives null when null was written, so a missing ksn survives the round
        // trip.
        ksn = in.createByteArray();
    }

    public KsnData(int result, byte[] ksn) {
        this.result = result;
        this.ksn = ksn;
    }

    // Layout: result byte; on success followed by a length byte and that many KSN bytes
    public KsnData(byte[] data){
        // With null or empty input, result stays 0 and ksn stays null.
        if(data != null && data.length >0){
            final int iLen = data.length;
            this.result = data[0]&0xff;
            if(iLen > 1 && this.result == 0){
                // The length byte is read as unsigned, so 0xFF means 255 bytes, not -1.
                final int iDataLen = data[1]&0xff;
                // The payload must fit after the two header bytes. Any surplus is dropped, and a
                // short buffer leaves ksn null.
                if(iDataLen <= iLen - 2){
                    this.ksn = new byte[iDataLen];
                    System.arraycopy(data,2,this.ksn,0,iDataLen);
                }
            }
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getKsn() {
        return ksn;
    }

    public void setKsn(byte[] ksn) {
        this.ksn = ksn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeByteArray(this.ksn);
    }

    public static final Creator<KsnData> CREATOR = new Creator<KsnData>() {
        @Override
        public KsnData createFromParcel(Parcel in) {
            return new KsnData(in);
        }

        @Override
        public KsnData[] newArray(int size) {
            return new KsnData[size];
        }
    };
}
