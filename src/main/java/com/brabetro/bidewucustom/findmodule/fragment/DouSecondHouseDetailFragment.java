/*
 * Shows house listings one card per screen in a vertically paged RecyclerView, with phone, chat
 * and collect buttons that act on the card at position. The list starts from a list and request
 * handed over through the activity intent or HouseListTempData; without one, a first page is
 * requested with a default request, and the adapter's load-more callback fetches further pages
 * through loadHouseList. The fields position, agentPhone, loadedNum, totalNum and houseRequest are
 * shared by the paging callbacks, the button handlers and the reset paths (checkCity, reloadData,
 * setHouseRequest). Each reset path clears the adapter and restarts at page 1. Page swipes and
 * button clicks are reported through trackHouseView and trackHouseEvent. An EventBus subscription,
 * registered in initView and removed in onDestroyView, re-reads the city's contact settings and
 * checks for a city switch when the message "3001" arrives.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.HouseListTempData;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.PhoneUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.base.SupportFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.PagerLayoutManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.CollectIdListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackNewsHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackRentHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackSellHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZheGeHouseExt;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.AgentBaseDoEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.provider.DouNewHouseDetailProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.DouRentingHouseDetailProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.DouSecondHouseDetailProvider;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that also serves as the click listener for its three action buttons. initListener
 * dereferences phoneButton, adapter, layoutManager and emptyDataView, which are assigned in
 * initView, so initView must have run before it.
 */
public class DouSecondHouseDetailFragment extends SupportFragment implements View.OnClickListener {
    /**
     * Read from the fragment arguments in onCreate; the other four keys are read from the host
     * activity's intent extras instead.
     */
    public static final String HOUSE_TYPE_KEY = "HOUSETYPE";
    public static final String POSITION_KEY = "POSITION";
    public static final String HOUSE_DATA_LIST_KEY = "HOUSEDATALIST";
    public static final String HOUSE_REQUEST_DATA_KEY = "HOUSEREQUESTDATA";
    public static final String TOTAL_NUM_KEY = "TOTALNUM";


    /**
     * Values of houseType: they choose the adapter in initView and the ConditionData entry in
     * loadContactInfo and in the phone click.
     */
    public static final int TYPE_SECOND_HOUSE = 0;
    public static final int TYPE_RENT_HOUSE = 1;
    public static final int TYPE_NEW_HOUSE = 2;

    private static final String TAG = "DouSecondHouseDetailFragment";
    /**
     * Reports page selection and release to the listener set in initListener; showGuide also uses
     * it to shift the current card by a pixel offset.
     */
    private PagerLayoutManager layoutManager;
    private RouterService routerService;
    private ViewStub guideStub;
    /**
     * One of the three providers picked by houseType in initView; its data list is the list of
     * cards, and position indexes into it.
     */
    protected BaseQuickAdapter adapter;
    protected ImageView phoneButton;
    protected ImageView chatButton;
    protected ImageView collectButton;
    protected RequestFactory requestFactory;
    /**
     * Total count reported by the server in the latest page answer, or taken from the intent; when
     * it equals loadedNum, paging is treated as finished.
     */
    protected int totalNum;
    /**
     * Number of items currently held by the adapter, refreshed after each appended page and set to
     * 0 by every reset path.
     */
    protected int loadedNum;
    protected HouseListRequest houseRequest;
    /**
     * Index of the card on screen. onPageSelected updates it, reset paths set it to 0, and the
     * buttons, marquees, share and guide animation all read it.
     */
    protected int position;
    /**
     * Preloaded cards from the intent or HouseListTempData. When it is null, onLazyInitView asks
     * for the first page, and loadHouseList appends recommended pages (isGuess == 1) only when it
     * is non-null.
     */
    protected List houseDataList;
    protected EmptyDataView emptyDataView;
    /**
     * Set by onClick and cleared 1000 ms later by lockClickTemporarily, so the three buttons
     * together accept at most one click per second.
     */
    private boolean clickLocked;
    private RecyclerView recyclerView;
    //    0sell 1rent 2new
    private int houseType = TYPE_SECOND_HOUSE;
    /**
     * Phone number of the card on screen, which decides whether phoneButton is visible. A phone
     * click may overwrite it with the city contact phone, and that value stays until another card
     * is selected.
     */
    protected String agentPhone = "";

    /**
     * IM target from the city's ConditionData. When it is empty, the chat button is hidden and
     * sendChatMessage returns at once.
     */
    private String contactIm = "";
    /**
     * Finger view inside the inflated guide; it stays null until the guide stub has been inflated.
     */
    private View fingerView = null;
    /**
     * Tracks the guide animation's half cycles so that the mask is hidden only at the end of the
     * second run.
     */
    private boolean guideShown = false;
    /**
     * Kept so the delayed start in showGuide and onDestroyView can reach the animator;
     * onDestroyView cancels it and sets it to null.
     */
    private ValueAnimator guideAnimator;


    /**
     * Search type restored by reloadData(false). It stays 1 unless initView built the default
     * request or setHouseRequest set it to 0.
     */
    int searchType = 1;
    /**
     * Set to true by checkCity, reloadData and setHouseRequest and never set back to false here;
     * it keeps onLazyInitView from requesting a first page a second time.
     */
    private boolean firstPageAsked;

