/*
 * Shows a brand's residential communities in a paged list and opens a community's detail page on
 * tap. The first page is requested when the root view is first built. Each load-more bumps pageNum
 * and then requests that page 500 ms later. Successful rows are appended both to the adapter and
 * to plotList, which the click handler indexes, and the server's totalCount decides whether more
 * pages remain. A failed request rolls pageNum back so that the same page is asked for next time.
 */
package com.brabetro.bidewucustom.brandmodel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.CommunityListAdater;
import com.brabetro.bidewucustom.brandmodel.nio.api.RequestFactory;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;

public class CommunityFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {

    SwipeMenuRecyclerView recyclerView;

    RequestFactory requestFactory;

    CommunityListAdater adapter;

    /**
     * Mirrors the adapter's rows in the same order, so a click position indexes the same community
     * here.
     */
    ArrayList<CommunityListResultBean.PlotListBean> plotList;
    String brandId = "";

    /**
     * Page being requested; it is incremented before each load-more request and decremented when
     * that request fails.
     */
    int pageNum = 1;
    /**
     * Total community count from the last response; onDataLoaded turns load-more off once the
     * adapter holds this many rows.
     */
    int totalCount;

    View rootView;

    public static CommunityFragment newInstance(String brand) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString("brand", brand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.brand_community_fragment;
    }

    @Override
    public void initView(View view) {
        plotList = new ArrayList<CommunityListResultBean.PlotListBean>();
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        initRecyclerView();
        if (getArguments() != null) {
            brandId = getArguments().getString("brand");
        }

        // Created only once and reused when the view is rebuilt.
        if (requestFactory == null) {
            requestFactory = new RequestFactory(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation only, the page-1 request starts and load-more is left enabled. Later
        // calls reuse the cached view, detaching it from its old parent because a View can have
        // only one parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            loadCommunities();
            recyclerView.loadMoreFinish(false, true);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void addListener() {
    }

    public void initRecyclerView() {
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加分隔线。
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.bg)));
        initLoadMoreView();
        adapter = new CommunityListAdater();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void initLoadMoreView() {
        CommenLoadMoreView commenLoadMoreView = new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(commenLoadMoreView);
        recyclerView.setLoadMoreView(commenLoadMoreView);
    }

    @Override
    public void setData() {
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到小区详情页面
        if (plotList != null && plotList.size() > position) {
            // Reached only when plotList has an entry at this position; the building id is passed
            // as a string.
            RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.COMMUNITY, plotList.get(position).getBuildingId() + "", "品牌馆小区", "");
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The page number is advanced right away, but the request runs 500 ms later on the UI
        // thread through the RecyclerView's message queue.
        pageNum++;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCommunities();
            }
        }, 500);
    }

    /**
     * 小区列表数据加载
     */
    public void loadCommunities() {
        // Without a network connection, no request is sent and the footer keeps its current state.
        if (NetUtils.isNetworkConnected(getActivity())) {
            requestFactory.loadBrandPlots(brandId, pageNum, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleResult((CommunityListResultBean) o);
                }

                @Override
                protected void onFailure(ApiException ex) throws Exception {
                    // The failed page is asked for again on the next load-more.
                    pageNum--;
                    recyclerView.loadMoreFinish(false, true);
                }

                protected void handleResult(CommunityListResultBean listResultBean) throws Exception {
                    // A null result leaves both totalCount and the list unchanged.
                    if (listResultBean != null) {
                        totalCount = listResultBean.getTotalCount();
                        onDataLoaded(listResultBean);
                    }
                }
            });

        }
    }


    public void onDataLoaded(CommunityListResultBean listResultBean) {
        // A null or empty page adds no rows but still updates the footer below.
        if (listResultBean.getPlotList() != null && listResultBean.getPlotList().size() > 0) {
            adapter.addData(listResultBean.getPlotList());
            plotList.addAll(listResultBean.getPlotList());
        }
        // If each page holds 10 rows and totalCount is 25, the adapter holds 10 and then 20 rows,
        // so load-more stays on; after the third page it holds 25 and load-more is turned off.
        if (adapter.getData().size() < totalCount) {
            recyclerView.loadMoreFinish(false, true);
        } else {
            recyclerView.loadMoreFinish(false, false);
        }
    }

    @Override
    public void lazyLoad() {

    }
}
