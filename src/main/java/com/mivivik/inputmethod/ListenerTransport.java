/*
 * Receives the two result callbacks as a Binder stub and hands them to a plain
 * PinPadPinBlockResultListener on the main thread. Each incoming call wraps its result in a Bundle
 * under the key "result", posts it as a Message to a main-looper Handler, and _handleMessage
 * unpacks it and calls the listener method matching the message code.
 */
package com.mivivik.inputmethod;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ListenerTransport extends IPinPadPinBlockResultListener.Stub {
    private static final int MSG_ON_PINBLOCK_RESULT = 0;
    private static final int MSG_ON_FINISH_SECURE_INPUT = 1;
    private final Handler mListenerHandler;
    private PinPadPinBlockResultListener mListener;

    public ListenerTransport(PinPadPinBlockResultListener listener) {
        this.mListener = listener;
        // Bound to the main looper, so the listener always runs on the main thread, whatever
        // binder thread delivered the call.
        this.mListenerHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                ListenerTransport.this._handleMessage(message);
            }
        };
    }

    public void onPinBlockResult(OutputPinBlockData result) {
        Message message = Message.obtain();
        message.what = MSG_ON_PINBLOCK_RESULT;
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", result);
        message.obj = bundle;
        // sendMessage only queues the message, so the binder call returns before the listener
        // runs.
        this.mListenerHandler.sendMessage(message);
    }

    public void onFinishSecureInputMethod(OutputPinBlockData result) {
        Message message = Message.obtain();
        message.what = MSG_ON_FINISH_SECURE_INPUT;
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", result);
        message.obj = bundle;
        this.mListenerHandler.sendMessage(message);
    }

    private void _handleMessage(Message message) {
        int what = message.what;
        Bundle bundle = (Bundle)message.obj;
        OutputPinBlockData result;
        // Message codes other than these two are ignored.
        switch(what) {
            case MSG_ON_PINBLOCK_RESULT:
                result = (OutputPinBlockData)bundle.getParcelable("result");
                this.mListener.onPinBlockResult(result);
                break;
            case MSG_ON_FINISH_SECURE_INPUT:
                result = (OutputPinBlockData)bundle.getParcelable("result");
                this.mListener.onFinishSecureInputMethod(result);
        }

    }
}
