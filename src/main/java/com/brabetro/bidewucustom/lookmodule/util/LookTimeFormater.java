/*
 * Formats a millisecond duration as [hh:]mm:ss; e.g. 3725000 ms is 3725 s and gives "01:02:05",
 * while 59000 ms gives "00:59".
 */
package com.brabetro.bidewucustom.lookmodule.util;

public class LookTimeFormater {

    public static String formatDuration(long duration){

        // Sub-second remainders are truncated; hours appear only when non-zero and are not capped
        // at 24 or two digits.
        int seconds = (int)(duration / 1000);
        int ss = seconds %60;
        int min = seconds / 60 % 60;
        int hh = seconds / 60 / 60;
        StringBuilder stringBuilder = new StringBuilder("");

        if(hh > 9){
            stringBuilder.append(hh).append(":");
        } else if(hh > 0){
            stringBuilder.append("0").append(hh).append(":");
        }
        if(min > 9) {
            stringBuilder.append(min).append(":");
        } else if (min > 0){
            stringBuilder.append("0").append(min).append(":");
        } else {
            stringBuilder.append("00").append(":");
        }
        if(ss > 9){
            stringBuilder.append(ss);
        } else if (ss > 0){
            stringBuilder.append("0").append(ss);
        }else {
            stringBuilder.append("00");
        }

        return stringBuilder.toString();
    }
}
