/*
 * Shows the paged reviews for one project, identified by the newCode argument set in newInstance,
 * with pull-to-refresh, load-more and phone dialing from items. A refresh resets the page to 1 and
 * replaces the list, and a load-more moves to the next page and appends to it. Both call
 * loadReviews after a 500 ms delay, and a failed load-more steps page back. handleReviews uses the
 * server's total count to decide whether more pages remain. An empty state is given to the adapter
 * as an EmptyDataView instead of a separate view.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailReviewProjdealAdapter;
import com.brabetro.bidewucustom.findmodule.bean.ReviewProjdealBean;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class NewHouseDetailReviewProjdealFragment extends BaseFragment implements OnRefreshListener, NewHouseDetailReviewProjdealAdapter.CallBack, SwipeMenuRecyclerView.LoadMoreListener {

    private static final int pageSize = 10;
    SwipeMenuRecyclerView recyclerView;
    ArrayList<ReviewProjdealBean.DataBean> dataList;
    NewHouseDetailReviewProjdealAdapter adapter;
    SmartRefreshLayout refreshLayout;

    /**
     * Read once in onCreate and sent with every request to select the project.
     */
    Integer newCode;
    CommenLoadMoreView loadMoreView;
    /**
     * The 1-based page last requested; advanced before a load-more request and stepped back if
     * that request fails.
     */
    int page = 1;
    LinearLayoutManager layoutManager;
    /**
     * True replaces the list with the next result and false appends; it starts true so the first
     * load replaces.
     */
    boolean refreshing = true;

    public static NewHouseDetailReviewProjdealFragment newInstance(int newCode) {
        NewHouseDetailReviewProjdealFragment newHouseDetailReviewProjdealFragment = new NewHouseDetailReviewProjdealFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newCode", newCode);
        newHouseDetailReviewProjdealFragment.setArguments(bundle);
        return newHouseDetailReviewProjdealFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments returns null, and
        // a missing key reads as 0.
        newCode = getArguments().getInt("newCode");
    }

    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_activity_fragment;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.my_refresh_layout);
        dataList = new ArrayList<ReviewProjdealBean.DataBean>();
        initRecyclerView();
    }

    public void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreView = new CommenLoadMoreView(getActivity());
        loadMoreView.setFlag(1);
        loadMoreView.setNoDataStr("以上是全部点评");
        loadMoreView.setLineState(View.GONE);
        loadMoreView.setLayoutBackgroundColor(Color.parseColor("#f5f5f5"));
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        // Item width is the screen width less 20 dp.
        adapter = new NewHouseDetailReviewProjdealAdapter(dataList, ScreenUtils.getScreenWidth(getActivity())
                - SizeUtils.dp2px(20));
        adapter.setCallBack(this);
        // The empty state goes to the adapter; this fragment toggles no empty view itself.
        EmptyDataView emptyDataView = new EmptyDataView(getActivity());
        adapter.setEmptyView(emptyDataView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void addListener() {
        // Requests page 1, then marks load-more as open so scrolling can trigger it before the
        // first response.
        loadReviews(page);
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 in replace mode and reopens load-more if a previous result closed it;
        // page is read when the delayed runnable runs.
        page = 1;
        refreshing = true;
        recyclerView.loadMoreFinish(false, true);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReviews(page);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // Example: with page 3 loaded this requests 4; a failure or no network puts page back to
        // 3.
        page = page + 1;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReviews(page);
            }
        }, 500);
    }

    /**
     * Without network a toast shows and no request is made.
     */
    public void loadReviews(int currentPage) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getProjdealReviewList(newCode, pageSize, currentPage)
                    .compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleReviews((ReviewProjdealBean) o);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            // Stops the refresh indicator in either mode; only a load-more has a
                            // page step to undo.
                            refreshLayout.finishRefresh();
                            if (!refreshing) {
                                page = page - 1;
                                recyclerView.loadMoreFinish(false, true);
                            }
                        }
                    });
        } else {
            ToastUtil.show(getActivity(), "请检查网络", 100);
            refreshLayout.finishRefresh();
            if (!refreshing) {
                page = page - 1;
                recyclerView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * A null or empty data list leaves the current items unchanged, in both replace and append
     * mode.
     */
    protected void handleReviews(ReviewProjdealBean reviewProjdealBean) throws Exception {
        refreshLayout.finishRefresh();
        if (refreshing) {
            if (reviewProjdealBean != null && reviewProjdealBean.getData() != null && reviewProjdealBean.getData().size() > 0) {
                adapter.clearData();
                adapter.addData(reviewProjdealBean.getData());
            }
        } else {
            if (reviewProjdealBean != null && reviewProjdealBean.getData() != null && reviewProjdealBean.getData().size() > 0) {
                adapter.addData(reviewProjdealBean.getData());
            }
        }
        // Example: with a total of 10, the first page brings 10 items, 10 is not less than 10, so
        // load-more closes and the footer shows its end-of-list text.
        if (adapter.getData().size() < reviewProjdealBean.getTotalNum()) {
            recyclerView.loadMoreFinish(false, true);
        } else {
            recyclerView.loadMoreFinish(false, false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCallPhone(String number) {
        // The adapter's phone request goes straight to the dialer.
        dialPhone(number);
    }

    @Override
    public void onPositionSelected(int position) {
        layoutManager.scrollToPosition(position);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; a null
     * or empty number starts nothing.
     */
    public void dialPhone(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

}
