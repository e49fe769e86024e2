package stubs.terminal;

import android.os.RemoteException;

import com.mivivik.inputmethod.IPinPadPinBlockResultListener;
import com.mivivik.inputmethod.InputPinBlockData;
import com.mivivik.inputmethod.OutputPinBlockData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the terminal's secure input method service ("secure_input_method", the input
 * method manager with the PIN pad extension) together with its PIN pad keyboard. It has the
 * PIN pad calls that SecureInputMethodManager makes on that service (registerListener,
 * unregisterListener, onShowPinPadsetInputMethodLocked, onPinPadBlockResult). SecureInputMethodManager
 * cannot make those calls off the terminal (they are terminal-only methods of the framework's
 * IInputMethodManager, declared for the build in stubs/java/com/android/internal/view), so a test
 * or run registers the same ListenerTransport that SecureInputMethodManager would.
 * Fixed state: showing the PIN pad enters PIN 1234; the pad answers at once with result 0, the
 * request's use and PIN mode, PIN length 4 and the ISO format 0 block PIN_BLOCK, handed to every
 * registered listener through its binder.
 */
public final class StandInPinPad {
    public static final byte[] PIN_BLOCK = {0x04, 0x12, 0x34, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    private final List<IPinPadPinBlockResultListener> listeners = new ArrayList<>();

    public void registerListener(String packageName, IPinPadPinBlockResultListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(String packageName, IPinPadPinBlockResultListener listener) {
        listeners.remove(listener);
    }

    public void onShowPinPadsetInputMethodLocked(String id, int subtypeId, InputPinBlockData data) throws RemoteException {
        onPinPadBlockResult(new OutputPinBlockData(0, data.getTypeofUse(), data.getPinMode(), PIN_BLOCK, 4, 0,
                data.getCardDataType(), 0));
    }

    public void onPinPadBlockResult(OutputPinBlockData data) throws RemoteException {
        for (IPinPadPinBlockResultListener listener : listeners) {
            IPinPadPinBlockResultListener.Stub.asInterface(listener.asBinder()).onPinBlockResult(data);
        }
    }
}
