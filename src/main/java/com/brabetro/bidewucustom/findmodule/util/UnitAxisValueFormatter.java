/*
 * Formats chart axis values as whole numbers followed by a fixed unit; 12.6 with unit % gives 13%.
 */
package com.brabetro.bidewucustom.findmodule.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class UnitAxisValueFormatter extends ValueFormatter {

    String unit;

    public UnitAxisValueFormatter(String unit){
        this.unit = unit;
        // The pattern has no fraction digits and no grouping, and ties round half-even, so 12.5
        // gives 12.
        decimalFormat=new DecimalFormat("###########0");
    }

    DecimalFormat decimalFormat;

    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value) + unit;
    }
}