    /**
     * Reads the house type and the handed-over list state before any view exists; initView and
     * onLazyInitView depend on these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, houseType keeps its default TYPE_SECOND_HOUSE.
        if (getArguments() != null) {
            houseType = getArguments().getInt(HOUSE_TYPE_KEY);
        }
        if (getActivity().getIntent() != null) {
            houseDataList = (List) getActivity().getIntent().getSerializableExtra(HOUSE_DATA_LIST_KEY);
            // A list parked in HouseListTempData wins over the intent extra. It is copied item by
            // item into a new list and then cleared and set to null, so it is used only once.
            if (HouseListTempData.dataList != null) {
                houseDataList = null;
                houseDataList = new ArrayList();
                for (Object bean : HouseListTempData.dataList) {
                    houseDataList.add(bean);
                }
                HouseListTempData.dataList.clear();
                HouseListTempData.dataList = null;
            }
            houseRequest = (HouseListRequest) getActivity().getIntent().getSerializableExtra(HOUSE_REQUEST_DATA_KEY);
            // Both values default to 0 when the extras are missing, which starts paging from the
            // first card with no known total.
            totalNum = getActivity().getIntent().getIntExtra(TOTAL_NUM_KEY, 0);
            position = getActivity().getIntent().getIntExtra(POSITION_KEY, 0);
            // A handed-over request with city id 0 gets the current city. Otherwise checkCity
            // would see a different city on the first show and discard the preloaded list, and
            // onLazyInitView would skip the first page.
            if (houseRequest != null) {
                if (houseRequest.getCityId() == 0)
                    houseRequest.setCityId(CityManager.getInstance().getCityId());
            }
        }
    }

    /**
     * The type goes into the arguments because onCreate reads it only from there.
     */
    public static DouSecondHouseDetailFragment newInstance(int houseType) {
        DouSecondHouseDetailFragment fragment = new DouSecondHouseDetailFragment();
        Bundle args = new Bundle();
        args.putInt(HOUSE_TYPE_KEY, houseType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_dou_house_detail;
    }

    /**
     * Builds the views, adapter and request. It also registers for EventBus messages that onEvent
     * handles.
     */
    @Override
    public void initView(View view) {
        // The guard skips a second registration, which EventBus would reject, when the view is
        // built again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Default request used when nothing was handed over: page 1, size 10, search type 1,
        // current city. Only this path copies the search type into the searchType field.
        if (houseRequest == null) {
            houseRequest = new HouseListRequest();
            houseRequest.setPageNum(1);
            houseRequest.setPageSize(10);
            houseRequest.setSearchType(1);
            searchType = houseRequest.getSearchType();
            houseRequest.setCityId(CityManager.getInstance().getCityId());
        }
        emptyDataView = new EmptyDataView(getActivity());
        guideStub = view.findViewById(R.id.stub_guide);
        recyclerView = view.findViewById(R.id.find_home_list);
        phoneButton = view.findViewById(R.id.find_home_phone);
        chatButton = view.findViewById(R.id.find_home_chart);
        collectButton = view.findViewById(R.id.find_home_collect);
        layoutManager = new PagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The provider class matches the card type that onPageSelected and the click handlers
        // expect at each position.
        if (houseType == TYPE_SECOND_HOUSE) {
            adapter = new DouSecondHouseDetailProvider();
        } else if (houseType == TYPE_RENT_HOUSE) {
            adapter = new DouRentingHouseDetailProvider();
        } else if (houseType == TYPE_NEW_HOUSE) {
            adapter = new DouNewHouseDetailProvider();
        }
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // Keeps the load-more callback from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        requestFactory = new RequestFactory(getActivity());
        // Called after chatButton is found, so the chat button's visibility can be set from the
        // city's contact IM.
        loadContactInfo();
    }


    /**
     * Picks the ConditionData for houseType and shows the chat button only when its contactIM is
     * non-empty. An exception leaves contactIm and the button as they were. It runs from initView
     * and on message "3001".
     */
    void loadContactInfo() {
        ConditionData conditionData = null;
        try {
            if (houseType == TYPE_SECOND_HOUSE) {
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
            } else if (houseType == TYPE_RENT_HOUSE) {
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
            } else if (houseType == TYPE_NEW_HOUSE) {
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
            }
            // A missing ConditionData clears contactIm, which hides the chat button and disables
            // sendChatMessage.
            if (conditionData != null)
                contactIm = conditionData.contactIM;
            else
                contactIm = "";
            if (chatButton != null) {
                if (TextUtils.isEmpty(contactIm)) {
                    chatButton.setVisibility(View.GONE);
                } else {
                    chatButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (java.lang.Exception e) {

        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A preloaded list is shown at the passed position, and the phone button follows that
        // item. Without a list, the first page is requested, unless reloadData, setHouseRequest
        // (the type picker or the conditions screen) or checkCity ("3001") asked for it before
        // this first show, or the city was switched since the request was made (onSupportVisible,
        // next, asks for the new city's). A position outside the list is caught and leaves the
        // phone button as it was.
        if (houseDataList != null) {
            adapter.addData(houseDataList);
            // loadedNum starts at the preloaded size, so load-more compares it with the totalNum
            // taken from the intent.
            loadedNum = adapter.getData().size();
            recyclerView.scrollToPosition(position);
            showGuide();
            try {
                if (adapter.getData().size() > 0) {
                    Object houseEntity = adapter.getData().get(position);
                    if (houseEntity instanceof SellHouseEntity) {
                        agentPhone = ((SellHouseEntity) houseEntity).getAgentBaseDo().getDisplayPhone();
                    } else if (houseEntity instanceof RentDetailsListEntity) {
                        agentPhone = ((RentDetailsListEntity) houseEntity).getAgentBaseDo().getDisplayPhone();
                    } else if (houseEntity instanceof HomePageNewHouseResponseList.DataBean) {
                        agentPhone = ((HomePageNewHouseResponseList.DataBean) houseEntity).getSaletelphone();
                    }
                    if (TextUtils.isEmpty(agentPhone)) {
                        phoneButton.setVisibility(View.GONE);
                    } else {
                        phoneButton.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!firstPageAsked && houseRequest.getCityId() == CityManager.getInstance().getCityId()) {
            loadHouseList();
        }
    }

    /** At each show, and at "3001" (a switch that leaves the activity resumed, as the daily offer). */
    private void checkCity() {
        //判断有没有切换城市
        if (houseRequest != null) {
            // Only a city id that differs from CityManager's current one triggers the reset below.
            if (houseRequest.getCityId() != CityManager.getInstance().getCityId()) {
                firstPageAsked = true;
                houseRequest.setCityId(CityManager.getInstance().getCityId());
                // The fresh request keeps only city, search type and page size. Every other
                // condition and location field of the old request is dropped.
                HouseListRequest newRequest = new HouseListRequest();
                newRequest.setCityId(houseRequest.getCityId());
                newRequest.setSearchType(houseRequest.getSearchType());
                newRequest.setPageSize(houseRequest.getPageSize());
                houseRequest = newRequest;
                loadedNum = 0;
                totalNum = 0;
                position = 0;
                // setNewData(null) gives the adapter a new list, so the identity check in
                // loadHouseList drops any answer that is still in flight for the old city.
                adapter.setNewData(null);
                houseRequest.setPageNum(1);
                loadHouseList();
            }
        }
    }

    /**
     * Runs at each show. It restarts the marquee of the current card, checks for a city switch,
     * and refreshes the collect button.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        startMarquee(position);
        checkCity();
        //        记录收藏状态
        if (!UserInfoManager.getInstance().isLogin()) {
            CollectionHouseIdsUtil.getInstance().clear();
            if (collectButton != null) {
                collectButton.setSelected(false);
            }
        } else {
            // When logged in, the collected ids are fetched first; only then is the collect button
            // set from the card at position, matched by the id set of that card's type.
            CollectionHouseIdsUtil.getInstance().getCollections(new CollectionHouseIdsUtil.GetCollectionsSuccess() {
                @Override
                public void onSuccess(CollectIdListEntity data) {
                    try {
                        // An empty list leaves the button as it was; an exception from a stale
                        // position is caught and printed.
                        if (adapter.getData().size() > 0) {
                            Object houseEntity = adapter.getData().get(position);
                            if (houseEntity instanceof SellHouseEntity) {
                                SellHouseEntity sellHouse = (SellHouseEntity) houseEntity;
                                collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getSellHouseIds().contains(sellHouse.getHouseId()));
                            } else if (houseEntity instanceof RentDetailsListEntity) {
                                RentDetailsListEntity rentHouse = (RentDetailsListEntity) houseEntity;
                                collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getRentHouseIds().contains(rentHouse.getHouseId()));
                            } else if (houseEntity instanceof HomePageNewHouseResponseList.DataBean) {
                                HomePageNewHouseResponseList.DataBean newHouse = (HomePageNewHouseResponseList.DataBean) houseEntity;
                                collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getNewHouseIds().contains(newHouse.getBuildingNameId()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Stops the marquee of the card at position while the fragment is hidden; onSupportVisible
     * starts it again.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopMarquee(position);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Requests the page in houseRequest and appends the answer. Load-more, the empty-view retry
     * and every reset path call it, and the page number must already be set by the caller.
     */
    protected void loadHouseList() {
        if (emptyDataView != null)
            emptyDataView.setText("正在加载");
        HouseListRequest newRequest;
        // Search type 2 is the nearby search set by reloadData. It sends a deep copy with
        // district, area, subway line and station cleared, so the location search is not narrowed
        // by those conditions while houseRequest keeps them. If the copy fails, the original
        // request is sent unchanged.
        if (houseRequest.getSearchType() == 2) {
            try {
                newRequest = GsonUtils.deepCopy(houseRequest);
                newRequest.setDistrictId(0).setAreaId(null).setSubwayLineId(0).setSubwayStationId(null);
            } catch (Exception e) {
                newRequest = houseRequest;
                e.printStackTrace();
            }
        } else {
            newRequest = houseRequest;
        }
        // the list this page is for: a reset (a city switch, 推荐/附近, conditions) replaces it
        final List askedList = adapter.getData();
        requestFactory.fetchSellHouses(newRequest, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleSuccess((SellHouseSearchResponse) data);
            }

            protected void handleSuccess(SellHouseSearchResponse data) throws Exception {
                if (adapter.getData() != askedList) return; // a later request's answer fills the new list
                // Each answer overwrites totalNum, so the end of paging follows the latest total.
                totalNum = data.getTotalNum();
                // 推荐数据（isGuess == 1）只在已有列表时追加
                boolean should_load = (data.getIsGuess() == 1 && houseDataList != null) || data.getIsGuess() == 0;
                // Three outcomes. A non-empty page that may be shown is appended. A page that may
                // be shown but is empty ends paging if cards are already loaded. In every other
                // case the list is cleared and "无数据" is shown. For example, isGuess 1 with no
                // preloaded list and nothing loaded falls to the last case even if the page has
                // data.
                if (should_load && totalNum > 0 && data.getData().size() > 0) {
                    adapter.addData(data.getData());
                    showGuide();
                    SellHouseEntity first = (SellHouseEntity) adapter.getData().get(position);
                    // Collect and phone state are taken from the card shown, also when a later
                    // page is appended behind it.
                    collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getSellHouseIds().contains(first.getHouseId()));
                    // Cleared first so a card without an agent does not keep the previous card's
                    // number.
                    agentPhone = "";
                    if (first.getAgentBaseDo() != null)
                        agentPhone = first.getAgentBaseDo().getDisplayPhone();
                    if (TextUtils.isEmpty(agentPhone)) {
                        phoneButton.setVisibility(View.GONE);
                    } else {
                        phoneButton.setVisibility(View.VISIBLE);
                    }
                    loadedNum = adapter.getData().size();
                    // For example, with a total of 23 and pages of 10, the third page brings
                    // loadedNum to 23 and paging ends; after the first two pages, loading
                    // continues.
                    if (totalNum == loadedNum) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else if (should_load && loadedNum > 0) {
                    adapter.loadMoreEnd(false);
                } else {
                    // The empty view replaces the list; tapping it calls loadHouseList again with
                    // the same request.
                    adapter.setNewData(null);
                    emptyDataView.setText("无数据");
                    adapter.setEmptyView(emptyDataView);
                }
            }

            // On a network failure the list is cleared and the error text shown in the empty view,
            // where a tap retries with the same page number.
            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.show(getActivity(), e.getDisplayMessage());
                adapter.setNewData(null);
                emptyDataView.setText(e.getDisplayMessage());
                adapter.setEmptyView(emptyDataView);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                // A server error code is handled like a failure after the base class's own
                // handling.
                super.onCodeError(codeErrorBean);
                ToastUtil.show(getActivity(), codeErrorBean.message);
                adapter.setNewData(null);
                emptyDataView.setText(codeErrorBean.message);
                adapter.setEmptyView(emptyDataView);
            }


        });
    }

    @Override
    public void initData() {
        // The router service opens the login screen from onClick.
        routerService = new Router(getActivity()).create(RouterService.class);
    }

    /**
     * Plays a one-time swipe hint. It is called after the preloaded list is shown and after each
     * appended page, but the shared-preferences flag lets it run only once.
     */
    protected void showGuide() {
        // The flag is stored before the animation starts, so the hint does not play again even if
        // it is interrupted.
        if (!SPUtils.getDefaultInstance().getBoolean("DOUDETAISHOWGUIDER")) {
            SPUtils.getDefaultInstance().putBoolean("DOUDETAISHOWGUIDER", true);
            // The value goes 0, then minus half the screen height, then 0, over 2000 ms, and plays
            // twice in total because of one restart. For example, a 1920-pixel screen gives 0,
            // -960, 0.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -(ScreenUtils.getScreenHeight(getActivity()) / 2), 0).setDuration(2000);
            valueAnimator.setRepeatCount(1);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            guideAnimator = valueAnimator;
            // A ViewStub has no parent after it is inflated, so the guide is inflated once. Later
            // setVisibility calls on the stub act on the inflated view.
            if (guideStub.getParent() != null) {
                View guide = guideStub.inflate();
                fingerView = guide.findViewById(R.id.ll_finger);
                // A tap on the guide stops the hint, hides it, and puts the current card back at
                // offset 0 with the finger reset.
                guide.findViewById(R.id.fl_guide).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        valueAnimator.cancel();
                        guideStub.setVisibility(View.GONE);
                        layoutManager.scrollToPositionWithOffset(position, 0);
                        guideShown = false;
                        fingerView.setAlpha(0);
                        fingerView.setTranslationY(0);
                    }
                });
            }
            // Each frame shifts the card at position by the animated offset and moves the finger
            // with it.
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedFraction = animation.getAnimatedFraction();
                    Integer val = (Integer) animation.getAnimatedValue();
                    layoutManager.scrollToPositionWithOffset(position, val);
                    if (fingerView != null) {
                        fingerView.setTranslationY(val);
                    }

                    // First half of each run: the finger appears and, if the mask is hidden, the
                    // mask fades in. Second half: the finger hides. On the first run guideShown
                    // only becomes true; on the second run the mask is hidden.
                    if (animatedFraction < 0.5f) {
                        if (fingerView.getAlpha() == 0) {
                            fingerView.setAlpha(1);
                            if (guideStub.getVisibility() == View.GONE) {
                                guideStub.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
                                guideStub.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (fingerView.getAlpha() == 1) {
                            fingerView.setAlpha(0);
                            if (guideShown) {
                                guideShown = false;
                                guideStub.setVisibility(View.GONE);
                            }
                            guideShown = true;
                        }
                    }
                }
            });
            // Starts the hint 1000 ms later. The null check skips the start if onDestroyView has
            // already cancelled and released the animator.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (guideAnimator != null) {
                        guideAnimator.start();
                    }
                }
            }, 1000);

        }
    }


    /**
     * Wires the buttons to onClick, paging to the load-more callback, card changes to the pager
     * listener, and retry to the empty view.
     */
    @Override
    public void initListener() {
        //点击打电话
        phoneButton.setOnClickListener(this);
        //点击聊天
        chatButton.setOnClickListener(this);
        //点击收藏
        collectButton.setOnClickListener(this);
//        加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Called by the adapter when the end of the list is reached; it asks for the next page
            // unless all cards are loaded.
            @Override
            public void onLoadMoreRequested() {
                // With no total known and nothing loaded, both values are 0, so paging ends at
                // once.
                if (totalNum == loadedNum) {
                    adapter.loadMoreEnd();
                } else {
                    // The page number grows before loadHouseList reads houseRequest.
                    houseRequest.setPageNum(houseRequest.getPageNum() + 1);
                    loadHouseList();
                }
            }
        });
