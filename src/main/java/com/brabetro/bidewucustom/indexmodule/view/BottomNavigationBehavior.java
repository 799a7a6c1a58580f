/*
 * CoordinatorLayout behavior that slides its child 100dp to the right while vertical nested
 * scrolling goes one way and back the other way.
 */
package com.brabetro.bidewucustom.indexmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior {
    /**
     * CoordinatorLayout uses this constructor when the behavior is named in layout XML.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only consumed distance counts, so a step with dyConsumed 0 leaves the child where it is;
        // each step restarts a 300 ms animation toward the same end.
        if (dyConsumed > 0) {
            //向上滚动， 布局移出屏幕
            child.animate().translationX(SizeUtils.dp2px(100)).setDuration(300).start();
        } else if (dyConsumed < 0) {
            //向下滚动， 布局移回原位
            child.animate().translationX(0).setDuration(300).start();
        }
    }


    /**
     * An equality test, so a scroll that reports both axes at once is refused.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        //只响应垂直方向的滚动
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }
}
