/*
 * Carries an ATQB length, pupi, application data, an extended-ATQB int and protocol info as a
 * Parcelable. writeToParcel writes int, array, array, int, array in field order, and the Parcel
 * constructor reads the same sequence back, so the order in both places must match exactly or
 * later fields get misread.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ISO14443_3B implements Parcelable{
    int atqbLength;
    byte[] pupi;
    byte[] applicationData;
    /**
     * Stored as an int rather than a boolean, so any value passes through unchanged; the shown
     * code gives no meaning to particular values.
     */
    int isExtendedAtqb;
    byte[] protocolInfo;

    public ISO14443_3B(Parcel in) {
        atqbLength = in.readInt();
        pupi = in.createByteArray();
        applicationData = in.createByteArray();
        isExtendedAtqb = in.readInt();
        protocolInfo = in.createByteArray();
    }

    /**
     * Arguments map by position: length to atqbLength, application to applicationData, extendAtq
     * to isExtendedAtqb, protocol to protocolInfo; atqbLength is stored as given and never checked
     * against the array sizes.
     */
    public ISO14443_3B(int length, byte[] pupi, byte[] application, int extendAtq, byte[] protocol) {
        this.atqbLength = length;
        this.pupi = pupi;
        this.applicationData = application;
        this.isExtendedAtqb = extendAtq;
        this.protocolInfo = protocol;
    }

    public static final Creator<ISO14443_3B> CREATOR = new Creator<ISO14443_3B>() {
        @Override
        public ISO14443_3B createFromParcel(Parcel in) {
            return new ISO14443_3B(in);
        }

        @Override
        public ISO14443_3B[] newArray(int size) {
            return new ISO14443_3B[size];
        }
    };

    public int getAtqbLength() {
        return atqbLength;
    }

    public void setAtqbLength(int atqbLength) {
        this.atqbLength = atqbLength;
    }

    public byte[] getPupi() {
        return pupi;
    }

    public void setPupi(byte[] pupi) {
        this.pupi = pupi;
    }

    public byte[] getApplicationData() {
        return applicationData;
    }

    public void setApplicationData(byte[] applicationData) {
        this.applicationData = applicationData;
    }

    public int getIsExtendedAtqb() {
        return isExtendedAtqb;
    }

    public void setIsExtendedAtqb(int isExtendedAtqb) {
        this.isExtendedAtqb = isExtendedAtqb;
    }

    public byte[] getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(byte[] protocolInfo) {
        this.protocolInfo = protocolInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(atqbLength);
        dest.writeByteArray(pupi);
        dest.writeByteArray(applicationData);
        dest.writeInt(isExtendedAtqb);
        dest.writeByteArray(protocolInfo);
    }
}
