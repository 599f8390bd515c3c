package com.belrafen.listener;

import android.content.Intent;
import android.os.Bundle;

import com.alnoVo.module.user.view.activity.LoginActivity;
import com.belrafen.remote.IRemoteListener;
import com.belrafen.thread.ThreadManager;
import com.belrafen.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners of the app when something changes (1: the login state), and brings the
 * result of a login screen back to whoever asked for it.
 */
public class ListenerHub {
    public static final String EXTRA_LISTENER = "extra_remote_listener";
    public static final int TYPE_LOGIN = 1;
    private static final ListenerHub INSTANCE = new ListenerHub();

    private final List<ScriptChangeListener> listeners = new ArrayList<ScriptChangeListener>();
    private final List<IRemoteListener> remoteListeners = new ArrayList<IRemoteListener>();

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(ScriptChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScriptChangeListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener, on the main thread, that something of the type changed. */
    public void notifyChanged(final int type) {
        ThreadManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (ScriptChangeListener listener : new ArrayList<ScriptChangeListener>(listeners)) {
                    listener.onScriptChanged(type);
                }
            }
        });
    }

    /** A login screen's caller waits for its result. */
    public void register(IRemoteListener listener) {
        remoteListeners.add(listener);
    }

    /** Gives the login result (0: logged in) to the callers waiting for it, once. */
    public void onLoginResult(int code, int uid) {
        List<IRemoteListener> waiting = new ArrayList<IRemoteListener>(remoteListeners);
        remoteListeners.clear();
        for (IRemoteListener listener : waiting) {
            try {
                listener.onLoginResult(code, uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens the login screen; the callback, if any, hears its result. */
    public void requestLogin(final LoginCallback callback) {
        Intent intent = new Intent(AppContext.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (callback != null) {
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_LISTENER, new IRemoteListener.Stub() {
                @Override
                public void onLoginResult(int code, int uid) {
                    callback.onLoginResult(code, uid);
                }
            });
            intent.putExtras(extras);
        }
        AppContext.getContext().startActivity(intent);
    }
}
