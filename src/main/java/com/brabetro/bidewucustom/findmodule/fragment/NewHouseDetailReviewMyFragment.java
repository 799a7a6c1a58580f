/*
 * Shows the signed-in user's own reviews in a paged list with pull-to-refresh, load-more and
 * swipe-to-delete. The first load starts in addListener. A refresh resets the page to 1 and
 * replaces the list, and a load-more moves to the next page and appends to it. Both go through
 * loadReviews after a 500 ms delay, and handleReviews then uses the server's total count to decide
 * whether more pages remain. The fields page and refreshing are set before each request and read
 * again in its callbacks, and a failed load-more steps page back. A confirmed delete removes the
 * row and reloads from page 1.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baronzhang.android.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailReviewMyAdapter;
import com.brabetro.bidewucustom.findmodule.bean.AddReviewResultBean;
import com.brabetro.bidewucustom.findmodule.bean.UserReviewBean;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * The fragment is its own click, refresh, adapter-callback and load-more listener, so every
 * registration below passes this.
 */
public class NewHouseDetailReviewMyFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, NewHouseDetailReviewMyAdapter.CallBack, SwipeMenuRecyclerView.LoadMoreListener {

    /**
     * The page size sent with each request; whether more pages exist is decided from the server's
     * total, not from this size.
     */
    private static final int pageSize = 10;
    SwipeMenuRecyclerView recyclerView;
    ArrayList<UserReviewBean.DataBean> dataList;
    NewHouseDetailReviewMyAdapter adapter;
    SmartRefreshLayout refreshLayout;
    CommenLoadMoreView loadMoreView;
    ImageView addReviewImage;
    View emptyView;

    /**
     * The 1-based page last requested; it is advanced before a load-more request and stepped back
     * if that request fails, so a retry asks for the same page.
     */
    int page = 1;
    LinearLayoutManager layoutManager;
    /**
     * True means the next result replaces the list and false means it is appended; it starts true
     * so the first load replaces.
     */
    boolean refreshing = true;

    /**
     * The bundle is empty and this fragment reads no arguments from it.
     */
    public static NewHouseDetailReviewMyFragment newInstance() {
        NewHouseDetailReviewMyFragment newHouseDetailReviewMyFragment = new NewHouseDetailReviewMyFragment();
        Bundle bundle = new Bundle();
        newHouseDetailReviewMyFragment.setArguments(bundle);
        return newHouseDetailReviewMyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_activity_fragment;
    }

