package com.brabetro.bidewucustom.commonbusiness.base.view.dot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * Message button of a title bar with the red dot of unread messages.
 */
public class DotLayout extends FrameLayout {
    private final TextView dotView;

    public DotLayout(Context context) {
        this(context, null);
    }

    public DotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_view_dot_layout, this, true);
        dotView = findViewById(R.id.common_tv_dot_num);
    }

    /** Shows the dot with the count (99+ above 99) or hides it. */
    public void updateDot(boolean show, int num) {
        dotView.setVisibility(show ? View.VISIBLE : View.GONE);
        dotView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    public void setDot(boolean show, int num) {
        updateDot(show, num);
    }
}
