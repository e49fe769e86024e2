/*
 * Holds one key entry (RID, key index, modulus, exponent, expiry date, checksum) plus a result
 * code, and moves it across a Parcel. The Parcel constructor and writeToParcel use the same fixed
 * order. Byte arrays go through writeByteArray and createByteArray, so a null array is written as
 * a length marker and comes back as null.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CAPK implements Parcelable {

    int result;

    /**
     * RID
     **/
    public byte[] RID;

    /**
     * Key Index
     **/
    public byte index;

    /**
     * Modulus
     **/
    public byte[] modulus;

    /**
     * Exponent
     **/
    public byte[] exponent;

    /**
     * Expiry Date
     **/
    public byte[] expDate;

    /**
     * CheckSum
     **/
    public byte[] checksum;


    public CAPK(){

    }

    public CAPK(Parcel in){
        result = in.readInt();
        RID = in.createByteArray();
        index = in.readByte();
        modulus = in.createByteArray();
        exponent = in.createByteArray();
        expDate = in.createByteArray();
        checksum = in.createByteArray();
    }

    /**
     * Builds a result-style entry with only modulus, exponent and expiry date. RID and checksum
     * stay null and index stays 0, and these still parcel correctly because null arrays round-trip
     * as null.
     */
    public CAPK(int result, byte[] modulus, byte[] exponent, byte[] bExpDate) {
        this.result = result;
        this.modulus = modulus;
        this.exponent = exponent;
        this.expDate = bExpDate;
    }

    /**
     * Builds a full entry with result fixed at 0. The arrays are stored by reference, not copied,
     * so later changes by the caller show through the getters.
     */
    public CAPK(byte[] RID, byte index, byte[] modulus, byte[] exponent, byte[] bExpDate, byte[] checksum) {
        this.result = 0;
        this.RID = RID;
        this.index = index;
        this.modulus = modulus;
        this.exponent = exponent;
        this.expDate = bExpDate;
        this.checksum = checksum;
    }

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

    public byte getIndex() {
        return index;
    }

    public void setIndex(byte index) {
        this.index = index;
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

    public byte[] getExpDate() {
        return expDate;
    }

    public void setExpDate(byte[] expDate) {
        this.expDate = expDate;
    }

    public byte[] getChecksum() {
        return checksum;
    }

    public void setChecksum(byte[] checksum) {
        this.checksum = checksum;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is result, RID, index, modulus, exponent, expiry date, checksum. The Parcel
        // constructor reads the same sequence, so any added field must go in the same slot on both
        // sides.
        dest.writeInt(result);
        dest.writeByteArray(RID);
        dest.writeByte(index);
        dest.writeByteArray(modulus);
        dest.writeByteArray(exponent);
        dest.writeByteArray(expDate);
        dest.writeByteArray(checksum);
    }

    public static final Parcelable.Creator<CAPK> CREATOR = new Parcelable.Creator<CAPK>() {
        public CAPK createFromParcel(Parcel in) {
            return new CAPK(in);
        }

        public CAPK[] newArray(int size) {
            return new CAPK[size];
        }
    };
}
