/*
 * Maps a chart axis value to one of the given labels, one label per ten units.
 */
package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class HorizontalYValuesFormatter extends ValueFormatter {
    List<String> labels;
    public HorizontalYValuesFormatter(List<String> labels) {
        this.labels=labels;
    }

    @Override
    public String getFormattedValue(float value) {

        // Integer division truncates: value 35 picks index 3.
        return labels.get(Float.valueOf(value).intValue()/10);

    }
}
