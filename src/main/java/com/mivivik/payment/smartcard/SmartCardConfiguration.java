/*
 * Wraps a smart-card manager system service, looked up by name once in the constructor, with
 * methods that configure the card terminal: country and currency codes, an exception PAN list,
 * application items, tagged terminal settings, CRL entries, checksums, configuration selection and
 * callbacks around transaction steps. Most methods pass their arguments unchanged to the
 * same-named service call while holding the monitor of the caller's token, so calls that share one
 * token object run one at a time. No method throws RemoteException; a missing service or a failed
 * binder call gives false, -1, null or nothing, plus a log line.
 */
package com.mivivik.payment.smartcard;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.smartcard.data.AppItem;
import com.mivivik.payment.smartcard.data.CRLData;
import com.mivivik.payment.smartcard.data.PANData;
import com.mivivik.payment.smartcard.data.SmartCardData;

public class SmartCardConfiguration {
    private static final boolean DEBUG = false;
    private static final String TAG = SmartCardConfiguration.class.getCanonicalName();

    private Context mContext;
    /**
     * Binder proxy for the service; it stays null if the lookup finds no service, and then every
     * forwarding method skips the call and returns its failure value.
     */
    private ISmartCardManager mService;

    public SmartCardConfiguration(Context context) {
        mContext = context;
        // The lookup happens only here, so a service that registers after construction is never
        // seen by this instance; a new instance is needed to try again.
        mService = ISmartCardManager.Stub.asInterface(ServiceManager.getService("bluebird_smartcard"));
    }

