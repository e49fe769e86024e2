/*
 * Defines the binder contract for a magnetic stripe reader service, with five calls: requestSwipe,
 * getInformation, initialize, deinitialize and clearTransaction. A client obtains the interface
 * through Stub.asInterface. Across processes, calls go through Proxy, which writes the interface
 * token and the arguments into a parcel, transacts with a fixed code and decodes the reply. On the
 * service side, Stub.onTransact reads the same fields in the same order, calls the implementation
 * and writes the result back. Object results are sent with a leading int flag so that null can
 * cross the boundary. initialize and deinitialize also pass a client-supplied IBinder, linkToken,
 * alongside the auth token.
 */
package com.mivivik.payment.magneticstripereader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderData;
import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderInformation;

/**
 * Binder interface of the magnetic stripe reader service.
 */
public interface IMagneticStripeReaderManager extends IInterface {
	
	static abstract class Stub extends Binder implements IMagneticStripeReaderManager {
        private static final String DESCRIPTOR = "com.mivivik.payment.magneticstripereader.IMagneticStripeReaderManager";

        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, and Proxy and onTransact
         * must use the same numbering. Inserting a new code in the middle renumbers the later ones
         * for any peer built against the old order.
         */
        static final int TRANSACTION_requestSwipe = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getInformation = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_deinitialize = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_clearTransaction = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub directly when the service runs in the caller's process, and wraps
         * it in a Proxy otherwise. Returns null for a null binder.
         */
        public static IMagneticStripeReaderManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMagneticStripeReaderManager) {
              return (IMagneticStripeReaderManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads one int, the track, passes it to the implementation and writes the result.
                // A non-null result is written as 1 followed by its parcel data, and null is
                // written as a single 0.
                case TRANSACTION_requestSwipe: {
                    data.enforceInterface(DESCRIPTOR);
                    MagneticStripeReaderData _result = this.requestSwipe(data.readInt());
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is a
                        // return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getInformation: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same null-flag encoding as requestSwipe, with no arguments read after the
                    // token.
                    MagneticStripeReaderInformation _result = this.getInformation();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_initialize: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binders are read in the exact order Proxy.initialize writes them: auth
                    // token, callback, then the raw linkToken. A null callback binder becomes a
                    // null callback, because asInterface returns null for null.
                    int _result = this.initialize(IAuthToken.Stub.asInterface(data.readStrongBinder()), IMagneticStripeReaderCallback.Stub.asInterface(data.readStrongBinder()), data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deinitialize: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads two binders, the auth token and then linkToken, matching
                    // Proxy.deinitialize. No callback is sent on this path.
                    int _result = this.deinitialize(IAuthToken.Stub.asInterface(data.readStrongBinder()), data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearTransaction: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads only the auth token binder and returns the implementation's int code.
                    int _result = this.clearTransaction(IAuthToken.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which does not call any of the
            // methods above.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMagneticStripeReaderManager {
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
            public MagneticStripeReaderData requestSwipe(int track) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MagneticStripeReaderData _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(track);
                    mRemote.transact(Stub.TRANSACTION_requestSwipe, _data, _reply, 0);
                    _reply.readException();
                    // The leading int decides the decoding. For example, a reply of 1 followed by
                    // fields is read through MagneticStripeReaderData.CREATOR, while a reply of
                    // just 0 yields null.
                    if ((0 != _reply.readInt())) {
                        _result = MagneticStripeReaderData.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Both parcels are recycled even on exceptions. _result is returned only after
                    // the finally block, once it has been assigned.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public MagneticStripeReaderInformation getInformation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MagneticStripeReaderInformation _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getInformation, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the reply exactly as requestSwipe does, with a flag followed by an
                    // optional CREATOR read.
                    if ((0 != _reply.readInt())) {
                        _result = MagneticStripeReaderInformation.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int initialize(IAuthToken token, IMagneticStripeReaderCallback callback, IBinder linkToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null token or callback is written as a null binder, keeping the parcel
                    // layout fixed at three binder slots.
                    _data.writeStrongBinder((token != null) ? token.asBinder() : null);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // linkToken is sent as a plain IBinder, with no interface wrapping.
                    _data.writeStrongBinder(linkToken);
                    mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
                    // A service-side exception is rethrown here, so _result is read only after a
                    // clean reply.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int deinitialize(IAuthToken token, IBinder linkToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Two binder slots, token then linkToken, the same order that onTransact reads
                    // for deinitialize.
                    _data.writeStrongBinder((token != null) ? token.asBinder() : null);
                    _data.writeStrongBinder(linkToken);
                    mRemote.transact(Stub.TRANSACTION_deinitialize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int clearTransaction(IAuthToken token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token is the only argument, and a null token is sent as a null binder.
                    _data.writeStrongBinder((token != null) ? token.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_clearTransaction, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
    
	/**
	 * wait for the reader driver to be ready and the card to be slided.
	 * 
	 * @param track trackdata
	 * @return {@link MagneticStripeReaderData}
     * @throws RemoteException
	 */
	public MagneticStripeReaderData requestSwipe(int track) throws RemoteException;
	
	/**
	 * 
	 * @return {@link MagneticStripeReaderInformation}
	 * @throws RemoteException
	 */
	public MagneticStripeReaderInformation getInformation() throws RemoteException;
	
	/**
     * initialize
     * 
     * @param token
     * @param callback - result callback
     * @param linkToken
     * @return
     */
    int initialize(IAuthToken token, IMagneticStripeReaderCallback callback, IBinder linkToken) throws RemoteException;

    /**
     * de-initialize
     * 
     * @param token
     * @param linkToken
     * @return
     */
    int deinitialize(IAuthToken token, IBinder linkToken) throws RemoteException;
    
    /**
     * @return result code
     * @throws RemoteException
     */
    int clearTransaction(IAuthToken token) throws RemoteException;

}
