/*
 * A FrameLayout that drags its content view to the right with a ViewDragHelper. It either wraps a
 * fragment's view or is slotted between an activity's decor view and its content. A touch is taken
 * only when it starts inside edgeSize, and on release the content settles either fully open or
 * back at 0. When settling stops at full width, listeners get onSwipeFinished; if there are none,
 * the layout itself dismisses a DialogFragment or finishes the activity. scrollFraction is the
 * state shared between the drag callbacks and the finish check.
 */
package com.brabetro.bidewucustom.mymodule.swipebackfragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势侧滑返回的容器: wraps a fragment's or an activity's content, lets it be dragged to the right
 * from the left edge, and tells its listeners when the drag finishes past the threshold.
 */
public class SwipeBackDialogLayout extends FrameLayout {

    /**
     * How wide the touch edge is: MAX is the whole width, MED half, MIN the default edge.
     */
    public enum EdgeLevel {
        /**
         * The order here is not used: setEdgeLevel checks MAX and MED and treats anything else,
         * MIN included, as the helper's default.
         */
        MAX, MIN, MED
    }

    public interface OnSwipeListener {
        void onSwipeStateChanged(int state);

        void onSwipeEdgeChanged(int edgeFlag);

        void onSwipeScrolled(float fractionScreen);

        void onSwipeFinished();
    }

    /**
     * Fraction of the width past which a slow release finishes: on a 1080px-wide layout, releasing
     * at left 500 gives 0.46, so it settles to 1080, while 400 (0.37) returns to 0.
     */
    private static final float FINISH_THRESHOLD = 0.4f;

    private final ViewDragHelper dragHelper;
    /**
     * With none registered, finishSwipe closes the host on its own; any listener takes that job
     * over.
     */
    private final List<OnSwipeListener> listeners = new ArrayList<>();
    private View contentView;
    private Fragment fragment;
    private Activity activity;
    private boolean enableGesture = true;
    /**
     * Starts at the helper's edge size and is compared with the x of ACTION_DOWN in
     * onInterceptTouchEvent.
     */
    private int edgeSize;
    /**
     * left divided by width, from 0 when closed to 1 when fully off to the right; updated on every
     * position change.
     */
    private float scrollFraction;

    public SwipeBackDialogLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        edgeSize = dragHelper.getEdgeSize();
    }

    public void setEdgeLevel(EdgeLevel edgeLevel) {
        // Uses the display width rather than this layout's width, so MED on a 1080px screen gives
        // a 540px band.
        int width = getResources().getDisplayMetrics().widthPixels;
        if (edgeLevel == EdgeLevel.MAX) {
            setEdgeLevel(width);
        } else if (edgeLevel == EdgeLevel.MED) {
            setEdgeLevel(width / 2);
        } else {
            setEdgeLevel(dragHelper.getEdgeSize());
        }
    }

    public void setEdgeLevel(int widthPixel) {
        edgeSize = widthPixel;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void addSwipeListener(OnSwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * The fragment is kept only so finishSwipe can dismiss it when it is a DialogFragment.
     */
    public void attachToFragment(Fragment fragment, View view) {
        this.fragment = fragment;
        this.contentView = view;
        addView(view);
    }

    /**
     * Moves the decor view's first child into this layout and puts this layout in its place, so
     * the whole window content becomes draggable.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * A hidden fragment's content goes back to its place, so it shows unmoved when shown again.
     */
    public void onFragmentHidden() {
        // Moves the content by minus its left offset, so a view left at 300px returns to 0.
        if (contentView != null && contentView.getLeft() != 0) {
            contentView.offsetLeftAndRight(-contentView.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With gestures off or nothing attached, the plain FrameLayout behavior applies.
        if (!enableGesture || contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A down further right than edgeSize is not intercepted and the helper never sees it, so
        // children keep that touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > edgeSize) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper can track the
        // drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started in onViewReleased; invalidating again brings the
        // next frame until settling ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Runs only from onViewDragStateChanged once the content has settled at full width.
     */
    private void finishSwipe() {
        for (OnSwipeListener listener : listeners) {
            listener.onSwipeFinished();
        }
        // A plain Fragment host with no listeners gets no action here.
        if (listeners.isEmpty()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            } else if (activity != null) {
                activity.finish();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured; other children are never dragged.
            return child == contentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal moves as drags of the content.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between 0 and the width, so the content only moves right and never past
            // the edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (OnSwipeListener listener : listeners) {
                listener.onSwipeEdgeChanged(edgeFlags);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (OnSwipeListener listener : listeners) {
                listener.onSwipeStateChanged(state);
            }
            // Idle with a fraction of at least 1 means the content settled fully off screen; a
            // settle back to 0 leaves the fraction below 1.
            if (state == ViewDragHelper.STATE_IDLE && scrollFraction >= 1f) {
                finishSwipe();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Guards against division by zero before layout, when the width is still 0.
            scrollFraction = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (OnSwipeListener listener : listeners) {
                listener.onSwipeScrolled(scrollFraction);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling faster than the helper's minimum velocity finishes even below the threshold.
            int finalLeft = scrollFraction > FINISH_THRESHOLD || xvel > dragHelper.getMinVelocity() ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(finalLeft, 0);
            invalidate();
        }
    }
}
