/*
 * Stand-in for the XPDA-A (Basewin) service SDK's print callback com.basewin.aidl.OnPrinterListener
 * (vendor jar, not served by Maven). Called by com.basewin.services.ServiceManager's printer.
 */
package com.basewin.aidl;

public interface OnPrinterListener {
    void onStart();

    void onFinish();

    void onError(int errorCode, String message);
}
