/*
 * Maps chart axis values to labels, one label for every two units.
 */
package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class QiangAxisValueFormatter extends ValueFormatter {
    DecimalFormat formatter;
    List<String> labels;

    public QiangAxisValueFormatter(List<String> labels) {
        formatter = new DecimalFormat("###########0");
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // Value 7 halves to 3.5, rounded half-even to index 4; an index outside the list throws.
        return labels.get(Integer.valueOf(formatter.format((double) (value / 2))));
    }
}
