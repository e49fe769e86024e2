/*
 * Stand-in for the terminal's framework interface, not part of the app. The terminal's system
 * image extends the framework's input method manager interface with the secure PIN pad calls that
 * com.mivivik.inputmethod.SecureInputMethodManager makes; the stock framework's has none of them.
 * This copy declares only those calls, so that class compiles. At run time the framework's own
 * interface is always loaded first: the terminal's has these calls; the stock one under Robolectric
 * has not, so there the PIN pad calls of SecureInputMethodManager end in NoSuchMethodError and the
 * tests reach the PIN pad stand-in (stubs.terminal.StandInPinPad) directly.
 */
package com.android.internal.view;

import android.os.IInterface;
import android.os.RemoteException;

import com.mivivik.inputmethod.IPinPadPinBlockResultListener;
import com.mivivik.inputmethod.InputPinBlockData;
import com.mivivik.inputmethod.OutputPinBlockData;

public interface IInputMethodManager extends IInterface {
    void registerListener(String packageName, IPinPadPinBlockResultListener listener) throws RemoteException;

    void unregisterListener(String packageName, IPinPadPinBlockResultListener listener) throws RemoteException;

    void onPinPadBlockResult(OutputPinBlockData data) throws RemoteException;

    void onFinishPinpadInputMethod(OutputPinBlockData data) throws RemoteException;

    void onShowPinPadsetInputMethodLocked(String id, int subtypeId, InputPinBlockData data) throws RemoteException;

    void onHidePinPadsetInputMethodLocked(String id, int subtypeId) throws RemoteException;

    void onHidePinPadsetInputMethod() throws RemoteException;
}
