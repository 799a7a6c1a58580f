/*
 * Builds the search landing panel for one house type: a row of past keyword searches, an ad row,
 * hot-community chips and special-list chips. Each part is filled from its own source, and each
 * routes to a list or detail screen when tapped. The house type settled in onCreate drives the
 * rest: which history rows are queried, which request parameters buildRequestParams sends, and
 * which screen a click opens. The ad, hot-community and special-list requests finish
 * independently, so each callback recomputes the section titles through
 * updateCommunityTitleVisible, setSpecialRecommendVisible and updateSearchHotVisible. Chips carry
 * string tags that onClick matches back to indexes in thirdAdviseList and secondAdviseList.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.LocationUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.MainSearchHistoryAdapter;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.SecondAdviseBean;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.ThirdAdviseBean;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the nearby button, the ad row and every inflated chip, and as
 * the item-child listener for the history adapter. onClick therefore dispatches on view id or tag,
 * and onItemChildClick dispatches on child view id.
 */
public class RecommendListFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Taken from the host activity in initView and used for the request factory, the history
     * layout manager and the router.
     */
    private Context context;
    private HashMap<String, String> thirdAdviseRequestParams;//特色推荐请求参数
    private HashMap<String, String> secondAdviseRequestParams;//推荐小区请求参数
    /**
     * Filled by loadSecondAdvise. Index i matches the chip tagged secondAdvise plus i, and onClick
     * relies on that pairing.
     */
    private List<SecondAdviseBean.DataBean> secondAdviseList;//推荐小区请求数据
    /**
     * Filled by loadThirdAdvise. Index i matches the chip tagged thirdAdvis plus i, and onClick
     * relies on that pairing.
     */
    private List<ThirdAdviseBean.HouseSubjectListBean> thirdAdviseList;//特色推荐请求数据
    private TextView firstCommunityTv;//首个广告小区
    private RequestFactory requestFactory;//网络请求
    private HouseTypeEnum houseType;//房源类型
    /**
     * Set when the ad request succeeds and read when the ad row is tapped, so a tap before any ad
     * arrives opens nothing.
     */
    private AdEntity.AdBean3 adPop;//广告数据
    /**
     * Raw map that buildRequestParams fills with positionId, or leaves empty when no pid is
     * configured.
     */
    private HashMap adRequestParams;//广告请求参数
    private RecyclerView searchHistoryRecyclerView;
    /**
     * Unfiltered history rows for the current house type, as returned by the last query.
     */
    private List<SearchKeywordHistory> dbSearchHistoryList;
    /**
     * Filtered rows backing searchHistoryAdapter: only entries flagged keyword-only with a
     * non-empty keyword. The clear-icon handler removes items from this list directly.
     */
    private List<SearchKeywordHistory> keywordSearchHistoryList;
    private MainSearchHistoryAdapter searchHistoryAdapter;
    private LinearLayout searchHistoryLayout;
    /**
     * Created in addListener and used by every click path that opens a house or community list.
     */
    private RouterService routerService;
    private LinearLayout firstAdLayout;
    private TextView nearbyTv;
    private FlowLayout hotRecommendFlowLayout;//热门推荐流式布局
    private FlowLayout specialRecommendFlowLayout;//特色推荐流式布局

    /**
     * 小区标题
     */
    TextView communityTitleView;
    /**
     * 特色推荐标题
     */
    TextView specialRecommendTitleView;
    /**
     * 搜索热点标题
     */
    TextView searchHotTitleView;

    /**
     * Reads the house type from the key_tag argument, then lets the host activity's type extra
     * override it only when that extra resolves to NEW_HOUSE. For example, an argument of
     * SECOND_HOUSE with an extra naming NEW_HOUSE ends as NEW_HOUSE, while any other extra keeps
     * SECOND_HOUSE.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        houseType = (HouseTypeEnum) getArguments().getSerializable("key_tag");
        HouseTypeEnum houseTypeEnum = HouseTypeEnum.getTypeByEnumName(getActivity().getIntent().getStringExtra("type"));
        if (houseTypeEnum == HouseTypeEnum.NEW_HOUSE) {
            houseType = HouseTypeEnum.NEW_HOUSE;
        }
    }

    /**
     * Puts the house type under key_tag, the key onCreate reads back, and the string under agrs1.
     */
    public static RecommendListFragment newInstance(String param1, HouseTypeEnum houseType) {
        RecommendListFragment fragment = new RecommendListFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        args.putSerializable("key_tag", houseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.find_include_search_recommend;
    }

    /**
     * Binds views and creates requestFactory, which the loaders started in addListener need. The
     * nearby button is hidden outright for HOME_PAGE and NEW_HOUSE; for the other types its
     * visibility is left to the locateCity callback.
     */
    @Override
    public void initView(View view) {
        context = getActivity();
        firstAdLayout = view.findViewById(R.id.ll_first_ad);
        searchHistoryRecyclerView = view.findViewById(R.id.find_rv_search_history);
        firstCommunityTv = view.findViewById(R.id.find_tv_recommend_community_first);
        hotRecommendFlowLayout = view.findViewById(R.id.fl_hot_recommend_community);
        specialRecommendFlowLayout = view.findViewById(R.id.fl_special_recommend);
        searchHistoryLayout = view.findViewById(R.id.ll_main_search_history);
        requestFactory = new RequestFactory(context);
        nearbyTv = view.findViewById(R.id.tv_search_recommend_nearby);
        communityTitleView = view.findViewById(R.id.ll_community_tv);
        specialRecommendTitleView = view.findViewById(R.id.special_recommend_tv);
        searchHotTitleView = view.findViewById(R.id.search_hot_tv);
        if (houseType == HouseTypeEnum.HOME_PAGE || houseType == HouseTypeEnum.NEW_HOUSE) {
            nearbyTv.setVisibility(View.GONE);
        } else {
            locateCity();
        }
        loadSearchHistory();

    }

    /**
     * Queries history rows for the current house type and passes them to updateHistoryList through
     * an Observable. The emitter emits at most once and never signals completion or error itself.
     * The method runs again after a history row is deleted.
     */
    public void loadSearchHistory() {
        Observable.create(new ObservableOnSubscribe<List<SearchKeywordHistory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SearchKeywordHistory>> emitter) throws Exception {
                // Each branch passes the enum ordinal as the stored house-type key, the same
                // ordinal onClick writes when saving a hot-community tap. A house type outside
                // these five leaves dbSearchHistoryList holding its previous value, which is then
                // emitted again.
                if (houseType == HouseTypeEnum.HOME_PAGE) {
                    dbSearchHistoryList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.HOME_PAGE.ordinal());
                } else if (houseType == HouseTypeEnum.NEW_HOUSE) {
                    dbSearchHistoryList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.NEW_HOUSE.ordinal());
                } else if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                    dbSearchHistoryList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.SECOND_HOUSE.ordinal());
                } else if (houseType == HouseTypeEnum.COMMUNITY) {
                    dbSearchHistoryList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.COMMUNITY.ordinal());
                } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                    dbSearchHistoryList = SearchHistoryDBUtil.getInstance().queryDB(HouseTypeEnum.RENT_HOUSE.ordinal());
                }
                if (dbSearchHistoryList != null)
                    emitter.onNext(dbSearchHistoryList);
            }
        }).subscribe(new Observer<List<SearchKeywordHistory>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<SearchKeywordHistory> searchKeywordHistories) {
                updateHistoryList(searchKeywordHistories);
            }

            // Rebuilds the filtered list and attaches a fresh adapter each time, rather than
            // notifying the existing one. A null or empty input returns before the layout is
            // touched.
            private void updateHistoryList(List<SearchKeywordHistory> searchKeywordHistories) {
                // Once the filtered list exists and is empty, this branch hides the section and
                // does not look at the new input.
                if (keywordSearchHistoryList != null && keywordSearchHistoryList.size() == 0) {
                    searchHistoryLayout.setVisibility(View.GONE);
                } else {
                    if (searchKeywordHistories == null || searchKeywordHistories.isEmpty())
                        return;
                    searchHistoryLayout.setVisibility(View.VISIBLE);
                    if (keywordSearchHistoryList == null) {
                        keywordSearchHistoryList = new ArrayList<>();
                    } else {
                        keywordSearchHistoryList.clear();
                    }
                    for (int i = 0; i < searchKeywordHistories.size(); i++) {
                        // Rows saved from hot-community chips carry isKeywordOnly 0, so they stay
                        // in the table but never appear here. For example, three rows flagged 1, 0
                        // and 1, all with keywords, produce a two-item row.
                        if (searchKeywordHistories.get(i).getIsKeywordOnly() == 1 & !TextUtils.isEmpty(searchKeywordHistories.get(i).getKeyWord())) {
                            keywordSearchHistoryList.add(searchKeywordHistories.get(i));
                        }
                    }
                    // Every row was filtered out, so the section shown just above is hidden again;
                    // the empty adapter is still attached below.
                    if (keywordSearchHistoryList.size() == 0) {
                        searchHistoryLayout.setVisibility(View.GONE);
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    searchHistoryRecyclerView.setLayoutManager(layoutManager);
                    searchHistoryAdapter = new MainSearchHistoryAdapter(R.layout.find_item_community_search_history, keywordSearchHistoryList);
                    searchHistoryRecyclerView.setAdapter(searchHistoryAdapter);
                    // Sends clear-icon and keyword taps inside history items to onItemChildClick.
                    searchHistoryAdapter.setOnItemChildClickListener(RecommendListFragment.this);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * The maps must exist before buildRequestParams fills them, and the three loaders read them,
     * so this order is required. The loaders also need requestFactory and context from initView.
     * routerService is created after the requests are sent because only click handlers use it.
     */
    @Override
    public void addListener() {
        adRequestParams = new HashMap();
        thirdAdviseRequestParams = new HashMap<>();
        secondAdviseRequestParams = new HashMap<>();
        buildRequestParams();
        loadAdPop();
        loadSecondAdvise();
        loadThirdAdvise();
        routerService = new Router(context).create(RouterService.class);
    }

    /**
     * Only the nearby button and the ad row are wired here; chip listeners are attached as each
     * chip is inflated.
     */
    @Override
    public void setData() {
        nearbyTv.setOnClickListener(this);
        firstAdLayout.setOnClickListener(this);
    }

    //特色推荐
    private void loadThirdAdvise() {
        // Only a non-empty special list shows its title. An empty list, a failure or a code error
        // all hide it.
        requestFactory.requestThirdAdvise(thirdAdviseRequestParams, new BaseObserver<ThirdAdviseBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            protected void onSuccess(ThirdAdviseBean thirdAdviseBean) throws Exception {
                handleThirdAdvise(thirdAdviseBean);
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            private void handleThirdAdvise(ThirdAdviseBean thirdAdviseBean) throws Exception {
                // Stored in the field so onClick can find the item behind a tapped chip by its
                // index.
                thirdAdviseList = thirdAdviseBean.getHouseSubjectList();
                if (thirdAdviseList != null && !thirdAdviseList.isEmpty()) {
                    for (int i = 0; i < thirdAdviseList.size(); i++) {
                        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.find_tv_search_recommend_item, null);
                        textView.setText(thirdAdviseList.get(i).getText());
                        // The tag is the prefix plus the list index, so the third item gets
                        // thirdAdvis2. onClick rebuilds the same string to find the item.
                        textView.setTag("thirdAdvis" + i);
                        textView.setOnClickListener(RecommendListFragment.this);
                        specialRecommendFlowLayout.setHorizontalSpacing(30);//水平间距
                        specialRecommendFlowLayout.setVerticalSpacing(30);//竖直间距
                        specialRecommendFlowLayout.addView(textView);
                    }
                    setSpecialRecommendVisible(true);
                } else {
                    setSpecialRecommendVisible(false);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                setSpecialRecommendVisible(false);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                setSpecialRecommendVisible(false);
            }

        });
    }

    /**
     * Changes only the special-list title, then recomputes the hot-search title because that title
     * depends on this one.
     */
    void setSpecialRecommendVisible(boolean isShow) {
        if (specialRecommendTitleView != null) specialRecommendTitleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        updateSearchHotVisible();
    }

    //推荐小区
    private void loadSecondAdvise() {
        // Every outcome defers to updateCommunityTitleVisible rather than setting the title
        // directly, because the community title also depends on the ad row.
        requestFactory.requestSecondAdvise(secondAdviseRequestParams, new BaseObserver<SecondAdviseBean>() {
            @Override
            protected void onSuccess(SecondAdviseBean secondAdviseBean) throws Exception {
                handleSecondAdvise(secondAdviseBean);
            }

            private void handleSecondAdvise(SecondAdviseBean secondAdviseBean) throws Exception {
                secondAdviseList = secondAdviseBean.getData();
                if (secondAdviseList != null && !secondAdviseList.isEmpty()) {
                    for (int i = 0; i < secondAdviseList.size(); i++) {
                        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.find_tv_search_recommend_item, null);
                        textView.setText(secondAdviseList.get(i).getProjname());
                        // Tagged secondAdvise plus the index, for example secondAdvise0 for the
                        // first community; onClick matches on the exact string.
                        textView.setTag("secondAdvise" + i);
                        textView.setOnClickListener(RecommendListFragment.this);
                        hotRecommendFlowLayout.setHorizontalSpacing(30);//水平间距
                        hotRecommendFlowLayout.setVerticalSpacing(30);//竖直间距
                        hotRecommendFlowLayout.addView(textView);
                    }
                    updateCommunityTitleVisible();
                } else {
                    updateCommunityTitleVisible();
                }
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                updateCommunityTitleVisible();
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                updateCommunityTitleVisible();
            }
        });
    }

    /**
     * The community title shows when the ad row is visible or the hot flow layout holds at least
     * one chip. For example, a failed ad with two chips added shows it, while a failed ad with no
     * chips hides it. The ad and hot-community callbacks both call this, so whichever finishes
     * last decides with both results in place. Every branch then refreshes the hot-search title.
     */
    void updateCommunityTitleVisible() {
        if (firstAdLayout != null && firstAdLayout.getVisibility() == View.VISIBLE) {
            if (communityTitleView != null) communityTitleView.setVisibility(View.VISIBLE);
            updateSearchHotVisible();
        } else if (hotRecommendFlowLayout != null && hotRecommendFlowLayout.getChildCount() > 0) {
            if (communityTitleView != null) communityTitleView.setVisibility(View.VISIBLE);
            updateSearchHotVisible();
        } else {
            if (communityTitleView != null) communityTitleView.setVisibility(View.GONE);
            updateSearchHotVisible();
        }
    }

    /**
     * 更新热门搜索栏目的显隐
     */
    void updateSearchHotVisible() {
        // The hot-search title is visible when either the community title or the special-list
        // title is visible. It is gone only when both are gone or unbound.
        boolean isShow = (communityTitleView != null && communityTitleView.getVisibility() == View.VISIBLE);
        if (specialRecommendTitleView != null && !isShow)
            isShow = specialRecommendTitleView.getVisibility() == View.VISIBLE;
        if (searchHotTitleView != null)
            searchHotTitleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //搜索页新房广告位
    private void loadAdPop() {
        // The ad row shows only for an ad with a non-empty project name; any other result hides
        // it. Every path then refreshes the community title, which counts a visible ad row as
        // content.
        AdDataManager.getInstance().loadAd(adRequestParams, new BaseObserver<AdEntity>() {
            @Override
            protected void onSuccess(AdEntity adEntity) throws Exception {
                handleAdEntity(adEntity);
            }

            private void handleAdEntity(AdEntity adEntity) throws Exception {
                // Kept in the field so a later tap on the ad row can read its code.
                adPop = adEntity.getAdPop();
                if (adPop != null && !TextUtils.isEmpty(adPop.getProjName())) {
                    String projectName = adPop.getProjName();
                    if (!TextUtils.isEmpty(projectName)) {
                        firstCommunityTv.setText(projectName);
                    }
                    firstAdLayout.setVisibility(View.VISIBLE);
                } else {
                    firstAdLayout.setVisibility(View.GONE);
                    updateCommunityTitleVisible();
                }
                updateCommunityTitleVisible();
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                firstAdLayout.setVisibility(View.GONE);
                updateCommunityTitleVisible();
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                firstAdLayout.setVisibility(View.GONE);
                updateCommunityTitleVisible();
            }
        });
    }

    /**
     * Handles taps on child views inside history items. The first three ids all open the plain
     * search screen with the same fixed label.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.find_tv_recommend_community_title) {   //点击推荐小区标题
            UIManager.getInstance().startSearch(getActivity(), "搜索");
        } else if (view.getId() == R.id.find_tv_recommend_community_first) {
            UIManager.getInstance().startSearch(getActivity(), "搜索");
        } else if (view.getId() == R.id.find_tv_recommend_item) {
            UIManager.getInstance().startSearch(getActivity(), "搜索");
        } else if (view.getId() == R.id.find_iv_community_history_clear) {
            //删除搜索历史
            if (position < adapter.getData().size()) {
                // Deletes the stored row for the tapped item only when the position is within the
                // adapter's data. The item is then removed from the in-memory list, and the
                // history is reloaded from the table.
                SearchHistoryDBUtil.getInstance().deleteDBById((SearchKeywordHistory) adapter.getData().get(position));
            }
            if (keywordSearchHistoryList != null && keywordSearchHistoryList.size() > 0) {
                keywordSearchHistoryList.remove(position);
                String track = "";
                // Only NEW_HOUSE and HOME_PAGE produce an event name, so a delete under any other
                // house type logs nothing.
                if (houseType == HouseTypeEnum.NEW_HOUSE) {
                    track = "点击事件_新房列表页_搜索";
                } else if (houseType == HouseTypeEnum.HOME_PAGE) {
                    track = "点击事件_搜索_搜索";
                }
                if (!TextUtils.isEmpty(track)) {
                    ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean
                            .TrackBeanBuilder(track)
                            .setOperantBehavior("删除历史搜索")
                            .setCityName("")
                            .setOperatingTime()
                            .build());
                }
            }
            loadSearchHistory();
        } else if (view.getId() == R.id.find_tv_community_history_location) {//点击搜索历史关键词
            // The keyword is the trimmed text of the tapped TextView, not a field read from the
            // stored row.
            String keyWord = ((TextView) view).getText().toString().trim();
            // Each house type opens its own search or list screen with the keyword and the
            // history-search source label. Only HOME_PAGE and NEW_HOUSE also log a tracking event.
            if (houseType == HouseTypeEnum.HOME_PAGE) {
                UIManager.getInstance().startSearch(getActivity(), keyWord);
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean
                        .TrackBeanBuilder("点击事件_搜索_搜索")
                        .setOperatingTime()
                        .setCityName("")
                        .setOperantBehavior("点击历史搜索")
                        .build());
            } else if (houseType == HouseTypeEnum.NEW_HOUSE) {
                UIManager.getInstance().startNewHouseList(getActivity(), keyWord, "历史搜索");
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean
                        .TrackBeanBuilder("点击事件_新房列表页_搜索")
                        .setOperatingTime()
                        .setCityName("")
                        .setOperantBehavior("点击历史搜索")
                        .build());
            } else if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                UIManager.getInstance().startHouseSearch(getActivity(), HouseTypeEnum.SECOND_HOUSE, keyWord, "历史搜索");
            } else if (houseType == HouseTypeEnum.COMMUNITY) {
                UIManager.getInstance().startCommunityListWithKeyword(getActivity(), keyWord, "历史搜索");
            } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                UIManager.getInstance().startHouseSearch(getActivity(), HouseTypeEnum.RENT_HOUSE, keyWord, "历史搜索");
            }
        }
    }

    //构建网络请求参数
    private void buildRequestParams() {
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null && pids.homeSearchPop != null) {
            adRequestParams.put("positionId", pids.homeSearchPop);
        }
        int cityId = CityManager.getInstance().getCityId();
        if (cityId != 0) {
            thirdAdviseRequestParams.put("cityId", String.valueOf(cityId));
        }
        if (houseType == HouseTypeEnum.HOME_PAGE) {
            secondAdviseRequestParams.put("houseType", "0");
            thirdAdviseRequestParams.put("type", "0");
        } else if (houseType == HouseTypeEnum.NEW_HOUSE) {
            secondAdviseRequestParams.put("houseType", "1");
            thirdAdviseRequestParams.put("type", "1");
        } else if (houseType == HouseTypeEnum.COMMUNITY) {
            secondAdviseRequestParams.put("houseType", "0");
            thirdAdviseRequestParams.put("type", "4");
        } else if (houseType == HouseTypeEnum.SECOND_HOUSE) {
            secondAdviseRequestParams.put("houseType", "0");
            thirdAdviseRequestParams.put("type", "2");
        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
            secondAdviseRequestParams.put("houseType", "2");
            thirdAdviseRequestParams.put("type", "3");
        }
    }


    /**
     * First dispatches on view id for the nearby button and the ad row, and both of those return
     * early. Any other view is treated as a chip, and its tag is matched against both
     * recommendation lists.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        String tagStr = (String) v.getTag();
        if (v.getId() == R.id.tv_search_recommend_nearby) {
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索")
                    .setOperantBehavior("看附近")
                    .setOperatingTime()
                    .setCityName("")
                    .build());

            // Builds a nearby search: slot 0 of the history strings gets the distance label and
            // the distance is set to 1. Coordinates are added only when a last location is known.
            HouseListRequest request = new HouseListRequest();
            request.getHistoryStr()[0] = "1000米内";
            request.setDistance(1);
            if (AppConstants.lastLocation != null) {
                request.setLat(AppConstants.lastLocation.getLatitude());
                request.setLon(AppConstants.lastLocation.getLongitude());
            }
            // HOME_PAGE has no branch here, so nothing opens for it; initView hides the button for
            // that type.
            if (houseType == HouseTypeEnum.NEW_HOUSE) {
                routerService.openNewHouseList(request, "其他");
            } else if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                routerService.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), request, "其他");
            } else if (houseType == HouseTypeEnum.COMMUNITY) {
                routerService.openCommunityList(request, "搜索");
            } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                routerService.openAllHouseList(HouseTypeEnum.RENT_HOUSE.name(), request, "其他");
            }
            return;
        } else if (v.getId() == R.id.ll_first_ad) {
            // A tap before any ad has loaded does nothing. Otherwise the ad's code opens a
            // new-house detail screen.
            if (adPop != null) {
                String code = adPop.getCode();
                ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索").setOperantBehavior("新房广告位").setOperatingTime().setCityName("").build());
                RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.NEW_HOUSE, code, "首页搜索-广告位新房", "");
            }
            return;
        }
        // Scans every index and compares tags instead of parsing the number out of the tag. At
        // most one index matches, since each tag holds a distinct index and a prefix unique to its
        // list.
        if (thirdAdviseList != null && !thirdAdviseList.isEmpty()) {
            for (int i = 0; i < thirdAdviseList.size(); i++) {
                if (tagStr.equals("thirdAdvis" + i)) {  //特色推荐
                    TextView textView = (TextView) v;
                    String url = thirdAdviseList.get(i).getUrl();
                    HouseListRequest request = new HouseListRequest();
                    // Slot 3 of the history strings carries the chip text to the list screen.
                    request.getHistoryStr()[3] = thirdAdviseList.get(i).getText();
                    // The url selects a single filter. Substring matches on isCutPrice, isLowPrice
                    // and isMustRob are checked in that order, and the first match sets that flag
                    // to 1. Otherwise the text after the first equals sign is parsed as a label
                    // id, so a url ending in id=12 adds 12.
                    if (url.contains("isCutPrice")) {
                        request.setIsCutPrice(1);
                    } else if (url.contains("isLowPrice")) {
                        request.setIsLowPrice(1);
                    } else if (url.contains("isMustRob")) {
                        request.setIsMustRob(1);
                    } else {
                        String[] urlParts = url.split("=");
                        if (urlParts != null && urlParts.length > 1) {
                            request.getLabelId().add(Integer.parseInt(urlParts[1]));
                        }
                    }
                    // HOME_PAGE opens the second-hand list, just like SECOND_HOUSE.
                    if (houseType == HouseTypeEnum.NEW_HOUSE) {
                        routerService.openNewHouseList(request, "首页搜索");
                    } else if (houseType == HouseTypeEnum.HOME_PAGE || houseType == HouseTypeEnum.SECOND_HOUSE) {
                        routerService.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), request, "首页搜索");
                    } else if (houseType == HouseTypeEnum.COMMUNITY) {
                        routerService.openCommunityList(request, "搜索");
                    } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                        routerService.openAllHouseList(HouseTypeEnum.RENT_HOUSE.name(), request, "首页搜索");
                    }
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索")
                            .setOperantBehavior("点击特色榜单")
                            .setOperatingTime()
                            .setCityName("")
                            .build());
                }
            }
        }
        if (secondAdviseList != null && !secondAdviseList.isEmpty()) {
            for (int i = 0; i < secondAdviseList.size(); i++) {
                // A hot-community tap both records the community in history and opens a result.
                if (tagStr.equals("secondAdvise" + i)) {  //热门推荐
                    TextView textView = (TextView) v;
                    int newCode = secondAdviseList.get(i).getNewcode();
                    SearchKeywordHistory searchKeywordHistory = new SearchKeywordHistory();
                    searchKeywordHistory.setKeyWord(textView.getText().toString());
                    searchKeywordHistory.setCityId(CityManager.getInstance().getCityId());
                    // Saved with isKeywordOnly 0, so updateHistoryList leaves it out of the
                    // keyword row. HOME_PAGE taps are stored under the SECOND_HOUSE ordinal.
                    searchKeywordHistory.setIsKeywordOnly(0);
                    if (houseType == HouseTypeEnum.NEW_HOUSE) {
                        searchKeywordHistory.setHouseType(HouseTypeEnum.NEW_HOUSE.ordinal());
                    } else if (houseType == HouseTypeEnum.SECOND_HOUSE || houseType == HouseTypeEnum.HOME_PAGE) {
                        searchKeywordHistory.setHouseType(HouseTypeEnum.SECOND_HOUSE.ordinal());
                    } else if (houseType == HouseTypeEnum.COMMUNITY) {
                        searchKeywordHistory.setHouseType(HouseTypeEnum.COMMUNITY.ordinal());
                    } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                        searchKeywordHistory.setHouseType(HouseTypeEnum.RENT_HOUSE.ordinal());
                    }
                    SearchHistoryDBUtil.getInstance().saveKeyWordDB(searchKeywordHistory);
                    HouseListRequest request = new HouseListRequest();
                    request.setKeyword(textView.getText().toString());
                    if (houseType == HouseTypeEnum.NEW_HOUSE) {
                        routerService.openNewHouseList(request, "首页搜索");
                    } else if (houseType == HouseTypeEnum.HOME_PAGE || houseType == HouseTypeEnum.SECOND_HOUSE) {
                        routerService.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), request, "首页搜索");
                    } else if (houseType == HouseTypeEnum.COMMUNITY) {
                        // COMMUNITY opens the community detail by its newcode. The other types run
                        // a keyword search with the chip text.
                        RouterManager.getInstance().openHouse(getActivity(), houseType, newCode + "", "", "");
                    } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                        routerService.openAllHouseList(HouseTypeEnum.RENT_HOUSE.name(), request, "首页搜索");
                    }
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索")
                            .setOperantBehavior("点击推荐小区")
                            .setOperatingTime()
                            .setCityName("")
                            .build());
                }
            }
        }
    }

    /**
     * Requests a location with request code 1001 and reacts only to callbacks carrying that same
     * code. The city name is read before the request, so the check compares against the city
     * selected at call time. Nearby is shown only when the located city contains that name, such
     * as a located 北京市 against a selected 北京; a mismatch or a null city hides it. A failed attempt
     * hides the button and shows the locator's message.
     */
    public void locateCity() {
        String cityName = CityManager.getInstance().getCityName();
        LocationUtil.create(getActivity()).setListener(new LocationUtil.OnLocationListener() {
            @Override
            public void onLocated(boolean isSuccess, int locCode, LatLng location, String locInfo, String message, BDLocation bdLocation) {

                if (isSuccess && locCode == 1001) {
                    String currentLocationCity = bdLocation.getCity();
                    if (currentLocationCity != null && !TextUtils.isEmpty(currentLocationCity) && currentLocationCity.contains(cityName)) {
                        nearbyTv.setVisibility(View.VISIBLE);
                    } else {
                        nearbyTv.setVisibility(View.GONE);
                    }
                } else if (!isSuccess && locCode == 1001) {
                    nearbyTv.setVisibility(View.GONE);
                    ToastUtil.show(getActivity(), message, 1000);
                }
            }
        }).locateWithCode(getActivity(), 1001);
    }

}
