/*
 * Shows the user's coupons in a list that is fetched from the server in pages of ten. setData asks
 * for page pageNum, appends each returned coupon to MyCouponsAdapter and moves pageNum on, and the
 * adapter's load-more callback calls setData again for the next page. An empty page ends loading,
 * while a failure or error code only finishes the pending load. The right bar icon opens the
 * coupon explanation screen and the left button closes this one.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.MyCouponsAdapter;
import com.brabetro.bidewucustom.mymodule.bean.MyCouponsBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

public class MyCouponsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, MyActionBar.IOnBarClickListener {
    RecyclerView rv;
    /**
     * The next page to request starts at 1 and is raised only after a non-empty page arrives, so a
     * failed request is retried with the same number.
     */
    int pageNum = 1;
    MyCouponsAdapter adapter;
    MyActionBar bar;
    ImmersionBar immersionBar;
    @Override
    public int getLayout() {
        return R.layout.my_activity_coupons;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView() {
        // Sends a tracking event labelled with the screen title as soon as the views are built.
        HttpDataTrack.getInstance().sendDataTrack("我的优惠券");
        rv = (RecyclerView)findViewById(R.id.rv);
        bar = (MyActionBar)findViewById(R.id.my_coupons_bar);
        bar.setTitile("我的优惠券");
        bar.setOnBarClickListener(this);
        bar.setOnBarRightClickListener(new MyActionBar.IOnBarRightClickListener() {
            @Override
            public void onClicRight() {
                UIManager.getInstance().startMyCouponsExplainActivity(MyCouponsActivity.this);
            }
        });
        bar.setRightRes(R.mipmap.my_zw_zq_zydothint);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponsAdapter();
        // The adapter shows this view whenever it holds no coupons.
        adapter.setEmptyView(new EmptyDataView(this,null));
        adapter.bindToRecyclerView(rv);
        // Keeps load-more from triggering while the loaded rows don't fill a page.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(this, rv);

    }

    @Override
    public void setData() {
        // Each request asks for the current pageNum with a fixed page size of 10.
        RetrofitFactory
                .initRetrofit()
                .getApiRequest()
                .getMyCoupons(pageNum, 10)
                .compose(this.setThread())
                .subscribe(new BaseObserver<MyCouponsBean>() {
                    @Override
                    protected void onSuccess(MyCouponsBean myCouponsBean) throws Exception {
                        // Example: the first call with pageNum 1 returns 10 coupons, which are
                        // appended one by one; pageNum then becomes 2 and the load is marked
                        // complete. A later empty or null reply calls loadMoreEnd, which stops
                        // further load-more calls.
                        if (myCouponsBean != null && myCouponsBean.getData() != null && myCouponsBean.getData().size() > 0) {
                            for (MyCouponsBean.DataBean b : myCouponsBean.getData()) {
                                adapter.addData(b);
                            }
                            pageNum++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // pageNum is left unchanged, so the next load-more asks for the same page
                        // again.
                        loadConplete();
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                        // The base observer's handling of the error code runs before the pending
                        // load is finished.
                        super.onCodeError(errorBean);
                        loadConplete();
                    }
                });
    }

    void loadConplete() {
        // Finishes only a load-more that is actually in progress, so a failure of the first
        // request leaves the adapter's state alone.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more reuses setData, which reads whatever pageNum the last successful page
        // left.
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the ImmersionBar created in initImmersionBar when the screen goes away.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClickLeft() {
        finish();
    }
}
