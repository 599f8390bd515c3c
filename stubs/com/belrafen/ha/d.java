package com.belrafen.ha;

import android.os.Bundle;
import android.os.IBinder;

/** Stand-in for the support library's BundleCompat (shrunk to com.belrafen.ha.d). */
public class d {
    public static IBinder a(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
