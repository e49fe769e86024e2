/*
 * Registers one BroadcastReceiver for USB attach and detach broadcasts on a Context and turns each
 * broadcast into a message on the supplied Handler. A flag records whether this object currently
 * holds a registration. Registering first drops any earlier registration, and reinit unregisters
 * from the old context before swapping in the new context and handler. Callers must call
 * registerSledReceiver to start receiving, including again after reinit.
 */
package co.kr.belridex.mi.ser.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Handler;

/**
 * Forwards USB device attach/detach broadcasts to the serial handler.
 */
public class SerEventReceiver {
    private static final boolean D = false;
    private static final String TAG = SerEventReceiver.class.getSimpleName();
    private Context mContext;
    private Handler mSerialHandler;
    /**
     * True only between a registration made with a non-null context and the next unregister; it
     * guards against double registration and needless unregister calls.
     */
    private boolean mIsRegisterReceiver;

    public SerEventReceiver(Context context, Handler handler) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "SerEventReceiver");
        mContext = context;
        mSerialHandler = handler;
        mIsRegisterReceiver = false;
    }

    /**
     * Does not register again; after this the object stays unregistered until registerSledReceiver
     * is called.
     */
    public void reinit(Context context, Handler handler) {
        LogUtil.log(LogUtil.LV_D, D, TAG, "reinit");
        unregisterSledReceiver();
        mContext = context;
        mSerialHandler = handler;
    }

    protected void registerSledReceiver() {
        LogUtil.log(LogUtil.LV_D, D, TAG, "registerReceiver");

        // Prevents the same receiver from being registered twice on the current context.
        if (mIsRegisterReceiver) {
            unregisterSledReceiver();
        }
        // With a null context nothing is registered and the flag stays false.
        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            mContext.registerReceiver(mSerEventReceiver, filter);
            mIsRegisterReceiver = true;
        }
    }

    protected void unregisterSledReceiver() {
        LogUtil.log(LogUtil.LV_D, D, TAG, "unregisterReceiver");

        if (!mIsRegisterReceiver) {
            return;
        }
        if (mContext != null && mSerEventReceiver != null) {
            try {
                // Android throws IllegalArgumentException when the receiver is not registered on
                // this context; it is logged, and the flag is cleared below anyway.
                mContext.unregisterReceiver(mSerEventReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.log(LogUtil.LV_E, true, TAG, "Receiver is not registered");
            }
        }
        mIsRegisterReceiver = false;

    }

    /**
     * Each message carries arg1 and arg2 of 0 and no object; actions other than the two USB ones
     * are ignored.
     */
    private BroadcastReceiver mSerEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                mSerialHandler.obtainMessage(Protocol.USB_DEVICE_DETACHED, 0,
                        0, null).sendToTarget();
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mSerialHandler.obtainMessage(Protocol.USB_DEVICE_ATTACHED, 0,
                        0, null).sendToTarget();
            }
        }
    };
}
