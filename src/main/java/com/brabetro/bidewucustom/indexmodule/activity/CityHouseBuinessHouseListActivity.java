/*
 * Shows a list of ReportAreaHotBean entries fetched from the index API and opens a second-hand
 * house list filtered to the tapped area. initView wires the action bar and then calls
 * initRecyclerView, which registers a load-more footer and attaches an adapter built on the shared
 * data list. setData, only when the network is available, refills that list from the response and
 * notifies the adapter, or removes the footer when the response has no entries. Item taps build a
 * HouseListRequest from the chosen entry and route it through a RouterService created on first
 * use.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.BusniessHouseProviderAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportAreaHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportAreaHotListBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.view.IndexActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityHouseBuinessHouseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Handed to the adapter's constructor and refilled in place by setData; the item click handler
     * reads entries from it by position.
     */
    List<ReportAreaHotBean> data;
    BusniessHouseProviderAdapter mAdapter;
    CommenLoadMoreView loadMoreView;
    IndexActionBar actionBar;
    Context mContext;
    ImmersionBar mImmersionBar;
    /**
     * Created on the first item tap and reused for later taps.
     */
    RouterService service;

    @Override
    public int getLayout() {
        return R.layout.index_city_house_buiness_house_list_activity;
    }

    @Override
    protected void initImmersionBar() {
        // The bar is first initialised with dark status-bar font where supported, then configured
        // again with fitsSystemWindows, a white status bar and dark font with the 0.2f argument;
        // the last init call applies these final settings.
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.init();
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        mContext = this;
        actionBar = (IndexActionBar) findViewById(R.id.index_city_house_bar);
        actionBar.setTitile("热门商圈排行榜");
        actionBar.setOnBarClickListener(new IndexActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        // Runs last because it depends on mRecyclerView and mContext, which are assigned above.
        initRecyclerView();
    }

    public void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The footer is created and registered as the load-more view before the adapter is
        // attached.
        initLoadView();
        mAdapter = new BusniessHouseProviderAdapter(data);
        mAdapter.setEmptyView(new EmptyDataView(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Reports loading as finished with a non-empty list and no further pages.
        mRecyclerView.loadMoreFinish(false, false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (service == null) {
                    service = new Router(mContext).create(RouterService.class);
                }
                // Guards against a stale position: a tap at position 5 while data holds 5 entries
                // does nothing.
                if (data != null && data.size() > position) {
                    ReportAreaHotBean areaHotBean = data.get(position);
                    HouseListRequest houseListRequest = new HouseListRequest();
                    // The request filters on the single tapped area id, and its first history
                    // entry is set to that area's name.
                    houseListRequest.setAreaId(Arrays.asList(areaHotBean.getAreaId()));
                    houseListRequest.getHistoryStr()[0] = areaHotBean.getAreaName();
                    // Opens the second-hand house list with the false flag and the same title
                    // string as this screen's bar.
                    service.openAllHouseListWithHead(HouseTypeEnum.SECOND_HOUSE.name(), false, houseListRequest, "热门商圈排行榜");
                }
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
        // When offline, no request is made; a toast is shown and the list keeps its current
        // contents.
        boolean isNetConnected = NetUtils.isNetworkAvailable(mContext);
        if (isNetConnected) {
            RetrofitFactory.initRetrofit().getApiRequest().getReportAreaHotList()
                    .compose(setThread())
                    .subscribe(new BaseObserver<ReportAreaHotListBean>() {
                        @Override
                        protected void onSuccess(ReportAreaHotListBean reportAreaHotListBean) throws Exception {
                            // Only a non-empty response replaces the list; for example, 3 returned
                            // entries clear the list, fill it with those 3 and refresh the view. A
                            // null response, null data or an empty list instead removes the
                            // load-more footer and leaves the entries unchanged.
                            if (reportAreaHotListBean != null && reportAreaHotListBean.getData() != null && reportAreaHotListBean.getData().size() > 0) {
                                mAdapter.getData().clear();
                                data.clear();
                                data.addAll(reportAreaHotListBean.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.removeFooterView(loadMoreView);
                            }
                        }

                        // Failed requests change nothing on screen.
                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        } else {
            ToastUtil.showToast(mContext, "请检查网络", 500);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onLoadMore() {

    }

    public void initLoadView() {
        loadMoreView = new CommenLoadMoreView(this);
        // The same view serves as both footer and load-more view, so removeFooterView in setData
        // removes the load-more indicator.
        mRecyclerView.addFooterView(loadMoreView);
        mRecyclerView.setLoadMoreView(loadMoreView);
    }

    @Override
    public void onRefresh() {

    }
}
