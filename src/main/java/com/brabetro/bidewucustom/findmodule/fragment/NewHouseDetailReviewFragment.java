/*
 * Shows a paged list of reviews for one new-house listing, identified by the newCode argument,
 * with pull-to-refresh and load-more. currentPage and isRefreshing are shared by both triggers and
 * the response handler. A refresh resets to page 1 and replaces the list, while a load-more
 * advances the page and appends. The footer's has-more state comes from comparing the loaded count
 * with the server's total, and a failed or offline load-more steps the page back so the next
 * attempt asks for the same page. Adapter callbacks dial a number or scroll to an item.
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
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailReviewActivityAdapter;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseReviewResponseBean;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * 新房头条的详情中的点评
 */
public class NewHouseDetailReviewFragment extends BaseFragment implements
        OnRefreshListener, NewHouseDetailReviewActivityAdapter.CallBack, SwipeMenuRecyclerView.LoadMoreListener {

    private static final int PAGE_SIZE = 10;
    NewHouseDetailReviewActivityAdapter adapter;
    SmartRefreshLayout refreshLayout;
    SwipeMenuRecyclerView reviewList;
    ArrayList<NewHouseReviewResponseBean.NewHouseReviewDo> reviews;
    /**
     * 1-based number of the last page requested; moved back by one when a load-more fails or finds
     * no network.
     */
    int currentPage = 1;
    Integer newCode;
    /**
     * True while a load replaces the list (first load and refresh), false while it appends a
     * further page.
     */
    boolean isRefreshing = true;
    CommenLoadMoreView loadMoreView;
    LinearLayoutManager layoutManager;

    public static NewHouseDetailReviewFragment newInstance(int newCode) {
        NewHouseDetailReviewFragment fragment = new NewHouseDetailReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newCode", newCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, which newInstance ensures by writing the same "newCode"
        // key.
        newCode = getArguments().getInt("newCode");
    }

    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_activity_fragment;
    }

    @Override
    public void initView(View view) {
        reviewList = (SwipeMenuRecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.my_refresh_layout);
        reviews = new ArrayList<>();
        initList();
    }

    public void initList() {
        refreshLayout.setOnRefreshListener(this);
        reviewList.setLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        reviewList.setLayoutManager(layoutManager);
        loadMoreView = new CommenLoadMoreView(getActivity());
        loadMoreView.setFlag(1);
        loadMoreView.setLayoutBackgroundColor(Color.parseColor("#f5f5f5"));
        // Footer text shown once loadMoreFinish reports there is nothing more to load.
        loadMoreView.setNoDataStr("以上是全部点评");
        reviewList.addFooterView(loadMoreView);
        reviewList.setLoadMoreView(loadMoreView);
        // The adapter is created over the reviews list and given the screen width.
        adapter = new NewHouseDetailReviewActivityAdapter(reviews, ScreenUtils.getScreenWidth(getActivity()));

        adapter.setCallBack(this);
        adapter.setEmptyView(new EmptyDataView(getActivity()));
        reviewList.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        // The first load uses page 1 with isRefreshing true, so it fills the list;
        // loadMoreFinish(false, true) marks the list as non-empty with more to load, so scrolling
        // can call onLoadMore.
        loadReviews(currentPage);
        reviewList.loadMoreFinish(false, true);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh restarts from page 1 and re-enables load-more; the page is read when the
        // runnable runs 500 ms later.
        currentPage = 1;
        isRefreshing = true;
        reviewList.loadMoreFinish(false, true);
        reviewList.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadReviews(currentPage);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        // The page advances before the fetch; onFailure and the offline branch undo this step.
        currentPage = currentPage + 1;
        reviewList.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadReviews(currentPage);
            }
        }, 500);
    }

    /**
     * 获取点评数据
     */
    public void loadReviews(int page) {
        if (NetUtils.isNetworkConnected(getActivity())) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getNewHouseReviews(newCode, PAGE_SIZE, page).compose(ioToMainTransformer())
                    .subscribe(new BaseObserver<NewHouseReviewResponseBean>() {

                        @Override
                        protected void onSuccess(NewHouseReviewResponseBean response) throws Exception {
                            handleResponse(response);
                        }

                        protected void handleResponse(NewHouseReviewResponseBean reviewResponse)
                                throws Exception {
                            refreshLayout.finishRefresh();
                            // A refresh replaces the list only when the page has items, so an
                            // empty or null first page keeps what was shown; a load-more appends
                            // whatever items came back.
                            if (isRefreshing) {
                                if (reviewResponse != null && reviewResponse.getData() != null
                                        && reviewResponse.getData().size() > 0) {
                                    adapter.clearData();
                                    adapter.addData(reviewResponse.getData());
                                }
                            } else {
                                if (reviewResponse != null && reviewResponse.getData() != null
                                        && reviewResponse.getData().size() > 0) {
                                    adapter.addData(reviewResponse.getData());
                                }
                            }
                            // More pages remain while the loaded count is below totalNum: with 23
                            // in total, pages of 10 give 10 and 20 (more), then 23 (done). A null
                            // response or total ends load-more.
                            if (reviewResponse != null && reviewResponse.getTotalNum() != null
                                    && adapter.getData().size() < reviewResponse.getTotalNum().intValue())
                                reviewList.loadMoreFinish(false, true);
                            else {
                                // 所有点评都加载了之后
                                reviewList.loadMoreFinish(false, false);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            refreshLayout.finishRefresh();
                            // Only a load-more is rolled back: the page is decremented and
                            // has-more restored so scrolling retries that page; a failed refresh
                            // just stops the spinner.
                            if (!isRefreshing) {
                                currentPage = currentPage - 1;
                                reviewList.loadMoreFinish(false, true);
                            }
                        }
                    });
        } else {
            // Without a network connection no request is made; a toast is shown and the refresh
            // or load-more is ended as on a failure.
            ToastUtil.showToast(getActivity(), "请检查网络", 100);
            refreshLayout.finishRefresh();
            if (!isRefreshing) {
                currentPage = currentPage - 1;
                reviewList.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCallPhone(String number) {
        dialPhone(number);
    }



    @Override
    public void onItemClick(int position) {
        // Scrolls the list to the position reported by the adapter callback.
        layoutManager.scrollToPosition(position);
    }



    /**
     * 拨打电话代码
     */
    public void dialPhone(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // empty or null numbers are ignored.
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(phoneIntent);
        }
    }
}
