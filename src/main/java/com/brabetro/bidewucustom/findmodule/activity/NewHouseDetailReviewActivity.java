/*
 * Shows one new-house listing's review pages as tabs, with a bottom bar for saving the listing,
 * claiming a coupon, chatting online and dialing the sales phone. initView first reads the intent
 * extras; listBar then picks which review fragments fill the pager, and reviewType picks the
 * opening tab. Saved state is shared with NewHouseDetailActivity through its static isCollectFlag:
 * collect clicks read it, network callbacks write it, and onResume redraws the icon from it. A
 * login listener, registered in initView and removed in onDestroy, reloads coupon and saved state.
 * A coupon claim runs lookUserInfo, showDialog, the dialog's getCoup callback,
 * buildActivitySubmitRequest and submitActivity.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverListener;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.IsAttendeActivityBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseCommentsResult;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.ChangeFavoriteResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SubmitDataResponse;
import com.brabetro.bidewucustom.findmodule.bean.SubmitRequest;
import com.brabetro.bidewucustom.findmodule.bean.UserActivityInfoBean;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseDetailReviewFragment;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseDetailReviewProjdealFragment;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseDetailReviewUserFragment;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CouponDialog.CallBackHide so the coupon dialog can call back into cancleDialog when
 * it closes and into getCoup when the user submits name and phone.
 */
public class NewHouseDetailReviewActivity extends BaseActivity implements CouponDialog.CallBackHide {

    TextView collect, callhouse, tvIM, coupon;
    ImageView close_house_review;
    List<String> listBar;
    TabLayout mTabLayout;
    ViewPager mViewPage;
    NewHouseDetailEntity myEntity;
    /**
     * Number stored for the permission result with request code 100; the call click copies
     * salePhone into it before asking.
     */
    String PhoneNum = "";
    String salePhone = "";
    /**
     * Created on first showDialog and reused; set to null by cancleDialog or after a successful
     * claim, so the next showDialog builds a new one.
     */
    CouponDialog dialog;
    NewHouseActivityRequestBean activityRequestBean;
    NewHouseAddFavoriteRequestBean requestBean;
    CancelFavoriteHouseRequestBean cancelBean;
    /**
     * Built on the first claim by buildActivitySubmitRequest and kept for later claims on this
     * screen.
     */
    SubmitRequest submitRequest;
    //新房编码
    Integer newCode;
    //在线咨询跳转的id
    String targetId = "";
    //默认选中的点评页下标
    int reviewType = 0;

