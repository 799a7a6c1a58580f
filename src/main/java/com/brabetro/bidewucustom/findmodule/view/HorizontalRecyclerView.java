/*
 * RecyclerView that decides on each touch event whether its parent may intercept. It blocks the
 * parent on touch-down and keeps it blocked while the move is at least as wide as it is tall.
 * Otherwise it releases the parent.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal picture strip inside a vertically scrolling page: while a finger moves mostly
 * sideways the parent is asked not to take the gesture.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocked at once, before the direction is known, so the parent cannot take the
                // gesture on the first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A tie counts as sideways. With dx 30 and dy 10 the strip keeps the gesture; with
                // dx 5 and dy 20 the parent is free to scroll.
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
