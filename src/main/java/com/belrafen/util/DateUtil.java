package com.belrafen.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date formatting of times given in seconds. */
public class DateUtil {
    public static String format(long seconds, SimpleDateFormat format) {
        return format.format(new Date(seconds * 1000L));
    }
}
