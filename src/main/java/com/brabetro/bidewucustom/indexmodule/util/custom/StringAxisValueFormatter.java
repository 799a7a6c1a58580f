/*
 * Formats chart axis values as whole numbers with a suffix, dividing each value first when a
 * positive divisor was given.
 */
package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

public class StringAxisValueFormatter extends ValueFormatter {
    DecimalFormat formatter;
    String suffix;
    float divisor = 0;

    public StringAxisValueFormatter(String suffix) {
        formatter = new DecimalFormat("###########0");
        this.suffix = suffix;
    }

    public StringAxisValueFormatter(String suffix, float divisor) {
        formatter = new DecimalFormat("###########0");
        this.suffix = suffix;
        this.divisor = divisor;
    }

    @Override
    public String getFormattedValue(float value) {
        // The one-argument constructor leaves divisor at 0, so no division happens; divisor 1000
        // turns 25600 into 25.6, printed "26" plus suffix.
        if (divisor > 0) {
            return formatter.format(divide6(value, divisor)) + suffix;
        } else {
            return formatter.format(value) + suffix;
        }
    }

    /**
     * Throws ArithmeticException when v2 is zero. A quotient that never terminates, as with 1
     * divided by 3, is rounded.
     */
    public static float divide6(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // DECIMAL64 limits the quotient to 16 significant digits before floatValue narrows it.
        return b1.divide(b2, MathContext.DECIMAL64).floatValue();

    }
}
