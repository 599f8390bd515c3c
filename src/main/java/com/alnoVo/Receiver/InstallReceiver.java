/*
 * Shares one package-added broadcast receiver among any number of listeners. The first register
 * call creates it and registers it on the application context. Each unregister removes one
 * listener, and when none are left the receiver is unregistered. All state is static, so every
 * caller shares the same list and receiver.
 */
package com.alnoVo.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belrafen.mg.DownloadListener;
import com.belrafen.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered listeners of each package installed on the device (Event.install, the package name). */
public class InstallReceiver extends BroadcastReceiver {
    /**
     * Duplicates are kept: a listener registered twice gets each event twice and needs two
     * unregister calls before the receiver goes.
     */
    private static final List<DownloadListener> listeners = new ArrayList<DownloadListener>();
    private static InstallReceiver receiver;

    public static void register(DownloadListener listener) {
        if (receiver == null) {
            receiver = new InstallReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            AppContext.getContext().registerReceiver(receiver, filter);
        }
        listeners.add(listener);
    }

    public static void unregister(DownloadListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            AppContext.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast data is a package: URI whose scheme-specific part is the package name;
        // with no data the listeners get null.
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        // Iterating over a copy lets a listener unregister itself during the loop without a
        // ConcurrentModificationException.
        for (DownloadListener listener : new ArrayList<DownloadListener>(listeners)) {
            listener.onDownloadEvent(DownloadListener.Event.install, packageName);
        }
    }
}
