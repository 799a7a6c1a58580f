/*
 * Shows a paged list of residential communities fetched from the server, with a floating filter
 * bar, optional in-list ad and filter headers, pull-to-refresh and load-more. initView builds the
 * adapter, initData adds the headers and issues the first refresh, and bindListeners wires
 * scrolling, filters and the ad callback; each step uses objects the one before it created, so
 * they must run in that order. Every list request goes through requestCommunityList with
 * filterEntity.mHouseListRequest, which filters, history taps, keyword searches, the clear button
 * and a city change rewrite before asking for page 1 again. pageNum and totalPages drive
 * load-more, and search history entries store the request as JSON and are parsed back to restore
 * it.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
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
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterNewHousePriceEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.CommunityListActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchResultActivity;
import com.brabetro.bidewucustom.findmodule.adapter.CommunityListAdater;
import com.brabetro.bidewucustom.findmodule.adapter.SearchHistoryAdaper;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.CommunityHeadView;
import com.brabetro.bidewucustom.findmodule.view.MyLoadMoreView;
import com.brabetro.bidewucustom.findmodule.view.anim.CustomAnimator;
import com.brabetro.bidewucustom.findmodule.view.listhead.HouseListFilterHeadView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Acts as its own click, load-more, filter-result and ad-state listener, so each callback below
 * edits the shared request and the list directly.
 */
