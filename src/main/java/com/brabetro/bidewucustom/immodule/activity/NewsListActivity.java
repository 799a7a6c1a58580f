/*
 * Shows a paged list of MsgBaseBean items under a fixed title. Pages are requested by number
 * through NewsListPresenter and drawn with NewsListAdapter. initView wires the views and creates
 * one list, mList, which is shared by the adapter and by each loadNewsList call. setData asks for
 * page pageNum, and the presenter answers through onBindListView or onError. Pull-to-refresh
 * resets pageNum to 1 and scrolling to the end requests the next page; a first page with no items
 * swaps the refresh layout for an empty-data view.
 */
package com.brabetro.bidewucustom.immodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.baronzhang.android.router.RouterInjector;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.adapter.NewsListAdapter;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.mvputils.BaseMvpActivity;
import com.brabetro.bidewucustom.immodule.presenter.NewsListPresenter;
import com.brabetro.bidewucustom.immodule.presenter.NewsListPresenterImpl;
import com.brabetro.bidewucustom.immodule.view.IMActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseMvpActivity<NewsListPresenter.INewsListPresnter> implements OnRefreshListener,
        NewsListPresenter.INewsListView,
        SwipeItemClickListener,
        SwipeMenuRecyclerView.LoadMoreListener{
    SwipeMenuRecyclerView lv;
    IMActionBar bar;
    SmartRefreshLayout mRefreshLayout;
    EmptyDataView emptyDataView;
    NewsListAdapter adapter;
    /**
     * Next page to request; starts at 1, is reset to 1 by onRefresh and rises by one only when a
     * page comes back with items.
     */
    int pageNum = 1;
    @Override
    protected NewsListPresenter.INewsListPresnter createPresenter() {
        return new NewsListPresenterImpl();
    }

    @Override
    public int getLayout() {
        return R.layout.im_activity_sell_house_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the first page right after the base class's onCreate; if presenter is still
        // null at this point, setData requests nothing.
        setData();
    }

    @Override
    public void initView() {
        RouterInjector.inject(this);
        // Clears the badge notice count as soon as the screen is set up, before any data arrives.
        MsgNumUtil.getInstance().clearBadgeNoticeCount();
        lv = findViewById(R.id.lv);
        bar = findViewById(R.id.im_bar);
        initBar();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        emptyDataView = findViewById(R.id.empty);
        // The list is created before the adapter so that the adapter and later loadNewsList calls
        // share the same instance.
        mList = new ArrayList<>();
        adapter = new NewsListAdapter(this,mList);
        mRefreshLayout.setOnRefreshListener(this);
        lv.setLoadMoreListener(this);
        lv.setSwipeItemClickListener(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(adapter);

    }
    void initBar(){
        bar.setTitile("房市动态");
        bar.setBarClickListener(new IMActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });
    }

    @Override
    public void setData() {
        if(presenter!=null){
            presenter.loadNewsList(pageNum,mList);
        }
    }

    @Override
    public void addListener() {

    }
    @Override
    public void onLoadMore() {
        setData();
    }


    /**
     * Backing list held by the adapter; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the current rows.
     */
    List<MsgBaseBean> mList;

    @Override
    public void onBindListView(ArrayList<MsgBaseBean> pageItems) {
        // On page 1 (first load or refresh), old rows are dropped and the refresh spinner is
        // stopped before the new page is added.
        if(pageNum == 1){
            mList.clear();
            adapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
        }
        // Only an empty first page shows the empty view; an empty later page keeps the existing
        // rows visible.
        if(pageNum == 1 && pageItems.size() == 0){
            mRefreshLayout.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.VISIBLE);
        }else{
            mRefreshLayout.setVisibility(View.VISIBLE);
            emptyDataView.setVisibility(View.GONE);
        }
        // Example: a refresh that returns 10 items clears the list, adds 10 and moves pageNum to
        // 2; if page 2 then returns 0 items, loadMoreFinish(true,false) reports no more data and
        // pageNum stays 2.
        if(pageItems.size()>0){
            pageNum++;
            lv.loadMoreFinish(false,true);
            mList.addAll(pageItems);
            adapter.notifyDataSetChanged();
        }else{
            lv.loadMoreFinish(true,false);
        }
    }

    @Override
    public void onError(String msg) {
        // Stops the refresh animation as failed and leaves load-more open, so the same pageNum is
        // requested again on the next scroll or refresh.
        mRefreshLayout.finishRefresh(false);
        lv.loadMoreFinish(false,true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes onBindListView clear the list, and loadMoreFinish(false,true)
        // reopens load-more that an earlier empty page may have ended.
        pageNum = 1;
        lv.loadMoreFinish(false,true);
        setData();
    }

    @Override
    public void onItemClick(View v, int adapterPosition) {

    }
}
