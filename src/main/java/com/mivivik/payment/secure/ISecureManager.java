/*
 * Declares the key store service calls: password checks, key loading, checking and removal, KSN
 * increase, PIN block encryption, ISO 9797 MAC generation and verification, data encryption,
 * random bytes and stored card data. Most key calls address a stored key by usage, algorithm and
 * index. Calls that yield data return KcvData, KsnData, EncryptionPinBlockData, MacData,
 * SecureData or CountData, and the rest return an int code.
 */
package com.mivivik.payment.secure;

import android.os.IInterface;
import android.os.RemoteException;

import com.mivivik.payment.common.data.CountData;
import com.mivivik.payment.secure.data.SecureData;
import com.mivivik.payment.secure.data.kcv.KcvData;
import com.mivivik.payment.secure.data.ksn.KsnData;
import com.mivivik.payment.secure.data.mac.MacData;
import com.mivivik.payment.secure.data.pin.EncryptionPinBlockData;

/**
 * Binder interface of the "bluebird_secure" key store service, with the calls SecureManager
 * makes.
 */
public interface ISecureManager extends IInterface {
    int init(int[] use) throws RemoteException;
    boolean isValidPackageSlot(String pkgName, int index) throws RemoteException;
    /**
     * The reply is CountData, which pairs a result code with a count rather than giving a bare
     * int.
     */
    CountData verifyPassword(byte[] verifyData, byte[] hexPassword) throws RemoteException;
    int changePassword(byte[] oldPassword, byte[] newPassword) throws RemoteException;
    KcvData loadKeyComponent(byte usage, byte algorithm, int index, byte[] component, byte[] kcv, byte kcvAlgorithm) throws RemoteException;
    KcvData loadKeyCipher(byte usage, byte algorithm, int index, byte[] cipher, byte[] dummy, byte[] kcv, int length, byte kcvAlgorithm) throws RemoteException;
    int removeKey(byte usage, byte algorithm, int index) throws RemoteException;
    int checkKey(byte usage, byte algorithm, int index) throws RemoteException;
    KcvData loadKeyTR31(byte[] trKeyBlock, byte[] plainEncKey, byte algorithm) throws RemoteException;
    KsnData increaseKSN(byte usage, byte algorithm, int index) throws RemoteException;
    EncryptionPinBlockData onlinePinBlock(byte usage, byte algorithm, int index, byte[] pinData, int displayMode, byte[] panData) throws RemoteException;
    /**
     * Offline PIN blocks take a modulus, an exponent and a challenge instead of a stored key
     * address, so no usage, algorithm or index is passed.
     */
    EncryptionPinBlockData offlinePinBlock(byte[] pinData, byte[] modulus, byte[] exponent, byte[] challenge) throws RemoteException;
    MacData iso9797Mac(byte usage, byte algorithm, int index, int macAlgorithm, byte[] data, int encryptionMode) throws RemoteException;
    int iso9797VerifyMac(byte usage, byte algorithm, int index, int macAlgorithm, byte[] data, byte[] mac, byte[] prevent) throws RemoteException;
    SecureData encryptData(byte usage, byte algorithm, int index, byte[] data, byte[] mask) throws RemoteException;
    SecureData encryptAccountData(byte usage, byte algorithm, int index, byte[] data, byte[] mask) throws RemoteException;
    byte[] random(int length) throws RemoteException;
    /**
     * saveCardData and getCardData address stored TLV card data by index, while clearCardData
     * removes it without one.
     */
    int saveCardData(byte[] tlv, int index) throws RemoteException;
    SecureData getCardData(int index) throws RemoteException;
    SecureData encryptCardData(byte usage, byte algorithm, int index, byte[] dummy, int type) throws RemoteException;
    int clearCardData() throws RemoteException;
}
