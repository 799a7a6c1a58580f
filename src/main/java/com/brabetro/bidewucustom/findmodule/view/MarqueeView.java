/*
 * Flipper of single-line white texts that cycles its children every INTERVAL milliseconds with
 * fade animations. setContent rebuilds the children and stops cycling, so startScroll must be
 * called again afterwards. The typeface set with setTextTypeface applies to current and later
 * texts.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line of the swipe feed's barrage: shows its texts one after another, scrolling up while
 * started.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Three seconds between flips, since setFlipInterval takes milliseconds.
     */
    private static final int INTERVAL = 3000;

    private Typeface typeface;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /** Replaces the texts; an empty or null list shows nothing. */
    public void setContent(List<String> contents) {
        stopFlipping();
        removeAllViews();
        // A null list leaves the flipper empty; an empty list does the same, because the loop adds
        // nothing.
        if (contents == null) {
            return;
        }
        for (String content : contents) {
            TextView textView = new TextView(getContext());
            textView.setText(content);
            textView.setTextColor(0xFFFFFFFF);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
            addView(textView);
        }
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
        // Every child is a TextView, since setContent adds nothing else.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }

    public void startScroll() {
        // A single text has nothing to flip to, so it stays still; with zero texts nothing shows.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopScroll() {
        stopFlipping();
    }
}
