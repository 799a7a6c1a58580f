/*
 * Watches every touch passing through this container to spot a leftward swipe, while still
 * dispatching events to its children as usual. dispatchTouchEvent records the down point and the
 * latest move point and claims horizontal drags from the parent. On release it fires
 * OnTouchSlideListener.onSlideLeft when the last move was far enough to the left. A value of -1 in
 * the coordinate fields means no point has been recorded yet.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ChildTouchSlideView extends RelativeLayout {

    private float downX = -1;
    private float downY = -1;
    private float moveX = -1;
    private float moveY = -1;

    private OnTouchSlideListener listener;

    public ChildTouchSlideView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChildTouchSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChildTouchSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being clickable makes the view consume ACTION_DOWN itself, so later moves and the
        // release still reach dispatchTouchEvent even if no child handles them.
        setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveX = -1;
                moveY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                float dx_slop = moveX - downX;
                float dy_slop = moveY - downY;
                // Once the horizontal drift beats the vertical drift by more than 30 px, the
                // parent is told not to intercept, so a scrolling parent cannot take over the
                // swipe.
                if (Math.abs(dx_slop) - Math.abs(dy_slop) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A moveX of -1 means there was no move, as in a tap, so no swipe check is made.
                // The check uses the last move point, not the release point.
                if (moveX != -1) {
                    float dx_slop_end = moveX - downX;
                    float dy_slop_end = moveY - downY;
                    // Example: a down at (300, 50) and a last move at (150, 70) give dx -150 and
                    // |dx|-|dy| 130, which pass all three tests.
                    if (dx_slop_end < 0 && Math.abs(dx_slop_end) - Math.abs(dy_slop_end) > 30 && dx_slop_end < -100) {
                        if (listener != null) {
                            listener.onSlideLeft(true);
                            downX = -1;
                            downY = -1;
                            moveX = -1;
                            moveY = -1;
                            // Returning false without calling super keeps the release from the
                            // children, so the swipe does not also count as a click.
                            return false;
                        }
                    }
                }
                downX = -1;
                downY = -1;
                moveX = -1;
                moveY = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchSlideListener(@Nullable OnTouchSlideListener listener) {
        this.listener = listener;
    }

    public interface OnTouchSlideListener {
        void onSlideLeft(boolean isSlideLeft);
    }
}
