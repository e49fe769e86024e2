/*
 * Pairs an int result with a response byte array and parcels them as int then array; the Parcel
 * constructor reads them back in that order.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseData implements Parcelable {
    /**
     * Both fields are public and also have getters and setters, so callers may change them
     * directly; a null response is written by writeByteArray and comes back as null from
     * createByteArray.
     */
    public int result;
    public byte[] response;

    public ResponseData(Parcel in) {
        result = in.readInt();
        response = in.createByteArray();
    }
    public ResponseData(int resultCode, byte[] data) {
        result = resultCode;
        response = data;
    }

    public static final Creator<ResponseData> CREATOR = new Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel in) {
            return new ResponseData(in);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public byte[] getResponse() {
        return response;
    }

    public void setResponse(byte[] response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(response);
    }
}
