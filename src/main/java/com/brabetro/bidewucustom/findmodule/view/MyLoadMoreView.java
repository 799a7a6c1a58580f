/*
 * Defines the load-more footer for BaseQuickAdapter: the layout, the ids of its loading, fail and
 * end views, and which of them each status shows. loadEndHeight can override the end view's height
 * and takes effect the next time the end view is shown.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.brabetro.bidewucustom.findmodule.R;

public class MyLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.find_my_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // STATUS_LOADING, STATUS_FAIL and STATUS_END pass true for exactly one of the three views
        // and false for the others. STATUS_DEFAULT passes false for all three. Any other status
        // leaves the views as they were.
        switch (getLoadMoreStatus()) {
            case STATUS_DEFAULT:
                setLoadingGone(holder, false);
                setLoadFailGone(holder, false);
                setLoadEndGone(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingGone(holder, true);
                setLoadFailGone(holder, false);
                setLoadEndGone(holder, false);

                break;
            case STATUS_FAIL:
                setLoadingGone(holder, false);
                setLoadFailGone(holder, true);
                setLoadEndGone(holder, false);
                break;
            case STATUS_END:
                setLoadingGone(holder, false);
                setLoadFailGone(holder, false);
                setLoadEndGone(holder, true);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the flag unchanged to holder.setGone for the loading view.
     */
    private void setLoadingGone(BaseViewHolder holder, boolean gone) {
        holder.setGone(getLoadingViewId(), gone);
    }

    private void setLoadFailGone(BaseViewHolder holder, boolean gone) {
        holder.setGone(getLoadFailViewId(), gone);
    }

    /**
     * Skipped when the end view id is 0. When the flag is true, the end view gets new
     * MATCH_PARENT-wide params with height loadEndHeight, or WRAP_CONTENT when that is 0. The cast
     * requires the end view to be a FrameLayout.
     */
    private void setLoadEndGone(BaseViewHolder holder, boolean gone) {
        int loadEndViewId = getLoadEndViewId();
        if (loadEndViewId != 0) {
            holder.setGone(loadEndViewId, gone);
            if (gone) {
                FrameLayout loadEndFrameLayout = holder.getView(loadEndViewId);
                ViewGroup.LayoutParams layoutParams;
                if (loadEndHeight == 0) {//没设置
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {//设置了
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadEndHeight);
                }
                loadEndFrameLayout.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Height in pixels, passed straight to LayoutParams. 0, the default, means wrap content.
     */
    int loadEndHeight;

    public void setLoadEndHeight(int height) {
        loadEndHeight = height;
    }
}
