/*
 * Declares the smart card service contract in three groups that match its callers: EMV transaction
 * control, terminal and application configuration, and direct slot access. Every call in the first
 * two groups takes the app's IAuthToken first. The slot group takes a slot number and no token.
 * Initialisation hands the service callback binders plus a linkToken binder.
 */
package com.mivivik.payment.smartcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.smartcard.data.AppItem;
import com.mivivik.payment.smartcard.data.CRLData;
import com.mivivik.payment.smartcard.data.FloorLimit;
import com.mivivik.payment.smartcard.data.PANData;
import com.mivivik.payment.smartcard.data.SmartCardData;
import com.mivivik.payment.smartcard.data.SmartCardStatus;

/**
 * Binder interface of the "bluebird_smartcard" service, with the calls SmartCardManager,
 * SmartCardConfiguration and SmartCardLowControl make.
 */
public interface ISmartCardManager extends IInterface {
    // SmartCardManager
    int initContact(IAuthToken auth, IBBICCallbacks callback, ISmartCardCallBack appCallBack, IBinder linkToken) throws RemoteException;
    /**
     * Ends what initContact set up, taking the token and a linkToken binder but no callbacks.
     */
    int deInitContact(IAuthToken auth, IBinder linkToken) throws RemoteException;
    /**
     * Unlike initContact, which returns an int code, init reports success as a boolean.
     */
    boolean init(IAuthToken auth, IBBEmvCallbacks callback, IBinder linkToken) throws RemoteException;
    int startTransaction(IAuthToken auth, byte type) throws RemoteException;
    void clearTransaction(IAuthToken auth) throws RemoteException;
    byte[] getIssuerScriptResult(IAuthToken auth) throws RemoteException;
    int attendantForcedAcceptance(IAuthToken auth) throws RemoteException;
    byte[] getTag(IAuthToken auth, int tag) throws RemoteException;
    int setTag(IAuthToken auth, int tag, byte[] value) throws RemoteException;
    String[] getStdMsg(IAuthToken auth) throws RemoteException;
    int getErrorCode(IAuthToken auth) throws RemoteException;
    void applicationActionAnalysis(IAuthToken auth, int tranId) throws RemoteException;
    void appDefaultProcessing(IAuthToken auth, int keyReqFlag) throws RemoteException;
    /**
     * From initTransaction to postProcess, each step call returns an int code. Only
     * initTransaction, appSel and postProcess take an argument beyond the token.
     */
    int initTransaction(IAuthToken auth, byte transactionMode) throws RemoteException;
    int appSel(IAuthToken auth, int candiIndex, int selType) throws RemoteException;
    int readAppData(IAuthToken auth) throws RemoteException;
    int cardAuth(IAuthToken auth) throws RemoteException;
    int procRestriction(IAuthToken auth) throws RemoteException;
    int cardholderVerify(IAuthToken auth) throws RemoteException;
    int termRiskManage(IAuthToken auth) throws RemoteException;
    int procTrans(IAuthToken auth) throws RemoteException;
    int postProcess(IAuthToken auth, int offlineOnly) throws RemoteException;
    byte[] selectedApp(IAuthToken auth) throws RemoteException;
    byte[] getSelectedAppConf(IAuthToken auth, int tag) throws RemoteException;
    boolean setSelectedAppConf(IAuthToken auth, int tag, byte[] value) throws RemoteException;
    /**
     * The four floor limit values are set as separate ints, while reading them back returns a
     * single FloorLimit object.
     */
    boolean setSelectedAppFloorLimit(IAuthToken auth, int floorLimitCeiling, int floorPreSet, int transThreshold, int targetRSOP) throws RemoteException;
    FloorLimit getSelectedAppFloorLimit(IAuthToken auth) throws RemoteException;
    int stopTransaction(IAuthToken auth) throws RemoteException;
    byte[] getContactTag(IAuthToken auth, int tag) throws RemoteException;
    int clearContactTransaction(IAuthToken auth) throws RemoteException;
    String getVersion(IAuthToken auth) throws RemoteException;

