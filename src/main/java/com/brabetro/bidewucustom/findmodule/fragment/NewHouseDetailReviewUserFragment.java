/*
 * Shows a paged list of user reviews for one new-house code passed in as a fragment argument.
 * Pull-to-refresh resets to page 1, and reaching the list end asks for the next page. Both wait
 * 500 ms, then call loadReviews, which fetches on an IO thread and handles the result on the main
 * thread. The shared page and isRefresh fields decide which page is asked for and whether results
 * replace or extend the list. The floating add button opens the add-review flow when logged in,
 * else the login screen.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailReviewUserAdapter;
import com.brabetro.bidewucustom.findmodule.bean.UserReviewBean;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class NewHouseDetailReviewUserFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, NewHouseDetailReviewUserAdapter.CallBack, SwipeMenuRecyclerView.LoadMoreListener {
    /**
     * Number of reviews asked for per request. It is sent with the page number, so page n covers
     * items (n-1)*10+1 to n*10.
     */
    private static final int PAGE_SIZE = 10 ;

    SwipeMenuRecyclerView recyclerView;
    ArrayList<UserReviewBean.DataBean> reviewList;
    NewHouseDetailReviewUserAdapter adapter;
    SmartRefreshLayout refreshLayout;
    Integer newHouseCode;
    CommenLoadMoreView loadMoreView;
    ImageView addReviewButton;
    LinearLayoutManager layoutManager;
    /**
     * One-based page counter. It is bumped before a load-more request and stepped back if that
     * request fails, so a retry asks for the same page again.
     */
    int page = 1;
    /**
     * Set by onRefresh or onLoadMore before the delayed request and read when the response
     * arrives, to choose between replacing and appending.
     */
    boolean isRefresh = true;

    /**
     * Puts the code under the "newCode" key that onCreate reads back, so the fragment should be
     * built through this factory.
     */
    public static NewHouseDetailReviewUserFragment newInstance(int newCode) {
        NewHouseDetailReviewUserFragment fragment = new NewHouseDetailReviewUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newCode",newCode);
        fragment.setArguments(bundle);
        return fragment ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newHouseCode = getArguments().getInt("newCode");
    }

    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_activity_fragment ;
    }

    @Override
    public void initView(View view) {
        addReviewButton = view.findViewById(R.id.add_user_review_iv);
        addReviewButton.setVisibility(View.VISIBLE) ;
        recyclerView = view.findViewById(R.id.recyclerview) ;
        refreshLayout = view.findViewById(R.id.my_refresh_layout);
        reviewList = new ArrayList<>() ;
        setupRecyclerView() ;
    }
    /**
     * The same CommenLoadMoreView is both a footer and the load-more view, so its text shows the
     * paging state. The adapter is built on reviewList, which starts empty, so the empty view
     * shows until data arrives.
     */
    public void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadMoreView = new CommenLoadMoreView(getActivity()) ;
        loadMoreView.setFlag(1);
        loadMoreView.setNoDataStr("以上是全部点评");
        loadMoreView.setLayoutBackgroundColor(Color.parseColor("#f5f5f5"));
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        adapter  = new NewHouseDetailReviewUserAdapter(reviewList, ScreenUtils.getScreenWidth(getActivity()));
        adapter.setCallBack(this);
        adapter.setEmptyView(new EmptyDataView(getActivity()));
        recyclerView.setAdapter(adapter) ;
    }

    @Override
    public void addListener() {
        // First load of page 1. The loadMoreFinish call marks the list as not empty with more to
        // load, so scrolling to the end can fire onLoadMore.
        loadReviews(page);
        recyclerView.loadMoreFinish(false,true);
    }

    @Override
    public void setData() {
        addReviewButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the page and re-enabling load more before the delay lets paging start again
        // after an earlier response turned it off.
        page = 1;
        isRefresh = true ;
        recyclerView.loadMoreFinish(false,true);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReviews(page);
            }
        },500);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false ;
        // The page advances at once, but the Runnable reads the field when it runs, 500 ms later.
        page +=1 ;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReviews(page);
            }
        },500);
    }

    public void loadReviews(int page){
        if (NetUtils.isNetworkAvailable(getActivity())){
            RetrofitFactory.initRetrofit().getApiRequest().getUserReviewList(newHouseCode, PAGE_SIZE,page)
                    .compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object baseModel) throws Exception {
                            handleReviews((UserReviewBean) baseModel) ;
                        }

                        protected void handleReviews(UserReviewBean userReviewBean) throws Exception {
                            refreshLayout.finishRefresh();
                            // On refresh the list is cleared only when the response has items. An
                            // empty or missing page leaves the current items on screen.
                            if (isRefresh) {
                                if (userReviewBean != null && userReviewBean.getData() != null && userReviewBean.getData().size() > 0) {
                                    adapter.clearData();
                                    adapter.addData(userReviewBean.getData());
                                }
                            } else {
                                if (userReviewBean != null && userReviewBean.getData() != null && userReviewBean.getData().size() > 0) {
                                    adapter.addData(userReviewBean.getData());
                                }
                            }

                            // More pages remain while fewer items are loaded than the total
                            if (adapter.getData().size() < userReviewBean.getTotalNum()){
                                recyclerView.loadMoreFinish(false,true);
                            }else{
                                // Example: with a total of 23 and pages of 10, page 3 brings the
                                // count to 23, which is not below 23. Load more is then turned off
                                // and the footer shows its no-more text.
                                recyclerView.loadMoreFinish(false,false);
                            }
                            // The adapter's data is changed in place above, so the list is redrawn
                            // only here, once per response.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            // Server and parse errors share the offline path: stop the spinner
                            // and, for load more, roll the page back.
                            NewHouseDetailReviewUserFragment.this.handleLoadFailure();
                        }
                    });
        }else{
            ToastUtil.showToast(getActivity(),"请检查网络",100);
            handleLoadFailure();
        }
    }

    /**
     * A failed refresh only stops the spinner and keeps the old items. A failed load more steps
     * page back by one and re-enables load more, so the next scroll retries that page.
     */
    private void handleLoadFailure() {
        refreshLayout.finishRefresh();
        if (!isRefresh) {
            page -= 1;
            recyclerView.loadMoreFinish(false,true);
        }
    }

    @Override
    public void onCallPhone(String phoneNum) {
        dialPhone(phoneNum) ;
    }

    @Override
    public void onPositionSelected(int position) {
        // Called by the adapter with a row index, which the layout manager scrolls into view.
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but places no call. Null or empty
     * numbers are ignored.
     */
    public void dialPhone(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId() ;
        // A logged-in user goes to the add-review flow for this house code. Otherwise the
        // RouterService proxy opens the login screen, and the user must tap again after logging
        // in.
        if (id == R.id.add_user_review_iv) {
            if (UserInfoManager.getInstance().isLogin()){
                UIManager.startNewHouseReviewAddOrLogin(getContext(),newHouseCode);
            }else{
                Router router = new Router(getContext()) ;
                RouterService service = router.create(RouterService.class) ;
                service.openUserLogin();
            }
        }
    }
}
