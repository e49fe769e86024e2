package com.mivivik.payment.magneticstripereader;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderData;

/**
 * 
 * MagneticStripeReaderManager provides methods for client applications to access the magnetic stripe reader service.
 * 
 */
public class MagneticStripeReaderManager {
	
	private static String TAG = MagneticStripeReaderManager.class.getSimpleName();
	private static boolean DEBUG;

	private final Object mLock = new Object();
	
	private IBinder mBinder;
	private final Context mContext;
	private final IMagneticStripeReaderManager mService;
	
	public MagneticStripeReaderManager(Context context, IMagneticStripeReaderManager service) {
		mContext = context;
		mService = service;
		// One Binder per manager is sent as linkToken to both initialize and deinitialize, so the
		// service receives the same binder identity in both calls.
		mBinder = new Binder();
	}
	
	/**
	 * Clear the current transaction.
	 * 
	 * @param token
	 * @return result of the service, -1 : failure
	 */
	public int clearTransaction(IAuthToken token) {
        // requestSwipe does not take mLock while it waits for a card, so clearTransaction from
        // another thread on this instance reaches the service while that swipe request waits.
        synchronized (mLock) {
            if (DEBUG) Log.d(TAG, "clearTransaction");
            if (mService != null) {
                try {
                    return mService.clearTransaction(token);
                } catch (RemoteException e) {
                    Log.w(TAG, "Error calling clearTransaction", e);
                }
            }
            // -1 covers both a null service and a RemoteException. Any other value is the
            // service's own result.
            return -1;
        }
    }
	
	/**
	 * This method register IMagneticStripeReaderCallback.
	 * 
	 * @param token
	 * @param callback input interface of class IMagneticStripeReaderCallback's Stub
	 * @return result of the service, -1 is error
	 * @see IMagneticStripeReaderCallback.Stub
	 */
	public int initialize(IAuthToken token, IMagneticStripeReaderCallback callback) {
		synchronized (mLock) {
			if (DEBUG) Log.d(TAG, "initialize");
			if (mService != null) {
				try {
					// The callback binder is passed through as given; this class keeps no
					// reference to it.
					return mService.initialize(token, callback, mBinder);
				} catch (RemoteException e) {
					Log.w(TAG, "Error calling requestSwipe", e);
				}
			}
			return -1;
		}
	}
	
	/**
	 * 
	 * This method unregister IMagneticStripeReaderCallback.
	 * 
	 * @param token
	 * @return result of the service, -1 is error
	 */
	public int deinitialize(IAuthToken token) {
		synchronized (mLock) {
			if (DEBUG) Log.d(TAG, "deinitialize");
			if (mService != null) {
				try {
					return mService.deinitialize(token, mBinder);
				} catch (RemoteException e) {
					Log.w(TAG, "Error calling requestSwipe", e);
				}
			}
			return -1;
		}
	}
	
	/**
	 * Wait for the reader driver to be ready and the card to be slided.
	 * 
	 * @param token
	 * @param card_track card track to read
	 * @return {@link MagneticStripeReaderData} this class is output type include swipe data
	 */
	public MagneticStripeReaderData requestSwipe(IAuthToken token, int card_track) {
		if (DEBUG) Log.d(TAG, "requestSwipe : " + card_track);
		if (mService != null) {
			try {
				return mService.requestSwipe(card_track);
			} catch (RemoteException e) {
				Log.w(TAG, "Error calling requestSwipe", e);
			}
		}
		// Null means no service or a remote failure, and the service itself may also return
		// null.
		return null;
	}

}
