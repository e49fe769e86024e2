/*
 * Binder callback contract with five operations, which one side implements as a Stub and the other
 * calls through a Proxy. The operations show a message by id, take a tag list, forward a log line,
 * send a byte block, and fetch a byte block back. Stub.onTransact maps each transaction code to
 * one method. It unpacks the arguments in the order the matching Proxy method packed them, then
 * writes an exception-free header followed by any return value. Every Proxy call is synchronous
 * and recycles its parcels whether or not the call succeeds.
 */
package com.mivivik.payment.nfc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback interface for the payment NFC service.
 */
public interface IPaymentNfcCallback extends IInterface {

    /**
     * The id travels as one byte: the Stub reads it with readByte and answers with an int return
     * code.
     */
    int fnPrintMessage(byte nMessageId) throws RemoteException;

    int cbUIRequestReceived(byte[] bytTagList) throws RemoteException;

    /**
     * Returns nothing, but the Proxy still waits for the reply so it can rethrow any exception the
     * handler raised.
     */
    void cbLog(int priority, String szString) throws RemoteException;

    int cbSendDEK(byte[] bytDEK) throws RemoteException;

    /**
     * Takes no arguments, and the whole result travels in the reply parcel.
     */
    byte[] cbReceiveDET() throws RemoteException;

    abstract class Stub extends Binder implements IPaymentNfcCallback {
        private static final String DESCRIPTOR = "com.mivivik.payment.nfc.IPaymentNfcCallback";

        /**
         * These codes are the only link between a Proxy call and the Stub case it reaches. Both
         * sides must use the same numbers, and any other code falls through to Binder's default
         * handling.
         */
        static final int TRANSACTION_fnPrintMessage = 1;
        static final int TRANSACTION_cbUIRequestReceived = 2;
        static final int TRANSACTION_cbLog = 3;
        static final int TRANSACTION_cbSendDEK = 4;
        static final int TRANSACTION_cbReceiveDET = 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an
         * com.mivivik.payment.nfc.IPaymentNfcCallback interface,
         * generating a proxy if needed.
         */
        public static IPaymentNfcCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPaymentNfcCallback))) {
                return ((IPaymentNfcCallback) iin);
            }
            return new IPaymentNfcCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries are answered before the switch and without a token check, since
            // they carry no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_fnPrintMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int nReturnCode = this.fnPrintMessage(data.readByte());
                    reply.writeNoException();
                    reply.writeInt(nReturnCode);
                    return true;
                }
                case TRANSACTION_cbUIRequestReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray gives the handler a fresh array, or null if the Proxy wrote
                    // a null tag list.
                    int nReturnCode = this.cbUIRequestReceived(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(nReturnCode);
                    return true;
                }
                case TRANSACTION_cbLog: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote them: the int priority first, then the
                    // string.
                    int priority = data.readInt();
                    String szString = data.readString();
                    this.cbLog(priority, szString);
                    // Only the exception header is written because cbLog returns nothing, and the
                    // Proxy reads just that header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cbSendDEK: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytDEK = data.createByteArray();
                    int nReturnCode = this.cbSendDEK(bytDEK);
                    reply.writeNoException();
                    reply.writeInt(nReturnCode);
                    return true;
                }
                case TRANSACTION_cbReceiveDET: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing is read after the token. A null array from the handler is written as
                    // length -1 and arrives as null at the Proxy.
                    byte[] bytDET = this.cbReceiveDET();
                    reply.writeNoException();
                    reply.writeByteArray(bytDET);
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the built-in
                    // transactions and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPaymentNfcCallback {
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
            public int fnPrintMessage(byte nMessageId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int nReturnCode;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByte(nMessageId);
                    mRemote.transact(Stub.TRANSACTION_fnPrintMessage, data, reply, 0);
                    // Rethrows an exception raised by the remote handler before the int return
                    // code is read. Every Proxy method below follows the same pattern.
                    reply.readException();
                    nReturnCode = reply.readInt();
                } finally {
                    // The finally block recycles both parcels even if transact or readException
                    // throws, so the pool never loses them.
                    reply.recycle();
                    data.recycle();
                }
                return nReturnCode;
            }

            @Override
            public int cbUIRequestReceived(byte[] bytTagList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int nReturnCode;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytTagList);
                    mRemote.transact(Stub.TRANSACTION_cbUIRequestReceived, data, reply, 0);
                    reply.readException();
                    nReturnCode = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return nReturnCode;
            }

            @Override
            public void cbLog(int priority, String szString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(priority);
                    data.writeString(szString);
                    mRemote.transact(Stub.TRANSACTION_cbLog, data, reply, 0);
                    // Nothing follows the header in a cbLog reply, so only readException runs.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int cbSendDEK(byte[] bytDEK) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int nReturnCode;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytDEK);
                    mRemote.transact(Stub.TRANSACTION_cbSendDEK, data, reply, 0);
                    reply.readException();
                    nReturnCode = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return nReturnCode;
            }

            @Override
            public byte[] cbReceiveDET() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] bytDET;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cbReceiveDET, data, reply, 0);
                    reply.readException();
                    // Yields null when the handler sent a null array.
                    bytDET = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return bytDET;
            }
        }
    }
}
