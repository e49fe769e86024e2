/*
 * Collects TLVData entries in a list and parcels the whole list with writeTypedList, which
 * createTypedArrayList or readFromParcel turn back into TLVData objects through TLVData.CREATOR.
 */
package com.mivivik.payment.nfc.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TLVList implements Parcelable {

    private List<TLVData> list;

    public TLVList(Parcel parcel) {
        list = parcel.createTypedArrayList(TLVData.CREATOR);

    }

    public TLVList() {
        this.list = new ArrayList<>();
    }

    /**
     * The cast holds because both constructors store an ArrayList; the live list is returned, so
     * changes made through it affect this object.
     */
    public ArrayList<TLVData> getList() {
        return (ArrayList<TLVData>) list;
    }

    public void addTLVData(long tag, byte[] value) {
        TLVData data = new TLVData(tag, value);
        list.add(data);
    }

    public void clear(){
        list.clear();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(list);
    }

    /**
     * Overwrites the existing list in place with the parceled entries instead of building a new
     * TLVList.
     */
    public void readFromParcel(Parcel in) {
        in.readTypedList(list, TLVData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TLVList> CREATOR = new Parcelable.Creator<TLVList>() {

        @Override
        public TLVList createFromParcel(Parcel parcel) {
            return new TLVList(parcel);
        }

        @Override
        public TLVList[] newArray(int i) {
            return new TLVList[i];
        }
    };
}
