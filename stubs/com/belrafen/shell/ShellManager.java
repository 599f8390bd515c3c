package com.belrafen.shell;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.belrafen.dialog.DialogManager;
import com.belrafen.rootstate.RootStateObserver;
import com.belrafen.utils.AppContext;

/**
 * Stand-in for the device's root shell (su and the shell server), a host that is not rebuilt. It
 * answers "no root" until a test's own call to setRootState says otherwise. With root, exec runs
 * "settings put global <key> <value>" on the device's settings and knows no other command, and
 * tap sends a touch to the activity in front. Results come on the main thread.
 */
public class ShellManager {
    private static final ShellManager INSTANCE = new ShellManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean rootActive;
    private volatile int rootMode;

    public static ShellManager getInstance() {
        return INSTANCE;
    }

    public boolean isRootActive() {
        return rootActive;
    }

    /** 0 no root, 1 root, 2 root with the senior plugin deployed. */
    public int getRootMode() {
        return rootActive ? rootMode : 0;
    }

    /** Sets what the device's root side answers and tells RootStateObserver. */
    public void setRootState(boolean active, int mode) {
        rootActive = active;
        rootMode = mode;
        RootStateObserver.getInstance().notifyChanged();
    }

    public void exec(final String cmd, String[] env, final Callback callback) {
        final Callback.Result result = new Callback.Result();
        String[] args = cmd.trim().split("\\s+", 5);
        if (!rootActive) {
            result.exitCode = 1;
            result.output = "su: permission denied";
        } else if (args.length == 5 && (args[0] + " " + args[1] + " " + args[2]).equals("settings put global")) {
            boolean done = Settings.Global.putString(AppContext.getContext().getContentResolver(), args[3], args[4]);
            result.exitCode = done ? 0 : 255;
        } else {
            result.exitCode = 127;
            result.output = cmd + ": not found";
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /** Like "input tap x y": with root, a touch at the screen point reaches the activity in front. */
    public void tap(final int x, final int y) {
        if (!rootActive) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = DialogManager.getInstance().getCurrentActivity().get();
                if (activity != null) {
                    long now = SystemClock.uptimeMillis();
                    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
        });
    }

    public interface Callback {
        void onResult(Result result);

        class Result {
            public int exitCode;
            public String output = "";

            @Override
            public String toString() {
                return "exit " + exitCode + (output.isEmpty() ? "" : ": " + output);
            }
        }
    }
}
