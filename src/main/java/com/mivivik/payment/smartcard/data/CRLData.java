/*
 * Parcelable holder for RID, pkIndex and certSN, passed between processes. The Parcel constructor
 * and writeToParcel share one field order: array, single byte, array. Reordering either side alone
 * corrupts every value read after the change.
 */
package com.mivivik.payment.smartcard.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CRLData implements Parcelable {
    private byte[] RID;
    private byte pkIndex;
    private byte[] certSN;

    /**
     * Keeps the caller's array references as given, so later changes to those arrays show through
     * the getters.
     */
    public CRLData(byte[] RID, byte pkIndex, byte[] certSN) {
        this.RID = RID;
        this.pkIndex = pkIndex;
        this.certSN = certSN;
    }

    public CRLData(Parcel p) {
        this.RID = p.createByteArray();
        // readByte pairs with the writeByte in writeToParcel; reading this value with a different
        // Parcel method would break the shared order.
        this.pkIndex = p.readByte();
        this.certSN = p.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.RID);
        dest.writeByte(this.pkIndex);
        dest.writeByteArray(this.certSN);
    }

    public static final Parcelable.Creator<CRLData> CREATOR = new Parcelable.Creator<CRLData>() {
        @Override
        public CRLData createFromParcel(Parcel source) {
            return new CRLData(source);
        }

        @Override
        public CRLData[] newArray(int size) {
            return new CRLData[size];
        }
    };

    public byte[] getRID() {
        return RID;
    }

    public void setRID(byte[] RID) {
        this.RID = RID;
    }

    public byte getPkIndex() {
        return pkIndex;
    }

    public void setPkIndex(byte pkIndex) {
        this.pkIndex = pkIndex;
    }

    public byte[] getCertSN() {
        return certSN;
    }

    public void setCertSN(byte[] certSN) {
        this.certSN = certSN;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
