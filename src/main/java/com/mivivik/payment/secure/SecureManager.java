/*
 * Forwards secure-module requests to an ISecureManager service supplied at construction: key
 * loading and removal, password checks, PIN block and MAC building, data encryption, random bytes
 * and card data storage. Every public method follows one pattern: it takes mLock, calls the
 * same-named service method with its arguments unchanged if service is non-null, and returns that
 * result. If service is null or the call throws RemoteException, the method falls through to a
 * fallback after the lock: null for object results, false for the boolean, -2 for init and -1 for
 * the other int methods. Only RemoteException is caught; other exceptions propagate.
 */
package com.mivivik.payment.secure;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.mivivik.payment.common.data.CountData;
import com.mivivik.payment.secure.data.SecureData;
import com.mivivik.payment.secure.data.kcv.KcvData;
import com.mivivik.payment.secure.data.ksn.KsnData;
import com.mivivik.payment.secure.data.mac.MacData;
import com.mivivik.payment.secure.data.pin.EncryptionPinBlockData;

public class SecureManager {
    private static final String TAG = "SecureManager";
    private static final boolean DEBUG = false;

    private final Context context;
    private final ISecureManager service;

    /**
     * Every forwarding call runs inside this lock, so one instance sends one request at a time and
     * a slow remote call holds up any other caller.
     */
    private Object mLock = new Object();

    /**
     * service may be null; each method then skips the call and returns its fallback without
     * logging anything.
     */
    public SecureManager(Context context, ISecureManager service) {
        this.context = context;
        this.service = service;
    }

