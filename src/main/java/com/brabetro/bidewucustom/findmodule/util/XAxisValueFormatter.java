/*
 * Turns chart axis positions into labels: each value is rounded to a whole number and used as an
 * index into values. Out-of-range indexes fall back to the number's text.
 */
package com.brabetro.bidewucustom.findmodule.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class XAxisValueFormatter extends ValueFormatter {

    List<String> values;

    public XAxisValueFormatter(List<String> values){
        this.values = values;
        decimalFormat=new DecimalFormat("###########0");
    }

    DecimalFormat decimalFormat;

    @Override
    public String getFormattedValue(float value) {
        // Rounding is half-even, so 2.5 reads index 2 and 3.5 reads index 4; -1 fails the range
        // check and prints -1.
        int x = Integer.valueOf(decimalFormat.format(value));
        if(values.size() > x && x >= 0){
            return values.get(x);
        }else{
            return decimalFormat.format(value);
        }
    }

    public static float divide3(float f1, float f2){
        BigDecimal b1 = new BigDecimal(Double.toString(f1));
        BigDecimal b2 = new BigDecimal(Double.toString(f2));
        // divide without a scale needs an exact quotient: 1 / 4 gives 0.25, but 1 / 3 throws
        // ArithmeticException, and so does a zero divisor.
        return b1.divide(b2).floatValue();
    }
}
