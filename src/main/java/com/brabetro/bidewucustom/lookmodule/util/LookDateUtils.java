/*
 * Parses and formats date strings with SimpleDateFormat patterns, mostly the FORMAT_ constants,
 * and creates a new formatter on each call so none is shared between threads. The three parse
 * methods fall back to the current time on a parse failure, while formatDateOnly and
 * formatRelativeTime return an empty string instead. The relative formatters compare a timestamp
 * with midnight today and return a fixed today label for anything after it, otherwise the caller's
 * pattern.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LookDateUtils {

    public static final String FORMAT_MONTH_DAY = "MM-dd";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_SLASH = "yyyy/MM/dd";
    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATETIME_SLASH = "yyyy/MM/dd HH:mm:ss";


    /**
     * Parsing is lenient, so out-of-range fields roll over (month 13 becomes January of the next
     * year); only ParseException is caught and turned into the current time.
     */
    public static Date parseDate(String str, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch(ParseException e) {
            date = new Date(System.currentTimeMillis());
            e.printStackTrace();
        }
        return date;
    }

    /**
     * setLenient(false) rejects out-of-range fields such as month 13, and the catch covers any
     * exception, not only ParseException.
     */
    public static Date parseDateStrict(String str, String format){
        Date date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {
            simpleDateFormat.setLenient(false);
            date = simpleDateFormat.parse(str);
        }catch (Exception e){
            date = new Date(System.currentTimeMillis());
        }
        return date;
    }
    /**
     * Expects FORMAT_DATETIME text; a ParseException yields the current time in milliseconds
     * rather than a failure.
     */
    public static long parseDateToMillis(String str){
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch(ParseException e) {
            date = new Date(System.currentTimeMillis());
            e.printStackTrace();
        }
        return date.getTime();
    }
    public static Date toDate(long millis){
        return new Date(millis);
    }


    public static String formatMillis(long millis, String format){
        Date date = toDate(millis);
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Strictly parses FORMAT_DATETIME text and drops the time part by reformatting with
     * FORMAT_DATE; any failure yields an empty string.
     */
    public static String formatDateOnly(String datetime){
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        String endString = "";
        try{
            formatter.setLenient(false);
            Date date = formatter.parse(datetime);
            endString = dateFormat.format(date);
        }catch (Exception e){

        }
        return endString;
    }

    /**
     * format is applied only to timestamps before today; null, empty or unparseable datetime gives
     * an empty string.
     */
    public static String formatRelativeTime(String format, String datetime){
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATETIME);
        Date date = null;
        if(datetime == null || "".equals(datetime)){
            return "";
        }
        try {
            date = formatter.parse(datetime);
        } catch(ParseException e) {
            e.printStackTrace();
            return "";
        }

        // Builds today's midnight from the current time; the millisecond field is not reset, so
        // the boundary keeps the current millisecond part.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendarToday.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
        calendarToday.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH));
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE,0);
        calendarToday.set(Calendar.SECOND,0);
        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendarYesterday.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
        calendarYesterday.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH) -  1);
        calendarYesterday.set(Calendar.HOUR_OF_DAY, 0);
        calendarYesterday.set(Calendar.MINUTE,0);
        calendarYesterday.set(Calendar.SECOND,0);

        calendar1.setTime(date);
        // Adding one second makes a timestamp at exactly 00:00:00 land after the midnight boundary
        // despite its leftover milliseconds, so it counts as today.
        calendar1.add(Calendar.SECOND, 1);
        // Any time after today's midnight, future times included, gets the today label; earlier
        // days fall through to the caller's pattern.
        if(calendar1.after(calendarToday)){
            return "今天";
        }
        // The output reparses the datetime strictly; if strict parsing fails, the current time is
        // formatted instead.
        long millis = parseDateStrict(datetime, FORMAT_DATETIME).getTime();
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(millis));
    }

    /**
     * Same midnight comparison as formatRelativeTime on epoch milliseconds; 0 is treated as no
     * value and yields an empty string.
     */
    public static String formatRelativeMillis(String format, long millis){
        if(millis == 0){
            return "";
        }
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendarToday = Calendar.getInstance();
        calendarToday.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendarToday.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
        calendarToday.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH));
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE,0);
        calendarToday.set(Calendar.SECOND,0);
        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.set(Calendar.YEAR, calendar1.get(Calendar.YEAR));
        calendarYesterday.set(Calendar.MONTH, calendar1.get(Calendar.MONTH));
        calendarYesterday.set(Calendar.DAY_OF_MONTH, calendar1.get(Calendar.DAY_OF_MONTH) -  1);
        calendarYesterday.set(Calendar.HOUR_OF_DAY, 0);
        calendarYesterday.set(Calendar.MINUTE,0);
        calendarYesterday.set(Calendar.SECOND,0);

        calendar1.setTimeInMillis(millis);
        calendar1.add(Calendar.SECOND, 1);
        if(calendar1.after(calendarToday)){
            return "今天";
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(millis));
    }
}