    /**
     * Returns the service's code, or -2 if service is null or the call throws RemoteException;
     * only this method uses -2.
     */
    public int init(int[] use) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.init(use);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling init");
                }
            }
        }

        return -2;
    }

    /**
     * False covers three cases: the service says no, service is null, or the call fails, so
     * callers cannot tell them apart.
     */
    public boolean isValidPackageSlot(String pkgName, int index) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.isValidPackageSlot(pkgName, index);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling verifyPassword");
                }
            }
        }
        return false;
    }

    /**
     * Returns the service's CountData as is; callers must handle null, which comes back when
     * service is null or the call fails.
     */
    public CountData verifyPassword(byte[] verifyData, byte[] hexPassword) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.verifyPassword(verifyData, hexPassword);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling verifyPassword");
                }
            }
        }

        return null;
    }

    /**
     * -1 is returned when service is null or the call fails; no Secure.Result code is negative.
     */
    public int changePassword(byte[] oldPassword, byte[] newPassword) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.changePassword(oldPassword, newPassword);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling changePassword");
                }
            }
        }

        return -1;
    }

    /**
     * usage, algorithm and kcvAlgorithm pass through unchecked, for example Secure.Usage.MASTER,
     * Secure.Algorithm.TDES and Secure.KcvAlgorithm.CMAC; null on a missing service or failed
     * call.
     */
    public KcvData loadKeyComponent(byte usage, byte algorithm, int index, byte[] component, byte[] kcv, byte kcvAlgorithm) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.loadKeyComponent(usage, algorithm, index, component, kcv, kcvAlgorithm);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling loadKeyComponent");
                }
            }
        }

        return null;
    }

    /**
     * All eight arguments, including dummy and length, go to the service in the same order with no
     * checks; null on failure.
     */
    public KcvData loadKeyCipher(byte usage, byte algorithm, int index, byte[] cipher, byte[] dummy, byte[] kcv, int length, byte kcvAlgorithm) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.loadKeyCipher(usage, algorithm, index, cipher, dummy, kcv, length, kcvAlgorithm);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling loadKeyCipher");
                }
            }
        }

        return null;
    }

    /**
     * Takes the same usage, algorithm and index triple as checkKey and loadKeyComponent; -1 when
     * service is null or the call fails.
     */
    public int removeKey(byte usage, byte algorithm, int index) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.removeKey(usage, algorithm, index);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling removeKey");
                }
            }
        }

        return -1;
    }

    /**
     * Returns the service's int, or -1 when service is null or the call throws RemoteException.
     */
    public int checkKey(byte usage, byte algorithm, int index) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.checkKey(usage, algorithm, index);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling checkKey");
                }
            }
        }

        return -1;
    }

    /**
     * Takes no index, unlike the component and cipher loaders; returns null when service is null
     * or the call fails.
     */
    public KcvData loadKeyTR31(byte[] trKeyBlock, byte[] plainEncKey, byte algorithm) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.loadKeyTR31(trKeyBlock, plainEncKey, algorithm);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling loadKeyTR31");
                }
            }
        }

        return null;
    }

    /**
     * Returns the service's KsnData for the given usage, algorithm and index, or null when service
     * is null or the call fails.
     */
    public KsnData increaseKSN(byte usage, byte algorithm, int index) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.increaseKSN(usage, algorithm, index);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling increaseKSN");
                }
            }
        }

        return null;
    }

    /**
     * pinData, displayMode and panData go to the service unchanged; a null return means no result
     * came back.
     */
    public EncryptionPinBlockData onlinePinBlock(byte usage, byte algorithm, int index, byte[] pinData, int displayMode, byte[] panData) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.onlinePinBlock(usage, algorithm, index, pinData, displayMode, panData);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling onlinePinBlock");
                }
            }
        }

        return null;
    }

    /**
     * Takes no usage, algorithm or index, only the pin, modulus, exponent and challenge arrays,
     * forwarded as given; null on failure.
     */
    public EncryptionPinBlockData offlinePinBlock(byte[] pinData, byte[] modulus, byte[] exponent, byte[] challenge) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.offlinePinBlock(pinData, modulus, exponent, challenge);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling offlinePinBlock");
                }
            }
        }

        return null;
    }

    /**
     * macAlgorithm and encryptionMode are plain ints forwarded without checks; returns MacData or
     * null.
     */
    public MacData iso9797Mac(byte usage, byte algorithm, int index, int macAlgorithm, byte[] data, int encryptionMode) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.iso9797Mac(usage, algorithm, index, macAlgorithm, data, encryptionMode);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling iso9797Mac");
                }
            }
        }
        return null;
    }

    /**
     * Returns the service's int, or -1 when service is null or the call fails, a value outside the
     * Secure.Result codes.
     */
    public int iso9797VerifyMac(byte usage, byte algorithm, int index, int macAlgorithm, byte[] data, byte[] mac, byte[] prevent) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.iso9797VerifyMac(usage, algorithm, index, macAlgorithm, data, mac, prevent);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling iso9797VerifyMac");
                }
            }
        }

        return -1;
    }

    /**
     * data and mask go to the service as given; returns its SecureData or null when service is
     * null or the call fails.
     */
    public SecureData encryptData(byte usage, byte algorithm, int index, byte[] data, byte[] mask) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.encryptData(usage, algorithm, index, data, mask);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling encryptData");
                }
            }
        }
        return null;
    }

    /**
     * Same arguments and null fallback as encryptData, but forwarded to the service's
     * encryptAccountData.
     */
    public SecureData encryptAccountData(byte usage, byte algorithm, int index, byte[] data, byte[] mask) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.encryptAccountData(usage, algorithm, index, data, mask);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling encryptTrack1Data");
                }
            }
        }
        return null;
    }

    /**
     * length is forwarded unchecked; null comes back when service is null or the call fails.
     */
    public byte[] random(int length) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.random(length);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling random");
                }
            }
        }
        return null;
    }

    /**
     * Passes the tlv bytes and index unchanged; -1 when service is null or the call fails.
     */
    public int saveCardData(byte[] tlv, int index) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.saveCardData(tlv, index);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling saveCardData");
                }
            }
        }

        return -1;
    }

    /**
     * Returns the SecureData the service gives for index, or null when service is null or the call
     * fails.
     */
    public SecureData getCardData(int index) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.getCardData(index);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling saveCardData");
                }
            }
        }

        return null;
    }

    /**
     * type is a plain int forwarded without checks and dummy is passed through as given; null on
     * failure.
     */
    public SecureData encryptCardData(byte usage, byte algorithm, int index, byte[] dummy, int type) {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.encryptCardData(usage, algorithm, index, dummy, type);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling encryptCardData");
                }
            }
        }
        return null;
    }

    /**
     * Takes no arguments; returns the service's code, or -1 when service is null or the call
     * fails.
     */
    public int clearCardData() {
        synchronized (mLock) {
            if (service != null) {
                try {
                    return service.clearCardData();
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling clearCardData");
                }
            }
        }

        return -1;
    }
}
