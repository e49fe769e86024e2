/*
 * Parcelable carrier for an int result plus three byte arrays, arc, iad and is, passed between
 * processes. writeToParcel writes result first and then the arrays in declaration order. The
 * Parcel constructor reads them back in that exact sequence.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HostCommData implements Parcelable {
    private int result;
    private byte[] arc;
    private byte[] iad;
    private byte[] is;

    /**
     * Stores the passed arrays by reference without copying. Any of them may be null, since
     * writeByteArray and createByteArray carry a null array through as null.
     */
    public HostCommData(int result, byte[] arc, byte[] iad, byte[] is) {
        this.result = result;
        this.arc = arc;
        this.iad = iad;
        this.is = is;
    }
    public HostCommData(Parcel p){
        this.result = p.readInt();
        this.arc = p.createByteArray();
        this.iad = p.createByteArray();
        this.is = p.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeByteArray(this.arc);
        dest.writeByteArray(this.iad);
        dest.writeByteArray(this.is);
    }

    /**
     * Android's Parcelable contract requires this field, and the runtime finds it by this exact
     * name. It calls createFromParcel, which hands off to the Parcel constructor.
     */
    public static final Parcelable.Creator<HostCommData> CREATOR = new Parcelable.Creator<HostCommData>(){
        @Override
        public HostCommData createFromParcel(Parcel source) {
            return new HostCommData(source);
        }

        @Override
        public HostCommData[] newArray(int size) {
            return new HostCommData[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getArc() {
        return arc;
    }

    public void setArc(byte[] arc) {
        this.arc = arc;
    }

    public byte[] getIad() {
        return iad;
    }

    public void setIad(byte[] iad) {
        this.iad = iad;
    }

    public byte[] getIs() {
        return is;
    }

    public void setIs(byte[] is) {
        this.is = is;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
