/*
 * Shows the detail screen of one new-housing project, picked by the integer newCode from the
 * launching intent. setData starts a chain of requests: project detail, then house types, then
 * dynamics, then a review section for the bj city, then the surrounding-area section. Each step
 * appends a section view to container and a label to tabText when it has data. The two tab bars
 * are built from tabText only at the end of the chain. anchorList and tabText must stay
 * index-aligned, because a tab position is used as an index into both.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.model.LatLng;
import com.baronzhang.android.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverListener;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.LoadingView;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.PagerLayoutManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackNewsHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZheGeHouseExt;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.NewHousePicAdapter;
import com.brabetro.bidewucustom.findmodule.bean.IsAttendeActivityBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.ChangeFavoriteResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDetailIntroduceProviderBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDetailTypeProviderBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDynamicBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutTypeEntity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SubmitDataResponse;
import com.brabetro.bidewucustom.findmodule.bean.SubmitRequest;
import com.brabetro.bidewucustom.findmodule.bean.UserActivityInfoBean;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.AnchorDynamicView;
import com.brabetro.bidewucustom.findmodule.view.AnchorHouseTypeView;
import com.brabetro.bidewucustom.findmodule.view.AnchorIntroduceView;
import com.brabetro.bidewucustom.findmodule.view.AnchorPeripheralView;
import com.brabetro.bidewucustom.findmodule.view.AnchorReview;
import com.brabetro.bidewucustom.findmodule.view.CustomScrollView;
import com.brabetro.bidewucustom.findmodule.view.DialogNewHouseHeaderGallery;
import com.brabetro.bidewucustom.findmodule.view.HorizontalRecyclerView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseDetailActivity extends BaseActivity implements CouponDialog.CallBackHide, AnchorIntroduceView.CallBackScroo, AnchorIntroduceView.GoMapCallBack, AnchorReview.AnchorReviewDPcallBack {

    /**
     * holderTabLayout sits in the scrolling content as a placeholder. realTabLayout is moved with
     * setTranslationY so it lies over the placeholder and stays pinned at the top once the
     * placeholder scrolls past. addTabLayoutHeadView fills both bars with the same tabs in the
     * same order.
     */
    private TabLayout holderTabLayout, realTabLayout;
    private CustomScrollView scrollView;
    private LinearLayout container;
    /**
     * Section views in the order they were appended to container. Index i here has to be the same
     * section as tab i and tabText entry i, because tab clicks and scroll tracking look up
     * sections by tab position.
     */
    private List<View> anchorList = new ArrayList<>();
    AnchorIntroduceView anchorView;
    CouponDialog dialog;
    TextView tvChat;
    /**
     * Index of the section last selected by a tab click or by scrolling. A non-zero value shows
     * the back-to-top button, and setScrollPos compares against it to skip repainting when the
     * section has not changed.
     */
    private int lastPos = 0;
    View line_view;
    NewHouseDetailTypeProviderBean detailTypeProviderBean;
    TextView coupon, tvHeadViewppg;
    TextView collect;
    LoadingView mLoadingView;
    ImageView go_map;
    TextView text_offer_first, new_huse_headview_money, unit, title_headview_content, time_headview_jf, house_headview_name;
    ArrayList<NewHouseDetailEntity.NewHouseConsultantBeanList> projHeaderList;
    LinearLayout tag_headview_layout;
    RelativeLayout offer_layout;
    TextView callhouse;
    AnchorHouseTypeView anchorViewAnchorHouse;
    private HorizontalRecyclerView rv_gallary;
    private NewHousePicAdapter newHousePicAdapter;
    ImageView find_new_detail_close_icon, find_new_detail_share_icon;
    DialogNewHouseHeaderGallery dialogHouseGallery;
    ArrayList<String> imagelist;
    NewHouseAddFavoriteRequestBean requestBean;
    /**
     * Tab labels, kept parallel to anchorList. The introduction label is seeded in initView before
     * its section exists, and it is removed again when the detail request returns a code error.
     */
    ArrayList<String> tabText;
    CancelFavoriteHouseRequestBean cancelFavoriteHouseRequestBean;
    private LatLng mLatLng;
    String[] latAndLon;
    /**
     * Passed unchanged as the room argument of the house-type request in loadDetails.
     */
    Integer room_code = 0;
    /**
     * Comma-separated pair from the detail response. goMapActivity splits it into latitude then
     * longitude, and the panorama tile in the gallery splits it the same way.
     */
    String location = "";//经纬度
    String buildName = "";//楼盘名
    String trafficStr = "";//交通情况
    ImageView plot_detail_top_img;
    AnchorDynamicView anchorDynamicView;
    /**
     * Number waiting on the call-permission prompt; onRequestPermissionsResult dials it once
     * permission is granted.
     */
    String PhoneNum = "";
    /**
     * Title used by the share button; refreshUI appends name, district and price to it, separated
     * by "|".
     */
    StringBuffer share_title = new StringBuffer();
    String share_image_url = "";
    LinearLayout tvMortgageCalculation;
    TextView new_headview_house_lq;
    NewHouseActivityRequestBean attendRequest;
    SubmitRequest submitRequest;
    /**
     * Number for the bottom call button, taken from the detail response; when it is empty the call
     * button is disabled.
     */
    String salePhone = "";
    LinearLayout headView;
    /**
     * Height of the header above container, measured in loadTrafficInfo. Section tops are relative
     * to container, so this is added to them when scrolling to a section and subtracted from the
     * scroll offset when finding the visible section.
     */
    int headViewHeight;
    /**
     * True after the user drags the scroll view, false after a tab is picked. Only while it is
     * true does onScrollChanged select tabs, so the smooth scroll started by a tab click does not
     * re-select tabs it passes on the way.
     */
    private boolean isScroll;
    String source;
    /**
     * Kept in a field so the layout callback can unregister itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private static final String TAG = "复制专用";
    NewHouseDetailIntroduceProviderBean newHouseDetailIntroduceProviderBean;
    /**
     * Set once a house-type section is added; loadDynamic reads it to decide whether the
     * brand-hall entry goes in that section or in the introduction.
     */
    boolean isExitPPG = false;
    /**
     * Latest detail response, null until the detail request succeeds. The request-bean builders,
     * the tracking calls and the share button skip their work while it is null.
     */
    NewHouseDetailEntity myEntity;
    NewHouseDetailEntity.NewHouseAnalysis newHouseAnalysis;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent event) {
        // On message "4001", re-check the coupon claim state, but only for a logged-in user, since
        // the claim query needs a user id.
        if (event.getMessage().equals("4001")) {
            if (UserInfoManager.getInstance().isLogin()) {
                loadAttend();
            }
        }
    }

    @Override
    public int getLayout() {
        // Only below Android O does the screen lock itself to portrait; from O on, the orientation
        // is not set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return R.layout.find_new_house_detail_activity;
    }

    /**
     * A login or logout changes who owns the coupon claim and the favorite, so both are reloaded
     * from the server.
     */
    UserLoginObserverListener userLoginObserverListener = new UserLoginObserverListener() {
        @Override
        public void observerUserLoginUpdate(boolean isLogin) {
            loadAttend();
            refreCollect();

        }
    };

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons on a white status bar, with content laid out below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.find_common_white_ffffff).init();
    }

    @Override
    public void initView() {
        // Both registrations are undone in onDestroy.
        EventBus.getDefault().register(this);
        UserLoginObserverManager.getInstance().addListener(userLoginObserverListener);
        initSlideCloseActivity();
        imagelist = new ArrayList<String>();
        tabText = new ArrayList<String>();
        projHeaderList = new ArrayList<NewHouseDetailEntity.NewHouseConsultantBeanList>();
        tags = new ArrayList<>();
        // newCode falls back to 0 when the extra is missing. source is reported with the first
        // exposure event and with the data track sent by loadDetails.
        if (getIntent() != null) {
            newCode = getIntent().getIntExtra("newCode", 0);
            source = getIntent().getStringExtra("source");
        }
        // The full-screen gallery is created before any data arrives; initGarlley later hands it
        // the image URLs.
        dialogHouseGallery = new DialogNewHouseHeaderGallery(this);
        line_view = findViewById(R.id.line_view);
        plot_detail_top_img = (ImageView) findViewById(R.id.plot_detail_top_img);
        new_headview_house_lq = (TextView) findViewById(R.id.new_headview_house_lq);

        callhouse = (TextView) findViewById(R.id.callhouse);
        coupon = (TextView) findViewById(R.id.coupon);
        rv_gallary = (HorizontalRecyclerView) findViewById(R.id.rv_gallary);
        collect = (TextView) findViewById(R.id.collect);
        find_new_detail_share_icon = (ImageView) findViewById(R.id.find_new_detail_share_icon);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        go_map = (ImageView) findViewById(R.id.go_map);
        find_new_detail_close_icon = (ImageView) findViewById(R.id.find_new_detail_close_icon);
        new_huse_headview_money = (TextView) findViewById(R.id.new_huse_headview_money);
        unit = (TextView) findViewById(R.id.unit);
        title_headview_content = (TextView) findViewById(R.id.title_headview_content);//地址
        time_headview_jf = (TextView) findViewById(R.id.time_headview_jf);
        tag_headview_layout = (LinearLayout) findViewById(R.id.tag_headview_layout);
        offer_layout = (RelativeLayout) findViewById(R.id.offer_layout);
        house_headview_name = (TextView) findViewById(R.id.house_headview_name);
        tvHeadViewppg = (TextView) findViewById(R.id.tv_headViewppg);
        tvMortgageCalculation = (LinearLayout) findViewById(R.id.tv_mortgage_calculation);
        text_offer_first = (TextView) findViewById(R.id.first);//优惠内容
        headView = (LinearLayout) findViewById(R.id.headView);
        holderTabLayout = (TabLayout) findViewById(R.id.tablayout_holder);
        realTabLayout = (TabLayout) findViewById(R.id.tablayout_real);
        scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        container = (LinearLayout) findViewById(R.id.container);
        tvChat = (TextView) findViewById(R.id.tv_chat_online);
        // Seeded here although its section is added later in refreshUI, so when the detail
        // succeeds, tab 0 and anchorList index 0 are both the introduction.
        tabText.add("简介");
    }

    //创建TabLayout
    public void initTabLayout(TabLayout.Tab tab, String name, boolean state) {
        //使用自定义的Item作为TabItem
        tab.setCustomView(R.layout.find_tab_item);
        // Inflates the custom tab item and styles it. A selected tab gets 16sp bold text with its
        // underline shown, and any other tab gets 14sp normal text with the underline gone, the
        // same styling initTabSelectPosition reapplies later.
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
        tvTab.setText(name);
        if (state) {
            tvTab.setTextSize(16f);
            tab.getCustomView().findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
            tvTab.setSelected(true);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvTab.setSelected(false);
            tvTab.setTextSize(14f);
            tab.getCustomView().findViewById(R.id.tab_line).setVisibility(View.GONE);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    //滑动导航栏
    private void setScrollPos(int pos) {
        // Restyling happens only when the section changes, not on every scrolled pixel, but
        // lastPos and the back-to-top button are updated on every call.
        if (lastPos != pos) {
            realTabLayout.setScrollPosition(pos, 0, true);
            initTabSelectPosition(pos);
        }
        lastPos = pos;
        if (lastPos != 0) {
            plot_detail_top_img.setVisibility(View.VISIBLE);
        } else {
            plot_detail_top_img.setVisibility(View.GONE);
        }

    }



    public void initTabSelectPosition(int pos) {
        TextView tvTab = null;
        // Restyles every tab of realTabLayout only; the placeholder bar keeps its first styling,
        // since the pinned bar covers it. Labels are reapplied from tabText for indexes inside its
        // size, so a tab beyond the list keeps its current text.
        int mTabCount = realTabLayout.getTabCount();
        int listSize = tabText.size();
        for (int i = 0; i < mTabCount; i++) {
            if (i == pos) {
                tvTab = (TextView) realTabLayout.getTabAt(pos).getCustomView().findViewById(R.id.tab_name);
                tvTab.setTextSize(16f);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTab.setSelected(true);
                if (i < listSize) {
                    tvTab.setText(tabText.get(i));
                }
                realTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
            } else {
                tvTab = (TextView) realTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_name);
                tvTab.setTextSize(14f);
                tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTab.setSelected(false);
                if (i < listSize) {
                    tvTab.setText(tabText.get(i));
                }
                realTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_line).setVisibility(View.GONE);
            }
        }
    }

    private int getScreenHeight() {
        // Full display height in pixels, used by loadTrafficInfo to work out the minimum height of
        // the last section.
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension by name; if the resource is not found,
        // the height counts as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setData() {
        // The gallery pages horizontally. The adapter is attached before the detail loads, so it
        // has no images until initGarlley fills it.
        PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        rv_gallary.setLayoutManager(pagerLayoutManager);
        newHousePicAdapter = new NewHousePicAdapter(rv_gallary);
        rv_gallary.setAdapter(newHousePicAdapter);
        // Starts the request chain that builds every section and, at its end, the tabs.
        loadDetails();
    }

    /**
     * Tells onResume whether this is its first run. The first exposure event is sent by
     * loadDetails, so onResume sends one only on later resumes.
     */
    boolean isFrist = true;

    @Override
    public void addListener() {
        plot_detail_top_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting puts the scroll on a later pass of the main message queue, after this
                // click is handled. The button then hides itself and tab 0 is restyled as
                // selected.
                new Handler().post(runnable);
                plot_detail_top_img.setVisibility(View.GONE);
                initTabSelectPosition(0);
            }
        });
        tvHeadViewppg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand-hall button is only made visible after loadDetails has set myEntity
                // with a non-zero brand-hall id, so myEntity is set when this runs.
                ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情").setOperatingTime().setModuleName("逛逛品牌馆").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
                new Router(NewHouseDetailActivity.this).create(RouterService.class).openBrandTheory(myEntity.getBrandHallInfoIn().getBrandHallId() + "", myEntity.getCityDomain());
            }
        });
        tvMortgageCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router(NewHouseDetailActivity.this).create(RouterService.class).openMortgageCalculator();


            }
        });
        new_headview_house_lq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUserInfo();
            }
        });
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user sends the project card to the chat and the click is tracked.
                // Otherwise the login source is recorded as chat and the login page opens.
                if (UserInfoManager.getInstance().isLogin()) {
                    toImChat();
                    ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_微聊").setOperatingTime().setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
                } else {
                    ZhuGeTrackConstant.loginSource = "微聊";
                    new Router(NewHouseDetailActivity.this).create(RouterService.class).openUserLogin();
                }
            }
        });
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lookUserInfo();

            }
        });
        callhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is stored before asking for permission, so that if the system prompt
                // appears, the result callback can still dial it. The click is tracked only when
                // permission was already held.
                PhoneNum = "";
                PhoneNum = salePhone;
                addDataTrak("新房-点击拨打电话icon", "");
                if (requestCallPhonePermission(100)) {
                    callPhone(salePhone);
                    ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_拨打电话").setOperatingTime().setClickLocal("底栏").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());

                }

            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the favorite state from the view tag rather than the static flag. onResume
                // sets the tag before the user can tap, so the tag is set by the time of a click.
                if (com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils.isNetworkConnected(NewHouseDetailActivity.this)) {
                    Object state = collect.getTag();
                    if (((String) state).trim().equals("已收藏")) {
                        cancleFavitoe();

                    } else {
                        collectNewHouse();
                    }
                } else {
                    ToastUtil.showToast(NewHouseDetailActivity.this, "请检查网络", 100);
                }
            }
        });
        find_new_detail_share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the building id and city from the detail, so taps before it loads
                // do nothing.
                if(myEntity==null){
                    return;
                }
                if (imagelist != null && imagelist.size() > 0) {
                    // The first image URL with its "1200x900" segment replaced by "400x300"
                    // becomes the share cover; share_image_url stays empty when there are no
                    // images.
                    share_image_url = imagelist.get(0).replace("1200x900", "400x300");
                }
                addDataTrak("新房-点击分享icon", "");
                ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_分享").setOperatingTime().setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
                // Shows the share board as a mini-app share with the built title, an empty
                // description, the cover, the in-app detail URL for this city and the web detail
                // URL.
                ShareBoardManage.getInstance().showShareBoard(NewHouseDetailActivity.this, ShareBoardManage.ShareType.MINAPP.name(), share_title.toString(), "", FindBidewuUtil.buildCoverImageUrl(share_image_url), RouterManager.getInstance().buildHouseDetailUrlForCity(HouseTypeEnum.NEW_HOUSE, myEntity.getBuildingId() + "", myEntity.getCityDomain(), "新房详情"), ShareUrlConstants.getNewHouseDetailUrl(myEntity.getBuildingId() + ""));
            }
        });
        newHousePicAdapter.setOnItemClicListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "full_view" is the marker tile initGarlley appends after the real images.
                // Tapping it opens the panorama at the project's latitude and longitude, and
                // nothing happens when location is empty. Any other tile opens the full-screen
                // gallery at the index the adapter maps the position to.
                if (newHousePicAdapter.getImageUrl(position).equals("full_view")) {
                    //如果是全景图 特殊处理
                    if (!TextUtils.isEmpty(location)) {
                        String[] locArr = location.split(",");
                        new Router(NewHouseDetailActivity.this).create(RouterService.class).openPanoramicView(Double.parseDouble(locArr[0]), Double.parseDouble(locArr[1]));
                    }
                } else {
                    if (dialogHouseGallery != null) {
                        dialogHouseGallery.showAt(newHousePicAdapter.getRealPosition(position));
                    }
                }
            }
        });
        go_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goMapActivity();
                ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_地图").setOperatingTime().setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).setClickLocal("地址").build());

            }
        });
        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Taps before the sections exist are ignored, since the position could not index
                // anchorList.
                if((anchorList==null)||(anchorList.size()==0)){
                    return;
                }
                setTrackName(tab.getPosition());
                // Turning drag tracking off keeps onScrollChanged from re-selecting tabs during
                // the smooth scroll below; the next drag turns it back on.
                isScroll = false;
                int i = tab.getPosition();
                // Section tops are relative to container, so the header height is added. For
                // example, a section at top 800 under a 500-pixel header scrolls to 1300.
                int top = anchorList.get(i).getTop();
                scrollView.smoothScrollTo(0, top + headViewHeight);
                //选中
                initTabSelectPosition(i);
                lastPos = i;
                if (lastPos != 0) {
                    plot_detail_top_img.setVisibility(View.VISIBLE);
                } else {
                    plot_detail_top_img.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Same steps as a selection, so tapping the current tab again scrolls back to the
                // start of its section.
                if((anchorList==null)||(anchorList.size()==0)){
                    return;
                }
                setTrackName(tab.getPosition());
                isScroll = false;
                int i = tab.getPosition();
                int top = anchorList.get(i).getTop();
                scrollView.smoothScrollTo(0, top + headViewHeight);
                //选中
                initTabSelectPosition(i);
                lastPos = i;
                if (lastPos != 0) {
                    plot_detail_top_img.setVisibility(View.VISIBLE);
                } else {
                    plot_detail_top_img.setVisibility(View.GONE);
                }
            }
        });
        find_new_detail_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a move marks the scroll as user-driven. Returning false leaves the touch
                // for the scroll view to handle as usual.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isScroll = true;
                }
                return false;
            }
        });
        scrollView.setCallbacks(new CustomScrollView.Callbacks() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Pins the real tab bar. With the placeholder at 600, a scroll offset of 200 gives
                // 600 and the bar sits over the placeholder, while an offset of 900 gives 900 and
                // the bar follows the top edge.
                int top = Math.max(t, holderTabLayout.getTop());
                realTabLayout.setTranslationY(top);
                if (isScroll) {
                    // Searches from the last section back and picks the first one whose top lies
                    // above the scroll offset minus the header height. For example, with the
                    // header at 500, tops 0, 800 and 1600, and an offset of 1400, the offset
                    // becomes 900 and section 1 is picked. If no section passes, the divider hides
                    // and the selection stays.
                    for (int i = anchorList.size() - 1; i >= 0; i--) {
                        if ((t - headViewHeight) > anchorList.get(i).getTop()) {
                            if (line_view.getVisibility() == View.GONE) {
                                line_view.setVisibility(View.VISIBLE);
                            }
                            //选中滚动到的模块
                            setScrollPos(i);
                            break;
                        } else {
                            //隐藏分割线
                            if (line_view.getVisibility() == View.VISIBLE) {
                                line_view.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }

        });

    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls the page back to the very top.
            FindBidewuUtil.smoothScrollTo(scrollView, 0, 0);
        }
    };

    //刷新收藏
    public void refreCollect() {
        // Re-requests the whole detail but only updates the favorite icon, tag, static flag and
        // myEntity; other views are not redrawn. Failures leave the current state as it is.
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDetail(newCode).compose(setThread()).subscribe(new BaseObserver<NewHouseDetailEntity>() {
            @Override
            protected void onSuccess(NewHouseDetailEntity result) throws Exception {
                if (result != null) {
                    myEntity = result;
                    if (myEntity.isFavorite()) {
                        setCollectIcon(R.drawable.find_heart);
                        collect.setTag("已收藏");
                        isCollectFlag = true;
                    } else {
                        setCollectIcon(R.drawable.find_heart_empty);
                        collect.setTag("收藏");
                        isCollectFlag = false;
                    }
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean baseResult) throws Exception {
                super.onCodeError(baseResult);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });

    }

    //获取为项目的详情数据
    public void loadDetails() {
        // Shows the loading view and fetches the detail. The loading view is hidden later in the
        // chain, by loadDynamic on success or by whichever step fails.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mLoadingView.setVisibility(View.VISIBLE);
            RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDetail(newCode).compose(setThread()).subscribe(new BaseObserver<NewHouseDetailEntity>() {

                                                                                                         @Override
                                                                                                         protected void onSuccess(NewHouseDetailEntity result) throws Exception {
                                                                                                             // The house-type request starts here, at the top of
                                                                                                             // the success handler, before refreshUI runs and
                                                                                                             // before myEntity is assigned.
                                                                                                             loadLayoutHouse(newCode, room_code);
                                                                                                             if (result != null) {
                                                                                                                 // contactPhone is preferred over salePhone. When
                                                                                                                 // both are empty the call button is disabled, and
                                                                                                                 // nothing in this class re-enables it.
                                                                                                                 if (!TextUtils.isEmpty(result.getContactPhone())) {
                                                                                                                     salePhone = result.getContactPhone();
                                                                                                                 } else {
                                                                                                                     //当contactPhone字段为空的情况下，使用原字段
                                                                                                                     salePhone = result.getSalePhone();
                                                                                                                 }
                                                                                                                 if (TextUtils.isEmpty(salePhone)) {
                                                                                                                     callhouse.setEnabled(false);
                                                                                                                 }
                                                                                                                 if ((result != null) && (result.getNewHouseAnalysis() != null)) {
                                                                                                                     newHouseAnalysis = result.getNewHouseAnalysis();
                                                                                                                 }
                                                                                                                 // refreshUI runs before myEntity is assigned, so it
                                                                                                                 // works only from its parameter. The brand-hall
                                                                                                                 // button code below reads myEntity after the
                                                                                                                 // assignment.
                                                                                                                 refreshUI(result);
                                                                                                                 myEntity = result;
                                                                                                                 if ((myEntity.getBrandHallInfoIn() != null) && (myEntity.getBrandHallInfoIn().getBrandHallId() != 0)) {
                                                                                                                     // 品牌馆按钮
                                                                                                                     tvHeadViewppg.setVisibility(View.VISIBLE);
                                                                                                                     tvHeadViewppg.setText("进入" + result.getBrandHallInfoIn().getBrandHallName());
                                                                                                                 } else {
                                                                                                                     tvHeadViewppg.setVisibility(View.GONE);
                                                                                                                 }

                                                                                                                 // The coupon claim state depends on the user, so it
                                                                                                                 // is queried only when someone is logged in.
                                                                                                                 if (com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().isLogin()) {
                                                                                                                     loadAttend();
                                                                                                                 }
                                                                                                                 addDataTrak("新房标准详情", source);
                                                                                                                 ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_新房详情页").setExposureTime().setCityName(myEntity.getCityName()).setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).setSource(source).build());

                                                                                                             }
                                                                                                             // Saved for the map button, the panorama tile and
                                                                                                             // the surrounding-area section that loadTrafficInfo
                                                                                                             // builds at the end of the chain.
                                                                                                             location = result.getLocation();
                                                                                                             buildName = result.getBuildingName();
                                                                                                             trafficStr = result.getTraffic();
                                                                                                         }

                                                                                                         @Override
                                                                                                         protected void onCodeError(CodeErrorBean baseResult) throws Exception {
                                                                                                             super.onCodeError(baseResult);
                                                                                                             // On a code error the section chain still continues,
                                                                                                             // so house types and later sections can load without
                                                                                                             // the detail data. There is no introduction, so its
                                                                                                             // tab goes.
                                                                                                             tabText.remove("简介");
                                                                                                             loadLayoutHouse(newCode, room_code);
                                                                                                         }

                                                                                                         @Override
                                                                                                         protected void onFailure(ApiException e) throws Exception {
                                                                                                             // A failure stops the chain here: no further
                                                                                                             // sections are added and the tabs are never built.
                                                                                                             mLoadingView.setVisibility(View.GONE);
                                                                                                             Log.d(TAG, "onFailure: --------" + e.getMessage());

                                                                                                         }
                                                                                                     }
            );
        } else {
            ToastUtil.showToast(this, "请检查网络", 100);
        }

    }

    //刷新数据
    public void refreshUI(NewHouseDetailEntity entity) {
        // Rebuilds the header tags in this order: the sale status id as a string, "优惠" for an
        // active offer, the marker "1001" for property type 1 or 2, then the building's own tags.
        // Entries containing "优惠楼盘" are then dropped.
        tags.clear();
        if (entity.getSaleStatusId() != null) {
            tags.add(String.valueOf(entity.getSaleStatusId()));
        }
        if ((entity.getIsActive() != null) && (entity.getIsActive() == 1)) {
            tags.add("优惠");
        }
        if (entity.getPropertyTypeId() != null && (entity.getPropertyTypeId() == 1 || entity.getPropertyTypeId() == 2)) {
            tags.add("1001");
        }
        if (entity.getBuildingTags() != null && entity.getBuildingTags().size() > 0)
            tags.addAll(entity.getBuildingTags());
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).contains("优惠楼盘")) {
                tags.remove(i);
            }
        }
        // Writes the static flag as well as the icon and tag, so onResume and any other instance
        // of this screen see the same favorite state.
        if (entity.isFavorite()) {
            setCollectIcon(R.drawable.find_heart);
            collect.setTag("已收藏");
            isCollectFlag = true;
        } else {
            setCollectIcon(R.drawable.find_heart_empty);
            collect.setTag("收藏");
            isCollectFlag = false;
        }
        //分享的标题
        if (entity != null) {
            // The share title is appended to, giving for example name|district|25000元/平, or
            // name|售价待定 when neither price is positive.
            share_title.append(entity.getBuildingName());
            if (!TextUtils.isEmpty(entity.getDistrictName())) {
                share_title.append("|").append(entity.getDistrictName());
            }
            if (entity.getAveragePrice().intValue() > 0) {
                share_title.append("|").append(entity.getAveragePrice() + "元/平");
            } else if (entity.getTotalPrice().intValue() > 0) {
                share_title.append("|").append(entity.getTotalPrice() + "万");
            } else {
                share_title.append("|售价待定");
            }
        }
        // The introduction bean is created once and reused, with every field overwritten on each
        // call.
        if (newHouseDetailIntroduceProviderBean == null) {
            newHouseDetailIntroduceProviderBean = new NewHouseDetailIntroduceProviderBean();
        }
        newHouseDetailIntroduceProviderBean.setBuildingNickname(entity.getBuildingNickName());
        newHouseDetailIntroduceProviderBean.setDistrictName(entity.getDistrictName());
        newHouseDetailIntroduceProviderBean.setHouseAddress(entity.getHouseAddress());
        newHouseDetailIntroduceProviderBean.setSaleAddress(entity.getSaleAddress());
        newHouseDetailIntroduceProviderBean.setOpenedTime(entity.getOpenedTime());
        newHouseDetailIntroduceProviderBean.setDeliverTime(entity.getDeliverTime());
        newHouseDetailIntroduceProviderBean.setDevelopers(entity.getDevelopers());
        // The introduction shows the licence name, or an empty string when the project has no
        // licence.
        if (entity.getSellLicence() != null) {
            newHouseDetailIntroduceProviderBean.setBuildInfo(entity.getSellLicence().getLicenseName());
        } else {
            newHouseDetailIntroduceProviderBean.setBuildInfo("");
        }
        newHouseDetailIntroduceProviderBean.setBuildingType(entity.getBuildingType());
        newHouseDetailIntroduceProviderBean.setYopr(entity.getYopr());
        if (entity.getCoversArea() != null) {
            // Areas are divided by 10,000 and rounded half-up to two decimals, so 123456 becomes
            // 12.3456 and then 12.35.
            newHouseDetailIntroduceProviderBean.setCoversArea(new BigDecimal(entity.getCoversArea().doubleValue() / 10000).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        if (entity.getBuildingArea() != null) {
            newHouseDetailIntroduceProviderBean.setBuildingArea(new BigDecimal(entity.getBuildingArea().doubleValue() / 10000).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        newHouseDetailIntroduceProviderBean.setDimension(entity.getDimension());
        newHouseDetailIntroduceProviderBean.setAvgGreening(entity.getAvgGreening());
        newHouseDetailIntroduceProviderBean.setTotalHousehold(entity.getTotalHousehold());
        newHouseDetailIntroduceProviderBean.setParkSpaceNum(entity.getParkSpaceNum());
        newHouseDetailIntroduceProviderBean.setParkRatio(entity.getParkRatio());
        // The property type text is passed only for type ids 1 and 2, the same ids that get the
        // property tag in the header.
        if (entity.getPropertyTypeId() != null && (entity.getPropertyTypeId() == 1 || entity.getPropertyTypeId() == 2)) {
            newHouseDetailIntroduceProviderBean.setPropertyType(entity.getPropertyType());
        } else {
            newHouseDetailIntroduceProviderBean.setPropertyType("");
        }
        newHouseDetailIntroduceProviderBean.setPropertyCompany(entity.getPropertyCompany());
        newHouseDetailIntroduceProviderBean.setPropertyFee(entity.getPropertyfee());
        newHouseDetailIntroduceProviderBean.setHeatingMode(entity.getHeatingMode());
        newHouseDetailIntroduceProviderBean.setWaterSupply(entity.getWaterSupply());
        newHouseDetailIntroduceProviderBean.setElectricSupply(entity.getElectricSupply());
        newHouseDetailIntroduceProviderBean.setOpenedTimeDesc(entity.getOpenedTimeDesc());
        // The introduction becomes anchorList index 0, matching the label seeded in initView. Its
        // scroll-to-top and map callbacks come back to callBackScrooView and goMap.
        anchorView = new AnchorIntroduceView(entity, NewHouseDetailActivity.this, newHouseDetailIntroduceProviderBean);
        anchorView.hideCenterLayout();
        anchorView.setCallBackScroo(this);
        anchorView.setGoMapCallBack(this);
        anchorList.add(anchorView);
        container.addView(anchorView);
        // For an active offer, the first activity's title fills the offer line and the static
        // coupStr, and the offer layout and coupon button are shown. Otherwise both are hidden.
        if ((entity.getIsActive() != null) && (entity.getIsActive() == 1)) {
            if ((entity.getActivityInfo() != null) && (entity.getActivityInfo().size() > 0)) {
                NewHouseDetailEntity.ActivityInfoDo activityInfo = entity.getActivityInfo().get(0);
                if (!TextUtils.isEmpty(activityInfo.getActivityTitle())) {
                    String strCoupon = activityInfo.getActivityTitle();
                    text_offer_first.setText(strCoupon);
                    coupStr = strCoupon;
                }
            }
            offer_layout.setVisibility(View.VISIBLE);
            coupon.setVisibility(View.VISIBLE);
        } else {
            offer_layout.setVisibility(View.GONE);
            coupon.setVisibility(View.GONE);

        }
        // Each image is turned into its medium URL form. An empty list is still passed on, so the
        // gallery is reset to just the panorama tile.
        if ((entity.getBuildingImg() != null) && (entity.getBuildingImg().size() > 0)) {
            int totleSize = entity.getBuildingImg().size();
            imagelist.clear();
            for (int i = 0; i < totleSize; i++) {
                imagelist.add(FindBidewuUtil.buildMediumImageUrl(entity.getBuildingImg().get(i)));
            }
            initGarlley(imagelist);
        } else {
            imagelist.clear();
            initGarlley(imagelist);
        }
        // The average price is preferred and shown per square metre. Otherwise the total price is
        // shown per unit. With neither positive, a smaller "售价待定" is shown with no unit.
        if (entity.getAveragePrice().intValue() > 0) {
            new_huse_headview_money.setText(entity.getAveragePrice() + "");
            unit.setText("元/㎡");
        } else if (entity.getTotalPrice().intValue() > 0) {
            new_huse_headview_money.setText(entity.getTotalPrice() + "");
            unit.setText("万/套");
        } else {
            new_huse_headview_money.setText("售价待定");
            new_huse_headview_money.setTextSize(15f);
            unit.setText("");
        }
        house_headview_name.setText(entity.getBuildingName());
        // The opening-time description is preferred, then "开盘时间：" plus the raw time, then "暂无数据"
        // when both are empty.
        if (TextUtils.isEmpty(entity.getOpenedTimeDesc())) {
            if (TextUtils.isEmpty(entity.getOpenedTime())) {
                time_headview_jf.setText("暂无数据");
            } else {
                time_headview_jf.setText("开盘时间：" + entity.getOpenedTime());
            }
        } else {
            time_headview_jf.setText(entity.getOpenedTimeDesc());
        }
        // The district goes in brackets before the address, for example [朝阳] followed by the
        // street address; without a district only the address is shown.
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getDistrictName())) {
            address.append("[");
            address.append(entity.getDistrictName());
            address.append("]");
        }
        address.append(entity.getHouseAddress());
        title_headview_content.setText(address.toString());
        // Each tag becomes a 13sp label with an 8dp right margin. Status codes 0 to 5 and 7 map to
        // fixed words and colors, "优惠" keeps its text, and "1001" shows the property type text
        // with a background chosen by type id. Any other non-empty string is shown in gray.
        if ((tags != null) && (tags.size() > 0)) {
            tag_headview_layout.removeAllViews();
            int size = tags.size();
            LinearLayout.LayoutParams lText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lText.setMargins(0, 0, SizeUtils.dp2px(8.0f), 0);
            for (int i = 0; i < size; i++) {
                TextView tvTag = new TextView(NewHouseDetailActivity.this);
                tvTag.setPadding(SizeUtils.dp2px(5.0f), SizeUtils.dp2px(3.0f), SizeUtils.dp2px(5.0f), SizeUtils.dp2px(3.0f));
                if (tags.get(i).equals("0")) {
                    tvTag.setText("售完");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_detail_tag_grey);
                } else if (tags.get(i).equals("1")) {
                    tvTag.setText("在售");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
                } else if (tags.get(i).equals("优惠")) {
                    tvTag.setText("优惠");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_zk);
                } else if (tags.get(i).equals("2")) {
                    tvTag.setText("不在售");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_detail_tag_bzs);
                } else if (tags.get(i).equals("3")) {
                    tvTag.setText("出租");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_detail_tag_cz);
                } else if (tags.get(i).equals("4")) {
                    tvTag.setText("租售");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_detail_tag_zs);
                } else if (tags.get(i).equals("5")) {
                    tvTag.setText("待售");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_detail_tag_ds);
                } else if (tags.get(i).equals("7")) {
                    tvTag.setText("尾盘");
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    tvTag.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
                } else if (tags.get(i).equals("1001")) {
                    tvTag.setText(entity.getPropertyType());
                    tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                    if (entity.getPropertyTypeId() != null && entity.getPropertyTypeId() == 1) {
                        tvTag.setBackgroundResource(R.drawable.find_all_house_type_blue);
                    } else if (entity.getPropertyTypeId() != null && entity.getPropertyTypeId() == 2) {
                        tvTag.setBackgroundResource(R.drawable.find_all_house_type_bs);
                    }
                } else {
                    if (!TextUtils.isEmpty(tags.get(i))) {
                        tvTag.setText(tags.get(i));
                        tvTag.setTextColor(getResources().getColor(R.color.find_common_gray_999999));
                        tvTag.setBackground(getResources().getDrawable(R.drawable.find_new_house_detail_tag_grey));
                    }

                }
                tvTag.setTextSize(13f);
                tvTag.setLayoutParams(lText);
                tag_headview_layout.addView(tvTag);
            }
            tag_headview_layout.invalidate();
        }
        if (entity != null) {
            // Chat target id; toImChat returns early while it is empty.
            targetId = entity.getContactIM();
        }
        if (tvChat != null) {
            // In cities whose domain contains "bj", the chat button stays visible and is disabled
            // when there is no target. Elsewhere it is hidden when there is no target.
            if (entity.getCityDomain().contains("bj")) {
                tvChat.setEnabled(!TextUtils.isEmpty(targetId));
            } else {
                tvChat.setVisibility(TextUtils.isEmpty(targetId) ? View.GONE : View.VISIBLE);
            }
        }
        FindBidewuUtil.applyConsultLabels(callhouse, tvChat, entity.getCityDomain());
    }

    public void initGarlley(ArrayList<String> images) {
        // The gallery dialog gets the list before the panorama marker is added, so it holds only
        // real images. The list passed in is the same object the adapter keeps, so the caller's
        // list ends with "full_view" afterwards.
        dialogHouseGallery.appendImages(images);
        images.add("full_view");
        newHousePicAdapter.setImageUrls(images);
        newHousePicAdapter.notifyDataSetChanged();
    }

    //获取户型数据
    public void loadLayoutHouse(final Integer newCode, final Integer roomCode) {
        // On success this starts the dynamics request first, then builds the three shared request
        // beans (they stay null if myEntity is still null). It appends a house-type section and
        // its label only when the response has data.
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseLayoutType(newCode, roomCode).compose(setThread()).subscribe(new BaseObserver<NewHouseLayoutTypeEntity>() {

            @Override
            protected void onSuccess(NewHouseLayoutTypeEntity entity) throws Exception {
                loadDynamic(newCode, 1, 1);
                buildCancleRequestBean();
                buildRequestBean();
                buildActivityRequest();
                if ((entity != null) && (entity.getData() != null) && (entity.getData().size() > 0)) {
                    tabText.add("户型");
                    anchorViewAnchorHouse = new AnchorHouseTypeView(myEntity, attendRequest, salePhone, NewHouseDetailActivity.this, entity.getData(), newCode, cancelFavoriteHouseRequestBean, requestBean);
                    anchorList.add(anchorViewAnchorHouse);
                    container.addView(anchorViewAnchorHouse);
                    isExitPPG = true;
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean baseResult) throws Exception {
                // A code error skips the house-type section but keeps the chain going. A failure
                // hides the loading view and ends the chain.
                super.onCodeError(baseResult);
                loadDynamic(newCode, 1, 1);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                mLoadingView.setVisibility(View.GONE);

            }
        });
    }

    public void loadDynamic(Integer newCode, Integer page, Integer size) {
        // The API takes size before page, so the call from loadLayoutHouse with page 1 and size 1
        // asks for the first page of one item.
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDynamic(newCode, size, page).compose(setThread()).subscribe(new BaseObserver<NewHouseDynamicBean>() {
            @Override
            protected void onSuccess(NewHouseDynamicBean bean) throws Exception {
                // The end of the loading phase on the success path; the review and surrounding
                // sections added below need no further requests.
                mLoadingView.setVisibility(View.GONE);
                buildCancleRequestBean();
                buildRequestBean();
                buildActivityRequest();
                // The dynamics section and its label are added only when the response has items,
                // receiving the same request beans as the house-type section.
                if ((bean != null) && (bean.getData() != null) && (bean.getData().size() > 0)) {
                    tabText.add("动态");
                    anchorDynamicView = new AnchorDynamicView(attendRequest, cancelFavoriteHouseRequestBean, requestBean, myEntity, NewHouseDetailActivity.this, bean.getData(), NewHouseDetailActivity.this.newCode, salePhone);
                    anchorList.add(anchorDynamicView);
                    container.addView(anchorDynamicView);
                    // When the project has a brand hall, its entry is shown in exactly one
                    // section: dynamics if that section exists, otherwise house types if isExitPPG
                    // is set, otherwise the introduction.
                    if ((myEntity != null) && (myEntity.getBrandHallInfoIn() != null) && (myEntity.getBrandHallInfoIn().getBrandHallId() != 0)) {
                        //品牌馆
                        if (anchorViewAnchorHouse != null) {
                            anchorViewAnchorHouse.setPPGState(View.GONE);
                        }
                        if (anchorView != null) {
                            anchorView.setPPGState(View.GONE);
                        }
                        anchorDynamicView.setPPGState(View.VISIBLE);
                    }
                } else {
                    if ((myEntity != null) && (myEntity.getBrandHallInfoIn() != null) && (myEntity.getBrandHallInfoIn().getBrandHallId() != 0)) {
                        //品牌馆
                        if (isExitPPG) {
                            if (anchorViewAnchorHouse != null) {
                                anchorViewAnchorHouse.setPPGState(View.VISIBLE);

                            }
                            if (anchorView != null) {
                                anchorView.setPPGState(View.GONE);
                            }
                        } else {

                            if (anchorView != null) {
                                anchorView.setPPGState(View.VISIBLE);
                            }
                            if (anchorViewAnchorHouse != null) {
                                anchorViewAnchorHouse.setPPGState(View.GONE);
                            }
                        }
                    }

                }
                // The review section goes before the surrounding section, matching the tab order.
                // A code error below skips the review but still adds the surrounding section and
                // builds the tabs.
                addRevie();
                loadTrafficInfo();
            }


            @Override
            protected void onCodeError(CodeErrorBean baseResult) throws Exception {
                super.onCodeError(baseResult);
                loadTrafficInfo();

            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    public void addRevie() {
        // Only an exact "bj" city domain gets a review section. Its call button reaches
        // AnchorReviewcallPhone through the callback set below.
        if ((myEntity != null) && TextUtils.equals(myEntity.getCityDomain(), "bj")) {
            //点评只添加到北京
            AnchorReview anchorReview = new AnchorReview(cancelFavoriteHouseRequestBean, requestBean, attendRequest, myEntity, salePhone, NewHouseDetailActivity.this, myEntity.getProjReviewDo(), newCode, myEntity.getProjUserCommentDo(), myEntity.getProjDealReviewDo());
            anchorReview.setAnchorReviewPhoneCallBack(this);
            tabText.add("点评");
            anchorList.add(anchorReview);
            container.addView(anchorReview);

        }
    }

    //交通情况和地址
    public void loadTrafficInfo() {
        // The surrounding-area section is added whenever the chain reaches this point, and it is
        // always the last. The tabs are then built from tabText, so the tab count equals the
        // number of sections appended so far.
        AnchorPeripheralView peripheralView = new AnchorPeripheralView(myEntity, NewHouseDetailActivity.this, trafficStr, this.location, this.buildName, this.newCode);
        // With no analysis in the response, an empty one is used so the getters below still have
        // an object to read.
        if (newHouseAnalysis == null) {
            newHouseAnalysis = new NewHouseDetailEntity.NewHouseAnalysis();
        }
        peripheralView.setHousename(newHouseAnalysis.getOfCompany());
        peripheralView.updateBjVisibility();
        peripheralView.setCon(newHouseAnalysis.getAmbitusText());
        tabText.add("周边");
        anchorList.add(peripheralView);
        container.addView(peripheralView);
        addTabLayoutHeadView();
        // Taken from the last layout pass, before the sections just added are laid out.
        headViewHeight = headView.getMeasuredHeight();
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height one section needs to fill the screen below the tab bar. For example,
                // a 1920-pixel screen with 90 for 30dp, a 72 status bar, a 132 tab bar and 33 for
                // 11dp gives 1593.
                int h = getScreenHeight() - SizeUtils.dp2px(30.0f) - getStatusBarHeight(NewHouseDetailActivity.this) - holderTabLayout.getHeight() - SizeUtils.dp2px(11.0f);
                if (anchorList.size() <= 0) {
                    return;
                }
                View view = anchorList.get(anchorList.size() - 1);
                // The last section is padded up to that height so tapping its tab can scroll it
                // all the way to the tab bar.
                if (view.getHeight() < h) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = h;
                    view.setLayoutParams(layoutParams);
                }
                // The real tab bar is placed over the placeholder and shown only once layout is
                // known. The listener then removes itself, so this runs a single time.
                realTabLayout.setTranslationY(holderTabLayout.getTop());
                realTabLayout.setVisibility(View.VISIBLE);
                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    public void goMap() {
        // Called from the introduction section's map link; it opens the same map as the header
        // button but is tracked with a different click location.
        goMapActivity();
        ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_地图").setOperatingTime().setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(this.myEntity)).setClickLocal("简介").build());

    }

    public void goMapActivity() {
        if (!TextUtils.isEmpty(location)) {
            // The first valid parse is cached in mLatLng, and later calls reuse it without parsing
            // location again. An empty half returns without opening the map, and any other parse
            // failure is caught, so the map does not open.
            latAndLon = location.split("\\,");
        }
        try {
            if (mLatLng == null && (latAndLon != null) && (latAndLon.length == 2)) {
                String sLatitude = latAndLon[0];
                String sLongitude = latAndLon[1];
                if (TextUtils.isEmpty(sLatitude) || TextUtils.isEmpty(sLongitude)) {
                    return;
                }
                mLatLng = new LatLng(Double.valueOf(sLatitude), Double.valueOf(sLongitude));
            }
            new Router(this).create(RouterService.class).openHouseDetailMap(mLatLng.latitude, mLatLng.longitude, buildName, 0);
        } catch (Exception ex) {
        }
    }

    @Override
    public void callBackScrooView() {
        // Scrolls back to the introduction and restyles tab 0. lastPos is left unchanged.
        int top = anchorList.get(0).getTop();
        scrollView.smoothScrollTo(0, top + headViewHeight);
        initTabSelectPosition(0);
    }

    public void addTabLayoutHeadView() {
        // Adds one tab per label to each bar, styling the first as selected. It runs from
        // loadTrafficInfo at the end of the chain.
        for (int i = 0; i < tabText.size(); i++) {
            TabLayout.Tab holderTab = holderTabLayout.newTab();
            TabLayout.Tab realTab = realTabLayout.newTab();
            initTabLayout(holderTab, tabText.get(i), i == 0);
            initTabLayout(realTab, tabText.get(i), i == 0);
            holderTabLayout.addTab(holderTab);
            realTabLayout.addTab(realTab);
        }
    }


    /**
     * Chat target id from the detail response, set in refreshUI.
     */
    String targetId;

    private boolean requestCallPhonePermission(int requestCode) {
        //获取拨号权限
        boolean result = true;
        // Below Android M the permission comes with installation, so this returns true. Otherwise
        // a missing permission is requested and false is returned, and the dialing waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is used by both call paths. On a grant it dials the number saved in
        // PhoneNum; on a denial or an empty result it shows a toast.
        if (requestCode == 100) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                callPhone(PhoneNum);
            } else {
                ToastUtil.showToast(NewHouseDetailActivity.this, "授权失败", 500);
            }
        }
    }

    public void callPhone(String phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user places the
                // call. Empty numbers are ignored, and a failure to start the dialer is caught.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    //AnchorReview.AnchorReviewDPcallBack
    @Override
    public void AnchorReviewcallPhone(String phone) {
        // Follows the bottom-bar call flow for a number supplied by the review section, tracked
        // with the review click location.
        PhoneNum = "";
        PhoneNum = phone;
        if (requestCallPhonePermission(100)) {
            callPhone(phone);
            ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_拨打电话").setOperatingTime().setClickLocal("点评").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
        }


    }

    //取消收藏方法
    public void cancleFavitoe() {
        // The cancel request is built lazily from myEntity. On success the icon, tag and static
        // flag switch to not-favorited; failures leave them unchanged.
        buildCancleRequestBean();
        addDataTrak("新房-取消收藏", "");
        RetrofitFactory.initRetrofit().getApiRequest().cancelFavorite(cancelFavoriteHouseRequestBean).compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponseBean result) throws Exception {

                ToastUtil.showToast(NewHouseDetailActivity.this, "取消收藏", 100);
                setCollectIcon(R.drawable.find_heart_empty);
                collect.setTag("收藏");
                isCollectFlag = false;
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    //收藏方法
    public void collectNewHouse() {
        // Records the login source before the request, then on success switches the icon, tag and
        // static flag to favorited.
        buildRequestBean();
        ZhuGeTrackConstant.loginSource = "收藏";
        addDataTrak("新房-点击收藏icon", "");
        RetrofitFactory.initRetrofit().getApiRequest().addFavorite(requestBean).compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponseBean>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponseBean result) throws Exception {
                setCollectIcon(R.drawable.find_heart);
                collect.setTag("已收藏");
                isCollectFlag = true;
                ToastUtil.showToast(NewHouseDetailActivity.this, "收藏成功", 100);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });

    }

    //设置收藏图标
    public void setCollectIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; the icon is drawn above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        collect.setCompoundDrawablePadding(SizeUtils.dp2px(5.0f));
        collect.setCompoundDrawables(null, drawable, null, null);
    }

    //取消收藏
    public void buildCancleRequestBean() {
        // Built once and only after myEntity exists; the id is the building id as a string, with
        // type fixed at 1.
        if ((cancelFavoriteHouseRequestBean == null) && (myEntity != null)) {
            cancelFavoriteHouseRequestBean = new CancelFavoriteHouseRequestBean();
            cancelFavoriteHouseRequestBean.setId(myEntity.getBuildingId() + "");
            cancelFavoriteHouseRequestBean.setType(1);
        }
    }

    //收藏请求
    public void buildRequestBean() {
        if ((requestBean == null) && (myEntity != null)) {
            requestBean = new NewHouseAddFavoriteRequestBean();
            requestBean.setAreaName(myEntity.getAreaName());
            // The average price is turned into text and parsed back as a Double.
            requestBean.setAveragePrice(Double.valueOf(String.valueOf(myEntity.getAveragePrice())));
            requestBean.setBuildingId(myEntity.getBuildingId());
            requestBean.setBuildingName(myEntity.getBuildingName());
            // The title image is preferred, then the first building image. The chosen one is
            // converted to a cover URL.
            String imageUrl = myEntity.getBuildingTitleImg();
            if (TextUtils.isEmpty(imageUrl)) {
                if (myEntity.getBuildingImages() != null && myEntity.getBuildingImages().size() > 0) {
                    imageUrl = myEntity.getBuildingImages().get(0);
                }
            }
            requestBean.setBuildingTitleImg(FindBidewuUtil.buildCoverImageUrl(imageUrl));
            requestBean.setCityId(myEntity.getCityId());
            requestBean.setDistrictName(myEntity.getDistrictName());
            requestBean.setHouseMaxArea(String.valueOf(myEntity.getHouseMaxArea()));
            requestBean.setHouseMinArea(String.valueOf(myEntity.getHouseMinArea()));
            requestBean.setIsActive(myEntity.getIsActive());
            // The room type string is split on commas and the empty pieces are skipped, so "1,,3"
            // becomes [1, 3].
            String[] array = myEntity.getRoomType().split(",");
            ArrayList<Integer> roomType = new ArrayList<>();
            for (String str : array) {
                if (!TextUtils.isEmpty(str)) {
                    roomType.add(Integer.valueOf(str));
                }
            }
            requestBean.setRoomType(roomType);
            requestBean.setTags(myEntity.getTags());
            requestBean.setTotalPrice(myEntity.getTotalPrice().intValue());
            requestBean.setStatus(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The swipe-back helper is tied into onCreate, onPostCreate and onDestroy of this
        // activity.
        SwipeBackHelper.onDestroy(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The statics outlive the activity, so they are reset to keep the next detail screen
        // from starting as favorited or with a stale coupon title. Both go back to what they were
        // when this screen was made, which is the state of a detail screen below it (a project
        // opened from another project's brand hall), or false and "" for the first one. A
        // finishing screen has done so in onPause, before the screen below resumed.
        if (!isFinishing()) {
            isCollectFlag = collectFlagBelow;
            coupStr = coupStrBelow;
        }
        // Ends the login updates registered in initView.
        UserLoginObserverManager.getInstance().removeListener(userLoginObserverListener);
    }

    //记录停留事件
    long currentTime;

    @Override
    public void onResume() {
        super.onResume();
        // Start of the stay measured by onPause.
        currentTime = System.currentTimeMillis();
        // The icon and tag are restored from the shared static flag, so a favorite change made by
        // another instance of this screen shows on return.
        if (isCollectFlag) {
            setCollectIcon(R.drawable.find_heart);
            collect.setTag("已收藏");
            isCollectFlag = true;
        } else {
            setCollectIcon(R.drawable.find_heart_empty);
            collect.setTag("收藏");
            isCollectFlag = false;
        }
        try {


            // Every resume but the first sends a return exposure event, as long as the detail has
            // loaded.
            if (!isFrist && myEntity != null) {
                ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_新房详情页");
                builder.setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity));
                builder.setCityName(myEntity.getCityName());
                builder.setSource("返回");
                ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, builder.build());
            } else {
                isFrist = false;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            isCollectFlag = collectFlagBelow;
            coupStr = coupStrBelow;
        }
        try {
            if (myEntity != null) {
                ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("停留事件_新房详情页");
                // The stay time runs from the last resume, for example resumed at 10,000 ms and
                // paused at 25,000 ms gives 15,000 ms.
                builder.setStayTime(System.currentTimeMillis() - currentTime);
                builder.setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity));
                builder.setCityName(myEntity.getCityName());
                ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, builder.build());
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Project code from the intent; every section request and the section views are given it.
     */
    Integer newCode;
    ArrayList<String> tags;

    /**
     * Static state shared by every instance of this screen. Only onPause of a finishing instance,
     * or else onDestroy, resets it, to the values it held when the instance was made.
     */
    public static String coupStr = "";
    public static boolean isCollectFlag = false;
    private final boolean collectFlagBelow = isCollectFlag;
    private final String coupStrBelow = coupStr;

    @Override
    public void cancleDialog() {
        // Drops the dialog reference so the next showDialog builds a new one.
        if (dialog != null) {
            dialog = null;
        }

    }

    @Override //输入参数成功后回调方法
    public void getCoup(String phone, String name) {
        // Fills the submit request with the name and phone entered in the dialog, plus the current
        // user id.
        buildActivitySubmitRequest(name, phone);
        if (com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils.isNetworkConnected(this)) {
            RetrofitFactory.initRetrofit().getApiRequest().submitActivity(submitRequest).compose(setThread()).subscribe(new BaseObserver<SubmitDataResponse>() {
                @Override
                protected void onSuccess(SubmitDataResponse result) throws Exception {
                    // A successful claim closes the dialog and marks both the bottom coupon button
                    // and the header claim button as claimed.
                    if (dialog != null) {
                        dialog.cancel();
                        dialog = null;
                    }
                    coupon.setText("已领券");
                    coupon.setEnabled(false);
                    updateLqBug(true);
                    ToastUtil.showToast(NewHouseDetailActivity.this, "领取成功", 100);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    ToastUtil.showToast(NewHouseDetailActivity.this, "领取失败", 100);
                }
            });
        } else {
            ToastUtil.showToast(this, "请检查网络", 100);
        }

    }

    /**
     * The claimed state shows "已领取" in pink on a pink outline, and the unclaimed state shows
     * "立即领取" in white on its drawable. lookUserInfo reads this text to stop repeat claims.
     */
    void updateLqBug(boolean isLq) {
        if (new_headview_house_lq != null) {
            new_headview_house_lq.setText(isLq ? "已领取" : "立即领取");
            new_headview_house_lq.setTextColor(Color.parseColor(isLq ? "#FFA7A7" : "#ffffff"));
            if (isLq) {
                new_headview_house_lq.setBackground(ShapeDrawableUtils.createStrokeDrawable(Color.parseColor("#FFA7A7"), SizeUtils.dp2px(20.0f)));
            } else {
                new_headview_house_lq.setBackgroundResource(R.drawable.find_new_house_lq);
            }
        }
    }

    //查看用户账户信息
    public void lookUserInfo() {
        // Once the header button reads claimed, both the header button and the bottom coupon
        // button do nothing.
        if (new_headview_house_lq != null && TextUtils.equals("已领取", new_headview_house_lq.getText())) {
            return;
        }
        if (com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils.isNetworkConnected(this)) {
            if (com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().isLogin()) {
                // Fetches the user's saved name and phone to prefill the coupon dialog. A user who
                // is not logged in is sent to login with the source recorded as other.
                RetrofitFactory.initRetrofit().getApiRequest().getUserActivityInfo(com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().getUserId()).compose(setThread()).subscribe(new BaseObserver<UserActivityInfoBean>() {
                    @Override
                    protected void onSuccess(UserActivityInfoBean result) throws Exception {
                        if (result != null) {
                            showDialog(result.getUserCallName(), result.getPhone());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
            } else {
                ZhuGeTrackConstant.loginSource = "其他";
                new Router(NewHouseDetailActivity.this).create(RouterService.class).openUserLogin();

            }
        } else {
            ToastUtil.showToast(this, "请检查网络", 100);
        }
    }

    //显示领取优惠券弹窗
    public void showDialog(String userName, String userPhone) {
        // The dialog is reused while the reference is held; cancleDialog and a successful submit
        // clear it.
        if (dialog == null) {
            dialog = new CouponDialog(this);
            dialog.setCallBackHide(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.show();
            dialog.setName(userName);
            dialog.setPhone(userPhone);
        }
    }

    public void initSlideCloseActivity() {
        //滑动关闭
        SwipeBackHelper.onCreate(this);
        // Swiping from the edge closes this screen, and the screen below does not move along with
        // it.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true)
                .setSwipeRelateEnable(false).addListener(new SwipeListener() {
            @Override
            public void onScroll(float percent, int px) {

            }

            @Override
            public void onEdgeTouch() {

            }

            @Override
            public void onScrollToClose() {
                SwipeBackHelper.finish(NewHouseDetailActivity.this);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    //数据上报
    EventTrackNewsHouseBean creatNewsDataTark(NewHouseDetailEntity entity) {
        // Builds the data-track payload from the building id, name, district, district id and both
        // prices, or returns null without a detail.
        if (entity == null) {
            return null;
        }
        EventTrackNewsHouseBean dataTrackBean = new EventTrackNewsHouseBean();
        dataTrackBean.set_bio_newcode(entity.getBuildingId() + "");//楼盘ID
        dataTrackBean.set_bio_buildingname(entity.getBuildingName());//		楼盘名称
        dataTrackBean.set_bio_district(entity.getDistrictName());//		楼盘区域
        dataTrackBean.set_bio_district_id(entity.getDistrictId() + "");//		所属区域ID
        dataTrackBean.set_bio_singleprice(entity.getAveragePrice() + "");//		楼盘均价
        dataTrackBean.set_bio_totalprice(entity.getTotalPrice() + "");//		楼盘售价
        return dataTrackBean;
    }

    //seouce 数据来源
    public void addDataTrak(String eventName, String seouce) {
        try {

            EventTrackNewsHouseBean houseBean = creatNewsDataTark(myEntity);
            if (houseBean == null) {
                return;
            }
            // An empty source is reported as the standard detail page. The payload is serialized
            // to JSON and sent under the event name.
            houseBean.set_bio_resource(TextUtils.isEmpty(seouce) ? "新房标准详情" : seouce);
            houseBean.set_bio_cityname(myEntity.getCityDomain());
            houseBean.set_bio_city_id(myEntity.getCityId() + "");
            String params = GsonUtils.toJson(houseBean);
            HttpDataTrack.getInstance().sendDataTrack(eventName, new HashMap<>(), params);
            ZheGeHouseExt ext = new ZheGeHouseExt();
            ext.setHouseId(myEntity.getBuildingId() + "");//楼盘ID
            ext.setKaifa(myEntity.getDevelopers());//开发商
            ext.setCityDomain(myEntity.getCityDomain());//		城市标识
            // Sale status ids 0 to 5 map to state words; any other id leaves the state unset.
            switch (myEntity.getSaleStatusId()) {
                case 0:
                    ext.setNewsHouseState("售完");
                    break;
                case 1:
                    ext.setNewsHouseState("在售");
                    break;
                case 2:
                    ext.setNewsHouseState("不在售");
                    break;
                case 3:
                    ext.setNewsHouseState("出租");
                    break;
                case 4:
                    ext.setNewsHouseState("租售");
                    break;
                case 5:
                    ext.setNewsHouseState("待售");
                    break;
            }
        } catch (Exception ex) {

        }
    }

    public void loadAttend() {
        buildActivityRequest();
        // A total above zero means this user has already claimed the offer, so both coupon buttons
        // show claimed. Otherwise they are reset to claimable.
        RetrofitFactory.initRetrofit().getApiRequest().isAttendActivity(attendRequest).compose(setThread()).subscribe(new BaseObserver<IsAttendeActivityBean>() {
            @Override
            protected void onSuccess(IsAttendeActivityBean result) throws Exception {
                if (result != null) {
                    if (result.getTotalNum() > 0) {
                        coupon.setText("已领券");
                        coupon.setEnabled(false);
                        updateLqBug(true);
                    } else {
                        updateLqBug(false);
                        coupon.setText("优惠券");
                        coupon.setEnabled(true);
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d(TAG, "onFailure: ----------" + e.getMessage());
            }
        });
    }

    public void buildActivityRequest() {
        // Built once from the first activity and the building, but the user id is refreshed on
        // every call, so a later login updates it.
        if ((attendRequest == null) && (myEntity != null)) {
            attendRequest = new NewHouseActivityRequestBean();
            if ((myEntity.getActivityInfo() != null) && (myEntity.getActivityInfo().size() > 0)) {
                attendRequest.setActivityId(Integer.valueOf(myEntity.getActivityInfo().get(0).getActivityId()));
            }
            attendRequest.setBuildingId(myEntity.getBuildingId());
            attendRequest.setCityId(myEntity.getCityId());
        }
        if (!TextUtils.isEmpty(com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().getUserId())) {
            if (attendRequest != null)
                attendRequest.setUserId(Integer.valueOf(com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().getUserId()));
        }
    }

    public void buildActivitySubmitRequest(String name, String phone) {
        // Built once with the first activity's details and a page number and size of 0. Name,
        // phone and user id are replaced on every call.
        if ((submitRequest == null) && (myEntity != null)) {
            submitRequest = new SubmitRequest();
            if ((myEntity.getActivityInfo() != null) && (myEntity.getActivityInfo().size() > 0)) {
                submitRequest.setActivityId(myEntity.getActivityInfo().get(0).getActivityId());
                submitRequest.setActivitySubtitle(myEntity.getActivityInfo().get(0).getActivitySubtitle());
                submitRequest.setActivityTitle(myEntity.getActivityInfo().get(0).getActivityTitle());
                submitRequest.setActivityType(myEntity.getActivityInfo().get(0).getActivityType());
            }
            submitRequest.setBuildingName(myEntity.getBuildingName());
            submitRequest.setBuildingId(myEntity.getBuildingId());
            submitRequest.setCityId(myEntity.getCityId());
            submitRequest.setPageNum(0);
            submitRequest.setPageSize(0);

        }
        if (submitRequest != null) {
            submitRequest.setUserCallName(name);
            submitRequest.setUserPhone(phone);
        }
        if (!TextUtils.isEmpty(com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().getUserId())) {
            if (submitRequest != null)
                submitRequest.setUserId(Integer.valueOf(com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager.getInstance().getUserId()));
        }
    }

    void toImChat() {
        // Needs both a chat target and the loaded detail; it tracks the click and then sends the
        // project card through the shared helper.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        if (myEntity == null) {
            return;
        }
        addDataTrak("新房-点击微聊icon", "新房标准详情");
        FindBidewuUtil.sendNewHouseCard(this, myEntity, "新房详情页");
    }

    public void setTrackName(int position) {
        // Maps the tab at this index in tabText to its tracking name. A label outside the five
        // known ones is tracked with an empty name.
        String str = "";//1简介，2户型，3动态，4点评，5 周边
        if (tabText == null) {
            return;
        }
        if (tabText.size() <= 0) {
            return;
        }
        if (tabText.get(position).equals("简介")) {
            str = "简介";
        } else if (tabText.get(position).equals("户型")) {
            str = "户型";
        } else if (tabText.get(position).equals("动态")) {
            str = "动态";
        } else if (tabText.get(position).equals("点评")) {
            str = "点评";
        } else if (tabText.get(position).equals("周边")) {
            str = "周边";
        }
        ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_新房详情tab切换").setOperatingTime().setTabName(str).setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
    }

    public void setTrackStr(String name) {
        // Tracks a "more details" click for the named module.
        ZhuGeTrack.getInstance().trackBean(NewHouseDetailActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情").setOperatingTime().setModuleName(name).setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(myEntity)).build());
    }
}
