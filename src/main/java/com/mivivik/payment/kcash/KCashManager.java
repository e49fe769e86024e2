/*
 * Wraps an IKCashManager service so that a caller can talk to a KCash card without handling binder
 * errors. Each public method forwards its arguments unchanged to the matching service method and
 * returns the service's answer as is. When the binder call throws RemoteException, the stack trace
 * is printed and a fixed value is returned instead: ERROR_REMOTE for int results and null for
 * KCashData results. The class keeps no state besides the service reference and adds no locking,
 * so call order and concurrency are left to the service.
 */
package com.mivivik.payment.kcash;

import android.os.RemoteException;

/**
 * This class describes the process of communication with a KCash card
 * through the {@link IKCashManager} service.
 */
public class KCashManager {

	private static final String TAG = KCashManager.class.getName();

	/**
	 * Apart from ERROR_REMOTE, none of these codes is produced in this class. Int results other
	 * than ERROR_REMOTE are passed through from the service unchanged.
	 */
	public static final int SUCCESS = 0;
	public static final int NO_MORE_DATA = 2;

	/**
	 * This is the only code this class produces itself, returned by every int method when the
	 * binder call throws RemoteException.
	 */
	public static final int ERROR_REMOTE = -1;
	public static final int ERROR_IO = 17;
	public static final int ERROR_ROM_MEMORY_STATUS = 19;
	public static final int ERROR_INVALID_LENGTH = 20;
	public static final int ERROR_INVALID_LENGTH_EXTRA = 53;
	public static final int ERROR_NOT_SUPPORT_FUNCTION = 21;

	public static final int ERROR_NOT_EXIST_FILE = 22;
	public static final int ERROR_INVALID_FILE = 33;
	public static final int ERROR_INVALID_ISO_FORMAT = 34;
	public static final int ERROR_INVALID_PARAM = 35;
	public static final int ERROR_NOT_MATCHING_PARAM = 36;
	public static final int ERROR_NOT_MATCHING_EOF = 50;

	public static final int ERROR_NOT_COMPATIBLE_COMMAND = 51;
	public static final int ERROR_NOT_FOUND_RECORD = 52;

	public static final int ERROR_NOT_EXIST_PIN_OR_KEY = 65;
	public static final int ERROR_NOT_SATISFY_SECURITY = 66;
	public static final int ERROR_NOT_ALLOWED_COMMAND = 67;
	public static final int ERROR_NOT_EXIST_PIN_OR_PIN_BLOCK = 82;
	public static final int ERROR_NOT_FOUND_REFERENCE_DATA = 83;
	
	public static final int ERROR_RESPONSE_DATA_BROKEN = 34;
	public static final int ERROR_INVALID_RESPONSE_DATA = 241;

	public static final int BBKCASHIC_TYPE_RAW = 0;
	public static final int BBKCASHIC_TYPE_CASHIC = 1;
	public static final int BBKCASHIC_TYPE_LIQUOR = 2;

	/**
	 * Set once in the constructor and used by every method, with no null check.
	 */
	private IKCashManager mService;

	/**
	 * The service must be non-null, because every method dereferences it inside a try block that
	 * catches only RemoteException.
	 */
	public KCashManager(IKCashManager service) {
		mService = service;
	}

	/**
	 * Returns the service's int result, or ERROR_REMOTE (-1) if the binder call fails.
	 */
	public int select() {
		try {
			return mService.select();
		} catch (RemoteException e) {
			e.printStackTrace();
			return ERROR_REMOTE;
		}
	}

	public int read() {
		try {
			return mService.read();
		} catch (RemoteException e) {
			e.printStackTrace();
			return ERROR_REMOTE;
		}
	}

	/**
	 * The PIN bytes are passed to the service without any length or content check here.
	 */
	public int verifyPin(byte[] pwd) {
		try {
			return mService.verifyPin(pwd);
		} catch (RemoteException e) {
			e.printStackTrace();
			return ERROR_REMOTE;
		}
	}

	/**
	 * A null return here means only that the binder call failed. type, mod and data are not
	 * validated in this class.
	 */
	public KCashData encipher(int type, int mod, byte[] data) {
		try {
			return mService.encipher(type, mod, data);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The service's count is returned as is, so a caller must treat -1 as a failed call rather
	 * than as a number of accounts.
	 */
	public int getNumberOfAccount() {
		try {
			return mService.getNumberOfAccount();
		} catch (RemoteException e) {
			e.printStackTrace();
			return ERROR_REMOTE;
		}
	}

	public KCashData getCardSerialNumber() {
		try {
			return mService.getCardSerialNumber();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public KCashData getIssuerCode() {
		try {
			return mService.getIssuerCode();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * index is not range-checked here. Any bounds handling happens in the service, and null comes
	 * back only on RemoteException.
	 */
	public KCashData getAccountNumber(int index) {
		try {
			return mService.getAccountNumber(index);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public KCashData getTrack3(int index) {
		try {
			return mService.getTrack3(index);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public KCashData getTrack2() {
		try {
			return mService.getTrack2();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public KCashData getExpDate() {
		try {
			return mService.getExpDate();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same pattern as getAccountNumber: index is passed straight through, and the result is null
	 * only when the binder call fails.
	 */
	public KCashData getFinalData(int index) {
		try {
			return mService.getFinalData(index);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

}
