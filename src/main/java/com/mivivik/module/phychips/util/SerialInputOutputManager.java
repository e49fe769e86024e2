package com.mivivik.module.phychips.util;

import com.mivivik.module.phychips.driver.UsbSerialPort;

/**
 * Reads a UsbSerialPort on its own thread and hands every chunk to the listener
 * (usb-serial-for-android API, relocated into the SDK). Run it with an ExecutorService; stop()
 * ends the loop.
 */
public class SerialInputOutputManager implements Runnable {

    private static final int READ_WAIT_MILLIS = 200;

    private final UsbSerialPort mPort;
    private final Listener mListener;
    private final byte[] mReadBuffer = new byte[4096];
    private volatile boolean mRunning;

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        mPort = port;
        mListener = listener;
    }

    public void stop() {
        mRunning = false;
    }

    @Override
    public void run() {
        mRunning = true;
        try {
            while (mRunning) {
                int len = mPort.read(mReadBuffer, READ_WAIT_MILLIS);
                if (len > 0 && mRunning) {
                    byte[] data = new byte[len];
                    System.arraycopy(mReadBuffer, 0, data, 0, len);
                    mListener.onNewData(data);
                }
            }
        } catch (Exception e) {
            if (mRunning) {
                mListener.onRunError(e);
            }
        } finally {
            mRunning = false;
        }
    }
}