    @Override
    public void initView(View view) {
        addReviewImage = view.findViewById(R.id.add_user_review_iv);
        addReviewImage.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.my_refresh_layout);
        emptyView = view.findViewById(R.id.ll_empty);
        view.findViewById(R.id.tv_to_review).setOnClickListener(this);
        // Created before initRecyclerView because the adapter is constructed with this list.
        dataList = new ArrayList<UserReviewBean.DataBean>();
        initRecyclerView();
    }

    /**
     * Needs refreshLayout and recyclerView to be found first; the footer is both added and set as
     * the load-more view, so loadMoreFinish calls drive what it shows.
     */
    public void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreView = new CommenLoadMoreView(getActivity());
        loadMoreView.setFlag(1);
        loadMoreView.setNoDataStr("没有更多数据");
        loadMoreView.setLayoutBackgroundColor(Color.parseColor("#f5f5f5"));
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new NewHouseDetailReviewMyAdapter(dataList, ScreenUtils.getScreenWidth(getActivity()));
        adapter.setCallBack(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public void addListener() {
        // Requests page 1, then marks the list as not empty with more to load, so scrolling can
        // trigger a load-more before the first response arrives.
        loadReviews(page);
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void setData() {
        addReviewImage.setOnClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting page and refreshing makes the result replace the list, and loadMoreFinish
        // reopens load-more if an earlier result closed it.
        page = 1;
        refreshing = true;
        recyclerView.loadMoreFinish(false, true);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is read when the runnable runs, after the 500 ms delay, not when it is
                // posted.
                loadReviews(page);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 loaded this requests 3; if it fails, page goes back to 2.
        refreshing = false;
        page = page + 1;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReviews(page);
            }
        }, 500);
    }

    /**
     * With no network a toast is shown and no request is made.
     */
    public void loadReviews(int currentPage) {
        if (NetUtils.isNetworkAvailable(getActivity())) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getUserReviewList(pageSize, currentPage)
                    .compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleReviews((UserReviewBean) o);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            // Stops the refresh indicator whatever the mode, since a failed
                            // request never reaches handleReviews.
                            refreshLayout.finishRefresh();
                            if (!refreshing) {
                                // Only a load-more advanced page, so only then is it undone, and
                                // load-more stays open for another try.
                                page = page - 1;
                                recyclerView.loadMoreFinish(false, true);
                            }
                            if (adapter.getItemCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }

                        }
                    });
        } else {
            ToastUtil.show(getActivity(), "请检查网络", 100);
            refreshLayout.finishRefresh();
            // Same rollback as a failed request, since onLoadMore already advanced page.
            if (!refreshing) {
                page = page - 1;
                recyclerView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * A null or empty result leaves the current items in place in both modes; only the load-more
     * state and the empty view are updated.
     */
    protected void handleReviews(UserReviewBean userReviewBean) throws Exception {
        refreshLayout.finishRefresh();
        if (refreshing) {
            if (userReviewBean != null && userReviewBean.getData() != null && userReviewBean.getData().size() > 0) {
                adapter.clearData();
                adapter.addData(userReviewBean.getData());
            }
        } else {
            if (userReviewBean != null && userReviewBean.getData() != null && userReviewBean.getData().size() > 0) {
                adapter.addData(userReviewBean.getData());
            }
        }
        // Example: with a total of 23, pages 1 and 2 give 20 items, 20 < 23, so load-more stays
        // on; page 3 brings 23 and it closes. A null result also closes it.
        if (userReviewBean != null && adapter.getData().size() < userReviewBean.getTotalNum()) {
            recyclerView.loadMoreFinish(false, true);
        } else {
            recyclerView.loadMoreFinish(false, false);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The adapter asks for an item to be scrolled into view.
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void onCallPhone(String number) {

    }

    @Override
    public void onClick(View v) {
        // Only the empty view's review link is handled; it routes to the new house list with a
        // source label.
        if (v.getId() == R.id.tv_to_review) {
            Router router = new Router(getContext());
            router.create(RouterService.class).openNewHouseListByResource("我的评价空界面");
        }
    }

    /**
     * Every row gets the same single delete item on its right-hand menu; the height comes from a
     * dimension resource and the width of -1 is passed as given.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
            int height = getResources().getDimensionPixelSize(R.dimen.find_dp75);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setHeight(height)
                    .setWidth(-1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu(); // 先关闭菜单
            if (NetUtils.isNetworkAvailable(getActivity())) {
                int position = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                // Skips positions beyond the adapter's count and any item that is not a review
                // bean.
                if (position < adapter.getItemCount()) {
                    Object data = adapter.getItem(position);
                    if (data instanceof UserReviewBean.DataBean) {
                        UserReviewBean.DataBean dataBean = (UserReviewBean.DataBean) data;
                        int reviewId = dataBean.getId();
                        deleteReview(reviewId, position);
                    }
                }
            } else {
                ToastUtil.show(getActivity(), "请检查网络", 1000);
            }

        }
    };

    /**
     * The network check is made by the caller. position is captured to remove the row after
     * success, and a failure only shows a toast and leaves the list unchanged.
     */
    void deleteReview(final int id, final int position) {
        RetrofitFactory.initRetrofit().getApiRequest()
                .deleteUserReview(id)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleDeleteResult((AddReviewResultBean) o, position);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.show(getActivity(), "删除失败", 0);
                    }
                });
    }

    /**
     * Success is judged by exact equality of the server message with the expected text; any other
     * message is only shown in the toast.
     */
    protected void handleDeleteResult(AddReviewResultBean addReviewResultBean, int position) throws Exception {
        if (addReviewResultBean != null) {
            if (TextUtils.equals(addReviewResultBean.getMessage(), "删除评论成功")) {
                // Checked against the current list size, because the list may have changed while
                // the delete request was running.
                if (position < dataList.size()) {
                    dataList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                // The server's later pages moved up by one: read the list again from page 1, so
                // the next page does not skip a review.
                page = 1;
                refreshing = true;
                loadReviews(page);
                // With the last review gone, the empty view shows as after an empty load.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            // The server's message is shown whether or not it matched.
            ToastUtil.show(getActivity(), addReviewResultBean.getMessage(), 0);
        }
    }

}
