/*
 * Bundles a result code with a modulus, exponent and expiry date and passes them across a Parcel.
 * It holds the same key fields as CAPK, but without RID, index or checksum.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CapData implements Parcelable {

    public int result;
    public byte[] modulus;
    public byte[] exponent;
    public byte[] expDate;


    public CapData(int result, byte[] modulus, byte[] exponent, byte[] expDate) {
        this.result = result;
        this.modulus = modulus;
        this.exponent = exponent;
        this.expDate = expDate;
    }

    /**
     * Reads result, then the three arrays, in the order writeToParcel writes them. An array
     * written as null is read back as null.
     */
    public CapData(final Parcel in) {
        result = in.readInt();
        modulus = in.createByteArray();
        exponent = in.createByteArray();
        expDate = in.createByteArray();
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

    public byte[] getExpDate() {
        return expDate;
    }

    public void setExpDate(byte[] expDate) {
        this.expDate = expDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the field list here needs the same change in the Parcel constructor, since
     * Parcel data carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(modulus);
        dest.writeByteArray(exponent);
        dest.writeByteArray(expDate);
    }

    public static final Creator<CapData> CREATOR = new Creator<CapData>() {
        public CapData createFromParcel(Parcel in) {
            return new CapData(in);
        }

        public CapData[] newArray(int size) {
            return new CapData[size];
        }
    };
}
