/*
 * Gives direct per-slot access to the card reader through the same smart-card manager service:
 * initializing and releasing a slot, powering the card up and down, sending raw command bytes and
 * reading status. Every call holds one lock private to the instance, so calls through one instance
 * never overlap, while separate instances do not exclude each other. A missing service or a failed
 * binder call gives -1 or null after a log line.
 */
package com.mivivik.payment.smartcard;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.mivivik.payment.smartcard.data.SmartCardData;
import com.mivivik.payment.smartcard.data.SmartCardStatus;

public class SmartCardLowControl {
    private static final boolean DEBUG = false;
    private static final String TAG = SmartCardLowControl.class.getCanonicalName();
    /**
     * Per-instance lock, unlike SmartCardConfiguration, which locks on the caller's token; no
     * token is needed here.
     */
    private final Object mLock = new Object();

    private Context mContext;
    private ISmartCardManager mService;

    public SmartCardLowControl(Context context) {
        mContext = context;
        mService = ISmartCardManager.Stub.asInterface(ServiceManager.getService("bluebird_smartcard"));
    }

    /**
     * Maps onto the service's initializeL1, with slot passed through; -1 means no service or a
     * RemoteException.
     */
    public int initialize(int slot) {
        synchronized (mLock) {
            if (mService != null) {
                try {
                    return mService.initializeL1(slot);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling initialize");
                }
            }
            return -1;
        }
    }

    public int deInitialize(int slot) {
        synchronized (mLock) {
            if (mService != null) {
                try {
                    return mService.deInitializeL1(slot);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling deInitialize");
                }
            }
            return -1;
        }
    }

    public SmartCardData powerUp(int slot) {
        synchronized (mLock) {
            if (mService != null) {
                try {
                    return mService.powerUp(slot);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling powerUp");
                }
            }
            return null;
        }
    }

    public int powerDown(int slot) {
        synchronized (mLock) {
            if (mService != null) {
                try {
                    return mService.powerDown(slot);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling powerDown");

                }
            }
            return -1;
        }
    }

    /**
     * command holds raw bytes sent unchanged to the given slot; the reply arrives as
     * SmartCardData, or null on failure.
     */
    public SmartCardData transmit(int slot, byte[] command) {
        synchronized (mLock) {
            if (mService != null) {
                try {
                    return mService.transmit(slot, command);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling transmit");
                }
            }
            return null;
        }
    }

    public SmartCardStatus getStatus(int slot) {
        synchronized (mLock) {
            if (mService != null) {
                try {
                    return mService.getStatus(slot);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error calling getStatus");
                }
            }
            return null;
        }
    }
}
