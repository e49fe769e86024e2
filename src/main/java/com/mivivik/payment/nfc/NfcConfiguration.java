package com.mivivik.payment.nfc;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.common.data.CountData;
import com.mivivik.payment.nfc.data.CAPK;
import com.mivivik.payment.nfc.data.ExceptPAN;
import com.mivivik.payment.nfc.data.Revocation;
import com.mivivik.payment.nfc.data.TLVList;
import com.mivivik.payment.nfc.data.TimeoutData;

/**
 * NFC service interface class - configuration.
 * Error codes: -1 service cannot be reached, -2 invalid token, -3 not initialized.
 */
public class NfcConfiguration {
    private static final boolean DEBUG = false;
    private static final String TAG = "NfcConfiguration";

    private static final int TECH_ISO14443_A = 1;
    private static final int TECH_ISO14443_B = 2;

    /**
     * Every public method holds this lock for its whole service call, so calls from different
     * threads reach the service one at a time. verifyToken and isInitialize take the lock again
     * from inside those methods. Java monitors are reentrant, so this does not deadlock.
     */
    private final Object mLock = new Object();

    private final INfcService mBinder;

    private Context context;

    public NfcConfiguration(Context context) {
        this.context = context;
        // The service is looked up once, here. The field is final, so every later call goes to
        // this same binder.
        mBinder = INfcService.Stub.asInterface(ServiceManager.getService("com.mivivik.payment.nfc.NfcService"));
    }

    /**
     * Returns true only when the service answers 0 for the token's transaction ID. A null token
     * fails without any service call. A RemoteException also counts as failure, so an unreachable
     * service shows up in the public methods as -2 or null, not -1.
     */
    private boolean verifyToken(IAuthToken token) {
        synchronized (mLock) {
            try {
                // Any non-zero value means rejected; 1 only sends a null token down the same false
                // path.
                int err = (token == null ? 1 : mBinder.verifyToken(token.getTransactionID()));
                return (err == 0);
            } catch(RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return false;
            }
        }
    }

    /**
     * True only when the service reports 0. A RemoteException here also reads as not initialized,
     * so callers see -3 or null rather than -1.
     */
    private boolean isInitialize(){
        synchronized (mLock) {
            try {
                int err = mBinder.isInitialize();
                return (err == 0);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return false;
            }
        }
    }