    List<String> titles;
    List<BaseFragment> fragments;


    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_activity;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a white bar; fitsSystemWindows keeps the layout from drawing
        // under the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.find_common_white_ffffff).init();
    }

    /**
     * initIntent runs before any view lookup because the enabled, visible and label state below
     * all depends on salePhone and myEntity from the extras.
     */
    @Override
    public void initView() {
        //接收数据
        initIntent();
        close_house_review = findViewById(R.id.close_house_review);
        tvIM = findViewById(R.id.tv_chat_online);
        coupon = findViewById(R.id.coupon);
        collect = findViewById(R.id.collect);
        callhouse = findViewById(R.id.callhouse);

        /**
         * 经纪人电话为空时，底部电话不能点击
         */
        if (TextUtils.isEmpty(salePhone)) {
            callhouse.setEnabled(false);
        }
        // targetId is only checked for emptiness by the chat click handler; a null contact here
        // also makes that handler return early.
        if (myEntity != null) {
            targetId = myEntity.getContactIM();
        }

        /**
         * isActive为1时显示优惠券，否则隐藏
         */
        if (myEntity != null && myEntity.getIsActive() != null && myEntity.getIsActive() == 1) {
            coupon.setVisibility(View.VISIBLE);
        } else {
            coupon.setVisibility(View.GONE);
        }

        // City domains containing "bj" keep the chat button visible but disable it when there is
        // no IM contact; other cities hide it instead. A null myEntity takes the else branch and
        // hides the button.
        if (myEntity != null && myEntity.getCityDomain().contains("bj")) {
            if (TextUtils.isEmpty(myEntity.getContactIM())) {
                tvIM.setEnabled(false);
            } else {
                tvIM.setEnabled(true);
            }
        } else {
            tvIM.setVisibility(myEntity == null || TextUtils.isEmpty(myEntity.getContactIM()) ? View.GONE : View.VISIBLE);
        }
        //更换底部工具栏
        if (myEntity != null) {
            // Runs after the enabled and visible state above has been set, and only when the
            // listing entity was passed in.
            FindBidewuUtil.applyConsultLabels(callhouse, tvIM, myEntity.getCityDomain());
        }
        // Paired with removeListener in onDestroy so the manager does not keep this activity after
        // it is destroyed.
        UserLoginObserverManager.getInstance().addListener(userLoginObserverListener);
        initTabLayout();
    }

    /**
     * Builds titles and fragments in listBar order, adding to both lists in the same branch so
     * index i of each refers to the same tab. Labels other than the three known ones are skipped.
     * For example, listBar of the user-review and deal-review labels gives two tabs, with the
     * user-review page at index 0.
     */
    void initTabLayout() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPage = findViewById(R.id.view_pager);
        // With no labels there is nothing to page through, so the screen closes, and returns
        // before any adapter is set.
        if (listBar == null || listBar.size() <= 0) {
            finish();
            return;
        }
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (String str : listBar) {
            if (TextUtils.equals(str, "咨询师点评")) {
                titles.add("咨询师点评");
                fragments.add(NewHouseDetailReviewFragment.newInstance(newCode));
            } else if (TextUtils.equals(str, "用户点评")) {
                titles.add("用户点评");
                fragments.add(NewHouseDetailReviewUserFragment.newInstance(newCode));
            } else if (TextUtils.equals(str, "成交点评")) {
                titles.add("成交点评");
                fragments.add(NewHouseDetailReviewProjdealFragment.newInstance(newCode));
            }
        }
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPage.setAdapter(pagerAdapter);
        //预加载全部页面
        mViewPage.setOffscreenPageLimit(fragments.size());
        //tabLayout基本设置
        mTabLayout.setupWithViewPager(mViewPage);
        int tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            //为每个tab设置自定义视图
            mTabLayout.getTabAt(i).setCustomView(setTabLayoutView(titles.get(i), i));
        }
        // Attached after the custom views exist so setCurrentItem below restyles them. With
        // reviewType 2 and three tabs, tab 0 gets onTabUnselected (normal text, indicator hidden)
        // and tab 2 gets onTabSelected.
        addTabSelectedListener();
        // A reviewType at or beyond the page count, such as 3 with two fragments, leaves the pager
        // on tab 0.
        if (reviewType < fragments.size()) {
            mViewPage.setCurrentItem(reviewType);
        }
    }

    //设置自定义tab
    View setTabLayoutView(String title, int index) {
        // Tab 0 starts bold and with its indicator shown because the pager starts on page 0; later
        // changes come from the selection listener.
        View customContent = LayoutInflater.from(this).inflate(R.layout.find_new_house_detail_review_activity_tab_item, null);
        TextView tv_tab_name = customContent.findViewById(R.id.tv_tab_name);
        tv_tab_name.setText(title);
        Typeface typeface = Typeface.defaultFromStyle(index == 0 ? Typeface.BOLD : Typeface.NORMAL);
        tv_tab_name.setTypeface(typeface);
        ImageView img_indicator = customContent.findViewById(R.id.img_indicator);
        img_indicator.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        return customContent;
    }

    //添加自定义tab切换
    void addTabSelectedListener() {
        // Selected tabs get bold text and a visible indicator, unselected tabs normal text and a
        // hidden one; reselecting a tab changes nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView tv_tab_name = (TextView) customView.findViewById(R.id.tv_tab_name);
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    tv_tab_name.setTypeface(typeface);
                    ImageView img_indicator = customView.findViewById(R.id.img_indicator);
                    img_indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (null != customView) {
                    TextView tv_tab_name = (TextView) customView.findViewById(R.id.tv_tab_name);
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    tv_tab_name.setTypeface(typeface);
                    ImageView img_indicator = customView.findViewById(R.id.img_indicator);
                    img_indicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //fragment
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the same fragment instances built in initTabLayout; getItem returns them by
         * position instead of creating new ones.
         */
        List<BaseFragment> mList;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> mList) {
            super(fragmentManager);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int i) {
            return mList.get(i);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }
    }


    /**
     * After a login change, when a user id is present it goes into activityRequestBean before the
     * coupon status reloads; Integer.valueOf needs that id to be a decimal integer. Saved state is
     * refreshed whether or not an id exists.
     */
    UserLoginObserverListener userLoginObserverListener = new UserLoginObserverListener() {
        @Override
        public void observerUserLoginUpdate(boolean isLogin) {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
                activityRequestBean.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
                loadAttend();
            }
            refreCollect();
        }
    };


    void getData() {
        RetrofitFactory.initRetrofit().getApiRequest()
                .getNewHouseComments(newCode)
                .compose(setThread())
                .subscribe(new BaseObserver<NewHouseCommentsResult>() {
                    @Override
                    protected void onSuccess(NewHouseCommentsResult root) throws Exception {
                        if (root != null) {
                            int listCount = root.getData().size();

                        }
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }


    /**
     * 收藏状态刷新
     */
    public void refreCollect() {
        // Fetches the full detail again and replaces myEntity, then sets the icon, tag and shared
        // flag from its favorite field. targetId and the coupon and chat views keep the values set
        // in initView.
        RetrofitFactory.initRetrofit().getApiRequest()
                .getNewHouseDetail(newCode)
                .compose(setThread())
                .subscribe(new BaseObserver<NewHouseDetailEntity>() {

                    @Override
                    protected void onSuccess(NewHouseDetailEntity root) throws Exception {

                        if (root != null) {

                            myEntity = root;

                            if (myEntity.isFavorite()) {
                                setCollectIcon(R.drawable.find_heart);
                                // The tag is only written here; the collect click handler decides
                                // from the static flag, not from this tag.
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
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });

    }

    /**
     * Missing extras fall back to newCode 0 and reviewType 0. The cancel bean is read under the
     * key "cancleBean", so the sending screen must use that exact spelling.
     */
    public void initIntent() {

        if (getIntent() != null) {
            newCode = getIntent().getIntExtra("newCode", 0);
            salePhone = getIntent().getStringExtra("salePhone");

            myEntity = (NewHouseDetailEntity) getIntent().getSerializableExtra("myEntity");

            requestBean = (NewHouseAddFavoriteRequestBean) getIntent().getSerializableExtra("requestBean");

            activityRequestBean = (NewHouseActivityRequestBean) getIntent().getSerializableExtra("activityRequestBean");

            cancelBean = (CancelFavoriteHouseRequestBean) getIntent().getSerializableExtra("cancleBean");
            reviewType = getIntent().getIntExtra("reviewType", 0);
            listBar = getIntent().getStringArrayListExtra("listBar");
        }

    }

    /*
     *获取领券信息
     */
    public void loadAttend() {

        // A totalNum above zero means a coupon was already claimed, so the button shows the
        // claimed text and stops taking clicks; otherwise it is re-enabled.
        RetrofitFactory.initRetrofit().getApiRequest().isAttendActivity(activityRequestBean).compose(setThread()).subscribe(new BaseObserver<IsAttendeActivityBean>() {

            @Override
            protected void onSuccess(IsAttendeActivityBean root) throws Exception {
                if (root != null) {
                    if (root.getTotalNum() > 0) {
                        coupon.setText("已领券");
                        coupon.setEnabled(false);

                    } else {
                        coupon.setText("优惠券");
                        coupon.setEnabled(true);
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }


    /**
     * 领券信息加载
     */
    public void loadAttendDetail() {
        // Coupon status is only requested for a logged-in user; for guests the button keeps its
        // layout text until the login listener fires.
        if (UserInfoManager.getInstance().isLogin()) {
            loadAttend();
        }
    }


    /**
     * The only data load at startup is the coupon status; saved state comes from the static flag
     * in onResume until a login change calls refreCollect.
     */
    @Override
    public void setData() {

        loadAttendDetail();

    }

    /**
     取消收藏
     */
    public void cancleFavitoe() {

        // A successful cancel clears the icon and the shared flag, so the next collect click adds
        // the listing again; the collect tag is not changed here.
        RetrofitFactory.initRetrofit().getApiRequest().cancelFavorite(cancelBean).compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {


            @Override
            protected void onSuccess(ChangeFavoriteResponseBean root) throws Exception {
                ToastUtil.show(NewHouseDetailReviewActivity.this, "取消收藏", 100);
                setCollectIcon(R.drawable.find_heart_empty);
                NewHouseDetailActivity.isCollectFlag = false;
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.show(NewHouseDetailReviewActivity.this, "取消收藏失败", 100);

            }
        });

    }

    /**
     * Redraws from the flag shared with NewHouseDetailActivity, so a save or unsave done on either
     * screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        //根据收藏状态更新收藏图标

        if (NewHouseDetailActivity.isCollectFlag) {
            setCollectIcon(R.drawable.find_heart);

        } else {
            setCollectIcon(R.drawable.find_heart_empty);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserLoginObserverManager.getInstance().removeListener(userLoginObserverListener);
    }

    public void setCollectIcon(int icon) {

        // setCompoundDrawables does not size the drawable itself, so the bounds are set to its
        // minimum size first; the icon sits above the label with a 5dp gap.
        Drawable drawable = getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collect.setCompoundDrawablePadding(SizeUtils.dp2px(5));
        collect.setCompoundDrawables(null, drawable, null, null);

    }


    /**
     * 添加收藏
     */
    public void collectNewHouse() {

        // The tracking value is set before the request starts, whether the save then succeeds or
        // fails.
        ZhuGeTrackConstant.defaultValueB = "收藏";
        RetrofitFactory.initRetrofit().getApiRequest().addFavorite(requestBean).compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {

            @Override
            protected void onSuccess(ChangeFavoriteResponseBean root) throws Exception {

                setCollectIcon(R.drawable.find_heart);
                NewHouseDetailActivity.isCollectFlag = true;
                ToastUtil.show(NewHouseDetailReviewActivity.this, "收藏成功", 100);

            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.show(NewHouseDetailReviewActivity.this, "收藏失败", 100);
            }
        });
    }

    /**
     * Shows the dialog before filling name and phone, reusing an existing instance so a second tap
     * does not stack dialogs.
     */
    public void showDialog(String name, String phone) {
        if (dialog == null) {
            dialog = new CouponDialog(this);
            dialog.setCallBackHide(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.show();
            dialog.setName(name);
            dialog.setPhone(phone);

        }
    }

    /**
     * Checks the network first, then login. A logged-in user's profile is fetched and passed to
     * the coupon dialog so it opens prefilled; a guest is sent to the login page with the tracking
     * value set.
     */
    public void lookUserInfo() {
        if (NetUtils.isNetworkConnected(this)) {
            if (UserInfoManager.getInstance().isLogin()) {
                RetrofitFactory.initRetrofit().getApiRequest().getUserActivityInfo(UserInfoManager.getInstance().getUserId()).compose(setThread()).subscribe(new BaseObserver<UserActivityInfoBean>() {


                    @Override
                    protected void onSuccess(UserActivityInfoBean root) throws Exception {

                        if (root != null) {
                            showDialog(root.getUserCallName(), root.getPhone());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
            } else {
                ZhuGeTrackConstant.defaultValueB = "其他";
                new Router(this).create(RouterService.class).openUserLogin();
            }
        } else {
            ToastUtil.show(this, "请检查网络", 100);
        }
    }


    @Override
    public void addListener() {
        //添加监听
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUserInfo();
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The choice between cancel and add comes from the static flag shared with the
                // detail screen, not from the collect tag.
                if (NewHouseDetailActivity.isCollectFlag) {
                    cancleFavitoe();
                } else {
                    collectNewHouse();
                }
            }
        });

        tvIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A logged-in user with both an IM contact and a listing entity gets a listing
                // card sent; a guest is routed to login with the tracking value set.
                if (UserInfoManager.getInstance().isLogin()) {
                    if (TextUtils.isEmpty(targetId)) {//跳转id为空
                        return;
                    }
                    if (myEntity == null) {
                        return;
                    }
                    FindBidewuUtil.sendNewHouseCard(NewHouseDetailReviewActivity.this, myEntity, "新房点评详情页");
                } else {
                    ZhuGeTrackConstant.defaultValueB = "微聊";
                    new Router(NewHouseDetailReviewActivity.this).create(RouterService.class).openUserLogin();
                }
            }
        });


        callhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //适配6.0
                if (requestCallPhonePermission(110)) {
                    PhoneNum = "";
                    PhoneNum = salePhone;
                    if (requestCallPhonePermission(100)) {
                        phoneCall(salePhone);
                    }
                    //电话埋点
                    ZhuGeTrack.getInstance().trackBean(NewHouseDetailReviewActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房点评列表页_拨打电话")
                            .setOperatingTime()
                            .setClickLocal("底栏")
                            .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity))
                            .build());
                }

            }
        });

        close_house_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private boolean requestCallPhonePermission(int callBackCode) {
        // Below Android 6.0 the permission is granted at install time, so the check always passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, callBackCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 dials PhoneNum and code 110 dials salePhone; both are set from salePhone, so
        // either path dials the same number. Any denial, or an empty result array, shows a toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneCall(PhoneNum);
                return;
            } else {
                ToastUtil.show(NewHouseDetailReviewActivity.this, "授权失败", 500);
            }
        } else if (requestCode == 110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneCall(salePhone);
                return;
            } else {
                ToastUtil.show(NewHouseDetailReviewActivity.this, "授权失败", 500);
            }
        }
    }

    public void phoneCall(String tel) {

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; an
        // empty or null number opens nothing.
        if (!TextUtils.isEmpty(tel)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));//电话
            startActivity(intent);
        }
    }


    @Override
    public void cancleDialog() {
        // Only drops the reference; the dialog closes itself, and showDialog creates a fresh one
        // next time.
        if (dialog != null) {
            dialog = null;
        }
    }


    public void buildActivitySubmitRequest(String name, String phone) {
        // The request is built only once: building fields come from the first claim attempt.
        // Name and phone are refreshed on every call, and the user id while a user id is present.
        if (submitRequest == null && myEntity != null) {
            submitRequest = new SubmitRequest();
            // Only the first activity entry is used; with an empty or missing list the activity
            // fields stay unset while the building and city fields are still filled.
            if (myEntity.getActivityInfo() != null && myEntity.getActivityInfo().size() > 0) {
                submitRequest.setActivityId(myEntity.getActivityInfo().get(0).getActivityId());
                submitRequest.setActivitySubtitle(myEntity.getActivityInfo().get(0).getActivitySubtitle());
                submitRequest.setActivityTitle(myEntity.getActivityInfo().get(0).getActivityTitle());
                submitRequest.setActivityType(myEntity.getActivityInfo().get(0).getActivityType());
            }
            submitRequest.setBuildingName(myEntity.getBuildingName());
            submitRequest.setBuildingId(myEntity.getBuildingId());
            submitRequest.setCityId(CityManager.getInstance().getCityId());
            submitRequest.setPageNum(0);
            submitRequest.setPageSize(0);
        }
        submitRequest.setUserCallName(name);
        submitRequest.setUserPhone(phone);
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {//登录的时候
            submitRequest.setUserId(Integer.valueOf(UserInfoManager.getInstance().getUserId()));
        }
    }


    @Override
    public void getCoup(String phone, String name) {
        // The dialog passes phone first and name second, and the order is swapped here to match
        // buildActivitySubmitRequest. The request is built even when the network check below
        // fails.
        buildActivitySubmitRequest(name, phone);
        if (NetUtils.isNetworkConnected(this)) {
            RetrofitFactory.initRetrofit().getApiRequest().submitActivity(submitRequest).compose(setThread()).subscribe(new BaseObserver<SubmitDataResponse>() {

                @Override
                protected void onSuccess(SubmitDataResponse root) throws Exception {
                    // On success the dialog is closed and released, the coupon button is marked as
                    // claimed and disabled as in loadAttend, and an event is posted on the default
                    // EventBus for other subscribers.
                    if (dialog != null) {
                        dialog.cancel();
                        dialog = null;
                    }
                    coupon.setText("已领券");
                    coupon.setEnabled(false);
                    ToastUtil.show(NewHouseDetailReviewActivity.this, "领取成功", 100);
                    EventBus.getDefault().post(new OtcMessageEvent("4001"));

                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    ToastUtil.show(NewHouseDetailReviewActivity.this, "领取失败", 100);
                }
            });
        } else {
            ToastUtil.show(this, "请检查网络", 100);
        }
    }


}
