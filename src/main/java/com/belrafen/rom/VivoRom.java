package com.belrafen.rom;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.belrafen.utils.AppContext;

/** Funtouch OS (vivo) settings pages. */
public class VivoRom {
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The battery page where apps may keep running in the background. */
    public static void openBatterySetting() {
        AppContext.getContext().startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
