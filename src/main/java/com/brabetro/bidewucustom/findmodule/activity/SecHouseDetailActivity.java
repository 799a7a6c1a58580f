/*
 * Shows the detail page of one second-hand house listing, identified by the injected houseId.
 * setData requests the listing, and its success callback fills the header, price, tag, ranking,
 * agent, community, map and trend sections. When community info is present it then starts the
 * similar-houses and review requests. The loaded entity is kept in mData; every click handler and
 * tracking helper reads it, and most of them return early while it is still null. A pinned
 * RadioGroup tab bar and the NestedScrollView stay in step both ways: a tab tap scrolls to its
 * section, scrolling checks the matching tab, and a flag on the listener stops that check from
 * scrolling again.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LoadingManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.PhoneUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackSellHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZheGeHouseExt;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.SecHousePicAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.SecondHandHouselistAdapter;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseDetailSimilarBean;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseReviewBean;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.dialog.ImageAlertDialog;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.DialogHouseGallery;
import com.brabetro.bidewucustom.findmodule.view.ExpandTextView;
import com.brabetro.bidewucustom.findmodule.view.HorizontalRecyclerView;
import com.brabetro.bidewucustom.findmodule.view.HouseDetailMapView;
import com.brabetro.bidewucustom.findmodule.view.detail.HouseDetailFoldLineView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for the toolbar, contact, card and community views, and as the map
 * view's item listener so that map taps can be tracked.
 */
