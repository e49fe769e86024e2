/*
 * Parcelable result holder with a byte result code, an int outputLen and an output byte array. The
 * three RESULT_CODE constants name values for result. writeToParcel and the Parcel constructor
 * share the order byte, int, array.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PinEntryResult implements Parcelable {

    /**
     * These are codes for result. This class never checks result against them, so any byte can be
     * stored.
     */
    public static final byte RESULT_CODE_SUCESS  = (byte)0x00;
    public static final byte RESULT_CODE_BYPASS  = (byte)0x0E;
    public static final byte RESULT_CODE_CANCEL  = (byte)0x0F;

    private byte result;
    /**
     * Kept apart from output and never checked against output.length in this class, so each value
     * is parcelled exactly as set.
     */
    private int outputLen;
    private byte[] output;

    public PinEntryResult(byte result, int outputLen, byte[] output) {
        this.result = result;
        this.outputLen = outputLen;
        this.output = output;
    }

    public PinEntryResult(Parcel p){
        this.result = p.readByte();
        this.outputLen = p.readInt();
        this.output = p.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // result goes first as a single byte, matching the readByte in the Parcel constructor.
        dest.writeByte(this.result);
        dest.writeInt(this.outputLen);
        dest.writeByteArray(this.output);
    }

    public static final Parcelable.Creator<PinEntryResult> CREATOR = new Parcelable.Creator<PinEntryResult>(){
        @Override
        public PinEntryResult createFromParcel(Parcel source) {
            return new PinEntryResult(source);
        }

        @Override
        public PinEntryResult[] newArray(int size) {
            return new PinEntryResult[size];
        }
    };

    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public int getOutputLen() {
        return outputLen;
    }

    public void setOutputLen(int outputLen) {
        this.outputLen = outputLen;
    }

    public byte[] getOutput() {
        return output;
    }

    public void setOutput(byte[] output) {
        this.output = output;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
