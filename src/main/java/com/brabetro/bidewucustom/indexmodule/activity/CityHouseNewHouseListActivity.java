/*
 * Shows the list of discounted new-house projects and opens a project's detail page when it is
 * tapped. setData fetches the list once, but only when the network is available; a non-empty
 * response replaces the contents of data, the list the adapter renders. The click handler reads
 * the tapped item from that same list. A load-more footer is installed before the adapter, is
 * marked as having no further pages, and is removed when the response is empty. The refresh,
 * swipe-click and load-more callbacks have empty bodies.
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
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseProviderAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportNewPreferentialBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportNewPreferentialListBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.view.IndexActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 新房
 */
public class CityHouseNewHouseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * The same list instance is given to the adapter and indexed by the click handler, so it is
     * updated in place rather than replaced.
     */
    List<ReportNewPreferentialBean> data;
    CommenLoadMoreView loadMoreView;
    NewHouseProviderAdapter mAdapter;
    Context mContext;
    IndexActionBar actionBar;

    ImmersionBar mImmersionBar;
    @Override
    public int getLayout() {
        return R.layout.index_city_house_new_house_list_activity;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.init();
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initView() {
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        data = new ArrayList<>();
        // Must be set before initRecyclerView, which uses it for the layout manager, the footer
        // and the empty view.
        mContext=this;
        actionBar=(IndexActionBar) findViewById(R.id.index_city_house_bar);
        actionBar.setTitile("新房：优惠楼盘");
        actionBar.setOnBarClickListener(new IndexActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        // Must follow the lookups above, because it configures mRecyclerView.
        initRecyclerView();
    }

    public void initRecyclerView() {
        mRecyclerView.setLoadMoreListener(this);                             // 加载更多的监听
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //底部加载更多View
        initLoadView();

        mAdapter = new NewHouseProviderAdapter(data);
        // Shown in place of the rows while data is empty.
        mAdapter.setEmptyView(new EmptyDataView(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Marks the list as having no further pages, so the footer does not ask for more.
        mRecyclerView.loadMoreFinish(false, false);
    }

    @Override
    public void setData() {
        // When offline, no request is made and only a toast is shown.
        if(NetUtils.isNetworkAvailable(mContext)) {
            RetrofitFactory.initRetrofit()
                    .getApiRequest()
                    .getNewPreferentialList()
                    .compose(setThread())
                    .subscribe(new BaseObserver<ReportNewPreferentialListBean>() {
                        @Override
                        protected void onSuccess(ReportNewPreferentialListBean bean) throws Exception {
                            // Only a non-empty result replaces the rows. Both the adapter's list
                            // and data are cleared before adding, so a reload replaces the rows
                            // instead of appending to them.
                            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                mAdapter.getData().clear();
                                data.clear();
                                data.addAll(bean.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // With an empty or null result the footer is removed, leaving the
                                // empty view.
                                mRecyclerView.removeFooterView(loadMoreView);
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                        }
                    });
        }else{
            ToastUtil.showToast(mContext, "请检查网络", 500);
        }
    }
    /**
     * 设置底部加载更多View
     */
    public void initLoadView() {
        loadMoreView = new CommenLoadMoreView(this);
        mRecyclerView.addFooterView(loadMoreView);
        mRecyclerView.setLoadMoreView(loadMoreView);        // 设置加载更多的View。
    }
    @Override
    public void addListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the new-house detail page. Concatenating with "" turns the item's newcode
                // into a string, and "城市行情" is passed as the source label.
                RouterManager.getInstance().openHouse(
                        mContext,
                        HouseTypeEnum.NEW_HOUSE,
                        ""+data.get(position).getNewcode(),
                        "城市行情",""
                        );
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onLoadMore() {

    }

}
