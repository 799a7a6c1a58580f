/*
 * Shows a plot's review text as a list of titled sections under a header card. initView reads the
 * plot id, scroll position and header values from the intent, binds the header at once, and
 * attaches an adapter that holds the shared list. setData requests the review by plot id. On
 * success initUI appends one section per non-empty field, refreshes the adapter and scrolls to the
 * requested row. The close icon finishes the activity.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailReviewInfoAdapter;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewListBean;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.view.detail.PlotDetailReviewHeaderView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlotDetailReViewInfoActivity extends BaseActivity implements View.OnClickListener {

    SwipeMenuRecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Shared with the adapter by reference, so rows added in initUI appear after
     * notifyDataSetChanged without creating a new adapter.
     */
    List<PlotReviewListBean> list;
    PlotDetailReviewInfoAdapter adapter;

    /**
     * Row to scroll to once review data arrives, 0 when the extra is absent.
     */
    int position;
    String plotId;//楼盘id
    String imageUrl;
    String price;//    均价
    String plotName;
    String rentNum;//    在售租房
    String sellNum;// 在售二手房

    RequestFactory mRequestFactory;
    PlotDetailReviewHeaderView headerView;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.find_activity_plot_detail_info_review;
    }

    @Override
    public void initView() {

        if (getIntent() != null) {
            plotId = getIntent().getStringExtra("plotId");

        }
        position = getIntent().getIntExtra("position", 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        plotName = getIntent().getStringExtra("plotName");
        price = getIntent().getStringExtra("price");
        sellNum = getIntent().getStringExtra("sellNum");
        rentNum = getIntent().getStringExtra("rentNum");

        // The header is bound from intent extras before any request, so its content does not
        // depend on the review response.
        headerView = new PlotDetailReviewHeaderView(PlotDetailReViewInfoActivity.this);
        headerView.bindData(imageUrl, plotName, price, sellNum, rentNum);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.find_activity_plot_detail_rv);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        list = new ArrayList<>();
        adapter = new PlotDetailReviewInfoAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.addHeaderView(headerView);

        mRequestFactory = new RequestFactory(this);
    }

    @Override
    public void setData() {
        // A failure is only logged, and the section list stays empty.
        mRequestFactory.fetchPlotReviewInfo(plotId, new BaseObserver<PlotReviewInfoBean>() {
            @Override
            protected void onSuccess(PlotReviewInfoBean data) throws Exception {
                initUI(data);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d("111", e.toString());
            }
        });
    }

    /**
     * Sections are appended in a fixed order, and fields that TextUtils.isEmpty reports as null or
     * empty are skipped. For example, if only summarize and demerits are set, the list gets two
     * rows, 综述 then 缺点. Rows are appended without clearing, so each call adds to what is already
     * there.
     */
    void initUI(PlotReviewInfoBean data) {
        if (data != null && data.getData() != null) {

            if (!TextUtils.isEmpty(data.getData().getSummarize())) {

                list.add(new PlotReviewListBean("综述", data.getData().getSummarize()));

            }
            if (!TextUtils.isEmpty(data.getData().getMerits())) {
                list.add(new PlotReviewListBean("优点", data.getData().getMerits()));
            }
            if (!TextUtils.isEmpty(data.getData().getDemerits())) {
                list.add(new PlotReviewListBean("缺点", data.getData().getDemerits()));
            }
            if (!TextUtils.isEmpty(data.getData().getCrowd())) {
                list.add(new PlotReviewListBean("人群", data.getData().getCrowd()));
            }
            if (!TextUtils.isEmpty(data.getData().getParking())) {
                list.add(new PlotReviewListBean("车位", data.getData().getParking()));
            }
            if (!TextUtils.isEmpty(data.getData().getProperty())) {
                list.add(new PlotReviewListBean("物业", data.getData().getProperty()));
            }
            if (!TextUtils.isEmpty(data.getData().getTraffic())) {
                list.add(new PlotReviewListBean("交通", data.getData().getTraffic()));
            }
            if (!TextUtils.isEmpty(data.getData().getCoordinate())) {
                list.add(new PlotReviewListBean("配套", data.getData().getCoordinate()));
            }

        }
        // Runs even when data or its body is null, so the refresh and scroll happen over whatever
        // rows exist.
        adapter.notifyDataSetChanged();
        // Scrolling comes after the refresh so the target row exists, and offset 0 aligns that row
        // with the top edge.
        layoutManager.scrollToPositionWithOffset(position,0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void addListener() {
        findViewById(R.id.find_rent_detail_close_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_rent_detail_close_icon) {
            finish();
        }
    }
}
