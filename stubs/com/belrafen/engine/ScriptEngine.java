package com.belrafen.engine;

import java.io.File;

/**
 * Stands in for the script engine, the device-level host that runs scripts, which is not rebuilt
 * here: it records the run and keeps the last script it was given.
 */
public class ScriptEngine {
    private static File lastScript;

    public static void run(File script) {
        lastScript = script;
    }

    public static File getLastScript() {
        return lastScript;
    }
}
