/*
 * Wraps the status and raw bytes that NfcManager.getDataObject receives from the NFC service for
 * one requested tag. They are carried across a Parcel as an int followed by a byte array.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataObject implements Parcelable{

    /**
     * 데이터오브젝트 결과
     **/
    public int result ;
    public byte[] response ;

    public DataObject(int result, byte[] response) {
        this.result = result;
        this.response = response;
    }

    public DataObject(final Parcel in){
        result = in.readInt();
        response = in.createByteArray();
    }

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

    /**
     * A null response is written as a null array and read back as null by the Parcel constructor,
     * so code reading response should allow for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeByteArray(response);
    }

    public static final Creator<DataObject> CREATOR = new Creator<DataObject>() {
        public DataObject createFromParcel(Parcel in) {
            return new DataObject(in);
        }

        public DataObject[] newArray(int size) {
            return new DataObject[size];
        }
    };
}
