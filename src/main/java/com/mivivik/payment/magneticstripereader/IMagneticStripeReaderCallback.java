/*
 * Defines a one-method binder callback that a magnetic stripe reader service uses to hand swiped
 * card bytes back to a client. Stub is the receiving side: its onTransact unpacks the byte array,
 * calls fnMsrCallback and writes the int result into the reply. Proxy is the sending side: it
 * packs the bytes into a parcel, makes a blocking transact call and reads back the int. Both sides
 * must agree on DESCRIPTOR, the transaction code and the order of fields written and read.
 */
package com.mivivik.payment.magneticstripereader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 
 * This Interface is a callback interface for {@link MagneticStripeReaderManager}.
 * 
 */
public interface IMagneticStripeReaderCallback extends IInterface {
	
	/**
	 * Callback function : send data of the swiped card.
	 * 
	 * @param data card data
	 * @return result code
	 * @throws RemoteException
	 */
	public int fnMsrCallback(byte[] data) throws RemoteException;
	
	static abstract class Stub extends Binder implements IMagneticStripeReaderCallback {
		/**
		 * The interface token that Proxy writes and that enforceInterface checks. The string must
		 * be identical on both sides, or incoming calls are rejected.
		 */
		private static final String DESCRIPTOR = "com.mivivik.payment.magneticstripereader.IMagneticStripeReaderCallback";

		/**
		 * The only custom transaction code. Proxy sends it and onTransact dispatches on it.
		 */
		static final int TRANSACTION_fnMsrCallback = IBinder.FIRST_CALL_TRANSACTION;
		
		public Stub() {
            this.attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * Within the same process, queryLocalInterface returns the Stub object itself, so calls
		 * avoid parceling. Otherwise the binder is wrapped in a Proxy. A null binder gives null.
		 */
		public static IMagneticStripeReaderCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMagneticStripeReaderCallback) {
              return (IMagneticStripeReaderCallback) iin;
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
	            // This lets a remote side ask for the interface name. It is answered without
	            // calling any user code.
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case TRANSACTION_fnMsrCallback: {
	              // The reads and writes here mirror Proxy.fnMsrCallback step for step: token,
	              // then byte array in, then no-exception marker, then int out. Changing one side
	              // without the other misaligns the parcel.
	              data.enforceInterface(DESCRIPTOR);
	              int _result = this.fnMsrCallback(data.createByteArray());
	              reply.writeNoException();
	              reply.writeInt(_result);
	              return true;
	            }
	        }
	        // Codes not handled above fall through to Binder's default handling.
	        return super.onTransact(code, data, reply, flags);
	    }
	    
	    private static class Proxy implements IMagneticStripeReaderCallback {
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
            public int fnMsrCallback(byte[] data) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, so they are
                // recycled even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_fnMsrCallback, _data, _reply, 0);
                    // If the callee's reply carries an exception, this rethrows it before the int
                    // is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
	    }
	}
}
