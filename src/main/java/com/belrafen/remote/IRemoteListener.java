package com.belrafen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Carries a login result back to whoever asked for the login screen, as a binder in its intent. */
public interface IRemoteListener extends IInterface {
    void onLoginResult(int code, int uid) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteListener {
        private static final String DESCRIPTOR = "com.belrafen.remote.IRemoteListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteListener asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
