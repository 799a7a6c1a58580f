/*
 * Shows the detail screen of one rental listing. It reads the listing id and origin from the
 * launching intent, fetches the listing, and fills a header view plus a list of info, community
 * and similar-listing items, keeping two tab bars in step with scrolling. refreshUI fills the
 * shared item list and then requests similar listings, and only that second reply builds the tabs.
 * Clicks lead to calling, chatting, sharing, favoriting and opening other listings. Actions that
 * need the listing return early while mData is still null, and most of them send tracking events
 * built from it.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.NetworkUtil;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LoadingManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.PhoneUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackRentHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZheGeHouseExt;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.AgentBaseDoEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.HouseDeviceAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.RentHouseDetailAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.provider.RentHousePlotDetailProvider;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailSimilaEntity;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.DetailTabInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailBaseBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentPlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentSimilarDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentSimilarDetailListBean;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.detail.RentHouseDetailHeaderView;
import com.brabetro.bidewucustom.findmodule.view.detail.RentHouseDetailTabLayoutView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for its buttons, the adapter's item and child clicks, the appliance
 * "see all" and detail "see more" callbacks, map clicks and tab selection, so every click path
 * ends in a method of this class.
 */
public class RentHouseDetailActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener
        , HouseDeviceAdapter.RentDeviceAllClickListener,
        RentHousePlotDetailProvider.RentHouseMapClickItemListener,
        RentHouseDetailTabLayoutView.SelectTabItemClickListener {


    private static final String TAG = "RentHouseDetailActivity";

    /**
     * Renders list below the two header views added in initView, so recycler positions are list
     * indexes plus 2.
     */
    RentHouseDetailAdapter adapter;

    /**
     * Tracking house info built from mData by the first call of either addTrackZhuGe overload and
     * reused after that; onResume and onPause build their own copies each time instead.
     */
    EventTrackHouseTwoBean trackHouseTwoBean;

    LinearLayoutManager layoutManager;


    ImageView imgTop;
    /**
     * Tab bar from the activity layout, outside the list; shown only after the list scrolls past
     * its first position, and its height is the offset used for scrolling and hit-testing.
     */
    RentHouseDetailTabLayoutView mTab;
    RentHouseDetailHeaderView houseDetailHeaderView;
    RentDetailEntity mData;
    /**
     * Second tab bar, added as the list's second header so it scrolls with the content; setTab
     * always updates it together with mTab.
     */
    RentHouseDetailTabLayoutView tabLayoutView;
    List<DetailTabInfoBean> tabList = new ArrayList<>();
    /**
     * Overwritten in initIntent by the intent's houseId extra, which is the id loadDetails
     * requests.
     */
    String rentId = "";
    SwipeMenuRecyclerView recyclerView;
    ImageView closeIcon;
    ImageView iv_heart;
    RequestFactory mRequestFactory;
    TextView tvTitle;
    ImageView shareIcon;
    String titleName = "";

    /**
     * Backing items of adapter: refreshUI appends the info item then the community item, and the
     * similar-listings reply appends the rest.
     */
    List<RentDetailBaseBean> list = new ArrayList<>();

    RouterService mRouterService;


    /**
     * Zero means not yet measured; it is filled lazily from mTab because the view has no height
     * before layout.
     */
    int mTabHeight = 0;

    /**
     * Origin label from the intent, sent with the detail data-track and exposure events.
     */
    String source;
    int screenWidth = 0;

    boolean isFrist;

    /**
     * Time of the last onResume in milliseconds, the start of the stay duration sent in onPause.
     */
    long currentTime;

    /**
     * Kept in a field so the confirm callback of the phone dialog can read the number chosen by
     * callPhone.
     */
    String phone;
    /**
     * Index of the selected tab, shared by tab clicks and scroll-driven updates through setTab.
     */
    int oldIndex;
    /**
     * Debounce flag for onClick: set when a click is handled and cleared one second later by
     * restoreClickableState.
     */
    boolean clicked = false;

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons on a white bar, with the content laid out so it does not sit under
        // the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    @Override
    public int getLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //低于 Android O 时固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return R.layout.find_rent_house_detail_activity;
    }

    @Override
    public void initView() {
        // Swipe-to-close is set up first; it pairs with the SwipeBackHelper calls in onPostCreate
        // and onDestroy.
        initSlideCloseActivity();
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Fills rentId and source from the intent; loadDetails sends rentId as the id of the
        // detail request.
        initIntent();
        mRequestFactory = new RequestFactory(this);
        iv_heart = findViewById(R.id.iv_heart);
        recyclerView = findViewById(R.id.rent_house_detail_rv);
        mTab = findViewById(R.id.rent_house_detail_tab);
        closeIcon = findViewById(R.id.find_rent_detail_close_icon);
        shareIcon = findViewById(R.id.find_rent_detail_share_icon);
        tvTitle = findViewById(R.id.find_rent_detail_title_tv);
        imgTop = findViewById(R.id.rent_house_detail_top_img);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RentHouseDetailAdapter(list, this, this);
        recyclerView.setAdapter(adapter);
        houseDetailHeaderView = new RentHouseDetailHeaderView(this);
        // Header order fixes recycler positions: the detail header is position 0 and the tab
        // header is 1, so list items start at 2, which onItemClick and the tab scroll targets rely
        // on.
        recyclerView.addHeaderView(houseDetailHeaderView);
        tabLayoutView = new RentHouseDetailTabLayoutView(this);
        recyclerView.addHeaderView(tabLayoutView);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void setData() {
        // Starts the detail request; all list content and the tab data follow from its reply.
        loadDetails();
    }

    @Override
    public void addListener() {
        imgTop.setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_chat_online).setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        findViewById(R.id.layout_collect).setOnClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Measured here rather than in initView because mTab has no height until it has
                // been laid out.
                if (mTabHeight == 0) {
                    mTabHeight = mTab.getHeight();
                }
                // Hit-tests the child at the left edge at the tab bar's height, which is the item
                // just under the pinned tabs, to decide which tab to highlight.
                View cView = recyclerView.findChildViewUnder(0, mTabHeight);
                Log.d("recyclerView", String.valueOf(cView == null ? null : cView.getClass()));
                Log.d("recyclerView", "" + layoutManager.findFirstVisibleItemPosition());
                // Position 0 is the detail header; once it has scrolled fully out of view, the
                // pinned tab bar, page title and back-to-top button appear, and they hide again
                // when it returns.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    mTab.setVisibility(View.VISIBLE);
                    tvTitle.setText(titleName);
                    imgTop.setVisibility(View.VISIBLE);
                } else {
                    mTab.setVisibility(View.INVISIBLE);
                    tvTitle.setText("");
                    imgTop.setVisibility(View.GONE);
                }

                // When no child is under the tab line, the current tab stays as it is.
                if (cView == null) {
                    return;
                }
                if (cView.getId() == R.id.find_activity_rent_detail_info_item_ll || cView.getId() == R.id.find_rent_detail_house_info_heander_tv) {
                    setTab(0);
                } else if (cView.getId() == R.id.find_activity_rent_plot_item_ll) {
                    // If the list cannot scroll any further while the community item is under the
                    // tabs, the third tab is highlighted when it exists; tabList has 3 entries
                    // only when similar listings came back.
                    if (isSlideToBottom(recyclerView) && tabList.size() == 3) {
                        setTab(2);
                    } else {
                        setTab(1);
                    }
                } else if (cView.getId() == R.id.find_activity_rent_simil_item_ll) {
                    setTab(2);
                }
            }
        });
    }

    /**
     * When the activity has no intent, both fields keep their initial values.
     */
    public void initIntent() {
        if (null != getIntent()) {
            rentId = getIntent().getStringExtra("houseId");
            source = getIntent().getStringExtra("source");
        }
    }

    /**
     * 加载详情数据
     */
    public void loadDetails() {
        // When offline, nothing is requested and no retry is scheduled; the only feedback is the
        // toast.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoading();
            // Every outcome dismisses the loading indicator; a successful reply goes on to
            // refreshUI, and a failure shows the error's display message.
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getRentHouseDetail(rentId).compose(setThread()).subscribe(new BaseObserver<RentDetailEntity>() {
                @Override
                protected void onSuccess(RentDetailEntity entity) throws Exception {
                    dismissLoading();
                    refreshUI(entity);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    dismissLoading();
                    ToastUtil.show(RentHouseDetailActivity.this, e.getDisplayMessage());
                }

                @Override
                protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                    // The base class handles the error code first, then the indicator is
                    // dismissed.
                    super.onCodeError(errorBean);
                    dismissLoading();
                }
            });
        } else {
            ToastUtil.showWithCode(this, "请检查网络", 100);
        }
    }


    /**
     * 刷新UI
     *
     * @param entity
     */
    public void refreshUI(RentDetailEntity entity) {
        // A null reply leaves the screen unchanged and mData null, so the actions that need data
        // keep returning early.
        if (entity == null) {
            return;
        }

        mData = entity;

        // Tracking runs only after mData is assigned, because both tracking helpers return early
        // while it is null.
        addDataTrak("租房标准详情", false, source);

        addTrackZhuGe();

        houseDetailHeaderView.bindData(entity, screenWidth);


        // Title shown once the header scrolls away; for example, name "A" with 2 rooms gives
        // "A2室".
        titleName = entity.getZufangName() + entity.getRoom() + "室";


        // First list item, at recycler position 2: flat facts, agent and contact data for the
        // detail section.
        RentDetailInfoBean rentDetailInfoBean = new RentDetailInfoBean();
        rentDetailInfoBean.setFloor(entity.getTotalFloor());
        rentDetailInfoBean.setFloorLevel(entity.getFloorLevel());
        rentDetailInfoBean.setRentHousePrice(entity.getRentHousePrice());
        rentDetailInfoBean.setForward(entity.getForward());
        rentDetailInfoBean.setRentSignName(entity.getRentSignName());
        rentDetailInfoBean.setPayModeName(entity.getPayModeName());
        rentDetailInfoBean.setHouseArea(entity.getHouseArea());
        rentDetailInfoBean.setRoom(String.valueOf(entity.getRoom()));
        rentDetailInfoBean.setHall(entity.getHall());
        rentDetailInfoBean.setHeatingMode(entity.getPlotInfo().getHeatingMode());
        rentDetailInfoBean.setHasLift(entity.getHasLift());
        rentDetailInfoBean.setToilet(entity.getToilet());
        rentDetailInfoBean.setAgentBaseDoEntity(entity.getAgentBaseDo());
        rentDetailInfoBean.setHouseDesc(entity.getHouseDesc());
        rentDetailInfoBean.setSupportingFacilities(entity.getSupportingFacilities());
        rentDetailInfoBean.setNearestSubway(entity.getNearestSubway());
        rentDetailInfoBean.setRentTypeName(entity.getRentTypeName());
        rentDetailInfoBean.setRentHouseTagsName(entity.getRentHouseTagsName());
        rentDetailInfoBean.setCompanyCard(entity.getCompanyCard());
        rentDetailInfoBean.setCompanyIcon(entity.getCompanyIcon());
        rentDetailInfoBean.setContactPhone(entity.getContactPhone());
        rentDetailInfoBean.setContactIM(entity.getContactIM());
        list.add(rentDetailInfoBean);

        // Second list item, at recycler position 3: the community and map section.
        RentPlotDetailBean rentPlotDetailBean = new RentPlotDetailBean();

        rentPlotDetailBean.setPlotInfo(entity.getPlotInfo());

        rentPlotDetailBean.setNearestSubway(entity.getNearestSubway());
        rentPlotDetailBean.setNearbySubway(entity.getNearbySubway());

        // location is a "lat,lon" pair; for example, "30.5,114.3" gives lat 30.5 and lon 114.3,
        // and any other number of parts leaves the coordinates unset.
        String location = entity.getLocation();
        String[] locations = location.split(",");
        if (locations.length == 2) {
            rentPlotDetailBean.setLat(Double.parseDouble(locations[0]));
            rentPlotDetailBean.setLon(Double.parseDouble(locations[1]));
        }

        rentPlotDetailBean.setPlotName(entity.getPlotInfo().getRc());

        list.add(rentPlotDetailBean);

        // Only the filled heart is set here; cancelCollect is where the empty heart is set.
        if (mData.isFavorite()) {
            iv_heart.setImageResource(R.drawable.find_heart);
        }

        // Requested after the first two items are in list, so the similar items are appended
        // behind them.
        getSimilaList(entity);
        // The online chat button appears only when the listing has a chat contact, which toChat
        // uses as the chat target.
        if (!TextUtils.isEmpty(mData.getContactIM())) {
            findViewById(R.id.tv_chat_online).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_chat_online).setVisibility(View.GONE);
        }

    }


    /**
     * 获取相似好房
     *
     * @param entity
     */
    void getSimilaList(RentDetailEntity entity) {
        // Similar-listing query built from the current listing's area, coordinates, building,
        // price and house id.
        RentDetailSimilaEntity similaEntity = new RentDetailSimilaEntity();
        similaEntity.setAreaId(Arrays.asList(entity.getAreaId()));
        String location = entity.getLocation();
        String[] locations = location.split(",");
        // Two or more parts suffice here, unlike refreshUI, which needs exactly two; only the
        // first two are read.
        if (locations.length >= 2) {
            similaEntity.setLat(Double.parseDouble(locations[0]));
            similaEntity.setLot(Double.parseDouble(locations[1]));
        }
        similaEntity.setBuildingId(entity.getZufangId() + "");
        similaEntity.setTotalPrice(entity.getRentHousePrice());
        similaEntity.setHouseId(entity.getHouseId());

        // The room count goes into a different field depending on rentType: 2 fills Jlo, 1 fills
        // Elo, and any other type sends neither.
        if (entity.getRentType() == 2) {
            similaEntity.setJlo(entity.getRoom());
        }
        if (entity.getRentType() == 1) {
            similaEntity.setElo(entity.getRoom());
        }
        mRequestFactory.fetchSimilarRentHouses(similaEntity, new BaseObserver<RentHouseResponse>() {
            @Override
            protected void onSuccess(RentHouseResponse entity) throws Exception {
                // With results, a section header item is appended, then one item per listing, and
                // three tabs are built; for example, 4 results add 5 items at list indexes 2 to 6,
                // which are recycler positions 4 to 8.
                if (entity != null && entity.getRentDetailsList() != null
                        && entity.getRentDetailsList().size() > 0) {

                    RentSimilarDetailBean rentSimilarDetailBean = new RentSimilarDetailBean();
                    list.add(rentSimilarDetailBean);

                    for (RentDetailsListEntity rentDetailsListEntity : entity.getRentDetailsList()) {
                        RentSimilarDetailListBean rentSimilarDetailListBean = new RentSimilarDetailListBean();
                        rentSimilarDetailListBean.setEntity(rentDetailsListEntity);
                        list.add(rentSimilarDetailListBean);
                    }
                    tabList.add(new DetailTabInfoBean("详细信息"));
                    tabList.add(new DetailTabInfoBean("小区及周边"));
                    tabList.add(new DetailTabInfoBean("相似好房"));
                    adapter.notifyDataSetChanged();
                } else {
                    // Without results only two tabs exist, which the scroll listener checks
                    // through tabList.size().
                    tabList.add(new DetailTabInfoBean("详细信息"));
                    tabList.add(new DetailTabInfoBean("小区及周边"));
                }
                // Both tab bars get the same tab list and start on tab 0.
                tabLayoutView.setTabData(tabList, 0, RentHouseDetailActivity.this);
                mTab.setTabData(tabList, 0, RentHouseDetailActivity.this);
            }

            // A failed request adds no tabs, so neither tab bar receives tab data.
            @Override
            protected void onFailure(ApiException e) throws Exception {
            }
        });
    }

    //tab 点击事件处理
    @Override
    public void onItemClick(int position, DetailTabInfoBean bean) {
        // Re-selecting the tab that is already current does nothing.
        if (oldIndex == position) {
            return;
        }
        if (mTabHeight == 0) {
            mTabHeight = mTab.getHeight();
        }
        this.oldIndex = position;
        // Tabs are matched by name, so these strings must match the ones added in getSimilaList.
        if (bean.getTabName().equals("详细信息")) {
            // Targets are recycler positions: 2, 3 and 4 are list indexes 0, 1 and 2 after the two
            // headers, and the tab-height offset places the item's top just below the pinned tab
            // bar instead of behind it.
            layoutManager.scrollToPositionWithOffset(2, mTabHeight);
        } else if (bean.getTabName().equals("小区及周边")) {
            layoutManager.scrollToPositionWithOffset(3, mTabHeight);
        } else if (bean.getTabName().equals("相似好房")) {
            layoutManager.scrollToPositionWithOffset(4, mTabHeight);
        }
        addTrackZhuGe("点击事件_租房详情页_租房详情tab切换", "", bean.getTabName(), "");
        setTab(position);
    }


    /**
     * The single place that moves the highlight; it also updates oldIndex, so a later click on the
     * same tab is ignored.
     */
    void setTab(int index) {
        oldIndex = index;
        tabLayoutView.setCurrentTab(index);
        mTab.setCurrentTab(index);
    }

    /**
     * True when the visible extent plus the scroll offset reaches the full content range; for
     * example, range 3000, extent 1800 and offset 1200 give 3000 ≥ 3000. A null view counts as not
     * at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    @Override
    public void onClick(View v) {
        // For every button handled here, clicks within a second of a handled click are dropped.
        if (clicked) {
            return;
        }
        clicked = true;
        // Scheduled before dispatch, so the flag is cleared even when a branch returns early.
        restoreClickableState(v);
        int id = v.getId();
        if (id == R.id.tv_phone) {
            // true marks the bottom bar as the origin of the click in the data track.
            addDataTrak("租房-点击拨打电话icon", true, "");
            addTrackZhuGe("点击事件_租房详情页_拨打电话", "底栏", "", "");
            callPhone();
        } else if (id == R.id.find_rent_detail_close_icon) {
            finish();
        } else if (id == R.id.find_rent_detail_share_icon) {
            share();
        } else if (id == R.id.tv_chat_online) {
            toChat();
            addDataTrak("租房-点击微聊icon", true, "");
            addTrackZhuGe("点击事件_租房详情页_微聊", "底栏", "", "");
        } else if (id == R.id.layout_collect) {
            if (mData == null) {
                return;
            }
            // The cached favorite flag decides the toggle; the request callbacks update that flag
            // on success.
            if (mData.isFavorite()) {
                cancelCollect();
            } else {
                collectHouse();
            }
        } else if (id == R.id.rent_house_detail_top_img) {
            // Back-to-top button, visible only while the header is scrolled away.
            recyclerView.smoothScrollToPosition(0);
        }
    }


    // 打电话、微聊点击事件处理
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The same call and chat actions as the bottom bar, but tracked with false and the
        // detail-section location.
        if (view.getId() == R.id.find_activity_rent_compy_user_phone_img) {
            callPhone();
            addDataTrak("租房-点击拨打电话icon", false, "");
            addTrackZhuGe("点击事件_租房详情页_拨打电话", "详细信息", "", "");
        } else if (view.getId() == R.id.find_activity_rent_compy_user_chat_img) {
            toChat();
            addDataTrak("租房-点击微聊icon", false, "");
            addTrackZhuGe("点击事件_租房详情页_微聊", "详细信息", "", "");
        } else if (view.getId() == R.id.find_activity_rent_to_plot_ll || view.getId() == R.id.find_activity_rent_plot_img) {
            if (mData == null) {
                //房源详情数据为空 不跳转
                return;
            }
            if (mData.getPlotInfo() == null) {
                return;
            }

            // Opens the community page by the community id, with this page named as the origin.
            RouterManager.getInstance().openHouse(this
                    , HouseTypeEnum.COMMUNITY
                    , mData.getPlotInfo().getId() + ""
                    , "租房详情页"
                    , "");
            addTrackZhuGe("点击事件_租房详情页_查看更多详情", "", "", "小区信息");

        }
    }

    //相似好房 item 点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The two header views take positions 0 and 1, so the list index is the position minus 2;
        // only similar-listing rows react, and other items fall through.
        int listIndex = 0;
        listIndex = position - 2;
        RentDetailBaseBean itemBean = list.get(listIndex);
        if (itemBean instanceof RentSimilarDetailListBean) {
            RentSimilarDetailListBean similaBean = (RentSimilarDetailListBean) itemBean;
            if (similaBean == null || similaBean.getEntity() == null) {
                return;
            }
            addTrackZhuGe("点击事件_租房详情页_查看更多详情", "", "", "相似好房");
            RouterManager.getInstance().openHouse(this
                    , HouseTypeEnum.RENT_HOUSE
                    , similaBean.getEntity().getHouseId()
                    , "相似好房"
                    , "");
        }
    }


    void callPhone() {
        if (mData == null) {
            return;
        }
        // The listing's contact phone is used first, and the agent's display phone only as a
        // fallback; a missing agent returns without any message.
        phone = mData.getContactPhone();
        if (TextUtils.isEmpty(phone)) {
            if (mData == null) {
                return;
            }
            if (mData.getAgentBaseDo() == null) {
                return;
            }
            phone = mData.getAgentBaseDo().getDisplayPhone();
        }
        if (!TextUtils.isEmpty(phone)) {
            // Dials only after the user confirms the number shown in the dialog.
            MaterialDialogUtil.showConfirmDialogMixed(this, phone,
                    com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_cancel,
                    com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_submit,
                    new MaterialDialogUtil.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            PhoneUtils.dial(phone);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            ToastUtil.showWithCode(this, "暂无电话", 0);
        }
    }


    void share() {
        if (mData == null) {
            return;
        }
        if (mData == null) {
            ToastUtil.show(this, "数据访问失败");
            return;
        }

        addDataTrak("租房-点击分享icon", false, "");
        addTrackZhuGe("点击事件_租房详情页_分享", "", "", "");


        // Share text is name | district area | price, with separators added only when text comes
        // before them; for example, name "A", district "B", area "C" and price 3500.6 give "A | B
        // C | 3500元/月", with the price truncated by intValue().
        StringBuilder sb = new StringBuilder();
        sb.append(mData.getZufangName());
        if (sb.length() > 0) {
            sb.append(" | ");
        }
        sb.append(mData.getDistrictName());
        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(mData.getAreaName());
        if (mData.getRentHousePrice() > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(mData.getRentHousePrice().intValue());
            sb.append("元/月");
        }

        // The title image is preferred, and the first gallery photo is the fallback.
        String imageUrl = mData.getHouseTitleImg();
        if (TextUtils.isEmpty(imageUrl) && mData.getHousePhoto().size() > 0) {
            imageUrl = mData.getHousePhoto().get(0);
        }

        // Shared with the MINAPP share type, passing the built text, the cover image URL, the
        // in-app house detail URL for the listing's city, and the rent detail URL from
        // ShareUrlConstants.
        ShareBoardManage.getInstance()
                .showShareBoard(
                        this
                        , ShareBoardManage.ShareType.MINAPP.name()
                        , sb.toString()
                        , ""
                        , FindBidewuUtil.buildCoverImageUrl(imageUrl)
                        , RouterManager.getInstance().buildHouseDetailUrlForCity(
                                HouseTypeEnum.RENT_HOUSE
                                , mData.getHouseId()
                                , mData.getCityDomain()
                                , "租房标准详情")
                        , ShareUrlConstants.getRentDetailUrl(mData.getHouseId())
                );
    }


    void toChat() {
        if (mData == null) {
            return;
        }
        // Logged-out users are sent to login instead, and this method does not resume the chat
        // after login.
        if (!UserInfoManager.getInstance().isLogin()) {
            if (mRouterService == null) {
                // The router service is created on first use and then reused.
                mRouterService = new Router(this).create(RouterService.class);
            }
            // Tags the login as coming from the chat action for tracking.
            ZhuGeTrackConstant.defaultValueB = "微聊";
            mRouterService.openUserLogin();
            return;
        }

        // Card summary: for example, 2 rooms, 1 hall, rent type name "T" and area 80 give
        // "2室1厅T80㎡ ".
        StringBuilder sb = new StringBuilder();
        String title = mData.getHouseTitle();
        sb.append(mData.getRoom() + "室");
        sb.append(mData.getHall() + "厅");
        sb.append(mData.getRentTypeName());
        sb.append(mData.getHouseArea() + "㎡ ");

        String price = mData.getRentHousePrice().intValue() + "元/月";
        String houseId = mData.getHouseId();
        String houseUrl = RouterManager.getInstance().buildHouseDetailUrlForCity(
                HouseTypeEnum.RENT_HOUSE
                , houseId
                , mData.getCityDomain()
                , "租房详情页");

        String imageUrl = mData.getHouseTitleImg();
        if (TextUtils.isEmpty(imageUrl) && mData.getHousePhoto().size() > 0) {
            imageUrl = mData.getHousePhoto().get(0);
        }
        String coveImageUrl = FindBidewuUtil.buildCoverImageUrl(imageUrl);

        String tagName = mData.getContactIM();

        // Sets the shared tracking origin before the chat starts.
        ZhuGeTrackConstant.defaultValueA = "租房详情页";
        RongIMUtlis.startChatWithAgent(this
                , tagName
                , ""
                , "custommsg"
                , title
                , sb.toString()
                , price
                , coveImageUrl
                , houseUrl
                , ""
                , ""
                , 2
                , "" + mData.getCityId()
                , ""
                , houseId);
    }


    /**
     * 添加收藏
     */
    protected void collectHouse() {
        if (mData == null) {
            return;
        }

        // Tracked before the request, so the event is sent whether or not the favorite succeeds.
        addDataTrak("租房-点击收藏icon", true, "");

        String featureImageUrl = mData.getHouseTitleImg();
        if (TextUtils.isEmpty(featureImageUrl) && mData.getHousePhoto().size() > 0) {
            featureImageUrl = mData.getHousePhoto().get(0);
        }
        AddCollectEntity addCollectEntity = new AddCollectEntity();
        addCollectEntity.setAreaName(mData.getAreaName())
                .setBuildingName(mData.getZufangName())
                .setCityId(mData.getCityId())
                .setCompanyIcon(mData.getCompanyIcon())
                .setDistrictName(mData.getDistrictName())
                .setForward(mData.getForward())
                .setHall(mData.getHall())
                .setHouseArea(Double.valueOf(mData.getHouseArea().doubleValue()))
                .setHouseId(mData.getHouseId())
                .setHousePhotoTitle(FindBidewuUtil.buildCoverImageUrl(featureImageUrl))
                .setHouseTitle(mData.getHouseTitle())
                .setRentPrice(Double.valueOf(mData.getRentHousePrice().doubleValue()))
                .setRentType(mData.getRentType() + "")
                .setRoom(Integer.valueOf(mData.getRoom()))
                .setTags(mData.getRentHouseTagsName());

        // The shared tracking tag is set before the request is sent.
        ZhuGeTrackConstant.defaultValueB = "收藏";
        mRequestFactory.addRentFavorite(addCollectEntity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity entity) throws Exception {
                ToastUtil.show(RentHouseDetailActivity.this, "收藏成功");
                // Keeps the app-wide set of favorited rent ids in step with the id the server
                // returns, then updates the local flag and the heart icon.
                CollectionHouseIdsUtil.getInstance().getRentHouseIds().add(entity.getId());

                if (mData != null) {
                    mData.setFavorite(true);
                }
                iv_heart.setImageResource(R.drawable.find_heart);
            }

            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                super.onCodeError(errorBean);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }
        });

    }

    /**
     * 取消收藏
     */
    protected void cancelCollect() {
        if (mData == null) {
            return;
        }

        // Tracked before the request, as in collectHouse.
        addDataTrak("租房-取消收藏", true, "");
        CancelCollectEntity cancelCollectEntity = new CancelCollectEntity();
        // Cancels by house id with type 4; the id returned on success is the one removed from the
        // shared set.
        cancelCollectEntity.setId(mData.getHouseId()).setType(4);

        mRequestFactory.cancelFavorite(cancelCollectEntity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity entity) throws Exception {
                CollectionHouseIdsUtil.getInstance().getRentHouseIds().remove(entity.getId());
                iv_heart.setImageResource(R.drawable.find_heart_empty);
                ToastUtil.show(RentHouseDetailActivity.this, "取消收藏");

                if (mData != null) {
                    mData.setFavorite(false);
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                super.onCodeError(errorBean);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.show(RentHouseDetailActivity.this, e.getDisplayMessage());
            }
        });
    }

    void showLoading() {
        LoadingManager.getInstance().showLoading(this);
    }

    void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }


    /**
     * 构建数据埋点实体
     *
     * @return
     */
    EventTrackRentHouseBean creatDataTark() {
        // Returns null before the detail has loaded, which makes addDataTrak do nothing.
        if (mData == null) {
            return null;
        }

        EventTrackRentHouseBean eventTrackRentHouseBean = new EventTrackRentHouseBean();
        eventTrackRentHouseBean.set_bio_area(mData.getHouseArea() + "");
        eventTrackRentHouseBean.set_bio_houseid(mData.getHouseId());
        eventTrackRentHouseBean.set_bio_newcode(mData.getPlotInfo().getId() + "");
        eventTrackRentHouseBean.set_bio_buildingname(mData.getPlotInfo().getRc());
        eventTrackRentHouseBean.set_bio_district(mData.getDistrictName());
        eventTrackRentHouseBean.set_bio_district_id(mData.getDistrictId());
        eventTrackRentHouseBean.set_bio_circle(mData.getAreaName());
        eventTrackRentHouseBean.set_bio_circle_id(mData.getAreaId() + "");
        eventTrackRentHouseBean.set_bio_pay_mode(mData.getPayModeName());
        eventTrackRentHouseBean.set_bio_rentstyle(mData.getRentTypeName());
        eventTrackRentHouseBean.set_bio_price(mData.getRentHousePrice() + "");

        // Layout label: rooms always, halls only when above zero; for example, 3 rooms and 0 halls
        // give "3室", and 2 and 1 give "2室1厅".
        StringBuilder builder = new StringBuilder();
        builder.append(mData.getRoom() + "室");
        if (mData.getHall() > 0) {
            builder.append(mData.getHall());
            builder.append("厅");
        }
        // The company is left unset when there is no agent.
        if (mData.getAgentBaseDo() != null) {
            eventTrackRentHouseBean.set_bio_company(mData.getAgentBaseDo().getAgentCompany());
        }

        eventTrackRentHouseBean.set_bio_jushi(builder.toString());

        return eventTrackRentHouseBean;
    }

    /**
     * 添加数据埋点
     *
     * @param eventName    事件的名字
     * @param isBottomBar  是否时底栏
     * @param setBioSource 补充的修改值
     */
    void addDataTrak(String eventName, boolean isBottomBar, String setBioSource) {
        // Any exception while building or sending is swallowed, so tracking never interrupts the
        // action that called it.
        try {
            EventTrackRentHouseBean eventTrackRentHouseBean = creatDataTark();
            if (eventTrackRentHouseBean == null) {
                return;
            }
            // An explicit source replaces the default origin; without one, isBottomBar chooses
            // between the bottom-bar label and the standard detail label.
            if (TextUtils.isEmpty(setBioSource)) {
                eventTrackRentHouseBean.set_bio_resource(isBottomBar ? "租房标准详情底栏" : "租房标准详情");
            } else {
                eventTrackRentHouseBean.set_bio_resource(setBioSource);
            }
            eventTrackRentHouseBean.set_bio_cityname(mData.getCityDomain());
            eventTrackRentHouseBean.set_bio_city_id(mData.getCityId() + "");

            // Sent with an empty parameter map and the bean serialized to JSON.
            HttpDataTrack.getInstance().sendDataTrack(eventName, new HashMap<>(), GsonUtils.toJson(eventTrackRentHouseBean));

            /*
            ZHUGE埋点
             */
            ZheGeHouseExt zheGeHouseExt = new ZheGeHouseExt();
            zheGeHouseExt.setCityDomain(mData.getCityDomain());
            AgentBaseDoEntity agentBaseDoEntity = mData.getAgentBaseDo();
            if (agentBaseDoEntity != null) {
                zheGeHouseExt.setAgentName(agentBaseDoEntity.getAgentName());
                // The city-level rent contact phone is preferred over the agent's display phone
                // when it is set.
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
                String agentPhone = "";
                if (conditionData != null) {
                    agentPhone = conditionData.contactPhone;
                }
                zheGeHouseExt.setAgentPhone(TextUtils.isEmpty(agentPhone) ? agentBaseDoEntity.getDisplayPhone() : agentPhone);
                zheGeHouseExt.setHouseId(mData.getHouseId());
                zheGeHouseExt.setRentPinPai(mData.getRentSignName());
                zheGeHouseExt.setRentPingTai(agentBaseDoEntity.getAgentCompany());
                zheGeHouseExt.setCityDomain(mData.getCityDomain());
                zheGeHouseExt.setCityName("");
            }

        } catch (Exception e) {

        }
    }

    private void restoreClickableState(View view) {
        // Posted on the clicked view, so the reset runs on the main thread after 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }


    public void initSlideCloseActivity() {
        // Swipe-back is enabled, and a swipe that closes the page finishes it through
        // SwipeBackHelper.finish.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true) //设置是否可滑动关闭
                .setSwipeRelateEnable(false) //设置是否仅边缘可滑动关闭
                .addListener(new SwipeListener() {
                    @Override
                    public void onScrollToClose() {  //当页面被滑动开始关闭时回调
                        SwipeBackHelper.finish(RentHouseDetailActivity.this);
                    }

                    @Override
                    public void onEdgeTouch() { //当Activity的根View有Touch事件且该事件位于边缘范围内时回调
                    }

                    @Override
                    public void onScroll(float percent, int px) {   //当页面被滑动时回调
                    }
                });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Second step of the SwipeBackHelper lifecycle begun in initSlideCloseActivity.
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the swipe-back page held for this activity.
        SwipeBackHelper.onDestroy(this);
    }


    /**
     * Click event with optional attributes, where empty strings are skipped rather than sent as
     * blank values; it returns early until the detail has loaded, and errors are swallowed.
     */
    void addTrackZhuGe(String eventName, String clickLocalValue, String tabNameValue, String moduleNameValue) {
        if (mData == null) {
            return;
        }
        try {
            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder(eventName);
            builder.setOperatingTime();
            if (trackHouseTwoBean == null) {
                trackHouseTwoBean = FindBidewuUtil.buildRentHouseTrackBean(mData);
            }
            builder.setHouseInfo(trackHouseTwoBean);

            if (!TextUtils.isEmpty(clickLocalValue)) {
                builder.setClickLocal(clickLocalValue);
            }
            if (!TextUtils.isEmpty(tabNameValue)) {
                builder.setTabName(tabNameValue);
            }
            if (!TextUtils.isEmpty(moduleNameValue)) {
                builder.setModuleName(moduleNameValue);
            }

            ZhuGeTrack.getInstance().trackBean(this, builder.build());
        } catch (Exception e) {
        }
    }

    //埋点 地图点击事件
    @Override
    public void onItemClick(String source) {
        // source here is the map item's click location; it shadows the source field that holds the
        // intent's origin.
        addTrackZhuGe("点击事件_租房详情页_地图", source, "", "");
    }

    //埋点 家电配置查看更多
    @Override
    public void allClick() {
        addTrackZhuGe("点击事件_租房详情页_查看更多详情", "", "", "全部家电配置");
    }

    //埋点 详细信息查看更多
    @Override
    public void allDes() {
        addTrackZhuGe("点击事件_租房详情页_查看更多详情", "", "", "详细信息");
    }

    /**
     * Exposure event sent from refreshUI after a successful load, carrying the intent source and
     * the exposure time.
     */
    void addTrackZhuGe() {
        if (mData == null) {
            return;
        }
        try {
            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_租房详情页");
            builder.setOperatingTime();
            if (trackHouseTwoBean == null) {
                trackHouseTwoBean = FindBidewuUtil.buildRentHouseTrackBean(mData);
            }
            builder.setHouseInfo(trackHouseTwoBean);
            builder.setExposureTime();
            builder.setCityName(mData.getCityDomain());
            builder.setSource(source);

            ZhuGeTrack.getInstance().trackBean(this, builder.build());
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        try {
            // When the detail is already loaded at resume, an exposure event marked as a return is
            // sent.
            if (!isFrist && mData != null) {
                ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_租房详情页");
                builder.setHouseInfo(FindBidewuUtil.buildRentHouseTrackBean(mData));
                builder.setCityName(mData.getCityDomain());
                builder.setSource("返回");
                ZhuGeTrack.getInstance().trackBean(this, builder.build());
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
                ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("停留事件_租房详情页");
                // Stay time is the milliseconds elapsed since the last onResume; for example,
                // resumed at 10000 and paused at 25000 gives 15000.
                builder.setStayTime((System.currentTimeMillis() - currentTime));
                builder.setHouseInfo(FindBidewuUtil.buildRentHouseTrackBean(mData));
                builder.setCityName(mData.getCityDomain());
                ZhuGeTrack.getInstance().trackBean(this, builder.build());
            }
        } catch (Exception e) {

        }

    }

}
