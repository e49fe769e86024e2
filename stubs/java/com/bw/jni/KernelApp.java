package com.bw.jni;

/**
 * Stand-in for the EMV kernel service app that the native kernel calls back into
 * (BwKernel.CallbackProcessEntryPoint -> KernelApp.getKernelApp().callbackProcessEntryPoint).
 * It replaces that host app, which is not part of this code. Fixed state: it answers every
 * callback with an empty string (nothing to add to the kernel's request).
 */
public class KernelApp {
    private static final KernelApp kernelApp = new KernelApp();

    public static KernelApp getKernelApp() {
        return kernelApp;
    }

    public String callbackProcessEntryPoint(int funcType, byte[] inputData, int inputLen) {
        return "";
    }
}
