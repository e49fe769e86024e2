/*
 * Pairs an int result with an int timeout and parcels them as two ints, result first; the Parcel
 * constructor reads them back in that order, so swapping either side would silently exchange the
 * two values.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeoutData implements Parcelable {
    /**
     * Both fields are public and also exposed by getters and setters; the shown code puts no range
     * on timeout, so zero or negative values pass through.
     */
    public int result;
    public int timeout;

    public TimeoutData(Parcel in) {
        result = in.readInt();
        timeout = in.readInt();
    }

    public TimeoutData(int result, int timeout) {
        this.result = result;
        this.timeout = timeout;
    }

    public static final Parcelable.Creator<TimeoutData> CREATOR = new Parcelable.Creator<TimeoutData>() {
        @Override
        public TimeoutData createFromParcel(Parcel in) {
            return new TimeoutData(in);
        }

        @Override
        public TimeoutData[] newArray(int size) {
            return new TimeoutData[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(result);
        parcel.writeInt(timeout);
    }
}
