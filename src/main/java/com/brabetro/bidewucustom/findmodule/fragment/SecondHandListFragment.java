/*
 * Shows a paged, filterable list of second-hand or rental houses, with filter menus,
 * search-history entries and optional banner headers above the items. Every path that changes the
 * query goes through resetAndRequest, which zeroes the paging counters and asks requestList for
 * page 1: the filter menu, a history entry, a keyword search, a bus event, the clear button, a
 * collapsed pull header or a city change on resume. Load-more asks for the next page of the same
 * request. The shared filterData holds the current HouseListRequest and menu state. totalNum,
 * loadedCount and resets together decide whether an answer replaces the items, extends them or is
 * dropped. Most user actions also send analytics events built from the current request.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.DFRefreshHeader;
import com.brabetro.bidewucustom.commonbusiness.base.view.base.SupportFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterDataFactory;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTitleView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterCloseListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.CustomizeLinearLayoutManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.RefreshHeaderReyclerView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeHouseSearchBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterNewHousePriceEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.AllHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchResultActivity;
import com.brabetro.bidewucustom.findmodule.adapter.RentingHouselistAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.SecondHandHouselistAdapter;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.anim.CustomAnimator;
import com.brabetro.bidewucustom.findmodule.view.listhead.HouseListFilterHeadView;
import com.brabetro.bidewucustom.findmodule.view.listhead.HouseListHistoryHeadView;
import com.brabetro.bidewucustom.findmodule.view.listhead.RentHouseListHead1View;
import com.brabetro.bidewucustom.findmodule.view.listhead.SecondHouseListHead1View;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener only for the clear button inside favoriteView; onClick ignores
 * any other id after taking the tap lock.
 */
