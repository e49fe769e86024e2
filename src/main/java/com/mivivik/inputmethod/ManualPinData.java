/*
 * Specializes InputPinBlockData for a PIN given as a digit string, keeping both the string and a
 * zero-terminated byte form. The public constructor fills the base fields with fixed defaults,
 * converts the PIN, and sets the isChild marker to 0 so that CREATOR rebuilds this class after a
 * round trip through a Parcel.
 */
package com.mivivik.inputmethod;

import android.os.Parcel;

import java.security.InvalidParameterException;

public class ManualPinData extends InputPinBlockData {
    private byte[] pinInByte;
    private String inputPin;


    public ManualPinData(int typeofUse, int cardInterfaceOption, int cardDataType, byte alog, byte usage, int keySlot, int mode, String inputPin) {
        // Fixed base values: empty title, PIN length 1 to 10, no PAN or key arrays, and timeout 0.
        super("", 1, 10, typeofUse, cardInterfaceOption, cardDataType, alog, usage, keySlot, null, null, null, null, mode, 0);
        this.inputPin = inputPin;
        stringPinToByte();
        super.setIsChild(true);
    }

    // Converts the digit-only PIN into a zero-terminated byte array.
    private void stringPinToByte() {
        // Only digits are accepted. For example, "1234" gives the bytes '1','2','3','4',0 (length
        // 5), and "" gives a single 0 byte. A null PIN makes matches throw NullPointerException.
        if (inputPin.matches("^[0-9]*$")) {
            byte[] pinBytes = inputPin.getBytes();
            pinInByte = new byte[pinBytes.length + 1];
            System.arraycopy(pinBytes, 0, pinInByte, 0, pinBytes.length);
            pinInByte[pinInByte.length - 1] = (byte) 0x0;
        } else {
            throw new InvalidParameterException();
        }

    }

    /**
     * The implicit super() call leaves isChild at 1; CREATOR has already consumed the marker
     * before this runs.
     */
    public ManualPinData(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    protected void readFromParcel(Parcel parcel) {
        super.readFromParcel(parcel);
        this.inputPin = parcel.readString();
        this.pinInByte = parcel.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The subclass fields are appended after all base fields, so readFromParcel must read them
        // in the same position.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.inputPin);
        parcel.writeByteArray(this.pinInByte);
    }

    public String getInputPin() {
        return inputPin;
    }

    /**
     * inputPin is replaced before validation, so on non-digit input the exception leaves the new
     * string in place with pinInByte still holding the previous bytes.
     */
    public void setInputPin(String inputPin) {
        this.inputPin = inputPin;
        stringPinToByte();
    }

    public byte[] getPinInByte() {
        return pinInByte;
    }
}
