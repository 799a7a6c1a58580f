/*
 * Drives paged loading for a BaseQuickAdapter list: the constructor sets up the adapter's empty
 * view, preload distance and load-more listener, and each fetched page goes to addPageData, which
 * replaces or appends the rows and advances pageIndex. Callers read pageIndex and pageSize to
 * build the next request and call reset before reloading from page 1; two untyped extras and a
 * load position are held only for the caller to set and read back.
 */
package com.brabetro.bidewucustom.mapmodule.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;

import java.util.List;

public class MapLoadMoreUtil {
    public int pageIndex;
    public int pageSize;

    private BaseQuickAdapter adapter;

    private final RecyclerView recyclerView;
    private final BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private Object firstExtra, secondExtra;

    public int getLoadPosition() {
        return loadPosition;
    }

    /**
     * Stays -1 until setLoadPosition is called; reset does not change it.
     */
    private int loadPosition = -1;

    public MapLoadMoreUtil(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter, BaseQuickAdapter.RequestLoadMoreListener listener) {
        this.adapter = adapter;
        pageIndex = 1;
        pageSize = 10;
        this.recyclerView = recyclerView;
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEmptyView(new EmptyDataView(context));
        // Load-more fires once the list is scrolled to within 3 items of its end.
        adapter.setPreLoadNumber(3);
        this.loadMoreListener = listener;
        adapter.setOnLoadMoreListener(listener, recyclerView);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Disabling passes a null listener; the listener from the constructor is kept, so enabling
        // again restores it.
        adapter.setOnLoadMoreListener(enabled ? loadMoreListener : null, recyclerView);
    }

    public void addPageData(List data) {
        if (data != null && data.size() > 0) {
            // Page 1 replaces all rows, so a reload after reset drops the old ones.
            if (pageIndex == 1) {
                adapter.setNewData(data);
            } else {
                // When a later page only repeats items already shown, there is nothing more:
                // load-more ends as for an empty page, and it returns early, leaving pageIndex
                // unchanged.
                if (adapter.getData().containsAll(data)) {
                    adapter.loadMoreEnd(false);
                    return;
                }
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
        } else {
            // An empty first page clears the list so the adapter can show the empty view set in
            // the constructor.
            if (pageIndex == 1) {
                adapter.setNewData(null);
            }
            adapter.loadMoreEnd(false);
        }
        // pageIndex also advances after an empty page, so an empty page 3 leaves it at 4.
        pageIndex++;
    }

    public void finishLoadMore(){
        adapter.loadMoreComplete();
    }

    public void endLoadMore() {

        adapter.loadMoreComplete();
        // Unlike finishLoadMore, this also turns load-more off; it stays off until the adapter is
        // enabled again.
        adapter.setEnableLoadMore(false);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Only the extras and page index are reset; pageSize and loadPosition keep their values.
     */
    public void reset() {
        firstExtra = null;
        secondExtra = null;
        pageIndex = 1;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void failLoadMore() {
        adapter.loadMoreFail();
    }

    public void setFirstExtra(Object firstExtra) {
        this.firstExtra = firstExtra;
    }

    public void setSecondExtra(Object secondExtra) {
        this.secondExtra = secondExtra;
    }

    public Object getFirstExtra() {
        return firstExtra;
    }

    public Object getSecondExtra() {
        return secondExtra;
    }

    public void setLoadPosition(int loadPosition) {
        this.loadPosition = loadPosition;
    }
}
