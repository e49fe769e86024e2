/*
 * Binder plumbing for a token with a single call, getTransactionID. Stub is the owning side: it
 * answers incoming transactions by calling its own getTransactionID. Proxy is the caller side for
 * a token living in another process, and it marshals the call into Parcels. asInterface picks
 * between the two, so code that holds only an IBinder gets an IAuthToken either way.
 */
package com.mivivik.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the authentication token that the payment services hand to an app. The
 * managers lock on it, pass it to the services unchanged, and NfcManager/NfcConfiguration send
 * its transaction ID to INfcService.verifyToken.
 */
public interface IAuthToken extends IInterface {
	int getTransactionID() throws RemoteException;

	abstract class Stub extends Binder implements IAuthToken {
		private static final String DESCRIPTOR = "com.mivivik.payment.IAuthToken";
		static final int TRANSACTION_getTransactionID = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
			// returns it directly instead of a Proxy being built.
			attachInterface(this, DESCRIPTOR);
		}

		public static IAuthToken asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IAuthToken)) {
				return new Proxy(iBinder);
			}
			return (IAuthToken) iInterfaceQueryLocalInterface;
		}

		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			// INTERFACE_TRANSACTION is the framework's descriptor query and is answered with
			// DESCRIPTOR; any other unknown code falls through to Binder's default handling.
			if (i != TRANSACTION_getTransactionID) {
				if (i != IBinder.INTERFACE_TRANSACTION) {
					return super.onTransact(i, parcel, parcel2, i2);
				}
				parcel2.writeString(DESCRIPTOR);
				return true;
			}
			// Rejects a request whose interface token does not match DESCRIPTOR before the
			// implementation runs.
			parcel.enforceInterface(DESCRIPTOR);
			int id = getTransactionID();
			parcel2.writeNoException();
			parcel2.writeInt(id);
			return true;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IAuthToken {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public int getTransactionID() throws RemoteException {
				Parcel parcelObtain = Parcel.obtain();
				Parcel parcelObtain2 = Parcel.obtain();
				try {
					parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
					this.mRemote.transact(Stub.TRANSACTION_getTransactionID, parcelObtain, parcelObtain2, 0);
					// Rethrows any exception the remote side wrote before the int is read; the
					// finally block recycles both parcels on every path.
					parcelObtain2.readException();
					return parcelObtain2.readInt();
				} finally {
					parcelObtain2.recycle();
					parcelObtain.recycle();
				}
			}
		}
	}
}
