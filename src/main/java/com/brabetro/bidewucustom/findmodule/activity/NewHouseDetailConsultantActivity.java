/*
 * Shows a paged list of consultants loaded from the API, with pull-to-refresh, load-more on
 * scroll, and dialling a consultant's number from a row. Refresh and load-more first set pageNum
 * and isPullRefresh, then call loadConsultantList after a short delay. That method either replaces
 * the adapter's rows (refresh) or appends to them (load-more). On failure or with no network it
 * undoes the page step. A call request keeps its number in PhoneNum, so it can still be dialled
 * when the CALL_PHONE permission result comes back later.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetailConsultantActivityAdapter;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseConsultantBean;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class NewHouseDetailConsultantActivity extends BaseActivity implements OnRefreshListener, NewHouseDetailConsultantActivityAdapter.PhoneCallBack, SwipeMenuRecyclerView.LoadMoreListener {

    /**
     * Items asked for per request; with a total of 25, pages 1, 2 and 3 bring the list to 10, 20
     * and 25 rows, and the third page ends load-more.
     */
    private static final int pageSize = 10;
    ImageView close_house_consultant;
    SwipeMenuRecyclerView recyclerview;
    SmartRefreshLayout mRefreshLayout;
    NewHouseDetailConsultantActivityAdapter adapter;
    /**
     * One-based page counter. onLoadMore raises it before the request, and a failed or offline
     * load-more lowers it again.
     */
    int pageNum = 1;
    /**
     * Chooses replace (true) or append (false) in onSuccess, and whether a failure rolls back
     * pageNum. It starts true, so the first load from setData replaces the rows.
     */
    boolean isPullRefresh = true;
    /**
     * Keeps the number between the permission request in callPhone and its answer in
     * onRequestPermissionsResult.
     */
    String PhoneNum = "";
    ArrayList<NewHouseConsultantBean.NewHouseHeaderConsultantDo> data ;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_consultant_activity;
    }

    @Override
    public void initView() {
        // The list is created before initRecylerView builds the adapter from it.
        data = new ArrayList<>();
        recyclerview = (SwipeMenuRecyclerView) findViewById(R.id.recyclerview);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.my_refresh_layout);
        close_house_consultant = (ImageView) findViewById(R.id.close_house_consultant);
        initRecylerView();
    }

    public void initRecylerView() {
        mRefreshLayout.setOnRefreshListener(this);
        recyclerview.setLoadMoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        CommenLoadMoreView loadMoreView = new CommenLoadMoreView(this);
        loadMoreView.setLineState(View.GONE);
        loadMoreView.setFlag(1);
        loadMoreView.setNoDataStr("以上是全部咨询师");
        recyclerview.addFooterView(loadMoreView);
        // The same view serves as the list footer and as the load-more indicator.
        recyclerview.setLoadMoreView(loadMoreView);
        adapter = new NewHouseDetailConsultantActivityAdapter(data);
        adapter.setPhoneCallBack(this);
        adapter.setEmptyView(new EmptyDataView(this));
        recyclerview.setAdapter(adapter);
    }


    @Override
    public void setData() {
        loadConsultantList(pageNum);
    }

    @Override
    public void addListener() {
        close_house_consultant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        isPullRefresh = true;
        // Puts the footer back into its "more to load" state, so a list that had reached its end
        // can load further pages after a refresh.
        recyclerview.loadMoreFinish(false, true);
        // After the 500 ms delay the runnable reads the field pageNum, which was reset to 1 just
        // above.
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadConsultantList(pageNum);
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        isPullRefresh = false;
        // Raised before the request goes out; if the request fails, onFailure lowers it again.
        pageNum++;
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadConsultantList(pageNum);
            }
        }, 500);
    }

    /**
     * The parameter hides the field, so the rollback code writes the field through the outer
     * instance or this.
     */
    public void loadConsultantList(final int pageNum) {
        if (NetUtils.isConnected(this)) {
            RetrofitFactory.initRetrofit().getApiRequest().getConsultantList(pageSize, pageNum).compose(setThread())
                    .subscribe(new BaseObserver<NewHouseConsultantBean>() {
                        @Override
                        protected void onSuccess(NewHouseConsultantBean bean) throws Exception {
                            // Ends the refresh animation for both modes; for a load-more it has no
                            // visible effect.
                            mRefreshLayout.finishRefresh();
                            if (isPullRefresh) {
                                // An empty or null page during refresh leaves the current rows in
                                // place rather than clearing them.
                                if(bean!=null&&bean.getData()!=null&&bean.getData().size()>0) {
                                    adapter.getData().clear();
                                    adapter.getData().addAll(bean.getData());
                                }
                            } else {
                                if(bean!=null&&bean.getData()!=null&&bean.getData().size()>0) {
                                    adapter.getData().addAll(bean.getData());
                                }
                            }

                            // more pages remain while fewer items are loaded than the total
                            if (adapter.getData().size() < bean.getTotalNum()) {
                                // Example with a total of 25: after pages 1 and 2 the list holds
                                // 20 rows, 20 < 25, so load-more stays enabled. After page 3 it
                                // holds 25, so the other branch marks the end.
                                recyclerview.loadMoreFinish(false, true);
                            } else {
                                recyclerview.loadMoreFinish(false, false);
                            }
                            // Redraws the whole list, because a refresh may have replaced every
                            // row.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            mRefreshLayout.finishRefresh();
                            // A failed refresh keeps its rows and pageNum. A failed load-more
                            // steps back, e.g. from 3 to 2, so the next scroll asks for page 3
                            // again.
                            if (!isPullRefresh) {
                                NewHouseDetailConsultantActivity.this.pageNum--;
                                recyclerview.loadMoreFinish(false, true);
                            }
                        }
                    });


        } else {
            // Offline, no request is sent and the list stays as it is; the refresh or load-more is
            // ended as on a failure.
            ToastUtil.showToast(this, "请检查网络", 100);
            mRefreshLayout.finishRefresh();
            if (!isPullRefresh) {
                this.pageNum--;
                recyclerview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    public void callPhone(String phone) {
        PhoneNum = phone;

        // A true result means the permission is already held and dialling starts now. A false
        // result means a request was sent, and dialling waits for onRequestPermissionsResult with
        // code 100.
        if (requestCallPhonePermission(100)) {
            phoneCall(phone);
        }
    }

    private boolean requestCallPhonePermission(int flag) {
        boolean isEnabled = true;
        // Before API 23, permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                //权限还没有授予

                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, flag);
                isEnabled = false;
            }
        }
        return isEnabled;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code passed from callPhone. The number comes from PhoneNum because
        // the permission result does not carry it.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneCall(PhoneNum);
            } else {
                ToastUtil.showToast(this, "授权失败", 500);
            }
        }
    }

    public void phoneCall(String phoneNum) {
        // An empty number does nothing.
        if (!TextUtils.isEmpty(phoneNum)) {
            // ACTION_DIAL opens the dialler with the number filled in; the user still places the
            // call, and this intent needs no CALL_PHONE permission itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
