/*
 * Turns a millisecond duration into a clock string, dropping the hour part when it is zero and
 * padding each part to two digits.
 */
package com.brabetro.bidewucustom.mymodule.util;

public class LookTimeFormater {

    //将毫秒时长格式化为 [时:]分:秒
    public static String formatTime(long duration){
        // Each part is cut from whole seconds: 3,725,000 ms is 3725 s, giving 1 h, 2 min, 5 s and
        // "01:02:05"; 65,000 ms gives "01:05".
        int seconds = (int) (duration / 1000) % 60;
        int minute = (int) (duration / 1000) / 60 % 60;
        int hour = (int) (duration / 1000) / 3600;
        StringBuilder stringBuilder= new StringBuilder("");
        // Hours are not reduced modulo 24, so 36,000,000 ms prints as "10:00:00".
        if(hour>9){
            stringBuilder.append(hour);
            stringBuilder.append(":");
        }else if(hour>0){
            stringBuilder.append("0");
            stringBuilder.append(hour);
            stringBuilder.append(":");
        }
        if(minute>9){
            stringBuilder.append(minute);
            stringBuilder.append(":");
        }else if(minute>0){
            stringBuilder.append("0");
            stringBuilder.append(minute);
            stringBuilder.append(":");
        }else{
            stringBuilder.append("00");
            stringBuilder.append(":");
        }
        if(seconds>9){
            stringBuilder.append(seconds);
        }else if(seconds>0){
            stringBuilder.append("0");
            stringBuilder.append(seconds);
        }else{
            stringBuilder.append("00");
        }
        return stringBuilder.toString();
    }

}
