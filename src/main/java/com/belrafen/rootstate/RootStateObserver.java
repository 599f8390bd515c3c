/*
 * A singleton holds a list of listeners. notifyChanged posts to the main looper, where it reads
 * ShellManager's root state and passes it to a copy of the list. Listeners therefore run on the
 * main thread and get the state at the time of delivery, not at the time of the call.
 */
package com.belrafen.rootstate;

import android.os.Handler;
import android.os.Looper;

import com.belrafen.shell.ShellManager;

import java.util.ArrayList;
import java.util.List;

/** Tells its listeners, on the main thread, the root state ShellManager has each time it changes. */
public class RootStateObserver {
    private static final RootStateObserver INSTANCE = new RootStateObserver();
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static RootStateObserver getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Called by ShellManager when its root state changes. */
    public void notifyChanged() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean hasRoot = ShellManager.getInstance().isRootActive();
                // Senior needs root to be active and a root mode equal to 2; without root it is
                // false whatever the mode is.
                boolean isSenior = hasRoot && ShellManager.getInstance().getRootMode() == 2;
                // Iterating over a copy lets a listener add or remove itself inside its callback
                // without a ConcurrentModificationException.
                for (Listener listener : new ArrayList<Listener>(listeners)) {
                    listener.refreshItemsWithState(hasRoot, isSenior);
                }
            }
        });
    }

    public interface Listener {
        void refreshItemsWithState(boolean hasRoot, boolean isSenior);
    }
}