public class SecHouseDetailActivity extends BaseActivity implements View.OnClickListener,
        HouseDetailMapView.ClickMapItemListener {

    /**
     * Debounce flag for onClick. The first tap sets it and restoreClickableState clears it one
     * second later, so any tap on any listened view in between is dropped.
     */
    boolean clicked;
    /**
     * Filled by RouterInjector.inject in initView. The listing request, fetchSimilar, share,
     * report and collect all key on it, so it must be injected before setData runs.
     */
    @Inject
    public String houseId;
    /**
     * phone is a field rather than a local because the call dialog's confirm callback reads it
     * after onClick has returned. source is read from the launching intent and passed to the first
     * data-tracking and exposure events.
     */
    String phone, source;
    private RadioGroup mTabLayout;
    private View mBack2Top;
    private View mTabParent, mTabHolder;
    private NestedScrollView mScrollView;


    /**
     * Height of the title bar, recomputed on every global layout. The pinned tab bar stops at this
     * Y.
     */
    private int mTitleHeight;
    /**
     * Kept as a field so that the scroll listener can raise and lower its stop flag around
     * programmatic tab checks.
     */
    private OnCheckedChangeListener mOnTabSelectedListener;
    /**
     * Listing returned by setData's request. It stays null until that request succeeds, and most
     * handlers return early while it is null.
     */
    private SecHouseDetailEntity mData;
    private HorizontalRecyclerView rv_gallary;
    private SecHousePicAdapter mSecHousePicAdapter;
    private DialogHouseGallery mDialogHouseGallery;
    private TextView tv_manager_name, tv_area_info, tv_address, tv_time, tv_title,
            tv_com_name, tv_des_com, tv_price_average, tv_total_num;
    private TextView tv_com_title, tv_like_title,
            tv_price, tv_house_code, tv_initial_price, tv_price_total, tv_house_type,
            tv_direction, tv_build_type, tv_yusuan, tv_price_area, tv_area, tv_floor, tv_elevator;
    private RecyclerView rv_similar_house;
    private View mIvTrigger;
    /**
     * Scroll offsets where each section starts (the section title's top minus the tab bar height)
     * and where the tab placeholder meets the title. All of them stay 0 until the first global
     * layout fills them in.
     */
    private int mNearByTitleY, mLikeTitleY, mDetailTitleY, mHolderY;
    private ExpandTextView mTvDest;
    private TextView mTvName, mTvCompany, tv_more_comments, tv_detail,
            tv_grow_up, tv_grow_up_percent;
    private ImageView iv_manager_header, company_logo, iv_msg, iv_phone, iv_com;
    private LinearLayout ranking_parent;
    private FlowLayout layout_flow, layout_flow2, layout_flow0;
    private ImageView iv_heart;
    private SecondHandHouselistAdapter mSimilarAdapter;
    private HouseDetailMapView layout_map;
    private TextView company_name;
    private View iv_manager_card;
    /**
     * Business-card dialogs are created on the first tap and reused afterwards, so each keeps the
     * image URL it was built with.
     */
    private ImageAlertDialog mDialogAgentCard;
    private ImageAlertDialog mDialogCompanyCard;
    private View mTab3;
    private ImageView iv_company;
    /**
     * Issues the add-favourite and cancel-favourite requests for collect and cancleCollect.
     */
    private RequestFactory mRequestFactory;
    private ViewGroup layout_house_tag;
    private View tv_chat_online;
    private RouterService mRouterService;
    HouseDetailFoldLineView foldLineView;
    LinearLayout llRealHouse;

    @Override
    public int getLayout() {
        return R.layout.find_sec_house_detail;
    }

    @Override
    protected void initImmersionBar() {
        // Both branches ask ImmersionBar for dark status bar text, passing 0.2 as the second
        // argument, and make the content fit the system windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .init();
        }
    }


    @Override
    public void initView() {
        // Swipe-back is set up first. Its onPostCreate and onDestroy counterparts are forwarded
        // further down in this class.
        initSlideCloseActivity();
        // Fills the @Inject houseId from the routing data, which must happen before any request
        // reads it.
        RouterInjector.inject(this);
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
        }
        // Router-generated service used for the login, user-report and panoramic-view pages.
        mRouterService = new Router(this).create(RouterService.class);
        mRequestFactory = new RequestFactory(this);
        mIvTrigger = findViewById(R.id.iv_triger);
        foldLineView = findViewById(R.id.chatview);
        mTvDest = findViewById(R.id.tv_des);
        mTabParent = findViewById(R.id.tabParent);
        mTabHolder = findViewById(R.id.tabHolder);
        mScrollView = findViewById(R.id.scrollView);
        mTabLayout = findViewById(R.id.tabLayout);
        mBack2Top = findViewById(R.id.iv_back2top);
        mTvName = findViewById(R.id.tv_name);
        mTvCompany = findViewById(R.id.tv_company);
        tv_manager_name = findViewById(R.id.tv_manager_name);
        iv_manager_header = findViewById(R.id.iv_manager_header);
        tv_price = findViewById(R.id.tv_price);
        tv_house_code = findViewById(R.id.tv_house_code);
        tv_initial_price = findViewById(R.id.tv_initial_price);
        tv_area_info = findViewById(R.id.tv_area_info);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        rv_gallary = findViewById(R.id.rv_gallary);
        company_logo = findViewById(R.id.company_logo);
        company_name = findViewById(R.id.company_name);
        ranking_parent = findViewById(R.id.ranking_parent);
        tv_price_total = findViewById(R.id.tv_price_total);
        tv_house_type = findViewById(R.id.tv_house_type);
        tv_direction = findViewById(R.id.tv_direction);
        tv_build_type = findViewById(R.id.tv_build_type);
        tv_yusuan = findViewById(R.id.tv_yusuan);
        tv_price_area = findViewById(R.id.tv_price_area);
        tv_area = findViewById(R.id.tv_area);
        tv_floor = findViewById(R.id.tv_floor);
        tv_elevator = findViewById(R.id.tv_elevator);
        iv_company = findViewById(R.id.iv_company);
        layout_flow = findViewById(R.id.layout_flow);
        layout_flow2 = findViewById(R.id.layout_flow2);
        layout_flow0 = findViewById(R.id.layout_flow_0);
        iv_msg = findViewById(R.id.iv_msg);
        iv_phone = findViewById(R.id.iv_phone);
        tv_com_name = findViewById(R.id.tv_com_name);
        tv_des_com = findViewById(R.id.tv_des_com);
        iv_com = findViewById(R.id.iv_com);
        tv_price_average = findViewById(R.id.tv_price_average);
        tv_total_num = findViewById(R.id.tv_total_num);
        rv_similar_house = findViewById(R.id.rv_similar_house);
        tv_more_comments = findViewById(R.id.tv_more_comments);
        tv_detail = findViewById(R.id.tv_detail);
        tv_com_title = findViewById(R.id.tv_com_title);
        tv_like_title = findViewById(R.id.tv_like_title);
        iv_heart = findViewById(R.id.iv_heart);
        layout_map = findViewById(R.id.layout_map);
        mTab3 = findViewById(R.id.rb_3);
        tv_title = findViewById(R.id.tv_title);
        tv_grow_up = findViewById(R.id.tv_grow_up);
        tv_grow_up_percent = findViewById(R.id.tv_grow_up_percent);
        tv_chat_online = findViewById(R.id.tv_chat_online);
        layout_house_tag = findViewById(R.id.layout_house_tag);
        iv_manager_card = findViewById(R.id.iv_manager_card);
        llRealHouse = findViewById(R.id.ll_ad);

        // Spacing of 5dp in both directions for the subject tags that setData later adds to
        // layout_flow.
        layout_flow.setHorizontalSpacing(SizeUtils.dp2px(5));
        layout_flow.setVerticalSpacing(SizeUtils.dp2px(5));
    }

    @Override
    public void setData() {
        // The loading indicator is dismissed on the null-body, success, failure and code-error
        // paths below. A response that arrives while the activity is finishing returns without
        // dismissing it.
        showLoading();
        LinearLayoutManager picManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_gallary.setLayoutManager(picManager);
        mSecHousePicAdapter = new SecHousePicAdapter(rv_gallary);
        rv_gallary.setAdapter(mSecHousePicAdapter);

        rv_similar_house.setLayoutManager(new LinearLayoutManager(this));
        mSimilarAdapter = new SecondHandHouselistAdapter();
        rv_similar_house.setAdapter(mSimilarAdapter);
        // Nested scrolling is turned off so the similar-houses list moves with the outer
        // NestedScrollView instead of scrolling on its own.
        rv_similar_house.setNestedScrollingEnabled(false);

        // The listing request runs through setThread from BaseActivity. Views are filled only in
        // onSuccess; the other callbacks just stop the loading indicator.
        RetrofitFactory.initRetrofit().getApiRequest()
                .getSellHouseDetail(houseId).compose(setThread())
                .subscribe(new BaseObserver<SecHouseDetailEntity>() {
                    @Override
                    protected void onSuccess(SecHouseDetailEntity secHouseDetailEntity) throws Exception {
                        // A response that arrives after the page has started finishing is ignored,
                        // so no views are touched on a closing activity.
                        if (isFinishing())
                            return;
                        mData = secHouseDetailEntity;
                        if (mData == null) {
                            dissmLoading();
                            return;
                        }
                        // Tracking runs before any view is filled. The no-argument addTrackZhuGe
                        // sends the first exposure event, which is why onResume skips its first
                        // call.
                        addDataTrak("二手房标准详情", source, false);
                        addTrackZhuGe();
                        // Both the main name and the small toolbar title are the plot name
                        // followed by the room count, e.g. room 3 gives the plot name then "3室".
                        mTvName.setText(secHouseDetailEntity.plotNameAccurate + secHouseDetailEntity.room
                                + "室");
                        tv_title.setText(secHouseDetailEntity.plotNameAccurate + secHouseDetailEntity.room
                                + "室");
                        tv_price_total.setText(secHouseDetailEntity.houseTotalPrices + "万");

                        // An isReal value of exactly 1 shows the ll_ad block; any other value
                        // hides it.
                        llRealHouse.setVisibility(mData.isReal == 1 ? View.VISIBLE : View.GONE);
                        // Each of the three flags, when it equals 1, adds one tag inflated from
                        // find_item_house_tag with a 6dp left margin. With all three set, the row
                        // holds three tags in the order isLowPrice, isCutPrice, isMustRob.
                        if (secHouseDetailEntity.isLowPrice == 1) {
                            TextView tv = (TextView) View.inflate(SecHouseDetailActivity.this, R.layout.find_item_house_tag, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.leftMargin = SizeUtils.dp2px(6);
                            tv.setLayoutParams(lp);
                            tv.setText("捡漏房");
                            tv.setBackgroundResource(R.drawable.find_bg_jianlou);
                            layout_house_tag.addView(tv);
                        }
                        if (secHouseDetailEntity.isCutPrice == 1) {
                            TextView tv = (TextView) View.inflate(SecHouseDetailActivity.this, R.layout.find_item_house_tag, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.leftMargin = SizeUtils.dp2px(6);
                            tv.setLayoutParams(lp);
                            tv.setText("降价房");
                            tv.setBackgroundResource(R.drawable.find_bg_jiangjia);
                            layout_house_tag.addView(tv);
                        }
                        if (secHouseDetailEntity.isMustRob == 1) {
                            TextView tv = (TextView) View.inflate(SecHouseDetailActivity.this, R.layout.find_item_house_tag, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.leftMargin = SizeUtils.dp2px(6);
                            tv.setLayoutParams(lp);
                            tv.setText("抢手房");
                            tv.setBackgroundResource(R.drawable.find_bg_qiangshou);
                            layout_house_tag.addView(tv);
                        }
                        // The tag row is hidden when none of the flags added a tag.
                        layout_house_tag.setVisibility(layout_house_tag.getChildCount() == 0 ? View.GONE : View.VISIBLE);
                        tv_price.setText(secHouseDetailEntity.houseTotalPrices);
                        // The initial price is shown only when it is non-empty and differs as text
                        // from the current total. For example, "480" against "450" shows "480万",
                        // while "450" against "450" leaves the view's text unchanged.
                        if (!TextUtils.isEmpty(secHouseDetailEntity.initialPrice) && !secHouseDetailEntity.initialPrice.equals(secHouseDetailEntity.houseTotalPrices))
                            tv_initial_price.setText(secHouseDetailEntity.initialPrice + "万");
                        // The strike-through flag is set in every case, so any text the view holds
                        // is drawn crossed out.
                        tv_initial_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
                        tv_house_code.setText("(房源编号：" + houseId + ")");
                        // houseUnitCost is a string in units of ten thousand per square metre.
                        // Multiplying by 10000 and rounding gives yuan, e.g. "3.5678" -> 35678.0
                        // -> 35678. Double.valueOf throws NumberFormatException on empty or
                        // non-numeric text.
                        int perPrice = (int) (Math.round(Double.valueOf(secHouseDetailEntity.houseUnitCost) * 10000));
                        int room = secHouseDetailEntity.room;
                        int hall = secHouseDetailEntity.hall;
                        int toilet = secHouseDetailEntity.toilet;
                        // Zero counts are left out of the layout text: room 3 with hall 0 gives
                        // "3室", room 0 with hall 2 gives "2厅", and both zero give an empty string.
                        StringBuffer room_buffer = new StringBuffer();
                        room_buffer.append(room > 0 ? room + "室" : "").append(hall > 0 ? hall + "厅" : "");
                        // Joins unit price, area, layout and orientation with middle dots, e.g.
                        // "35678元/m² 89m² · 3室2厅 · 南".
                        tv_area_info.setText(perPrice + "元/m² "
                                + secHouseDetailEntity.buildArea + "m² · " + room_buffer.toString() + " · " + secHouseDetailEntity.forwardName);
                        tv_address.setText(secHouseDetailEntity.area + " " + secHouseDetailEntity.houseBusinessName + " " + secHouseDetailEntity.plotNameAccurate);
                        tv_time.setText(secHouseDetailEntity.updateTime + "挂牌");

                        tv_house_type.setText(room_buffer.toString());
                        if (TextUtils.isEmpty(secHouseDetailEntity.forwardName))
                            tv_direction.setText("暂无数据");
                        else
                            tv_direction.setText(secHouseDetailEntity.forwardName);
                        if (TextUtils.isEmpty(secHouseDetailEntity.buildCategoryName))
                            tv_build_type.setText("暂无数据");
                        else
                            tv_build_type.setText(secHouseDetailEntity.buildCategoryName);
                        // DecimalFormat "#.##" shows the deposit with at most two decimals and
                        // drops trailing zeros, e.g. 135.5 -> "135.5" and 135.0 -> "135". The
                        // monthly payment is rounded to whole yuan, e.g. 12345.6 -> 12346.
                        DecimalFormat df = new DecimalFormat("#.##");
                        tv_yusuan.setText("最低首付" + df.format(secHouseDetailEntity.housingDeposit)
                                + "万，月供" + Math.round(secHouseDetailEntity.houseMonthPayment) + "元");
                        tv_price_area.setText(perPrice + "元/m²");
                        tv_area.setText(secHouseDetailEntity.buildArea + "m²");
                        // The floor is shown only when the total floor count is above zero and a
                        // floor text exists. A suffix is added once if the text lacks it, and that
                        // change is written back into the entity, e.g. floor "中" with total 18 ->
                        // "中楼层/18层".
                        if (secHouseDetailEntity.totalFloor > 0
                                && !TextUtils.isEmpty(secHouseDetailEntity.floor)) {
                            if (!TextUtils.isEmpty(secHouseDetailEntity.floor) && !secHouseDetailEntity.floor.contains("楼层"))
                                secHouseDetailEntity.floor += "楼层";
                            tv_floor.setText(secHouseDetailEntity.floor + "/" + secHouseDetailEntity.totalFloor + "层");
                        } else
                            tv_floor.setText("暂无数据");
                        tv_elevator.setText(TextUtils.isEmpty(secHouseDetailEntity.elevatorName)
                                ? "暂无数据" : secHouseDetailEntity.elevatorName);

                        GlideUtils.getInstance().loadImage(SecHouseDetailActivity.this, secHouseDetailEntity.companyIcon
                                , company_logo, 0, 0, null);

                        // A listing without photos gets a single "def_img" entry. From here on
                        // housePhoto is non-null, which collect, handleChat and handleShare depend
                        // on when they call size() on it.
                        if (secHouseDetailEntity.housePhoto == null || secHouseDetailEntity.housePhoto.size() == 0) {
                            secHouseDetailEntity.housePhoto = new ArrayList<>();
                            secHouseDetailEntity.housePhoto.add("def_img");
                        }
                        // The gallery dialog receives the photo list before the "full_view" marker
                        // is appended below.
                        mDialogHouseGallery = new DialogHouseGallery(SecHouseDetailActivity.this);
                        mDialogHouseGallery.appendImages(secHouseDetailEntity.housePhoto);

                        // The marker becomes the adapter's last item. The gallery click listener
                        // in addListener matches this exact string to open the panoramic view
                        // instead of the gallery.
                        secHouseDetailEntity.housePhoto.add("full_view");
                        mSecHousePicAdapter.setImageList(secHouseDetailEntity.housePhoto);

                        // Adds one row per rank label. The three known label texts pick matching
                        // icon and arrow drawables; any other text keeps the layout's own images.
                        // Each row opens its URL in a web page and sends a tracking event.
                        List<SecHouseDetailEntity.RankLabel> houseRankLableList = secHouseDetailEntity.houseRankLableList;
                        if (houseRankLableList != null && houseRankLableList.size() > 0) {
                            for (final SecHouseDetailEntity.RankLabel houseRankLable : houseRankLableList) {
                                View view = View.inflate(SecHouseDetailActivity.this, R.layout.find_item_house_ranking, null);
                                ImageView iv_type = view.findViewById(R.id.iv_ranking_type);
                                ImageView iv_arrow = view.findViewById(R.id.iv_arrow_ranking);
                                TextView tv_district = view.findViewById(R.id.tv_district);
                                if (houseRankLable.text.equals("捡漏榜")) {
                                    iv_type.setImageResource(R.drawable.find_ranking_jianlou);
                                    iv_arrow.setImageResource(R.drawable.find_ranking_arrow_jianlou);
                                } else if (houseRankLable.text.equals("抢手榜")) {
                                    iv_type.setImageResource(R.drawable.find_ranking_qiangshou);
                                    iv_arrow.setImageResource(R.drawable.find_ranking_arrow_qiangshou);
                                } else if (houseRankLable.text.equals("降价榜")) {
                                    iv_type.setImageResource(R.drawable.find_ranking_jiangjia);
                                    iv_arrow.setImageResource(R.drawable.find_ranking_arrow_jiangjia);
                                }
                                tv_district.setText(houseRankLable.desc);
                                // Copied into a final local so the anonymous click listener can
                                // capture it.
                                final String url = houseRankLable.url;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        addTrackZhuGe("点击事件_小区详情页_查看更多详情", "", "", "二手房榜单");
                                        UIManager.getInstance().openWebPage(SecHouseDetailActivity.this,
                                                url,
                                                HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                                                "二手房详情");
                                    }
                                });
                                ranking_parent.addView(view);
                            }
                        }

                        // iv_company is shown only when a company card URL exists, and it displays
                        // companyIcon. Tapping it opens the card image through onClick.
                        if (TextUtils.isEmpty(secHouseDetailEntity.companyCard))
                            iv_company.setVisibility(View.GONE);
                        else {
                            GlideUtils.getInstance().loadImage(SecHouseDetailActivity.this, secHouseDetailEntity.companyIcon
                                    , iv_company, 0, 0, null);
                            iv_company.setVisibility(View.VISIBLE);
                        }

                        // Break tags become newlines so the expandable text view shows plain
                        // multi-line text. The expand trigger appears only when the description is
                        // non-empty.
                        if (secHouseDetailEntity.houseDesc != null)
                        secHouseDetailEntity.houseDesc = secHouseDetailEntity.houseDesc
                                .replace("</br>", "\n")
                                .replace("<br>", "\n");
                        if (!TextUtils.isEmpty(secHouseDetailEntity.houseDesc)) {
                            mIvTrigger.setVisibility(View.VISIBLE);
                            mTvDest.setText(secHouseDetailEntity.houseDesc);
                        }
                        // A separate string field, real, is compared as text against "1" and
                        // controls only the iv_ad banner.
                        if (TextUtils.equals(mData.real, "1")) {
                            findViewById(R.id.iv_ad).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.iv_ad).setVisibility(View.GONE);
                        }
                        // The chat entry points become visible only when an IM id exists. The
                        // agent block below reads tv_chat_online's visibility to decide on the
                        // separator, so this check must stay above it.
                        if (!TextUtils.isEmpty(mData.contactIM)) {
                            iv_msg.setVisibility(View.VISIBLE);
                            tv_chat_online.setVisibility(View.VISIBLE);
                        }
                        // Without agent data, the company names, agent name and photo keep their
                        // layout defaults and the phone entry stays hidden.
                        SecHouseDetailEntity.AgentBaseDoBean agentBaseDo = secHouseDetailEntity.agentBaseDo;
                        if (agentBaseDo != null) {
                            mTvCompany.setText(agentBaseDo.agentCompany);
                            company_name.setText(agentBaseDo.agentCompany + "保真");
                            tv_manager_name.setText(agentBaseDo.agentName);
                            // A missing head photo loads the error image directly. A present one
                            // is turned into a thumbnail URL and falls back to the same error
                            // image if loading fails.
                            if (!TextUtils.isEmpty(agentBaseDo.headPhoto))
                                GlideUtils.getInstance().loadImageWithError(SecHouseDetailActivity.this, FindBidewuUtil.buildThumbnailUrl(agentBaseDo.headPhoto)
                                        , iv_manager_header, R.mipmap.house_detail_user_photo_error);
                            else
                                Glide.with(SecHouseDetailActivity.this).load(R.mipmap.house_detail_user_photo_error).into(iv_manager_header);

                            // The phone entry appears only when the agent has a display phone. The
                            // separator line2 is shown only when the chat text is already visible
                            // beside it.
                            if (!TextUtils.isEmpty(agentBaseDo.displayPhone)) {
                                if (tv_chat_online.getVisibility() == View.VISIBLE)
                                    findViewById(R.id.line2).setVisibility(View.VISIBLE);
                                findViewById(R.id.iv_phone).setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_phone).setVisibility(View.VISIBLE);
                            }
                        }

                        // Each subject becomes a padded 12sp centred tag in layout_flow, which
                        // wraps the tags using the spacing set in initView.
                        List<SecHouseDetailEntity.Subject> subjects = secHouseDetailEntity.houseSubjectList;
                        if (subjects != null && subjects.size() > 0) {
                            for (SecHouseDetailEntity.Subject subject : subjects) {
                                TextView tv_subject = new TextView(SecHouseDetailActivity.this);
                                tv_subject.setBackgroundResource(R.drawable.find_bg_subject_tag);
                                int pw = SizeUtils.dp2px(5);
                                tv_subject.setPadding(pw, pw, pw, pw);
                                tv_subject.setTextColor(getResources().getColor(R.color.common_black_282828));
                                tv_subject.setGravity(Gravity.CENTER);
                                tv_subject.setText(subject.text);
                                tv_subject.setTextSize(12);
                                layout_flow.addView(tv_subject);
                            }
                        }
                        // The whole community section is filled only when plotInfo is present,
                        // including both colour-label rows. Without it, those views keep their
                        // layout state.
                        SecHouseDetailEntity.PlotInfoBean plotInfo = mData.plotInfo;
                        if (plotInfo != null) {
                            tv_com_name.setText(plotInfo.rc);
                            // traffic must split into exactly three "$"-separated parts: two text
                            // parts and a distance in metres. Anything else produces no traffic
                            // clause. Distances under 1000 are appended as given, e.g. "800" ->
                            // "800m。". Larger ones become kilometres rounded half-up to one
                            // decimal, e.g. 1250 -> 1.25 -> "1.3km。".
                            String traffic = mData.traffic;
                            StringBuilder traffic_builder = new StringBuilder();
                            if (!TextUtils.isEmpty(traffic)) {
                                // The dollar sign is escaped because split takes a regular
                                // expression, where a bare $ matches the end of the input.
                                String[] trafficParts = traffic.split("\\$");
                                if (trafficParts.length == 3) {
                                    traffic_builder.append("距");
                                    traffic_builder.append(trafficParts[0]);
                                    traffic_builder.append(trafficParts[1]);
                                    double distance = Double.parseDouble(trafficParts[2]);
                                    if (distance < 1000) {
                                        traffic_builder.append(trafficParts[2]);
                                        traffic_builder.append("m。");
                                    } else {
                                        BigDecimal kilometres = new BigDecimal(distance / 1000);
                                        traffic_builder.append(kilometres.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                        traffic_builder.append("km。");
                                    }
                                }
                            }
                            // Builds the community blurb and skips empty fields. The name,
                            // district and business area run together; the build year and
                            // structure follow after a comma; building and household counts come
                            // next; the traffic clause or a full stop ends the text.
                            StringBuilder parts_buffer = new StringBuilder("小区简介：");
                            if (!TextUtils.isEmpty(plotInfo.rc))
                                parts_buffer.append(plotInfo.rc);
                            if (!TextUtils.isEmpty(plotInfo.area))
                                parts_buffer.append("位于" + plotInfo.area);
                            if (!TextUtils.isEmpty(mData.houseBusinessName))
                                parts_buffer.append(mData.houseBusinessName);
                            if (!TextUtils.isEmpty(plotInfo.abbreviatedAge)) {
                                parts_buffer.append("，");
                                parts_buffer.append(plotInfo.abbreviatedAge + "年建成");
                                if (!TextUtils.isEmpty(plotInfo.buildingStructure))
                                    parts_buffer.append(plotInfo.buildingStructure);
                            } else if (!TextUtils.isEmpty(plotInfo.buildingStructure)) {
                                parts_buffer.append("，");
                                parts_buffer.append(plotInfo.buildingStructure);
                            }
                            // A count of "0" is treated as absent. Households are joined to
                            // buildings with "/" only when a building count was written, e.g. "10"
                            // and "800" give "，10栋/800户", while "0" and "800" give "，800户".
                            if (!TextUtils.isEmpty(plotInfo.sumBuilding)
                                    && !TextUtils.equals(plotInfo.sumBuilding, "0")) {
                                parts_buffer.append("，");
                                parts_buffer.append(plotInfo.sumBuilding + "栋");
                            }
                            if (!TextUtils.isEmpty(plotInfo.sumHousehold)
                                    && !TextUtils.equals(plotInfo.sumHousehold, "0")) {
                                if (TextUtils.isEmpty(plotInfo.sumBuilding)
                                        || TextUtils.equals(plotInfo.sumBuilding, "0"))
                                    parts_buffer.append("，");
                                else
                                    parts_buffer.append("/");
                                parts_buffer.append(plotInfo.sumHousehold + "户");
                            }
                            if (traffic_builder.length() > 0) {
                                parts_buffer.append("，");
                                parts_buffer.append(traffic_builder.toString());
                            } else {
                                parts_buffer.append("。");
                            }
                            tv_des_com.setText(parts_buffer.toString());
                            // Chooses the cover image: the title photo first, then the first
                            // community photo, then the bundled default drawable.
                            String img_url = plotInfo.titlePhoto;
                            if (TextUtils.isEmpty(img_url))
                                if (plotInfo.photo != null && plotInfo.photo.size() > 0)
                                    img_url = plotInfo.photo.get(0);
                            if (TextUtils.isEmpty(img_url))
                                GlideUtils.getInstance().loadResourceImage(SecHouseDetailActivity.this, R.mipmap.house_default, iv_com, 3);
                            else
                                GlideUtils.getInstance().loadImageWithPlaceholder(SecHouseDetailActivity.this,
                                        FindBidewuUtil.buildCoverImageUrl(img_url),
                                        R.mipmap.house_default, iv_com, 3);
                            // Average price and listing count are shown as the server sends them,
                            // only when the domain object exists.
                            SecHouseDetailEntity.PlotInfoBean.PlotsHousesDomainBean plotsHousesDomain = plotInfo.plotsHousesDomain;
                            if (plotsHousesDomain != null) {
                                tv_price_average.setText(plotsHousesDomain.avgPrice);
                                tv_total_num.setText(plotsHousesDomain.sellHouseCount);
                            }
                            // A ratio of exactly zero leaves the trend row hidden. Otherwise the
                            // sign picks the rising or falling text and the magnitude is shown as
                            // a percentage, e.g. -0.05 -> 5.0 -> validMuli gives 5.0 -> "5.0%".
                            if (plotInfo.ringRatio != 0) {
                                findViewById(R.id.layout_grow_up).setVisibility(View.VISIBLE);
                                if (plotInfo.ringRatio > 0)
                                    tv_grow_up.setText("(增长");
                                else
                                    tv_grow_up.setText("(下降");
                                tv_grow_up_percent.setText(validMuli(Math.abs(plotInfo.ringRatio) * 100, 2) + "%");
                            }
                            List<SecHouseDetailEntity.PlotLabel> labels = plotInfo.plotLableList;
                            // Plot labels go into layout_flow2 and the house colour labels into
                            // layout_flow0, both with the same styling and click behaviour.
                            initColorLabel(layout_flow2, labels);
                            initColorLabel(layout_flow0, mData.houseColorLableList);

                        }
                        // onClick checks the same empty card URL again before opening the agent
                        // card dialog.
                        if (TextUtils.isEmpty(mData.agentBusinessCard)) {
                            iv_manager_card.setVisibility(View.GONE);
                        }
                        // Only the filled heart is set here. A house that is not a favourite keeps
                        // whatever image the layout gives iv_heart.
                        if (mData.isFavorite) {
                            iv_heart.setImageResource(R.drawable.find_heart);
                        }
                        // housePlotLocation is read as two comma-separated numbers and needs
                        // exactly two parts before the map is shown. fetchSimilar sends the same
                        // two parts as lat and lon.
                        String place = mData.housePlotLocation;
                        if (!TextUtils.isEmpty(place)) {
                            String[] split = place.split(",");
                            if (split.length == 2) {
                                layout_map.showLocation(mData.traffic, Double.parseDouble(split[0]),
                                        Double.parseDouble(split[1]),
                                        mData.plotNameAccurate);
                            }
                        }
                        // Both follow-up requests read plotInfo.id, so they run only when plotInfo
                        // exists. They run independently and update different views.
                        if (mData.plotInfo != null) {
                            fetchSimilar();
                            checkReviewButton();
                        }
                        // The trend chart receives the plot newcode, the business-area id and the
                        // rounded unit price computed above.
                        foldLineView.loadFoldLine(mData.newcode, 1, mData.houseBusinessNameId, perPrice);
                        dissmLoading();
                    }

                    // A network failure or a server error code only stops the loading indicator;
                    // the page keeps its layout defaults.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        e.printStackTrace();
                        dissmLoading();
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean bean) throws Exception {
                        super.onCodeError(bean);
                        dissmLoading();
                    }
                });

    }

    /**
     * Adds one rounded, coloured tag per label to the given container; a null or empty list adds
     * nothing. backColor and fontColor are hex digits without the leading '#', e.g. "FF6A00"
     * becomes "#FF6A00". Color.parseColor throws IllegalArgumentException for text it cannot
     * parse.
     */
    private void initColorLabel(ViewGroup layout_flow, List<SecHouseDetailEntity.PlotLabel> labels) {
        if (labels != null && labels.size() > 0) {
            for (final SecHouseDetailEntity.PlotLabel label : labels) {
                TextView tv_label = new TextView(SecHouseDetailActivity.this);
                tv_label.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(
                        Color.parseColor("#" + label.backColor), 10f));
                tv_label.setTextColor(Color.parseColor("#" + label.fontColor));
                tv_label.setTextSize(12);
                tv_label.setCompoundDrawablePadding(10);
                // The trailing arrow drawable is tinted with the font colour so that it matches
                // the text.
                tv_label.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ShapeDrawableUtils.createTintedBitmapDrawable(
                                SecHouseDetailActivity.this, R.drawable.find_zq_zy_zydotarrowzy,
                                Color.parseColor("#" + label.fontColor))
                        , null);
                // Padding and drawable padding here are raw pixels, not dp, so they do not scale
                // with screen density.
                tv_label.setPadding(20, 6, 20, 6);
                tv_label.setText(label.text);
                // Labels without a URL get no click listener.
                if (!TextUtils.isEmpty(label.url)) {
                    tv_label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addTrackZhuGe("点击事件_二手房详情页_查看更多详情", "", "", "小区榜单");
                            UIManager.getInstance().openWebPage(SecHouseDetailActivity.this,
                                    label.url,
                                    HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                                    "二手房详情");
                        }
                    });
                }
                layout_flow.addView(tv_label);
            }
        }
    }

    /**
     * Cuts num to n decimal places through BigDecimal. Positive values are truncated toward zero
     * with ROUND_DOWN; zero and negatives use ROUND_UP, which moves away from zero: 12.345 ->
     * 12.34 and -12.345 -> -12.35. Double.toString gives the shortest decimal form of the double
     * rather than its binary expansion. A negative scale throws.
     */
    private double validMuli(double num, int n) {
        if (n < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(num));
        // Dividing by one only changes the scale, applying the chosen rounding mode along the way.
        BigDecimal one = new BigDecimal("1");
        if (num > 0) {
            return b.divide(one, n, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            return b.divide(one, n, BigDecimal.ROUND_UP).doubleValue();
        }
    }

    /**
     * Requests the community review for plotInfo.id and shows the more-comments link only when the
     * returned data has some content. A failure leaves the link's visibility unchanged.
     */
    private void checkReviewButton() {
        RetrofitFactory.initRetrofit().getApiRequest()
                .getPlotReview(mData.plotInfo.id + "").compose(setThread())
                .subscribe(new BaseObserver<SecHouseReviewBean>() {
                    @Override
                    protected void onSuccess(final SecHouseReviewBean secHouseReviewBean) throws Exception {
                        // The bean is turned into JSON with Gson and parsed back so its "data"
                        // fields can be scanned by key. The first key whose getString value is
                        // non-empty shows the link and attaches the handler, and the loop stops
                        // there so only one listener is set.
                        final JSONObject jo = new JSONObject(new Gson().toJson(secHouseReviewBean))
                                .getJSONObject("data");
                        if (jo != null) {
                            Iterator<String> keys = jo.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (!TextUtils.isEmpty(jo.getString(key))) {
                                    tv_more_comments.setVisibility(View.VISIBLE);
                                    tv_more_comments.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SecHouseDetailEntity.PlotInfoBean plotInfo = mData.plotInfo;
                                            if (plotInfo != null) {
                                                SecHouseDetailEntity.PlotInfoBean.PlotsHousesDomainBean plotsHousesDomain = plotInfo.plotsHousesDomain;
                                                addTrackZhuGe("点击事件_二手房详情页_查看更多详情",
                                                        "", "", "懂房帝点评");
                                                if (plotsHousesDomain != null) {
                                                    String img_url = plotInfo.titlePhoto;
                                                    if (TextUtils.isEmpty(img_url))
                                                        if (plotInfo.photo != null && plotInfo.photo.size() > 0)
                                                            img_url = plotInfo.photo.get(0);
                                                    // The bean captured by the listener is filled with
                                                    // cover image, plot name, average price and the sale
                                                    // and rent counts, then passed to
                                                    // MoreCommentActivity as the "data" extra. Nothing
                                                    // opens when plotsHousesDomain is null.
                                                    secHouseReviewBean.img = FindBidewuUtil.buildCoverImageUrl(img_url);
                                                    secHouseReviewBean.name = mData.plotNameAccurate;
                                                    secHouseReviewBean.areaPrice = plotsHousesDomain.avgPrice;
                                                    secHouseReviewBean.num1 = plotsHousesDomain.sellHouseCount;
                                                    secHouseReviewBean.num2 = plotsHousesDomain.rentCount;
                                                    startActivity(new Intent(SecHouseDetailActivity.this,
                                                            MoreCommentActivity.class)
                                                            .putExtra("data", secHouseReviewBean));
                                                }
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Builds the similar-listing query from the current listing: business-area id, room and hall
     * counts, total price, optional coordinates, plot id and this houseId.
     */
    private void fetchSimilar() {
        Map<String, String> map = new HashMap<>();
        map.put("areaId", mData.houseBusinessNameId);
        map.put("layoutId", mData.room + "");
        map.put("hall", mData.hall + "");
        map.put("totalPrice", mData.houseTotalPrices);
        String place = mData.housePlotLocation;
        if (!TextUtils.isEmpty(place)) {
            String[] split = place.split(",");
            if (split.length == 2) {
                map.put("lat", split[0] + "");
                map.put("lon", split[1] + "");
            }
        }
        map.put("buildingId", mData.plotInfo.id + "");
        map.put("houseId", houseId);
        RetrofitFactory.initRetrofit().getApiRequest().getSimilarSellHouses(map).compose(setThread())
                .subscribe(new BaseObserver<SecHouseDetailSimilarBean>() {
                    @Override
                    protected void onSuccess(SecHouseDetailSimilarBean similarBean) throws Exception {
                        List<SellHouseEntity> list = similarBean.data;
                        // A null or empty list leaves the section title and the third tab as the
                        // layout has them. The tab bar therefore offers the similar section only
                        // when results came back.
                        if (list != null && list.size() > 0) {
                            tv_like_title.setVisibility(View.VISIBLE);
                            mTab3.setVisibility(View.VISIBLE);
                            mSimilarAdapter.setNewData(list);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Wires every listener. mSecHousePicAdapter and mSimilarAdapter are created in setData and
     * used here, so this must run after setData.
     */
    @Override
    public void addListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_ad).setOnClickListener(this);
        findViewById(R.id.tv_complain).setOnClickListener(this);
        findViewById(R.id.tv_chat_online).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.layout_com).setOnClickListener(this);
        findViewById(R.id.layout_collect).setOnClickListener(this);
        findViewById(R.id.iv_manager_card).setOnClickListener(this);
        layout_map.setClickMapItemListener(this);
        mBack2Top.setOnClickListener(this);
        mIvTrigger.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        iv_company.setOnClickListener(this);
        // Expanding the description sends a tracking event and turns the trigger arrow 180
        // degrees; collapsing turns it back to 0.
        mTvDest.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded)
                    addTrackZhuGe("点击事件_小区详情页_查看更多详情",
                            "", "", "详细信息");
                if (isExpanded)
                    mIvTrigger.setRotation(180);
                else
                    mIvTrigger.setRotation(0);
            }

            @Override
            public void onChangeStateStart(boolean targetState) {

            }
        });
        // When the user checks a tab, scrolls to that section's offset and tracks the switch. When
        // the scroll listener checks it, the stop flag skips the scroll so the two listeners do
        // not drive each other. In both cases the checked button becomes bold 16sp and the rest
        // plain 14sp.
        mOnTabSelectedListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (!isStopScrollTo()) {
                    // Stops any running scroll first so it does not keep moving the view after the
                    // jump.
                    mScrollView.stopNestedScroll();
                    if (id == R.id.rb_1) {
                        mScrollView.scrollTo(0, mDetailTitleY);
                        addTrackZhuGe("点击事件_二手房详情页_二手房详情tab切换", "", "详细信息", "");
                    } else if (id == R.id.rb_2) {
                        mScrollView.scrollTo(0, mNearByTitleY);
                        addTrackZhuGe("点击事件_二手房详情页_二手房详情tab切换", "", "小区及周边", "");
                    } else if (id == R.id.rb_3) {
                        mScrollView.scrollTo(0, mLikeTitleY);
                        addTrackZhuGe("点击事件_二手房详情页_二手房详情tab切换", "", "相似好房", "");
                    }
                }
                for (int i = 0, count = radioGroup.getChildCount(); i < count; ++i) {
                    View view = radioGroup.getChildAt(i);
                    if (view instanceof RadioButton) {
                        RadioButton button = (RadioButton) view;
                        if (button.getId() == id && button.isChecked()) {
                            button.getPaint().setFakeBoldText(true);
                            button.setTextSize(16);
                        } else {
                            button.getPaint().setFakeBoldText(false);
                            button.setTextSize(14);
                        }
                    }
                }
            }
        };
        // The first tab is made bold before any check event arrives, matching the style
        // onCheckedChanged gives a checked tab.
        mTabLayout.setOnCheckedChangeListener(mOnTabSelectedListener);
        ((RadioButton) mTabLayout.getChildAt(0)).getPaint().setFakeBoldText(true);
        // Recomputed on every layout pass because the sections move as the async data fills them
        // in. Each offset is a section title's top minus the tab bar height, so a jump lands that
        // title just below the pinned tabs.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTitleHeight = findViewById(R.id.layout_title).getMeasuredHeight();
                mHolderY = mTabHolder.getTop() + mTitleHeight;
                mDetailTitleY = tv_detail.getTop() - mTabLayout.getMeasuredHeight();
                mNearByTitleY = tv_com_title.getTop() - mTabLayout.getMeasuredHeight();
                mLikeTitleY = tv_like_title.getTop() - mTabLayout.getMeasuredHeight();
                // Pins the tab bar under the title once the placeholder would scroll above it,
                // otherwise places it over the placeholder. Example: title 100 and placeholder top
                // 600 give mHolderY 700; scrollY 300 gives Y 400, while scrollY 650 gives 750 >=
                // 700 and pins at Y 100.
                if (mScrollView.getScrollY() + mTitleHeight >= mHolderY)
                    mTabParent.setY(mTitleHeight);
                else
                    mTabParent.setY(mHolderY - mScrollView.getScrollY());
            }
        });

        // Applies the same pinning as the layout listener, then checks the tab whose section range
        // holds y. The stop flag is raised around check() so that onCheckedChanged does not jump
        // back to the section start while the user scrolls.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                if (mTitleHeight + y >= mHolderY)
                    mTabParent.setY(mTitleHeight);
                else
                    mTabParent.setY(mHolderY - y);
                mOnTabSelectedListener.setStopScrollTo(true);
                // Ranges run from mDetailTitleY up to mNearByTitleY, then up to mLikeTitleY, then
                // beyond. Above the detail section the back-to-top button and small title are
                // hidden. They are shown in the detail range and keep their last state in the
                // other two.
                if (y >= mDetailTitleY && y < mNearByTitleY) {
                    mBack2Top.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    mTabLayout.check(R.id.rb_1);
                } else if (y >= mNearByTitleY && y < mLikeTitleY) {
                    mTabLayout.check(R.id.rb_2);
                } else if (y >= mLikeTitleY) {
                    mTabLayout.check(R.id.rb_3);
                } else {
                    mBack2Top.setVisibility(View.INVISIBLE);
                    tv_title.setVisibility(View.INVISIBLE);
                }
                mOnTabSelectedListener.setStopScrollTo(false);
            }
        });

        mSecHousePicAdapter.setOnItemClicListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The "full_view" marker item opens the panoramic view at plotInfo.location, read
                // as two comma-separated coordinates. Any other item opens the gallery dialog at
                // the position returned by getRealPosition.
                if (mSecHousePicAdapter.getImageUrl(i).equals("full_view")) {
                    SecHouseDetailEntity.PlotInfoBean plotInfo = mData.plotInfo;
                    if (plotInfo != null) {
                        String location = plotInfo.location;
                        if (!TextUtils.isEmpty(location)) {
                            String[] split = location.split(",");
                            mRouterService.openPanoramicView(Double.parseDouble(split[0]),
                                    Double.parseDouble(split[1]));
                        }
                    }
                } else {
                    if (mDialogHouseGallery != null)
                        mDialogHouseGallery.showAt(mSecHousePicAdapter.getRealPosition(i));
                }
            }
        });
        mSimilarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped similar listing as another detail page, with the similar-houses
                // text as its source.
                SellHouseEntity data = (SellHouseEntity) mSimilarAdapter.getData().get(position);
                RouterManager.getInstance().openHouse(SecHouseDetailActivity.this,
                        HouseTypeEnum.SECOND_HOUSE, data.getHouseId(), "相似好房", "");
                addTrackZhuGe("点击事件_二手房详情页_查看更多详情",
                        "", "", "相似好房");
            }
        });
    }

    /**
     * True until the first onResume, which is skipped because setData already sends the exposure
     * for the first load. Every later resume sends a return exposure.
     */
    boolean isFrist = true;

    /**
     * Posts the reset to the tapped view, so the flag clears on the main thread 1000 ms after the
     * tap.
     */
    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        // A second tap on any listened view within one second is ignored, back included.
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);

        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_share) {
            handleShare();
        } else if (view.getId() == R.id.iv_triger) {
            // Triggers the expandable text view's own toggle, the same as tapping the text itself.
            mTvDest.onClick(null);
        } else if (view.getId() == R.id.iv_back2top) {
            // Stops any scroll in progress so the jump to the top is not overridden.
            mScrollView.stopNestedScroll();
            mScrollView.scrollTo(0, 0);
        } else if (view.getId() == R.id.iv_ad) {
            addTrackZhuGe("点击事件_二手房详情页_二手房广告", "", "", "");
            UIManager.getInstance().openWebPage(this,
                    "http://zt.house.example/cmsv2/website/117.html",
                    HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                    "二手房详情");
        } else if (view.getId() == R.id.tv_complain) {
            // Logged-in users open the report page for this house. Other users get the shared
            // defaultValueB set and are sent to login. Both paths then send the report click
            // event.
            if (mData == null)
                return;
            if (UserInfoManager.getInstance().isLogin()) {
                mRouterService.openAddUserReport(1, houseId, mData.plotNameAccurate);
            } else {
                ZhuGeTrackConstant.defaultValueB = "虚假举报";
                mRouterService.openUserLogin();
            }
            addTrackZhuGe("点击事件_二手房详情页_虚假举报", "", "", "");
        } else if (view.getId() == R.id.iv_phone
                || view.getId() == R.id.tv_phone) {
            if (mData == null)
                return;
            // The bottom-bar text button passes isBottom true and the icon in the details passes
            // false. The second event uses the same split for its click-location value.
            addDataTrak("二手房-点击拨打电话icon", "", view.getId() == R.id.tv_phone);
            addTrackZhuGe("点击事件_二手房详情页_拨打电话",
                    view.getId() == R.id.tv_phone ? "底栏" : "详细信息", "", "");

            // The contact phone is used first; when it is empty the agent's display phone is used
            // instead, and without agent data nothing happens. The number stays in the field so
            // that the confirm callback dials it.
            phone = mData.contactPhone;
            if (TextUtils.isEmpty(phone)
                    && TextUtils.isEmpty(phone)) {
                if (mData == null)
                    return;
                if (mData.agentBaseDo == null)
                    return;
                phone = mData.agentBaseDo.displayPhone;
            }
            // Shows the number in a confirm dialog whose button texts come from the common
            // module's strings; only confirm places the call.
            MaterialDialogUtil.showConfirmDialogMixed(this, phone,
                    com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_cancel,
                    com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_submit,
                    new MaterialDialogUtil.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            PhoneUtils.callPhone(phone);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (view.getId() == R.id.iv_msg
                || view.getId() == R.id.tv_chat_online) {
            // handleChat runs before the tracking calls, so both events are sent even when it
            // returns early for login or a missing IM id.
            handleChat();
            addDataTrak("二手房-点击微聊icon", "", view.getId() == R.id.tv_chat_online);
            addTrackZhuGe("点击事件_二手房详情页_微聊", view.getId() == R.id.tv_chat_online ? "底栏" : "详细信息", "", "");
        } else if (view.getId() == R.id.layout_com) {
            if (mData == null)
                return;
            if (mData.plotInfo == null)
                return;
            addTrackZhuGe("点击事件_二手房详情页_查看更多详情",
                    "", "", "小区信息");
            // Opens the community page for the plot id, naming this page as the source.
            RouterManager.getInstance().openHouse(this, HouseTypeEnum.COMMUNITY,
                    mData.plotInfo.id + "", "二手房详情页", "");
        } else if (view.getId() == R.id.layout_collect) {
            handleCollect();
        } else if (view.getId() == R.id.iv_manager_card) {
            if (mData == null)
                return;
            if (TextUtils.isEmpty(mData.agentBusinessCard))
                return;
            // The dialog is built on the first tap with the card URL known at that time and reused
            // on later taps.
            if (mDialogAgentCard == null)
                mDialogAgentCard = new ImageAlertDialog(this, mData.agentBusinessCard);
            mDialogAgentCard.show();
        } else if (view.getId() == R.id.iv_company) {
            if (mData == null)
                return;
            if (TextUtils.isEmpty(mData.companyCard))
                return;
            if (mDialogCompanyCard == null)
                mDialogCompanyCard = new ImageAlertDialog(this, mData.companyCard);
            mDialogCompanyCard.show();
        }
    }

    /**
     * Chooses the request from mData.isFavorite, which each request flips only on success.
     */
    private void handleCollect() {
        if (mData == null)
            return;
        if (mData.isFavorite)
            cancleCollect();
        else
            collect();
    }

    private void collect() {
        if (mData == null)
            return;
        // The image is the title photo, or else the first gallery entry, which is "def_img" for a
        // listing that had no photos.
        String img_url = mData.housePhotoTitle;
        if (TextUtils.isEmpty(img_url)) {
            if (mData.housePhoto.size() > 0)
                img_url = mData.housePhoto.get(0);
        }
        AddCollectEntity collectEntity = new AddCollectEntity();
        // Build area and total price are parsed from their string fields with Double.parseDouble
        // and Double.valueOf, which throw NumberFormatException on empty or non-numeric text.
        collectEntity.setAreaName(mData.houseBusinessName)
                .setBuildArea(Double.parseDouble(mData.buildArea))
                .setBuildingName(mData.plotNameAccurate)
                .setCityId(mData.cityId).setCompanyIcon(mData.companyIcon)
                .setDistrictName(mData.area).setForward(mData.forwardName)
                .setHall(mData.hall).setHouseId(houseId)
                .setHousePhotoTitle(FindBidewuUtil.buildCoverImageUrl(img_url))
                .setHouseTitle(mData.houseTitle)
                .setHouseTotalPrices(Double.valueOf(mData.houseTotalPrices))
                .setPriceIncreaseDecline(mData.isCutPrice)
                .setRoom(mData.room).setTags(mData.tagsName);
        addDataTrak("二手房-点击收藏icon", "", true);
        // defaultValueB is static state shared through ZhuGeTrackConstant and is set before the
        // request starts.
        ZhuGeTrackConstant.defaultValueB = "收藏";
        mRequestFactory.addSellHouseFavorite(collectEntity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                ToastUtil.showToast(SecHouseDetailActivity.this, "收藏成功");
                // On success the returned id joins the shared set of collected sale-house ids, the
                // heart is filled and isFavorite flips, so the next tap cancels.
                CollectionHouseIdsUtil.getInstance().getSellHouseIds().add(collectResponseEntity.getId());
                iv_heart.setImageResource(R.drawable.find_heart);
                mData.isFavorite = true;
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                // A server error code shows its message, while a network failure is silent.
                ToastUtil.showToast(SecHouseDetailActivity.this, bean.message);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    private void cancleCollect() {
        // Cancellation is keyed by houseId with type 2. The id removed from the shared set is the
        // one the response returns.
        CancelCollectEntity cancelCollectEntity = new CancelCollectEntity();
        cancelCollectEntity.setId(houseId).setType(2);
        addDataTrak("二手房-取消收藏", "", true);
        mRequestFactory.cancelFavorite(cancelCollectEntity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                CollectionHouseIdsUtil.getInstance().getSellHouseIds().
                        remove(collectResponseEntity.getId());
                ToastUtil.showToast(SecHouseDetailActivity.this, "取消收藏");
                iv_heart.setImageResource(R.drawable.find_heart_empty);
                mData.isFavorite = false;
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                ToastUtil.showToast(SecHouseDetailActivity.this, bean.message);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    /**
     * Requires loaded data, a logged-in user and an IM id. Without a login, defaultValueB is set
     * and the login page opens. The chat card carries the plot name, a layout line, the price, the
     * cover image and a detail-page URL for the listing's city.
     */
    private void handleChat() {
        if (mData == null)
            return;
        if (!UserInfoManager.getInstance().isLogin()) {
            ZhuGeTrackConstant.defaultValueB = "微聊";
            mRouterService.openUserLogin();
            return;
        }
        String imId = mData.contactIM;
        if (TextUtils.isEmpty(imId))
            return;
        StringBuffer sb = new StringBuffer();
        // This local shadows the injected field and uses the id carried in the loaded data.
        String houseId = mData.houseId;
        String plotNameAccurate = mData.plotNameAccurate;
        int room = mData.room;
        int hall = mData.hall;
        int toilet = mData.toilet;
        // Zero counts are left out, and the line always ends with the area, e.g. room 3, hall 2,
        // toilet 1 and area "89" -> "3室2厅1卫89㎡ ".
        sb.append(room > 0 ? room + "室" : "").append(hall > 0 ? hall + "厅" : "")
                .append(toilet > 0 ? toilet + "卫" : "").append(mData.buildArea + "㎡ ");
        String price = mData.houseTotalPrices + "万";
        String img_url = mData.housePhotoTitle;
        if (TextUtils.isEmpty(img_url)) {
            if (mData.housePhoto.size() > 0) {
                img_url = mData.housePhoto.get(0);
            }
        }
        img_url = FindBidewuUtil.buildCoverImageUrl(img_url);
        String url = RouterManager.getInstance().buildHouseDetailUrlForCity(HouseTypeEnum.SECOND_HOUSE, houseId,
                mData.cityDomain, "二手房详情页");
        // defaultValueA is set right before the chat starts.
        ZhuGeTrackConstant.defaultValueA = "二手房详情页";
        RongIMUtlis.startChatWithAgent(this, imId, "", "custommsg",
                plotNameAccurate, sb.toString(), price, img_url, url, "", "", 1, mData.cityId + "", "", houseId);

    }

    private void handleShare() {
        if (mData == null)
            return;
        StringBuffer summary = new StringBuffer();
        int room = mData.room;
        int hall = mData.hall;
        summary.append(room > 0 ? room + "室" : "").append(hall > 0 ? hall + "厅， " : "")
                .append(mData.buildArea + "平米");
        // An empty total or a total of "0" leaves the price out. For example, room 3, hall 2, area
        // "89" and total "450" give "3室2厅， 89平米, 450万。".
        if (!TextUtils.isEmpty(mData.houseTotalPrices)
                && !TextUtils.equals("0", mData.houseTotalPrices))
            summary.append(", ").append(mData.houseTotalPrices + "万");
        summary.append("。");
        String img_url = mData.housePhotoTitle;
        if (TextUtils.isEmpty(img_url)) {
            if (mData.housePhoto.size() > 0) {
                img_url = mData.housePhoto.get(0);
            }
        }
        // Shares with the MINAPP type, using district, business area, plot name and the summary as
        // text, plus the cover image, the detail-page URL and a share URL built from houseId.
        ShareBoardManage.getInstance().showShareBoard(this, ShareBoardManage.ShareType.MINAPP.name(),
                mData.area + " " + mData.houseBusinessName + " ， " + mData.plotNameAccurate
                        + " ， " + summary.toString(),
                "", FindBidewuUtil.buildCoverImageUrl(img_url),
                RouterManager.getInstance().buildHouseDetailUrlForCity(HouseTypeEnum.SECOND_HOUSE, houseId,
                        mData.cityDomain, "二手房标准详情"),
                ShareUrlConstants.getHouseDetailUrl(houseId));
        addDataTrak("二手房-点击分享icon", "", false);
        addTrackZhuGe("点击事件_二手房详情页_分享", "", "", "");
    }

    /**
     * Map item taps are only tracked, with the type string as the click-location value.
     */
    @Override
    public void onItemClick(String type) {
        addTrackZhuGe("点击事件_二手房详情页_地图", type, "", "");
    }

    /**
     * Maps the listing into the sale-house tracking bean and returns null for null data. The
     * layout value always starts with the room count, even 0, and adds the hall only when it is
     * above 0.
     */
    EventTrackSellHouseBean creatSellDataTark(SecHouseDetailEntity data) {
        if (data == null)
            return null;
        EventTrackSellHouseBean param = new EventTrackSellHouseBean();
        param.set_bio_newcode(data.newcode + "");
        param.set_bio_buildingname(data.plotNameAccurate);
        param.set_bio_district(data.area);
        param.set_bio_district_id(data.areaId + "");
        param.set_bio_circle(data.houseBusinessName);
        param.set_bio_circle_id(data.houseBusinessNameId);
        param.set_bio_houseid(data.houseId);
        param.set_bio_totalprice(data.houseTotalPrices);
        param.set_bio_area(data.buildArea);
        param.set_bio_company(data.ofCompany);
        StringBuilder houselabel = new StringBuilder();
        StringBuilder jushi = new StringBuilder();
        jushi.append(data.room).append("室");
        if (data.hall > 0) {
            jushi.append(data.hall).append("厅");
        }
        // The int cast truncates instead of rounding as perPrice does in setData, e.g. "1.23456"
        // -> 12345.6 -> "12345" here but 12346 on screen.
        double p = Double.valueOf(data.houseUnitCost);
        param.set_bio_singleprice(((int) (p * 10000)) + "");
        // Labels are joined with commas in a fixed order, e.g. isLowPrice and isMustRob set gives
        // two labels separated by one comma.
        if (data.isLowPrice == 1)
            houselabel.append("捡漏房");
        if (data.isCutPrice == 1) {
            if (houselabel.length() > 0)
                houselabel.append(",");
            houselabel.append("降价房");
        }
        if (data.isMustRob == 1) {
            if (houselabel.length() > 0)
                houselabel.append(",");
            houselabel.append("抢手房");
        }
        param.set_bio_houselabel(houselabel.toString());
        param.set_bio_jushi(jushi.toString());
        return param;
    }

    /**
     * Sends the sale-house tracking JSON under eventName. Any exception while building or sending
     * is caught and dropped, so tracking never interrupts the caller.
     */
    public void addDataTrak(String eventName, String resource, boolean isBottom) {
        if (mData == null)
            return;
        try {
            EventTrackSellHouseBean data = creatSellDataTark(mData);
            // A non-empty resource wins; otherwise isBottom picks between the bottom-bar label and
            // the standard label.
            if (!TextUtils.isEmpty(resource))
                data.set_bio_resource(resource);
            else
                data.set_bio_resource(isBottom ? "二手房标准详情底栏" : "二手房标准详情");
            data.set_bio_cityname(mData.cityDomain);
            data.set_bio_city_id(mData.cityId + "");
            String jsonStr = GsonUtils.toJson(data);
            HttpDataTrack.getInstance().sendDataTrack(eventName, new HashMap<String, String>(), jsonStr);
            ZheGeHouseExt ext = new ZheGeHouseExt();
            String phone = mData.contactPhone;
            ext.setHouseId(mData.houseId);
            ext.setCityDomain(mData.cityDomain);
            if (mData.agentBaseDo != null) {
                ext.setAgentName(mData.agentBaseDo.agentName);
                if (TextUtils.isEmpty(phone))
                    phone = mData.agentBaseDo.displayPhone;
            }
            ext.setAgentPhone(phone);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a click event stamped with the operating time. An empty clickLocal, tabName or
     * moduleName is left unset rather than sent empty, and exceptions are caught and dropped.
     */
    void addTrackZhuGe(String eventName, String clickLocal, String tabName, String moduleName) {
        if (mData == null)
            return;
        try {
            ZhuGeTrackBean.TrackBeanBuilder trackBuilder = new ZhuGeTrackBean.TrackBeanBuilder(eventName);
            trackBuilder.setOperatingTime();
            // The house-info bean is built from mData once and then reused by both overloads.
            if (trackHouseTwoBean == null)
                trackHouseTwoBean = FindBidewuUtil.buildSellHouseTrackBean(mData);
            trackBuilder.setHouseInfo(trackHouseTwoBean);
            if (!TextUtils.isEmpty(clickLocal))
                trackBuilder.setClickLocal(clickLocal);
            if (!TextUtils.isEmpty(tabName))
                trackBuilder.setTabName(tabName);
            if (!TextUtils.isEmpty(moduleName))
                trackBuilder.setModuleName(moduleName);
            ZhuGeTrack.getInstance().trackBean(this, trackBuilder.build());
        } catch (Exception e) {

        }
    }

    EventTrackHouseTwoBean trackHouseTwoBean;

    /**
     * Page exposure event with the exposure time, the launch source and the city. setData calls it
     * once after the first successful load.
     */
    void addTrackZhuGe() {
        if (mData == null)
            return;
        try {
            ZhuGeTrackBean.TrackBeanBuilder trackBuilder = new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_二手房详情页");
            trackBuilder.setExposureTime();
            if (trackHouseTwoBean == null)
                trackHouseTwoBean = FindBidewuUtil.buildSellHouseTrackBean(mData);
            trackBuilder.setHouseInfo(trackHouseTwoBean)
                    .setSource(source).setCityName(mData.cityDomain);
            ZhuGeTrack.getInstance().trackBean(this, trackBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * RadioGroup listener carrying a flag that the scroll listener raises around its own check()
     * calls. This lets onCheckedChanged tell user taps apart from scroll-driven selection.
     */
    public abstract class OnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        private boolean mStopScrollTo;

        public boolean isStopScrollTo() {
            return mStopScrollTo;
        }

        public void setStopScrollTo(boolean stopScrollTo) {
            mStopScrollTo = stopScrollTo;
        }
    }

    /**
     * Shows and dismisses the shared loading overlay through LoadingManager.
     */
    void showLoading() {
        LoadingManager.getInstance().showLoading(this);
    }

    void dissmLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * 右滑关闭activity
     */
    public void initSlideCloseActivity() {
        // Swipe-back is enabled with relate mode off. Completing the swipe finishes the page
        // through SwipeBackHelper; the other two callbacks do nothing.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeRelateEnable(false)
                .addListener(new SwipeListener() {
                    @Override
                    public void onScroll(float percent, int px) {//滑动的百分比与距离
                    }

                    @Override
                    public void onEdgeTouch() {//当开始滑动
                    }

                    @Override
                    public void onScrollToClose() {//当滑动关闭
                        SwipeBackHelper.finish(SecHouseDetailActivity.this);
                    }
                });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // SwipeBackHelper needs its onPostCreate and onDestroy hooks called from the matching
        // lifecycle methods.
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }

    long currentTime;

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the stay interval that onPause reports.
        currentTime = System.currentTimeMillis();
        try {
            // The first resume only clears isFrist. Later resumes send an exposure with a fixed
            // return source, and only once data has loaded.
            if (!isFrist) {
                if (mData != null) {
                    ZhuGeTrackBean.TrackBeanBuilder trackBeanBuilder =
                            new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_二手房详情页");
                    trackBeanBuilder.setHouseInfo(FindBidewuUtil.buildSellHouseTrackBean(mData));
                    trackBeanBuilder.setCityName(mData.cityDomain);
                    trackBeanBuilder.setSource("返回");
                    ZhuGeTrack.getInstance().trackBean(this, trackBeanBuilder.build());
                }
            } else {
                isFrist = false;
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mData != null) {
                ZhuGeTrackBean.TrackBeanBuilder trackBeanBuilder =
                        new ZhuGeTrackBean.TrackBeanBuilder("停留事件_二手房详情页");
                // Stay time is the milliseconds since the last onResume. It is sent only once data
                // has loaded, and exceptions are dropped.
                trackBeanBuilder.setStayTime(System.currentTimeMillis() - currentTime);
                trackBeanBuilder.setHouseInfo(FindBidewuUtil.buildSellHouseTrackBean(mData));
                trackBeanBuilder.setCityName(mData.cityDomain);
                ZhuGeTrack.getInstance().trackBean(this, trackBeanBuilder.build());
            }
        } catch (Exception e) {

        }
    }
}
