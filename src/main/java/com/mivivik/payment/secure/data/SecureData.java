/*
 * Holds a result code and an optional payload, decoded from a raw response buffer or read from a
 * Parcel, and written back to a Parcel for passing between Android components. The Parcel
 * constructor must read fields in the same order writeToParcel writes them: result, then the
 * array.
 */
package com.mivivik.payment.secure.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureData implements Parcelable {

    public int result;
    public byte[] data;

    public SecureData(Parcel in) {
        result = in.readInt();
        data = in.createByteArray();
    }

    public SecureData(int result, byte[] data) {
        this.result = result;
        this.data = data;
    }

    // Layout: result byte; on success followed by a length byte and that many data bytes
    public SecureData(byte[] data){
        // Null or empty input leaves result at its default 0 and data null.
        if(data != null && data.length >0){
            final int iLen = data.length;
            // Masking with 0xff reads the byte as unsigned, so 0x8A gives 138, not -118.
            this.result = data[0]&0xff;
            if(iLen > 1 && this.result == 0){
                final int iDataLen = data[1]&0xff;
                // Extra trailing bytes are ignored. A declared length past the buffer leaves data
                // null even though result is 0; for example, {0x00,0x05,0xAA} has 5 > 1.
                if(iDataLen <= iLen - 2){
                    this.data = new byte[iDataLen];
                    System.arraycopy(data,2,this.data,0,iDataLen);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeByteArray(this.data);
    }

    public static final Creator<SecureData> CREATOR = new Creator<SecureData>() {
        @Override
        public SecureData createFromParcel(Parcel in) {
            return new SecureData(in);
        }

        @Override
        public SecureData[] newArray(int size) {
            return new SecureData[size];
        }
    };
}
