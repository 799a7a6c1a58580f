/*
 * A centered horizontal row, built in code, that holds a title TextView followed by a fixed arrow
 * ImageView. setText changes only the title.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.mapmodule.R;

public class MapTriggerView extends LinearLayout {

    private TextView titleView;

    private ImageView arrowView;

    public MapTriggerView(Context context) {
        this(context, null);
    }

    public MapTriggerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance gets both children in the same
     * order.
     */
    public MapTriggerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.map_arrow);

        addView(titleView);
        addView(arrowView);

		titleView.setTextColor(getResources().getColor(R.color.map_textcolor_1));
        // TextView.setTextSize(float) takes scaled pixels, so the title scales with the user's
        // font size.
        titleView.setTextSize(12);
    }

    public void setText(String text) {
        titleView.setText(text);
    }
}
