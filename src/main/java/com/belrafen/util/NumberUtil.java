package com.belrafen.util;

import java.util.Locale;

/** Number display helpers. */
public class NumberUtil {
    /** One decimal place, e.g. 4.5. */
    public static String format(float value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /** With mode 1, counts of ten thousand and more are shown in units of ten thousand (万). */
    public static String format(int count, int mode) {
        if (mode == 1 && count >= 10000) {
            return format(count / 10000f) + "万";
        }
        return String.valueOf(count);
    }

    /** Rounded to the nearest half, as the rating stars show it. */
    public static float round(float value) {
        return Math.round(value * 2) / 2f;
    }
}
