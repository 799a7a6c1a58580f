// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), a chart renderer: plain stand-in: turns values into axis and value labels.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {
    /** The label of a value; "%.1f"-like plain text unless overridden. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }
}