//监听滑动事件，目的是开启轮播或停止轮播
        layoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isBottom, int position) {
                stopMarquee(position);
            }

            // Moves the marquee to the new card and records it as position. It then refreshes the
            // phone and collect state for that card's type and reports the swipe to both trackers.
            @Override
            public void onPageSelected(int position, boolean isSlideToUp) {
                startMarquee(position);
                DouSecondHouseDetailFragment.this.position = position;
                Object houseEntity = adapter.getData().get(position);
                if (houseEntity instanceof SellHouseEntity) {
                    SellHouseEntity sellHouse = (SellHouseEntity) houseEntity;
                    agentPhone = sellHouse.getAgentBaseDo() != null ? sellHouse.getAgentBaseDo().getDisplayPhone() : "";
                    String houseId = sellHouse.getHouseId();
                    collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getSellHouseIds().contains(houseId));
                    trackHouseView("二手房逛逛页", sellHouse);
                    ZhuGeTrack.getInstance().trackBean(activity, new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_逛逛_逛逛滑动")
                            .setHouseInfo(FindBidewuUtil.buildSellHouseTrackBean(houseEntity))
                            .setType("二手房")
                            .setOperatingTime().build());
                } else if (houseEntity instanceof RentDetailsListEntity) {
                    RentDetailsListEntity rentHouse = (RentDetailsListEntity) houseEntity;
                    agentPhone = rentHouse.getAgentBaseDo() != null ? rentHouse.getAgentBaseDo().getDisplayPhone() : "";
                    String houseId = rentHouse.getHouseId();
                    collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getRentHouseIds().contains(houseId));
                    trackHouseView("租房逛逛页", rentHouse);
                    ZhuGeTrack.getInstance().trackBean(activity, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_逛逛_逛逛滑动")
                            .setHouseInfo(FindBidewuUtil.buildRentHouseTrackBean(houseEntity))
                            .setType("租房").setOperatingTime().build());
                } else if (houseEntity instanceof HomePageNewHouseResponseList.DataBean) {
                    HomePageNewHouseResponseList.DataBean newHouse = (HomePageNewHouseResponseList.DataBean) houseEntity;
                    agentPhone = newHouse.getSaletelphone();
                    collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getNewHouseIds().contains(newHouse.getBuildingNameId()));
                    trackHouseView("新房逛逛页", newHouse);
                    ZhuGeTrack.getInstance().trackBean(activity, new ZhuGeTrackBean
                            .TrackBeanBuilder("点击事件_逛逛_逛逛滑动")
                            .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseEntity))
                            .setType("新房")
                            .setOperatingTime().build());
                }
                // The phone button follows the number taken from the newly selected card.
                if (TextUtils.isEmpty(agentPhone)) {
                    phoneButton.setVisibility(View.GONE);
                } else {
                    phoneButton.setVisibility(View.VISIBLE);
                }

            }
        });

        // Retry: loads the same request again, with the page number it already holds.
        emptyDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHouseList();
            }
        });
    }

    /**
     * Stops both marquees of the card at position. A card that is not laid out yields a null view,
     * and the exception is caught and printed.
     */
    private void stopMarquee(int position) {
        try {
            View view = layoutManager.findViewByPosition(position);
            MarqueeView marqueeView1 = view.findViewById(R.id.home_des_marquee1);
            MarqueeView marqueeView2 = view.findViewById(R.id.home_des_marquee2);
            marqueeView1.stopScroll();
            marqueeView2.stopScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts both marquees of the card at position, with the same handling of a missing view as
     * stopMarquee.
     */
    protected void startMarquee(int position) {
        try {
            View view = layoutManager.findViewByPosition(position);
            MarqueeView marqueeView1 = view.findViewById(R.id.home_des_marquee1);
            MarqueeView marqueeView2 = view.findViewById(R.id.home_des_marquee2);
            marqueeView1.startScroll();
            marqueeView2.startScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the collect, chat and phone buttons for the card at position. Collect and chat
     * require login.
     */
    @Override
    public void onClick(View view) {
        // The lock is released by the posted runnable even when a branch below returns early, for
        // example to open the login screen.
        if (clickLocked)
            return;
        clickLocked = true;
        lockClickTemporarily(view);
        int viewId = view.getId();
        if (viewId == R.id.find_home_collect) {
            if (!UserInfoManager.getInstance().isLogin()) {
                ZhuGeTrackConstant.sourceAction = "逛逛收藏";
                routerService.openUserLogin();
                return;
            }
//                handle collect
            if (adapter.getData().size() > 0) {
                Object houseEntity = adapter.getData().get(position);
                cancelCollectHouse(houseEntity, view);
                collectHouse(houseEntity, view);

            } else {
                ToastUtil.show(view.getContext(), "请重新加载数据");
            }
        } else if (viewId == R.id.find_home_chart) {
            if (!UserInfoManager.getInstance().isLogin()) {
                ZhuGeTrackConstant.sourceAction = "逛逛消息";
                routerService.openUserLogin();
                return;
            }


            if (adapter.getData().size() > 0) {
                sendChatMessage();
            } else {
                ToastUtil.show(view.getContext(), "请重新加载数据");
            }
        } else if (viewId == R.id.find_home_phone) {
            // A click without cards or without a phone number for the card only shows a toast.
            if (adapter.getData().size() == 0 || TextUtils.isEmpty(agentPhone)) {
                ToastUtil.show(view.getContext(), "请重新加载数据");
                return;
            }
            String phone = null;
            ConditionData conditionData = null;
            if (houseType == TYPE_SECOND_HOUSE) {
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
            } else if (houseType == TYPE_RENT_HOUSE) {
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
            } else if (houseType == TYPE_NEW_HOUSE) {
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
            }
            // A non-empty city contact phone replaces the card's number in agentPhone before the
            // dialog shows it.
            if (conditionData != null)
                phone = conditionData.contactPhone;
            if (!TextUtils.isEmpty(phone)) {
                agentPhone = phone;
            }
            Object houseObject = adapter.getData().get(position);
            if (houseObject instanceof SellHouseEntity) {
                trackHouseView("二手房-点击拨打电话icon", houseObject);
                trackHouseEvent(houseObject, "点击事件_二手房逛逛页_拨打电话");
            } else if (houseObject instanceof HomePageNewHouseResponseList.DataBean) {
                trackHouseView("新房-点击拨打电话icon", houseObject);
                trackHouseEvent(houseObject, "点击事件_新房逛逛页_拨打电话");
            } else if (houseObject instanceof RentDetailsListEntity) {
                trackHouseView("租房-点击拨打电话icon", houseObject);
                trackHouseEvent(houseObject, "点击事件_租房逛逛页_拨打电话");
            }
            // The dialog shows agentPhone, and confirming dials it.
            MaterialDialogUtil.showConfirmDialogMixed(getActivity(),
                    agentPhone,
                    R.string.pickerview_cancel,
                    R.string.pickerview_submit,
                    new MaterialDialogUtil.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The field is read when the user confirms.
                            PhoneUtils.call(agentPhone);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

    }

    /**
     * Sends the card at position to the city's IM contact as a custom message with title,
     * description, price, cover, detail link, type code and house id. It also tracks the click and
     * records the source page.
     */
    void sendChatMessage() {
        if (TextUtils.isEmpty(contactIm))
            return;
        Object obj = adapter.getData().get(position);
        String houseId = "";
        String title = "";
        StringBuffer description = new StringBuffer();
        String price = "";
        String picture = "";
        String detailUrl = "";
        //必须 1二手房 2租房 3新房
        int accountingType = 0;

        // For a sale card, room, hall and toilet counts appear only when above 0. For example, 3
        // rooms, 2 halls and 0 toilets give "3室2厅" followed by the area and "㎡ ".
        if (obj instanceof SellHouseEntity) {
            ZhuGeTrackConstant.sourcePage = "二手房逛逛页";
            trackHouseView("二手房-点击微聊icon", obj);
            trackHouseEvent(obj, "点击事件_二手房逛逛页_微聊");
            SellHouseEntity houseObject = (SellHouseEntity) obj;
            agentPhone = houseObject.getAgentBaseDo() != null ? houseObject.getAgentBaseDo().getDisplayPhone() : "";
            houseId = houseObject.getHouseId();
            title = houseObject.getPlotNameAccurate();
            int room = houseObject.getRoom();
            int hall = houseObject.getHall();
            int toilet = houseObject.getToilet();
            description.append(room > 0 ? room + "室" : "");
            description.append(hall > 0 ? hall + "厅" : "");
            description.append(toilet > 0 ? toilet + "卫" : "");
            description.append(houseObject.getBuildArea() + "㎡ ");
            price = houseObject.getHouseTotalPrices() + "万";
            String houseTitleImg = houseObject.getHousePhotoTitle();
            // Without a title image, the first photo is used as the cover.
            if (TextUtils.isEmpty(houseTitleImg) && houseObject.getHousePhoto().size() > 0)
                houseTitleImg = houseObject.getHousePhoto().get(0);
            picture = FindBidewuUtil.buildCoverImageUrl(houseTitleImg);
            detailUrl = RouterManager.getInstance().buildHouseDetailUrl(HouseTypeEnum.SECOND_HOUSE, houseId, "二手房逛逛页");
            accountingType = 1;

        } else if (obj instanceof RentDetailsListEntity) {
            ZhuGeTrackConstant.sourcePage = "租房逛逛页";
            RentDetailsListEntity houseObject = (RentDetailsListEntity) obj;
            trackHouseView("租房-点击微聊icon", obj);
            trackHouseEvent(obj, "点击事件_租房逛逛页_微聊");
            //            经纪人电话
            agentPhone = houseObject.getAgentBaseDo() != null ? houseObject.getAgentBaseDo().getDisplayPhone() : "";
            title = houseObject.getHouseTitle();
            // Unlike the sale card, room and hall counts are appended even when 0.
            description.append(houseObject.getRoom() + "室");
            description.append(houseObject.getHall() + "厅");
            description.append(houseObject.getRentTypeName());
            description.append(houseObject.getHouseArea() + "㎡ ");
            price = houseObject.getRentHousePrice() + "元/月";

            houseId = houseObject.getHouseId();
            detailUrl = RouterManager.getInstance().buildHouseDetailUrl(HouseTypeEnum.RENT_HOUSE, houseId, "租房逛逛页");

            String houseTitleImg = houseObject.getHouseTitleImg();
            if (TextUtils.isEmpty(houseTitleImg) && houseObject.getHousePhoto().size() > 0)
                houseTitleImg = houseObject.getHousePhoto().get(0);
            picture = FindBidewuUtil.buildCoverImageUrl(houseTitleImg);
            accountingType = 2;

        } else if (obj instanceof HomePageNewHouseResponseList.DataBean) {
            ZhuGeTrackConstant.sourcePage = "新房逛逛页";
            HomePageNewHouseResponseList.DataBean houseObject = (HomePageNewHouseResponseList.DataBean) obj;
            trackHouseView("新房-点击微聊icon", obj);
            trackHouseEvent(obj, "点击事件_新房逛逛页_微聊");
            title = houseObject.getBuildingName();
            houseId = "" + houseObject.getBuildingNameId();
            detailUrl = RouterManager.getInstance().buildHouseDetailUrl(HouseTypeEnum.NEW_HOUSE, houseId, "新房逛逛页");
            picture = FindBidewuUtil.buildCoverImageUrl(houseObject.getBuildingTitleImg());

            // Empty price strings count as "0". Both 0 gives "售价待定". Any non-zero average gives
            // the price per ㎡. Only a non-zero total gives the total per unit, for example
            // "300万/套".
            String averagePrice = "0";
            String totalPrice = "0";
            if (!TextUtils.isEmpty(houseObject.getAveragePrice()))
                averagePrice = houseObject.getAveragePrice();
            if (!TextUtils.isEmpty(houseObject.getTotalPrice()))
                totalPrice = houseObject.getTotalPrice();
            if (TextUtils.equals(totalPrice, "0") && TextUtils.equals(averagePrice, "0")) {
                price = "售价待定";
            } else if (!TextUtils.equals(totalPrice, "0") && !TextUtils.equals(averagePrice, "0")) {
                price = averagePrice + "元/㎡";
            } else if (!TextUtils.equals(totalPrice, "0") && TextUtils.equals(averagePrice, "0")) {
                price = totalPrice + "万/套";
            } else if (TextUtils.equals(totalPrice, "0") && !TextUtils.equals(averagePrice, "0")) {
                price = averagePrice + "元/㎡";
            } else {
                price = "售价待定";
            }

            int minArea = 0;
            int maxArea = 0;
            // A value that is not an integer, for example "80.5", fails the parse and stays 0.
            try {
                minArea = Integer.parseInt(houseObject.getHouseMinArea());
            } catch (Exception e) {
            }
            try {
                maxArea = Integer.parseInt(houseObject.getHouseMaxArea());
            } catch (Exception e) {
            }


            // For example, 80 and 120 give "面积 80-120㎡". If one of them is 0, the other is shown
            // alone. Anything else shows "暂无数据".
            if (minArea > 0 && maxArea > 0) {
                description.append("面积 ");
                description.append(minArea);
                description.append("-");
                description.append(maxArea);
                description.append("㎡");
            } else if (minArea == 0 && maxArea > 0 || minArea > 0 && maxArea == 0) {
                int area = minArea > 0 ? minArea : maxArea;
                description.append("面积 ");
                description.append(area);
                description.append("㎡");
            } else {
                description.append("面积 ");
                description.append("暂无数据");
            }

            String roomType = houseObject.getRoomType();
            if (!TextUtils.isEmpty(roomType)) {
                description.append(" | 户型 ");
                // Commas become the "居" unit plus a space, and one more "居" closes the text. For
                // example, "2,3" becomes "2居 3居".
                description.append(roomType.replaceAll(",", "居 "));
                description.append("居");
            } else {
                description.append(" | 户型 ");
                description.append("暂无数据");
            }

            accountingType = 3;
        }
        //            发起咨询
        RongIMUtlis.startChatWithAgent(getActivity(), contactIm, "",
                "custommsg",
                title,
                description.toString(),
                price,
                picture,
                detailUrl,
                "",
                "",
                accountingType,
                "",
                "",
                houseId
        );
    }

    /**
     * Clears clickLocked 1000 ms after the click, through the clicked view's message queue.
     */
    private void lockClickTemporarily(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }


    //    分享
    public void shareHouse() {
        // Shares the sale card at position through the share board as a mini-app card. The text
        // joins district, business area, plot name, layout, area and a non-zero total price. For
        // example, 2 rooms and 1 hall give "2室1厅， " then the area with "平米", then ", 300万" and a
        // final "。".
        if (adapter == null)
            return;
        if (adapter.getData() == null)
            return;
        if (adapter.getData().size() == 0)
            return;
        // Lists that are null, empty or shorter than position return without sharing.
        if (adapter.getData().size() < position) {
            return;
        }
        SellHouseEntity houseDetailEntity = (SellHouseEntity) adapter.getData().get(position);
        if (houseDetailEntity == null) {
            ToastUtil.show(getActivity(), "数据访问失败");
            return;
        }
        trackHouseView("二手房-点击分享icon", houseDetailEntity);
        trackHouseEvent(houseDetailEntity, "点击事件_二手房逛逛页_分享");


        StringBuffer stringBuffer = new StringBuffer();
        int room = houseDetailEntity.getRoom();
        int hall = houseDetailEntity.getHall();
        stringBuffer.append(room > 0 ? room + "室" : "");
        stringBuffer.append(hall > 0 ? hall + "厅， " : "");
        stringBuffer.append(houseDetailEntity.getBuildArea() + "平米");
        if (!TextUtils.isEmpty(houseDetailEntity.getHouseTotalPrices()) && !TextUtils.equals("0", houseDetailEntity.getHouseTotalPrices())) {
            stringBuffer.append(", ");
            stringBuffer.append(houseDetailEntity.getHouseTotalPrices() + "万");
        }
        stringBuffer.append("。");


        // The share gets the cover from the title photo, the in-app detail route and a web detail
        // address for the same house id.
        ShareBoardManage.getInstance().showShareBoard(getActivity(),
                ShareBoardManage.ShareType.MINAPP.name(),
                houseDetailEntity.getArea() + " "
                        + houseDetailEntity.getHouseBusinessName() + " ， "
                        + houseDetailEntity.getPlotNameAccurate() + " ， "
                        + stringBuffer.toString(),
                "",
                FindBidewuUtil.buildCoverImageUrl(houseDetailEntity.getHousePhotoTitle()),
                RouterManager.getInstance().buildHouseDetailUrl(HouseTypeEnum.SECOND_HOUSE,
                        houseDetailEntity.getHouseId(),
                        "二手房逛逛页"),
                ShareUrlConstants.getHouseDetailUrl(houseDetailEntity.getHouseId())
        );
    }

    //    按附近（需定位权限）或默认条件重新加载列表
    public void reloadData(boolean searchNearby) {
        // Paging is reset and the list cleared before either branch. In the failure branches, the
        // empty view therefore shows the location message instead of old cards.
        firstPageAsked = true;
        loadedNum = 0;
        totalNum = 0;
        position = 0;
        adapter.setNewData(null);
        houseRequest.setPageNum(1);
        // A nearby search needs the coarse location permission and a last location whose latitude
        // is not 0.
        if (searchNearby) {
            if (PermissionHelper.getInstance().isPermissionGranted(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                // It searches within distance 5 with search type 2; loadHouseList then strips the
                // area conditions from the copy it sends.
                if (AppConstants.lastLocation != null && AppConstants.lastLocation.getLatitude() != 0) {
                    houseRequest.setDistance(5);
                    houseRequest.setSearchType(2);
                    houseRequest.setLat(AppConstants.lastLocation.getLatitude());
                    houseRequest.setLon(AppConstants.lastLocation.getLongitude());
                    loadHouseList();
                } else {
                    // Without a location fix, locating is started and the message is shown; the
                    // list loads only when reloadData is called again.
                    AppConstants.initLocation();
                    ToastUtil.show(getActivity(), R.string.find_not_location);
                    emptyDataView.setText(R.string.find_not_location);
                    adapter.setEmptyView(emptyDataView);
                }
            } else {
                ToastUtil.show(getActivity(), R.string.find_not_location);
                emptyDataView.setText(R.string.find_not_location);
                adapter.setEmptyView(emptyDataView);
                PermissionHelper.getInstance().requestLocationPermission(getActivity());
            }
        } else {
            // The default search clears distance and location and restores the remembered
            // searchType.
            houseRequest.setDistance(0);
            houseRequest.setSearchType(searchType);
            houseRequest.setLat(0);
            houseRequest.setLon(0);
            loadHouseList();
        }
    }

    //    收藏
    protected void collectHouse(Object houseEntityObject, final View view) {
        // Collects the card at position as a sale house. A card whose id is already in the
        // collected set is skipped.
        SellHouseEntity houseEntity = (SellHouseEntity) houseEntityObject;
        if (CollectionHouseIdsUtil.getInstance().getSellHouseIds().contains(houseEntity.getHouseId()))
            return;
        trackHouseView("二手房-点击收藏icon", houseEntityObject);
        AddCollectEntity addFavoriteRequestEntity = new AddCollectEntity();
        // The request copies the card's fields; prices and area are parsed with Double.valueOf and
        // the price-cut flag with Integer.valueOf.
        addFavoriteRequestEntity
                .setAreaName(houseEntity.getHouseBusinessName())
                .setBuildArea(Double.valueOf(houseEntity.getBuildArea()))
                .setBuildingName(houseEntity.getPlotNameAccurate())
                .setCityId(CityManager.getInstance().getCityId())
                .setCompanyIcon(houseEntity.getCompanyIcon())
                .setDistrictName(houseEntity.getArea())
                .setForward(houseEntity.getForwardName())
                .setHall(houseEntity.getHall())
                .setHouseId(houseEntity.getHouseId())
                .setHousePhotoTitle(houseEntity.getHousePhotoTitle())
                .setHouseTitle(houseEntity.getHouseTitle())
                .setHouseTotalPrices(Double.valueOf(houseEntity.getHouseTotalPrices()))
                .setPriceIncreaseDecline(Integer.valueOf(houseEntity.getIsCutPrice()))
                .setRoom(houseEntity.getRoom())
                .setTags(houseEntity.getTagsName());

        ZhuGeTrackConstant.sourceAction = "收藏";
        requestFactory.addSellHouseFavorite(addFavoriteRequestEntity, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleSuccess((CollectResponseEntity) data);
            }

            protected void handleSuccess(CollectResponseEntity data) throws Exception {
                ToastUtil.show(getActivity(), "收藏成功");
                // On success the id returned by the server joins the collected set and the button
                // is selected; a network failure is ignored without a message.
                CollectionHouseIdsUtil.getInstance().getSellHouseIds().add(data.getId());
                view.setSelected(true);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                ToastUtil.show(getActivity(), codeErrorBean.message);
            }
        });
    }

    //    取消收藏
    protected void cancelCollectHouse(Object houseEntityObject, final View view) {
        // Removes the card at position from the collection with type 2, but only when its id is in
        // the collected set.
        SellHouseEntity houseEntity = (SellHouseEntity) houseEntityObject;
        CancelCollectEntity cancelFavoriteEntity = new CancelCollectEntity();
        cancelFavoriteEntity
                .setId(houseEntity.getHouseId())
                .setType(2);

        if (!CollectionHouseIdsUtil.getInstance().getSellHouseIds().contains(houseEntity.getHouseId()))
            return;
        trackHouseView("二手房-取消收藏", houseEntityObject);
        requestFactory.cancelFavorite(cancelFavoriteEntity,
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        handleSuccess((CollectResponseEntity) data);
                    }

                    protected void handleSuccess(CollectResponseEntity data) throws Exception {
                        // On success the id returned by the server leaves the collected set and
                        // the button is unselected.
                        CollectionHouseIdsUtil.getInstance().getSellHouseIds().remove(data.getId());
                        view.setSelected(false);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.show(getActivity(), "收藏失败");
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                        ToastUtil.show(getActivity(), codeErrorBean.message);
                    }

                }
        );
    }

    /**
     * Replaces the request with new conditions, resets paging and the list, and loads page 1 at
     * once.
     */
    public void setHouseRequest(HouseListRequest newRequest) {
        firstPageAsked = true;
        loadedNum = 0;
        totalNum = 0;
        position = 0;
        // Paging restarts at page 1 with size 10, whatever the caller set, in the current city
        // (another type's conditions start from a request without one).
        newRequest.setPageNum(1);
        newRequest.setPageSize(10);
        // An active nearby search (type 2) stays nearby; every other case becomes type 0.
        newRequest.setSearchType(houseRequest.getSearchType() != 2 ? 0 : 2);
        newRequest.setCityId(CityManager.getInstance().getCityId());
        // Later default reloads through reloadData(false) then use search type 0.
        searchType = 0;
        adapter.setNewData(null);
        houseRequest = newRequest;
        loadHouseList();
    }

    /**
     * Returns the live request object, so changes made by the caller affect later pages.
     */
    public HouseListRequest getHouseRequest() {
        return houseRequest;
    }


    /**
     * Converts the card to its type's track bean, sets the resource to the page name and blanks
     * the city fields, then sends it as JSON under eventName. A card of any other type sends an
     * empty house info string.
     */
    public void trackHouseView(String eventName, Object object) {
        if (object == null)
            return;
        // The second-hand house conditions are read for every card type.
        ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
        String houseInfo = "";
        if (object instanceof HomePageNewHouseResponseList.DataBean) {
            HomePageNewHouseResponseList.DataBean houseEntity = (HomePageNewHouseResponseList.DataBean) object;
            EventTrackNewsHouseBean eventTrackNewsHouseBean = toNewHouseTrackBean(houseEntity);
            if (eventTrackNewsHouseBean == null) return;
            eventTrackNewsHouseBean.set_bio_resource("新房逛逛页");
            eventTrackNewsHouseBean.set_bio_cityname("");
            eventTrackNewsHouseBean.set_bio_city_id("");
            houseInfo = GsonUtils.toJson(eventTrackNewsHouseBean);
            ZheGeHouseExt zheGeHouseExt = new ZheGeHouseExt();
            zheGeHouseExt.setHouseId("" + houseEntity.getBuildingNameId());
            zheGeHouseExt.setKaifa(houseEntity.getDevelopers());
            zheGeHouseExt.setNewsHouseState(houseEntity.getSaleStatusName());
        } else if (object instanceof SellHouseEntity) {
            SellHouseEntity houseEntity = (SellHouseEntity) object;
            if (houseEntity == null) return;
            EventTrackSellHouseBean bean = toSellHouseTrackBean(houseEntity);
            bean.set_bio_resource("二手房逛逛页");
            bean.set_bio_cityname("");
            bean.set_bio_city_id("");
            ZheGeHouseExt zheGeHouseExt = new ZheGeHouseExt();
            String phone = "";
            if (conditionData != null)
                phone = conditionData.contactPhone;
            if (houseEntity.getAgentBaseDo() != null) {

                zheGeHouseExt.setAgentName(houseEntity.getAgentBaseDo().getAgentName());
                if (TextUtils.isEmpty(phone))
                    phone = houseEntity.getAgentBaseDo().getDisplayPhone();
            }
            zheGeHouseExt.setHouseId(houseEntity.getHouseId());
            zheGeHouseExt.setAgentPhone(phone);
            houseInfo = GsonUtils.toJson(bean);
        } else if (object instanceof RentDetailsListEntity) {
            RentDetailsListEntity houseEntity = (RentDetailsListEntity) object;
            if (houseEntity == null) return;
            EventTrackRentHouseBean bean = toRentHouseTrackBean(houseEntity);
            bean.set_bio_resource("租房逛逛页");
            bean.set_bio_cityname("");
            bean.set_bio_city_id("");
            houseInfo = GsonUtils.toJson(bean);
            ZheGeHouseExt zheGeHouseExt = new ZheGeHouseExt();

            AgentBaseDoEntity agentBaseDo = houseEntity.getAgentBaseDo();
            String phone = "";
            if (conditionData != null)
                phone = conditionData.contactPhone;
            if (agentBaseDo != null) {

                zheGeHouseExt.setAgentName(agentBaseDo.getAgentName());
                if (TextUtils.isEmpty(phone))
                    phone = agentBaseDo.getDisplayPhone();
                zheGeHouseExt.setRentPinPai("");
                zheGeHouseExt.setRentPingTai(agentBaseDo.getAgentCompany());
            }
            zheGeHouseExt.setHouseId(houseEntity.getHouseId());
            zheGeHouseExt.setAgentPhone(phone);
        }
        // Sent with an empty parameter map; the house details travel only in houseInfo.
        HttpDataTrack.getInstance().sendDataTrack(eventName, new HashMap(), houseInfo);
    }

    /**
     * Reports eventName with the operating time and the house info built for the card's type; any
     * other type is reported without house info.
     */
    public void trackHouseEvent(Object object, String eventName) {
        if (object == null)
            return;
        ZhuGeTrackBean.TrackBeanBuilder trackBeanBuilder = new ZhuGeTrackBean.TrackBeanBuilder(eventName);
        trackBeanBuilder.setOperatingTime();
        if (object instanceof HomePageNewHouseResponseList.DataBean) {
            trackBeanBuilder.setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(object));
        } else if (object instanceof SellHouseEntity) {
            trackBeanBuilder.setHouseInfo(FindBidewuUtil.buildSellHouseTrackBean(object));
        } else if (object instanceof RentDetailsListEntity) {
            trackBeanBuilder.setHouseInfo(FindBidewuUtil.buildRentHouseTrackBean(object));
        }
        ZhuGeTrack.getInstance().trackBean(getActivity(), trackBeanBuilder.build());
    }

    /**
     * Maps a new-house card to its track bean, with the building id and district id turned into
     * strings.
     */
    EventTrackNewsHouseBean toNewHouseTrackBean(HomePageNewHouseResponseList.DataBean houseEntity) {
        if (houseEntity == null) return null;
        EventTrackNewsHouseBean bean = new EventTrackNewsHouseBean();
        bean.set_bio_newcode("" + houseEntity.getBuildingNameId());
        bean.set_bio_buildingname(houseEntity.getBuildingName());
        bean.set_bio_district(houseEntity.getDistrictName());
        bean.set_bio_district_id(houseEntity.getDistrictId() + "");
        bean.set_bio_singleprice(houseEntity.getAveragePrice());
        bean.set_bio_totalprice(houseEntity.getTotalPrice());
        return bean;
    }

    /**
     * Maps a sale card to its track bean, including layout, unit price and labels.
     */
    EventTrackSellHouseBean toSellHouseTrackBean(SellHouseEntity houseEntity) {
        if (houseEntity == null) return null;
//        埋点
        EventTrackSellHouseBean bean = new EventTrackSellHouseBean();
        bean.set_bio_newcode(houseEntity.getNewcode() + "");
        bean.set_bio_buildingname(houseEntity.getHouseBusinessName());
        bean.set_bio_district(houseEntity.getArea());
        bean.set_bio_district_id(houseEntity.getAreaId());
        bean.set_bio_circle(houseEntity.getHouseBusinessName());
        bean.set_bio_circle_id(houseEntity.getHouseBusinessNameId());
        bean.set_bio_houseid(houseEntity.getHouseId());
        bean.set_bio_totalprice(houseEntity.getHouseTotalPrices());
        bean.set_bio_area(houseEntity.getBuildArea());
//        jushi
        StringBuilder jushi = new StringBuilder();
        // Rooms are always written and halls only when above 0. For example, 2 rooms and 0 halls
        // give "2室".
        jushi.append(houseEntity.getRoom() + "室");
        if (houseEntity.getHall() > 0)
            jushi.append(houseEntity.getHall() + "厅");
        // The unit cost string is multiplied by 10000 and rounded. For example, "4.5" is
        // tracked as "45000".
        bean.set_bio_singleprice(Math.round(Double.valueOf(houseEntity.getHouseUnitCost()) * 10000) + "");
        bean.set_bio_jushi(jushi.toString());
        if (houseEntity.getAgentBaseDo() != null)
            bean.set_bio_company(houseEntity.getAgentBaseDo().getAgentCompany());
//        标签
        StringBuilder lables = new StringBuilder();
        // Each flag equal to "1" adds its label, joined by commas. For example, low price and
        // must-rob give "捡漏房,抢手房".
        if (houseEntity.getIsLowPrice().equals("1")) {
            lables.append("捡漏房");
        }
        if (houseEntity.getIsCutPrice().equals("1")) {
            if (lables.length() > 0)
                lables.append(",");
            lables.append("降价房");
        }
        if (houseEntity.getIsMustRob().equals("1")) {
            if (lables.length() > 0)
                lables.append(",");
            lables.append("抢手房");
        }
        bean.set_bio_houselabel(lables.toString());
        return bean;
    }

    /**
     * Maps a rent card to its track bean, using the same layout text rule as the sale card.
     */
    EventTrackRentHouseBean toRentHouseTrackBean(RentDetailsListEntity houseEntity) {
        if (houseEntity == null)
            return null;
//        埋点
        EventTrackRentHouseBean bean = new EventTrackRentHouseBean();
        bean.set_bio_area(houseEntity.getHouseArea() + "");
        bean.set_bio_houseid(houseEntity.getHouseId());
        bean.set_bio_newcode(houseEntity.getZufangId() + "");
        bean.set_bio_buildingname(houseEntity.getZufangName());
        bean.set_bio_district(houseEntity.getDistrictName());
        bean.set_bio_circle(houseEntity.getAreaName());
        bean.set_bio_circle_id(houseEntity.getAreaId() + "");
        bean.set_bio_rentstyle(houseEntity.getRentTypeName());
        bean.set_bio_price(houseEntity.getRentHousePrice() + "");
//        jushi
        StringBuilder jushi = new StringBuilder();
        jushi.append(houseEntity.getRoom() + "室");
        if (houseEntity.getHall() > 0)
            jushi.append(houseEntity.getHall() + "厅");
        if (houseEntity.getAgentBaseDo() != null)
            bean.set_bio_company(houseEntity.getAgentBaseDo().getAgentCompany());
        bean.set_bio_jushi(jushi.toString());
        return bean;
    }

    /**
     * Stops the guide before the view goes away. The EventBus registration made in initView is
     * removed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the guide animation scrolls this view's list: it ends with the view
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        // The guard lets this run safely when registration never happened.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent messageEvent) {
        // Only "3001" is handled. Contact info is reloaded first, so the chat button follows the
        // current city's settings before checkCity reloads the list.
        if (messageEvent.getMessage().equals("3001")) {
            loadContactInfo();
            checkCity();
        }

    }
}
