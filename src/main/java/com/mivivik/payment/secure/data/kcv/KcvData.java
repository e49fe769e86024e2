/*
 * Carries a result code and KCV bytes. They are decoded from a response buffer, or rebuilt from a
 * Parcel whose read order (result, then array) matches writeToParcel.
 */
package com.mivivik.payment.secure.data.kcv;

import android.os.Parcel;
import android.os.Parcelable;

public class KcvData implements Parcelable {

    public int result;
    public byte[] kcv;

    public KcvData(Parcel in) {
        result = in.readInt();
        kcv = in.createByteArray();
    }

    public KcvData(int result, byte[] kcv) {
        this.result = result;
        this.kcv = kcv;
    }

    // Layout: result byte; on success followed by a length byte and that many KCV bytes
    public KcvData(byte[] data){
        if(data != null && data.length >0){
            final int iLen = data.length;
            this.result = data[0]&0xff;
            // A nonzero result, or a buffer holding only the result byte, leaves kcv null.
            if(iLen > 1 && this.result == 0){
                final int iDataLen = data[1]&0xff;
                // Example: {0x00,0x03,0xAA,0xBB,0xCC} has iLen 5 and a declared length of 3, which
                // is at most 3, so kcv becomes AA BB CC copied from offset 2.
                if(iDataLen <= iLen - 2){
                    this.kcv = new byte[iDataLen];
                    System.arraycopy(data,2,this.kcv,0,iDataLen);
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

    /**
     * Returns the stored array itself, so changes a caller makes to it are seen here.
     */
    public byte[] getKcv() {
        return kcv;
    }

    public void setKcv(byte[] kcv) {
        this.kcv = kcv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeByteArray(this.kcv);
    }

    public static final Creator<KcvData> CREATOR = new Creator<KcvData>() {
        @Override
        public KcvData createFromParcel(Parcel in) {
            return new KcvData(in);
        }

        @Override
        public KcvData[] newArray(int size) {
            return new KcvData[size];
        }
    };
}
