/*
 * Static helpers that format prices, timestamps and lists for display, do double arithmetic
 * through decimal strings, and pick random image URLs. Nothing is shared between calls: each
 * method builds its own formatter, BigDecimal values or Random. formatRelativeDate depends on
 * parseDate, and the three image methods share randomInRange; the remaining methods are
 * independent.
 */
package com.brabetro.bidewucustom.immodule.util;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class IMBidewuUtils {

    /**
     * Open bounds are 0 and units are 万: (5,0) is "5万以上", (0,30) is "30万以下", (5,30) is "5-30万" and
     * (0,0) is "价格不限". Any negative bound returns an empty string.
     */
    public static String formatPriceRange(int beginPrice, int endPrice) {
        StringBuilder builder = new StringBuilder();
        if (beginPrice > 0 && endPrice == 0) {
            builder.append(beginPrice);
            builder.append("万以上");
        } else if (beginPrice == 0 && endPrice > 0) {
            builder.append(endPrice);
            builder.append("万以下");
        } else if (beginPrice > 0 && endPrice > 0) {
            builder.append(beginPrice);
            builder.append("-");
            builder.append(endPrice);
            builder.append("万");
        } else if (beginPrice == 0 && endPrice == 0) {
            builder.append("价格不限");
        }
        return builder.toString();
    }

    /**
     * 对json列表内的数据进行拼接
     * @param jsonList
     * @param split
     */
    public static String joinJsonList(String jsonList,String split){
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(jsonList)){
            // Null or empty JSON skips GsonUtils entirely and returns an empty string. Otherwise
            // each element plus split is appended, leaving a trailing separator.
            Iterator iterator = GsonUtils.jsonToList(jsonList).iterator();
            if(iterator!=null){
                while (iterator.hasNext()){
                    builder.append(iterator.next().toString()).append(split);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 对数组内的数据进行排序并拼接数据
     * @param list
     * @param split
     */
    public static String joinSorted(List<String> list,String split,boolean needJoin){
        StringBuilder builder = new StringBuilder();
        // Sorting and deduplication come from the TreeSet, so input order and repeats do not
        // affect the output.
        Set<String> set = new TreeSet<>();
        if(list!=null&&list.size()>0) {
            set.addAll(list);
            Iterator<String> iterator = set.iterator();
            while(iterator.hasNext()){
                builder.append(iterator.next().toString()).append(split);
            }
        }
        //去掉末尾的一个字符
        if(builder.length()>0 && needJoin){
            builder.delete(builder.length()-1,builder.length());
        }
        return builder.toString();
    }

    /**
     * Decimal strings avoid binary rounding, so 0.1 + 0.2 returns 0.3.
     */
    public static double addPrecise(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static int addInt(int v1,int v2) {
        // Double.toString turns 7 into "7.0". intValue keeps the low 32 bits, so Integer.MAX_VALUE
        // + 1 wraps to Integer.MIN_VALUE, as plain int addition would.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).intValue();
    }

    /**
     * 0.3 - 0.1 returns 0.2 here rather than 0.19999999999999998.
     */
    public static double subtractPrecise(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 0.1 * 3 returns 0.3 here rather than 0.30000000000000004. NaN or infinite inputs throw
     * NumberFormatException, as in the other arithmetic helpers.
     */
    public static double multiplyPrecise(double v1,double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Strict parse of a full timestamp, then reformat to the date only. Every exception, null
     * input included, is swallowed and gives an empty string.
     */
    public static String toDateString(String formatDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String formatDateStr = "";
        try {
            formatter.setLenient(false);
            formatDateStr = formatter2.format(formatter.parse(formatDate));
        } catch (Exception e) {
        }
        return formatDateStr;
    }

    /**
     * Epoch-milliseconds variant of formatRelativeDate: 0 returns an empty string, and a time from
     * today's midnight onward, future ones included, returns "今天". Anything earlier is formatted
     * with the given pattern.
     */
    public static String formatTimestamp(String format,long fromTime){
        if (fromTime==0){
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        todayCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        todayCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
        todayCalendar.set(Calendar.HOUR_OF_DAY,0);
        todayCalendar.set(Calendar.MINUTE,0);
        todayCalendar.set(Calendar.SECOND,0);
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        yesterdayCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        yesterdayCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        yesterdayCalendar.set(Calendar.HOUR_OF_DAY,0);
        yesterdayCalendar.set(Calendar.MINUTE,0);
        yesterdayCalendar.set(Calendar.SECOND,0);
        calendar.setTimeInMillis(fromTime);
        // Shifts the time forward one second, so times in the final second before today's midnight
        // can also be reported as today.
        calendar.add(Calendar.SECOND,1);
        if (calendar.after(todayCalendar)){
            return "今天";
        }else{
            SimpleDateFormat sdf1=new SimpleDateFormat(format);
            return sdf1.format(new Date(fromTime));
        }
    }

    /**
     * The first parse with "yyyy-MM-dd HH:mm:ss" is lenient. Null, empty or unparsable text
     * returns an empty string before any calendar work.
     */
    public static String formatRelativeDate(String format, String strTime) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (strTime == null || "".equals(strTime)) {
            return "";
        }
        try {
            date = sdf.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        todayCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        todayCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        yesterdayCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        yesterdayCalendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        yesterdayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayCalendar.set(Calendar.MINUTE, 0);
        yesterdayCalendar.set(Calendar.SECOND, 0);
        calendar.setTime(date);
        // Parsed strings carry zero milliseconds, so this second is what lets 00:00:00 today pass
        // the after-check against a cutoff that holds the clock's milliseconds.
        calendar.add(Calendar.SECOND, 1);
        if (calendar.after(todayCalendar)) {
            return "今天";
        }else{
            // Strict reparse through parseDate; if it fails, the current time is formatted
            // instead.
            Date date1 = parseDate(strTime, "yyyy-MM-dd HH:mm:ss");
            long fromtime=date1.getTime();
            SimpleDateFormat sdf1=new SimpleDateFormat(format);
            return sdf1.format(new Date(fromtime));
        }
    }


    /**
     * Falls back to the current time on any parse exception, so callers never get null. A bad
     * pattern still throws from the constructor above the try.
     */
    public static Date parseDate(String time, String pattern){
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            sdf.setLenient(false);
            date =  sdf.parse(time);
        } catch (Exception e) {
            date = new Date(System.currentTimeMillis());
        }
        return date;
    }

    public static String jianlouImageUrl(){
       // randomInRange(24,1) yields 1 to 23, so one of 23 numbered images is chosen per call.
       return  String.format("http://img.example/zt/jianlou/%d.jpg",randomInRange(24,1));
    }

    public static String qiangshouImageUrl(){
        return  String.format("http://img.example/zt/qiangshou/%d.jpg",randomInRange(24,1));
    }

    public static String jiangjiaImageUrl(){
        // The upper bound of 23 here gives indexes 1 to 22.
        return  String.format("http://img.example/zt/jiangjia/%d.jpg",randomInRange(23,1));
    }


    /**
     * end is exclusive and begin inclusive, with the arguments in that order. nextInt throws
     * IllegalArgumentException when end is not above begin.
     */
    private static int randomInRange(int end,int begin){
        Random rand = new Random();
        // 生成随机数
        return rand.nextInt(end-begin) + begin;
    }
}
