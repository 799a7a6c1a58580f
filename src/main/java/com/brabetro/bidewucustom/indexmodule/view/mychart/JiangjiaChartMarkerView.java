package com.brabetro.bidewucustom.indexmodule.view.mychart;

import android.content.Context;

import com.brabetro.bidewucustom.indexmodule.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * Marker that only marks the selected point; the chart's provider shows the point's details
 * beside the chart.
 */
public class JiangjiaChartMarkerView extends MarkerView {

    public JiangjiaChartMarkerView(Context context) {
        super(context, R.layout.index_chart_marker_dot);
    }
}