public class SecondHandListFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Argument keys read back in onCreate; the resource value is stored under its own literal key
     * "resource" rather than a constant.
     */
    public static final String HOUSE_TYPE_KEY = "HOUSE_TYPE";
    public static final String SHOW_HISTORY_KEY = "IS_SHOW_HISTORY";
    public static final String SHOW_HEAD_KEY = "is_show_head";
    private static final String TAG = "SecondHandListFragment";

    /**
     * Each title set ends with an empty fifth slot. loadFilterData drops that slot when no sort
     * options exist and keeps it for the sort tab when they do. filterData.titleText is assigned
     * these same arrays by reference.
     */
    String[] secondHandTitles = {"区域", "价格", "房型", "更多", ""};
    String[] rentTitles = {"区域", "价格", "整/合租", "更多", ""};
    String[] newHouseTitles = {"区域", "均价", "楼龄", "更多", ""};

    protected RefreshHeaderReyclerView recyclerView;
    /**
     * Holds SellHouseEntity or RentDetailsListEntity items depending on houseType; its data size
     * feeds loadedCount and the retry page number.
     */
    protected BaseQuickAdapter listAdapter;
    protected FilterTotaView filterTotaView;

    private HouseListRequest houseListRequest;
    public FilterDataEntity filterData;


    protected RequestFactory requestFactory;
    protected FilterDataFactory filterDataFactory;
    protected View emptyView;
    protected TextView emptyText;


    /**
     * Selects the title set, the adapter, the entity cast on click and the tracking names; the
     * code branches only on SECOND_HOUSE and RENT_HOUSE.
     */
    protected HouseTypeEnum houseType = HouseTypeEnum.SECOND_HOUSE;
    /**
     * Key of a history entry deleted while it matched the current query, in the format
     * saveSearchHistory builds: each non-empty filter string followed by a comma, then the
     * keyword. While the keys are equal, that query is not saved again.
     */
    private String lastHistoryKey = "";
    /**
     * Total reported by the server. -1 means nothing has been received yet. -2 means a reset is
     * pending, so the next answer clears the old items first. Any value of 0 or below makes a
     * failure show the empty view.
     */
    protected Integer totalNum = -1;
    /**
     * Number of items in the adapter after the last answer; compared with totalNum to decide
     * whether more pages exist, and used to compute the next page number.
     */
    protected int loadedCount = 0;
    /**
     * Set on the first tap and cleared one second later by disableClickTemporarily, so taps in
     * between are ignored.
     */
    private boolean clickLocked;
    /**
     * Header holding the clear button; updateEmptyState adds it above guessed results and removes
     * it otherwise.
     */
    private View favoriteView;

    private HouseListFilterHeadView filterHeadView;
    private SecondHouseListHead1View secondHouseHeadView;
    private RentHouseListHead1View rentHeadView;
    private View rootView;
    /**
     * Source label from the arguments; trackSearch fills in a default for the house type when it
     * is empty.
     */
    String resource;
    private DFRefreshHeader refreshHeader;
    private HouseListHistoryHeadView historyHeadView;
    /**
     * showHead adds the banner and in-list filter heads. showHistory decides whether the history
     * head is added and whether opening a house saves the query.
     */
    private boolean showHead = false;
    private boolean showHistory = true;


    public SecondHandListFragment() {
        // Required empty public constructor
    }

    /**
     * Same as the four-argument form with showHead false, so no banner or in-list filter head is
     * added.
     */
    public static SecondHandListFragment newInstance(HouseTypeEnum houseType, boolean showHistory,String resource) {
        return newInstance(houseType, showHistory, false,resource);
    }

    /**
     * @param houseType   数据类型：二手房/新房/租房 各对应一个HouseTypeEnum的元素
     * @param showHistory 是否显示检索历史
     * @param showHead    是否显示1,2级主头
     */
    public static SecondHandListFragment newInstance(HouseTypeEnum houseType, boolean showHistory, boolean showHead,String resource) {
        SecondHandListFragment fragment = new SecondHandListFragment();
        Bundle args = new Bundle();
        // The enum travels as a Serializable and is cast back to HouseTypeEnum in onCreate.
        args.putSerializable(HOUSE_TYPE_KEY, houseType);
        args.putBoolean(SHOW_HISTORY_KEY, showHistory);
        args.putBoolean(SHOW_HEAD_KEY, showHead);
        args.putString("resource",resource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments override the field defaults; a missing showHistory key reads as false
            // here, unlike the field's default of true.
            houseType = (HouseTypeEnum) getArguments().getSerializable(HOUSE_TYPE_KEY);
            showHistory = getArguments().getBoolean(SHOW_HISTORY_KEY);
            showHead = getArguments().getBoolean(SHOW_HEAD_KEY);
            resource = getArguments().getString("resource");
        }
        // Exposure is tracked with the resource argument as given and isFilter false, so the
        // source is that resource alone; a default resource filled in later by trackSearch does
        // not reach this first event.
        trackExposure(resource,false);
        if (getActivity() != null && getActivity().getIntent() != null) {

            try {
                // The hosting activity's "HouseListRequest" extra seeds the first query through
                // GsonUtils.deepCopy. Any exception from the cast or the copy is printed and
                // leaves houseListRequest null, so initView starts from a fresh request.
                houseListRequest = GsonUtils.deepCopy((HouseListRequest) getActivity().getIntent().getSerializableExtra("HouseListRequest"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView, so the fragment is unregistered only when
        // it is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_secondhand_list;
    }

    @Override
    public void initView(View rootView) {
        // Kept for the scroll listener, which compares the in-list filter head's window position
        // with this root's.
        this.rootView = rootView;
        // Subscribes setHouseListRequest; the guard stops a second registration when the view is
        // created again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        emptyView = View.inflate(getActivity(), R.layout.find_house_list_nodata, null);
        emptyText = emptyView.findViewById(R.id.title);
        filterDataFactory = new FilterDataFactory(getActivity());
        requestFactory = new RequestFactory(getActivity());
        filterData = new FilterDataEntity();
        // A request taken from the intent replaces the one FilterDataEntity created, and its
        // history strings set the labels shown on the filter tabs.
        if (houseListRequest != null) {
            filterData.mHouseListRequest = houseListRequest;
            String[] historyWrapStr = houseListRequest.getHistoryStr();
            // History string i sets the label of tab i in selectHistoryPos. A single value with no
            // comma shows that value. A value such as "a,b" splits into two parts and shows the
            // fixed multi-select label instead. Empty strings keep the tab's default label.
            for (int i = 0; i < historyWrapStr.length; i++) {
                String historyStr = historyWrapStr[i];
                if (!TextUtils.isEmpty(historyStr)) {
                    String[] str = historyStr.split(",");
                    filterData.selectHistoryPos[i] = (str.length == 1) ? str[0] : "多选";
                }
            }
        }
        // City, page 1 and size 20 are set after the intent's request is adopted, so they override
        // what the intent carried. This relies on FilterDataEntity's constructor providing a
        // non-null request.
        filterData.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        filterData.mHouseListRequest.setPageNum(1);
        filterData.mHouseListRequest.setPageSize(20);
        filterTotaView = (FilterTotaView) rootView.findViewById(R.id.filtertotaview);
        recyclerView = (RefreshHeaderReyclerView) rootView.findViewById(R.id.rlv_house_list);
        recyclerView.setLayoutManager(new CustomizeLinearLayoutManager(getContext()));
        // The title set and the adapter both follow houseType; the adapter's item type decides the
        // cast in the item-click listener.
        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
            filterData.titleText = secondHandTitles;
            listAdapter = new SecondHandHouselistAdapter();
        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
            filterData.titleText = rentTitles;
            listAdapter = new RentingHouselistAdapter();
        }
        listAdapter.openLoadAnimation(new CustomAnimator());
        listAdapter.bindToRecyclerView(recyclerView);
        // Load-more stays off until the first page fills the screen. A preload number of 3 asks
        // for the next page while three items remain. setHeaderAndEmpty keeps the headers visible
        // above the empty view.
        listAdapter.disableLoadMoreIfNotFullPage();
        listAdapter.setPreLoadNumber(3);
        listAdapter.setHeaderAndEmpty(true);

        favoriteView = View.inflate(getActivity(), R.layout.find_house_list_favorite, null);
        favoriteView.findViewById(R.id.bt_clear).setOnClickListener(this);
        refreshHeader = new DFRefreshHeader(getContext());
        // The refresh header is the first header, at position 0, which the
        // scrollToPositionWithOffset(1, …) calls rely on.
        listAdapter.addHeaderView(refreshHeader);
        recyclerView.setRefreshView(refreshHeader);
        // The history head is always built, but it is added to the list only when showHistory is
        // true.
        historyHeadView = new HouseListHistoryHeadView(getActivity());
        historyHeadView.showHistory(houseType);
        // With both flags on, the headers go in this order: refresh header, then the rent or
        // second-hand banner, then the in-list filter head, then the history head. Without an
        // in-list filter head, the floating filterTotaView is made visible at once, since nothing
        // else shows the tabs.
        if (showHistory) {
            if (showHead) {
                filterHeadView = new HouseListFilterHeadView(getActivity());
                filterTotaView.setSecondFilterTitle(filterHeadView.getItemFilterTitleView());
                if (houseType == HouseTypeEnum.RENT_HOUSE) {
                    recyclerView.setPadding(0, 0, 0, 0);
                    rentHeadView = new RentHouseListHead1View(getActivity());
                    listAdapter.addHeaderView(rentHeadView);
                } else if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                    // For second-hand lists, the in-list filter head starts hidden. The banner
                    // receives both the list and that head through setHeaderViews, and the list
                    // registers the banner as its banner view.
                    filterHeadView.setVisibility(View.GONE);
                    secondHouseHeadView = new SecondHouseListHead1View(getActivity());
                    secondHouseHeadView.setHeaderViews(recyclerView, filterHeadView);
                    listAdapter.addHeaderView(secondHouseHeadView);
                    recyclerView.setBannerView(secondHouseHeadView);
                }
                listAdapter.addHeaderView(filterHeadView);
            } else {
                filterTotaView.setVisibility(View.VISIBLE);
            }
            listAdapter.addHeaderView(historyHeadView);
        } else {
            filterTotaView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoadData() {
        //在初始化时主动加载filterData
        loadFilterData(filterData.mHouseListRequest);
        // Filter options and page 1 are requested side by side; neither waits for the other.
        requestList(filterData.mHouseListRequest);
    }

    @Override
    public void onSupportVisible(@Nullable Bundle savedInstanceState) {
        super.onSupportVisible(savedInstanceState);
        // Each time the fragment becomes visible, the collapsible header is expanded again.
        recyclerView.expandHeader();

    }

    @Override
    public void onSupportInvisible() {

    }

    @Override
    public void bindListeners() {
        // Passes moves larger than 10 px in either direction to a SearchResultActivity host so it
        // can resize its title. Also switches between the in-list filter head and the floating
        // bar, and restyles an AllHouseListActivity title from the banner's position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > 10 && getActivity() instanceof SearchResultActivity) {
                    ((SearchResultActivity) getActivity()).setTitleHeight(dy);
                }
                if (filterHeadView != null && filterHeadView.getVisibility() == View.VISIBLE) {
                    int[] location = new int[2];
                    filterHeadView.getLocationInWindow(location);

                    int[] rootLocation = new int[2];
                    rootView.getLocationInWindow(rootLocation);
                    // Once the in-list head's top reaches or passes the root's top in window
                    // coordinates, the floating bar takes over; for example, the head at y 180
                    // with the root at y 200 shows the bar. Otherwise the bar is hidden, and any
                    // open menu is closed first so it does not stay open without its bar.
                    if (location[1] <= rootLocation[1]) {
                        filterTotaView.setVisibility(View.VISIBLE);
                    } else {
                        if (filterTotaView.isMenuShowing()) {
                            filterTotaView.dismissMenu();
                        }
                        filterTotaView.setVisibility(View.INVISIBLE);
                    }
                }
                if (houseType == HouseTypeEnum.SECOND_HOUSE && secondHouseHeadView != null) {
                    View reLayout = secondHouseHeadView.findViewById(R.id.reLayout);

                    // When the banner's reLayout part is gone, the title is set black directly.
                    // Otherwise the consult view's window position, shifted up by the list's top
                    // padding, is handed to the activity to pick the title style.
                    if (reLayout != null && reLayout.getVisibility() == View.GONE) {
                        if (getActivity() instanceof AllHouseListActivity) {
                            ((AllHouseListActivity) getActivity()).setTitleBlack();
                        }
                    } else {
                        View consultView = secondHouseHeadView.findViewById(R.id.recyclerview);
                        int[] consultLocation = new int[2];
                        if (consultView != null) {
                            consultView.getLocationInWindow(consultLocation);
                            consultLocation[1] -= recyclerView.getPaddingTop();
                            if (getActivity() instanceof AllHouseListActivity) {
                                ((AllHouseListActivity) getActivity()).setTitleStyle(consultLocation);
                            }

                        }
                    }
                }

                Log.d("mRvCommunityList", "onScrolled   dx:" + dx + "  dy:" + dy);
            }
        });

        if (showHistory) {
            historyHeadView.setOnHistorySelectListener(new HouseListHistoryHeadView.OnHistorySelectListener() {
                @Override
                public void onHistoryClick(HouseListRequest houseListRequest, SearchKeywordHistory mKeywordHistory) {
                    // An entry with filter data replaces the current request with the entry's own
                    // request plus its keyword, and rebuilds the tab labels from its history
                    // strings as initView does. A keyword-only entry instead starts a fresh
                    // request for the current city, with page 1 and size 20. An entry with neither
                    // leaves the request as it was.
                    if (houseListRequest != null) {
                        String[] historyWrapStr = houseListRequest.getHistoryStr();
                        for (int i = 0; i < historyWrapStr.length; i++) {
                            String historyStr = historyWrapStr[i];
                            if (!TextUtils.isEmpty(historyStr)) {
                                String[] str = historyStr.split(",");
                                filterData.selectHistoryPos[i] = (str.length == 1) ? str[0] : "多选";
                            }
                        }
                        houseListRequest.setKeyword(mKeywordHistory.getKeyWord());
                        filterData.mHouseListRequest = houseListRequest;
                        filterData.clearEntity();
                    } else if (!TextUtils.isEmpty(mKeywordHistory.getKeyWord())) {
                        filterData.mHouseListRequest = new HouseListRequest();
                        filterData.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
                        filterData.mHouseListRequest.setPageNum(1);
                        filterData.mHouseListRequest.setPageSize(20);
                        filterData.mHouseListRequest.setKeyword(mKeywordHistory.getKeyWord());
                        filterData.clearEntity();
                    }


                    // The search bar reads the entry's keyword, or nothing for an entry without one.
                    if (getActivity() instanceof AllHouseListActivity) {
                        ((AllHouseListActivity) SecondHandListFragment.this.getActivity()).setTitleText(filterData.mHouseListRequest.getKeyword());
                    }
                    // The list restarts at page 1, the filter options reload for the new request,
                    // and then the collapsible header is expanded.
                    resetAndRequest(filterData.mHouseListRequest);
                    loadFilterData(filterData.mHouseListRequest);
                    recyclerView.expandHeader();
                }

                @Override
                public void onHistoryDelete(HouseListRequest houseListRequest, SearchKeywordHistory mKeywordSearch) {
                    // Both keys are built the same way: each non-empty history string followed by
                    // a comma, so {"3", "", "1,2"} gives "3,1,2,". Only when the deleted entry's
                    // key equals the current request's key is lastHistoryKey set. That stops
                    // saveSearchHistory from putting the deleted entry back when a house is next
                    // opened.
                    if (houseListRequest != null) {
                        StringBuffer sbWrap = new StringBuffer();
                        String[] historyStrs = houseListRequest.getHistoryStr();
                        for (String val : historyStrs) {
                            if (!TextUtils.isEmpty(val)) {
                                sbWrap.append(val + ",");
                            }
                        }
                        StringBuffer sbDel = new StringBuffer();
                        String[] currentHistoryStrs = filterData.mHouseListRequest.getHistoryStr();
                        for (String val : currentHistoryStrs) {
                            if (!TextUtils.isEmpty(val)) {
                                sbDel.append(val + ",");
                            }
                        }
                        if (sbWrap.toString().equals(sbDel.toString())) {
                            lastHistoryKey = sbWrap.toString();
                            if (!TextUtils.isEmpty(mKeywordSearch.getKeyWord())) {
                                // The keyword is appended only when the filter strings matched.
                                lastHistoryKey += mKeywordSearch.getKeyWord();
                            }
                        }
                    }
                }
            });
        }

        // With the banner shown, the floating bar is revealed once the banner's request ends,
        // whether it succeeds or fails, or at once when the banner has no data. Precondition:
        // showHistory is also true, since initView creates filterHeadView only in that case.
        if (showHead) {
            if (secondHouseHeadView != null) {
                if (secondHouseHeadView.hasData()) {
                    secondHouseHeadView.setOnReqSuccessListener(new SecondHouseListHead1View.OnReqSuccessListener() {
                        @Override
                        public void onComplete(boolean isNotListNull) {
                            filterTotaView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure() {
                            filterTotaView.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    filterTotaView.setVisibility(View.VISIBLE);
                }
            }
            FilterTitleView filterTitleView = filterHeadView.getItemFilterTitleView();
            if (filterTitleView != null) {
                filterTitleView.setOnTitleItemClickListener(new FilterTitleView.OnTitleItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A tab tap in the in-list head scrolls position 1 so its top sits at the
                        // history head's height (when visible) plus the filter head's height,
                        // minus 5. With the history hidden and a 100 px filter head, that is 0 +
                        // 100 − 5 = 95 px. The same tab is then opened on the floating bar, which
                        // is made visible to hold the menu.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int headHeight = 0;
                        if (historyHeadView != null && historyHeadView.getVisibility() == View.VISIBLE) {
                            headHeight = historyHeadView.getMeasuredHeight();
                        }
                        layoutManager.scrollToPositionWithOffset(1, headHeight + filterHeadView.getMeasuredHeight() - 5);
                        filterTotaView.selectTab(position);
                        filterTotaView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        filterTotaView.setOnFilterSuccess(new OnFilterSuccessLitener() {
            @Override
            public void onFilterSuccess(HouseListRequest houseListRequest) {
                // When a filter menu is applied, the floating bar may be hidden again if the
                // banner is still at the top. The list then restarts with the menu's request, and
                // an exposure is tracked with the filter action.
                updateFilterVisibility();
                filterData.mHouseListRequest = houseListRequest;
                resetAndRequest(filterData.mHouseListRequest);
                recyclerView.expandHeader();

                trackExposure("筛选",true);
            }
        });

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ImageView imageView = view.findViewById(R.id.iv_house_image);
                if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                    // The cast follows houseType: the second-hand adapter holds SellHouseEntity,
                    // and the other branch expects RentDetailsListEntity.
                    SellHouseEntity sellHouseEntity = (SellHouseEntity) listAdapter.getData().get(position);
                    // Each click opens the detail page, stores the item as JSON in browse history
                    // keyed by house id, and tracks the click with the current search info.
                    RouterManager.getInstance().openHouse(mActivity, HouseTypeEnum.SECOND_HOUSE, sellHouseEntity.getHouseId(), "二手房列表页","");

                    ZhuGeTrackConstants.userId = "二手房列表页";
                    SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.SECONDHOUSE).setMyIndex(sellHouseEntity.getHouseId()).setHistoryEntity(GsonUtils.toJson(sellHouseEntity)));
                    trackItemClick("点击事件_二手房列表页_二手房详情页", houseType, sellHouseEntity);
                } else {
                    RentDetailsListEntity rentDetailsListEntity = (RentDetailsListEntity) listAdapter.getData().get(position);
                    RouterManager.getInstance().openHouse(mActivity,HouseTypeEnum.RENT_HOUSE, rentDetailsListEntity.getHouseId(), "租房列表页","");
                    SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.RENTHOUSE).setMyIndex(rentDetailsListEntity.getHouseId()).setHistoryEntity(GsonUtils.toJson(rentDetailsListEntity)));
                    trackItemClick("点击事件_租房列表页_租房详情页", houseType, rentDetailsListEntity);
                }
                // Opening a house is what saves the current query to search history, subject to
                // the checks in saveSearchHistory.
                saveSearchHistory();
            }


        });
        recyclerView.setOnUpScrollListener(new RefreshHeaderReyclerView.OnUpScrollListener() {
            @Override
            public void onUpScrolling(int dy) {
            }

            @Override
            public void onHeaderCollapsed(int dy) {
                // Collapsing the pull header reloads page 1. Load-more is paused so no next-page
                // request overlaps, and requestList's onComplete turns it back on.
                resetAndRequest(filterData.mHouseListRequest);
                listAdapter.setEnableLoadMore(false);
            }
        });

        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages exist while the reported total differs from the loaded count. The
                // next page is the number of full pages loaded plus one: 40 items at size 20 asks
                // for page 3, and 45 items also gives 45 / 20 + 1 = 3 by integer division. The
                // Integer totalNum is unboxed, so the comparison is by value.
                if (totalNum != loadedCount) {
                    filterData.mHouseListRequest.setPageNum(loadedCount / filterData.mHouseListRequest.getPageSize() + 1);
                    requestList(filterData.mHouseListRequest);

                    trackExposure("加载",true);
                } else {
                    listAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty view retries the page after the items already held; with none
                // loaded that is 0 / 20 + 1 = 1.
                filterData.mHouseListRequest.setPageNum(listAdapter.getData().size() / filterData.mHouseListRequest.getPageSize() + 1);
                requestList(filterData.mHouseListRequest);
            }
        });
        filterTotaView.setOnFilterClose(new OnFilterCloseListener() {
            public void onFilterClose() {
                // Closing the menu runs the same floating-bar visibility check as applying it.
                updateFilterVisibility();
            }
        });

    }

    /**
     * Every restart goes through here. Bumping resets makes answers to older requests be ignored.
     * Setting totalNum to -2 makes the next answer clear the list before adding. The page goes
     * back to 1 on filterData's request, which is the object every caller passes in.
     */
    private void resetAndRequest(HouseListRequest houseListRequest) {
        resets++;
        loadedCount = 0;
        totalNum = -2;
        filterData.mHouseListRequest.setPageNum(1);
        requestList(houseListRequest);
    }

    @Override
    public void onClick(View v) {
        // The lock is taken before the id check, so a tap on any view wired to this listener
        // blocks further taps for one second.
        if (clickLocked) return;
        clickLocked = true;
        disableClickTemporarily(v);
        if (v.getId() == R.id.bt_clear) {
            if (getActivity() instanceof AllHouseListActivity) {
                ((AllHouseListActivity) getActivity()).setTitleText("");
            }
            // Clearing drops every filter, keyword and tab label through a brand-new
            // FilterDataEntity, empties the search title and removes the clear header. The filter
            // options and page 1 are then requested for the bare city query.
            loadedCount = 0;
            totalNum = -2;
            filterData = new FilterDataEntity();
            filterData.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
            filterData.mHouseListRequest.setPageNum(1);
            filterData.mHouseListRequest.setPageSize(20);
            if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                filterData.titleText = secondHandTitles;
            } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                filterData.titleText = rentTitles;
            }
            filterData.newData = new FilterNewHousePriceEntity();
            loadFilterData(filterData.mHouseListRequest);
            if (favoriteView != null) {
                favoriteView.setVisibility(View.GONE);
                listAdapter.removeHeaderView(favoriteView);
            }
            resetAndRequest(filterData.mHouseListRequest);
            recyclerView.expandHeader();
        }
    }

    private void disableClickTemporarily(View view) {
        // The unlock is posted on the tapped view's queue and runs after 1000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    /**
     * True while the filter menu is open: only then the keyboard lifts the content.
     */
    public boolean needsKeyboardOffset() {
        return filterTotaView.isMenuShowing();
    }

    /**
     * Returns false after closing an open filter menu and true when no menu was open, so the host
     * knows whether the back press was used here.
     */
    public boolean handleBackPressed() {
        if (filterTotaView.isMenuShowing()) {
            filterTotaView.dismissMenu();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Every list request goes through here. The observer below updates the adapter and the paging
     * state on success, failure or completion.
     */
    protected void requestList(final HouseListRequest houseListRequest) {
        trackSearch(houseListRequest);
        final int reset = resets;
        this.requestFactory.fetchSellHouses(houseListRequest, new BaseObserver() {

            @Override
            protected void onSuccess(Object o) throws Exception {
                handleResponse((SellHouseSearchResponse) o);
            }

            protected void handleResponse(SellHouseSearchResponse resEntity) throws Exception {
                // An earlier restart's answer (a restart on resume, then the filter a map hands
                // back) is dropped, so the first page is not added twice.
                if (reset != resets) return;
                recyclerView.finishRefresh();
                // resetAndRequest sets -2, so the previous query's items are removed only when the
                // new first page arrives, not when the request is sent.
                if (totalNum == -2) {
                    listAdapter.setNewData(null);
                }
                totalNum = resEntity.getTotalNum();

                // The count toast appears only for the first page of a non-guess result with at
                // least one house. For example, an empty list with a total of 35 shows a toast
                // with 35.
                if (listAdapter.getData().size() == 0 && totalNum > 0 && resEntity.getIsGuess() != 1) {
                    ToastUtil.showToast(getActivity(), "当前找到" + totalNum + "套房源 ");
                }
                listAdapter.addData(resEntity.getData());
                // loadedCount is the adapter size after adding, so it counts every page so far.
                // Equality with totalNum ends paging and keeps the end footer shown.
                loadedCount = listAdapter.getData().size();
                if (totalNum == loadedCount) {
                    listAdapter.loadMoreEnd(false);
                } else {
                    listAdapter.loadMoreComplete();
                }
                // isGuess marks answers the server flags with 1. updateEmptyState uses it to show
                // the clear header above such results, or the empty view when they hold nothing.
                boolean isGuess = resEntity.getIsGuess() == 1;
                boolean isNotListNull = resEntity.getData().size() > 0;
                updateEmptyState(isGuess, isNotListNull);

                // The tracked search count is "0" for guessed answers and the server total
                // otherwise.
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_二手房列表_筛选")
                        .setCityName("")
                        .setOperatingTime()
                        .setSearchNum(resEntity.getIsGuess() == 1 ? "0" : "" + totalNum)
                        .setSearchInfo(houseListRequest, HouseTypeEnum.SECOND_HOUSE)
                        .build());
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failed page marks load-more as failed so it can be retried. The empty view
                // with the error text replaces the list only while no total above zero has been
                // received since the last reset, meaning totalNum is -1, -2 or a reported 0.
                listAdapter.loadMoreFail();
                recyclerView.finishRefresh();
                if (totalNum <= 0) {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                    emptyText.setText(e.getDisplayMessage());
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                listAdapter.loadMoreFail();
                recyclerView.finishRefresh();
                if (totalNum <= 0) {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                    // Same handling as onFailure, with the text taken from the error bean.
                    emptyText.setText(codeErrorBean.message);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Re-enables load-more after each request, undoing the pause set when the header
                // collapses.
                listAdapter.setEnableLoadMore(true);
                recyclerView.finishRefresh();
            }
        });
    }

    public int getMenuViewBottom() {
        return filterTotaView.getMenuViewBottom();
    }


    public void saveSearchHistory() {
        // Only lists that show history save it.
        if (!showHistory) {
            return;
        }
        HouseListRequest houseListRequest = filterData.mHouseListRequest;

        // A query is saved only when at least one filter string is set; a keyword alone does not
        // count. It is also skipped when its key equals lastHistoryKey. The key is built as in
        // onHistoryDelete: filter strings each with a trailing comma, then the keyword.
        boolean isHistory = false;
        String[] historyStrs = houseListRequest.getHistoryStr();
        for (String val : historyStrs) {
            if (!TextUtils.isEmpty(val)) {
                isHistory = true;
                break;
            }
        }
        try {
            StringBuffer sb = new StringBuffer();
            String[] historyStr = filterData.mHouseListRequest.getHistoryStr();
            for (String str : historyStr) {
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str + ",");
                }
            }
            if (!TextUtils.isEmpty(filterData.mHouseListRequest.getKeyword())) {
                sb.append(filterData.mHouseListRequest.getKeyword());
            }
            if (lastHistoryKey.equals(sb.toString())) {
                isHistory = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isHistory) {
            SearchKeywordHistory mMainHistory = new SearchKeywordHistory();
            // The stored type is the enum's ordinal, so reordering HouseTypeEnum changes the
            // meaning of entries already saved. The whole request is stored as JSON.
            mMainHistory.setHouseType(houseType.ordinal());
            mMainHistory.setIsKeywordOnly(0);
            mMainHistory.setKeyWord(houseListRequest.getKeyword());
            mMainHistory.setCityId(CityManager.getInstance().getCityId());
            mMainHistory.setFilterValue(GsonUtils.toJson(houseListRequest));
            SearchHistoryDBUtil.getInstance().saveKeyWordDB(mMainHistory);
        }
    }

    protected void loadFilterData(HouseListRequest houseListRequest) {

        // The factory receives both the request and the current filterData. applyFilterData
        // replaces filterData wholesale with its result before handing it to the floating bar.
        filterDataFactory.loadSecondHandFullFilter(houseListRequest, filterData, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                applyFilterData((FilterDataEntity) o);
            }

            public void applyFilterData(FilterDataEntity dataEntity) throws Exception {
                filterData = dataEntity;
                //末尾标题为空时，根据是否有排序数据调整筛选标题
                if (TextUtils.isEmpty(filterData.titleText[filterData.titleText.length - 1])) {
                    if (filterData.sortList.size() == 0) {
                        filterData.modelType = 2;
                        String[] newValidTitles = new String[filterData.titleText.length - 1];
                        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                            System.arraycopy(secondHandTitles, 0, newValidTitles, 0, filterData.titleText.length - 1);
                        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                            System.arraycopy(rentTitles, 0, newValidTitles, 0, filterData.titleText.length - 1);
                        }
                        filterData.titleText = newValidTitles;
                    } else {
                        filterData.modelType = 0;
                        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                            filterData.titleText = secondHandTitles;
                        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                            filterData.titleText = rentTitles;
                        }
                    }
                }
                filterTotaView.setData(filterData);
            }
        });
    }

    /**
     * newFilter receives the answer's guess flag, not a filter state.
     */
    protected void updateEmptyState(boolean newFilter, boolean isNotListNull) {
        if (newFilter) {
            if (isNotListNull) {
                favoriteView.setVisibility(View.VISIBLE);
                // A view can have only one parent, so the clear header is detached from any
                // previous parent before it is added again.
                ViewGroup parent = (ViewGroup) favoriteView.getParent();
                if (parent != null) {
                    parent.removeView(favoriteView);
                }
                listAdapter.addHeaderView(favoriteView);
            } else {
                // For an empty guess answer, the header is removed; if it was showing, the list
                // scrolls back past the remaining headers. The list is then emptied and the empty
                // view shows the fixed no-data text.
                listAdapter.removeHeaderView(favoriteView);
                if (favoriteView.getVisibility() == View.VISIBLE) {
                    favoriteView.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int headHeight = 0;
                    if (historyHeadView != null && historyHeadView.getVisibility() == View.VISIBLE) {
                        headHeight = historyHeadView.getMeasuredHeight();
                    }
                    // Position 1 is the first header after the refresh header, which is always
                    // added at position 0. The offset is the history head height plus the filter
                    // head height (when there is one), minus 5. For example, 120 + 90 − 5 = 205 px.
                    if (filterHeadView != null) {
                        headHeight += filterHeadView.getMeasuredHeight();
                    }
                    layoutManager.scrollToPositionWithOffset(1, headHeight - 5);
                }
                listAdapter.setNewData(null);
                listAdapter.setEmptyView(emptyView);
                emptyText.setText("暂无数据");
            }

        } else {
            // A non-guess answer hides the clear header and, if it had been visible, scrolls the
            // same way as the empty-guess case.
            listAdapter.removeHeaderView(favoriteView);
            if (favoriteView.getVisibility() == View.VISIBLE) {
                favoriteView.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int headHeight = 0;
                if (historyHeadView != null && historyHeadView.getVisibility() == View.VISIBLE) {
                    headHeight = historyHeadView.getMeasuredHeight();
                }
                if (filterHeadView != null) {
                    headHeight += filterHeadView.getMeasuredHeight();
                }
                layoutManager.scrollToPositionWithOffset(1, headHeight - 5);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHouseListRequest(FilterDataEntity event) {
        // The event is accepted only when its business type matches this list: second-hand maps to
        // SECOND, rent to RENT, and any other type to 0.
        int activityHouseType = 0;
        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
            activityHouseType = FilterDataEntity.SECOND;
        }
        if (houseType == HouseTypeEnum.RENT_HOUSE) {
            activityHouseType = FilterDataEntity.RENT;
        }
        // An accepted event replaces the request, refreshes the tab labels, reloads the filter
        // options, expands the header and restarts at page 1. Its request must be non-null. Tabs
        // whose history string is empty keep their earlier label.
        if (event != null && event.bisnissType == activityHouseType) {

            filterData.mHouseListRequest = event.mHouseListRequest;

            String[] historyStrs = event.mHouseListRequest.getHistoryStr();
            for (int i = 0; i < historyStrs.length; i++) {
                String val = historyStrs[i];
                if (!TextUtils.isEmpty(val)) {
                    String[] str = val.split(",");
                    filterData.selectHistoryPos[i] = (str.length == 1) ? str[0] : "多选";
                }
            }
            loadFilterData(filterData.mHouseListRequest);
            recyclerView.expandHeader();
            resetAndRequest(filterData.mHouseListRequest);
        }
    }

    /**
     * Marks a search so the next onResume tracks it. An empty or null keyword clears the keyword,
     * and both cases restart the list.
     */
    public void search(String keyWord) {
        searchPending = true;
        if (!TextUtils.isEmpty(keyWord)) {
            filterData.mHouseListRequest.setKeyword(keyWord);
            resetAndRequest(filterData.mHouseListRequest);
        } else {
            filterData.mHouseListRequest.setKeyword("");
            resetAndRequest(filterData.mHouseListRequest);
        }
    }

    /**
     * Acts only under AllHouseListActivity. For rentals, the bar is hidden when rentHeadView
     * exists, position 0 is the first visible item and the clear header is not showing. For
     * second-hand lists, it is hidden when the banner is visible and position 0 is the first
     * visible item.
     */
    void updateFilterVisibility() {
        if (getActivity() instanceof AllHouseListActivity) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (houseType == HouseTypeEnum.RENT_HOUSE) {
                if (rentHeadView != null && layoutManager.findFirstVisibleItemPosition() < 1 && (favoriteView == null || favoriteView.getVisibility() != View.VISIBLE))
                    filterTotaView.setVisibility(View.INVISIBLE);
            } else if (houseType == HouseTypeEnum.SECOND_HOUSE && secondHouseHeadView != null && secondHouseHeadView.getVisibility() == View.VISIBLE && layoutManager.findFirstVisibleItemPosition() < 1) {
                filterTotaView.setVisibility(View.INVISIBLE);
                if (favoriteView == null || favoriteView.getVisibility() != View.VISIBLE) {
                    filterTotaView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The event carries the current request's search info. For the two handled types it also
     * carries house details built from the clicked entity; other types send the event without
     * them.
     */
    void trackItemClick(String eventName, HouseTypeEnum type, Object entity) {

        ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder(eventName);
        builder.setOperatingTime()
                .setSearchInfo(filterData.mHouseListRequest, type);

        switch (type) {
            case SECOND_HOUSE:
                builder.setHouseInfo(FindBidewuUtil.buildSellHouseTrackBean(entity));
                break;
            case RENT_HOUSE:
                builder.setHouseInfo(FindBidewuUtil.buildRentHouseTrackBean(entity));
                break;
            default:
                break;
        }
        ZhuGeTrack.getInstance()
                .trackBean(getActivity(), builder.build());
    }

    /**
     * Builds a search bean from the request: area range, district, the first history string as
     * circle, page, keyword, and type-specific price, rent type and labels. An empty resource is
     * set once to a default for the type and then kept in the field. Any exception is swallowed.
     */
    public void trackSearch(HouseListRequest request) {
        if (request == null) {
            return;
        }
        try {
            ZhuGeHouseSearchBean zhuGeHouseSearchBean = new ZhuGeHouseSearchBean();
            zhuGeHouseSearchBean.setArea(FindBidewuUtil.formatAreaRange(request.getBeginArea(), request.getEndArea()));
            zhuGeHouseSearchBean.setDistrict(request.getAreaName());
            if (request.getHistoryStr() != null && request.getHistoryStr().length > 0) {
                zhuGeHouseSearchBean.setCircle(request.getHistoryStr()[0]);
            }
            zhuGeHouseSearchBean.setPageNum(request.getPageNum() + "");
            zhuGeHouseSearchBean.setSearchStr(request.getKeyword());
            StringBuilder lable = new StringBuilder();
            switch (houseType) {
                case SECOND_HOUSE:
                    if (TextUtils.isEmpty(resource)) {
                        resource = "二手房搜索列表";
                    }
                    // Each flag equal to 1 adds a label, joined by commas; with the cut-price and
                    // must-rob flags set, the result is two labels separated by one comma.
                    if (request.getIsCutPrice() == 1) {
                        lable.append("降价房");
                    }
                    if (request.getIsLowPrice() == 1) {
                        if (lable.length() > 0) {
                            lable.append(",");
                        }
                        lable.append("捡漏房");
                    }
                    if (request.getIsMustRob() == 1) {
                        if (lable.length() > 0) {
                            lable.append(",");
                        }
                        lable.append("抢手房");
                    }
                    zhuGeHouseSearchBean.setPrice(FindBidewuUtil.getPriceRange(request.getBeginPrice(), request.getEndPrice(), "万元"));
                    break;
                case RENT_HOUSE:
                    if (TextUtils.isEmpty(resource)) {
                        resource = "租房搜索列表";
                    }
                    // Shared rent (jlo) wins over whole rent (elo) when both are set.
                    if (!TextUtils.isEmpty(request.getJlo())) {
                        zhuGeHouseSearchBean.setRentType("合租" + request.getJlo() + "户");
                    } else if (!TextUtils.isEmpty(request.getElo())) {
                        zhuGeHouseSearchBean.setRentType("整租" + request.getElo() + "室");

                    }
                    zhuGeHouseSearchBean.setPrice(FindBidewuUtil.getPriceRange(request.getBeginPrice(), request.getEndPrice(), "元/月"));
                    break;
                default:
                    break;
            }
            zhuGeHouseSearchBean.setResource(resource);


            // Condition data is fetched from CityManager once and cached in the field. Its label
            // list supplies the names for the request's label ids, which are appended after a
            // comma.
            if (conditionData == null) {
                conditionData = CityManager.getInstance().getConditionData(houseType);
            }
            labelList = conditionData.label;
            String lables = FindBidewuUtil.joinConditionLabels(request.getLabelId(), labelList);
            if (!TextUtils.isEmpty(lables)) {
                lable.append(",");
                lable.append(lables);
            }
            zhuGeHouseSearchBean.setLable(lable.toString());
        } catch (Exception e) {
        }
    }

    ConditionData conditionData;

    long resumeTimeMillis;
    boolean firstResume = true;
    boolean searchPending = false;
    // Counts the restarts at page 1; an answer asked for before the latest restart is dropped.
    int resets;
    List<ConditionData.Label> labelList;

    @Override
    public void onResume() {
        super.onResume();
        // Start of the stay that onPause measures.
        resumeTimeMillis = System.currentTimeMillis();
 
        // The first resume follows onCreate, which has already tracked an exposure. Each later
        // resume tracks one with the search action after search(), or the return action otherwise,
        // then clears the flag.
        if (!firstResume) {
            trackExposure(searchPending ? "搜索" : "返回", false);
            searchPending = false;
        } else {
            firstResume = false;
        }
        // The city may have been switched on a map opened beside the list (a search's 地图): the
        // list starts again, without the old city's filters but with the searched keyword, in the
        // city now chosen.
        if (filterData.mHouseListRequest.getCityId() != CityManager.getInstance().getCityId()) {
            // Only the keyword carries over into the new request; page 1 comes from
            // resetAndRequest.
            filterData.mHouseListRequest = new HouseListRequest().setKeyword(filterData.mHouseListRequest.getKeyword())
                    .setCityId(CityManager.getInstance().getCityId()).setPageSize(20);
            loadFilterData(filterData.mHouseListRequest);
            resetAndRequest(filterData.mHouseListRequest);
        }
    }

    @Override
    public void onPause() {
        // Stay time is now minus the last resume: resumed at 10 000 ms and paused at 25 000 ms
        // tracks 15 000 ms. Any exception is swallowed so it cannot break the pause.
        super.onPause();
        try {
            String eventName = "";
            switch (houseType) {
                case SECOND_HOUSE:
                    eventName = "停留事件_二手房列表页";

                    break;
                case RENT_HOUSE:
                    eventName = "停留事件_租房列表页";
                    break;
                default:
                    break;

            }

            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder(eventName);
            builder.setStayTime(System.currentTimeMillis() - resumeTimeMillis);
            builder.setSearchInfo(filterData.mHouseListRequest, houseType);
            ZhuGeTrack.getInstance().trackBean(getActivity(), builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * With isFilter, the source is the page label followed by the action; otherwise the action
     * alone is the source. House types other than the two handled keep an empty event name.
     */
    void trackExposure(String action, boolean isFilter) {
        String eventName = "";
        String source = "";
        switch (houseType) {
            case SECOND_HOUSE:
                eventName = "曝光事件_二手房列表页";
                source = "二手房列表页";
                break;
            case RENT_HOUSE:
                eventName = "曝光事件_租房列表页";
                source = "租房列表页";
                break;
            default:
                break;
        }
        if (isFilter) {
            source = source + action;
        } else {
            source = action;
        }

        ZhuGeTrack.getInstance().trackBean(getActivity(),
                new ZhuGeTrackBean.TrackBeanBuilder(eventName)
                        .setExposureTime()
                        .setCityName("")
                        .setSource(source)
                        .build());

    }
}
