package com.belrafen.g;

import android.app.Activity;
import android.app.FragmentManager;

/** Stand-in for the support library's FragmentActivity (shrunk to com.belrafen.g.i), over the platform Activity. */
public class i extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
