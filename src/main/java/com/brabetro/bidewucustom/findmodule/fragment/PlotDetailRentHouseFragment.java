/*
 * Shows a paged list of rental houses for one plot inside the plot detail page, optionally
 * narrowed by a rent type. newInstance stores plotId and rentSign as arguments and onCreate reads
 * them back. initView connects the list, adapter, load-more footer and pull-to-refresh to this
 * fragment. The first onCreateView starts loadData, onLoadMore fetches the next page, and
 * onRefresh resets the shared pageNum to 1. Successful responses fill or extend the list; empty
 * results and failures replace the refresh layout with the empty view.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.RentingHouselistAdapter;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseResponse;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.Map;

// 小区详情页的租房列表
public class PlotDetailRentHouseFragment extends BaseFragment
        implements View.OnClickListener, OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener {

    /**
     * Created in initView; loadData uses it, so the views must exist before the first load.
     */
    RequestFactory requestFactory;
    /**
     * Cached content view reused by every later onCreateView call.
     */
    View rootView;
    /**
     * Raised by onClick and lowered one second later by lockClick, so repeated taps in that window
     * do nothing.
     */
    private boolean clickLocked;

    SmartRefreshLayout refreshLayout;
    SwipeMenuRecyclerView recyclerView;
    EmptyDataView emptyView;
    RentingHouselistAdapter adapter;

    private static final String TAG = "PlotDetailRentHouseFragment";

    int plotId;
    /**
     * Rent filter; only values above 0 are sent, as rentType. 0, which is also the default when
     * the argument is missing, sends no rentType at all.
     */
    int rentSign;
    /**
     * Page the next load asks for; at 1 the response replaces the list, otherwise it is appended.
     * It moves forward only while houses remain and returns to 1 on refresh.
     */
    int pageNum = 1;

    /**
     * onCreate needs these arguments: a fragment created without them has a null getArguments()
     * and fails there.
     */
    public static PlotDetailRentHouseFragment newInstance(int plotId, int rentSign) {
        PlotDetailRentHouseFragment fragment = new PlotDetailRentHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("plotId", plotId);
        bundle.putInt("rentSign", rentSign);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plotId = getArguments().getInt("plotId", 0);
        rentSign = getArguments().getInt("rentSign", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.find_activity_plot_detail_house_list_fragment;
    }

    @Override
    public void initView(View v) {
        requestFactory = new RequestFactory(getActivity());
        emptyView = v.findViewById(R.id.empty);
        recyclerView = v.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the rows, which loadData clears and extends through adapter.getData().
        adapter = new RentingHouselistAdapter(false);
        adapter.bindToRecyclerView(recyclerView);

        CommenLoadMoreView loadMoreView = new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        recyclerView.setLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the current data, then opens the tapped
                // RentDetailsListEntity's house id as a rental house.
                if (adapter.getData().size() > position)
                    RouterManager.getInstance()
                            .openHouse(getActivity(), HouseTypeEnum.RENT_HOUSE,
                                       ((RentDetailsListEntity) adapter.getData().get(position)).getHouseId(), "小区详情页", "");
            }
        });
    }


    @Override
    public void setData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view and loads data; when the view is recreated the
        // cached one comes back with its rows and no new request is made.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            loadData();
        }
        // A View may have only one parent, so the cached view leaves its old container before
        // being returned; reattaching it otherwise would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void lazyLoad() {

    }

    void loadData() {
        // Every value is sent as a string. For example plotId 7, pageNum 2 and rentSign 0 give
        // plotId "7", pageNum "2", pageSize "10" and no rentType key.
        Map<String, String> options = new HashMap<>();
        options.put("plotId", "" + plotId);
        options.put("pageNum", "" + pageNum);
        if (rentSign > 0)
            options.put("rentType", "" + rentSign);
        options.put("pageSize", "10");
        requestFactory.fetchPlotRentHouses(options, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleResponse((PlotDetailRentHouseResponse) data);
            }

            protected void handleResponse(PlotDetailRentHouseResponse response) throws Exception {
                if (response != null && response.getRentDetailsList() != null) {
                    // Page 1 ends the refresh animation and clears the rows so a refresh does not
                    // duplicate them. With totalNum 23 in pages of 10: page 1 gives 10 rows and
                    // pageNum 2, page 2 gives 20 and pageNum 3, page 3 reaches 23 and load-more
                    // stops.
                    if (pageNum == 1) {
                        refreshLayout.finishRefresh();
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.addData(response.getRentDetailsList());
                    //显示加载更多的Flag
                    if (adapter.getData().size() < response.getTotalNum()) {
                        // Houses left to load advance the page. For example, after page 1 loads,
                        // pageNum becomes 2 for the next load-more.
                        pageNum++;
                        recyclerView.loadMoreFinish(false, true);
                    } else {
                        // With all totalNum houses loaded, pageNum stays and load-more ends.
                        recyclerView.loadMoreFinish(false, false);
                    }
                }

                // Runs even when the response or its list is null, so an empty first page shows
                // the empty view. With rows present, the refresh layout comes back only when the
                // recycler view is GONE.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    if (recyclerView.getVisibility() == View.GONE) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failure on any page, load-more included, hides the whole list and shows the
                // error's display message.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(e.getDisplayMessage());
                refreshLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void addListener() {


    }

    @Override
    public void onClick(View view) {
        // Locked clicks return at once; each accepted click locks before handling, opening a fresh
        // one-second window.
        if (clickLocked)
            return;
        clickLocked = true;
        lockClick(view);
        switch (view.getId()) {

        }

    }

    private void lockClick(View target) {
        // The unlock runs one second later through the clicked view's message queue.
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Requests page pageNum, already advanced by the previous success.
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back at page 1, the next success clears the list before the first page is added again.
        pageNum = 1;
        loadData();
    }
}
