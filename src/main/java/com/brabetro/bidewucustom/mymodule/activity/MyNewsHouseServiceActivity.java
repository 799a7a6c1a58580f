/*
 * Shows the user's current service order, found by the user id held by UserInfoManager: its city,
 * its customer service id and a four-column grid of process steps. initView registers with
 * EventBus and binds the adapter to a shared list, and setData refills that list from the network
 * response. A tap on the header row or on any grid cell opens the detail screen with the stored
 * serviceId and city. When there is no order, the request fails or the server returns an error
 * code, the purchase process screen opens and this one closes; an OtcMessageEvent carrying "5001"
 * reloads the data.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.NewsHouseServiceAdapter;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceInfoBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的服务单
 */
public class MyNewsHouseServiceActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, MyActionBar.IOnBarClickListener {
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.my_color_white).fitsSystemWindows(true).init();
    }

    MyActionBar bar;
    TextView tvCity;
    TextView tvId;   //服务ID
    RecyclerView rv;
    /**
     * Shared with the adapter, so setData changes it in place and notifies; replacing the object
     * would leave the adapter showing the old list.
     */
    List<NewsHouseServiceInfoBean> list;
    /**
     * Stays 0 until a response with a positive id arrives; toDetail treats 0 as "nothing to open".
     */
    int serviceId = 0;
    NewsHouseServiceAdapter adapter;//数据适配器
    /**
     * Kept only to pass on to the detail screen along with serviceId.
     */
    String city = "";

    @Override
    public int getLayout() {
        return R.layout.my_activity_my_news_house_service;
    }

    @Override
    public void initView() {
        // EventBus refuses a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bar = (MyActionBar) findViewById(R.id.my_bar);
        tvCity = (TextView) findViewById(R.id.my_news_house_service_city_tv);
        tvId = (TextView) findViewById(R.id.my_news_house_service_id_tv);
        bar.setTitile("我的服务单");
        list = new ArrayList<>();
        adapter = new NewsHouseServiceAdapter(list);
        rv = (RecyclerView) findViewById(R.id.rv);
        // Four cells per row, so process items at positions 4 to 7 make up the second row of the
        // grid.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
    }

    @Override
    public void setData() {
        String userId = UserInfoManager.getInstance().getUserId();//用户id
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getNewsHouseService(userId)
                .compose(this.setThread())
                .subscribe(new BaseObserver<NewsHouseServiceBean>() {
                    @Override
                    protected void onSuccess(NewsHouseServiceBean newsHouseServiceBean) throws Exception {
                        // A missing body, missing data or an id of zero or less all count as
                        // having no order.
                        if (newsHouseServiceBean == null || newsHouseServiceBean.getData() == null || newsHouseServiceBean.getData().getId() <= 0) {
                            //如果没有服务单，跳转到报备流程界面
                            toDefault();
                            return;
                        }
                        // Cleared before refilling so that a reload triggered by onEvent replaces
                        // the rows instead of appending duplicates.
                        list.clear();
                        List<NewsHouseServiceInfoBean> process = newsHouseServiceBean.getData().getProcess();
                        int size = process.size();
                        // 第 5 到第 8 项倒序显示
                        for (int i = 0; i < size; i++) {
                            // Indices 0–3 and 8 onward are copied across unchanged, while indices
                            // 4–7 take the 5th to 8th items in reverse. With size 8, i=4 gets
                            // index 7, i=5 gets 6, i=6 gets 5 and i=7 gets 4. With size 6 only i=4
                            // and i=5 run, giving index 5 and then index 4, so the second grid row
                            // reads backwards.
                            switch (i) {
                                case 4: {
                                    if (size > 4) {
                                        list.add(process.get(Math.min(size, 8) - 1));
                                    }
                                }
                                break;
                                case 5: {
                                    if (size > 5) {
                                        list.add(process.get(Math.min(size, 8) - 2));
                                    }
                                }
                                break;
                                case 6: {
                                    if (size > 5) {
                                        list.add(process.get(Math.min(size, 8) - 3));
                                    }
                                }
                                break;
                                case 7: {
                                    if (size > 4) {
                                        list.add(process.get(Math.min(size, 8) - 4));
                                    }
                                }
                                break;
                                default: {
                                    list.add(process.get(i));
                                }
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Set only after a successful load, which is what lets taps start reaching
                        // the detail screen.
                        serviceId = newsHouseServiceBean.getData().getId();
                        tvCity.setText(newsHouseServiceBean.getData().getCityName());
                        city = newsHouseServiceBean.getData().getCityName();
                        tvId.setText("服务ID：" + newsHouseServiceBean.getData().getCstId());
                    }

                    @Override
                    protected void onFailure(ApiException ex) throws Exception {
                        toDefault();
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        // Runs the base observer's code-error handling first, then leaves the
                        // screen the same way a failure does.
                        super.onCodeError(codeErrorBean);
                        toDefault();
                    }
                });
    }

    @Override
    public void addListener() {
        // The whole header row acts as a link to the detail screen.
        findViewById(R.id.my_news_house_service_ll).setOnClickListener(this);
        bar.setOnBarClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_news_house_service_ll) {
            toDetail();
        }
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every cell opens the same detail screen; the tapped position is not used.
        toDetail();
    }

    /**
     * 跳转到明细页
     */
    void toDetail() {
        // Taps made before the order has loaded, or when there is no order, do nothing.
        if (serviceId == 0) {
            return;
        }
        UIManager.startMyNewsHouseServiceDetailActivity(this, serviceId, city);
    }

    /**
     * 如果没有服务单，跳转到报备流程界面
     */
    void toDefault() {
        UIManager.startPurchaseProcessActivity(MyNewsHouseServiceActivity.this);
        // Closing this screen means pressing back from the purchase process screen does not return
        // to an empty order screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so destroying the activity without an active registration does not call
        // unregister on it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {
        // Any other message is ignored; "5001" refetches the order and rebuilds the grid.
        if (event.getMessage().equals("5001")) {
            setData();
        }
    }

}
