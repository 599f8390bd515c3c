package com.belrafen.env;

/** Test switches: test servers, closed scripts, and the debug panel. */
public class TestConfig {
    public static boolean isTestUrl = false;
    public static boolean closeScript = false;
    public static boolean debugMode = false;

    /** The debug panel is on while the test servers are in use. */
    public static void load() {
        debugMode = isTestUrl;
    }
}
