/*
 * Shows a subscription feed of MsgBaseBean items, paged by a message-id cursor and loaded through
 * SellHouseDynamicPresnter with the first argument 6. getData sends lastMessageId and the
 * adapter's date string. The presenter returns items in getSellHouseDyanmic and the next cursor in
 * getLastMessageId, which only stores it. A cursor of 0 marks the first page: refresh resets it to
 * 0 and clears the adapter's date, and the next response replaces the list instead of appending.
 * The right bar button opens the concern screen through RouterService, and leaving through finish
 * clears the theme badge count.
 */
package com.brabetro.bidewucustom.immodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.baronzhang.android.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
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

public class NewsThemeActivity extends BaseMvpActivity<SellHouseDynamicPresnter.ISellHouseDynamicPernter> implements  OnRefreshListener,SellHouseDynamicPresnter.ISellHouseDynamicView,
SwipeItemClickListener,SwipeMenuRecyclerView.LoadMoreListener{
    SwipeMenuRecyclerView lv;
    IMActionBar bar;
    SmartRefreshLayout mRefreshLayout;
    EmptyDataView emptyDataView;
    RouterService routerService;
    SellHouseDynamicAdapter adapter;
    List<MsgBaseBean> mList;
    /**
     * Paging cursor: 0 means nothing is loaded yet; later values come only from getLastMessageId.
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
    public void initView() {
        lv = findViewById(R.id.lv);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        emptyDataView = findViewById(R.id.empty);
        mList = new ArrayList<>();
        // The adapter is built over mList here but is attached to the list view only in
        // addListener, after the layout manager and footer are set.
        adapter = new SellHouseDynamicAdapter(this,mList,1);
        bar = findViewById(R.id.im_bar);
        bar.setRightRes("我的订阅");
        initBar();
    }
    void initBar(){
        // The router proxy is created before the click listener that uses it in onClickRight.
        routerService = new Router(this).create(RouterService.class);
        bar.setTitile("主题订阅");
        bar.setBarClickListener(new IMActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                routerService.openConcern();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page after the base onCreate; nothing is requested while presenter is
        // null.
        getData();
    }

    void getData(){
        if(presenter!=null){
            // Passes the cursor and the adapter's current date string together; onRefresh resets
            // both, so a refresh starts from the beginning.
            presenter.loadSellHouseDynamic(6,lastMessageId,adapter.getDate());
        }
    }

    @Override
    public void addListener() {
        mRefreshLayout.setOnRefreshListener(this);
        lv.setLoadMoreListener(this);
        lv.setSwipeItemClickListener(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        // The same footer view is added to the list and registered as the load-more view, so it
        // shows the load-more state, including the message passed to loadMoreError.
        CommenLoadMoreView footerView = new CommenLoadMoreView(this);
        lv.addFooterView(footerView);
        lv.setLoadMoreView(footerView);
        lv.setAdapter(adapter);
    }

    @Override
    public void setData() {

    }

    @Override
    public void getSellHouseDyanmic(List<MsgBaseBean> listData) {
        // With the cursor at 0, this response starts the list over: rows are cleared and the
        // refresh spinner stops.
        if(lastMessageId == 0){
            mList.clear();
            mRefreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
        }
        if(listData.size()>0){
            lv.loadMoreFinish(false,true);
            mList.addAll(listData);
            adapter.notifyDataSetChanged();
        }else{
            // An empty page ends load-more without marking the data as empty; the empty view below
            // handles the no-data case.
            lv.loadMoreFinish(false,false);
        }
        // The empty view replaces the refresh layout only for an empty first page, e.g. cursor 0
        // with 0 items; a later empty page keeps the existing rows shown.
        if(lastMessageId == 0 && listData.size()==0){
            emptyDataView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else{
            emptyDataView.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getLastMessageId(int lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    @Override
    public void onError(String msg) {
        mRefreshLayout.finishRefresh(false);
        // Shows the error message in the load-more footer with code 0, while the refresh spinner
        // stops as failed.
        lv.loadMoreError(0, msg);
    }

    @Override
    public void onItemClick(View v, int adapterPosition) {

    }

    @Override
    public void onLoadMore() {
        getData();
    }

    @Override
    public void finish() {
        // Clearing here covers every exit that goes through finish, including the bar's left
        // button.
        MsgNumUtil.getInstance().clearThemeBadgeCount();
        super.finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Order matters: the cursor and date are reset and load-more is reopened before getData
        // reads them.
        lastMessageId = 0;
        adapter.setDate("");
        lv.loadMoreFinish(false,true);
        getData();
    }
}
