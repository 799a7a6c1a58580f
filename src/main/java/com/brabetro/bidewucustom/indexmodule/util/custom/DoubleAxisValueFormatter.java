/*
 * Turns chart axis values into text with at most one decimal place plus a unit, first dividing by
 * the divisor when it is positive; a whole result loses its ".0".
 */
package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

public class DoubleAxisValueFormatter extends ValueFormatter {
    DecimalFormat formatter;
    String unit;
    float divisor = 0;

    public DoubleAxisValueFormatter(String unit) {
        this.unit = unit;
        formatter = new DecimalFormat("###########0.0");
    }

    public DoubleAxisValueFormatter(String unit, float divisor) {
        this.unit = unit;
        this.divisor = divisor;
        formatter = new DecimalFormat("###########0.0");
    }

    @Override
    public String getFormattedValue(float value) {

        if (divisor > 0) {
            // Divisor 10000: 25000 prints "2.5" plus unit, while 20000 formats as "2.0" and prints
            // "2".
            return formatter.format(divide4(value, divisor)).replace(".0","") + unit;

        } else {
            return formatter.format(value).replace(".0","") + unit;
        }
    }

    public static float divide4(float v1,float v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // DECIMAL64 rounds a quotient that never terminates to 16 significant digits instead of
        // throwing.
        return  b1.divide(b2, MathContext.DECIMAL64).floatValue();

    }
}
