/*
 * Client-side gateway that forwards secure PIN pad show and hide requests, PIN block results and
 * result-listener registration to the IInputMethodManager binder held in mService. Each listener
 * is wrapped in a ListenerTransport that is cached in mListeners, so register and unregister calls
 * for one listener reach the service with the same transport object. Before forwarding, two paths
 * check the caller. Registration compares the requested package with the package of the Binder
 * calling UID, and online PIN display asks a SecureManager system service whether that package
 * owns the key slot. Remote failures are logged and swallowed, and a null service turns each
 * forwarding call into a no-op.
 */
package com.mivivik.inputmethod;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemProperties;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.android.internal.view.IInputMethodClient;
import com.android.internal.view.IInputMethodManager;
import com.mivivik.payment.secure.SecureManager;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SecureInputMethodManager {
    private static final String TAG = "SecureInputMethod";
    /**
     * Read once when the class loads; when ro.debuggable is 1 the Log.d traces guarded by DEBUG
     * are emitted, otherwise they are skipped.
     */
    private static final boolean DEBUG = android.os
            .SystemProperties.getInt("ro.debuggable", 0) == 1;
    public static final String SECURE_INPUT_METHOD_SERVICE = "secure_input_method";
    public static final int TYPE_OF_PIN = 0;
    public static final int TYPE_OF_PASSWORD = 1;
    public static final int TYPE_OF_CARDNUM = 2;

    public static final int CARD_INTERFACE_OPTION_CT = 0;
    public static final int CARD_INTERFACE_OPTION_CL = 1;
    public static final int CARD_INTERFACE_OPTION_MSR = 2;
    public static final int CARD_INTERFACE_OPTION_ME = 3;

    public static final int PIN_MODE_TYPE_ONLINE_0 = 0;
    public static final int PIN_MODE_TYPE_ONLINE_1 = 1;
    public static final int PIN_MODE_TYPE_OFFLINE_2 = 2;
    public static final int PIN_MODE_TYPE_ONLINE_3 = 3;

    public static final int CARD_DATA_TYPE_TRACK1 = 0x00;
    public static final int CARD_DATA_TYPE_CARDHOLDER_NAME = 0x01;
    public static final int CARD_DATA_TYPE_TRACK2 = 0x0A;
    public static final int CARD_DATA_TYPE_PAN = 0x0C;
    public static final int CARD_DATA_TYPE_EXPIRATION_DATE = 0x0D;
    public static final int CARD_DATA_TYPE_DISCRETIONARY_DATA = 0x0E;

    public static final int RESULT_FAILED_TO_SAVE_KEY = 10;
    public static final int RESULT_FAILED_TO_GET_SESSION_KEY = 11;
    public static final int RESULT_GENERAL_ERROR = 1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_INVALID_PARAMETER = 2;

    public static final int RESULT_PERMISSION_ERROR  = 3;
    public static final int RESULT_USER_CANCEL  = 4;
    public static final int RESULT_KEY_ALREADY_EXIST  = 5;
    public static final int RESULT_NO_SUCH_KEY  = 6;
    public static final int RESULT_TIMEOUT  = 7;
    public static final int RESULT_INVAILD_PASSWORD  = 8;
    public static final int RESULT_RETRY_FAILURE  = 9;

    public static final int RESULT_INVAILD_PAYLOAD  = 12;
    public static final int RESULT_PAN_NOT_FOUND  = 13;
    public static final int RESULT_KEY_ACCESS_FAILURE  = 14;
    public static final int RESULT_INVALID_KEY_DATA  = 15;
    public static final int RESULT_INVALID_INTERNAL_ERROR  = 16;
    public static final int RESULT_OFFLINEPIN_NOT_PERMISSION  = 90;

    public static final int RESULT_PINBYPASS  = 18;



    private IInputMethodManager mService;
    private final Context mContext;

    /**
     * service may be null; each forwarding method checks mService first and skips the remote call,
     * so a manager built with null does no remote work.
     */
    public SecureInputMethodManager(Context context, IInputMethodManager service) {
        mService = service;
        mContext = context;
    }

    /**
     * Keyed by the caller's listener so that repeated wrapping returns the same ListenerTransport;
     * writes happen inside synchronized(mListeners). An entry stays until unregisterListener
     * removes it or registration with the service fails.
     */
    private HashMap<PinPadPinBlockResultListener,ListenerTransport>
            mListeners = new HashMap<PinPadPinBlockResultListener,ListenerTransport>();

    /**
     * Returns null for a null listener. Otherwise it reuses the cached transport or creates one,
     * and puts it into the map in both cases, so a second call with the same listener yields the
     * identical object.
     */
    private ListenerTransport wrapListener(PinPadPinBlockResultListener listener) {
        if (DEBUG){
            Log.d(TAG, "wrapListener");
        }

        ListenerTransport result = null;
        if (listener != null) {
            synchronized(mListeners) {
                result = mListeners.get(listener);
                if (result == null) {
                    result = new ListenerTransport(listener);
                }
                if (DEBUG){
                    Log.d(TAG, "wrapListener, mListeners.put");
                }
                mListeners.put(listener, result);
            }

        }
        return result;
    }

    public void registerListener(String packageName,PinPadPinBlockResultListener listener) {

        // Caller identity comes from Binder; outside an incoming binder transaction these return
        // this process's own PID and UID, so the checks below then apply to the local app.
        final int callingPid = Binder.getCallingPid();
        final int callingUid = Binder.getCallingUid();
        String callingPackageName = null;
        PackageManager pm = mContext.getPackageManager();
        callingPackageName = pm.getNameForUid(callingUid);

        if (DEBUG){
            Log.d(TAG, "registerListener, PID : "+ callingPid + " , UID : " + callingUid + ", callingPackageName : " + callingPackageName + ", packagename : " + packageName);
        }
        if(listener == null){
            if (DEBUG){
                Log.d(TAG, "registerListener, listener is null, return");
            }
            return;
        }
        if(packageName == null){
            if (DEBUG){
                Log.d(TAG, "registerListener, packagename is null, return");
            }
            return;
        }
        if(DEBUG){
            Log.d(TAG, "registerListener, mListeners.size() - "+mListeners.size());
        }
        // A listener already in the map is not registered again, even for a different package; it
        // must be unregistered first.
        if(mListeners.containsKey(listener)){
            if (DEBUG){
                Log.d(TAG, "registerListener, mListeners.containsKey is return");
            }
            return;
        }

        // Root and system callers may register for any package
        if(callingUid == 0 || callingUid == 1000){
            if (DEBUG){
                Log.d(TAG, "registerListener Calling UID - System or Root");
            }
            registerListenerWrap(packageName,wrapListener(listener));
        }else{
            // Other callers may only register under their own package. For example, a UID that
            // resolves to "com.example.pay" can register with that name, while any other
            // packageName is refused silently and the caller gets no error.
            if(packageName.equals(callingPackageName)){
                if (DEBUG){
                    Log.d(TAG, "registerListener callingPackageName is correct");
                }
                registerListenerWrap(packageName,wrapListener(listener));
            }else{
                if (DEBUG){
                    Log.d(TAG, "registerListener callingPackageName is not correct, can not register listener");
                }
            }
        }
    }

    /**
     * Drops the cached transport and asks the service to unregister it for packageName; a null or
     * unknown listener is ignored.
     */
    public void unregisterListener(String packageName, PinPadPinBlockResultListener listener) {

        if(DEBUG){
            Log.d(TAG, "unregisterListener, mListeners.size() - "+mListeners.size());
        }
        if(listener == null){
            return;
        }
        if (!mListeners.containsKey(listener)) {
            if (DEBUG){
                Log.d(TAG, "unregisterListener, !mListeners.containsKey is return");
            }
            return;
        }

        ListenerTransport listenerTransport;
        synchronized(mListeners){
            listenerTransport = mListeners.remove(listener);
        }

        // Null here means another thread removed the entry between the containsKey check and this
        // remove.
        if(listenerTransport == null){
            return;
        }
        unregisterListenerWrap(packageName,listenerTransport);

    }

    private void registerListenerWrap(String packageName, ListenerTransport listener) {
        if (DEBUG){
            Log.d(TAG, "registerListenerWrap");
        }
        if(mService != null){
            try {
                mService.registerListener(packageName,listener);
                // Returning here keeps the mapping so that unregisterListener can find the
                // transport later.
                return;
            } catch (RemoteException e) {
                Log.w(TAG,"registerListener exception");
            }
        }
        // Reached when the service is null or the remote call threw. Removing the transport from
        // the map's values undoes wrapListener's put, so a later registerListener is not blocked
        // by the containsKey check.
        synchronized(mListeners){
            mListeners.values().remove(listener);
        }
    }

    private void unregisterListenerWrap(String packageName, ListenerTransport listener) {
        if (DEBUG){
            Log.d(TAG, "unregisterListenerWrap");
        }
        if(mService != null){
            try {
                mService.unregisterListener(packageName,listener);
            } catch (RemoteException e) {
                Log.w(TAG,"unregisterListener exception");
            }
        }

    }

    /**
     * Forwards the result to the service; there is no return value and a remote failure is only
     * logged.
     */
    public void onPinPadBlockResult(OutputPinBlockData data){
        if(DEBUG){
            Log.d(TAG, "onPinPadBlockResult");
        }
        if(mService != null){
            try {
                mService.onPinPadBlockResult(data);
            } catch (RemoteException e) {
                Log.w(TAG,"onPinPadBlockResult exception");
            }
        }
    }

    /**
     * Same forwarding pattern as onPinPadBlockResult, for the finish notification.
     */
    public void onFinishPinpadInputMethod(OutputPinBlockData data){
        if(DEBUG){
            Log.d(TAG, "onFinishPinpadInputMethod");
        }
        if(mService != null){
            try {
                mService.onFinishPinpadInputMethod(data);
            } catch (RemoteException e) {
                Log.w(TAG,"onFinishPinpadInputMethod exception");
            }
        }
    }


    /**
     * Returns false only for null data or a failed slot check; once those pass it returns true
     * whether or not the service exists or the remote call succeeds.
     */
    public boolean showSecurePinPadSoftInput(InputPinBlockData data){

        // Component name handed to the service together with the value 1 in the call below.
        String id = "com.mivivik.customkeyboard/.PinpadSoftKeyboard";
        if(DEBUG){
            Log.d(TAG, "showSecurePinPadSoftInput data : "+data);
        }

        PackageManager pm = mContext.getPackageManager();
        final int callingUid = Binder.getCallingUid();
        String packageName = null;
        // Package of the binder caller, checked against the requested key slot below.
        packageName = pm.getNameForUid(callingUid);

        if(DEBUG){
            Log.d(TAG, "showSecurePinPadSoftInput packageName : "+packageName);
        }
        if(data == null){
            if(DEBUG){
                Log.d(TAG, "showSecurePinPadSoftInput input data  is null");
            }
            return false;
        }

        // Online PIN entry requires the caller to own the requested key slot
        if(data.getTypeofUse() == TYPE_OF_PIN){
            // Worked case: TYPE_OF_PIN with PIN mode 0, 1 or 3 is checked against the slot, while
            // mode 2 skips the check; TYPE_OF_PASSWORD and TYPE_OF_CARDNUM never reach it.
            if(data.getPinMode() != PIN_MODE_TYPE_OFFLINE_2){
                if(!isValidPackageSlot(packageName,data.getPinKeySlot())){
                    if(DEBUG){
                        Log.d(TAG, "showSecurePinPadSoftInput isValidPackageSlot is false");
                    }
                    return false;
                }
            }
        }

        if(mService != null){
            try {
                if(DEBUG){
                    Log.d(TAG, "showSecurePinPadSoftInput mService is not null");
                }
                mService.onShowPinPadsetInputMethodLocked(id, 1,data);

                // For CARD_INTERFACE_OPTION_CT (0) this also calls showSoftInputUnchecked with
                // flags 0 and no ResultReceiver; other interface options rely on the service call
                // alone.
                if(data.getCardInterfaceOption() == CARD_INTERFACE_OPTION_CT){
                    showSoftInputUnchecked(0,null);
                }
            } catch (RemoteException e) {
                Log.w(TAG,"showSecurePinPadSoftInput exception");
            }
        }
        return true;
    }

    /**
     * Passes the caller's id and subtypeId through unchanged; the no-argument overload below calls
     * a different service method that takes no arguments.
     */
    public void hideSecurePinPadSoftInput(String id,int subtypeId){

        if(DEBUG){
            Log.d(TAG, "hideSecurePinPadSoftInput, id : "+id+", subtypeId : "+subtypeId);
        }

        if(mService != null){
            try {
                if(DEBUG){
                    Log.d(TAG, "hideSecurePinPadSoftInput mService is not null");
                }
                mService.onHidePinPadsetInputMethodLocked(id, subtypeId);
            } catch (RemoteException e) {
                Log.w(TAG,"hideSecurePinPadSoftInput exception");
            }
        }
    }

    public void hideSecurePinPadSoftInput(){
        if(DEBUG){
            Log.d(TAG, "hideSecurePinPadSoftInput");
        }

        if(mService != null){
            try {
                if(DEBUG){
                    Log.d(TAG, "hideSecurePinPadSoftInput mService is not null");
                }
                mService.onHidePinPadsetInputMethod();
            } catch (RemoteException e) {
                Log.w(TAG,"hideSecurePinPadSoftInput exception");
            }
        }
    }

    /**
     * Scans InputMethodManager's declared methods for one named getClient, ignoring case, and
     * invokes it with no arguments; if several match, the last result wins. Any reflection failure
     * is printed and leaves null.
     */
    private IInputMethodClient getClient() {
        InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        IInputMethodClient client = null;
        try {
            for (Method method : InputMethodManager.class.getDeclaredMethods()) {
                if (method.getName().equalsIgnoreCase("getClient")) {
                    Log.d(TAG, "getClient is found");
                    client = (IInputMethodClient) method.invoke(inputMethodManager);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return client;
    }

    /**
     * Invokes each declared method named showSoftInputUnchecked, ignoring case, with (flags,
     * resultReceiver). The first exception, such as an argument mismatch, ends the loop and is
     * only printed.
     */
    private void showSoftInputUnchecked(int flags, ResultReceiver resultReceiver){
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        try {
            for (Method method : InputMethodManager.class.getDeclaredMethods()) {
                if (method.getName().equalsIgnoreCase("showSoftInputUnchecked")) {
                    Log.d(TAG, "showSoftInputUnchecked is found");
                    method.invoke(inputMethodManager,flags,resultReceiver);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the SecureManager system service whether packageName may use slot. Any exception,
     * including a NullPointerException when the service lookup returns null, yields false.
     */
    private boolean isValidPackageSlot(String packageName,int slot){

        boolean result = false;
        SecureManager mSecureManager = (SecureManager) mContext.getSystemService("bluebird_secure");
        try {
            result = mSecureManager.isValidPackageSlot(packageName,slot);

            if(DEBUG){
                Log.d(TAG, "isValidPackageSlot result : " + result);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
