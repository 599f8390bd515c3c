package com.belrafen.net;

import com.belrafen.log.Logger;

/** Network settings: which servers the requests go to. */
public class NetConfig {
    public static boolean isTestUrl = false;

    public static void load() {
        Logger.info("NetConfig", isTestUrl ? "test servers" : "live servers");
    }
}
