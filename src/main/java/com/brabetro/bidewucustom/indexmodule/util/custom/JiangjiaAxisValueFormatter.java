/*
 * Maps chart axis values to labels, printing the rounded number when no label fits.
 */
package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class JiangjiaAxisValueFormatter extends ValueFormatter {
    DecimalFormat formatter;
    List<String> labels;

    public JiangjiaAxisValueFormatter(List<String> labels) {
        formatter = new DecimalFormat("###########0");
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // Shifting by 0.5 before rounding to a whole number maps value 2.3 to 1.8, index 2; value
        // -1 gives -2, out of range, so "-1" prints.
        int index = Integer.valueOf(formatter.format(value - 0.5));
        if (labels.size() > index && index >= 0) {
            return labels.get(index);
        } else {
            return formatter.format(value);
        }
    }

    public static float divide5(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // With no MathContext, a quotient that never terminates throws ArithmeticException.
        return b1.divide(b2).floatValue();

    }
}
