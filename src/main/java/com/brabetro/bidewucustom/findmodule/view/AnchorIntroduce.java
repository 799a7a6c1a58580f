/*
 * Inflates the find_new_house_anchor_view layout into itself on construction, so all of its
 * content comes from that layout; the shorter constructors chain down with a null attribute set
 * and a zero default style.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brabetro.bidewucustom.findmodule.R;

public class AnchorIntroduce extends LinearLayout{

    public AnchorIntroduce(Context context) {
        this(context, null);
    }
    public AnchorIntroduce(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorIntroduce(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_anchor_view,this);
    }
}