    /**
     * Set configuration parameters in front of NFC controllere
     *
     * @param token         Authorization token
     * @param index_l2      Index for data
     * @param index_l3      Index for data
     * @param config        Value for parameter
     * @return              Error code or setting data is failed
     */
    public int setConfig(IAuthToken token, byte index_l2, long index_l3, byte[] config) {
        // The checks run in a fixed order: token, then initialization, then the call. A bad token
        // on an uninitialized service therefore gives -2, not -3. -1 comes only from a
        // RemoteException in the final call. Any other value is the service's own result, passed
        // through unchanged.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.setConfig(index_l2, index_l3, config);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Get configuration parameters from the NFC controller
     *
     * @param token         Authorization token
     * @param index_l2      Index for data
     * @param index_l3      Index for data
     * @return              Result data or null if retrieving data is failed
     */
    public byte[] getConfig(IAuthToken token, byte index_l2, long index_l3) {
        // Every failure returns null: a bad token, no initialization, or a RemoteException. The
        // caller cannot tell which check failed. The same holds for every getter in this class.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getConfig(index_l2, index_l3);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Deletes a set of data information related to the first layer data index
     *
     * @param token         Authorization token
     * @param index_l2      Index for data
     * @return              Error code or resetting data is failed
     */
    public int resetConfig(IAuthToken token, byte index_l2) {
        // Same check order and error codes as setConfig. Only index_l2 is sent.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.resetConfig(index_l2);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Sets the value at index of the TLVList
     *
     * @param token         Authorization token
     * @param index         List index
     * @param list          The list data
     * @return              Error code or setting data is failed
     */
    public int setTLVList(IAuthToken token, byte index, TLVList list) {
        // Same check order and error codes as setConfig. index and list are passed to the service
        // unchecked.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.setTLVList(index, list);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Gets the list TLV
     *
     * @param token        Authorization token
     * @param index        List index
     * @return             Result data or null if retrieving data is failed
     */
    public TLVList getTLVList(IAuthToken token, byte index) {
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getTLVList(index);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Deletes the list TLV
     *
     * @param token     Authorization token
     * @param index     List index
     * @param list      TLV list whose data will be erased
     * @return          Error code or resetting data is failed
     */
    public int removeTLVList(IAuthToken token, byte index, TLVList list) {
        // Same check order and error codes as setConfig.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.removeTLVList(index, list);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Parse data to TLV form
     *
     * @param in        Data to be parsed
     * @return          Result data or null if retrieved failed
     */
    public TLVList parseBytesToTLVList(byte[] in) {
        // This method checks neither a token nor initialization. It only forwards to the service.
        // null means a RemoteException, or a null answer from the service.
        synchronized (mLock) {
            try {
                return mBinder.parseBytesToTLVList(in);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * The Parse TLV form back to the data form
     *
     * @param in   TLV data to be parsed
     * @return     Result data or null if retrieved failed
     */
    public byte[] parseTLVListToBytes(TLVList in) {
        // Like parseBytesToTLVList, there is no token or initialization check.
        synchronized (mLock) {
            try {
                return mBinder.parseTLVListToBytes(in);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Find data within TLV form
     *
     * @param in    TLV data where want to find value
     * @param tag   Tag value
     * @return      Result data or null if retrieved failed
     */
    public byte[] findTLVList(TLVList in, long tag) {
        // No token or initialization check. tag goes through unchanged as a long.
        synchronized (mLock) {
            try {
                return mBinder.findTLVList(in, tag);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Set browser arming time
     *
     * @param token     Authorization token
     * @param timeout   Arming time to set
     * @return          Error code or setting data is failed
     */
    public int setTimeout(IAuthToken token, int timeout) {
        // timeout is passed through unchecked. Any range rule is left to the service.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.setTimeout(timeout);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Gets the browser arming time
     *
     * @param token     Authorization token
     * @return          TimeoutData
     */
    public TimeoutData getTimeout(IAuthToken token) {
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getTimeout();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Clears list CAPK
     *
     * @param token     Authorization token
     * @return          Error code or CAPK list is failed
     */
    public int clearCAPK(IAuthToken token) {
        // Removes all CAPK entries in one call. Same check order and error codes as setConfig.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.clearCAPK();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Adds CAPK
     *
     * @param token     Authorization token
     * @param capk      Information to create the CAPK will be added
     * @return          Error code or adding CAPK list failed
     */
    public int addCAPK(IAuthToken token, CAPK capk) {
        // capk is forwarded as given. Same check order and error codes as setConfig.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.addCAPK(capk);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Deletes CAPK
     *
     * @param token     Authorization token
     * @param rid       Identifier of CAPK
     * @param index     CAPK index
     * @return          Error code or Delete CAPK list failed
     */
    public int deleteCAPK(IAuthToken token, byte[] rid, int index) {
        // The entry to delete is picked by rid together with index. Both are passed unchanged.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.deleteCAPK(rid, index);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Gets the number of CAPK registered
     *
     * @param token     Authorization token
     * @return          CountData
     */
    public CountData getCAPKCount(IAuthToken token) {
        // Returns null on any failure, so check for null before reading the count.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getCAPKCount();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Gets the registered information of CAPK
     *
     * @param token     Authorization token
     * @param index     Index of CAPK
     * @return          CAPK
     */
    public CAPK getCAPK(IAuthToken token, int index) {
        // index is not range-checked here. Out-of-range handling is up to the service.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getCAPK(index);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Delete the revoke data of all
     *
     * @param token     Authorization token
     * @return          Error code or Delete failed
     */
    public int clearRevocation(IAuthToken token) {
        // Removes all revocation entries in one call. Same check order and error codes as
        // setConfig.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.clearRevocation();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Add revoke information
     *
     * @param token         Authorization token
     * @param revocation    Revoked information to be added
     * @return              Error code or addition failed
     */
    public int addRevocation(IAuthToken token, Revocation revocation) {
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.addRevocation(revocation);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Delete revoke by the parameters information
     *
     * @param token         Authorization token
     * @param rid           RID info
     * @param index         Key Index
     * @param serial_num    Serial Number info
     * @return              Error code or delete revocation failed
     */
    public int deleteRevocation(IAuthToken token, byte[] rid, int index, byte[] serial_num) {
        // The entry is picked by rid, index and serial_num together. All three are passed
        // unchanged.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.deleteRevocation(rid, index, serial_num);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Get number of revocation information
     *
     * @param token     Authorization token
     * @return          CountData
     */
    public CountData getRevocationCount(IAuthToken token) {
        // Returns null on any failure, so check for null before reading the count.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getRevocationCount();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Get information through index of revocation
     *
     * @param token     Authorization token
     * @param index     Index of revocation
     * @return          Revocation
     */
    public Revocation getRevocation(IAuthToken token, int index) {
        // index is not range-checked here.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getRevocation(index);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Delete ExceptPAN
     *
     * @param token     Authorization token
     * @return          Error code or Delete failed
     */
    public int clearExceptPAN(IAuthToken token) {
        // Removes all ExceptPAN entries in one call. Same check order and error codes as
        // setConfig.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.clearExceptPAN();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Add ExceptPAN information
     *
     * @param token     Authorization token
     * @param except    ExceptPAN Infomation to Add
     * @return          Error code or Add failed
     */
    public int addExceptPAN(IAuthToken token, ExceptPAN except) {
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.addExceptPAN(except);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Delete ExceptPAN
     *
     * @param token     Authorization token
     * @param rid       RID info
     * @param index     Index
     * @return          Error code or Delete failed
     */
    public int deleteExceptPAN(IAuthToken token, byte[] rid, int index) {
        // The entry is picked by rid together with index.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return -2;
                }

                if(!isInitialize()) {
                    return -3;
                }

                return mBinder.deleteExceptPAN(rid, index);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * Get ExceptPAN number
     *
     * @param token     Authorization token
     * @return          CountData
     */
    public CountData getExceptPANCount(IAuthToken token) {
        // Returns null on any failure, so check for null before reading the count.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getExceptPANCount();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Get ExceptPAN through index
     *
     * @param token     Authorization token
     * @param index     ExceptPAN's index
     * @return          ExceptPAN
     */
    public ExceptPAN getExceptPAN(IAuthToken token, int index) {
        // index is not range-checked here.
        synchronized (mLock) {
            try {
                if (!verifyToken(token)) {
                    return null;
                }

                if(!isInitialize()) {
                    return null;
                }

                return mBinder.getExceptPAN(index);
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }
}
