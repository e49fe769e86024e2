/*
 * Wraps an IRfidManagerService so that callers get a plain int with no checked exception: a
 * RemoteException is logged and turned into -1, and any other value comes straight from the
 * service.
 */
package com.mivivik.rfid;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class RfidManager {
    private static final String TAG = "RfidManager";
    private final Context mContext;
    private final IRfidManagerService mService;

    public RfidManager(Context context, IRfidManagerService service) {
        this.mContext = context;
        this.mService = service;
    }



    public int BBSetRFIDPower(int power){
        try {
            return this.mService.BBSetRFIDPower(power);
        } catch (RemoteException ex) {
            Log.e(TAG, "Unable to contact the remote RfidManagerService");
            // A result of -1 cannot be told apart from the service itself returning -1.
            return -1;
        }
    }



}
