package com.brabetro.bidewucustom.indexmodule.view.mychart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Line chart of the city market report (price curves with a circle on each point).
 */
public class CircleLineChart extends LineChart {

    public CircleLineChart(Context context) {
        super(context);
    }

    public CircleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
