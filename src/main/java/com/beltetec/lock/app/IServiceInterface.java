/*
 * Binder IPC contract with a single call, getServiceName. The serving side extends Stub, which
 * answers incoming transactions. asInterface returns the Stub itself to callers in the same
 * process, or a Proxy that marshals calls to another process. Both sides identify the interface by
 * the same descriptor, which the Proxy writes and the Stub checks.
 */
package com.beltetec.lock.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceInterface extends IInterface {
    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements IServiceInterface {
        private final static String DESCRIPTOR = "com.beltetec.lock.app.IServiceInterface";
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION; the Proxy sends this code and onTransact
         * dispatches on it.
         */
        static final int TRANSACTION_getServiceName = 1;

        public Stub() {
            this.attachInterface(this, "com.beltetec.lock.app.IServiceInterface");
        }

        public static IServiceInterface asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface("com.beltetec.lock.app.IServiceInterface");
            // A null local interface means the binder lives in another process, so calls go
            // through a Proxy.
            return (iInterface != null && iInterface instanceof IServiceInterface) ?
                    (IServiceInterface) iInterface : new Proxy(binder);
        }

        public static IServiceInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted; later calls return false and keep
         * it.
         */
        public static boolean setDefaultImpl(IServiceInterface impl) {
            if (Proxy.defaultImpl == null && impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags)
                throws RemoteException {
            String str;
            // INTERFACE_TRANSACTION leaves the switch and replies with the descriptor; unknown
            // codes go to Binder's own handling.
            switch (code) {

                default:
                    return super.onTransact(code, data, reply, flags);
                case TRANSACTION_getServiceName:
                    data.enforceInterface("com.beltetec.lock.app.IServiceInterface");
                    str = getServiceName();
                    // The no-exception header is written before the string, the same order in
                    // which the Proxy reads them.
                    reply.writeNoException();
                    reply.writeString(str);
                    return true;
                case INTERFACE_TRANSACTION:
                    break;
            }
            reply.writeString("com.beltetec.lock.app.IServiceInterface");
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IServiceInterface {
            public static IServiceInterface defaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getServiceName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.beltetec.lock.app.IServiceInterface");
                    boolean handled = this.remote.transact(TRANSACTION_getServiceName, data, reply, 0);
                    // A false result means the remote did not handle the code, so the default
                    // implementation answers instead, if one is set.
                    if (!handled && IServiceInterface.Stub.getDefaultImpl() != null)
                        return IServiceInterface.Stub.getDefaultImpl().getServiceName();
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels go back to the pool on every path, including when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
