package com.belrafen.util;

/** String helpers. */
public class StringUtil {
    /** Formats with the arguments; with none the text comes back unchanged. */
    public static String format(String text, Object... args) {
        if (text == null || args == null || args.length == 0) {
            return text;
        }
        return String.format(text, args);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
