package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;

/**
 * The tag row of an article: its children wrap onto new lines as the shared FlowLayout does.
 */
public class WarpLinearLayout extends FlowLayout {

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
