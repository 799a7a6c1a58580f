package com.brabetro.bidewucustom.indexmodule.view.mychart;

import android.content.Context;
import android.widget.TextView;

import com.brabetro.bidewucustom.indexmodule.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker over the selected point: shows the description text the point carries as its data, or
 * its value when it carries none.
 */
public class ChartMarkerView extends MarkerView {

    private final TextView contentText;

    public ChartMarkerView(Context context) {
        super(context, R.layout.index_chart_marker_view);
        contentText = (TextView) findViewById(R.id.index_chart_marker_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();
        contentText.setText(data instanceof String ? (String) data : String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }
}
