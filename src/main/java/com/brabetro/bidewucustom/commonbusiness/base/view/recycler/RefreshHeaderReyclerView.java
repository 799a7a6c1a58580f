package com.brabetro.bidewucustom.commonbusiness.base.view.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.view.DFRefreshHeader;

/**
 * RecyclerView with pull-to-refresh: the refresh view is the list's first header and starts at
 * height 0. Pulling down at the top opens it (half the finger travel); letting go past the
 * refresh height keeps it open with its spinner and tells the listener (onHeaderCollapsed) to
 * reload; finishRefresh closes it. Scrolling up is reported through onUpScrolling.
 */
public class RefreshHeaderReyclerView extends RecyclerView {
    private DFRefreshHeader refreshView;
    private View bannerView;
    private OnUpScrollListener upScrollListener;
    private final int refreshHeight;
    private final int maxHeight;
    private float lastY = -1;
    private boolean refreshing;

    public interface OnUpScrollListener {
        void onUpScrolling(int dy);

        /** The pulled header was released past the refresh height: reload. */
        void onHeaderCollapsed(int headerHeight);
    }

    public RefreshHeaderReyclerView(Context context) {
        this(context, null);
    }

    public RefreshHeaderReyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (80 * density);
        maxHeight = (int) (160 * density);
    }

    public void setRefreshView(DFRefreshHeader refreshView) {
        this.refreshView = refreshView;
        setHeaderHeight(0);
    }

    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;
    }

    public void setOnUpScrollListener(OnUpScrollListener listener) {
        this.upScrollListener = listener;
    }

    /** Scrolls back to the top so the banner and list headers are fully shown. */
    public void expandHeader() {
        scrollToPosition(0);
    }

    public void finishRefresh() {
        refreshing = false;
        if (refreshView != null) {
            refreshView.stopAnimation();
            animateHeaderTo(0);
        }
    }

    public void finishLoading() {
        finishRefresh();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && upScrollListener != null) {
            upScrollListener.onUpScrolling(dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshView == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = getHeaderHeight();
                if (isRefreshViewOnTop() && (dy > 0 || height > 0)) {
                    setHeaderHeight((int) Math.max(0, Math.min(maxHeight, height + dy / 2)));
                    if (getHeaderHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                int released = getHeaderHeight();
                if (released >= refreshHeight) {
                    refreshing = true;
                    animateHeaderTo(refreshHeight);
                    refreshView.startCircleRotation();
                    if (upScrollListener != null) {
                        upScrollListener.onHeaderCollapsed(released);
                    }
                    return true;
                } else if (released > 0) {
                    animateHeaderTo(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isRefreshViewOnTop() {
        return refreshView.getParent() != null && !canScrollVertically(-1);
    }

    private int getHeaderHeight() {
        ViewGroup.LayoutParams params = refreshView.getLayoutParams();
        return params == null ? 0 : Math.max(0, params.height);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        refreshView.setLayoutParams(params);
        refreshView.onMoving(true, (float) height / refreshHeight, height, refreshHeight, maxHeight);
    }

    private void animateHeaderTo(int target) {
        ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
