package com.mivivik.payment.smartcard;

import android.os.IInterface;

/**
 * Callback binder that the app hands to the smart card service through SmartCardManager /
 * SmartCardConfiguration; the service calls it back. No code here calls any of its methods.
 */
public interface IBBICCallbacks extends IInterface {
}
