/*
 * Plain callback interface that ListenerTransport calls on the main thread with each result.
 */
package com.mivivik.inputmethod;

public interface PinPadPinBlockResultListener {
    void onPinBlockResult(OutputPinBlockData result);

    void onFinishSecureInputMethod(OutputPinBlockData result);
}
