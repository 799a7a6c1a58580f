package com.brabetro.bidewucustom.commonbusiness.base.view.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a horizontal list so that, after a fling, the nearest item lines up with the start
 * (Gravity.START) or end (Gravity.END) edge rather than the centre.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private OrientationHelper helper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        if (helper == null || helper.getLayoutManager() != layoutManager) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return helper;
    }

    private boolean isEnd() {
        return gravity == Gravity.END || gravity == Gravity.RIGHT;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            out[0] = isEnd() ? h.getDecoratedEnd(targetView) - h.getEndAfterPadding()
                    : h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        OrientationHelper h = helper(layoutManager);
        if (isEnd()) {
            int last = manager.findLastVisibleItemPosition();
            if (last == RecyclerView.NO_POSITION || manager.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }
            View view = manager.findViewByPosition(last);
            float visible = (float) (h.getTotalSpace() - h.getDecoratedStart(view)) / h.getDecoratedMeasurement(view);
            return visible > 0.5f ? view : manager.findViewByPosition(last - 1);
        }
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION
                || manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View view = manager.findViewByPosition(first);
        float visible = (float) h.getDecoratedEnd(view) / h.getDecoratedMeasurement(view);
        return visible > 0.5f ? view : manager.findViewByPosition(first + 1);
    }
}