    public boolean setCountryCode(IAuthToken iAuthToken, int code) {
        // Locking on the token means iAuthToken must not be null, since synchronized on null
        // throws NullPointerException; it serializes only callers holding the same token instance,
        // not the whole class.
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.setCountryCode(iAuthToken, code);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setCountryCode");
                }
            }
            // false covers both a missing service and a RemoteException, and the caller cannot
            // tell either apart from the service itself answering false.
            return false;
        }
    }

    public boolean setCurrencyCode(IAuthToken iAuthToken, int code) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.setCurrencyCode(iAuthToken, code);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setCurrencyCode");
                }
            }
            return false;
        }
    }

    public int addExPAN(IAuthToken iAuthToken, byte[] pan, byte direction) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.addExPAN(iAuthToken, pan, direction);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling addExPAN");
                }
            }
            // -1 marks a missing service or a failed call; any other value is the service's own
            // result, returned unchanged.
            return -1;
        }
    }

    public int removeExPAN(IAuthToken iAuthToken, byte[] pan, byte direction) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.removeExPAN(iAuthToken, pan, direction);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling removeExPAN");
                }
            }
            return -1;
        }
    }

    /**
     * pan and direction are forwarded as given; no length or value check happens on this side.
     */
    public boolean checkExPANList(IAuthToken iAuthToken, byte[] pan, byte direction) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.checkExPANList(iAuthToken, pan, direction);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling checkExPANList");
                }
            }
            return false;
        }
    }

    /**
     * The token lock is held for this single call only, so another thread using the same token can
     * run between getFirstExPAN and getNextExPAN; a caller that needs an uninterrupted walk can
     * hold the token's monitor around the whole loop, which works because Java monitors are
     * reentrant.
     */
    public PANData getFirstExPAN(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.getFirstExPAN(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getFirstExPAN");
                }
            }
            // null here means no service or a RemoteException; whatever the service returns when
            // the list is exhausted is passed through as is.
            return null;
        }
    }

    public PANData getNextExPAN(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.getNextExPAN(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getNextExPAN");
                }
            }
            return null;
        }
    }

    /**
     * Returns nothing, so a failed clear is only logged and the caller has no way to detect it.
     */
    public void clearExPANList(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.clearExPANList(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling clearExPANList");
                }
            }
        }
    }

    /**
     * Never reaches the service: it ignores every argument, logs and returns false. It takes no
     * lock, so unlike the forwarding methods a null token does not throw here.
     */
    public boolean addAID_NSICCS(IAuthToken iAuthToken, AppItem appItem, byte direction) {
        Log.e(TAG, "Not support anymore! Use addAppItem");
        return false;
    }

    /**
     * Replacement for addAID_NSICCS and addAID; unlike them it takes no direction and returns an
     * int, -1 on failure.
     */
    public int addAppItem(IAuthToken iAuthToken, AppItem appItem) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.addAppItem(iAuthToken, appItem);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling addAppItem");
                }
            }
            return -1;
        }
    }

    public boolean clearAIDs(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.clearAIDs(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling clearAIDs");
                }
            }
            return false;
        }
    }

    /**
     * Same as addAID_NSICCS: logs and returns false without taking the lock or calling the
     * service.
     */
    public boolean addAID(IAuthToken iAuthToken, AppItem appItem) {
        Log.e(TAG, "Not support anymore! Use addAppItem");
        return false;
    }

    /**
     * tag is an int key forwarded untouched; the returned bytes come straight from the service, or
     * null on failure.
     */
    public byte[] getTerminalConf(IAuthToken iAuthToken, int tag)  {
        synchronized (iAuthToken) {
            if (mService != null){
                try {
                    return mService.getTerminalConf(iAuthToken, tag);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getTerminalConf");
                }
            }
            return null;
        }
    }

    /**
     * value is sent across the binder as given, so changes the caller makes to the array
     * afterwards do not reach the service.
     */
    public boolean setTerminalConf(IAuthToken iAuthToken, int tag, byte[] value)  {
        synchronized (iAuthToken) {
            if (mService != null){
                try {
                    return mService.setTerminalConf(iAuthToken, tag, value);
                } catch (RemoteException e){
                    Log.e(TAG, "Error calling setTerminalConf");
                }
            }
            return false;
        }
    }

    /**
     * The CRLData object is forwarded as given; this method does not inspect its fields.
     */
    public boolean addCRL(IAuthToken iAuthToken, CRLData mCRLData) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.addCRL(iAuthToken, mCRLData);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling addCRL");
                }
            }
            return false;
        }
    }

    public boolean removeCRL(IAuthToken iAuthToken, CRLData mCRLData) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.removeCRL(iAuthToken, mCRLData);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling removeCRL");
                }
            }
            return false;
        }
    }

    /**
     * Pairs with getNextCRL in the same way getFirstExPAN pairs with getNextExPAN, with each call
     * locking the token separately.
     */
    public CRLData getFirstCRL(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.getFirstCRL(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getFirstCRL");
                }
            }
            return null;
        }
    }

    public CRLData getNextCRL(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.getNextCRL(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getNextCRL");
                }
            }
            return null;
        }
    }

    /**
     * Like clearExPANList, failure is only logged.
     */
    public void clearCRL(IAuthToken iAuthToken) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.clearCRL(iAuthToken);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling clearCRL");
                }
            }
        }
    }

    /**
     * type selects the checksum on the service side; null means no service or a failed call.
     */
    public SmartCardData getChecksum(IAuthToken iAuthToken, int type) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    return mService.getChecksum(iAuthToken, type);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getChecksum");
                }
            }
            return null;
        }
    }

    /**
     * index is forwarded with no range check, so an out-of-range value is left for the service to
     * reject by answering false.
     */
    public boolean selectConfiguration(IAuthToken iAuthToken, int index){
        synchronized (iAuthToken) {
            if (mService != null){
                try {
                    return mService.selectConfiguration(iAuthToken, index);
                } catch (RemoteException e){
                    Log.e(TAG, "Error calling selectConfiguration");
                }
            }
            return false;
        }
    }

    /**
     * The four callback setters differ only in which service method receives cb; each returns
     * nothing, so the caller cannot learn whether registration took place.
     */
    public void setCallbackBeforeGPO(IAuthToken iAuthToken, ISmartCardCallBack cb) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.setCallbackBeforeGPO(iAuthToken, cb);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setCallbackBeforeGPO");
                }
            }
        }
    }

    public void setCallbackBefore1stGAC(IAuthToken iAuthToken, ISmartCardCallBack cb) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.setCallbackBefore1stGAC(iAuthToken, cb);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setCallbackBefore1stGAC");
                }
            }
        }
    }

    public void setCallbackBefore2ndGAC(IAuthToken iAuthToken, ISmartCardCallBack cb) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.setCallbackBefore2ndGAC(iAuthToken, cb);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setCallbackBefore2ndGAC");
                }
            }
        }
    }

    public void setCallbackAfter2ndGAC(IAuthToken iAuthToken, ISmartCardCallBack cb) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.setCallbackAfter2ndGAC(iAuthToken, cb);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setCallbackAfter2ndGAC");
                }
            }
        }
    }

    /**
     * enable is an int rather than a boolean and is forwarded unchanged, so the service decides
     * how each value is read.
     */
    public boolean enableOnlinePIN(IAuthToken iAuthToken, int enable) {
        synchronized (iAuthToken) {
            if (mService != null){
                try {
                    return mService.enableOnlinePIN(iAuthToken,enable);
                } catch (RemoteException e){
                    Log.e(TAG, "Error calling enableOnlinePIN");
                }
            }
            return false;
        }
    }

    /**
     * Deprecated but still working: it forwards callBack to the service exactly as the other
     * setters do.
     */
    @Deprecated
    public void setTraceMsg(IAuthToken iAuthToken, ITraceMessage callBack) {
        synchronized (iAuthToken) {
            if (mService != null) {
                try {
                    mService.setTraceMsg(iAuthToken, callBack);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling setTraceMsg");
                }
            }
        }
    }
}
