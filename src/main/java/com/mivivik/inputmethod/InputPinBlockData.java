/*
 * Holds the parameters for a PIN entry request and moves them through a Parcel. writeToParcel
 * writes the isChild marker first, then every field; CREATOR reads that marker to choose between
 * ManualPinData and this class, and readFromParcel then reads the remaining fields in the same
 * order. A subclass appends its own fields after the base ones by overriding both methods, so any
 * change to the field order here must be made in writeToParcel and readFromParcel together.
 */
package com.mivivik.inputmethod;

import android.os.Parcel;
import android.os.Parcelable;

public class InputPinBlockData implements Parcelable {
   private String mTitle;
   private int mPinMinLength;
   private int mPinMaxLength;
   private int mTypeofUse;
   private int mCardInterfaceOption;
   private int mCardDataType;
   private byte mAlog;
   private byte mUsage;
   private int mKeySlot;
   private byte[] mPan;
   private byte[] mMod;
   private byte[] mExp;
   private byte[] mRand;
   private int mMode;
   private int mTimeout;
   // Written first to the parcel: 0 marks a ManualPinData, 1 a plain InputPinBlockData.
   private int isChild = 1;

   public InputPinBlockData() {
   }

   /**
    * Expects the isChild marker to have already been consumed, as CREATOR does; calling it on a
    * parcel positioned at the marker shifts every field by one int.
    */
   public InputPinBlockData(Parcel parcel) {
      this.readFromParcel(parcel);
   }

