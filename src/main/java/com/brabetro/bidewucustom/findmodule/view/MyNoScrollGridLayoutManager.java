/*
 * GridLayoutManager that never allows vertical scrolling, so its RecyclerView does not scroll up
 * or down. Horizontal scrolling keeps the parent's behaviour.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyNoScrollGridLayoutManager extends GridLayoutManager {

    public MyNoScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyNoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyNoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }

    /**
     * Returning false stops this RecyclerView from consuming vertical drags and flings.
     */
    @Override
    public boolean canScrollVertically() {
        //禁止RecyclerView滚动
        return false;
    }
}
