package com.belrafen.script;

/** A time left, in whole days, hours or minutes. */
public class RemainingTimeFormatter {
    public static String format(long seconds) {
        if (seconds >= 24 * 3600) {
            return seconds / (24 * 3600) + "天";
        }
        if (seconds >= 3600) {
            return seconds / 3600 + "小时";
        }
        return Math.max(1, seconds / 60) + "分钟";
    }
}
