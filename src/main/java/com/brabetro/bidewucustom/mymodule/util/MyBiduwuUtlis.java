/*
 * Assorted helpers for this module: copying text to the clipboard, cutting a date-time string down
 * to its date, completing relative image paths, building a look URL from the base URL, and money
 * arithmetic done in BigDecimal and rounded half-up to two decimals before returning a double.
 */
package com.brabetro.bidewucustom.mymodule.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class MyBiduwuUtlis {

    /**
     * 复制文本到剪切板
     *
     * @param context
     * @param text
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("", text));
        ToastUtil.showToast(context, "复制成功", 500);
    }

    public static String formatDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13, and any failure
            // leaves result empty, so callers get "" rather than an exception.
            sdf1.setLenient(false);
            date = sdf2.format(sdf1.parse(date));
            result = date;
        } catch (Exception error) {
        }
        return result;
    }

    public static String getImageUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            // Strings starting with "http", which includes https, are returned as full URLs;
            // anything else is treated as a relative path on the image host and gets a fixed size
            // suffix.
            if (url.startsWith("http")) {
                return url;
            } else {
                return "http://images.example/" + url + "-Dfd400x300";
            }
        }
    }


    public static String buildLookUrl(int id) {
        // The base URL is joined directly with no separator added, so it has to end with a slash
        // for the path to come out right.
        return String.format("%slook/images?id=%d", HttpHelper.getBaseUrl(), id);
    }

    /**
     * 计算两个钱数的乘积
     *
     * @param param1
     * @param param2
     * @return
     */
    public static double multiplyMoney(double param1, double param2) {
        BigDecimal b1 = new BigDecimal(param1);
        BigDecimal b2 = new BigDecimal(param2);
        // new BigDecimal(double) keeps the double's exact binary value; the product is then
        // rounded half-up to two decimals, so 19.99 × 3 returns 59.97.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double multiplyDecimalStrings(String param1, String param2) {
        // Strings parse exactly, so "1.255" × "1" rounds to 1.26; a null or non-numeric string
        // throws.
        BigDecimal b1 = new BigDecimal(param1);
        BigDecimal b2 = new BigDecimal(param2);
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 计算两个数金钱相除
     *
     * @param param1
     * @param param2
     * @return
     */
    public static double div(double param1, double param2) {
        BigDecimal b1 = new BigDecimal(param1);
        // A zero divisor is replaced by 1, so div(10, 0) returns 10.0 instead of throwing, while
        // div(10, 3) returns 3.33.
        if (param2 == 0) {
            param2 = 1;
        }
        BigDecimal b2 = new BigDecimal(param2);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatMoney(double param) {
        try {
            String result = "0.00";
            // Zero returns "0.00" directly.
            // Example: 1234.5 → "1234.50".
            if (param != 0) {
                // The pattern forces at least one integer digit and exactly two decimals with no
                // grouping, and its symbols follow the default locale, so -3.456 becomes "-3.46".
                DecimalFormat df = new DecimalFormat("######################0.00");
                result = df.format(param);
            }
            return result;
        } catch (Exception e) {
            return "0.00";
        }
    }
}
