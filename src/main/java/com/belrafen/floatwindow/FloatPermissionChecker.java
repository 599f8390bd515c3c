package com.belrafen.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/** The floating-window (draw over other apps) permission: whether it is on, and its system page. */
public class FloatPermissionChecker {
    /** Whether the last check found the permission on. */
    public static boolean granted;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    /**
     * Opens the permission's system page and runs postTask; from then on, until the permission is
     * on or the handler's messages are dropped, it looks every half second and sets granted.
     */
    public static void check(Context context, Runnable postTask) {
        final Context app = context.getApplicationContext();
        requestPermission(context);
        postTask.run();
        HANDLER.removeCallbacksAndMessages(null);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                granted = Settings.canDrawOverlays(app);
                if (!granted) {
                    HANDLER.postDelayed(this, 500);
                }
            }
        });
    }

    /** Opens the system page where the user turns the permission on for this app. */
    public static void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
