/*
 * Lazily makes one Handler on the main looper and returns that same Handler afterwards;
 * synchronized makes sure concurrent first calls still create only one.
 */
package com.belrafen.thread;

import android.os.Handler;
import android.os.Looper;

/** Gives the handler of the main thread. */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private Handler mainHandler;

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
