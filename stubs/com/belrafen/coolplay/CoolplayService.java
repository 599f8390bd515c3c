package com.belrafen.coolplay;

import android.os.RemoteException;

/** Stand-in for the Coolplay app's remote service (an outside app, not on this device): nothing to refresh. */
public class CoolplayService {
    private static final CoolplayService SERVICE = new CoolplayService();

    public static CoolplayService getService() {
        return SERVICE;
    }

    public void refreshCoolplayUserInfo() throws RemoteException {
    }
}
