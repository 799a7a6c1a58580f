/*
 * Shows the signed-in user's own reports as a paged, pull-to-refresh list with load-more, plus a
 * header line and an empty-state panel that both show yesterday's report statistics. Paging state
 * lives in current_pageNum and current_pageSize. buildRequest copies them and the user phone into
 * one reused request object, and getServiceData sends that object, so every page change must call
 * buildRequest before fetching. Refresh resets to page 1 and load-more raises the page, and both
 * fetch after a 500 ms delay. The success handler clears rows only for page 1 and checks the total
 * count to decide whether more pages remain, while a failed later page steps the page number back.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.UserReportListActivityAdapter;
import com.brabetro.bidewucustom.mymodule.bean.mybean.ReportInfoListBean;
import com.brabetro.bidewucustom.mymodule.bean.report.ReportInfoListRequest;
import com.brabetro.bidewucustom.mymodule.bean.report.ReportStatisticsResponse;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 我的举报 列表 页面
 */

public class UserReportListActivity extends BaseActivity implements OnRefreshListener, MyActionBar.IOnBarRightClickListener,
        SwipeMenuRecyclerView.LoadMoreListener {

    SwipeMenuRecyclerView mRecyclerView;

    /**
     * One-based number of the page being requested; onRefresh resets it, onLoadMore raises it, and
     * a failed load of a later page lowers it again.
     */
    int current_pageNum = 1;
    int current_pageSize = 10;

    UserReportListActivityAdapter adapter;

    /**
     * Created once by buildRequest and then updated in place, so getServiceData sends whatever
     * page values it holds when the call is made.
     */
    ReportInfoListRequest reportInfoListRequest;
    SmartRefreshLayout mRefreshLayout;

    MyActionBar myActionBar;

    View headView;
    TextView content;

    /**
     * Single-line statistics text for the list header; stays empty until the statistics call
     * succeeds.
     */
    String marqueeView_title = "";

    TextView emptyView_text;
    LinearLayout emptyView;

    /**
     * Multi-line statistics text for the empty view; filled by the same statistics call.
     */
    String empty_str = "";

    @Override
    public int getLayout() {
        return R.layout.my_activity_user_report_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
        myActionBar = (MyActionBar) findViewById(R.id.bar_title);
        emptyView_text = (TextView) findViewById(R.id.emptyView_text);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        myActionBar.setTitile("我的举报");
        myActionBar.setOnBarRightClickListener(this);
        myActionBar.setRightRes(R.mipmap.my_of_zs_zydothint);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        // The header is inflated without a parent and attached to the list in initRecyclerView;
        // content is the TextView that receives the styled statistics line.
        headView = LayoutInflater.from(this).inflate(R.layout.my_report_list_headview, null);
        content = headView.findViewById(R.id.marqueenview);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.my_refresh_layout);
        // initRecyclerView uses headView and mRefreshLayout, so they must be looked up first;
        // buildRequest then prepares page 1 for the first fetch in setData.
        initRecyclerView();
        buildRequest();
    }

    public void buildRequest() {
        // Lazy creation keeps a single request instance for the life of the screen.
        if (reportInfoListRequest == null) {
            reportInfoListRequest = new ReportInfoListRequest();
        }
        reportInfoListRequest.setPageNum(current_pageNum);
        reportInfoListRequest.setPageSize(current_pageSize);
        // The phone is read on every build, so each request carries the currently stored user.
        reportInfoListRequest.setUserPhone(UserInfoManager.getInstance().getUserPhone());
    }


    /**
     * Connects refresh and load-more callbacks to this activity and builds the adapter with the
     * header, binding it to the list last.
     */
    public void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initLoadView();
        adapter = new UserReportListActivityAdapter();
        adapter.setHeaderView(headView);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    public void initLoadView() {
        // The same view is both the list footer and the load-more indicator that loadMoreFinish
        // updates.
        CommenLoadMoreView commenLoadMoreView = new CommenLoadMoreView(this);
        mRecyclerView.addFooterView(commenLoadMoreView);
        mRecyclerView.setLoadMoreView(commenLoadMoreView);
    }


    @Override
    public void setData() {
        // Without a network neither request runs; only a toast is shown and the list keeps its
        // current state.
        if (NetUtils.isNetworkAvailable(this)) {
            getServiceData();
            // The list call and the statistics call are independent and may finish in either
            // order.
            getReportDetilsService();
        } else {
            ToastUtil.showToast(UserReportListActivity.this, "请检查网络", 200);
        }
    }

    @Override
    public void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ReportInfoListBean.DataBean dataBean = (ReportInfoListBean.DataBean) baseQuickAdapter.getData().get(i);
                // Rows in any other status ignore taps.
                if (dataBean.getReportStatus() == 2 || dataBean.getReportStatus() == 3 || dataBean.getReportStatus() == 4) {
                    String imgUrl = "";
                    // Passes the first house image, or an empty string when the list is null or
                    // empty.
                    if (dataBean.getHouseImg() != null && dataBean.getHouseImg().size() > 0) {
                        imgUrl = dataBean.getHouseImg().get(0);
                    }
                    // The layout label joins room and hall counts, e.g. room 3 and hall 2 give
                    // "3室2厅".
                    UIManager.getInstance().startUserReportInfoActivity(UserReportListActivity.this, dataBean.getHouseId(), dataBean.getProjName(),
                            imgUrl, dataBean.getRoom() + "室" + dataBean.getHall() + "厅", dataBean.getCity(), dataBean.getReportStatus(), dataBean.getHouseType(), dataBean.getIsReal());
                }
            }
        });

        myActionBar.setOnBarClickListener(new MyActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The page is raised before the request is built, e.g. 2 becomes 3; onFailure lowers it
        // back if that page fails to load.
        current_pageNum++;
        buildRequest();
        // The fetch runs 500 ms after the trigger, and reads the request as it stands at that
        // moment.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getServiceData();
            }
        }, 500);
    }


    public void getServiceData() {
        RetrofitFactory.initRetrofit().getApiRequest().getReportInfoList(reportInfoListRequest).compose(this.setThread()).subscribe(new BaseObserver<ReportInfoListBean>() {
            @Override
            protected void onSuccess(ReportInfoListBean reportInfoListBean) throws Exception {
                // Page 1 replaces the current rows; any later page is appended to them.
                if (current_pageNum == 1) {
                    adapter.getData().clear();
                }
                mRefreshLayout.finishRefresh();
                // A missing or empty page shows the empty view instead of the refresh layout; a
                // non-empty one brings the list back.
                if (reportInfoListBean != null && reportInfoListBean.getData() != null && reportInfoListBean.getData().size() > 0) {
                    adapter.addData(reportInfoListBean.getData());
                    emptyView.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
                //  如果data数量小于总数据  就加载更多
                if (adapter.getData().size() < reportInfoListBean.getTotalNum()) {
                    // Example: 10 rows loaded of a total of 25 leaves load-more enabled; 25 of 25
                    // tells the list that no more pages remain.
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }
                // Full redraw covers both the clear on page 1 and the appended rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d("sdf", "onFailure: =============" + e.getMessage());
                // Ends the pull-to-refresh animation with a failed result.
                mRefreshLayout.finishRefresh(false);
                // Only later pages are rolled back: if page 3 fails, the number returns to 2,
                // load-more stays available, and the next attempt asks for page 3 again.
                if (current_pageNum > 1) {
                    current_pageNum--;
                    mRecyclerView.loadMoreFinish(false, true);
                }
                ToastUtil.showToast(UserReportListActivity.this, "加载失败", 200);
            }
        });
    }

    /**
     * Fetches yesterday's statistics and builds two texts from them: a multi-line one for the
     * empty view and a single-line one for the header, each with the delisted count and the payout
     * highlighted.
     */
    public void getReportDetilsService() {
        RetrofitFactory.initRetrofit().getApiRequest().getReportStatistics().compose(this.setThread()).subscribe(new BaseObserver<ReportStatisticsResponse>() {
            @Override
            protected void onSuccess(ReportStatisticsResponse reportStatisticsResponse) throws Exception {
                // Both strings must keep the literal markers "已下架", "套,共奖励" and "元", because the
                // span positions are found by searching for them.
                empty_str = "昨天共" + reportStatisticsResponse.getReportPeople() + "人举报" + reportStatisticsResponse.getReportCount() + "套房源\n经核实,已下架 " +
                        reportStatisticsResponse.getUnShelveCount() + " 套,共奖励 " + reportStatisticsResponse.getPayMoney() + " 元\n欢迎您和安家宝一起,打造全网真房源";
                setEmpetyTitle(empty_str);
                marqueeView_title = "昨天共" + reportStatisticsResponse.getReportPeople() + "人举报" + reportStatisticsResponse.getReportCount() + "套房源,经核实,已下架 " +
                        reportStatisticsResponse.getUnShelveCount() + " 套,共奖励 " + reportStatisticsResponse.getPayMoney() + " 元";

                SpannableString styledText = new SpannableString(marqueeView_title);
                //文字设置大小颜色
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.my_color_fe4d4d));
                ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.my_color_fe4d4d));
                // The true flag makes 18 a dip size rather than pixels.
                final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                final AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);

                int start_index = marqueeView_title.indexOf("已下架");
                int stop_index = marqueeView_title.indexOf("套,共奖励");
                // The span runs from just after the 3-character "已下架" up to the "套,共奖励" marker,
                // which takes in the spaces and the delisted count. For "...已下架 5 套,共奖励 100 元" it
                // colours " 5 ".
                styledText.setSpan(span, start_index + 3, stop_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(sizeSpan, start_index + 3, stop_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                int start_index2 = marqueeView_title.indexOf("套,共奖励");
                // The exclusive end at length minus one leaves out the final "元". For "...套,共奖励
                // 100 元", the start is just past the five-character marker, so the span covers "
                // 100 ".
                int stop_index2 = marqueeView_title.length() - 1;  //元
                styledText.setSpan(span2, start_index2 + 5, stop_index2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(sizeSpan2, start_index2 + 5, stop_index2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // The header shows the styled single-line text.
                content.setText(styledText);
            }

            // On failure both statistics texts keep their previous content, which is empty before
            // the first success.
            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Styles the empty-view text with the same markers as the header, but at 20 dip and in bold.
     * The second span ends at the first "元", which directly follows the payout amount, because in
     * this text a further line comes after it.
     */
    public void setEmpetyTitle(String str) {
        SpannableString styledText = new SpannableString(str);
        //文字设置大小颜色
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.my_color_fe4d4d));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.my_color_fe4d4d));
        final AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        final AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(20, true);
        int start_index = str.indexOf("已下架");
        int stop_index = str.indexOf("套,共奖励");
        int stop_index3 = str.indexOf("元");
        styledText.setSpan(span, start_index + 3, stop_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(sizeSpan, start_index + 3, stop_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), start_index + 3, stop_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int start_index2 = str.indexOf("套,共奖励");
        styledText.setSpan(span2, start_index2 + 5, stop_index3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(sizeSpan2, start_index2 + 5, stop_index3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), start_index2 + 5, stop_index3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        emptyView_text.setText(styledText);
    }

    @Override
    public void onClicRight() {
        // The right bar icon opens the report explanation screen.
        UIManager.getInstance().startUserReportExplainActivity(UserReportListActivity.this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so the success handler clears the old rows before
        // adding new ones.
        current_pageNum = 1;
        buildRequest();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getServiceData();
            }
        }, 500);
    }
}
