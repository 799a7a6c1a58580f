/*
 * Shows a cursor-paged list of MsgBaseBean items for search subscriptions. It loads through
 * SellHouseDynamicPresnter with the first argument 3 and draws with SellHouseDynamicAdapter over
 * the shared mList. getData sends lastMessageId and the adapter's date string; results come back
 * through getSellHouseDyanmic and the next cursor through getLastMessageId. Refresh uses the
 * support SwipeRefreshLayout and resets the cursor to 0 and the date to an empty string, so the
 * next response replaces the list. No empty-data view is used; an empty result just leaves the
 * list empty.
 */
package com.brabetro.bidewucustom.immodule.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.adapter.SellHouseDynamicAdapter;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.mvputils.BaseMvpActivity;
import com.brabetro.bidewucustom.immodule.presenter.SellHouseDynamicPresnter;
import com.brabetro.bidewucustom.immodule.presenter.SellHouseDynamicPresnterImpl;
import com.brabetro.bidewucustom.immodule.view.IMActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchSubActivity extends BaseMvpActivity<SellHouseDynamicPresnter.ISellHouseDynamicPernter> implements SwipeRefreshLayout.OnRefreshListener,SellHouseDynamicPresnter.ISellHouseDynamicView,
SwipeItemClickListener,SwipeMenuRecyclerView.LoadMoreListener{
    SwipeMenuRecyclerView lv;
    IMActionBar bar;
    SwipeRefreshLayout mRefreshLayout;
    SellHouseDynamicAdapter adapter;
    List<MsgBaseBean> mList;
    /**
     * Cursor for the next request; 0 marks the first page and is restored by onRefresh.
     */
    int lastMessageId = 0;
    @Override
    protected SellHouseDynamicPresnter.ISellHouseDynamicPernter createPresenter() {
        return new SellHouseDynamicPresnterImpl();
    }

    @Override
    public int getLayout() {
        return R.layout.im_activity_sell_house_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first request happens after the base onCreate and is skipped if presenter is still
        // null.
        getData();
    }

    @Override
    public void initView() {
        lv = findViewById(R.id.lv);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mList = new ArrayList<>();
        adapter = new SellHouseDynamicAdapter(this,mList,1);
        bar = findViewById(R.id.im_bar);
        initBar();
    }
    void initBar(){
        bar.setTitile("搜索订阅");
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

    }
    void getData(){
        if(presenter!=null){
            presenter.loadSellHouseDynamic(3,lastMessageId,adapter.getDate());
        }
    }

    @Override
    public void addListener() {
        mRefreshLayout.setOnRefreshListener(this);
        lv.setLoadMoreListener(this);
        lv.setSwipeItemClickListener(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        // Uses the library's default load-more footer and attaches the adapter last, after the
        // layout manager and listeners.
        lv.useDefaultLoadMore();
        lv.setAdapter(adapter);
    }

    @Override
    public void getSellHouseDyanmic(List<MsgBaseBean> listData) {
        // A cursor of 0 means a first load or a refresh, so existing rows are cleared and the
        // swipe spinner is stopped; later pages leave the spinner alone.
        if(lastMessageId == 0){
            mList.clear();
            mRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
        if(listData.size()>0){
            lv.loadMoreFinish(false,true);
            mList.addAll(listData);
            adapter.notifyDataSetChanged();
        }else{
            // An empty page reports empty data with no more to load, so the footer stops
            // requesting until onRefresh reopens it with loadMoreFinish(false,true).
            lv.loadMoreFinish(true,false);
        }

    }

    @Override
    public void getLastMessageId(int lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    @Override
    public void onError(String msg) {
        // On failure the spinner stops and load-more stays open, so the same cursor is tried again
        // on the next scroll.
        mRefreshLayout.setRefreshing(false);
        lv.loadMoreFinish(false,true);
    }

    @Override
    public void onItemClick(View v, int adapterPosition) {

    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void onRefresh() {
        // The cursor and date must be reset before getData reads them; otherwise the refresh would
        // continue from the last position.
        lastMessageId = 0;
        adapter.setDate("");
        lv.loadMoreFinish(false,true);
        getData();
    }
}
