/*
 * Declares the K-cash card service calls. select, read, verifyPin and getNumberOfAccount return a
 * bare int code, while encipher and the data getters return KCashData, which pairs a result code
 * with the card's bytes.
 */
package com.mivivik.payment.kcash;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the "bluebird_kcash" service, with the calls KCashManager makes.
 */
public interface IKCashManager extends IInterface {
    int select() throws RemoteException;
    int read() throws RemoteException;
    int verifyPin(byte[] pwd) throws RemoteException;
    KCashData encipher(int type, int mod, byte[] data) throws RemoteException;
    int getNumberOfAccount() throws RemoteException;
    KCashData getCardSerialNumber() throws RemoteException;
    KCashData getIssuerCode() throws RemoteException;
    KCashData getAccountNumber(int index) throws RemoteException;
    KCashData getTrack3(int index) throws RemoteException;
    KCashData getTrack2() throws RemoteException;
    KCashData getExpDate() throws RemoteException;
    KCashData getFinalData(int index) throws RemoteException;
}
