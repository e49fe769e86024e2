/*
 * Holds an RSA public key in Parcelable form as a bit count, modulus bytes and exponent bytes. The
 * public constructor rejects a modulus or exponent longer than MAX_RSA_MODULUS_LEN and converts a
 * byte length to bits. The Parcel constructor and writeToParcel move bits, modulus and exponent in
 * that order.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.InvalidParameterException;

public class RSAPublicKey implements Parcelable {
    /**
     * Upper bound in bytes for both arrays; only the byte-length constructor checks it.
     */
    public static final int MAX_RSA_MODULUS_LEN = 256;
    private int bits;
    private byte[] modulus;
    private byte[] exponent;

    public RSAPublicKey(Parcel p){
        this.bits = p.readInt();
        this.modulus = p.createByteArray();
        this.exponent = p.createByteArray();
    }

    /**
     * @param modulusByteLength length of the modulus in bytes; stored as bits (multiplied by 8)
     * @param modulus byte[]
     * @param exponent byte[]
     */
    public RSAPublicKey(int modulusByteLength, byte[] modulus, byte[] exponent){
        // A null modulus or exponent throws NullPointerException here through .length. Arrays of
        // exactly 256 bytes pass and 257 are rejected.
        if(modulus.length > MAX_RSA_MODULUS_LEN || exponent.length > MAX_RSA_MODULUS_LEN)
            throw new InvalidParameterException("Length of modulus and exponent can not be exceeded MAX_RSA_MODULUS_LEN("+ MAX_RSA_MODULUS_LEN+")");

        // For example, a modulusByteLength of 128 gives bits of 1024. The value is used as given
        // and is not compared with modulus.length.
        this.bits = modulusByteLength * 8;
        this.modulus = modulus;
        this.exponent = exponent;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bits);
        dest.writeByteArray(this.modulus);
        dest.writeByteArray(this.exponent);

    }

    public static final Parcelable.Creator<RSAPublicKey> CREATOR = new Parcelable.Creator<RSAPublicKey>(){

        @Override
        public RSAPublicKey createFromParcel(Parcel source) {
            return new RSAPublicKey(source);
        }

        @Override
        public RSAPublicKey[] newArray(int size) {
            return new RSAPublicKey[size];
        }
    };

    public int getBits() {
        return bits;
    }

    public void setBits(int bits) {
        this.bits = bits;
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

    @Override
    public int describeContents() {
        return 0;
    }
}
