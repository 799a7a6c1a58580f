/*
 * Static helpers that round, truncate and format numbers. The `BigDecimal` helpers return a `null`
 * input unchanged.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    public static BigDecimal roundHalfUp(BigDecimal input, int scale) {
        // Half-up rounding: 2.345 at scale 2 gives 2.35.
        if (input != null)
            return input.setScale(scale, BigDecimal.ROUND_HALF_UP);
        else
            return input;
    }

    public static BigDecimal truncate(BigDecimal input, int places) {
        if (input != null)
            return input.setScale(places, BigDecimal.ROUND_DOWN);
        else
            return input;
    }

    public static String formatMoney(BigDecimal input) {
        // Groups by thousands and always shows two decimals. The value passes through `double`
        // first, so 1234567.891 gives "1,234,567.89".
        java.text.DecimalFormat df = new java.text.DecimalFormat("###,##0.00");
        return df.format(input.doubleValue());
    }
    public static String formatNumber(Double input){
        // No decimals and no grouping: 12.7 gives "13".
        java.text.DecimalFormat df = new java.text.DecimalFormat("###");
        return df.format(input);
    }

    public static String toPlainString(Double input){
        // `new BigDecimal(double)` keeps the exact binary value, so 0.1 prints as a long expansion
        // that starts 0.1000000000000000055.
        BigDecimal bigDecimal=new BigDecimal(input.doubleValue());
        return  bigDecimal.toPlainString();
    }
}
