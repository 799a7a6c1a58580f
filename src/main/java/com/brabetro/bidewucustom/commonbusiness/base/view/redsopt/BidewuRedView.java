package com.brabetro.bidewucustom.commonbusiness.base.view.redsopt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Red badge with the unread count in white, on a round red background.
 */
public class BidewuRedView extends AppCompatTextView {

    public BidewuRedView(Context context) {
        this(context, null);
    }

    public BidewuRedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BidewuRedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFE4D4D);
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }
}
