/*
 * Shows the hot second-hand housing communities as a list loaded from the network. initView binds
 * the views and builds the recycler view, its load-more footer and its adapter, all around the
 * shared `data` list. setData fetches the report and replaces that list's contents, but only when
 * the result is non-empty; otherwise it removes the footer. Tapping a row opens that community
 * through the router. setData uses mAdapter, mRecyclerView and loadMoreView, which are created in
 * initView, so initView must run first.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.SecondHouseProviderAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportEsfProjHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportEsfProjHotListBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.view.IndexActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类作用描述：二手房：热门小区
 */
public class CityHouseSecondHouseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {

    ImmersionBar mImmersionBar;
    SwipeMenuRecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    Context mContext;
    IndexActionBar actionBar;
    SecondHouseProviderAdapter mAdapter;
    /**
     * Backing list for the adapter; the item click handler also reads it by position, so the two
     * must stay in step.
     */
    List<ReportEsfProjHotBean> data;
    /**
     * The same view serves as the list footer and as the load-more indicator, so removing the
     * footer also hides the indicator.
     */
    CommenLoadMoreView loadMoreView;

    @Override
    public int getLayout() {
        return R.layout.index_city_house_second_house_list_activity;
    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {
        // Initializes the bar twice: first with dark font when the device supports it, then again
        // with the full white, dark-font setup below, which decides the final look.
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        }else {
            mImmersionBar.init();
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f).init(); //防止系统栏隐藏时内容区域大小发生变化
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mContext = this;
        actionBar = findViewById(R.id.index_city_house_bar);
        actionBar.setTitile("二手房：热门小区");
        actionBar.setOnBarClickListener(new IndexActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        initRecyclerView();
    }

    @Override
    public void setData() {
        if (NetUtils.isNetworkConnected(mContext)) {
            // Response handling runs on the thread chosen by setThread(); the observer callbacks
            // touch views, so that thread must be the UI thread.
            RetrofitFactory.initRetrofit().getApiRequest().getReportEsfProjHot()
                    .compose(setThread())
                    .subscribe(new BaseObserver<ReportEsfProjHotListBean>() {
                        @Override
                        protected void onSuccess(ReportEsfProjHotListBean bean) throws Exception {
                            // A null bean, null data or zero rows skip the refresh, and the list
                            // keeps whatever it showed before.
                            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                // Both the adapter's list and `data` are cleared before `data` is
                                // refilled, so rows never pile up across calls; the adapter was
                                // built on `data` in initRecyclerView.
                                mAdapter.getData().clear();
                                data.clear();
                                data.addAll(bean.getData());
                                mAdapter.notifyDataSetChanged();
                            }else {
                                // With nothing to show, the footer is dropped so no load-more
                                // indicator stays under the empty view.
                                mRecyclerView.removeFooterView(loadMoreView);
                            }
                        }

                        // Failures are ignored, so the current rows and footer stay as they were.
                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        }else {
            // Offline, no request is made and only a toast is shown; the list stays empty or
            // unchanged.
            ToastUtil.show(mContext, "请检查网络",500);
        }
    }

    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The footer is added before the adapter is attached, so it is present from the first
        // layout.
        initLoadView();
        mAdapter = new SecondHouseProviderAdapter(data);
        // The empty view is shown while `data` has no rows, for example before the request returns
        // or after it yields nothing.
        mAdapter.setEmptyView(new EmptyDataView(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Both flags are false, so the recycler view is told that loading is done and no further
        // page is signalled; onLoadMore has no paging to do.
        mRecyclerView.loadMoreFinish(false, false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the row up in `data` at the clicked position and passes its newcode as a
                // string. Concatenating with "" turns a null newcode into the text "null" rather
                // than throwing.
                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.COMMUNITY,
                        data.get(position).getNewcode() + "", "城市行情", "");

            }
        });
    }

    public void initLoadView() {
        loadMoreView = new CommenLoadMoreView(this);
        mRecyclerView.addFooterView(loadMoreView);
        mRecyclerView.setLoadMoreView(loadMoreView);
    }

    /**
     * The swipe-list click callback does nothing; navigation is handled by the adapter's own
     * listener set in initRecyclerView.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Pull-to-refresh does nothing here; rows are loaded only by setData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
