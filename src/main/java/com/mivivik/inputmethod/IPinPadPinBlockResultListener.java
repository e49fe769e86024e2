/*
 * Defines a Binder interface that carries PIN block results across processes as two calls, each
 * taking one OutputPinBlockData. Stub is the receiving side: onTransact decodes each incoming
 * transaction code and calls the matching method a subclass implements. Proxy is the calling side:
 * it writes the interface token, a 1 or 0 presence flag and then the parcelled result, and blocks
 * in transact until the remote returns. The flag encoding and the two transaction codes must stay
 * identical on both sides, or results are read from the wrong place or sent to the wrong method.
 */
package com.mivivik.inputmethod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPinPadPinBlockResultListener extends IInterface {
   void onPinBlockResult(OutputPinBlockData result) throws RemoteException;

   void onFinishSecureInputMethod(OutputPinBlockData result) throws RemoteException;

   /**
    * A subclass supplies the two callback bodies; the constructor registers this object under the
    * descriptor so that asInterface in the same process finds it without marshalling.
    */
   public abstract static class Stub extends Binder implements IPinPadPinBlockResultListener {
      private static final String DESCRIPTOR = "com.mivivik.inputmethod.IPinPadPinBlockResultListener";
      /**
       * These codes must match between the Proxy's transact calls and the cases in
       * onTransact.
       */
      static final int TRANSACTION_onPinBlockResult = 1;
      static final int TRANSACTION_onFinishSecureInputMethod = 2;

      public Stub() {
         this.attachInterface(this, "com.mivivik.inputmethod.IPinPadPinBlockResultListener");
      }

      /**
       * Returns null for a null binder. If the binder is a local object of this interface it is
       * returned directly, so calls run as plain method calls; otherwise it is wrapped in a Proxy
       * that marshals every call.
       */
      public static IPinPadPinBlockResultListener asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.mivivik.inputmethod.IPinPadPinBlockResultListener");
            return localInterface != null && localInterface instanceof IPinPadPinBlockResultListener ? (IPinPadPinBlockResultListener)localInterface : new Stub.Proxy(binder);
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         OutputPinBlockData result;
         switch(code) {
         case TRANSACTION_onPinBlockResult:
            data.enforceInterface("com.mivivik.inputmethod.IPinPadPinBlockResultListener");
            // The presence flag mirrors the Proxy's writeInt(1) or writeInt(0), so a null result
            // sent by the caller arrives here as null.
            if (0 != data.readInt()) {
               result = OutputPinBlockData.CREATOR.createFromParcel(data);
            } else {
               result = null;
            }

            this.onPinBlockResult(result);
            // Marks the reply as successful, so the caller's readException returns normally.
            reply.writeNoException();
            return true;
         case TRANSACTION_onFinishSecureInputMethod:
            data.enforceInterface("com.mivivik.inputmethod.IPinPadPinBlockResultListener");
            if (0 != data.readInt()) {
               result = OutputPinBlockData.CREATOR.createFromParcel(data);
            } else {
               result = null;
            }

            this.onFinishSecureInputMethod(result);
            reply.writeNoException();
            return true;
         // Answers the standard descriptor query so a remote caller can check which interface this
         // binder implements.
         case INTERFACE_TRANSACTION:
            reply.writeString("com.mivivik.inputmethod.IPinPadPinBlockResultListener");
            return true;
         default:
            // Codes other than these are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

      private static class Proxy implements IPinPadPinBlockResultListener {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         public IBinder asBinder() {
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            return "com.mivivik.inputmethod.IPinPadPinBlockResultListener";
         }

         public void onPinBlockResult(OutputPinBlockData result) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.mivivik.inputmethod.IPinPadPinBlockResultListener");
               if (result != null) {
                  data.writeInt(1);
                  result.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Flags 0 makes this a two-way call: the thread waits for the remote onTransact to
               // finish.
               this.mRemote.transact(Stub.TRANSACTION_onPinBlockResult, data, reply, 0);
               // Rethrows on this side any exception the remote recorded in the reply.
               reply.readException();
            } finally {
               // Runs in finally so both pooled parcels are released even when transact or
               // readException throws.
               reply.recycle();
               data.recycle();
            }

         }

         public void onFinishSecureInputMethod(OutputPinBlockData result) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.mivivik.inputmethod.IPinPadPinBlockResultListener");
               if (result != null) {
                  data.writeInt(1);
                  result.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.mRemote.transact(Stub.TRANSACTION_onFinishSecureInputMethod, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
