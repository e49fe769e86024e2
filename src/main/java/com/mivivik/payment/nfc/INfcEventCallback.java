/*
 * Binder plumbing for a single callback that passes an int result and gets an int back. A caller
 * turns a received IBinder into the interface with Stub.asInterface. In the same process it gets
 * the local Stub object and calls it directly; otherwise it gets a Proxy that marshals the call.
 * Proxy and Stub.onTransact must agree on the descriptor, the transaction code and the order of
 * values: the token then the int going out, and the exception header then the int coming back.
 */
package com.mivivik.payment.nfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback interface that delivers NFC event results.
 */
public interface INfcEventCallback extends IInterface {

    /**
     * Called with an NFC event result code.
     *
     * @param result Result code.
     * @return Return code sent back to the caller.
     * @throws RemoteException
     */
    int fnNfcCallback(int result) throws RemoteException;

    abstract class Stub extends Binder implements INfcEventCallback {
        /**
         * Must match on both ends, because Proxy writes it as the interface token and onTransact
         * checks it with enforceInterface.
         */
        private static final String DESCRIPTOR = "com.mivivik.payment.nfc.INfcEventCallback";

        static final int TRANSACTION_fnNfcCallback = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * com.mivivik.payment.nfc.INfcEventCallback interface,
         * generating a proxy if needed.
         */
        public static INfcEventCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Within one process this returns the Stub attached in the constructor, so no parcels
            // are built for the call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof INfcEventCallback))) {
                return ((INfcEventCallback) iin);
            }
            return new INfcEventCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_fnNfcCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects a parcel whose interface token is not DESCRIPTOR by throwing
            // SecurityException before the callback runs.
            data.enforceInterface(DESCRIPTOR);
            int result = this.fnNfcCallback(data.readInt());
            // Marks the reply as exception-free. Proxy's readException consumes this header before
            // it reads the int.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements INfcEventCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int fnNfcCallback(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    // Flags 0 makes the call synchronous, so this thread blocks until the remote
                    // onTransact has filled the reply.
                    mRemote.transact(Stub.TRANSACTION_fnNfcCallback, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
