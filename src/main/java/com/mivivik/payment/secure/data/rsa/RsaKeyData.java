/*
 * Carries a result code and two byte arrays, modulus and exponent, each length-prefixed in a
 * response buffer. The byte-array constructor decodes them in sequence. The Parcel constructor
 * reads result, modulus and exponent in exactly the order writeToParcel writes them.
 */
package com.mivivik.payment.secure.data.rsa;

import android.os.Parcel;
import android.os.Parcelable;

public class RsaKeyData implements Parcelable {

    public int result;

    public byte[] modulus;

    public byte[] exponent;

    public RsaKeyData(int result, byte[] modulus, byte[] exponent) {
        this.result = result;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    // Layout: result byte; on success followed by length-prefixed modulus, then length-prefixed exponent
    public RsaKeyData(byte[] data){
        // Null or empty input leaves result at 0 and both arrays null.
        if(data != null && data.length >0){
            final int iLen = data.length;
            this.result = data[0]&0xff;
            // A nonzero result skips all parsing, so both arrays stay null.
            if(iLen > 1 && this.result == 0){
                //modulus
                int mLen = data[1]&0xff;
                // The exponent is parsed only if the modulus fits. An oversized modulus length
                // leaves both arrays null even though result is 0.
                if(mLen <= iLen - 2){
                    this.modulus = new byte[mLen];
                    System.arraycopy(data,2,this.modulus,0,mLen);
                    //exponent
                    if(mLen + 2 < iLen){
                        int eLen = data[mLen+2]&0xff;
                        // Example: {0,2,M1,M2,1,E1} has iLen 6 and mLen 2. The length at offset 4
                        // is 1, which is at most 6-2-3=1, so exponent is E1, copied from offset 5.
                        if(eLen <= iLen - mLen - 3){
                            this.exponent = new byte[eLen];
                            System.arraycopy(data,mLen+3,this.exponent,0,eLen);
                        }
                    }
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

    public byte[] getModulus() {
        return modulus;
    }

    public void setModulus(byte[] modulus) {
        this.modulus = modulus;
    }

    public byte[] getExponent() {
        return exponent;
    }

    public void setExponent(byte[] exponent) {
        this.exponent = exponent;
    }

    /**
     * The two arrays are read in the same order writeToParcel writes them, so swapping either side
     * would exchange modulus and exponent.
     */
    public RsaKeyData(Parcel in) {
        result = in.readInt();
        modulus = in.createByteArray();
        exponent = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(modulus);
        dest.writeByteArray(exponent);
    }
    public static final Creator<RsaKeyData> CREATOR = new Creator<RsaKeyData>() {
        @Override
        public RsaKeyData createFromParcel(Parcel in) {
            return new RsaKeyData(in);
        }

        @Override
        public RsaKeyData[] newArray(int size) {
            return new RsaKeyData[size];
        }
    };
}
