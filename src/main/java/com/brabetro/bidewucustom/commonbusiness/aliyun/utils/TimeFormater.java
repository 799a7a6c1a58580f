package com.brabetro.bidewucustom.commonbusiness.aliyun.utils;

import java.util.Locale;

/**
 * Video durations as text: "mm:ss", or "h:mm:ss" from an hour up.
 */
public class TimeFormater {

    public static String formatMs(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
