package com.mivivik.payment.magneticstripereader;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderData;
import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderInformation;

/**
 * This class provides functions to control hardware directly
 * 
 */
public class MagneticStripeReaderLowControl {
	
	private static final String TAG = "MagneticStripeReaderLowControl";
    private static final boolean DEBUG = false;
	
	private Context context;
	private final Object mLock = new Object();
	private final IMagneticStripeReaderManager mService;
	
	public MagneticStripeReaderLowControl(Context context) {
		this.context = context;
		// Looks the service up by name once. If no service is registered under that name, mService
		// stays null and every method returns null.
		mService = IMagneticStripeReaderManager.Stub.asInterface(ServiceManager.getService("bluebird_magnetic_stripe_reader"));
	}
	
	/**
	 * wait for the reader driver to be ready and the card to be slided.
	 * 
	 * @param track trackdata
	 * @return {@link MagneticStripeReaderData}
	 */
	public MagneticStripeReaderData requestSwipe(int track) {
		// Calls from one instance are serialised. Because a swipe request holds mLock while it
		// waits, getInformation on the same instance waits until that request returns.
		synchronized (mLock) {
			if (mService != null) {
				try {
					return mService.requestSwipe(track);
				} catch (RemoteException e) {
					Log.w(TAG, "Error calling requestSwipe", e);
				}
			}
			return null;
		}
	}
	
	/**
	 * 
	 * @return {@link MagneticStripeReaderInformation}
	 */
	public MagneticStripeReaderInformation getInformation() {
		// Returns null both when the service is absent and when the call fails.
		synchronized (mLock) {
			if (mService != null) {
				try {
					return mService.getInformation();
				} catch (RemoteException e) {
					Log.w(TAG, "Error calling cancel", e);
				}
			}
			return null;
		}
	}

}
