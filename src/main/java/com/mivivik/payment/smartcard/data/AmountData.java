/*
 * Carries an int result and two byte arrays across Android IPC as a Parcelable. writeToParcel
 * writes result, then amt_bcd, then cashbackAmt_bcd, and the Parcel constructor reads them back in
 * that same order, so both sides must change together. A null array is written as a null marker
 * and read back as null.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AmountData implements Parcelable {
    private int result;
    private byte[] amt_bcd;
    private byte[] cashbackAmt_bcd;

    /**
     * CREATOR calls this constructor. A Parcel carries no field names, so these reads must mirror
     * writeToParcel exactly; a shifted read would put values into the wrong fields.
     */
    public AmountData(Parcel p) {
        this.result = p.readInt();
        this.amt_bcd = p.createByteArray();
        this.cashbackAmt_bcd = p.createByteArray();
    }

    public AmountData(int result, byte[] amt_bcd, byte[] cashbackAmt_bcd) {
        this.result = result;
        this.amt_bcd = amt_bcd;
        this.cashbackAmt_bcd = cashbackAmt_bcd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeByteArray(this.amt_bcd);
        dest.writeByteArray(this.cashbackAmt_bcd);
    }

    public static final Parcelable.Creator<AmountData> CREATOR = new Parcelable.Creator<AmountData>() {
        @Override
        public AmountData createFromParcel(Parcel source) {
            return new AmountData(source);
        }

        @Override
        public AmountData[] newArray(int size) {
            return new AmountData[size];
        }
    };


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getAmt_bcd() {
        return amt_bcd;
    }

    public void setAmt_bcd(byte[] amt_bcd) {
        this.amt_bcd = amt_bcd;
    }

    public byte[] getCashbackAmt_bcd() {
        return cashbackAmt_bcd;
    }

    public void setCashbackAmt_bcd(byte[] cashbackAmt_bcd) {
        this.cashbackAmt_bcd = cashbackAmt_bcd;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
