/*
 * Carries a result code and an encrypted PIN block. The block is decoded from a response buffer
 * whose first byte is the result. The object can also be rebuilt from a Parcel, which the Parcel
 * constructor reads in the same result-then-array order that writeToParcel writes.
 */
package com.mivivik.payment.secure.data.pin;

import android.os.Parcel;
import android.os.Parcelable;

public class EncryptionPinBlockData implements Parcelable {

    public int result;
    public byte[] encryptionPinBlock;

    public EncryptionPinBlockData(int result, byte[] encryptionPinBlock) {
        this.result = result;
        this.encryptionPinBlock = encryptionPinBlock;
    }

    // Layout: result byte; on success followed by a length byte and that many PIN block bytes
    public EncryptionPinBlockData(byte[] data){
        // Null or empty input leaves result at 0 and encryptionPinBlock null.
        if(data != null && data.length >0){
            final int iLen = data.length;
            // The unsigned read keeps result in the range 0 to 255.
            this.result = data[0]&0xff;
            if(iLen > 1 && this.result == 0){
                final int iDataLen = data[1]&0xff;
                // Example: {0x00,0x08} followed by 8 bytes gives iLen 10 and a length of 8, which
                // is at most 8, so the 8 bytes are copied. If only 7 followed, 8 > 7 and the block
                // stays null.
                if(iDataLen <= iLen - 2){
                    this.encryptionPinBlock = new byte[iDataLen];
                    System.arraycopy(data,2,this.encryptionPinBlock,0,iDataLen);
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
     * Returns the stored array itself, not a copy.
     */
    public byte[] getEncryptionPinBlock() {
        return encryptionPinBlock;
    }

    public void setEncryptionPinBlock(byte[] encryptionPinBlock) {
        this.encryptionPinBlock = encryptionPinBlock;
    }

    public EncryptionPinBlockData(Parcel in) {
        result = in.readInt();
        encryptionPinBlock = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray also accepts a null block, and the Parcel constructor then restores it as
        // null.
        dest.writeInt(result);
        dest.writeByteArray(this.encryptionPinBlock);
    }

    public static final Creator<EncryptionPinBlockData> CREATOR = new Creator<EncryptionPinBlockData>() {
        @Override
        public EncryptionPinBlockData createFromParcel(Parcel in) {
            return new EncryptionPinBlockData(in);
        }

        @Override
        public EncryptionPinBlockData[] newArray(int size) {
            return new EncryptionPinBlockData[size];
        }
    };
}
