/*
 * Carries the outcome of a PIN entry back to the caller: result code, use and mode, the PIN block
 * bytes and their length, a retry count, the card data type and a manual-save result. It crosses
 * processes as the argument of both listener callbacks; writeToParcel and readFromParcel use one
 * fixed field order. Unlike InputPinBlockData, it writes no leading marker, and CREATOR always
 * builds this class.
 */
package com.mivivik.inputmethod;

import android.os.Parcel;
import android.os.Parcelable;

public class OutputPinBlockData implements Parcelable {
    private int nResult;
    private int mTypeofUse;
    private int mMode;
    private byte[] mPinblock;
    private int mPinlength;
    private int mAdminPWRetyCnt;
    private int mCardDataType;
    private int mManualSaveResult;

    /**
     * The pinblock array is stored by reference, not copied.
     */
    public OutputPinBlockData(int nResult, int typeofUse, int mode, byte[] pinblock, int length, int adminPWReTryCnt, int cardDataType, int manualSaveResult) {
        this.nResult = nResult;
        this.mTypeofUse = typeofUse;
        this.mMode = mode;
        this.mPinblock = pinblock;
        this.mPinlength = length;
        this.mAdminPWRetyCnt = adminPWReTryCnt;
        this.mCardDataType = cardDataType;
        this.mManualSaveResult = manualSaveResult;
    }

    public OutputPinBlockData(Parcel parcel) {
        readFromParcel(parcel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match readFromParcel exactly; a null pinblock is written as length -1 and
     * read back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.nResult);
        parcel.writeInt(this.mTypeofUse);
        parcel.writeInt(this.mMode);
        parcel.writeByteArray(this.mPinblock);
        parcel.writeInt(this.mPinlength);
        parcel.writeInt(this.mAdminPWRetyCnt);
        parcel.writeInt(this.mCardDataType);
        parcel.writeInt(this.mManualSaveResult);
    }

    /**
     * Private, so no subclass can extend the parcel layout.
     */
    private void readFromParcel(Parcel parcel) {
        this.nResult = parcel.readInt();
        this.mTypeofUse = parcel.readInt();
        this.mMode = parcel.readInt();
        this.mPinblock = parcel.createByteArray();
        this.mPinlength = parcel.readInt();
        this.mAdminPWRetyCnt = parcel.readInt();
        this.mCardDataType = parcel.readInt();
        this.mManualSaveResult = parcel.readInt();
    }

    public void setPinResult(int result) {
        this.nResult = result;
    }

    public void setTypeofUse(int typeofUse) {
        this.mTypeofUse = typeofUse;
    }

    public void setPinMode(int mode) {
        this.mMode = mode;
    }

    public void setPinBlock(byte[] pinblock) {
        this.mPinblock = pinblock;
    }

    public void setPinLength(int length) {
        this.mPinlength = length;
    }

    public void setAdminPasswordRetryCnt(int retryCnt) {
        this.mAdminPWRetyCnt = retryCnt;
    }

    public void setCardDataType(int cardDataType) {
        this.mCardDataType = cardDataType;
    }

    public void setManualSaveResult(int manualSaveResult) {
        this.mManualSaveResult = manualSaveResult;
    }

    public int getPinResult() {
        return this.nResult;
    }

    public int getTypeofUse() {
        return this.mTypeofUse;
    }

    public int getPinMode() {
        return this.mMode;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are visible in this object.
     */
    public byte[] getPinBlock() {
        return this.mPinblock;
    }

    public int getPinLength() {
        return this.mPinlength;
    }

    public int getAdminPasswordRetryCnt() {
        return this.mAdminPWRetyCnt;
    }

    public int getCardDataType() {
        return this.mCardDataType;
    }

    public int getManualSaveResult() {
        return this.mManualSaveResult;
    }

    public String toString() {
        // pinblock is printed with Java's default array toString, showing type and identity hash,
        // not the bytes.
        return "OutputPinBlockData { nResult=" + this.nResult + ", mTypeofUse=" + this.mTypeofUse + ", mode=" + this.mMode + ", pinblock=" + this.mPinblock + ", length=" + this.mPinlength + ", AdminReTryCnt=" + this.mAdminPWRetyCnt + ", cardDataType=" + this.mCardDataType + ", manualSaveResult=" + this.mManualSaveResult + " } ";
    }

    /**
     * Used by Stub.onTransact to rebuild the result on the receiving side.
     */
    public static final Creator<OutputPinBlockData> CREATOR = new Creator<OutputPinBlockData>() {
        public OutputPinBlockData createFromParcel(Parcel parcel) {
            return new OutputPinBlockData(parcel);
        }

        public OutputPinBlockData[] newArray(int size) {
            return new OutputPinBlockData[size];
        }
    };
}
