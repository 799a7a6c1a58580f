/*
 * Cloud-and-circle refresh header for SmartRefreshLayout, driven by the layout's drag and state
 * callbacks. Dragging scales the header from 60% to full size. Entering the pull-down state fades
 * three clouds in and out, starting them 0, 200 and 400 ms apart. Refreshing spins a circle
 * without end, and finishing or cancelling the pull stops everything. Each cloud's animator is
 * kept in that cloud's view tag, so the tags and the handler's queued starts are the shared state
 * that cancelAnimations clears.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.brabetro.bidewucustom.commonbusiness.R;

@SuppressLint("RestrictedApi")
public class DFRefreshHeader extends FrameLayout implements RefreshHeader {

    private View headerView;
    private View cloud1, cloud2, cloud3, circle;
    private ValueAnimator rotateAnimator;
    /**
     * Bound to the looper of the constructing thread; it holds the delayed cloud starts so
     * cancelAnimations can remove any that have not run yet.
     */
    private final Handler handler = new Handler();


    public DFRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public DFRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DFRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.header_dfrefresh, this);
        cloud1 = findViewById(R.id.iv_cloud1);
        cloud2 = findViewById(R.id.iv_cloud2);
        cloud3 = findViewById(R.id.iv_cloud3);
        circle = findViewById(R.id.iv_circle);
        headerView = findViewById(R.id.view_header);

    }


    /**
     * cloud3 starts at once, cloud2 after 200 ms and cloud1 after 400 ms, giving a staggered fade
     * across the three.
     */
    public void startCloudAnimation() {
        animateCloud(cloud3);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCloud(cloud2);
            }
        }, 200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCloud(cloud1);
            }
        }, 400);
    }

    public void startCircleRotation() {
        circle.setVisibility(VISIBLE);
        // Cancels any earlier spin first, so repeated Refreshing and RefreshReleased states never
        // stack two animators on the circle.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator = ValueAnimator.ofInt(0, 360);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                circle.setRotation(currentValue);
            }
        });
        // A null interpolator gives linear timing, so the circle turns at a steady 360 degrees
        // every 600 ms, restarting from 0 each cycle.
        rotateAnimator.setInterpolator(null);
        rotateAnimator.setDuration(600);
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.start();
    }

    public void stopAnimation() {
        cancelAnimations();
    }

    private void cancelAnimations() {
        // Removing every queued message also drops cloud starts still waiting on their 200 or 400
        // ms delay, so a cancel soon after pull-down leaves no cloud starting late.
        handler.removeCallbacksAndMessages(null);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        circle.setVisibility(INVISIBLE);
        if (cloud1.getTag() != null) {
            ((ValueAnimator) cloud1.getTag()).cancel();
        }
        if (cloud2.getTag() != null) {
            ((ValueAnimator) cloud2.getTag()).cancel();
        }
        if (cloud3.getTag() != null) {
            ((ValueAnimator) cloud3.getTag()).cancel();
        }
    }

    private void animateCloud(final View cloud) {
        // Cancels the animator already stored on this cloud before replacing it, so a repeated
        // pull-down does not run two fades on one view.
        if (cloud.getTag() != null) {
            ((ValueAnimator) cloud.getTag()).cancel();
        }
        // Alpha runs from 0 to 1.5 over 600 ms and then back, repeating until cancelled.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1.5f);
        cloud.setTag(alphaAnimator);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                cloud.setAlpha(currentValue);
            }
        });
        alphaAnimator.setDuration(600);
        alphaAnimator.setRepeatCount(Animation.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.start();
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        System.out.println("onMoving " + isDragging + percent + " offset:" + offset + "  height:" + height + "  maxDragHeight:" + maxDragHeight + " ");
        // Drag fraction is capped at 1, so scale = 0.6 + 0.4 * min(percent, 1); percent 0.5 gives
        // 0.8, and any over-pull stays at 1.0.
        float scale = percent > 1 ? 1 : percent;
        headerView.setScaleX(0.6f + 0.4f * scale);
        headerView.setScaleY(0.6f + 0.4f * scale);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        System.out.println("onStartAnimator " + height);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        System.out.println("onStateChanged " + newState.name());
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                startCloudAnimation();
                break;
            // Both Refreshing and RefreshReleased start the spin, and startCircleRotation cancels
            // any earlier spin.
            case Refreshing:
            case RefreshReleased:
                startCircleRotation();
                break;
            // Finish and cancel both stop the spin, hide the circle, cancel each cloud animator
            // and drop pending cloud starts.
            case RefreshFinish:
                cancelAnimations();
                break;
            case PullDownCanceled:
                cancelAnimations();
                break;
            default:
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
