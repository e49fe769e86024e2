package com.mivivik.payment.nfc;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.mivivik.payment.nfc.data.ActivateResult;
import com.mivivik.payment.nfc.data.ISO14443Select;
import com.mivivik.payment.nfc.data.ResponseData;

/**
 * NFC service interface class - low level control.
 */
public class NfcLowControl {
    private static final boolean DEBUG = false;
    private static final String TAG = "NfcLowControl";

    private static final int TECH_ISO14443_A = 1;
    private static final int TECH_ISO14443_B = 2;

    /**
     * Serializes every call from this object. Unlike NfcConfiguration, this class checks no token
     * or initialization state. Each method forwards straight to the service.
     */
    private final Object mLock = new Object();

    private final INfcService mBinder;

    private Context context;

    public NfcLowControl(Context context) {
        this.context = context;
        // The service is looked up once. The final field means later calls always use this binder.
        mBinder = INfcService.Stub.asInterface(ServiceManager.getService("com.mivivik.payment.nfc.NfcService"));
    }

    /* L1 */

    /**
     * Initialize the NFC module
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int initialize() {
        // Returns the service's L1 initialization result, or -1 on RemoteException.
        synchronized (mLock) {
            try {
                return mBinder.initializeL1();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Deinitialize the NFC module
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int deInitialize() {
        synchronized (mLock) {
            try {
                return mBinder.deInitializeL1();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Polling of the card
     *
     * @param timeout   poll time
     * @return          Result code, or -1 if the service cannot be reached
     */
    public int poll(int timeout) {
        synchronized (mLock) {
            try {
                // timeout is passed through unchecked.
                return mBinder.poll(timeout);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * This function detects how many tag IDs are removed from the nfc controller
     * card is operating in the NFC module field
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int removal() {
        synchronized (mLock) {
            try {
                return mBinder.removal();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Sends data to tag and receives tag's response
     *
     * @param request   Data of transmitted tag
     * @return          The result of sending instruction
     */
    public ResponseData transceive(byte[] request) {
        synchronized (mLock) {
            try {
                // Returns null only on RemoteException. Otherwise the service's ResponseData is
                // returned as is.
                return mBinder.transceive(request);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * This is the NFC module controller and operating in a NFC field
     * Following this function, card reader by calling the APDU exchange functions through
     * Activate the method corresponding to the card that is placed in the program that can communicate with the card
     *
     * @param techType   The card types 1 or 2 (TECH_ISO14443_A or TECH_ISO14443_B)
     * @return           Activated information in TAG
     */
    public ActivateResult activate(int techType) {
        synchronized (mLock) {
            try {
                // techType is not checked here. The documented values are 1 for type A and 2 for
                // type B.
                return mBinder.activate(techType);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Deactivate target
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int deActivate() {
        synchronized (mLock) {
            try {
                return mBinder.deActivate();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Turn RF field on
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int fieldOn() {
        synchronized (mLock) {
            try {
                return mBinder.fieldOn();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Turn RF field off
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int fieldOff() {
        synchronized (mLock) {
            try {
                return mBinder.fieldOff();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Reset RF field
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int fieldReset() {
        synchronized (mLock) {
            try {
                return mBinder.fieldReset();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Set Tag Type
     *
     * @param techType   tag type (ISO14443A or ISO14443B)
     * @return           Result code, or -1 if the service cannot be reached
     */
    public int setTagType(byte techType) {
        synchronized (mLock) {
            try {
                return mBinder.setTagType(techType);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Raw Transceive
     *
     * @param request   Data to be sent
     * @return          Response data
     */
    public ResponseData rawTransceive(byte[] request) {
        synchronized (mLock) {
            try {
                return mBinder.rawTransceive(request);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /* ISO 14443 TypeA */

    /**
     * Polling process on the air
     *
     * @return    ATQ
     */
    public ResponseData iso14443RequestA() {
        synchronized (mLock) {
            try {
                return mBinder.iso14443RequestA();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Wake up polling process on the air
     *
     * @return     ATQ
     */
    public ResponseData iso14443WakeUpA() {
        synchronized (mLock) {
            try {
                return mBinder.iso14443WakeUpA();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Halt card
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int iso14443HaltA() {
        synchronized (mLock) {
            try {
                return mBinder.iso14443HaltA();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Anticollision process on the air
     *
     * @param level   select level
     * @return        UID
     */
    public ResponseData iso14443Anticollision(int level) {
        synchronized (mLock) {
            try {
                // Out-of-range levels are rejected locally with status 1 and no data, and the
                // service is not called. This differs from the null returned when the service
                // cannot be reached.
                if (level < 1 || level > 3) {
                    return new ResponseData(1, null);
                }
                // level is 1 to 3 here, so the mask and cast keep its value; for example, 3
                // becomes (byte)3.
                return mBinder.iso14443Anticollision((byte)(level & 0xFF));
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Select process on the air
     *
     * @param uid   UID
     * @param level select level
     * @return      SAK
     */
    public ISO14443Select iso14443Select(byte[] uid, int level) {
        synchronized (mLock) {
            try {
                // uid must be non-null and exactly 4 bytes. A null uid throws
                // NullPointerException, because only RemoteException is caught. A failed check
                // returns status 1 with a SAK of 0, without calling the service.
                if (uid.length != 4 || level < 1 || level > 3) {
                    return new ISO14443Select(1, (byte)0);
                }
                return mBinder.iso14443Select(uid,(byte)(level & 0xFF));
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Request for answer to select
     *
     * @param fsdi  FSDI
     * @param cid   CID
     * @return      Response data
     */
    public ResponseData iso14443RATS(byte fsdi, byte cid) {
        synchronized (mLock) {
            try {
                return mBinder.iso14443RATS(fsdi, cid);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Protocol and parameter selection request
     *
     * @param dri   DRI, 0 to 3
     * @param dsi   DSI, 0 to 3
     * @return      1 if a parameter is out of range, -1 if the service cannot be reached
     */
    public int iso14443PPSR(byte dri, byte dsi) {
        synchronized (mLock) {
            // This check makes no binder call, so it sits outside the try. byte is signed: values
            // 0x80 to 0xFF arrive negative and fail the < 0 test.
            if (dri < 0 || dri > 3 || dsi < 0 || dsi > 3) {
                return 1;
            }

            try {
                return mBinder.iso14443PPSR(dri, dsi);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /* ISO 14443 TypeB */

    /**
     * Polling process on the air
     *
     * @param afi   AFI
     * @param n     N value
     * @return      ATQB
     */
    public ResponseData iso14443RequestB(byte afi, byte n) {
        synchronized (mLock) {
            try {
                return mBinder.iso14443RequestB(afi, n);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Wake up polling process on the air
     *
     * @param afi   AFI
     * @param n     N value
     * @return      ATQB
     */
    public ResponseData iso14443WakeUpB(byte afi, byte n) {
        synchronized (mLock) {
            try {
                return mBinder.iso14443WakeUpB(afi, n);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Select process on the air
     *
     * @param pupi  PUPI
     * @param tr0   Tr0
     * @param fsdi  FSDI
     * @param txRate    TX Rate
     * @param rxRate    RX Rate
     * @return      1 if a parameter is out of range, -1 if the service cannot be reached
     */
    public int iso14443Attrib(byte[] pupi, byte tr0, byte fsdi, byte txRate, byte rxRate) {
        synchronized (mLock) {
            try {
                // pupi must be non-null and exactly 12 bytes. The allowed ranges are tr0 0 to 8,
                // fsdi 0 to 14, and txRate and rxRate 0 to 3. Because byte is signed, values from
                // 0x80 up are negative and rejected. Any failure returns 1 without calling the
                // service.
                if (pupi.length != 12 || tr0 < 0 || tr0 > 8 || fsdi < 0 || fsdi > 14 || txRate < 0 || txRate > 3 || rxRate < 0 || rxRate > 3) {
                    return 1;
                }
                return mBinder.iso14443Attrib(pupi, tr0, fsdi, txRate, rxRate);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Halt card
     *
     * @return    Result code, or -1 if the service cannot be reached
     */
    public int iso14443HaltB(){
        synchronized (mLock) {
            try {
                return mBinder.iso14443HaltB();
            } catch (RemoteException e){
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /* Iso 14443 - common */

    /**
     * Sends data to tag and receives tag's response
     *
     * @param apdu  Data to be sent
     * @return      The result of sending instruction
     */
    public ResponseData iso14443ExchangeAPDU(byte[] apdu) {
        synchronized (mLock) {
            try {
                // apdu is sent unchanged. Returns null only on RemoteException.
                return mBinder.iso14443ExchangeAPDU(apdu);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Deselect process on the air
     *
     * @return      Result code, or -1 if the service cannot be reached
     */
    public int iso14443Deselect() {
        synchronized (mLock) {
            try {
                return mBinder.iso14443Deselect();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

}
