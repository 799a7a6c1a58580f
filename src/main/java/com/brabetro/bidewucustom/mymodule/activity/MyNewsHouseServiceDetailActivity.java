/*
 * Shows the full progress of one service order, named by an id in the launching intent, as a
 * vertical list of step entries between an inflated header and footer. initView reads the intent,
 * inflates both views and builds the adapter around the shared list and that id, then registers
 * with EventBus. setData and any OtcMessageEvent whose message is "5001" call loadDataDetail.
 * refreshUI turns the response into footer text and list rows. The adapter calls back through
 * callPhone, which asks for CALL_PHONE when needed and then opens the dialer with the number.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.MyNewsHouseServiceDetailActivityAdapter;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceInfoBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceProcessBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNewsHouseServiceDetailActivity extends BaseActivity implements MyNewsHouseServiceDetailActivityAdapter.CallPhone {
    RecyclerView recyclerView;
    MyNewsHouseServiceDetailActivityAdapter activityAdapter;
    /**
     * Holds the number most recently asked for, so the permission callback can dial it once access
     * is granted.
     */
    String PhoneNum = "";
    ImageView close;
    /**
     * Set in initIntent, then used both to build the adapter and as the request key in
     * loadDataDetail.
     */
    Integer sid;
    /**
     * Shared with the adapter; refreshUI clears and refills it in place before notifying.
     */
    ArrayList<NewsHouseServiceInfoBean> list;
    TextView location;
    LinearLayout head_text_lc;
    TextView zxs;
    TextView closeTime;
    TextView createTime;//创建时间
    TextView fwid;//服务ID
    View footView;
    View headView;
    String cityName;

    @Override
    public int getLayout() {
        return R.layout.my_news_house_service_detail_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.my_color_white).fitsSystemWindows(true).init();
    }


    @Override
    public void initView() {
        // Must run before initRecyView, because the adapter receives sid when it is constructed.
        initIntent();
        list = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        close = findViewById(R.id.close);
        // Both views are inflated with no parent; they are attached as the adapter's header and
        // footer in initRecyView, so they have to exist before that call.
        headView = LayoutInflater.from(this).inflate(R.layout.my_news_house_service_detail_head_view, null);
        footView = LayoutInflater.from(this).inflate(R.layout.my_new_house_service_foot_view, null);
        head_text_lc = headView.findViewById(R.id.look_lc);
        location = footView.findViewById(R.id.location);
        createTime = footView.findViewById(R.id.createTime);
        closeTime = footView.findViewById(R.id.closeTime);
        zxs = footView.findViewById(R.id.zxs);
        fwid = footView.findViewById(R.id.fwid);
        initRecyView();
        // Registered with no check; onDestroy unregisters only if registered.
        EventBus.getDefault().register(this);
    }

    public void initIntent() {
        if (getIntent() != null) {
            // the H5 route (RouterService.openNewHouseService) hands the id on as text
            String sidText = getIntent().getStringExtra("id");
            // A text extra such as "12" becomes 12, and a non-numeric text throws
            // NumberFormatException. With no text extra the int extra is used, and 0 when that is
            // absent too.
            sid = sidText != null ? Integer.parseInt(sidText) : getIntent().getIntExtra("id", 0);
            cityName = getIntent().getStringExtra("city");
        }
    }

    public void initRecyView() {
        // The adapter receives the id here, so a later change to sid would not reach it.
        activityAdapter = new MyNewsHouseServiceDetailActivityAdapter(list, sid);
        activityAdapter.setCallPhone(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(activityAdapter);
        activityAdapter.addHeaderView(headView);
        activityAdapter.addFooterView(footView);
    }

    @Override
    public void setData() {
        loadDataDetail();
    }

    @Override
    public void addListener() {
        head_text_lc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase process screen on top, leaving this screen open underneath.
                UIManager.getInstance().startPurchaseProcessActivity(MyNewsHouseServiceDetailActivity.this);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadDataDetail() {
        RetrofitFactory.initRetrofit().getApiRequest().getNewsHouseServiceProcess(sid)
                .compose(setThread())
                .subscribe(new BaseObserver<NewsHouseServiceProcessBean>() {
                    @Override
                    protected void onSuccess(NewsHouseServiceProcessBean bean) throws Exception {
                        // A null body leaves the screen as it was.
                        if (bean != null) {
                            refreshUI(bean);
                            if (bean.getCrmCustomerDo() != null) {
                                // The consultant id is handed to the adapter as a string built by
                                // concatenation.
                                activityAdapter.setDetailUrl(bean.getCrmCustomerDo().getConsultantsId() + "");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ApiException ex) throws Exception {
                    }
                });
    }

    /**
     * 刷新界面数据
     *
     * @param bean
     */
    public void refreshUI(NewsHouseServiceProcessBean bean) {
        // Cleared first so a reload replaces the rows; if crmCustomerDo is null the list ends up
        // empty.
        list.clear();
        if (bean.getCrmCustomerDo() != null) {
            // Each footer line is shown only when its text is non-empty, and otherwise hidden, so
            // a reload that lacks a value also hides the old one.
            if (bean.getCrmCustomerDo().getOrderCloseTime() != null && !TextUtils.isEmpty(bean.getCrmCustomerDo().getOrderCloseTime())) {
                closeTime.setText("关闭时间:  " + bean.getCrmCustomerDo().getOrderCloseTime());
                closeTime.setVisibility(View.VISIBLE);
            } else {
                closeTime.setVisibility(View.GONE);
            }

            if (bean.getCrmCustomerDo().getCreateTime() != null && !TextUtils.isEmpty(bean.getCrmCustomerDo().getCreateTime())) {
                createTime.setText("创建时间:  " + bean.getCrmCustomerDo().getCreateTime());
                createTime.setVisibility(View.VISIBLE);
            } else {
                createTime.setVisibility(View.GONE);
            }

            // There is no hiding branch here, so when the id is missing the footer keeps its
            // earlier text.
            if (bean.getCrmCustomerDo().getCstId() != null && !TextUtils.isEmpty(bean.getCrmCustomerDo().getCstId())) {
                fwid.setText("服务ID:  " + bean.getCrmCustomerDo().getCstId());
            }
            // The consultant line needs both a name and a phone number; if either is missing, the
            // line is hidden.
            if (bean.getCrmCustomerDo().getConsultantsName() != null && !TextUtils.isEmpty(bean.getCrmCustomerDo().getConsultantsName())) {
                if (bean.getCrmCustomerDo().getConsultantsPhone() != null && !TextUtils.isEmpty(bean.getCrmCustomerDo().getConsultantsPhone())) {
                    zxs.setText("咨询师:  " + bean.getCrmCustomerDo().getConsultantsName() + "  " +bean.getCrmCustomerDo().getConsultantsPhone());
                    zxs.setVisibility(View.VISIBLE);
                } else {
                    zxs.setVisibility(View.GONE);
                }
            } else {
                zxs.setVisibility(View.GONE);
            }

            // cityName comes from the intent's "city" extra, not from this response; the H5 route
            // (openNewHouseService) names no city, and the line is then hidden like the others.
            if (TextUtils.isEmpty(cityName)) {
                location.setVisibility(View.GONE);
            } else {
                location.setText("所在城市:  " + cityName);
            }

            // Steps are added in a fixed order from contact through assess, and any step that is
            // null is skipped. For example, a response with only contact, consultants and sign
            // gives three rows in that order.
            NewsHouseServiceProcessBean.CrmCustomerDoBean crmCustomerDo = bean.getCrmCustomerDo();
            if (crmCustomerDo.getContact() != null) {
                list.add(crmCustomerDo.getContact());
            }
            if (crmCustomerDo.getConsultants() != null) {
                list.add(crmCustomerDo.getConsultants());
            }
            if (crmCustomerDo.getReturnVisit() != null) {
                list.add(crmCustomerDo.getReturnVisit());
            }
            if (crmCustomerDo.getSendPlan() != null) {
                list.add(crmCustomerDo.getSendPlan());
            }
            if (crmCustomerDo.getReservationHouse() != null) {
                list.add(crmCustomerDo.getReservationHouse());
            }
            if (crmCustomerDo.getOfflineService() != null) {
                list.add(crmCustomerDo.getOfflineService());
            }
            if (crmCustomerDo.getSubscribe() != null) {
                list.add(crmCustomerDo.getSubscribe());
            }
            if (crmCustomerDo.getSign() != null) {
                list.add(crmCustomerDo.getSign());
            }
            if (crmCustomerDo.getServiceEnd() != null) {
                list.add(crmCustomerDo.getServiceEnd());
            }
            if (crmCustomerDo.getAssess() != null) {
                list.add(crmCustomerDo.getAssess());
            }
        }
        // Called even when there is no customer data, so an emptied list is redrawn as empty.
        activityAdapter.notifyDataSetChanged();
    }

    @Override
    public void callPhone(String Phone) {
        this.PhoneNum = Phone;
        // Request code 100 is what onRequestPermissionsResult checks to match its answer to this
        // request.
        if (requestCallPhonePermission(100)) {
            callPhoneStr(PhoneNum);
        }
    }

    /**
     * 判断是否获取打电话权限
     *
     * @param tag 请求权限时使用的请求码
     * @return true.已有权限 false.没有权限，已尝试请求权限
     */
    private boolean requestCallPhonePermission(int tag) {
        // Below Android M the permission is granted at install time, so the method returns true
        // there.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, tag);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // On a grant, callPhone runs again with the stored number; this time the check passes
            // and the dialer opens. A denial shows a short toast instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(PhoneNum);
            } else {
                ToastUtil.showToast(this, "授权失败", 500);
            }
        }
    }

    public void callPhoneStr(String tel) {
        // An empty number is ignored. ACTION_DIAL opens the dialer with the number filled in and
        // leaves placing the call to the user.
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent event) {
        // Any other message is ignored; "5001" refetches the order's progress.
        if (event.getMessage().equals("5001")) {
            loadDataDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unregistering a subscriber that is not registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
