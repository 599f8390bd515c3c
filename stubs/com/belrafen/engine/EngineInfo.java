package com.belrafen.engine;

import android.content.Context;

/** Stand-in for the script engine, a host that is not rebuilt: the engine version it reports. */
public class EngineInfo {
    public static final String VERSION_NAME = "3.0.0";

    public static String getVersionName(Context context) {
        return VERSION_NAME;
    }
}
