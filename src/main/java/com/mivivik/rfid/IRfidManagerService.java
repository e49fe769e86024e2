/*
 * Binder interface for a remote call that sets RFID power and returns an int. Stub.asInterface
 * hands back the local object when the service lives in the caller's process and otherwise wraps
 * the binder in Proxy. Proxy writes the interface token and then the power value; Stub.onTransact
 * reads them back in that same order, calls the implementation, and replies with a no-exception
 * marker followed by the result. Reordering the writes on either side would break the exchange.
 */
package com.mivivik.rfid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRfidManagerService extends IInterface {
	int BBSetRFIDPower(int power) throws RemoteException;

	abstract class Stub extends Binder implements IRfidManagerService {
		private static final String DESCRIPTOR = "com.mivivik.rfid.IRfidManagerService";
		/**
		 * The only transaction code; onTransact passes every other code to Binder except the
		 * interface-descriptor query.
		 */
		static final int TRANSACTION_BBSetRFIDPower = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IRfidManagerService asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			// A local interface that does not implement this type is treated like a remote binder
			// and wrapped in a Proxy.
			if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IRfidManagerService)) {
				return new Proxy(iBinder);
			}
			return (IRfidManagerService) iInterfaceQueryLocalInterface;
		}

		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
			if (i != TRANSACTION_BBSetRFIDPower) {
				if (i != IBinder.INTERFACE_TRANSACTION) {
					return super.onTransact(i, parcel, parcel2, i2);
				}
				parcel2.writeString(DESCRIPTOR);
				return true;
			}
			// Throws SecurityException if the caller wrote a different interface token.
			parcel.enforceInterface(DESCRIPTOR);
			int iBBSetRFIDPower = BBSetRFIDPower(parcel.readInt());
			parcel2.writeNoException();
			parcel2.writeInt(iBBSetRFIDPower);
			return true;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IRfidManagerService {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return Stub.DESCRIPTOR;
			}

			@Override
			public int BBSetRFIDPower(int power) throws RemoteException {
				Parcel parcelObtain = Parcel.obtain();
				Parcel parcelObtain2 = Parcel.obtain();
				try {
					parcelObtain.writeInterfaceToken(Stub.DESCRIPTOR);
					parcelObtain.writeInt(power);
					// Flag 0 makes the call synchronous, so the reply parcel is filled before
					// transact returns.
					this.mRemote.transact(Stub.TRANSACTION_BBSetRFIDPower, parcelObtain, parcelObtain2, 0);
					// Rethrows any exception that the remote side wrote instead of a result.
					parcelObtain2.readException();
					return parcelObtain2.readInt();
				} finally {
					// Both parcels are recycled even when the call throws, returning them to the
					// pool that Parcel.obtain draws from.
					parcelObtain2.recycle();
					parcelObtain.recycle();
				}
			}
		}
	}
}
