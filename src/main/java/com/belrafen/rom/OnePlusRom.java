package com.belrafen.rom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/** OxygenOS (OnePlus) settings pages. */
public class OnePlusRom {
    public static boolean isOnePlus() {
        return "OnePlus".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The battery optimisation list, where this app can be set to not optimised. */
    public static void openBackgroundOptimizeSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
