/*
 * Carries the outcome of a card activation across a Parcel: a result code, an activated-type
 * value, and one record each for ISO 14443-3 Type A and Type B. The Parcel constructor reads the
 * two ints and then passes the same Parcel to each nested record's CREATOR, so each record reads
 * its own fields in turn. writeToParcel writes everything in exactly that order.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivateResult implements Parcelable {

    int result;
    int dwActivatedType;

    ISO14443_3A iso14443_3a;
    ISO14443_3B iso14443_3b;


    /**
     * Field order must match writeToParcel: result, type, then the A record followed by the B
     * record. Reordering either side shifts every later read.
     */
    public ActivateResult(Parcel in){
        result = in.readInt();
        dwActivatedType = in.readInt();
        iso14443_3a = ISO14443_3A.CREATOR.createFromParcel(in);
        iso14443_3b = ISO14443_3B.CREATOR.createFromParcel(in);
    }

    public ActivateResult(int result, int dwActivatedType, ISO14443_3A iso14443_3a, ISO14443_3B iso14443_3b) {
        this.result = result;
        this.dwActivatedType = dwActivatedType;
        this.iso14443_3a = iso14443_3a;
        this.iso14443_3b = iso14443_3b;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getDwActivatedType() {
        return dwActivatedType;
    }

    public void setDwActivatedType(int dwActivatedType) {
        this.dwActivatedType = dwActivatedType;
    }

    public ISO14443_3A getIso14443_3a() {
        return iso14443_3a;
    }

    public void setIso14443_3a(ISO14443_3A iso14443_3a) {
        this.iso14443_3a = iso14443_3a;
    }

    public ISO14443_3B getIso14443_3b() {
        return iso14443_3b;
    }

    public void setIso14443_3b(ISO14443_3B iso14443_3b) {
        this.iso14443_3b = iso14443_3b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeInt(dwActivatedType);
        // Both nested records must be non-null, because their writeToParcel is called directly and
        // no null marker is written for the reader.
        iso14443_3a.writeToParcel(dest, flags);
        iso14443_3b.writeToParcel(dest, flags);

    }

    public static final Parcelable.Creator<ActivateResult> CREATOR = new Parcelable.Creator<ActivateResult>() {
        public ActivateResult createFromParcel(Parcel in) {
            return new ActivateResult(in);
        }

        public ActivateResult[] newArray(int size) {
            return new ActivateResult[size];
        }
    };
}
