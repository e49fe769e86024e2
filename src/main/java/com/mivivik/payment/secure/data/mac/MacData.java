/*
 * Carries a result code and MAC bytes. They come from a response buffer or a Parcel and are
 * written back to a Parcel in the order result, then array.
 */
package com.mivivik.payment.secure.data.mac;

import android.os.Parcel;
import android.os.Parcelable;

public class MacData implements Parcelable {

    public int result;
    public byte[] mac;

    public MacData(int result, byte[] mac) {
        this.result = result;
        this.mac = mac;
    }

    // Layout: result byte; on success followed by a length byte and that many MAC bytes
    public MacData(byte[] data){
        if(data != null && data.length >0){
            final int iLen = data.length;
            this.result = data[0]&0xff;
            // Only result 0 with at least one more byte goes on to read a length. Any other result
            // keeps mac null.
            if(iLen > 1 && this.result == 0){
                final int iDataLen = data[1]&0xff;
                // Example: {0x00,0x02,0x11,0x22,0x33} gives length 2, which is at most 3. mac is
                // 11 22, and 0x33 is ignored.
                if(iDataLen <= iLen - 2){
                    this.mac = new byte[iDataLen];
                    System.arraycopy(data,2,this.mac,0,iDataLen);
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

    public byte[] getMac() {
        return mac;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one side alone would
     * misread the Parcel.
     */
    public MacData(Parcel in) {
        result = in.readInt();
        mac = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(this.mac);
    }

    public static final Creator<MacData> CREATOR = new Creator<MacData>() {
        @Override
        public MacData createFromParcel(Parcel in) {
            return new MacData(in);
        }

        @Override
        public MacData[] newArray(int size) {
            return new MacData[size];
        }
    };
}
