/*
 * Builds on the first getInstance call one shared record of this app's package name and version
 * name. Both are read once from AppContext and then stay fixed.
 */
package com.belrafen.client;

import com.belrafen.utils.AppContext;

/** This app as requests describe it: its package and version. */
public class ClientInfo {
    private static ClientInfo instance;

    public final String packageName;
    public final String versionName;

    private ClientInfo() {
        packageName = AppContext.getPackageName();
        versionName = AppContext.getVersionName(AppContext.getContext());
    }

    /**
     * Synchronized so that threads racing on the first call all get the same instance.
     */
    public static synchronized ClientInfo getInstance() {
        if (instance == null) {
            instance = new ClientInfo();
        }
        return instance;
    }
}
