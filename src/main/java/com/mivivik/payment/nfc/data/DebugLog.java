/*
 * Holds the APDU count and raw log bytes that NfcManager.getDebugLog returns for a requested
 * level, parcelled as an int and then a byte array.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DebugLog implements Parcelable{

    public int apduCount;

    public byte[] log;


    /**
     * Reads the count before the log bytes, matching writeToParcel. log is null if a null array
     * was written.
     */
    public DebugLog(final Parcel in){
        apduCount = in.readInt();
        log = in.createByteArray();
    }

    public DebugLog(int apduCount, byte[] log) {
        this.apduCount = apduCount;
        this.log = log;
    }

    public int getApduCount() {
        return apduCount;
    }

    public void setApduCount(int apduCount) {
        this.apduCount = apduCount;
    }

    public byte[] getLog() {
        return log;
    }

    public void setLog(byte[] log) {
        this.log = log;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * apduCount is sent separately from log, and nothing here checks that the two agree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apduCount);
        dest.writeByteArray(log);
    }

    public static final Creator<DebugLog> CREATOR = new Creator<DebugLog>() {
        public DebugLog createFromParcel(Parcel in) {
            return new DebugLog(in);
        }

        public DebugLog[] newArray(int size) {
            return new DebugLog[size];
        }
    };

}
