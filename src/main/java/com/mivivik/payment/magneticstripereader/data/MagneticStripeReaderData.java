/*
 * Carries one magnetic stripe read across a Binder boundary as a Parcelable: an int result code
 * plus raw bytes for tracks 1, 2 and 3. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them (the int, then the three arrays), so adding or reordering a
 * field means changing both. The string getters pass a track's bytes through getByteString to get
 * text.
 */
package com.mivivik.payment.magneticstripereader.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class MagneticStripeReaderData implements Parcelable {
    int result;
    byte[] track1Data;
    byte[] track2Data;
    byte[] track3Data;

    public MagneticStripeReaderData() {
        Log.d("MagneticStripeReaderData", "Init");
    }

    /**
     * Not chained to the no-arg constructor, so no "Init" log is written when an instance is
     * unparcelled. A track written as null comes back as null.
     */
    protected MagneticStripeReaderData(Parcel in) {
        result = in.readInt();
        track1Data = in.createByteArray();
        track2Data = in.createByteArray();
        track3Data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(track1Data);
        dest.writeByteArray(track2Data);
        dest.writeByteArray(track3Data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MagneticStripeReaderData> CREATOR = new Creator<MagneticStripeReaderData>() {
        @Override
        public MagneticStripeReaderData createFromParcel(Parcel in) {
            return new MagneticStripeReaderData(in);
        }

        @Override
        public MagneticStripeReaderData[] newArray(int size) {
            return new MagneticStripeReaderData[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in this object and in any later
     * parcel.
     */
    public byte[] getTrack1Data() {
        return track1Data;
    }

    public String getTrack1DataString() {
        return getByteString(track1Data);
    }

    public void setTrack1Data(byte[] track1Data) {
        this.track1Data = track1Data;
    }

    public byte[] getTrack2Data() {
        return track2Data;
    }

    public String getTrack2DataString() {
        return getByteString(track2Data);
    }

    public void setTrack2Data(byte[] track2Data) {
        this.track2Data = track2Data;
    }

    public byte[] getTrack3Data() {
        return track3Data;
    }

    public String getTrack3DataString() {
        return getByteString(track3Data);
    }

    public void setTrack3Data(byte[] track3Data) {
        this.track3Data = track3Data;
    }

    /**
     * Needs a non-null array, so a track string getter called before that track is set throws
     * NullPointerException. For {0x41, 0x31, (byte) 0xB5} the result is "A1", with the third byte
     * skipped.
     */
    public String getByteString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length);
        for (int i = 0; i < data.length; i++) {
            // Keep only 7-bit ASCII bytes; bytes with the high bit set are dropped
            if (data[i] >= 0) {
                sb.append((char) data[i]);
            }
        }
        return sb.toString();
    }
}
