/*
 * A CoordinatorLayout behavior that slides its child vertically as a nested scroll moves. It
 * accepts only purely vertical nested scrolls. When the target consumes downward scroll (positive
 * dy), the child animates from a translation equal to its height back to 0. When dy is negative,
 * it animates from 0 down by its own height. Each animator is built once on first use and is not
 * restarted while running or while the child is not at the animation's start point.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class TopViewBehavior extends CoordinatorLayout.Behavior {

    public TopViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Both animators are created lazily and capture the child and its height at that moment, so
     * later height changes are not reflected.
     */
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    /**
     * @param coordinatorLayout 就是CoordinatorLayout
     * @param child             绑定了此Behavior的view
     * @param target            发起嵌套滑动的view
     * @param dxConsumed        x轴消耗掉的距离
     * @param dyConsumed        y轴消耗掉的距离
     */

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull View child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // A positive dyConsumed means the target scrolled its content toward the end; this shows
        // the child.
        if (dyConsumed > 0){
            if (showAnimator == null) {
                //初始化移动动画,单位是毫秒
                showAnimator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight(), 0).setDuration(200);
            }
            // Starts only from the fully offset position, for example a height of 120 means
            // translationY 120 animates to 0 over 200 ms; further scroll events during the run or
            // after it are ignored.
            if (!showAnimator.isRunning() && child.getTranslationY()>= child.getHeight()){
                showAnimator.start();
            }

        }else if (dyConsumed < 0){
            if (hideAnimator == null) {
                //初始化移动动画
                hideAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, child.getHeight()).setDuration(200);
            }
            // Hides only from the fully shown position, translationY at or below 0, so repeated
            // upward scrolls don't restart the slide.
            if (!hideAnimator.isRunning() && child.getTranslationY() <= 0){
                hideAnimator.start();
            }

        }
    }


    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        // Requires an exact match, so a scroll offered on both axes at once returns false and gets
        // no callbacks.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }

}
