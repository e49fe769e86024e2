/*
 * Declares the NFC payment service contract in three groups that match its callers. The first
 * covers transaction control and token verification, the second kernel configuration of TLV lists,
 * CAPKs, revocations and except-PAN entries, and the third layer 1 and ISO 14443 card access. Most
 * calls return an int result code. Calls that also yield data return CountData or a type from the
 * nfc.data package. Stub serves only an object in the same process.
 */
package com.mivivik.payment.nfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mivivik.payment.common.data.CountData;
import com.mivivik.payment.nfc.data.ActivateResult;
import com.mivivik.payment.nfc.data.CAPK;
import com.mivivik.payment.nfc.data.DataObject;
import com.mivivik.payment.nfc.data.DebugLog;
import com.mivivik.payment.nfc.data.ErrorIndication;
import com.mivivik.payment.nfc.data.ExceptPAN;
import com.mivivik.payment.nfc.data.ISO14443Select;
import com.mivivik.payment.nfc.data.ResponseData;
import com.mivivik.payment.nfc.data.Revocation;
import com.mivivik.payment.nfc.data.TLVList;
import com.mivivik.payment.nfc.data.TimeoutData;

/**
 * Binder interface of the "com.mivivik.payment.nfc.NfcService" service, with the calls NfcManager,
 * NfcConfiguration and NfcLowControl make.
 */
public interface INfcService extends IInterface {
    // NfcManager
    int verifyToken(int transactionId) throws RemoteException;
    int isInitialize() throws RemoteException;
    /**
     * Besides the two callback binders, the caller passes a linkToken binder of its own.
     */
    int initialize(IPaymentNfcCallback emvList, INfcEventCallback nfcEvent, IBinder linkToken) throws RemoteException;
    int deInitialize() throws RemoteException;
    int nfcOn() throws RemoteException;
    int nfcOff() throws RemoteException;
    byte[] getSDKVersion() throws RemoteException;
    int checkNFCCard() throws RemoteException;
    int startTransaction(byte transactionType, long startTickCount, long timeout, int tagPriorityFormat) throws RemoteException;
    int stopTransaction() throws RemoteException;
    int clearTransaction() throws RemoteException;
    int onlineProcess(byte ap, byte[] webToAP, byte[] apToWeb) throws RemoteException;
    int clearTorn() throws RemoteException;
    ErrorIndication getErrorIndication() throws RemoteException;
    DataObject getDataObject(byte kernelId, long tag, int dataLength) throws RemoteException;
    DebugLog getDebugLog(byte levelInfo) throws RemoteException;
    byte[] getTransactionResult(byte type) throws RemoteException;
    byte[] getTag(int dataId) throws RemoteException;

    // NfcConfiguration
    int setConfig(byte indexL2, long indexL3, byte[] config) throws RemoteException;
    byte[] getConfig(byte indexL2, long indexL3) throws RemoteException;
    int resetConfig(byte indexL2) throws RemoteException;
    int setTLVList(byte index, TLVList list) throws RemoteException;
    TLVList getTLVList(byte index) throws RemoteException;
    int removeTLVList(byte index, TLVList list) throws RemoteException;
    /**
     * These three helpers convert raw TLV bytes to a TLVList and back, and search a list by tag.
     * The tag is a long, which is wide enough for multi-byte tags.
     */
    TLVList parseBytesToTLVList(byte[] in) throws RemoteException;
    byte[] parseTLVListToBytes(TLVList in) throws RemoteException;
    byte[] findTLVList(TLVList in, long tag) throws RemoteException;
    int setTimeout(int timeout) throws RemoteException;
    TimeoutData getTimeout() throws RemoteException;
    int clearCAPK() throws RemoteException;
    int addCAPK(CAPK capk) throws RemoteException;
    /**
     * CAPK and except-PAN deletions address an entry by RID and index, while a revocation deletion
     * also takes serialNum.
     */
    int deleteCAPK(byte[] rid, int index) throws RemoteException;
    /**
     * The three count calls return CountData, which pairs a result code with a count instead of an
     * int code alone.
     */
    CountData getCAPKCount() throws RemoteException;
    CAPK getCAPK(int index) throws RemoteException;
    int clearRevocation() throws RemoteException;
    int addRevocation(Revocation revocation) throws RemoteException;
    int deleteRevocation(byte[] rid, int index, byte[] serialNum) throws RemoteException;
    CountData getRevocationCount() throws RemoteException;
    Revocation getRevocation(int index) throws RemoteException;
    int clearExceptPAN() throws RemoteException;
    int addExceptPAN(ExceptPAN except) throws RemoteException;
    int deleteExceptPAN(byte[] rid, int index) throws RemoteException;
    CountData getExceptPANCount() throws RemoteException;
    ExceptPAN getExceptPAN(int index) throws RemoteException;

    // NfcLowControl
    int initializeL1() throws RemoteException;
    int deInitializeL1() throws RemoteException;
    int poll(int timeout) throws RemoteException;
    int removal() throws RemoteException;
    /**
     * transceive and rawTransceive both send request bytes and return the reply wrapped in
     * ResponseData.
     */
    ResponseData transceive(byte[] request) throws RemoteException;
    ActivateResult activate(int techType) throws RemoteException;
    int deActivate() throws RemoteException;
    int fieldOn() throws RemoteException;
    int fieldOff() throws RemoteException;
    int fieldReset() throws RemoteException;
    int setTagType(byte techType) throws RemoteException;
    ResponseData rawTransceive(byte[] request) throws RemoteException;
    /**
     * The ISO 14443 type A commands run from request and wake-up through anticollision, which
     * takes a cascade level, to select, RATS and PPS. The type B commands follow from
     * iso14443RequestB.
     */
    ResponseData iso14443RequestA() throws RemoteException;
    ResponseData iso14443WakeUpA() throws RemoteException;
    int iso14443HaltA() throws RemoteException;
    ResponseData iso14443Anticollision(byte level) throws RemoteException;
    ISO14443Select iso14443Select(byte[] uid, byte level) throws RemoteException;
    ResponseData iso14443RATS(byte fsdi, byte cid) throws RemoteException;
    int iso14443PPSR(byte dri, byte dsi) throws RemoteException;
    ResponseData iso14443RequestB(byte afi, byte n) throws RemoteException;
    ResponseData iso14443WakeUpB(byte afi, byte n) throws RemoteException;
    int iso14443Attrib(byte[] pupi, byte tr0, byte fsdi, byte txRate, byte rxRate) throws RemoteException;
    int iso14443HaltB() throws RemoteException;
    ResponseData iso14443ExchangeAPDU(byte[] apdu) throws RemoteException;
    int iso14443Deselect() throws RemoteException;

    /**
     * Service-side base. The transaction numbering of the terminal's service cannot be told from
     * the callers, so there is no Proxy: asInterface returns the service object of this process
     * and null for a binder of another process.
     */
    abstract class Stub extends Binder implements INfcService {
        /**
         * Must match the descriptor that a service stub registers, which is the interface's full
         * name.
         */
        private static final String DESCRIPTOR = "com.mivivik.payment.nfc.INfcService";

        /**
         * attachInterface ties this object to DESCRIPTOR, which is what lets asInterface find it
         * through queryLocalInterface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INfcService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface yields null for a proxy to another process, and the instanceof
            // test also turns a local object of another type into null, so callers must handle
            // null.
            return (iin instanceof INfcService) ? (INfcService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
