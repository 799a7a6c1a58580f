/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss once it reaches an hour, zero-padding
 * each field to at least two digits.
 */
package com.brabetro.bidewucustom.brandmodel.util;

public class BrandTimeFormater {
    public static String formatDuration(long duration) {
        // Integer division drops leftover milliseconds. For example, 3725000 ms is 3725 s, which
        // gives sec 5, min 2 and hour 1, so the result is "01:02:05".
        int sec = (int) (duration / 1000) % 60;
        int min = (int) (duration / 1000) / 60 % 60;
        // Hours are not wrapped, so 100 hours prints "100:00:00".
        int hour = (int) (duration / 1000) / 3600;
        StringBuilder time = new StringBuilder("");
        // A zero hour field is omitted entirely, whereas minutes and seconds always print.
        if (hour > 9) {
            time.append(hour);
            time.append(":");
        } else if (hour > 0) {
            time.append("0");
            time.append(hour);
            time.append(":");
        }
        if (min > 9) {
            time.append(min);
            time.append(":");
        } else if (min > 0) {
            time.append("0");
            time.append(min);
            time.append(":");
        } else {
            time.append("00");
            time.append(":");
        }
        if (sec > 9) {
            time.append(sec);
        } else if (sec > 0) {
            time.append("0");
            time.append(sec);
        } else {
            time.append("00");
        }
        return time.toString();
    }
}
