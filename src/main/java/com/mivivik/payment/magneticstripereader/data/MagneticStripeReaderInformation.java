/*
 * Parcelable holder of an int result code and two single-byte fields, mode and ksn, for passing
 * reader information between processes. Fields go onto the parcel as int, byte, byte, and the
 * Parcel constructor must read them back in that order.
 */
package com.mivivik.payment.magneticstripereader.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class MagneticStripeReaderInformation implements Parcelable {
    int result;
    /**
     * Each of these holds -128 to 127, so a (byte) cast of a larger number wraps: 0xC8 is stored
     * as -56.
     */
    byte mode;
    byte ksn;

    public MagneticStripeReaderInformation() {
        Log.d("MagneticStripeReaderInformation", "Init");
    }

    protected MagneticStripeReaderInformation(Parcel in) {
        // Chains to the no-arg constructor, so the "Init" debug log is written for unparcelled
        // instances too.
        this();
        result = in.readInt();
        mode = in.readByte();
        ksn = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByte(mode);
        dest.writeByte(ksn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MagneticStripeReaderInformation> CREATOR = new Creator<MagneticStripeReaderInformation>() {
        @Override
        public MagneticStripeReaderInformation createFromParcel(Parcel in) {
            return new MagneticStripeReaderInformation(in);
        }

        @Override
        public MagneticStripeReaderInformation[] newArray(int size) {
            return new MagneticStripeReaderInformation[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getKsn() {
        return ksn;
    }

    public void setKsn(byte ksn) {
        this.ksn = ksn;
    }
}
