/*
 * Bundles four int limits and a boolean result into a Parcelable for IPC. writeToParcel writes
 * floorLimit, threshold, targetPer, maxTargetPer and result in that order, and the Parcel
 * constructor reads the same sequence. A new field must be added at the same position in both. The
 * boolean travels as an int because it is written with writeInt.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FloorLimit implements Parcelable {
    private int floorLimit;
    private int threshold;
    private int targetPer;
    private int maxTargetPer;
    private boolean result;

    public FloorLimit(int floorLimit, int threshold, int targetPer, int maxTargetPer, boolean result) {
        this.floorLimit = floorLimit;
        this.threshold = threshold;
        this.targetPer = targetPer;
        this.maxTargetPer = maxTargetPer;
        this.result = result;
    }

    public FloorLimit(Parcel p) {
        this.floorLimit = p.readInt();
        this.threshold = p.readInt();
        this.targetPer = p.readInt();
        this.maxTargetPer = p.readInt();
        // Decodes the flag that writeToParcel stores as 1 or 0. Only an exact 1 yields true, so
        // any other stored int, such as 2, reads back as false.
        this.result = p.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.floorLimit);
        dest.writeInt(this.threshold);
        dest.writeInt(this.targetPer);
        dest.writeInt(this.maxTargetPer);
        // Encodes true as 1 and false as 0, matching the == 1 test in the Parcel constructor.
        dest.writeInt(this.result ? 1 : 0);
    }

    public static final Parcelable.Creator<FloorLimit> CREATOR = new Parcelable.Creator<FloorLimit>() {
        @Override
        public FloorLimit createFromParcel(Parcel source) {
            return new FloorLimit(source);
        }

        @Override
        public FloorLimit[] newArray(int size) {
            return new FloorLimit[size];
        }
    };

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getFloorLimit() {
        return floorLimit;
    }

    public void setFloorLimit(int floorLimit) {
        this.floorLimit = floorLimit;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getTargetPer() {
        return targetPer;
    }

    public void setTargetPer(int targetPer) {
        this.targetPer = targetPer;
    }

    public int getMaxTargetPer() {
        return maxTargetPer;
    }

    public void setMaxTargetPer(int maxTargetPer) {
        this.maxTargetPer = maxTargetPer;
    }


    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
