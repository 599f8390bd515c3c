/*
 * Static typed reads and writes over the private "app_prefs" file, which is looked up through
 * AppContext on every call. Each put opens a fresh edit and commits it with apply().
 */
package com.belrafen.qq;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrafen.utils.AppContext;

/** The app's settings, kept in one SharedPreferences file. */
public class Prefs {
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() changes the in-memory copy at once, so a get right after sees the new value,
        // while the disk write happens in the background.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