   /**
    * Arrays are stored by reference, not copied, and isChild keeps its initial value 1.
    */
   public InputPinBlockData(String title, int pinMinLength, int pinMaxLength, int typeofUse, int cardInterfaceOption, int cardDataType, byte alog, byte usage, int keySlot, byte[] pan, byte[] mod, byte[] exp, byte[] rand, int mode, int timeout) {
      this.mTitle = title;
      this.mPinMinLength = pinMinLength;
      this.mPinMaxLength = pinMaxLength;
      this.mTypeofUse = typeofUse;
      this.mCardInterfaceOption = cardInterfaceOption;
      this.mCardDataType = cardDataType;
      this.mAlog = alog;
      this.mUsage = usage;
      this.mKeySlot = keySlot;
      this.mPan = pan;
      this.mMod = mod;
      this.mExp = exp;
      this.mRand = rand;
      this.mMode = mode;
      this.mTimeout = timeout;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The write order must match readFromParcel exactly, except that isChild is written here but
    * read by CREATOR instead.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.isChild);
      parcel.writeString(this.mTitle);
      parcel.writeInt(this.mPinMinLength);
      parcel.writeInt(this.mPinMaxLength);
      parcel.writeInt(this.mTypeofUse);
      parcel.writeInt(this.mCardInterfaceOption);
      parcel.writeInt(this.mCardDataType);
      parcel.writeByte(this.mAlog);
      parcel.writeByte(this.mUsage);
      parcel.writeInt(this.mKeySlot);
      // A null array is written as a length of -1, and createByteArray turns that back into null,
      // so null PAN, modulus, exponent or random values survive the round trip.
      parcel.writeByteArray(this.mPan);
      parcel.writeByteArray(this.mMod);
      parcel.writeByteArray(this.mExp);
      parcel.writeByteArray(this.mRand);
      parcel.writeInt(this.mMode);
      parcel.writeInt(this.mTimeout);
   }

   /**
    * isChild is not read here, so an object built from a parcel keeps its initial marker value.
    */
   protected void readFromParcel(Parcel parcel) {
      this.mTitle = parcel.readString();
      this.mPinMinLength = parcel.readInt();
      this.mPinMaxLength = parcel.readInt();
      this.mTypeofUse = parcel.readInt();
      this.mCardInterfaceOption = parcel.readInt();
      this.mCardDataType = parcel.readInt();
      this.mAlog = parcel.readByte();
      this.mUsage = parcel.readByte();
      this.mKeySlot = parcel.readInt();
      this.mPan = parcel.createByteArray();
      this.mMod = parcel.createByteArray();
      this.mExp = parcel.createByteArray();
      this.mRand = parcel.createByteArray();
      this.mMode = parcel.readInt();
      this.mTimeout = parcel.readInt();
   }

   /**
    * Reads the leading marker: 0 builds a ManualPinData, which reads the base fields and then its
    * own two; any other value builds this class.
    */
   public static final Creator<InputPinBlockData> CREATOR = new Creator<InputPinBlockData>() {
      public InputPinBlockData createFromParcel(Parcel parcel) {
         return 0 == parcel.readInt() ? new ManualPinData(parcel) : new InputPinBlockData(parcel);
      }

      public InputPinBlockData[] newArray(int size) {
         return new InputPinBlockData[size];
      }
   };

   /**
    * Returns the raw marker, so 0 means a ManualPinData and 1 a plain request.
    */
   public int getIsChild() {
      return this.isChild;
   }

   /**
    * The mapping is inverted: true stores 0 and false stores 1, matching what CREATOR tests for.
    */
   public void setIsChild(boolean child) {
      if(child){
         this.isChild = 0;
      }else {
         this.isChild = 1;
      }

   }

   public void setPinPadTitle(String title) {
      this.mTitle = title;
   }

   public void setPinMinLength(int pinMinLength) {
      this.mPinMinLength = pinMinLength;
   }

   public void setPinMaxLength(int pinMaxLength) {
      this.mPinMaxLength = pinMaxLength;
   }

   public void setTypeofUse(int typeofUse) {
      this.mTypeofUse = typeofUse;
   }

   public void setCardInterfaceOption(int cardInterfaceOption) {
      this.mCardInterfaceOption = cardInterfaceOption;
   }

   public void setCardDataType(int cardDataType) {
      this.mCardDataType = cardDataType;
   }

   public void setPinAlog(byte alog) {
      this.mAlog = alog;
   }

   public void setPinUsage(byte usage) {
      this.mUsage = usage;
   }

   public void setPinKeySlot(int keySlot) {
      this.mKeySlot = keySlot;
   }

   public void setPrimaryAccountNumber(byte[] pan) {
      this.mPan = pan;
   }

   public void setModulsValue(byte[] mod) {
      this.mMod = mod;
   }

   public void setExponentValue(byte[] exp) {
      this.mExp = exp;
   }

   public void setRandomNumberValue(byte[] rand) {
      this.mRand = rand;
   }

   public void setPinMode(int mode) {
      this.mMode = mode;
   }

   public void setTimeout(int timeout) {
      this.mTimeout = timeout;
   }

   public String getPinPadTitle() {
      return this.mTitle;
   }

   public int getPinMinLength() {
      return this.mPinMinLength;
   }

   public int getPinMaxLength() {
      return this.mPinMaxLength;
   }

   public int getTypeofUse() {
      return this.mTypeofUse;
   }

   public int getCardInterfaceOption() {
      return this.mCardInterfaceOption;
   }

   public int getCardDataType() {
      return this.mCardDataType;
   }

   public byte getPinAlog() {
      return this.mAlog;
   }

   public byte getPinUsage() {
      return this.mUsage;
   }

   public int getPinKeySlot() {
      return this.mKeySlot;
   }

   /**
    * Returns the stored array itself, so a caller that changes it also changes this object.
    */
   public byte[] getPrimaryAccountNumber() {
      return this.mPan;
   }

   public byte[] getModulsValue() {
      return this.mMod;
   }

   public byte[] getExponentValue() {
      return this.mExp;
   }

   public byte[] getRandomNumberValue() {
      return this.mRand;
   }

   public int getPinMode() {
      return this.mMode;
   }

   public int getTimeout() {
      return this.mTimeout;
   }

   /**
    * Byte arrays are concatenated with Java's default array toString, which prints type and
    * identity hash, not the bytes.
    */
   public String toString() {
      return "InputPinBlockData { title=" + this.mTitle + ", PinMinLength=" + this.mPinMinLength + ", PinMaxLength=" + this.mPinMaxLength + ", TypeofUse=" + this.mTypeofUse + ", CardInterfaceOption=" + this.mCardInterfaceOption + ", CardDataType=" + this.mCardDataType + ", alog=" + this.mAlog + ", usage=" + this.mUsage + ", usage=" + this.mUsage + ", keySlot=" + this.mKeySlot + ", pan=" + this.mPan + ", mod=" + this.mMod + ", exp=" + this.mExp + ", rand=" + this.mRand + ", mode=" + this.mMode + ", timeout=" + this.mTimeout + " } ";
   }
}
