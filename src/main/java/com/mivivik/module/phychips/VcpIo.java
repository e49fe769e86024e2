/*
 * Forwards open, close, send, listener registration and init to one VcpTranceiver held in a static
 * field, so every instance shares the same port and the same opened flag.
 */
package com.mivivik.module.phychips;

import android.content.Context;

public class VcpIo {

    private static VcpTranceiver tranceiver;

    public static boolean opened;

    public void TransmitData(byte[] arr, int size) throws RcpException {

        tranceiver.send(arr, size);
    }

    public void setOnBytesAvailableListener(OnBytesAvailableListener listener)
    {
        tranceiver.registerBytesAvailableListener(listener);
    }


    public void open() throws RcpException {

        // Calling open again keeps the current connection, so the port is never opened
        // twice.
        if(opened)
        {
            return;
        }

        try {

            // An RcpException from the transceiver is swallowed here, leaving opened false.
            opened = tranceiver.open();
        } catch (RcpException e) {}
    }

    public void close() throws RcpException {

        if(opened) {
            try {
                tranceiver.close();
            } catch (RcpException e) {}

        }
        opened = false;
    }
    /**
     * Must run before open: it makes the transceiver look up the USB port, and without one open
     * returns false.
     */
    public void init(Context context, int index)
        throws RcpException
    {
        tranceiver.init(context, index);
    }

    static {
        tranceiver = new VcpTranceiver();
        opened = false;
    }
}
