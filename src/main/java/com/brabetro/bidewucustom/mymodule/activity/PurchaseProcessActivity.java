/*
 * Shows the default purchase-process steps, fetched from a network request, in a vertical list
 * with a close button. initView creates one ArrayList and hands it to the adapter, so the adapter
 * always shows whatever that list holds. setData requests the steps through RetrofitFactory. On
 * success it appends them to the shared list and tells the adapter to redraw. A failed request is
 * ignored, and the list stays empty.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.PurchaseProcessActivityAdapter;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceDefaultBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceInfoBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;

import java.util.ArrayList;

public class PurchaseProcessActivity extends BaseActivity {
    /**
     * Owned by the activity and shared with the adapter. Rows are added to this list, never by
     * replacing it, so the adapter keeps seeing the same object.
     */
    ArrayList<NewsHouseServiceInfoBean> list;
    PurchaseProcessActivityAdapter adapter;
    ImageView close_pur;
    RecyclerView recyclerView;
    @Override
    public int getLayout() {
        return R.layout.my_purchase_process_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) // 状态栏深色字体，并加入半透明度
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)  // 状态栏与app内容区域分离

                .init();
    }

    @Override
    public void initView() {
        list=new ArrayList<>();
        close_pur=(ImageView) findViewById(R.id.close_pur);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is given the still-empty list, which is filled later by setData.
        adapter=new PurchaseProcessActivityAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData() {
        RetrofitFactory.initRetrofit().getApiRequest().getNewsHouseServiceDefault()
                .compose(setThread())
                .subscribe(new BaseObserver<NewsHouseServiceDefaultBean>() {

                    @Override
                    protected void onSuccess(NewsHouseServiceDefaultBean baseBean) throws Exception {
                        // Skips the update if the response or its data object is null. Each
                        // success appends, so the list grows with every call rather than being
                        // replaced.
                        if (baseBean!=null&&baseBean.getData()!=null) {
                            list.addAll(baseBean.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are swallowed: no message is shown and the list keeps its current
                    // rows.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {


                    }
                });
    }

    @Override
    public void addListener() {
        // The close icon just finishes the activity.
        close_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
