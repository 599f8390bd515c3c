/*
 * Passes a tag and message to Android's log at the verbose, debug, info or error level.
 */
package com.belrafen.log;

import android.util.Log;

/** Log output at four levels. */
public class Logger {
    public static void log(String tag, String msg) {
        // A null message is logged as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