    // SmartCardConfiguration
    boolean setCountryCode(IAuthToken auth, int code) throws RemoteException;
    boolean setCurrencyCode(IAuthToken auth, int code) throws RemoteException;
    /**
     * Add, remove and check all key an except-PAN entry by the PAN bytes plus a direction byte.
     */
    int addExPAN(IAuthToken auth, byte[] pan, byte direction) throws RemoteException;
    int removeExPAN(IAuthToken auth, byte[] pan, byte direction) throws RemoteException;
    boolean checkExPANList(IAuthToken auth, byte[] pan, byte direction) throws RemoteException;
    /**
     * getNextExPAN takes only the token, so the walk position lives in the service and a walk
     * starts with getFirstExPAN.
     */
    PANData getFirstExPAN(IAuthToken auth) throws RemoteException;
    PANData getNextExPAN(IAuthToken auth) throws RemoteException;
    void clearExPANList(IAuthToken auth) throws RemoteException;
    int addAppItem(IAuthToken auth, AppItem appItem) throws RemoteException;
    boolean clearAIDs(IAuthToken auth) throws RemoteException;
    byte[] getTerminalConf(IAuthToken auth, int tag) throws RemoteException;
    boolean setTerminalConf(IAuthToken auth, int tag, byte[] value) throws RemoteException;
    boolean addCRL(IAuthToken auth, CRLData crl) throws RemoteException;
    boolean removeCRL(IAuthToken auth, CRLData crl) throws RemoteException;
    /**
     * CRL entries are walked the same way, with getFirstCRL then repeated getNextCRL calls.
     */
    CRLData getFirstCRL(IAuthToken auth) throws RemoteException;
    CRLData getNextCRL(IAuthToken auth) throws RemoteException;
    void clearCRL(IAuthToken auth) throws RemoteException;
    SmartCardData getChecksum(IAuthToken auth, int type) throws RemoteException;
    boolean selectConfiguration(IAuthToken auth, int index) throws RemoteException;
    /**
     * Four hook setters, each registering an ISmartCardCallBack for the point its name gives:
     * before GPO, before the first and second GAC, and after the second GAC.
     */
    void setCallbackBeforeGPO(IAuthToken auth, ISmartCardCallBack cb) throws RemoteException;
    void setCallbackBefore1stGAC(IAuthToken auth, ISmartCardCallBack cb) throws RemoteException;
    void setCallbackBefore2ndGAC(IAuthToken auth, ISmartCardCallBack cb) throws RemoteException;
    void setCallbackAfter2ndGAC(IAuthToken auth, ISmartCardCallBack cb) throws RemoteException;
    boolean enableOnlinePIN(IAuthToken auth, int enable) throws RemoteException;
    void setTraceMsg(IAuthToken auth, ITraceMessage callBack) throws RemoteException;

    // SmartCardLowControl
    int initializeL1(int slot) throws RemoteException;
    int deInitializeL1(int slot) throws RemoteException;
    SmartCardData powerUp(int slot) throws RemoteException;
    int powerDown(int slot) throws RemoteException;
    SmartCardData transmit(int slot, byte[] command) throws RemoteException;
    SmartCardStatus getStatus(int slot) throws RemoteException;

    /**
     * Service-side base. The transaction numbering of the terminal's service cannot be told from
     * the callers, so there is no Proxy: asInterface returns the service object of this process
     * and null for a binder of another process (the managers then act as with no service).
     */
    abstract class Stub extends Binder implements ISmartCardManager {
        private static final String DESCRIPTOR = "com.mivivik.payment.smartcard.ISmartCardManager";

        public Stub() {
            // Registers under DESCRIPTOR so that asInterface can find this object through
            // queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISmartCardManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A proxy from another process gives null here, and so does a local object of another
            // type.
            return (iin instanceof ISmartCardManager) ? (ISmartCardManager) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
