/*
 * Frame layout holding one full-size grey text view that shows the network error string centred.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * Empty state of a list whose request failed: "network error" in the middle.
 */
public class NetworkErrorView extends FrameLayout {

    public NetworkErrorView(Context context) {
        this(context, null);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView textView = new TextView(context);
        // The text comes from a string resource, so it follows the app's locale.
        textView.setText(R.string.common_network_error);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
