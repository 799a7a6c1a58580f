/*
 * Lets a paging view be dragged up or down. onInterceptTouchEvent takes over a single-finger
 * gesture that is mostly vertical. onTouchEvent then moves the whole pager by translationY and
 * reports each position. On release the pager either animates off screen and calls
 * onFlingOutFinish, or animates back to 0. Other gestures keep the normal ViewPager handling, and
 * the listener is optional.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager of a picture viewer that can also be dragged vertically: the pager follows the
 * finger and the listener hears how far (as a share of the height) it is off; letting go past a
 * quarter of the height flings it out (onFlingOutFinish), otherwise it springs back.
 */
public class FloatViewPager extends ViewPager {
    private OnPositionChangeListener positionListener;
    private final int touchSlop;
    /**
     * Raw screen coordinates of ACTION_DOWN, so the measured travel is not thrown off by the
     * pager's own translation.
     */
    private float downX, downY;
    private boolean dragging;

    public interface OnPositionChangeListener {
        /** initTop is the pager's resting top, nowTop its current top, offset the share of its height moved. */
        void onPositionChange(int initTop, int nowTop, float offset);

        void onFlingOutFinish();
    }

    public FloatViewPager(Context context) {
        this(context, null);
    }

    public FloatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPositionListener(OnPositionChangeListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                // A drag starts only past the touch slop and only when the vertical travel exceeds
                // twice the horizontal. With a slop below 30, dy 30 with dx 14 qualifies, while dx
                // 16 does not.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > dx * 2) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until a vertical drag has been intercepted, events keep their paging behaviour.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(ev.getRawY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float moved = getTranslationY();
                // With a height of 800 the threshold is 200 px: a release at 250 flings the pager
                // to 800, while one at -150 springs it back to 0.
                if (Math.abs(moved) > getHeight() / 4f) {
                    float target = moved > 0 ? getHeight() : -getHeight();
                    animate().translationY(target).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the listener stops it from firing again on later animations
                            // started through animate().
                            animate().setListener(null);
                            if (positionListener != null) {
                                positionListener.onFlingOutFinish();
                            }
                        }
                    }).start();
                } else {
                    animate().translationY(0).setDuration(200).setListener(null).start();
                    // The spring-back reports offset 0 at once, not while the animation runs.
                    notifyPosition(0);
                }
                break;
        }
        return true;
    }

    private void moveTo(float translation) {
        setTranslationY(translation);
        notifyPosition(translation);
    }

    private void notifyPosition(float translation) {
        if (positionListener != null && getHeight() > 0) {
            // Offset example: a translation of -200 on a height of 800 gives 0.25.
            positionListener.onPositionChange(getTop(), (int) (getTop() + translation), Math.abs(translation) / getHeight());
        }
    }
}
