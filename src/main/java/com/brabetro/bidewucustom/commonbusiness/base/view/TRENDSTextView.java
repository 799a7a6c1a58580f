package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the TRENDS display font (assets/fonts/TRENDS.ttf), used for headline figures.
 */
public class TRENDSTextView extends AppCompatTextView {
    public TRENDSTextView(Context context) {
        this(context, null);
    }

    public TRENDSTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRENDSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/TRENDS.ttf"));
    }
}
