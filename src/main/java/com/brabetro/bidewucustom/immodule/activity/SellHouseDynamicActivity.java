/*
 * Shows a cursor-paged feed of MsgBaseBean items loaded through SellHouseDynamicPresnter with the
 * first argument 5. setData is the request method here: it sends lastMessageId and the adapter's
 * date string, and is called by onLoadMore and onRefresh. Results return through
 * getSellHouseDyanmic and the next cursor through getLastMessageId. Unlike the sibling screens,
 * the first-page cursor value here is 1, not 0.
 */
package com.brabetro.bidewucustom.immodule.activity;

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

public class SellHouseDynamicActivity extends BaseMvpActivity<SellHouseDynamicPresnter.ISellHouseDynamicPernter> implements SwipeRefreshLayout.OnRefreshListener,SellHouseDynamicPresnter.ISellHouseDynamicView,
        SwipeItemClickListener,SwipeMenuRecyclerView.LoadMoreListener{
    SwipeMenuRecyclerView lv;
    IMActionBar bar;
    SwipeRefreshLayout mRefreshLayout;
    SellHouseDynamicAdapter adapter;
    List<MsgBaseBean> mList;
    /**
     * Starts at 1, and onRefresh restores 1; getSellHouseDyanmic treats 1 as the first page.
     */
    int lastMessageId = 1;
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
        mList = new ArrayList<>();
        adapter = new SellHouseDynamicAdapter(this,mList);
        // The adapter is attached in initView, before addListener sets the layout manager.
        lv.setAdapter(adapter);
        bar = findViewById(R.id.im_bar);
        initBar();


    }
    void initBar(){
        bar.setTitile("二手房动态");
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
        // There is no null check on presenter here, so this must run only once the presenter
        // exists.
        presenter.loadSellHouseDynamic(5,lastMessageId,adapter.getDate());
    }

    @Override
    public void addListener() {
        mRefreshLayout.setOnRefreshListener(this);
        lv.setLoadMoreListener(this);
        lv.setSwipeItemClickListener(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.useDefaultLoadMore();
    }

    @Override
    public void getSellHouseDyanmic(List<MsgBaseBean> listData) {
        // The swipe spinner stops on every response, whether it is the first page or a later one.
        mRefreshLayout.setRefreshing(false);
        // Example: after a refresh the cursor is 1, so old rows are cleared; once getLastMessageId
        // stores another value, later responses append instead.
        if(lastMessageId == 1){
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        if(listData.size()>0){
            lv.loadMoreFinish(false,true);
            mList.addAll(listData);
            adapter.notifyDataSetChanged();
        }else{
            // An empty page tells the footer there is no more data until onRefresh reopens
            // load-more.
            lv.loadMoreFinish(true,false);
        }

    }

    @Override
    public void getLastMessageId(int lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    @Override
    public void onError(String msg) {
        mRefreshLayout.setRefreshing(false);
        // A failure leaves load-more open, so the same cursor is retried on the next scroll.
        lv.loadMoreFinish(false,true);
    }

    @Override
    public void onItemClick(View v, int adapterPosition) {

    }

    @Override
    public void onLoadMore() {
        setData();
    }

    @Override
    public void onRefresh() {
        // The cursor and date are reset before setData reads them.
        lastMessageId = 1;
        adapter.setDate("");
        lv.loadMoreFinish(false,true);
        setData();
    }
}
