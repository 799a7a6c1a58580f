/*
 * Shows a paged list of dynamic updates for one new-house listing, with a bottom bar to favorite
 * the house, claim a coupon, dial the sales number or open an online chat. Launch extras supply
 * the house code, phone number, city domain and the request beans that each server call reuses.
 * Pull-to-refresh and load-more share one loadData method, and the isPullRefresh flag decides
 * whether a page replaces or extends the list. Favorite state lives in the static
 * NewHouseDetailActivity.isCollectFlag, which this screen reads and writes, and onResume redraws
 * the heart from it. A login listener, added in initView and removed in onDestroy, refreshes the
 * coupon and favorite state after the user logs in.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverListener;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseDetaolDynamicActivityAdapter;
import com.brabetro.bidewucustom.findmodule.bean.IsAttendeActivityBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.ChangeFavoriteResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDynamicBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SubmitDataResponse;
import com.brabetro.bidewucustom.findmodule.bean.SubmitRequest;
import com.brabetro.bidewucustom.findmodule.bean.UserActivityInfoBean;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh listener, load-more listener and coupon dialog callback, so all list
 * paging and coupon claiming runs through the methods below.
 */
public class NewHouseDetailDynamicActivity extends BaseActivity implements OnRefreshListener ,CouponDialog.CallBackHide,SwipeMenuRecyclerView.LoadMoreListener {
    /**
     * Number of items asked for per page; with the server's total count it decides when load-more
     * stops.
     */
    private static final int pageSize = 10;
    NewHouseDetaolDynamicActivityAdapter adapter;
    /**
     * One-based page index, reset to 1 on refresh, raised by load-more and lowered again when a
     * load-more request fails.
     */
    int pageNum = 1;
    /**
     * Starts true, so the first load from setData replaces the list the same way a pull-to-refresh
     * does.
     */
    boolean isPullRefresh = true;
    SmartRefreshLayout mRefreshLayout;
    NewHouseActivityRequestBean activityRequestBean;
    ArrayList<NewHouseDynamicBean.NewHouseDynamicDo> data;
    SwipeMenuRecyclerView recyclerview;
    TextView coup,collect,call_slc;
    ImageView close_image;
    int mTotalNum;
    /**
     * Server key of the house; defaults to 0 when the launch intent does not carry it.
     */
    int newCode;
    String PhoneNum = "";
    String cityDomain = "";
    CancelFavoriteHouseRequestBean cancelBean;
    NewHouseAddFavoriteRequestBean requestBean;
    CouponDialog dialog;
    TextView tvIM;
    /**
     * House detail from the launch intent, later replaced by refreCollect with the server copy;
     * the IM button, coupon claim and tracking all read it.
     */
    NewHouseDetailEntity myEntity;
    /**
     * Request code that links the CALL_PHONE permission request to its result callback.
     */
    final private int REQUEST_CODE_ASK_CALL_PHONE = 100;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over a white bar, and fitsSystemWindows keeps the layout from
        // drawing under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true).statusBarColor(R.color.find_common_white_ffffff).init();
    }
    @Override
    public int getLayout() {
        return R.layout.find_new_house_detaol_dynamic_activity;
    }

    /**
     * Copies the launch extras into fields. Only the casts are checked, so any missing extra
     * leaves its field null, or 0 for newCode.
     */
    public void initIntent(){
        if (getIntent()!= null){
            newCode = getIntent().getIntExtra("newCode",0);
            PhoneNum = getIntent().getStringExtra("PhoneNum");
            cityDomain = getIntent().getStringExtra("cityDomain");
            // The extra key is read exactly as spelled here, so the launching screen must use the
            // same spelling.
            cancelBean = (CancelFavoriteHouseRequestBean) getIntent().getSerializableExtra("cancleBean");
            requestBean =(NewHouseAddFavoriteRequestBean) getIntent().getSerializableExtra("requestBean");
            activityRequestBean =(NewHouseActivityRequestBean) getIntent().getSerializableExtra("activityRequestBean");
            myEntity =(NewHouseDetailEntity) getIntent().getSerializableExtra("myEntity");
            /**
             * 咨询标签
             */
            FindBidewuUtil.applyConsultLabels(call_slc,null,cityDomain);
        }
    }
    /**
     * Order matters: views first, then intent extras, which need call_slc, then the list setup,
     * and only then the button states that depend on the extras.
     */
    @Override
    public void initView() {
        data = new ArrayList<>();
        recyclerview = findViewById(R.id.recyclerview);
        coup = findViewById(R.id.coupon);
        collect = findViewById(R.id.collect);
        call_slc = findViewById(R.id.call_slc);
        close_image = findViewById(R.id.close_image);
        mRefreshLayout = findViewById(R.id.my_refresh_layout);
        tvIM = findViewById(R.id.tv_chat_online);
        initIntent();
        initRecylerView();
        if (TextUtils.isEmpty(PhoneNum)){
            // With no phone number the call button is disabled, so its click handler never sees an
            // empty number from this path.
            call_slc.setEnabled(false);
        }
        // For city domains that contain "bj" the chat button always stays visible and is only
        // enabled or disabled. For other cities it is hidden when there is no IM contact.
        if(myEntity!=null&&myEntity.getCityDomain().contains("bj")) {
            if(!TextUtils.isEmpty(myEntity.getContactIM())) {
                tvIM.setEnabled(true);
            }else{
                tvIM.setEnabled(false);
            }
        }else{
            tvIM.setVisibility(myEntity==null||TextUtils.isEmpty(myEntity.getContactIM())?View.GONE:View.VISIBLE);
        }
        // The null check comes before the compare because getIsActive returns a boxed value, and
        // comparing a null one with 1 would throw on unboxing.
        if (myEntity!=null&&myEntity.getIsActive()!=null&&myEntity.getIsActive() == 1){
            coup.setVisibility(View.VISIBLE);
        }else {
            coup.setVisibility(View.GONE);
        }
        // Registered here and removed in onDestroy, so the manager stops calling this screen once
        // it is destroyed.
        UserLoginObserverManager.getInstance().addListener(userLoginObserverListener);
    }

    /**
     * Fetches the house detail again to learn the current favorite state. On success it replaces
     * myEntity and sets the icon, the button tag and the shared static flag together, so all three
     * agree.
     */
    public void refreCollect(){
        RetrofitFactory.initRetrofit().getApiRequest()
                .getNewHouseDetail(newCode)
                .compose(setThread())
                .subscribe(new BaseObserver<NewHouseDetailEntity>() {
                    @Override
                    protected void onSuccess(NewHouseDetailEntity entity) throws Exception {
                        if (entity != null) {
                            myEntity = entity;
                            if (myEntity.isFavorite()) {
                                setCollectIcon(R.drawable.find_heart);
                                collect.setTag("已收藏");
                                NewHouseDetailActivity.isCollectFlag = true;
                            } else {
                                setCollectIcon(R.drawable.find_heart_empty);
                                collect.setTag("收藏");
                                NewHouseDetailActivity.isCollectFlag = false;
                            }

                        }
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                        super.onCodeError(errorBean);
                    }

                    // A failed request is ignored, so the icon and flag keep whatever state they
                    // had before.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /**
     * Sets the refresh and load-more listeners and installs a custom footer as both footer and
     * load-more view. The adapter is built over the data list, and an empty-data view is shown
     * when there are no items.
     */
    public void initRecylerView(){
        mRefreshLayout.setOnRefreshListener(this);
        recyclerview.setLoadMoreListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        CommenLoadMoreView footerView = new CommenLoadMoreView(this);//自定义footerview
        footerView.setFlag(1);
        recyclerview.addFooterView(footerView);
        recyclerview.setLoadMoreView(footerView);
        adapter = new NewHouseDetaolDynamicActivityAdapter(data);
        adapter.setEmptyView(new EmptyDataView(this));
        recyclerview.setAdapter(adapter);
    }
    @Override
    public void setData() {
        loadData(pageNum);
        recyclerview.loadMoreFinish(false,true);

    }
    /**
     * Runs after a login state change. It copies the numeric user id into the coupon-status
     * request, then refreshes both the coupon button and the favorite state for the new user.
     */
    UserLoginObserverListener userLoginObserverListener = new UserLoginObserverListener() {
        @Override
        public void observerUserLoginUpdate(boolean isLogin) {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
                activityRequestBean.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
            }
            loadAttend();
            refreCollect();
        }
    };
    @Override
    public void addListener() {
        coup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUserInfo();
            }
        });
        // Chooses between remove and add from the shared static flag, not from the button tag.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewHouseDetailActivity.isCollectFlag){
                    cancleFavitoe();
                }else {
                    collectNewHouse();
                }
            }
        });
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewHouseDetailDynamicActivity.this.finish();
            }
        });
        call_slc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials at once only when the permission is already held. Otherwise the request is
                // shown, and onRequestPermissionsResult dials once it is granted.
                if (requestCallPhonePermission(REQUEST_CODE_ASK_CALL_PHONE)){
                    callPhone(PhoneNum);
                }
            }
        });
        tvIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent or tracked when no house detail arrived.
                if (myEntity != null) {
                    FindBidewuUtil.sendNewHouseCard(NewHouseDetailDynamicActivity.this, myEntity,
                            "新房动态详情页");
                    ZhuGeTrack.getInstance().trackBean(NewHouseDetailDynamicActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房动态详情页_微聊")
                            .setOperatingTime().setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
                }
            }
        });
    }
    /**
     * Returns true when the call may go ahead right away. Before Android M permissions are granted
     * at install time, so it returns true without checking.
     */
    private boolean requestCallPhonePermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CALL_PHONE};
            int checkPermission = this.checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_CALL_PHONE){
            // An empty result array counts as a denial, which happens when the permission dialog
            // is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(PhoneNum);
            } else {
                ToastUtil.show(this,"授权失败",500);
            }
        }
    }

    /**
     * Opens the dialer with the number filled in, using ACTION_DIAL, and records a tracking event.
     * An empty number does nothing and records nothing.
     */
    public void callPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房动态详情页_拨打电话")
                    .setOperatingTime().build());
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging to page one and re-arms load-more before the delayed reload, so a list
        // that had reached its end can page again.
        pageNum = 1;
        isPullRefresh = true;
        recyclerview.loadMoreFinish(false,true);
        // The fetch starts 500 ms later, so the refresh animation shows before the request begins.
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(pageNum);
            }
        },500);

    }
    /**
     * 上拉加载更多状态
     */
    @Override
    public void onLoadMore() {
        // Advances to the next page. If the request fails, loadData's failure branch steps pageNum
        // back, so the next attempt asks for the same page.
        isPullRefresh = false;
        pageNum ++;
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(pageNum);
            }
        }, 500);
    }
    /**
     * 分页加载楼盘动态
     * pageNums	需要的页码 从1开始
     */
    public void loadData(int pageNums){
        // Fetches one page of updates. A refresh response replaces the adapter's items and records
        // the total, while a load-more response appends. After that the item count is compared
        // with the server total to decide whether paging goes on.
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDynamic(newCode,pageSize,pageNums).compose(setThread()).subscribe(new BaseObserver<NewHouseDynamicBean>() {
            @Override
            protected void onSuccess(NewHouseDynamicBean newHouseDynamicBean) throws Exception {
                mRefreshLayout.finishRefresh();
                if (isPullRefresh) {
                    if (newHouseDynamicBean != null) {
                        mTotalNum = newHouseDynamicBean.getTotalNum();
                    }
                    // A refresh that returns no items leaves the current list on screen, because
                    // clear runs only when new items arrived.
                    if (newHouseDynamicBean != null&& newHouseDynamicBean.getData()!=null&&newHouseDynamicBean.getData().size() > 0) {
                        adapter.getData().clear();
                        adapter.getData().addAll(newHouseDynamicBean.getData());
                    }
                } else {
                    if (newHouseDynamicBean != null&& newHouseDynamicBean.getData()!=null&&newHouseDynamicBean.getData().size() > 0) {
                        adapter.getData().addAll(newHouseDynamicBean.getData());
                    }
                }
                // Paging stops once the shown count reaches the total. Example with a total of 23:
                // after page 1 there are 10 items and 10 < 23, so it goes on; after page 2 there
                // are 20 and it goes on; after page 3 there are 23, so paging stops. A null
                // response also stops paging.
                if (newHouseDynamicBean != null && adapter.getData().size() < newHouseDynamicBean.getTotalNum()) {
                    recyclerview.loadMoreFinish(false, true);
                } else {
                    recyclerview.loadMoreFinish(false, false);
                }
                adapter.notifyDataSetChanged();
                // Coupon status is refreshed after each successful page load, and only for a
                // logged-in user.
                loadAttendDetail();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

                mRefreshLayout.finishRefresh();
                // A failed refresh keeps the old list. A failed load-more undoes the page
                // increment and re-arms load-more so the user can retry.
                if (!isPullRefresh) {
                    pageNum--;
                    recyclerview.loadMoreFinish(false, true);
                }
            }
        });
    }
    public void loadAttendDetail(){
        if (UserInfoManager.getInstance().isLogin()) {
            loadAttend();
        }
    }
    /**
     * Asks the server whether this user has already joined the house activity. A total above zero
     * marks the coupon as claimed and disables the button, and zero restores the claimable state.
     */
    public void loadAttend(){
        RetrofitFactory.initRetrofit().getApiRequest()
                .isAttendActivity(activityRequestBean)
                .compose(setThread())
                .subscribe(new BaseObserver<IsAttendeActivityBean>() {
                    @Override
                    protected void onSuccess(IsAttendeActivityBean bean) throws Exception {
                        if (bean != null){
                            if (bean.getTotalNum() > 0){
                                coup.setText("已领券");
                                coup.setEnabled(false);
                            }else {
                                coup.setText("优惠券");
                                coup.setEnabled(true);
                            }
                        }
                    }

                    // On failure the coupon button keeps its current text and enabled state.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The static flag may have changed on another screen while this one was in the background,
        // so the heart is redrawn from it each time the screen becomes visible.
        if (NewHouseDetailActivity.isCollectFlag) {
            setCollectIcon(R.drawable.find_heart);
        }else{
            setCollectIcon(R.drawable.find_heart_empty);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserLoginObserverManager.getInstance().removeListener(userLoginObserverListener);
    }

    /**
     * Sends the prepared cancel request. Only success clears the icon and the shared flag, and
     * failure only shows a toast.
     */
    public void cancleFavitoe(){
        RetrofitFactory.initRetrofit().getApiRequest()
                .cancelFavorite(cancelBean)
                .compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponseBean changeFavoriteResponseBean) throws Exception {
                        ToastUtil.show(NewHouseDetailDynamicActivity.this, "取消收藏",100);
                        setCollectIcon(R.drawable.find_heart_empty);
                        NewHouseDetailActivity.isCollectFlag = false;
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.show(NewHouseDetailDynamicActivity.this, "取消收藏失败",100);
                    }
                });
    }

    /**
     * 设置图标的样式
     *
     * @param resIcon
     */
    public void setCollectIcon(int resIcon) {
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's own
        // bounds. The minimum size makes the icon draw at its natural size.
        Drawable collectIcon = getResources().getDrawable(resIcon);
        collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
        collect.setCompoundDrawablePadding(SizeUtils.dp2px(5.0f));
        // The icon goes in the top slot, above the button text, with a 5 dp gap.
        collect.setCompoundDrawables(null, collectIcon, null, null);
    }

    public void collectNewHouse() {
        // The shared tracking value is set before the request is sent, so it is set whether the
        // request succeeds or fails.
        ZhuGeTrackConstant.defaultValueB = "收藏";
        RetrofitFactory.initRetrofit().getApiRequest()
                .addFavorite(requestBean)
                .compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponseBean changeFavoriteResponseBean) throws Exception {
                        setCollectIcon(R.drawable.find_heart);
                        NewHouseDetailActivity.isCollectFlag = true;
                        ToastUtil.show(NewHouseDetailDynamicActivity.this, "收藏成功",100);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.show(NewHouseDetailDynamicActivity.this, "收藏失败",100);
                    }
                });
    }

    //查看具体优惠信息
    public void lookUserInfo() {
        if (NetUtils.isNetworkAvailable(this)) {
            if (UserInfoManager.getInstance().isLogin()) {
                /**
                 * 点优惠券领取的协议
                 */
                RetrofitFactory.initRetrofit().getApiRequest().getUserActivityInfo(UserInfoManager.getInstance().getUserId())
                        .compose(setThread())
                        .subscribe(new BaseObserver<UserActivityInfoBean>() {
                            @Override
                            protected void onSuccess(UserActivityInfoBean userInfoBean) throws Exception {
                                if (userInfoBean != null) {
                                    // The dialog opens only when the user info response is not
                                    // null; a failed request shows nothing.
                                    showDialog(userInfoBean.getUserCallName(), userInfoBean.getPhone());
                                }
                            }

                            @Override
                            protected void onFailure(ApiException e) throws Exception {
                            }
                        });
            } else {
                ZhuGeTrackConstant.defaultValueB = "其他";
                Router mRouter = new Router(NewHouseDetailDynamicActivity.this);
                mRouter.create(RouterService.class).openUserLogin();
            }
        } else {
            ToastUtil.show(this, "请检查网络", 100);
        }
    }
    /**
     * The dialog is created once and reused until cancleDialog or a successful claim clears the
     * field. show is called before the name and phone are set.
     */
    public void showDialog(String name, String phone) {
        if (dialog == null) {
            dialog = new CouponDialog(NewHouseDetailDynamicActivity.this);
            dialog.setCallBackHide(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.show();
            dialog.setName(name);
            dialog.setPhone(phone);
        }
    }


    @Override
    public void cancleDialog() {
        if (dialog != null) {
            dialog = null;
        }
    }

    /**
     * 请求领券的参数
     */
    SubmitRequest submitRequest;
    /**
     * Fills the coupon claim request from myEntity and the current user. If myEntity is null the
     * request is never created.
     */
    public void buildActivitySubmitRequest(String name, String phone) {
        // The request is built only once per activity, so later claims reuse the activity fields.
        // The name, phone and user id below are refreshed on each call.
        if (submitRequest == null) {
            if (myEntity != null) {
                submitRequest = new SubmitRequest();
                // Only the first activity entry is used. With no entries the activity id, title,
                // subtitle and type stay unset, but the building and city are still filled in.
                if (myEntity.getActivityInfo()!=null&&myEntity.getActivityInfo().size() > 0) {
                    submitRequest.setActivityId(myEntity.getActivityInfo().get(0).getActivityId());
                    submitRequest.setActivitySubtitle(myEntity.getActivityInfo().get(0).getActivitySubtitle());
                    submitRequest.setActivityTitle(myEntity.getActivityInfo().get(0).getActivityTitle());
                    submitRequest.setActivityType(myEntity.getActivityInfo().get(0).getActivityType());
                }
                submitRequest.setBuildingName(myEntity.getBuildingName());
                submitRequest.setBuildingId(myEntity.getBuildingId());
                // The city id comes from CityManager when the request is first built, not from the
                // house detail.
                submitRequest.setCityId(CityManager.getInstance().getCityId());
                submitRequest.setPageNum(0);
                submitRequest.setPageSize(0);
            }
        }
        if (submitRequest != null) {
            submitRequest.setUserCallName(name);
            submitRequest.setUserPhone(phone);
        }
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            submitRequest.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
        }
    }
    @Override
    public void getCoup(String phone , String name) {
        buildActivitySubmitRequest(name,phone);
        if (NetUtils.isNetworkAvailable(NewHouseDetailDynamicActivity.this)) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .submitActivity(submitRequest)
                    .compose(setThread())
                    .subscribe(new BaseObserver<SubmitDataResponse>() {
                        @Override
                        protected void onSuccess(SubmitDataResponse submitDataResponse) throws Exception {
                            // On success the dialog is closed and dropped, the coupon button is
                            // set to claimed, and an OtcMessageEvent is posted on the default
                            // EventBus for any subscribers.
                            if (dialog != null) {
                                dialog.cancel();
                                dialog = null;
                            }
                            coup.setText("已领券");
                            coup.setEnabled(false);
                            ToastUtil.show(NewHouseDetailDynamicActivity.this, "领取成功",100);
                            EventBus.getDefault().post(new OtcMessageEvent("4001"));
                        }

                        // A failed claim does nothing, so the dialog stays open and the user can
                        // submit again.
                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });

        } else {
            ToastUtil.show(NewHouseDetailDynamicActivity.this,"请检查网络",100);
        }
    }
}
