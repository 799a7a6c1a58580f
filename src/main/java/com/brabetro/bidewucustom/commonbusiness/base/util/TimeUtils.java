/*
 * Formats the current time with a given pattern in the device's default locale; getCurrentTime
 * fixes that pattern to the date plus a 24-hour time.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return getNowString("yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowString(String pattern) {
        // Each call builds its own SimpleDateFormat, so no formatter instance is shared between
        // calls or threads.
        return formatDate(new Date(), new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
