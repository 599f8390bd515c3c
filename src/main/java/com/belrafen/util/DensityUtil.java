/*
 * Converts dp to pixels and reads screen sizes, either from the system resources, which need no
 * Context, or from a given Context's resources. It also judges whether a navigation bar takes
 * screen space.
 */
package com.belrafen.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/** Screen sizes and dp conversion. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5 instead of 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the screen keeps room for the virtual navigation keys. */
    public static boolean hasNavigationBar(Context context) {
        if (context instanceof Activity) {
            DisplayMetrics real = new DisplayMetrics();
            DisplayMetrics usable = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(real);
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(usable);
            // For an Activity, a real display size that differs from the usable size means system
            // bars take part of the screen. Otherwise the answer falls back to whether the device
            // lacks a permanent menu key.
            if (real.heightPixels != usable.heightPixels || real.widthPixels != usable.widthPixels) {
                return true;
            }
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}