public class CommunityListFragment extends SupportFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnFilterSuccessLitener,
        CommunityHeadView.HasAdData {
    private Context context;
    private FilterTotaView filterTotalView;
    private RefreshHeaderReyclerView refreshRecyclerView;
    private CommunityListAdater listAdapter;

    private DFRefreshHeader refreshHeader;

    private CommunityHeadView communityHeadView;
    private HouseListFilterHeadView filterHeadView;
    private View favoriteHeaderView;

    private RequestFactory requestFactory;
    private FilterDataFactory filterDataFactory;

    private EditText searchInput;
    private RecyclerView historyRecyclerView;

    private View rootView;
    private TextView placeholderView;
    /**
     * True when the host is anything other than CommunityListActivity; then the ad and in-list
     * filter headers stay hidden and no search history header is added.
     */
    private boolean inSearchResult;

    /**
     * True while the in-list filter header is used instead of the floating bar; while false, every
     * request end puts back the 50dp top padding that goes with the floating bar.
     */
    private boolean secondFilterShown;

    /**
     * Tab titles handed to the filter bar through filterEntity.titleText; the fifth tab has an
     * empty title.
     */
    String[] titleTexts = {"区域", "均价", "楼龄", "更多", ""};
    /**
     * Page count from the last successful response; 0 until a response reports at least one
     * community.
     */
    private int totalPages;
    /**
     * Page last asked for; raised by onLoadMoreRequested and lowered again when that load-more
     * request fails.
     */
    private int pageNum = 1;

    private RouterService routerService;
    private View historyHeaderView;
    private SearchHistoryAdaper historyAdapter;

    /**
     * Signature of a deleted history entry (filter strings each followed by a comma, then the
     * keyword); saveSearchHistory skips any request whose signature equals it.
     */
    private String lastKeyword = "";

    /**
     * Set by searchByKeyword and read by the next onResume to pick the exposure source.
     */
    boolean fromSearch = false;
    /**
     * Lets the first onResume pass without sending an exposure event.
     */
    boolean firstResume = true;

    /**
     * Puts the given text in the fragment arguments under the key "agrs1".
     */
    public static CommunityListFragment newInstance(String param) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_community_list;
    }

    /**
     * The search box is looked up in the host activity's layout, so the host must provide
     * find_et_title_search; the adapter is built here because initData adds headers to it.
     */
    @Override
    public void initView(View view) {
        rootView = view;
        context = getActivity();
        if (getActivity() instanceof CommunityListActivity) {
            this.inSearchResult = false;
        } else {
            this.inSearchResult = true;
        }
        searchInput = (EditText) getActivity().findViewById(R.id.find_et_title_search);
        routerService = new Router(context).create(RouterService.class);
        filterTotalView = (FilterTotaView) view.findViewById(R.id.filtertotaview);
        refreshRecyclerView = (RefreshHeaderReyclerView) view.findViewById(R.id.rlv_house_list);
        initRecyclerAdapter();
    }

    @Override
    public void initData() {
        initRequestAndHeaders();
        // The favorite header must exist before the first request, since that request's success
        // callback toggles favoriteHeaderView.
        initFavoriteHeader();
        requestCommunityList("refresh", filterEntity.mHouseListRequest);
    }

    /**
     * Builds filterEntity from GsonUtils.deepCopy of any HouseListRequest in the intent rather
     * than the intent's own instance; if there is none or the copy throws, the new entity's own
     * request is kept. City, page and page size 10 are then forced, and headers are added in the
     * order refresh, community, in-list filter, which gives them adapter positions 0 to 2.
     */
    private void initRequestAndHeaders() {
        getActivity().getIntent().getStringExtra("searchText");
        getActivity().getIntent().getStringExtra("keyWord");
        getActivity().getIntent().getStringExtra("filterValue");
        filterDataFactory = new FilterDataFactory(getActivity());
        filterEntity = new FilterDataEntity();
        requestFactory = new RequestFactory(context);
        filterEntity.titleText = titleTexts;
        HouseListRequest intentRequest = (HouseListRequest) getActivity().getIntent().getSerializableExtra("HouseListRequest");
        if (intentRequest != null) {
            try {
                filterEntity.mHouseListRequest = GsonUtils.deepCopy(intentRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        filterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        filterEntity.mHouseListRequest.setPageNum(pageNum);
        filterEntity.mHouseListRequest.setPageSize(10);
        // Turns each stored filter string into the label its tab shows: "3" stays "3", while "3,5"
        // holds several choices and becomes "多选"; an empty string leaves that label as it was.
        String[] contains = filterEntity.mHouseListRequest.getHistoryStr();
        for (int i = 0; i < contains.length; i++) {
            if (!TextUtils.isEmpty(contains[i])) {
                String strings[] = contains[i].split(",");
                if (strings.length == 1) {
                    filterEntity.selectHistoryPos[i] = strings[0];
                } else {
                    filterEntity.selectHistoryPos[i] = ("多选");
                }
            }
        }
        loadMoreView = new MyLoadMoreView();
        listAdapter.setLoadMoreView(loadMoreView);
        // Filter options load asynchronously; the callback replaces filterEntity later.
        requestFilterData(filterEntity.mHouseListRequest);
        refreshHeader = new DFRefreshHeader(getActivity());
        listAdapter.addHeaderView(refreshHeader);
        refreshRecyclerView.setRefreshView(refreshHeader);
        communityHeadView = new CommunityHeadView(getActivity());
        listAdapter.addHeaderView(communityHeadView);
        communityHeadView.setVisibility(View.GONE);

        filterHeadView = new HouseListFilterHeadView(getActivity());
        // Links the in-list header's title row to the floating bar as its second filter title.
        filterTotalView.setSecondFilterTitle(filterHeadView.getItemFilterTitleView());
        listAdapter.addHeaderView(filterHeadView);
        filterHeadView.setVisibility(View.GONE);
    }

    /**
     * Called by CommunityHeadView through HasAdData, or directly with false from bindListeners
     * when the city has no plotTopic. With an ad outside search results, the community and in-list
     * filter headers show and the floating bar and top padding go; otherwise the floating bar
     * shows over a 50dp top padding.
     */
    @Override
    public void onAdStateChanged(boolean hasAd) {
        if (hasAd && !inSearchResult) {
            secondFilterShown = true;
            communityHeadView.setVisibility(View.VISIBLE);
            filterHeadView.setVisibility(View.VISIBLE);
            filterTotalView.setVisibility(View.GONE);
            refreshRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            secondFilterShown = false;
            communityHeadView.setVisibility(View.GONE);
            filterHeadView.setVisibility(View.GONE);
            filterTotalView.setVisibility(View.VISIBLE);
            refreshRecyclerView.setPadding(0, SizeUtils.dp2px(50.0F), 0, 0);
        }
        // The history header is added after the ad state is known, so it follows all the other
        // headers.
        if (!inSearchResult) {
            initSearchHistory();
        }
    }

    /**
     * Adds a horizontal history header only when the database holds community entries; with none,
     * historyHeaderView and historyAdapter stay null.
     */
    private void initSearchHistory() {
        List<SearchKeywordHistory> searchKeywordHistories = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.COMMUNITY.ordinal());
        if (searchKeywordHistories != null && !searchKeywordHistories.isEmpty()) {
            historyHeaderView = LayoutInflater.from(context).inflate(R.layout.find_custom_search_history, null);
            listAdapter.addHeaderView(historyHeaderView);
            historyRecyclerView = (RecyclerView) historyHeaderView.findViewById(R.id.find_rv_community_search_history);
            historyRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            historyAdapter = new SearchHistoryAdaper();
            historyRecyclerView.setAdapter(historyAdapter);
            historyAdapter.setOnItemChildClickListener(this);
            historyAdapter.setNewData(searchKeywordHistories);
        }
    }

    /**
     * type "refresh" resets the request and pageNum to page 1; any other value keeps the page
     * onLoadMoreRequested set. Page size is 10 either way, matching the page count worked out in
     * onSuccess.
     */
    private void requestCommunityList(final String type, final HouseListRequest param) {
        if (type.equals("refresh")) {
            param.setPageNum(1);
            param.setPageSize(10);
            pageNum = 1;
        } else {
            param.setPageSize(10);
        }
        requestFactory.fetchPlots(param, new BaseObserver<CommunityListResultBean>() {
            @Override
            protected void onSuccess(CommunityListResultBean o) throws Exception {
                List<CommunityListResultBean.PlotListBean> plotListBeans = o.getPlotList();
                int totalCount = o.getTotalCount();
                // Ceiling of totalCount / 10: 23 gives 3 (23 - 3 = 20, 20 / 10 + 1), 20 gives 2, 0
                // gives 0.
                totalPages = totalCount % 10 == 0 ? totalCount / 10 : (totalCount - totalCount % 10) / 10 + 1;
                // The count toast is only for a fresh first page with results, not for isGuess 1
                // responses.
                if ("refresh".equals(type)) {
                    if (totalCount > 0 && o.getIsGuess() != 1) {
                        ToastUtil.showToast(getActivity(), "当前找到" + totalCount + "个小区 ");
                    }
                }
                // An isGuess 1 response with no rows shows the empty view; with rows it reveals
                // the header whose bt_clear button drops every filter.
                if (o.getIsGuess() == 1) {
                    if (o.getTotalCount() == 0) {
                        showEmptyView("暂无数据");
                    } else {
                        favoriteHeaderView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Its own visibility, not isShown: a header scrolled off the list is detached.
                    if (favoriteHeaderView.getVisibility() == View.VISIBLE) {
                        favoriteHeaderView.setVisibility(View.GONE);
                    }
                }
                // A refresh replaces the rows and jumps to the top; load-more appends.
                if ("refresh".equals(type)) {
                    listAdapter.setNewData(plotListBeans);
                    refreshRecyclerView.scrollToPosition(0);
                    if (!secondFilterShown) {
                        refreshRecyclerView.setPadding(0, SizeUtils.dp2px(50.0F), 0, 0);
                    }
                } else {
                    listAdapter.addData(plotListBeans);
                }
                // The search count is reported as "0" for isGuess 1 responses and as totalCount
                // otherwise.
                ZhuGeTrack.getInstance().trackBean(getContext(),
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_小区列表_筛选")
                                .setSearchInfo(param, HouseTypeEnum.COMMUNITY)
                                .setSearchNum(o.getIsGuess() == 1 ? "0" : ""+totalCount)
                                .setOperatingTime().setCityName("").build());
            }

            @Override
            protected void onRequestEnd() {
                super.onRequestEnd();
                refreshRecyclerView.finishRefresh();
                if (!secondFilterShown) {
                    refreshRecyclerView.setPadding(0, SizeUtils.dp2px(50.0F), 0, 0);
                }
                if (listAdapter.isLoading()) {
                    listAdapter.loadMoreComplete();
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                super.onCodeError(errorBean);
                if (!"refresh".equals(type)) {
                    pageNum--;
                }
                refreshRecyclerView.finishRefresh();
                if (!secondFilterShown) {
                    refreshRecyclerView.setPadding(0, SizeUtils.dp2px(50.0F), 0, 0);
                }
                if (listAdapter.isLoading()) {
                    listAdapter.loadMoreComplete();
                }
                if (totalPages == 0) {
                    showEmptyView(errorBean.message);
                }
            }

            @Override
            protected void onFailure(ApiException ex) throws Exception {
                if (!"refresh".equals(type)) {
                    pageNum--;
                }
                refreshRecyclerView.finishRefresh();
                if (!secondFilterShown) {
                    refreshRecyclerView.setPadding(0, SizeUtils.dp2px(50.0F), 0, 0);
                }
                if (listAdapter.isLoading()) {
                    listAdapter.loadMoreComplete();
                }
                if (totalPages == 0) {
                    showEmptyView(ex.getDisplayMessage());
                }
            }
        });
    }



    /**
     * setPreLoadNumber(3) has the adapter ask for the next page while 3 items remain before the
     * list's end.
     */
    private void initRecyclerAdapter() {
        CustomizeLinearLayoutManager layoutManager = new CustomizeLinearLayoutManager(context);
        refreshRecyclerView.setLayoutManager(layoutManager);
        listAdapter = new CommunityListAdater();
        listAdapter.openLoadAnimation(new CustomAnimator());
        refreshRecyclerView.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(refreshRecyclerView);
        listAdapter.setPreLoadNumber(3);
        listAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * The callback replaces filterEntity with the returned entity and redraws the floating bar
     * from it.
     */
    private void requestFilterData(HouseListRequest param) {
        filterDataFactory.loadCommunityFilter(param, filterEntity, new Consumer<FilterDataEntity>() {
            @Override
            public void accept(FilterDataEntity entity) throws Exception {
                filterEntity = entity;
                filterTotalView.setData(filterEntity);
            }
        });
    }

    /**
     * Stays hidden until an isGuess 1 response with rows arrives; its bt_clear button routes to
     * onClick.
     */
    private void initFavoriteHeader() {
        favoriteHeaderView = getActivity().getLayoutInflater().inflate(R.layout.find_house_list_favorite, null);
        listAdapter.addHeaderView(favoriteHeaderView);
        favoriteHeaderView.findViewById(R.id.bt_clear).setOnClickListener(this);
        favoriteHeaderView.setVisibility(View.GONE);
    }


    View emptyView;
    TextView emptyTitleView;

    /**
     * Inflates the no-data layout once and registers it with the adapter, which shows it while the
     * list has no rows; later calls only change its title text.
     */
    void showEmptyView(String data) {
        if (emptyView == null) {
            emptyView = View.inflate(getActivity(), R.layout.find_house_list_nodata, null);
            emptyTitleView = (TextView) emptyView.findViewById(R.id.title);
            listAdapter.setEmptyView(emptyView);
        }
        if (emptyTitleView != null) {
            emptyTitleView.setText(data);
        }
    }

    @Override
    public void bindListeners() {
        // Pull-to-refresh fires when the header collapses and reloads page 1 with the current
        // request.
        refreshRecyclerView.setOnUpScrollListener(new RefreshHeaderReyclerView.OnUpScrollListener() {
            @Override
            public void onUpScrolling(int dy) {
            }

            @Override
            public void onHeaderCollapsed(int headerCollapseHeight) {
                requestCommunityList("refresh", filterEntity.mHouseListRequest);
            }
        });
        listAdapter.setOnLoadMoreListener(this, refreshRecyclerView);
        listAdapter.setOnItemClickListener(this);
        filterTotalView.setOnFilterSuccess(this);
        if (filterHeadView != null) {
            filterHeadView.getItemFilterTitleView().setOnTitleItemClickListener(new FilterTitleView.OnTitleItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Scrolls adapter position 1 (the community header, after the refresh header
                    // at 0) to filterHeadView's height minus 5 pixels from the top, then opens the
                    // tapped tab on the floating bar.
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) refreshRecyclerView.getLayoutManager());
                    layoutManager.scrollToPositionWithOffset(1, filterHeadView.getMeasuredHeight() - 5);
                    filterTotalView.selectTab(position);
                    filterTotalView.setVisibility(View.VISIBLE);
                }
            });
        }
        refreshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("mRvCommunityList", "onScrolled   dx:" + dx + "  dy:" + dy);
                // Makes the floating bar sticky: once the in-list filter header's top reaches or
                // passes the fragment's top in window coordinates, the bar shows; while the header
                // sits lower, any open menu closes and, with the in-list header in use, the bar
                // hides but keeps its space.
                int[] location = new int[2];
                if (filterHeadView == null) return;
                filterHeadView.getLocationInWindow(location);
                int[] rvLocation = new int[2];
                rootView.getLocationInWindow(rvLocation);
                if (filterHeadView.getVisibility() != View.VISIBLE) {
                    // without the in-list header the floating bar stays, with its menu open
                } else if (location[1] <= rvLocation[1]) {
                    filterTotalView.setVisibility(View.VISIBLE);
                } else {
                    if (filterTotalView.isMenuShowing()) {
                        filterTotalView.dismissMenu();
                    }
                    if (secondFilterShown) {
                        filterTotalView.setVisibility(View.INVISIBLE);
                    }
                }
                // Scrolls of more than 10 pixels are passed as dy to
                // SearchResultActivity.setTitleHeight.
                if (Math.abs(dy) > 10 && getActivity() instanceof SearchResultActivity) {
                    ((SearchResultActivity) getActivity()).setTitleHeight(dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("mRvCommunityList", "onScrollStateChanged   newState:" + newState);
            }
        });

        // After a filter menu closes, the floating bar is hidden again if the list is still at its
        // top.
        filterTotalView.setOnFilterClose(new OnFilterCloseListener() {
            @Override
            public void onFilterClose() {
                hideFilterIfTop();
            }
        });
        // With no plotTopic in the city's Pids, the no-ad layout is applied at once rather than
        // waiting for a callback from the header.
        communityHeadView.setHasAdData(this);
        Pids pids = CityManager.getInstance().getPids();
        boolean adEnable = pids != null && !TextUtils.isEmpty(pids.plotTopic);
        if (!adEnable) {
            onAdStateChanged(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite header's clear button starts over from a new FilterDataEntity in the
        // current city, page 1 of size 10, then sends fresh list and filter requests.
        if (v.getId() == R.id.bt_clear) {
            favoriteHeaderView.setVisibility(View.GONE);
            pageNum = 1;
            filterEntity = new FilterDataEntity();
            filterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
            filterEntity.mHouseListRequest.setPageNum(1);
            filterEntity.mHouseListRequest.setPageSize(10);
            filterEntity.titleText = titleTexts;
            filterEntity.newData = new FilterNewHousePriceEntity();
            requestCommunityList("refresh", filterEntity.mHouseListRequest);
            requestFilterData(filterEntity.mHouseListRequest);
        }
    }


    MyLoadMoreView loadMoreView;


    @Override
    public void onLoadMoreRequested() {
        // pageNum is raised before the check: with totalPages 3 and pageNum 3 it becomes 4 and
        // load-more ends; with pageNum 2 it becomes 3 and page 3 is requested. The end branch
        // leaves the counter raised; the next refresh resets it to 1.
        pageNum++;
        if (pageNum <= totalPages) {
            filterEntity.mHouseListRequest.setPageNum(pageNum);
            requestCommunityList("loadMore", filterEntity.mHouseListRequest);
            ZhuGeTrack.getInstance().trackBean(getActivity(),
                    new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_小区列表页")
                            .setExposureTime().setCityName("")
                            .setSource("小区列表页加载")
                            .setKeyWord(filterEntity.mHouseListRequest.getKeyword())
                            .build());
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    /**
     * Filter state shared by the floating bar, history restore and every list call; its
     * mHouseListRequest is the request each list call sends.
     */
    protected FilterDataEntity filterEntity;


    @Override
    public void onFilterSuccess(HouseListRequest houseListRequest) {
        // Takes the request built by the floating bar, hides the bar again if the list is at its
        // top, and reloads page 1.
        filterEntity.mHouseListRequest = houseListRequest;
        hideFilterIfTop();
        requestCommunityList("refresh", filterEntity.mHouseListRequest);

    }

    /**
     * A history entry with an empty filter value is keyword-only and starts a new request holding
     * just that keyword, in the current city. Otherwise the stored JSON restores the whole request.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.find_tv_community_history_location) {
            String searchWord = ((SearchKeywordHistory) adapter.getData().get(position)).getFilterValue();
            if (TextUtils.isEmpty(searchWord)) {
                String key = ((TextView) view).getText().toString();
                searchInput.setText(key);
                filterEntity.clearEntity();
                filterEntity.mHouseListRequest = new HouseListRequest();
                filterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
                filterEntity.mHouseListRequest.setKeyword(key);
                pageNum = 1;
            } else {
                restoreFromHistory(searchWord);
            }
            // Both branches then reload the filter options and page 1 from the new request.
            requestFilterData(filterEntity.mHouseListRequest);
            requestCommunityList("refresh", filterEntity.mHouseListRequest);
            trackClickEvent("点击事件_小区列表页_搜索", "点击历史搜索");
        } else if (view.getId() == R.id.find_iv_community_history_clear) {
            // Removes the entry, then drops the whole header once the database is empty, or
            // refreshes the chips otherwise.
            SearchKeywordHistory history = (SearchKeywordHistory) adapter.getData().get(position);
            SearchHistoryDBUtil.getInstance().deleteDBById(history);
            List<SearchKeywordHistory> searchKeywordHistories = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.COMMUNITY.ordinal());
            if (searchKeywordHistories == null || searchKeywordHistories.isEmpty()) {
                listAdapter.removeHeaderView(historyHeaderView);
            } else {
                historyAdapter.setNewData(searchKeywordHistories);
            }
            // When the deleted entry's filter strings match the current request's, lastKeyword
            // becomes that joined string, and the entry's keyword is appended. Example: strings
            // "3", "" and "1,2" with keyword "abc" give "3,1,2," then "3,1,2,abc", the same string
            // saveSearchHistory builds for that request, so the next item tap does not store it
            // again.
            HouseListRequest listRequest = GsonUtils.fromJson(history.getFilterValue(), HouseListRequest.class);
            if (listRequest != null) {
                StringBuffer buffer = new StringBuffer();
                String[] contains = listRequest.getHistoryStr();
                for (String historyStr : contains) {
                    if (!TextUtils.isEmpty(historyStr)) {
                        buffer.append(historyStr + ",");
                    }
                }
                StringBuffer currentBuffer = new StringBuffer();
                String[] currentHistory = filterEntity.mHouseListRequest.getHistoryStr();
                for (String historyStr : currentHistory) {
                    if (!TextUtils.isEmpty(historyStr)) {
                        currentBuffer.append(historyStr + ",");
                    }
                }
                if (buffer.toString().equals(currentBuffer.toString())) {
                    lastKeyword = buffer.toString();
                }
                if (!TextUtils.isEmpty(listRequest.getKeyword())) {
                    lastKeyword += listRequest.getKeyword();
                }
            }
            trackClickEvent("点击事件_小区列表页_搜索", "删除历史搜索");

        }
    }

    /**
     * 小区列表页选中搜索词或历史搜索词使用埋点
     */
    void trackClickEvent(String name, String behavior) {
        ZhuGeTrack.getInstance().trackBean(getContext(),
                new ZhuGeTrackBean.TrackBeanBuilder(name)
                        .setOperantBehavior(behavior)
                        .setOperatingTime().setCityName("").build());
    }

    /**
     * Parses the stored JSON back into a request, writes its keyword, or an empty one, into both
     * the search box and the request, and rebuilds tab labels as initRequestAndHeaders does. It
     * then clears the area, house type, more and sort lists, resets both price entities, and sets
     * the model type, price view type and selected sort back to 0.
     */
    private void restoreFromHistory(String searchWord) {
        HouseListRequest listRequest = GsonUtils.fromJson(searchWord, HouseListRequest.class);
        String key = listRequest.getKeyword();
        if (!TextUtils.isEmpty(key)) {
            searchInput.setText(key);
            listRequest.setKeyword(key);
        } else {
            searchInput.setText("");
            listRequest.setKeyword("");
        }
        String[] contains = listRequest.getHistoryStr();
        for (int i = 0; i < contains.length; i++) {
            if (!TextUtils.isEmpty(contains[i])) {
                String strings[] = contains[i].split(",");
                if (strings.length == 1) {
                    filterEntity.selectHistoryPos[i] = strings[0];
                } else {
                    filterEntity.selectHistoryPos[i] = ("多选");
                }
            }
        }
        filterEntity.mHouseListRequest = listRequest;
        filterEntity.modelType = 0;
        filterEntity.priceViewType = 0;
        filterEntity.areaItem.clear();
        filterEntity.priceBean = new FilterNewHousePriceEntity();
        filterEntity.houseTypes.clear();
        filterEntity.moreList.clear();
        filterEntity.sortList.clear();
        filterEntity.sortSelectPos = 0;
        filterEntity.newData = new FilterNewHousePriceEntity();
    }

    /**
     * Saves only when at least one filter string is set, so a keyword alone never creates an
     * entry, and skips a request whose signature equals lastKeyword. The entry keeps the whole
     * request as JSON in filterValue, which onItemChildClick parses later.
     */
    public void saveSearchHistory() {
        HouseListRequest listRequest = this.filterEntity.mHouseListRequest;
        boolean needInsert = false;
        String[] contains = listRequest.getHistoryStr();
        for (String historyStr : contains) {
            if (!TextUtils.isEmpty(historyStr)) {
                needInsert = true;
                break;
            }
        }
        try {
            // Signature: each non-empty filter string followed by a comma, then the keyword if
            // there is one.
            StringBuffer buffer = new StringBuffer();
            String[] currentHistory = this.filterEntity.mHouseListRequest.getHistoryStr();
            for (String historyStr : currentHistory) {
                if (!TextUtils.isEmpty(historyStr)) {
                    buffer.append(historyStr + ",");
                }
            }
            if (!TextUtils.isEmpty(this.filterEntity.mHouseListRequest.getKeyword())) {
                buffer.append(this.filterEntity.mHouseListRequest.getKeyword());
            }
            if (lastKeyword.equals(buffer.toString())) {
                needInsert = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needInsert) {
            SearchKeywordHistory entity = new SearchKeywordHistory();
            entity.setKeyWord(this.filterEntity.mHouseListRequest.getKeyword());
            entity.setIsKeywordOnly(0);
            entity.setHouseType(HouseTypeEnum.COMMUNITY.ordinal());
            entity.setCityId(CityManager.getInstance().getCityId());
            entity.setFilterValue(GsonUtils.toJson(listRequest));
            SearchHistoryDBUtil.getInstance().saveKeyWordDB(entity);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Records the tapped community in browse history keyed by its buildingId, saves the
        // current search to history, then opens the detail page and sends a click event.
        CommunityListResultBean.PlotListBean plotListBean = (CommunityListResultBean.PlotListBean) adapter.getData().get(position);
        BrowseHistoryEntity histoyEntity = new BrowseHistoryEntity();
        SearchHistoryDBUtil.getInstance().insertBrowse(histoyEntity.setItemType(BrowseHistoryEntity.COMMUNITYHOUSE).setMyIndex(plotListBean.getBuildingId() + "")
                .setHistoryEntity(GsonUtils.toJson(plotListBean)));
        saveSearchHistory();
        RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.COMMUNITY, plotListBean.getBuildingId() + "", "小区列表页", "");
        ZhuGeTrack.getInstance().trackBean(getContext(),
                new ZhuGeTrackBean.TrackBeanBuilder("点击事件_小区列表页_小区详情页")
                        .setSearchInfo(filterEntity.mHouseListRequest, HouseTypeEnum.COMMUNITY)
                        .setHouseInfo(FindBidewuUtil.buildPlotTrackBean(plotListBean))
                        .setOperatingTime().setCityName("").build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2000 with RESULT_OK carries the chosen keyword in "KEYWORD";
        // it updates the search box and the request, then reloads page 1.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            String keyword = data.getStringExtra("KEYWORD");
            searchInput.setText(keyword);
            filterEntity.mHouseListRequest.setKeyword(keyword);
            requestCommunityList("refresh", filterEntity.mHouseListRequest);
        }
    }

    /**
     * Bottom of the floating bar's open menu, for the host activity.
     */
    public int getFilterMenuBottom() {
        return filterTotalView.getMenuViewBottom();
    }

    /**
     * Whether a floating-bar menu is open, which the host uses to decide on a keyboard offset.
     */
    public boolean needsKeyboardOffset() {
        return filterTotalView.isMenuShowing();
    }

    public void searchByKeyword(String searchWord) {
        // The next onResume reports source "搜索"; the refresh sends the request that setKeyword
        // returns.
        fromSearch = true;
        requestCommunityList("refresh", filterEntity.mHouseListRequest.setKeyword(searchWord));
    }

    void checkActivityType() {
        boolean isListActivity = getActivity() instanceof CommunityListActivity;
    }

    void hideFilterIfTop(){
        // Only in CommunityListActivity with the community header showing: a first visible adapter
        // position of 0 (the refresh header) means the list is at its top, so the floating bar is
        // hidden but keeps its space.
        if (getActivity() instanceof CommunityListActivity) {
            if (communityHeadView != null && communityHeadView.getVisibility() == View.VISIBLE) {
                int firstVisibleItemPosition = ((LinearLayoutManager) refreshRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 1) {
                    filterTotalView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Set on each resume; onPause reports the time since as the stay time.
     */
    long lastResumeTime = 0;
    public void onDataCleared() {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            lastResumeTime = System.currentTimeMillis();
            // The first resume sends no exposure event; later ones report source "搜索" after
            // searchByKeyword and "返回" otherwise, and the flag is then cleared for the next
            // resume.
            if(!firstResume) {
                ZhuGeTrack.getInstance().trackBean(getActivity(),
                        new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_小区列表页")
                                .setExposureTime().setCityName("").setSource(fromSearch ? "搜索" : "返回")
                                .build());
            }else {
                firstResume = false;
            }
            fromSearch = false;
        } catch (Exception e) {
        }
        // The city may have been switched on a map opened beside the list (a search's 地图): the
        // list starts again, without the old city's filters but with the searched keyword, in the
        // city now chosen.
        if (filterEntity.mHouseListRequest.getCityId() != CityManager.getInstance().getCityId()) {
            filterEntity.mHouseListRequest = new HouseListRequest().setKeyword(filterEntity.mHouseListRequest.getKeyword())
                    .setCityId(CityManager.getInstance().getCityId());
            requestCommunityList("refresh", filterEntity.mHouseListRequest);
            requestFilterData(filterEntity.mHouseListRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the time since the last resume, with the current search, as a stay event.
        try {
            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("停留事件_小区列表页");
            builder.setStayTime(System.currentTimeMillis() - lastResumeTime);
            builder.setSearchInfo(filterEntity.mHouseListRequest, HouseTypeEnum.COMMUNITY);
            ZhuGeTrack.getInstance().trackBean(getActivity(), builder.build());
        } catch (Exception e) {
        }
    }
}
