/*
 * Maps chart axis values to labels by rounding each to a list index, printing the rounded number
 * when no label exists.
 */
package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class SellHouseAxisValueFormatter extends ValueFormatter {
    DecimalFormat formatter;
    List<String> labels;

    public SellHouseAxisValueFormatter(List<String> labels) {
        formatter = new DecimalFormat("###########0");
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // With three labels, value 1.6 rounds to index 2 and shows that label; value 4 prints "4".
        int  index = Integer.valueOf(formatter.format((double) (value)));
        if (labels.size() > index && index >= 0) {
            return labels.get(index);
        } else {
            return formatter.format((double) (value));
        }
    }
}
