/*
 * Shows a paged list of new-house listings, driven by a HouseListRequest held in filterData. A
 * refresh through loadData can come from the launching intent, the filter panel, a tapped
 * search-history chip, an EventBus FilterDataEntity event, a city change on resume or the keyword
 * box. The same filterData carries the filter panel's state. loadFilterData refreshes the panel
 * asynchronously and swaps in the entity it gets back. Each response either replaces the list or
 * appends a page, and the server's total count decides how many pages load-more may fetch. Search
 * history is read into a header strip and written when a listing is opened or an event arrives,
 * with lastSearchKey used to skip a just-deleted entry.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.base.SupportFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterDataFactory;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeHouseSearchBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterNewHousePriceEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchResultActivity;
import com.brabetro.bidewucustom.findmodule.adapter.NewHouseListAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.SearchHistoryAdaper;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseListFragment extends SupportFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, OnFilterSuccessLitener {
    /**
     * Tags passed to loadData: a refresh restarts at page one and replaces the list, while a
     * load-more appends and, on error, steps pageNum back.
     */
    private final static String TYPE_LOAD_MORE = "loadMore";
    private final static String TYPE_REFRESH = "refresh";
    /**
     * Source label from the fragment arguments, used for exposure and search tracking; trackSearch
     * fills in a default when it is empty.
     */
    String resource;
    /**
     * 1-based number of the page last requested; onLoadMoreRequested advances it before checking
     * pageCount, and each refresh sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Page count derived from the latest response's total at 10 per page; it stays 0 until the
     * first response arrives, so an early load-more ends at once.
     */
    private int pageCount;
    private Context context;
    private FilterTotaView filterView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View favoriteView;
    private EditText searchEditText;
    private RequestFactory requestFactory;
    private FilterDataFactory filterDataFactory;
    private RouterService routerService;
    /**
     * Request plus filter-panel state, public for the host; loadFilterData's callback and
     * resetFilter replace the whole object, so a reference held elsewhere may go stale.
     */
    public FilterDataEntity filterData;
    String[] filterTitles = new String [] {"区域", "价格", "房型", "更多", ""};
    /**
     * Items of the most recent response only, not the whole list on screen.
     */
    private List<HomePageNewHouseResponseList.DataBean> houses;
    private TextView titleTextView;
    private View historyHeaderView;
    private SearchHistoryAdaper historyAdapter;
    /**
     * Key of a history entry that was just deleted: joined filter slots, each followed by a comma,
     * then the keyword. saveSearchHistory skips saving when the current request builds the same
     * key.
     */
    private String lastSearchKey = "";

    public NewHouseListFragment(){
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewHouseListFragment.
     */
    public static NewHouseListFragment newInstance(String param1, String param2) {
        // Only the "resource" argument is read in this class, in onCreate; the first value is
        // stored under the key "agrs1" as spelled.
        NewHouseListFragment fragment = new NewHouseListFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        args.putString("resource", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_new_house_list;
    }

    @Override
    public void initView(View view) {
        // The keyword box belongs to the host activity's layout rather than this fragment's view,
        // so it is looked up through getActivity().
        context = getActivity();
        searchEditText = getActivity().findViewById(R.id.find_et_title_search);

        filterView = view.findViewById(R.id.find_fl_filter_container);
        recyclerView = view.findViewById(R.id.rlv_house_list);
        refreshLayout = view.findViewById(R.id.srl_refrensh_house);
        routerService = new Router(context).create(RouterService.class);
        // The adapter is created here because initData adds headers to it and initListener
        // attaches listeners to it.
        initAdapter();
    }

    @Override
    public void initData() {
        // initRequest must run first: it creates filterData and requestFactory, which the first
        // loadData below depends on.
        initRequest();
        // The history strip is only offered when the host is NewHouseListActivity; it is added
        // before the empty-result header, so it sits above it.
        if(getActivity() instanceof NewHouseListActivity){
            initHistoryHeader();
        }
        initEmptyView();
        // This first fetch uses the request as initRequest left it; loadFilterData's callback may
        // replace filterData afterwards.
        loadData(TYPE_REFRESH, filterData.mHouseListRequest);
    }

    private void initRequest() {
        filterDataFactory = new FilterDataFactory(getActivity());
        filterData = new FilterDataEntity();
        requestFactory = new RequestFactory(context);

        // A request passed in the intent seeds the list. It is deep-copied through Gson so later
        // page and keyword changes do not touch the intent's extra. If copying throws, the trace
        // is printed and the request held by the new FilterDataEntity is kept.
        HouseListRequest houseListRequest = (HouseListRequest) getActivity().getIntent().getSerializableExtra("HouseListRequest");
        if (houseListRequest != null) {
            try {
                filterData.mHouseListRequest = GsonUtils.deepCopy(houseListRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The city always comes from CityManager, overriding any city in the passed request; the
        // page size of 10 matches the divisor used for pageCount.
        filterData.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        filterData.mHouseListRequest.setPageNum(pageNum);
        filterData.mHouseListRequest.setPageSize(10);


        //初始化选中的item
        String historyStr[] = filterData.mHouseListRequest.getHistoryStr();
        // A non-empty history slot with a single value shows that value, and one with a
        // comma-separated list shows the fixed "多选" label: "12" gives "12", while "12,15" gives
        // "多选". Empty slots leave the previous selection as it was. The same loop is repeated for
        // history taps and EventBus events.
        for (int i = 0; i < historyStr.length; i++) {
            if (!TextUtils.isEmpty(historyStr[i])) {
                String arr[] = historyStr[i].split(",");
                filterData.selectHistoryPos[i] = arr.length == 1 ? arr[0] : "多选";
            }
        }

        // Asks the factory for filter options that match this request; the result arrives later
        // through the callback and replaces filterData.
        loadFilterData(filterData.mHouseListRequest);
    }

    private void initHistoryHeader() {
        // History rows are stored per house type, so only new-house rows, keyed by the enum
        // ordinal, are read. With none, no header is created and historyHeaderView and
        // historyAdapter stay null.
        List<SearchKeywordHistory> historyLocationList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.NEW_HOUSE.ordinal());
        if (historyLocationList == null || historyLocationList.isEmpty())
            return;
        historyHeaderView = LayoutInflater.from(context).inflate(R.layout.find_custom_search_history, null);
        adapter.addHeaderView(historyHeaderView);
        RecyclerView historyLocation = historyHeaderView.findViewById(R.id.find_rv_community_search_history);
        historyLocation.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        historyAdapter = new SearchHistoryAdaper();
        // Chip taps reach the same onItemChildClick as the list's own child views, which tells
        // them apart by view id.
        historyAdapter.setOnItemChildClickListener(this);
        historyLocation.setAdapter(historyAdapter);
        historyAdapter.setNewData(historyLocationList);
    }

    @Override
    public void initListener() {
        filterView.setOnFilterSuccess(this);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(this);
        // Load-more is tied to recyclerView so the adapter can notice scrolling near the end,
        // using the preload distance set in initAdapter.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll deltas of 10 pixels or less are ignored. Larger ones are forwarded to
                // setTitleHeight only when the host is SearchResultActivity.
                if(Math.abs(dy) > 10 && getActivity() instanceof SearchResultActivity){
                    ((SearchResultActivity)getActivity()).setTitleHeight(dy);
                }
            }
        });
    }

    /**
     * Mutates the passed request in place: a refresh forces page 1 and resets pageNum, while a
     * load-more keeps whatever page number the caller set. Page size is fixed at 10 either way,
     * matching the pageCount arithmetic.
     */
    private void loadData(final String type, HouseListRequest houseListRequest) {
        if (TYPE_REFRESH.equals(type)) {
            houseListRequest.setPageNum(1);
            houseListRequest.setPageSize(10);
            pageNum = 1;
        } else {
            houseListRequest.setPageSize(10);
        }

        // Runs after the page fields are set, so the tracked page number is the one being fetched.
        trackSearch(houseListRequest);

        // Every callback captures type, so each response is applied as a refresh or an append
        // according to how it was requested.
        requestFactory.getNewHouseList(houseListRequest, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleHouseList((HomePageNewHouseResponseList)o);
            }

            protected void handleHouseList(HomePageNewHouseResponseList houseList) throws Exception {
                houses = houseList.getData();
                // When isGuess is 1, the items are suggestions rather than matches, so the header
                // with the clear button is shown.
                if (houseList.getIsGuess() == 1) {
                    favoriteView.setVisibility(View.VISIBLE);
                } else {
                    // Its own visibility, not isShown: a header scrolled off the list is detached.
                    if (favoriteView.getVisibility() == View.VISIBLE) {
                        favoriteView.setVisibility(View.GONE);
                    }
                }

                int totalNum = houseList.getTotalNum();                //计算分页
                // Rounds up. With totalNum 25, 25 % 10 is 5, so 25 / 10 + 1 gives 3 pages;
                // totalNum 30 gives exactly 3; totalNum 0 gives 0, so any load-more ends.
                pageCount = totalNum % 10 == 0 ? totalNum / 10 : totalNum / 10 + 1;

                // The count toast appears only for a refresh with real matches, never for guessed
                // results or appended pages.
                if (TYPE_REFRESH.equals(type) && totalNum > 0 && houseList.getIsGuess() != 1) {
                    ToastUtil.showToast(getActivity(), "当前找到" + totalNum + "个楼盘 ");
                }
                if(TYPE_REFRESH.equals(type)){
                    // Replacing the data and scrolling to the top keeps the headers and first item
                    // in view after a new search.
                    adapter.setNewData(houses);
                    recyclerView.scrollToPosition(0);
                }
                else {
                    adapter.addData(houses);
                    // Tells the adapter this page is done, so it can ask for the next one when the
                    // user nears the end again.
                    adapter.loadMoreComplete();
                }
                // The filter event reports the request as sent, and a search count of "0" instead
                // of totalNum for guessed results.
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房列表_筛选").
                        setCityName("").
                        setOperatingTime().
                        setSearchInfo(houseListRequest, HouseTypeEnum.NEW_HOUSE).
                        setSearchNum(houseList.getIsGuess() == 1 ? "0" : "" + totalNum).
                        build());
            }

            @Override
            protected void onRequestEnd() {
                super.onRequestEnd();
                // Ends both the pull-to-refresh spinner and any pending load-more once the request
                // is over.
                refreshLayout.finishRefresh();
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }

            }


            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                // A failed load-more steps pageNum back, so the next load-more asks for the same
                // page again; a refresh has already reset it to 1.
                if (TYPE_LOAD_MORE.equals(type)) {
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // Same page rollback and spinner cleanup as onCodeError, for failures reported as
                // ApiException.
                if (TYPE_LOAD_MORE.equals(type)) {
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    private void initEmptyView() {
        // Header telling the user nothing matched. It stays hidden until a response with isGuess 1
        // arrives, and its clear button is routed to onClick.
        favoriteView = getActivity().getLayoutInflater().inflate(R.layout.find_house_list_favorite, null);
        TextView textView = favoriteView.findViewById(R.id.tv_des);
        textView.setText("暂无相关楼盘");
        adapter.addHeaderView(favoriteView);
        favoriteView.findViewById(R.id.bt_clear).setOnClickListener(this);
        favoriteView.setVisibility(View.GONE);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new NewHouseListAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter asks for more once the user is 5 items from the end;
        // disableLoadMoreIfNotFullPage turns load-more off when the first page does not fill the
        // screen.
        adapter.setPreLoadNumber(5);
        adapter.disableLoadMoreIfNotFullPage();
    }


    @Override
    public void onClick(View view) {
        // Clearing hides the suggestion header, rebuilds the filter state through resetFilter and
        // reloads from page one.
        if (view.getId() == R.id.bt_clear) {//猜你喜欢
            favoriteView.setVisibility(View.GONE);
            resetFilter();
            loadData(TYPE_REFRESH, filterData.mHouseListRequest);
        } else if (view.getId() == R.id.tv_title_map) {//地图
            // The map screen receives the whole filterData so it can apply the same conditions;
            // returning in another city is handled in onResume.
            routerService.openMapHouseFilter(HouseTypeEnum.NEW_HOUSE.name(), filterData, "新房列表");
        }
    }

    /**
     * Starts from a fresh FilterDataEntity bound to the current city, with the default titles and
     * price entity, then reloads the filter options for it. It does not fetch listings, so callers
     * follow it with loadData.
     */
    private void resetFilter() {
        pageNum = 1;
        filterData = new FilterDataEntity();
        filterData.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        filterData.titleText = filterTitles;
        filterData.newData = new FilterNewHousePriceEntity();
        loadFilterData(filterData.mHouseListRequest);
    }

    private void loadFilterData(final HouseListRequest houseListRequest) {
        // The raw Consumer casts whatever the factory delivers to FilterDataEntity. That entity
        // replaces filterData as a whole, so the panel and every request built afterwards share
        // the same object.
        filterDataFactory.loadNewHouseFilter(houseListRequest, filterData, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                applyFilterData((FilterDataEntity)o);
            }

            public void applyFilterData(FilterDataEntity filterDataEntity) throws Exception {
                filterData = filterDataEntity;
                filterView.setData(filterDataEntity);
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is advanced first. Past pageCount, the adapter is told there is no more data,
        // and pageNum keeps the advanced value until the next refresh resets it.
        pageNum = pageNum + 1;
        if (pageNum <= pageCount) {
            // The page goes into the shared request because loadData leaves a load-more's page
            // number untouched.
            filterData.mHouseListRequest.setPageNum(pageNum);
            loadData(TYPE_LOAD_MORE, filterData.mHouseListRequest);
            trackExposure("新房列表页加载");
        } else {
            adapter.loadMoreEnd();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // loadData resets the page to 1 for a refresh, so pulling down always reloads from the
        // first page.
        filterData.mHouseListRequest.setPageNum(pageNum);
        loadData(TYPE_REFRESH, filterData.mHouseListRequest);
    }

    public void onRetry() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.find_tv_community_history_location) { // 点击关键字历史的条选
            // Here adapter is the one that raised the click, which for this id is historyAdapter,
            // so position indexes the history list.
            final SearchKeywordHistory searchKeywordHistory = (SearchKeywordHistory) adapter.getData().get(position);
            String filterValue = searchKeywordHistory.getFilterValue();
            // An entry without filterValue holds only a keyword: the filters are reset, and the
            // keyword is taken from the tapped chip's text.
            if (TextUtils.isEmpty(filterValue)) {
                resetFilter();
                String keyWord = ((TextView) view).getText().toString();
                searchEditText.setText(keyWord);
                filterData.mHouseListRequest.setKeyword(keyWord);
            } else {
                trackClick("点击事件_新房列表页_搜索", "点击历史搜索");
                // A saved filterValue is a whole request in JSON. Its keyword, slot labels and
                // request replace the current ones. The panel's cached area, price, type, more and
                // sort choices are cleared so loadFilterData rebuilds them from the restored
                // request.
                final HouseListRequest houseListRequest = GsonUtils.fromJson(filterValue, HouseListRequest.class);
                String keyWord = houseListRequest.getKeyword();
                if (!TextUtils.isEmpty(keyWord)) {
                    searchEditText.setText(keyWord);
                } else {
                    searchEditText.setText("");
                }
                //初始化选中的item
                String historyStr[] = houseListRequest.getHistoryStr();
                for (int i = 0; i < historyStr.length; i++) {
                    if (!TextUtils.isEmpty(historyStr[i])) {
                        String arr[] = historyStr[i].split(",");
                        filterData.selectHistoryPos[i] = arr.length == 1 ? arr[0] : "多选";
                    }
                }
                filterData.mHouseListRequest = houseListRequest;
                filterData.modelType = 0;
                filterData.priceViewType = 0;
                filterData.areaItem.clear();
                filterData.priceBean = new FilterNewHousePriceEntity();
                filterData.houseTypes.clear();
                filterData.moreList.clear();
                filterData.sortList.clear();
                filterData.sortSelectPos = 0;
                filterData.newData = new FilterNewHousePriceEntity();

                loadFilterData(filterData.mHouseListRequest);
            }
            // Both kinds of entry end in a fresh first page.
            loadData(TYPE_REFRESH, filterData.mHouseListRequest);
        } else if (view.getId() == R.id.find_iv_community_history_clear) {
            trackClick("点击事件_新房列表页_搜索", "删除历史搜索");
            //TODO 点击删除的时候做一下排重处理
            SearchKeywordHistory history = (SearchKeywordHistory) adapter.getData().get(position);
            // Deletes the row, then re-reads the list. When nothing is left, the header is removed
            // from the main list's adapter, reached as this.adapter because the parameter is the
            // history adapter.
            SearchHistoryDBUtil.getInstance().deleteDBById(history);
            List<SearchKeywordHistory> historyLocationList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.NEW_HOUSE.ordinal());
            if (historyLocationList != null && !historyLocationList.isEmpty()) {
                historyAdapter.setNewData(historyLocationList);
            } else {
                this.adapter.removeHeaderView(historyHeaderView);
            }

            // Builds the deleted entry's key the way saveSearchHistory does: slots "", "100,200",
            // "" with keyword "park" give "100,200,park". lastSearchKey is overwritten only when
            // the slot part equals the current request's; the keyword is appended in either case.
            HouseListRequest houseListRequest = GsonUtils.fromJson(history.getFilterValue(), HouseListRequest.class);
            if (houseListRequest != null) {
                StringBuffer cache = new StringBuffer();
                for (String s : houseListRequest.getHistoryStr()) {
                    if (!TextUtils.isEmpty(s)) {
                        cache.append(s).append(",");
                    }
                }
                StringBuffer now = new StringBuffer();
                for (String s : filterData.mHouseListRequest.getHistoryStr()) {
                    if (!TextUtils.isEmpty(s)) {
                        now.append(s).append(",");
                    }
                }
                if(cache.toString().equals(now.toString())){
                    lastSearchKey = cache.toString();
                }
                if(!TextUtils.isEmpty(houseListRequest.getKeyword())){
                    lastSearchKey += houseListRequest.getKeyword();
                }
            }

        }
    }

    /**
     * Sends a click event of the given type with the behavior label, an empty city name and the
     * current time.
     */
    void trackClick(String operantType, String operantBehavior){
        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder(operantType).
                setCityName("").
                setOperantBehavior(operantBehavior).
                setOperatingTime().
                build());
    }

    @Override
    public void onFilterSuccess(HouseListRequest mHouseListRequest) {
        // The request handed back by the panel is adopted as it is and reloaded from page one.
        filterData.mHouseListRequest = mHouseListRequest;
        loadData(TYPE_REFRESH, filterData.mHouseListRequest);
        trackExposure("新房列表页筛选");
    }

    /**
     * Saves the current request as a history row only when at least one filter slot is set, so a
     * keyword alone never qualifies. It is also skipped when the request's key equals
     * lastSearchKey. The row keeps the full request as JSON in filterValue, which onItemChildClick
     * later parses back.
     */
    public void saveSearchHistory() {
        HouseListRequest houseListRequest = filterData.mHouseListRequest;
        boolean isSaveKey = false;
        String historyStr[] = houseListRequest.getHistoryStr();
        for (String s : historyStr) {
            if (!TextUtils.isEmpty(s)) {
                isSaveKey = true;
                break;
            }
        }
        try{
            StringBuffer cache = new StringBuffer();
            for (String s : filterData.mHouseListRequest.getHistoryStr()) {
                if (!TextUtils.isEmpty(s)) {
                    cache.append(s).append(",");
                }
            }
            if(!TextUtils.isEmpty(filterData.mHouseListRequest.getKeyword())){
                cache.append(filterData.mHouseListRequest.getKeyword());
            }
            // Same key format as the one built on deletion: non-empty slots each followed by a
            // comma, then the keyword.
            if(lastSearchKey.equals(cache.toString())){
                isSaveKey = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (isSaveKey) {
            SearchKeywordHistory keywordHistory = new SearchKeywordHistory();
            keywordHistory.setKeyWord(filterData.mHouseListRequest.getKeyword());
            keywordHistory.setIsKeywordOnly(0);
            keywordHistory.setHouseType(HouseTypeEnum.NEW_HOUSE.ordinal());
            keywordHistory.setCityId(CityManager.getInstance().getCityId());
            keywordHistory.setFilterValue(GsonUtils.toJson(houseListRequest));
            SearchHistoryDBUtil.getInstance().saveKeyWordDB(keywordHistory);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomePageNewHouseResponseList.DataBean dataBean = (HomePageNewHouseResponseList.DataBean) adapter.getData().get(position);
        // Records the opened listing in browse history under its building id, with the item stored
        // as JSON.
        BrowseHistoryEntity browseHistoryEntity = new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.NEWHOUSE).
                setMyIndex(""+dataBean.getBuildingNameId()).
                setHistoryEntity(GsonUtils.toJson(dataBean));
        SearchHistoryDBUtil.getInstance().insertBrowse(browseHistoryEntity);

        // The search that led to this listing is saved before the detail screen opens.
        saveSearchHistory();

        RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.NEW_HOUSE, ""+dataBean.getBuildingNameId(), "新房列表","");
        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房列表页_新房详情页").
                setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(dataBean)).
                setCityName("").
                setOperatingTime().
                setSearchInfo(filterData.mHouseListRequest,HouseTypeEnum.NEW_HOUSE).
                build());
    }

    /**
     * setKeyword returns the request, so the keyword is stored in filterData before the refresh
     * from page one.
     */
    public void searchByKeyword(String keyword){
        loadData(TYPE_REFRESH, filterData.mHouseListRequest.setKeyword(keyword));
    }

    /**
     * Pass-throughs that let the host ask about the filter panel's dropdown.
     */
    public int getFilterMenuBottom() {
        return filterView.getMenuViewBottom();
    }
    public boolean isFilterMenuShowing(){
        return filterView.isMenuShowing();
    }

    ///////////////////////////
    ///     Data Track      ///
    ///////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            resource = getArguments().getString("resource");
        }
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters under the same guard.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Exposure is reported with the source from the arguments, which is null when none was
        // given.
        trackExposure(resource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FilterDataEntity event) {
        // Only events for the new-house business type are handled, on the main thread. The
        // incoming request replaces the current one, the slot labels and filter options are
        // rebuilt, the search is saved, and the list reloads from page one.
        if(event != null && event.bisnissType == FilterDataEntity.NEWHOUSE){
            filterData.mHouseListRequest = event.mHouseListRequest;
            String historyStr[] = filterData.mHouseListRequest.getHistoryStr();
            for (int i = 0; i < historyStr.length; i++) {
                if (!TextUtils.isEmpty(historyStr[i])) {
                    String arr[] = historyStr[i].split(",");
                    filterData.selectHistoryPos[i] = arr.length == 1 ? arr[0] : "多选";
                }
            }
            loadFilterData(filterData.mHouseListRequest);
            saveSearchHistory();
            loadData(TYPE_REFRESH, filterData.mHouseListRequest);
        }
    }

    /**
     * Converts the request's area, price, page, keyword, source and labels into a
     * ZhuGeHouseSearchBean; a null request is ignored.
     */
    void trackSearch(HouseListRequest houseListRequest){
        if(houseListRequest == null)
            return;
        try {
            ZhuGeHouseSearchBean houseSearchBean = new ZhuGeHouseSearchBean();

            houseSearchBean.setArea(FindBidewuUtil.formatAreaRange(houseListRequest.getBeginArea(),houseListRequest.getEndArea()));
            houseSearchBean.setDistrict(houseListRequest.getAreaName());
            houseSearchBean.setPrice(FindBidewuUtil.formatPriceRange(houseListRequest.getBeginPrice(),houseListRequest.getEndPrice(),
                    houseListRequest.getBeginTotalPrice(),houseListRequest.getEndTotalPrice()));
            houseSearchBean.setPageNum(""+houseListRequest.getPageNum());
            houseSearchBean.setSearchStr(houseListRequest.getKeyword());
            // An empty source is replaced by a default and kept in the field, so later calls reuse
            // it.
            if(TextUtils.isEmpty(resource)){
                resource = "新房列表页筛选";
            }
            houseSearchBean.setResource(resource);
            // The condition data and its labels are fetched from CityManager on first use and kept
            // in the fields below for later calls.
            if(conditionData == null){
                conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
            }
            if(labels == null){
                labels = conditionData.label;
            }
            houseSearchBean.setLable(FindBidewuUtil.joinConditionLabels(houseListRequest.getLabelId(), labels));
        }catch (Exception e){

        }
    }

    ConditionData conditionData;
    List<ConditionData.Label> labels;

    /**
     * Set in onResume so onPause can report how long the screen was shown.
     */
    long resumeTime;

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // The city may have been switched on the map that the title bar opens: the list starts
        // again, without the old city's filters but with the searched keyword, in the city now
        // chosen.
        if (filterData.mHouseListRequest.getCityId() != CityManager.getInstance().getCityId()) {
            // resetFilter builds a new request, so the keyword is read first and copied back
            // before the reload.
            String keyword = filterData.mHouseListRequest.getKeyword();
            resetFilter();
            filterData.mHouseListRequest.setKeyword(keyword);
            loadData(TYPE_REFRESH, filterData.mHouseListRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            ZhuGeTrackBean.TrackBeanBuilder trackBeanBuilder = new ZhuGeTrackBean.TrackBeanBuilder("停留事件_新房列表页");
            // Stay time is the current time minus resumeTime: resumed at 10,000 ms and paused at
            // 16,500 ms reports 6,500 ms.
            trackBeanBuilder.setStayTime(System.currentTimeMillis() - resumeTime);
            trackBeanBuilder.setSearchInfo(filterData.mHouseListRequest, HouseTypeEnum.NEW_HOUSE);
            ZhuGeTrack.getInstance().trackBean(getActivity(), trackBeanBuilder.build());
        }catch (Exception e){

        }
    }


    /**
     * The parameter shadows the resource field, so each caller passes the source explicitly, as
     * load-more and filtering do with fixed labels.
     */
    void trackExposure(String resource){
        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_新房列表页").
                setExposureTime().setCityName("").setSource(resource).build());
    }
}
