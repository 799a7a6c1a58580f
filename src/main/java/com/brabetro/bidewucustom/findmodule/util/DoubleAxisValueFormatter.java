/*
 * Formats chart axis values for MPAndroidChart's ValueFormatter as a number with at most one
 * decimal, followed by a unit, optionally dividing by a scale first. A whole result loses its
 * ".0".
 */
package com.brabetro.bidewucustom.findmodule.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

public class DoubleAxisValueFormatter extends ValueFormatter {

    String unit;

    /**
     * Zero or a negative value means no scaling; getFormattedValue divides only when this is
     * positive.
     */
    float divisor = 0;

    DecimalFormat formatter;

    public DoubleAxisValueFormatter(String unit) {
        this.unit = unit;
        // Leaves the integer part ungrouped and always prints exactly one fraction digit, so 2
        // becomes "2.0" before trimming.
        formatter = new DecimalFormat("###########0.0");
    }

    public DoubleAxisValueFormatter(String unit, float divisor) {
        this.unit = unit;
        this.divisor = divisor;
        formatter = new DecimalFormat("###########0.0");
    }

    @Override
    public String getFormattedValue(float value) {
        String result = null;
        if (divisor > 0) {
            result = formatter.format(divide2(value, divisor));
            // With divisor 1000 and unit "k", 2000 formats as "2.0" and then becomes "2k", while
            // 2500 gives "2.5k".
            result = result.replace(".0", "") + unit;
        } else {
            result = formatter.format(value);
            result = result.replace(".0", "") + unit;
        }
        return result;
    }

    /**
     * 提供（相对）精确的除法运算。
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static float divide2(float v1, float v2){
        // Both operands become BigDecimal, so the division is done in decimal before the result is
        // narrowed back to float.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // divide with a bounded precision so a quotient that never terminates,
        // e.g. 10 / 3, is rounded.
        return b1.divide(b2, MathContext.DECIMAL64).floatValue();
    }
}
