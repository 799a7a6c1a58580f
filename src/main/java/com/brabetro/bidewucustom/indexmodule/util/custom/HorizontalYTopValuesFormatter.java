package com.brabetro.bidewucustom.indexmodule.util.custom;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class HorizontalYTopValuesFormatter extends ValueFormatter {

    /**
     * The bar label is the text of barEntry.getData(), not the bar's value.
     */
    @Override
    public String getBarLabel(BarEntry barEntry) {
        return barEntry.getData().toString();
    }
}
