/*
 * Drives the home screen: a RecyclerView whose adapter holds six header views (banner, news and
 * market block, a recommendation section and three featured sections), a tab row and the listings
 * of the chosen tab. Each section is bound first from IndexCacheManage. loadAllData then fires its
 * requests, and most handlers write a shared bean, save it back to the cache and rebind the view.
 * Listing requests take their filters from the first browse-history entry of each category, and
 * onTypeChanged swaps the rows for the active tab. Scrolling fades a top search bar, and dates
 * stored in preferences govern the customization bar.
 */
package com.brabetro.bidewucustom.indexmodule.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.ArcView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.IndexPageAdapter;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexBannerProviderView;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexMayAlsoLikeTopProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexTitleSellProviderView;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexTopInfoProviderView;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexMarketInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexSmallCityHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.indexmodule.bean.PrivateCustomizeHomeRequest;
import com.brabetro.bidewucustom.indexmodule.bean.ReponseFilterNum;
import com.brabetro.bidewucustom.indexmodule.bean.customize.IndexNewHouseListRequest;
import com.brabetro.bidewucustom.indexmodule.bean.customize.IndexSellRequest;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBannerBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBaseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexLikeTopHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexNewSellRecentMayHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexNewsHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexRentDetailsBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexSeachKeyWorkBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexSellHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexTitleSellBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;
import com.brabetro.bidewucustom.indexmodule.util.IndexCacheManage;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页fragment
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener, IndexMayAlsoLikeTopProvider.IndexHouseTypeInterface {
    /**
     * Wraps the given string in the argument bundle under the key "agrs1" before the fragment is
     * attached.
     */
    public static IndexFragment newInstance(String agrs1) {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", agrs1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Found in initView. initTopViews looks up the same ids under the same root, so cityTextTop,
     * mapTextTop, searchEditTextTop and searchLayoutTop end up pointing at these same views.
     */
    private TextView cityText, searchEditText;
    TextView mapText, moreText;
    private LinearLayout searchLayout;
    /**
     * bottomLayout holds the count row that refreshCustomizeEntry shows or hides.
     * gotoCustomizeImage is the entry shown when no customization condition exists, and
     * gotoCustomizeLayout is the one shown when it does. Both route to the customize pages in
     * onClick.
     */
    LinearLayout bottomLayout, gotoCustomizeLayout;
    ImageView gotoCustomizeImage, bottomCloseImage;
    RecyclerView recyclerView;
    IndexPageAdapter adapter;
    List<IndexBaseBean> items;
    private RouterService router;
    /**
     * Raw map of rent query parameters, shared between loadRentHouses, queryRentParams and
     * requestRentHouses. It is cleared at the start of each rent load and then filled from browse
     * history before being passed to searchRentHouses.
     */
    Map paramsMap;
    /**
     * Set by onClick and cleared one second later by disableClickBriefly. While it is set, every
     * click that reaches onClick is dropped, whichever view it came from.
     */
    private boolean isClickLocked;

    // 搜索相关数据
    IndexSellRequest sellRequest;
    /**
     * Created on the first new-house load and reused afterwards. Each pass of queryNewHouseParams
     * sets the same five fields on it before sending.
     */
    IndexNewHouseListRequest newHouseRequest;
    /**
     * Holds the latest second-hand, new-house and rent lists. onTypeChanged builds the rows of the
     * active tab from this object, so each response handler stores its list here before asking for
     * a rebuild.
     */
    IndexNewSellRecentMayHouseBean homeData;

    // 私人定制相关
    TextView customHouseNumText, customLabelText, customUnitText;
    /**
     * Saved customization condition, refreshed by refreshCustomizeEntry on each resume. Null means
     * none is saved, and that decides both which entry view is visible and which page onClick
     * opens.
     */
    PrivateCustomizeRequest customizeRequest;

    // header
    ArcView topBgView;
    /**
     * Header views added to the adapter by addListener in this order, which is the order they
     * appear on screen. Each load method rebinds only its own view.
     */
    IndexBannerProviderView bannerView; // banner
    IndexTopInfoProviderView topInfoView; // 消息 市场 话题 资讯
    IndexTitleSellProviderView recommendView; // 推荐 专题
    IndexTitleSellProviderView secondHandView; // 二手房
    IndexTitleSellProviderView newHouseView; // 新房
    IndexTitleSellProviderView rentView; // 租房
    SmartRefreshLayout refreshLayout;

    /**
     * Beans bound at startup from the cache. The load methods mutate these same instances and save
     * them back, so each view and its cached copy change together.
     */
    IndexBannerBean bannerData; // 缓存一起更新
    IndexTitleSellBean recommendBean;
    IndexTitleSellBean secondHandBean;
    IndexTitleSellBean newHouseBean;
    IndexTitleSellBean rentBean;
    IndexInfoBean infoBean;

    /**
     * Scroll distance in pixels over which the top bar fades in, read from the index_dp215
     * dimension in initView.
     */
    float bannerHeight;
    /**
     * Running sum of dy from onScrolled. It is an approximation of the list offset and is reset to
     * 0 whenever the list cannot scroll further up.
     */
    float scrollOffset;
    /**
     * Stops updateTopBar(1.0f) from repeating on every scroll step past the banner. It is cleared
     * again once the offset drops back within bannerHeight.
     */
    boolean isTopBarOpaque = false;
    /**
     * Set by updateHotCityFlag to true when the current city's is_hot field equals 0. When true,
     * loadAllData loads the recommendation section instead of the three featured sections.
     */
    boolean isHotCity = false; // 是否热门城市

    // top
    View topSearchBgView;
    TextView cityTextTop, mapTextTop, searchEditTextTop;
    LinearLayout searchLayoutTop;
    ImageView searchIconTop;

    LinearLayoutManager layoutManager;

    /**
     * Active listing tab: 1 for second-hand, 2 for new houses, 3 for rent. It is read by
     * onTypeChanged, by the three listing response handlers and by the footer's "more" click.
     */
    int currentType = 1; // 当前tab，默认二手房
    private static final String LOG_TAG = "IndexFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            cityText.setText(CityManager.getInstance().getCityName());
        }
        topInfoView.setMarqueeFlipping(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        cityText.setText(CityManager.getInstance().getCityName());
        refreshCustomizeEntry();
    }

    @Override
    public int getLayout() {
        return R.layout.index_fragment_index;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        paramsMap = new HashMap();
        cityText = (TextView) view.findViewById(R.id.index_city);
        searchLayout = (LinearLayout) view.findViewById(R.id.index_search_ll);
        searchEditText = (TextView) view.findViewById(R.id.index_et_search);
        mapText = (TextView) view.findViewById(R.id.index_map_tv);
        gotoCustomizeImage = (ImageView) view.findViewById(R.id.index_fragment_goto_dingzhi);
        bottomCloseImage = (ImageView) view.findViewById(R.id.index_fragment_bottom_close_img);
        customHouseNumText = (TextView) view.findViewById(R.id.index_fragment_dingzhi_house_num_tv);
        customLabelText = (TextView) view.findViewById(R.id.index_fragment_dingzhi_house_num_tv_1);
        customUnitText = (TextView) view.findViewById(R.id.index_fragment_dingzhi_house_num_tv_2);
        bottomLayout = (LinearLayout) view.findViewById(R.id.index_fragment_bottom_ll);
        gotoCustomizeLayout = (LinearLayout) view.findViewById(R.id.index_fragment_goto_dingzhi_ll);
        topBgView = (ArcView) view.findViewById(R.id.index_top_bg_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // getDimension returns pixels, the same unit as dy in onScrolled, so scrollOffset /
        // bannerHeight is a plain ratio.
        bannerHeight = getContext().getResources().getDimension(R.dimen.index_dp215);
        recyclerView = (RecyclerView) view.findViewById(R.id.index_rv);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        // The adapter keeps a reference to items. Every later add or remove on items needs a
        // notifyDataSetChanged before it shows on screen.
        adapter = new IndexPageAdapter(items, this, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example with bannerHeight 600: dy steps that add up to 300 call
                // updateTopBar(0.5), giving a half-opaque background with white text. Once the sum
                // passes 600, updateTopBar(1.0f) runs once, and isTopBarOpaque blocks repeats
                // until the offset comes back under 600.
                scrollOffset += dy;
                // canScrollVertically(-1) is false only at the very top of the list. Resetting the
                // sum here re-anchors scrollOffset to the real top, whatever the accumulated dy
                // values were.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0; // 列表已到顶部
                    updateTopBar(0);
                } else if (scrollOffset <= bannerHeight) {
                    // A zero offset within range gives a fully transparent bar, the same result as
                    // the top-of-list case.
                    if (scrollOffset == 0) {
                        updateTopBar(0);
                    } else {
                        updateTopBar(scrollOffset / bannerHeight);
                    }
                    isTopBarOpaque = false;
                } else if (!isTopBarOpaque) {
                    updateTopBar(1.0f);
                    isTopBarOpaque = true;
                } // 其他情况搜索框不需要改变
                Print.logDebug(LOG_TAG, "dy:" + dy + "  dx:" + dx + "  scrollHeight:" + scrollOffset + "  bannerHeight:" + bannerHeight);
            }
        });

        // Shows the keyword saved by the last successful keyword load, so the search box has text
        // before the network answers.
        String searchKeyword = SPUtils.getInstance("home_data_cache").getString("home_data_cache_search_keyword");
        setSearchKeyword(searchKeyword);

        initTopViews(view);
        resetState();
    }

    void setSearchKeyword(String searchKeyword) {
        // A null or empty keyword shows the default prompt, so an empty title from the server
        // restores the placeholder.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEditText.setText(searchKeyword);
        } else {
            searchEditText.setText("你想住哪里?");
        }
    }

    /**
     * Starts the top search background fully transparent, matching a scrollOffset of 0. The
     * remaining lookups reuse ids already found in initView.
     */
    void initTopViews(View rootView) {
        topSearchBgView = rootView.findViewById(R.id.index_fragmeng_top_search_bg_view);
        topSearchBgView.setAlpha(0);

        cityTextTop = (TextView) rootView.findViewById(R.id.index_city);
        mapTextTop = (TextView) rootView.findViewById(R.id.index_map_tv);

        searchIconTop = (ImageView) rootView.findViewById(R.id.index_search);
        searchEditTextTop = (TextView) rootView.findViewById(R.id.index_et_search);
        searchLayoutTop = (LinearLayout) rootView.findViewById(R.id.index_search_ll);

    }

    /**
     * Snaps the background alpha to 0 below 0.2 and to 1 above 0.8, and passes values in between
     * through unchanged: 0.1 gives 0, 0.6 gives 0.6 and 0.85 gives 1. Text and icons flip at 0.5.
     * Above it they use dark text, the title background and dark icons. At 0.5 or below they use
     * white text, the search background and the light icons.
     */
    void updateTopBar(float alpha) {
        if (alpha > 0.8) {
            topSearchBgView.setAlpha(1);
        } else if (alpha < 0.2) {
            topSearchBgView.setAlpha(0);
        } else {
            topSearchBgView.setAlpha(alpha);
        }

        if (alpha > 0.5) { // 白色背景
            setTextColorSafe(cityTextTop, Color.parseColor("#282828"));
            setTextColorSafe(mapTextTop, Color.parseColor("#282828"));
            setTextColorSafe(searchEditTextTop, Color.parseColor("#282828"));
            setBackgroundSafe(searchLayoutTop, getContext().getResources().getDrawable(R.drawable.index_et_title_background));

            setRightDrawableSafe(cityTextTop, getContext().getResources().getDrawable(com.brabetro.bidewucustom.commonbusiness.R.mipmap.find_zy_zy_zydotarrowzy));
            setImageResSafe(searchIconTop, R.mipmap.zy_zy_zydotsearch_icon);
        } else { // 透明背景
            setTextColorSafe(cityTextTop, Color.parseColor("#ffffff"));
            setTextColorSafe(mapTextTop, Color.parseColor("#ffffff"));
            setTextColorSafe(searchEditTextTop, Color.parseColor("#ffffff"));

            setImageResSafe(searchIconTop, R.mipmap.index_zz_zy_zydotsearch_icon);
            setBackgroundSafe(searchLayoutTop, getContext().getResources().getDrawable(R.drawable.shap_search_bg));
            setRightDrawableSafe(cityTextTop, getContext().getResources().getDrawable(R.mipmap.index_zz_zy_zydotarrowzy));
        }
    }

    /**
     * Null-tolerant setters used by updateTopBar, so a view missing from the layout only skips
     * that one change instead of throwing.
     */
    void setTextColorSafe(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    void setRightDrawableSafe(TextView textView, Drawable drawable) {
        if (textView != null) {
            // Places the drawable on the right at its intrinsic size and clears the other three
            // sides.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    void setBackgroundSafe(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    void setImageResSafe(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 刷新私人订制
     */
    void refreshCustomizeEntry() {
        // Reads the saved condition on every call. With a condition, the count bar shows only
        // while isCustomizeClosedToday returns true, which is whenever the user has not closed it
        // today. Otherwise the bar is hidden. Without a condition, the floating image replaces the
        // count row, and bottomLayout is left as it was.
        customizeRequest = SearchHistoryDBUtil.getInstance().queryCustomizeCondition();
        if (customizeRequest != null) { // 已定制
            if (isCustomizeClosedToday()) {
                gotoCustomizeImage.setVisibility(View.GONE);
                gotoCustomizeLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // The number passed in is the condition's total count. showCustomizeCount may show
                // today's stored count instead.
                showCustomizeCount(customizeRequest.getCustomizeHouseCount());
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {// 未定制
            gotoCustomizeImage.setVisibility(View.VISIBLE);
            gotoCustomizeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void addListener() {
        // The footer is attached first, then the headers in fixed order: banner, info block,
        // recommendation, second-hand, new-house and rent sections. Each header except the
        // recommendation is bound from IndexCacheManage, so the screen has content before
        // loadAllData's responses arrive.
        initFooterView();
        updateHotCityFlag();
        cityText.setText(CityManager.getInstance().getCityName());
        // RouterService proxy used by onClick to open the search, list, map and community pages.
        router = new Router(getActivity()).create(RouterService.class);

        bannerView = new IndexBannerProviderView(getActivity());
        bannerData = IndexCacheManage.getInstance().getBanner();
        bannerView.bindBanner(bannerData, topBgView);
        adapter.addHeaderView(bannerView);

        topInfoView = new IndexTopInfoProviderView(getActivity(), this);
        infoBean = IndexCacheManage.getInstance().getNewsList();
        topInfoView.bindInfo(infoBean);
        // infoBean is the cached news bean. Its market part is bound through bindMarketInfo, the
        // same call updateMarketInfo uses after a market response.
        topInfoView.bindMarketInfo(infoBean.getMarketInfoBean());
        adapter.addHeaderView(topInfoView);

        // The recommendation bean starts empty and is not bound here. Its view is filled only by
        // updateRecommendSection or cleared in loadAllData's non-hot branch.
        recommendBean = new IndexTitleSellBean();
        recommendView = new IndexTitleSellProviderView(getActivity());
        recommendBean.setType("推荐专题");
        adapter.addHeaderView(recommendView);

        secondHandView = new IndexTitleSellProviderView(getActivity());
        secondHandBean = IndexCacheManage.getInstance().getOptimizeSell();
        secondHandBean.setType("优选二手房");
        secondHandView.bindData(secondHandBean);
        adapter.addHeaderView(secondHandView);

        newHouseView = new IndexTitleSellProviderView(getActivity());
        newHouseBean = IndexCacheManage.getInstance().getOptimizeNews();
        newHouseBean.setType("优选新房");
        newHouseView.bindData(newHouseBean);
        adapter.addHeaderView(newHouseView);

        rentView = new IndexTitleSellProviderView(getActivity());
        rentBean = IndexCacheManage.getInstance().getOptimizeRent();
        rentBean.setType("优选租房");
        rentView.bindData(rentBean);
        adapter.addHeaderView(rentView);

        // The first list row is the tab item. onTypeChanged removes only the three listing types,
        // so this row stays at the top of items.
        items.add(new IndexLikeTopHouseBean());

        // 可能感兴趣的房源
        homeData = IndexCacheManage.getInstance().getRecentMayHouseBean();
        if (homeData.getSelldata().size() > 0) {
            updateSellData(homeData.getSelldata(), false);
        }
        adapter.notifyDataSetChanged();

        loadAllData();
    }

    /**
     * 更新热门城市标识
     */
    void updateHotCityFlag() {
        // When CityManager has no city info loaded, the flag keeps whatever value it already had.
        GetCityBean.City curretCity = CityManager.getInstance().loadCityInfo();
        if (curretCity != null) {
            isHotCity = (curretCity.is_hot == 0);
        }
    }


    void initFooterView() {
        // Removes any earlier footer first so that repeated calls keep exactly one. moreText is
        // reassigned to the new view, and onTypeChanged writes the tab label into it.
        adapter.removeAllFooterView();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_fragment_bottom_more_view, null);
        moreText = (TextView) view.findViewById(R.id.idnex_fragment_bottom_more_tv);
        moreText.setOnClickListener(this);
        adapter.addFooterView(view);
    }

    /**
     * Starts every home request. Their handlers run as responses arrive, in any order.
     * finishRefresh is called as soon as the requests have been started, not when they complete.
     * An exception thrown while starting them is caught and ignored, which also skips
     * finishRefresh for that pass.
     */
    void loadAllData() {
        try {
            updateHotCityFlag();
            cityText.setText(CityManager.getInstance().getCityName());
            loadBanners();
            loadSearchKeyword();
            loadSpecialTags();
            loadSpecialTopics();
            loadNews();
            loadMarketInfo();
            // The hot-city branch loads only the recommendation section, whose handler clears the
            // three featured sections. Otherwise the recommendation view is unbound and the three
            // featured sections are loaded.
            if (isHotCity) {
                loadRecommendSection();
            } else {
                recommendView.bindData(null);
                loadSecondHandSection();
                loadSelectedNewHouses();
                loadSelectedRentHouses();
            }
            // The listing loads and the customization count run in both branches, independent of
            // isHotCity.
            loadSellHouses();
            loadNewHouses();
            loadRentHouses();
            requestHomeCustomCount();
            refreshLayout.finishRefresh();
        } catch (Exception e) {

        }
    }


    @Override
    public void setData() {
        // Routes the header, search, map and customization clicks to onClick, and list-row clicks
        // to onItemClick.
        cityText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        mapText.setOnClickListener(this);
        gotoCustomizeImage.setOnClickListener(this);
        bottomCloseImage.setOnClickListener(this);
        gotoCustomizeLayout.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void lazyLoad() {

        // Configures the status bar through ImmersionBar with dark text and a white Flyme font
        // colour, matching the light header area.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .flymeOSStatusBarFontColorInt(0xffffffff)
                .init();
    }

    @Override
    public void onClick(View view) {
        if (isClickLocked) {
            return;
        }
        isClickLocked = true;
        disableClickBriefly(view);
        int viewId = view.getId();
        // Each branch matches a view id routed to this listener. An id with no branch still takes
        // the click lock.
        if (viewId == R.id.index_city) { // 切换城市
            UIManager.getInstance().openCityPicker(getActivity());
        } else if (viewId == R.id.index_search_ll || viewId == R.id.index_et_search) { // 跳转到搜索页
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_大搜索").setOperatingTime().setCityName("").build());
            router.openSearchAndRecommend(HouseTypeEnum.HOME_PAGE.name());
        } else if (viewId == R.id.index_new_house) {
            UIManager.getInstance().startNewHouseHomeActivity(getActivity());
        } else if (viewId == R.id.index_second_house) {
            router.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest(), "首页");
        } else if (viewId == R.id.index_rent) {
            router.openAllHouseList(HouseTypeEnum.RENT_HOUSE.name(), new HouseListRequest(), "首页");
        } else if (viewId == R.id.index_community) {
            router.openCommunityList("首页");
        } else if (viewId == R.id.index_fragment_goto_dingzhi || viewId == R.id.index_fragment_goto_dingzhi_ll) {
            // With no saved condition, a fresh PrivateCustomizeRequest opens the condition page
            // and the tracked flag is "1". With one, isJumpCustomizePageType picks the rent page
            // over the buy page and the flag is "0".
            if (customizeRequest == null) {
                ZhuGeTrackConstants.customizeSource = "首页导航-定制";
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_私人定制").setDing("1").setCityName("").setOperatingTime().build());
                PrivateCustomizeRequest request = new PrivateCustomizeRequest();
                UIManager.getInstance().startMyCustomCondition(getActivity(), request);
            } else { // 已定制
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_私人定制").setDing("0").setCityName("").setOperatingTime().build());
                if (customizeRequest.isJumpCustomizePageType()) {
                    UIManager.getInstance().startRentHouseCustomize(getActivity(), customizeRequest, "首页");
                } else {
                    UIManager.getInstance().startBuyHouseCustomize(getActivity(), customizeRequest, "首页");
                }
            }

        } else if (viewId == R.id.index_map_tv) { // 地图
            router.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页");
        } else if (viewId == R.id.index_fragment_bottom_close_img) { // 关闭私人定制入口
            // Hides the bar and records the close together with today's date.
            // isCustomizeClosedToday then keeps the bar hidden until the date changes.
            bottomLayout.setVisibility(View.GONE);
            saveCustomizeClosed(true);
            ToastUtil.showToast(getActivity(), "本次使用将不再为您展示定制房源", 500);
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_关闭私人定制").setOperatingTime().setCityName("").build());
        } else if (viewId == R.id.idnex_fragment_bottom_more_tv) {
            // 点击更多
            switch (currentType) {
                case 1:
                    router.openAllHouseListWithHead(HouseTypeEnum.SECOND_HOUSE.name(), false, new HouseListRequest(), "首页查看更多二手房进入");
                    ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_查看更多二手房").setCityName("").setOperatingTime()
                            .build());
                    break;
                case 2:
                    router.openNewHouseListByResource("首页");
                    ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_查看更多新房").setCityName("").setOperatingTime()
                            .build());
                    break;
                case 3:
                    router.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, new HouseListRequest(), "首页查看更多租房进入");
                    ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_查看更多租房").setCityName("").setOperatingTime()
                            .build());
                    break;
                default:
                    break;
            }
        }
    }

    private void disableClickBriefly(View view) {
        // Clears the lock after 1000 ms by posting to the clicked view's message queue.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickLocked = false;
            }
        }, 1000L);
    }

    /**
     * 搜索房源
     */
    public void loadSellHouses() {
        // Creates the request once and reuses it. Both branches of querySellParams set the same
        // six fields, so no filter from an earlier load is sent unchanged.
        if (sellRequest == null) {
            sellRequest = new IndexSellRequest();
        }
        querySellParams();
    }

    public void querySellParams() {
        // Reads second-hand browse history with item type 2, the type onItemClick stores for
        // second-hand clicks. A null list stops here and sends no request. An empty list sends
        // empty id lists and zero hall and price for page 1 of 10. Otherwise the first entry's
        // stored JSON supplies the filters.
        Observable.create(new ObservableOnSubscribe<List<BrowseHistoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowseHistoryEntity>> emitter) throws Exception {
                emitter.onNext(SearchHistoryDBUtil.getInstance().queryBusinessBrowse(2));
            }
        }).compose(ioToMainTransformer()).subscribe(new Consumer<List<BrowseHistoryEntity>>() {
            @Override
            public void accept(List<BrowseHistoryEntity> sellHouseEntities) throws Exception {
                handleBrowseHistory(sellHouseEntities);
            }

            public void handleBrowseHistory(List<BrowseHistoryEntity> sellHouseEntities) throws Exception {
                if (sellHouseEntities != null) {
                    if (sellHouseEntities.size() == 0) { // 没有历史数据直接加载
                        ArrayList<Integer> areaIds = new ArrayList<>();
                        sellRequest.setAreaId(areaIds);
                        sellRequest.setHall(0);
                        sellRequest.setPageNum(1);
                        sellRequest.setPageSize(10);
                        ArrayList<Integer> roomIds = new ArrayList<>();
                        sellRequest.setLayoutId(roomIds);
                        sellRequest.setTotalPrice(0);
                        requestSellHouses();
                    } else { // 按最近浏览的房源设置筛选参数
                        // The first entry's JSON is parsed back into a SellHouseEntity. Its
                        // business area id becomes the single area filter when it is present and
                        // numeric. Otherwise the area list stays empty.
                        SellHouseEntity sellHouseEntity = GsonUtils.fromJson(sellHouseEntities.get(0).getHistoryEntity(), SellHouseEntity.class);
                        ArrayList<Integer> areaIds = new ArrayList<>();
                        areaIds.clear();
                        try {
                            if (!TextUtils.isEmpty(sellHouseEntity.getHouseBusinessNameId())) {
                                areaIds.add(Integer.valueOf(sellHouseEntity.getHouseBusinessNameId()));
                            }
                        } catch (Exception e) {

                        }
                        sellRequest.setAreaId(areaIds);
                        sellRequest.setHall(sellHouseEntity.getHall());
                        sellRequest.setPageNum(1);
                        sellRequest.setPageSize(10);
                        ArrayList<Integer> roomIds = new ArrayList<>();
                        roomIds.add(Integer.valueOf(sellHouseEntity.getRoom()));
                        sellRequest.setLayoutId(roomIds);
                        try {
                            // The price string goes through IndexBidwuUtil.stripDecimals before
                            // Integer.valueOf. An empty string or any conversion error sets the
                            // total price to 0.
                            if (!TextUtils.isEmpty(sellHouseEntity.getHouseTotalPrices())) {
                                sellRequest.setTotalPrice(Integer.valueOf(IndexBidwuUtil.stripDecimals(sellHouseEntity.getHouseTotalPrices())));
                            } else {
                                sellRequest.setTotalPrice(0);
                            }
                        } catch (Exception e) { // 捕获转换异常
                            sellRequest.setTotalPrice(0);
                        }
                        requestSellHouses();
                    }
                }
            }
        });
    }

    /**
     * 搜索二手房
     */
    public void requestSellHouses() {
        // Success and both error paths all call updateSellData with isClearCache true. A failed
        // request therefore also replaces the cached list, and on tab 1 the rows, with an empty
        // list.
        RetrofitFactory.initRetrofit().getApiRequest().searchSellHouses(sellRequest).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object t) throws Exception {
                handleSellResponse((SellHouseSearchResponse) t);
            }

            protected void handleSellResponse(SellHouseSearchResponse response) throws Exception {
                updateSellData(response.getData(), true);
                Log.d(LOG_TAG, "onSuccess: sellsellsell" + response.getData().size());
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                updateSellData(new ArrayList<SellHouseEntity>(), true);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                updateSellData(new ArrayList<SellHouseEntity>(), true);
            }
        });
    }

    /**
     * Stores the list in homeData and, when isClearCache is true, in the cache as well. On the
     * second-hand tab the rows are rebuilt through onTypeChanged(1, 1). On any other tab the
     * method returns after storing, and the rows appear when the user switches back to tab 1.
     */
    void updateSellData(List<SellHouseEntity> data, boolean isClearCache) {
        homeData.setSelldata(data);
        if (isClearCache) {
            IndexCacheManage.getInstance().saveSellHouses(data);
        }
        if (currentType == 1) {
            onTypeChanged(currentType, currentType);
        } else {
            if (currentType != 1) {
                return;
            }
            List<IndexBaseBean> deleteList = new ArrayList<>();
            for (IndexBaseBean bean : items) {
                if (bean.itemType == IndexBaseBean.INDEXLIKESELLVIEW) {
                    deleteList.add(bean);
                }
            }
            for (IndexBaseBean bean : deleteList) {
                items.remove(bean);
            }
            if (adapter.getItemCount() < 10 || isClearCache) {
                for (SellHouseEntity sellHouseEntity : data) {
                    IndexSellHouseBean indexSellHouseBean = new IndexSellHouseBean();
                    indexSellHouseBean.setSelldata(sellHouseEntity);
                    items.add(indexSellHouseBean);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 搜索新房
     */
    public void loadNewHouses() {
        // Creates the request once and reuses it. queryNewHouseParams sets its price, district and
        // paging fields on every pass.
        if (newHouseRequest == null) {
            newHouseRequest = new IndexNewHouseListRequest();
        }
        queryNewHouseParams();
    }

    public void queryNewHouseParams() {
        // Reads new-house browse history with item type 1, the type onItemClick stores for
        // new-house clicks. A null list sends nothing, and an empty list sends zero prices and
        // district for page 1 of 10.
        Observable.create(new ObservableOnSubscribe<List<BrowseHistoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowseHistoryEntity>> emitter) throws Exception {
                emitter.onNext(SearchHistoryDBUtil.getInstance().queryBusinessBrowse(1));
            }
        }).compose(ioToMainTransformer()).subscribe(new Consumer<List<BrowseHistoryEntity>>() {
            @Override
            public void accept(List<BrowseHistoryEntity> newHouseEntities) throws Exception {
                handleBrowseHistory(newHouseEntities);
            }

            public void handleBrowseHistory(List<BrowseHistoryEntity> newHouseEntities) throws Exception {
                if (newHouseEntities != null) {
                    if (newHouseEntities.size() == 0) {
                        // 没有历史数据直接加载
                        newHouseRequest.setAvgPrice(0);
                        newHouseRequest.setDistrictId(0);
                        newHouseRequest.setPageNum(1);
                        newHouseRequest.setPageSize(10);
                        newHouseRequest.setTotalPrice(0);
                        requestNewHouses();
                    } else { // 按最近浏览的楼盘设置筛选参数
                        // The average and total price strings are parsed with Integer.valueOf. A
                        // blank value or a parse error, for example "12000.5", sets 0. The
                        // district id is copied as it is.
                        HomePageNewHouseResponseList.DataBean dataBean = GsonUtils.fromJson(newHouseEntities.get(0).getHistoryEntity(), HomePageNewHouseResponseList.DataBean.class);
                        try {
                            if (!TextUtils.isEmpty(dataBean.getAveragePrice())) {
                                newHouseRequest.setAvgPrice(Integer.valueOf(dataBean.getAveragePrice()));
                            } else {
                                newHouseRequest.setAvgPrice(0);
                            }
                        } catch (Exception e) {
                            newHouseRequest.setAvgPrice(0);
                        }

                        try {
                            if (!TextUtils.isEmpty(dataBean.getTotalPrice())) {
                                newHouseRequest.setTotalPrice(Integer.valueOf(dataBean.getTotalPrice()));
                            } else{
                                newHouseRequest.setTotalPrice(0);
                            }
                        } catch (Exception e) { // 捕获转换异常
                            newHouseRequest.setTotalPrice(0);
                        }

                        newHouseRequest.setDistrictId(dataBean.getDistrictId());
                        newHouseRequest.setPageNum(1);
                        newHouseRequest.setPageSize(10);
                        requestNewHouses();
                    }
                }
            }
        });
    }

    /**
     * 搜索新房
     */
    public void requestNewHouses() {
        // Success stores the list in homeData and the cache, and rebuilds the rows only when tab 2
        // is active. Errors empty homeData's new-house list and save null to the cache but do not
        // rebuild the rows, so tab 2 keeps its earlier rows until onTypeChanged next runs.
        RetrofitFactory.initRetrofit().getApiRequest().searchNewHouses(newHouseRequest).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object t) throws Exception {
                handleNewHouseResponse((HomePageNewHouseResponseList) t);
            }

            protected void handleNewHouseResponse(HomePageNewHouseResponseList response) throws Exception {

                homeData.setNewData(response.getData());
                IndexCacheManage.getInstance().saveNewHouses(response.getData());
                if (currentType == 2) {
                    onTypeChanged(currentType, currentType);
                }
                Log.d(LOG_TAG, "onSuccess:---------777--------- " + response.getData().size());
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d(LOG_TAG, "onFailure: ---------eee-----------" + e.getMessage());
                homeData.setNewData(new ArrayList<HomePageNewHouseResponseList.DataBean>());
                IndexCacheManage.getInstance().saveNewHouses(null);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                homeData.setNewData(new ArrayList<HomePageNewHouseResponseList.DataBean>());
                IndexCacheManage.getInstance().saveNewHouses(null);
            }
        });
    }

    /**
     * 搜索租房房源
     */
    public void loadRentHouses() {
        // Clearing the shared map first means a null history result leaves it empty and sends no
        // request. An empty result sends an empty map.
        paramsMap.clear();
        queryRentParams();
    }

    /**
     * 搜索租房房源
     */
    public void queryRentParams() {
        // Reads rent browse history with item type 4, the type onItemClick stores for rent clicks.
        Observable.create(new ObservableOnSubscribe<List<BrowseHistoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowseHistoryEntity>> emitter) throws Exception {
                emitter.onNext(SearchHistoryDBUtil.getInstance().queryBusinessBrowse(4));
            }
        }).compose(ioToMainTransformer()).subscribe(new Consumer<List<BrowseHistoryEntity>>() {
            @Override
            public void accept(List<BrowseHistoryEntity> rentDetailsListEntities) throws Exception {
                handleBrowseHistory(rentDetailsListEntities);
            }

            public void handleBrowseHistory(List<BrowseHistoryEntity> rentDetailsListEntities) throws Exception {
                if (rentDetailsListEntities != null) {
                    if (rentDetailsListEntities.size() == 0) {
                        paramsMap.clear(); // 没有历史数据直接加载
                        requestRentHouses();
                    } else { // 按最近浏览的租房设置筛选参数
                        // Values are copied unconverted from the first entry's stored JSON into
                        // the raw map, which becomes the request's parameters, along with page 1
                        // and size 10.
                        RentDetailsListEntity rentDetailsListEntity = GsonUtils.fromJson(rentDetailsListEntities.get(0).getHistoryEntity(), RentDetailsListEntity.class);
                        paramsMap.put("rentType", rentDetailsListEntity.getRentType());// 类型
                        paramsMap.put("room", rentDetailsListEntity.getRoom());// 室
                        paramsMap.put("hall", rentDetailsListEntity.getHall());// 厅
                        paramsMap.put("totalPrice", rentDetailsListEntity.getRentHousePrice());// 总价
                        paramsMap.put("areaId", rentDetailsListEntity.getAreaId());// 板块
                        paramsMap.put("pageNum", 1);// 页码，初始1起算
                        paramsMap.put("pageSize", 10);// 每页条数
                        requestRentHouses();
                    }
                }
            }
        });
    }

    /**
     * 搜索租房房源
     */
    public void requestRentHouses() {
        // Follows the same pattern as requestNewHouses. Success stores and caches the list and
        // rebuilds the rows only on tab 3. Errors empty the list and save null to the cache
        // without touching the rows.
        RetrofitFactory.initRetrofit().getApiRequest().searchRentHouses(paramsMap).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object t) throws Exception {
                handleRentResponse((RentHouseResponse) t);
            }

            protected void handleRentResponse(RentHouseResponse response) throws Exception {
                homeData.setRentDetailsList(response.getRentDetailsList());
                IndexCacheManage.getInstance().saveRentHouses(response.getRentDetailsList());
                if (currentType == 3) {
                    onTypeChanged(currentType, currentType);
                }
                Log.d(LOG_TAG, "onSuccess: 租房==========" + response.getRentDetailsList().size());
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d(LOG_TAG, "onFailure: 0-===============" + e.getMessage());
                homeData.setRentDetailsList(new ArrayList<RentDetailsListEntity>());
                IndexCacheManage.getInstance().saveRentHouses(null);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                homeData.setRentDetailsList(new ArrayList<RentDetailsListEntity>());
                IndexCacheManage.getInstance().saveRentHouses(null);
            }
        });
    }

    /**
     * 加载banner数据
     */
    void loadBanners() {
        // Does nothing when CityManager has no Pids, which leaves the cached banner in place.
        // Empty ad text still reaches updateBannerList with an empty list, which clears the banner
        // and its cache. A failure keeps the current banner.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.homeBanner).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleBannerResponse((IndexBannerResponseBean) t);
                }

                protected void handleBannerResponse(IndexBannerResponseBean response) throws Exception {
                    List<IndexBannerResponseBean.IndexBannerList> list = new ArrayList<>();
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                        if (list != null && list.size() > 0) {
                            updateBannerList(list);
                        }
                    }
                    updateBannerList(list);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                }
            });
        }
    }

    /**
     * Mutates the shared bannerData, saves it, and rebinds it together with topBgView, the same
     * pair bound at startup.
     */
    void updateBannerList(List<IndexBannerResponseBean.IndexBannerList> list) {
        bannerData.setList(list);
        IndexCacheManage.getInstance().saveBanner(bannerData);
        bannerView.bindBanner(bannerData, topBgView);
    }

    /**
     * 加载推荐栏模块
     */
    void loadRecommendSection() {
        // Fetches the recommended-house ad slot. A non-empty parsed list replaces recommendBean's
        // list. An empty parse clears the existing list in place, and empty ad text sets a new
        // empty list. All three cases then go through updateRecommendSection. Network or code
        // errors only empty the bean and unbind the view.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.homeRecommendHouse).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleRecommendResponse((IndexBannerResponseBean) t);
                }

                protected void handleRecommendResponse(IndexBannerResponseBean response) throws Exception {
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        List<IndexBannerResponseBean.IndexBannerList> list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                        if (list != null && list.size() > 0) {
                            recommendBean.setList(list);
                        } else {
                            recommendBean.getList().clear();
                        }
                    } else {
                        recommendBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    }
                    updateRecommendSection();
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    recommendBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    recommendView.bindData(null);
                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    recommendBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    recommendView.bindData(null);
                }
            });
        }
    }

    /**
     * First empties the three featured sections, their views and their caches, since this path
     * shows only the recommendation. Then it keeps at most four entries, chosen as random indices
     * once per day and stored as JSON under home_small_city_cache, so the same picks survive
     * reloads on the same day.
     */
    void updateRecommendSection() {
        if (secondHandView != null) {
            secondHandBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
            secondHandView.bindData(null);
            IndexCacheManage.getInstance().saveOptimizeSell(null);
        }
        if (secondHandView != null) {
            newHouseBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
            newHouseView.bindData(null);
            IndexCacheManage.getInstance().saveOptimizeNews(null);
        }

        if (secondHandView != null) {
            rentBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
            rentView.bindData(null);
            IndexCacheManage.getInstance().saveOptimizeRent(null);
        }
        if ((recommendBean != null) && (recommendBean.getList() != null) && (recommendBean.getList().size() > 0)) {
            String houseBan = SPUtils.getInstance("home_small_city_cache").getString("home_small_city_bean_info_cache");
            IndexSmallCityHouseBean bean = new IndexSmallCityHouseBean();
            String dayStr = IndexBidwuUtil.getToday();
            // sampNum is min(4, list size): a 3-entry list samples all 3, and a 10-entry list
            // samples 4.
            int sampNum = 4;
            if (recommendBean.getList().size() < 4) {
                sampNum = recommendBean.getList().size();
            }
            // Indices are drawn again when there is no cache, when it cannot be parsed, when its
            // date is not today or when its index list is empty. Only a same-day cache whose
            // largest index is still in range is reused.
            if (TextUtils.isEmpty(houseBan)) { // 没有缓存，先存入一份缓存
                bean.setTime(dayStr);
                bean.setHouseIndex(IndexBidwuUtil.randomSample(0, recommendBean.getList().size(), sampNum));
            } else {
                bean = GsonUtils.fromJson(houseBan, IndexSmallCityHouseBean.class);
                if (bean != null) { // 已经有缓存
                    if (!TextUtils.equals(bean.getTime(), dayStr)) {// 非同一天更新缓存（每天更新一次）
                        bean.setTime(dayStr);
                        bean.setHouseIndex(IndexBidwuUtil.randomSample(0, recommendBean.getList().size(), sampNum));
                    } else {// 同一天，先取缓存
                        if (bean.getHouseIndex().size() == 0) { // 缓存的索引为空
                            bean.setHouseIndex(IndexBidwuUtil.randomSample(0, recommendBean.getList().size(), sampNum));
                        } else { // 判断缓存是否有效
                            int maxIndex = 0;// 索引最大值
                            for (Integer index : bean.getHouseIndex()) {
                                maxIndex = Math.max(index, maxIndex);
                            }
                            // The indexes are regenerated when the cached maximum is not below
                            // the current list size. For example, cached {1, 9} with 5 entries is
                            // resampled.
                            if (maxIndex >= recommendBean.getList().size()) { // 缓存无效,更新缓存为有效缓存
                                bean.setHouseIndex(IndexBidwuUtil.randomSample(0, recommendBean.getList().size(), sampNum));
                            } // else 缓存有效，不做操作
                        }
                    }
                } else { // 缓存无法解析
                    bean = new IndexSmallCityHouseBean();
                    bean.setTime(dayStr);
                    bean.setHouseIndex(IndexBidwuUtil.randomSample(0, recommendBean.getList().size(), sampNum));
                }
            }
            // The chosen indices are written back on every pass, including when a same-day cache
            // is reused unchanged.
            SPUtils.getInstance("home_small_city_cache")
                    .putString("home_small_city_bean_info_cache", GsonUtils.toJson(bean));
            // Replaces recommendBean's full list with the chosen entries, in the stored index
            // order. The size check skips any index that is not below the list size. Example:
            // indices {2, 0, 5} on a 6-entry list yield entries 2, 0 and 5.
            if ((bean != null) && bean.getHouseIndex().size() > 0) {
                List<IndexBannerResponseBean.IndexBannerList> bannerList = new ArrayList<>();
                for (Integer integer : bean.getHouseIndex()) {
                    if (recommendBean.getList().size() > integer) {
                        bannerList.add(recommendBean.getList().get(integer));
                    }
                }
                recommendBean.setList(bannerList);
                recommendView.bindData(recommendBean);
            }
        } else {
            recommendView.bindData(null);
        }
    }

    /**
     * 加载优选二手房栏
     */
    void loadSecondHandSection() {
        // Loads the second-hand featured ad slot and is skipped when there are no Pids. Network
        // and code errors empty the bean, unbind the view and clear the cache.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.homeYouxuanSellHouse).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleSecondHandResponse((IndexBannerResponseBean) t);
                }

                protected void handleSecondHandResponse(IndexBannerResponseBean response) throws Exception {
                    // An empty ad clears both the list and the cache. Ad text that parses to an
                    // empty list clears the list in place. The cache is written after the list is
                    // set, so it holds the new entries.
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        List<IndexBannerResponseBean.IndexBannerList> list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                        if (list != null && list.size() > 0) {
                            secondHandBean.setList(list);
                        } else {
                            secondHandBean.getList().clear();
                        }
                        IndexCacheManage.getInstance().saveOptimizeSell(secondHandBean);
                    } else {
                        secondHandBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                        IndexCacheManage.getInstance().saveOptimizeSell(null);

                    }
                    secondHandView.bindData(secondHandBean);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    secondHandBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    secondHandView.bindData(null); // 优选二手房
                    IndexCacheManage.getInstance().saveOptimizeSell(null);

                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    secondHandBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    secondHandView.bindData(null); // 优选二手房
                    IndexCacheManage.getInstance().saveOptimizeSell(null);
                }
            });
        }
    }

    /**
     * 加载优选新房栏
     */
    void loadSelectedNewHouses() {
        // Follows the same pattern as loadSecondHandSection for the new-house slot. Parsed ad text
        // is cached and bound, empty ad text clears the cache, and errors unbind the view and
        // clear the cache.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.homeYouxuan).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleSelectedNewHouseResponse((IndexBannerResponseBean) t);
                }

                protected void handleSelectedNewHouseResponse(IndexBannerResponseBean response) throws Exception {
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        List<IndexBannerResponseBean.IndexBannerList> list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                        if (list != null && list.size() > 0) {
                            newHouseBean.setList(list);
                        } else {
                            newHouseBean.getList().clear();
                        }
                        IndexCacheManage.getInstance().saveOptimizeNews(newHouseBean);
                    } else {
                        newHouseBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                        IndexCacheManage.getInstance().saveOptimizeNews(null);
                    }
                    newHouseView.bindData(newHouseBean);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    newHouseBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    newHouseView.bindData(null);
                    IndexCacheManage.getInstance().saveOptimizeNews(null);

                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    newHouseBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    newHouseView.bindData(null);
                    IndexCacheManage.getInstance().saveOptimizeNews(null);

                }
            });
        }
    }

    /**
     * 加载优选租房栏
     */
    void loadSelectedRentHouses() {
        // Applies the same handling to the rent slot, with the cache cleared before the list is
        // reset when the ad text is empty.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.homeYouxuanRentHouse).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleSelectedRentResponse((IndexBannerResponseBean) t);
                }

                protected void handleSelectedRentResponse(IndexBannerResponseBean response) throws Exception {
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        List<IndexBannerResponseBean.IndexBannerList> list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                        if (list != null && list.size() > 0) {
                            rentBean.setList(list);
                        } else {
                            rentBean.getList().clear();
                        }
                        IndexCacheManage.getInstance().saveOptimizeRent(rentBean);
                    } else {
                        IndexCacheManage.getInstance().saveOptimizeRent(null);
                        rentBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    }
                    rentView.bindData(rentBean);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    rentBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    rentView.bindData(null);
                    IndexCacheManage.getInstance().saveOptimizeRent(null);

                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    rentBean.setList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                    rentView.bindData(null);
                    IndexCacheManage.getInstance().saveOptimizeRent(null);
                }
            });
        }
    }

    /**
     * 加载搜索热词
     */
    void loadSearchKeyword() {
        // Parses the ad text as one IndexSeachKeyWorkBean and takes its title. The title
        // overwrites the cached keyword even when it is empty, in which case setSearchKeyword
        // shows the default prompt. A failure keeps both the current text and the cache.
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.homeSearchKeyword).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleSearchKeywordResponse((IndexBannerResponseBean) t);
                }

                protected void handleSearchKeywordResponse(IndexBannerResponseBean response) throws
                        Exception {
                    String title = "";
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                            IndexSeachKeyWorkBean bean = GsonUtils.fromJson(response.getAd(), IndexSeachKeyWorkBean.class);
                            if (bean != null) {
                                title = bean.getTitle();
                            }

                        }
                    }
                    SPUtils.getInstance("home_data_cache").putString("home_data_cache_search_keyword", title);
                    setSearchKeyword(title);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                }
            });
        }
    }

    /**
     * Empty ad text produces an empty list, which updateSpecialList writes to the bean, the view
     * and the cache. A failure leaves all three as they were.
     */
    void loadSpecialTags() {
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.specialTags).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleSpecialTagsResponse((IndexBannerResponseBean) t);
                }

                protected void handleSpecialTagsResponse(IndexBannerResponseBean response) throws Exception {
                    List<IndexBannerResponseBean.IndexBannerList> list = new ArrayList<>();
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                            list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                        }
                    }
                    updateSpecialList(list);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {

                }
            });
        }
    }

    /**
     * The view is refreshed from the bean after the list is set, and the same list is then cached.
     */
    void updateSpecialList(List<IndexBannerResponseBean.IndexBannerList> specialList) {
        infoBean.setSpecialList(specialList);
        topInfoView.updateSpecials(infoBean.getSpecialList());
        IndexCacheManage.getInstance().saveSpecials(specialList);
    }

    /**
     * Unlike the special-tag load, both error paths here also clear the topics by passing an empty
     * list to updateTopicList.
     */
    void loadSpecialTopics() {
        Pids pids = CityManager.getInstance().getPids();
        if (pids != null) {
            RetrofitFactory.initRetrofit().getApiRequest().queryAd(pids.specialTopics).compose(ioToMainTransformer()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object t) throws Exception {
                    handleSpecialTopicsResponse((IndexBannerResponseBean) t);
                }

                protected void handleSpecialTopicsResponse(IndexBannerResponseBean response) throws Exception {
                    List<IndexBannerResponseBean.IndexBannerList> list = new ArrayList<>();
                    if ((response != null) && !TextUtils.isEmpty(response.getAd())) {
                        list = GsonUtils.jsonToList(response.getAd(), IndexBannerResponseBean.IndexBannerList.class);
                    }
                    updateTopicList(list);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    updateTopicList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    super.onCodeError(codeErrorBean);
                    updateTopicList(new ArrayList<IndexBannerResponseBean.IndexBannerList>());
                }
            });
        }
    }

    /**
     * Keeps the bean, the topic view and the topic cache holding the same list.
     */
    void updateTopicList(List<IndexBannerResponseBean.IndexBannerList> topicList) {
        infoBean.setTopicList(topicList);
        topInfoView.updateTopics(infoBean.getTopicList());
        IndexCacheManage.getInstance().saveTopics(topicList);
    }

    /**
     * 加载资讯
     */
    void loadNews() {
        // Only a response with a non-null list updates infoBean, saves the whole bean as the news
        // cache and rebinds the info view. A failure keeps the cached news on screen.
        RetrofitFactory.initRetrofit().getApiRequest().getNewsList(4, 0, 1)
                .compose(ioToMainTransformer()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object t) throws Exception {
                handleNewsResponse((NewsListRefreshResponse) t);
            }

            protected void handleNewsResponse(NewsListRefreshResponse news) throws Exception {
                if (news != null && news.getList() != null) {
                    infoBean.setNewsList(news.getList());
                    IndexCacheManage.getInstance().saveNewsList(infoBean);
                    topInfoView.bindInfo(infoBean);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }
        });
    }

    /**
     * 加载市场信息
     */
    void loadMarketInfo() {
        // A null response and both error paths all pass null to updateMarketInfo, which clears the
        // market block and its cache.
        RetrofitFactory.initRetrofit().getApiRequest().getMarketInfo().compose(ioToMainTransformer()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object t) throws Exception {
                handleMarketResponse((IndexMarketInfoBean) t);
            }

            protected void handleMarketResponse(IndexMarketInfoBean response) throws Exception {
                if (response != null) {
                    updateMarketInfo(response);
                } else {
                    updateMarketInfo(null);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                updateMarketInfo(null);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                updateMarketInfo(null);
            }
        });
    }

    /**
     * The bean, the market cache and the view all receive the same object, which may be null.
     */
    void updateMarketInfo(IndexMarketInfoBean indexMarketInfoBean) {
        infoBean.setMarketInfoBean(indexMarketInfoBean);
        IndexCacheManage.getInstance().saveCityInfo(indexMarketInfoBean);
        topInfoView.bindMarketInfo(infoBean.getMarketInfoBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {
        if (event.getMessage().equals("3001")) { // 选择了城市
            int cityId = CityManager.getInstance().getCityId();
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_选择城市").setOperatingTime().setCityName("").build());
            HttpDataTrack.getInstance().sendDataTrack("C端-切换城市", cityId + "");
            // 刷新接口
            loadAllData();
            recyclerView.scrollToPosition(0); // 滑动到顶部
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 这里根据点击事件做出来相应的响应
     *
     * @param pastType     点击前的tab
     * @param currentIndex 点击后的tab
     */
    @Override
    public void onTypeChanged(int pastType, int currentIndex) {
        // Removes the rows belonging to pastType, appends rows for currentIndex from homeData,
        // sets the footer label and notifies the adapter. When called with equal arguments, as the
        // response handlers do, it rebuilds the active tab from fresh data. The removal list is
        // collected first so items is not modified while it is being iterated.
        currentType = currentIndex;
        List<IndexBaseBean> deleteList = new ArrayList<>();
        // 移除老的item
        switch (pastType) {
            case 1:
                for (IndexBaseBean bean : items) {
                    if (bean.itemType == IndexBaseBean.INDEXLIKESELLVIEW) {
                        deleteList.add(bean);
                    }
                }
                break;
            case 2:
                for (IndexBaseBean bean : items) {
                    if (bean.itemType == IndexBaseBean.INDEXLIKENEWSVIEW) {
                        deleteList.add(bean);
                    }
                }
                break;
            case 3:
                for (IndexBaseBean bean : items) {
                    if (bean.itemType == IndexBaseBean.INDEXLIKERENTVIEW) {
                        deleteList.add(bean);
                    }
                }
                break;
            default:
                break;
        }
        for (IndexBaseBean bean : deleteList) {
            items.remove(bean);
        }
        // 获取数据并且添加新的item
        switch (currentIndex) {
            case 1:
                for (SellHouseEntity sellHouseEntity : homeData.getSelldata()) {
                    IndexSellHouseBean indexSellHouseBean = new IndexSellHouseBean();
                    indexSellHouseBean.setSelldata(sellHouseEntity);
                    items.add(indexSellHouseBean);
                }
                moreText.setText("查看更多二手房");
                break;
            case 2:
                for (HomePageNewHouseResponseList.DataBean newsEntity : homeData.getNewData()) {
                    IndexNewsHouseBean indexNewsHouseBean = new IndexNewsHouseBean();
                    indexNewsHouseBean.setData(newsEntity);
                    items.add(indexNewsHouseBean);
                }
                moreText.setText("查看更多新房");
                break;
            case 3:
                for (RentDetailsListEntity rentDetailsListEntity : homeData.getRentDetailsList()) {
                    IndexRentDetailsBean indexRentDetailsBean = new IndexRentDetailsBean();
                    indexRentDetailsBean.setData(rentDetailsListEntity);
                    items.add(indexRentDetailsBean);
                }
                moreText.setText("查看更多租房");
                break;
            default:
                break;

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求定制房源数量
     */
    void requestHomeCustomCount() {
        // Skips the request when no condition is saved, or when a positive count was already
        // stored today. Otherwise it copies the saved condition into a home request and asks only
        // for today's count.
        PrivateCustomizeRequest customizeCondition = SearchHistoryDBUtil.getInstance().queryCustomizeCondition();
        if (customizeCondition == null) { // 未定制
            return;
        }
        if (isCustomizeShownToday()) { // 当天展示过房源数量，不再请求接口
            return;
        }
        PrivateCustomizeHomeRequest request = new PrivateCustomizeHomeRequest();
        request.setBeginPrice(customizeCondition.getBeginPrice());
        request.setEndPrice(customizeCondition.getEndPrice());
        request.setCity("" + customizeCondition.getCity());
        request.setElo(customizeCondition.getElo());
        request.setConditionType(customizeCondition.getConditionType());
        request.setFlag(customizeCondition.getFlag());
        request.setLayoutId(customizeCondition.getLayoutId());
        request.setDistrictId(customizeCondition.getDistrictId());
        request.setJlo(customizeCondition.getJlo());
        request.setSubwayLineId(customizeCondition.getSubwayLineId());
        request.setUserId(customizeCondition.getUserId());
        request.setPageNum(customizeCondition.getPageNum());
        request.setPageSize(customizeCondition.getPageSize());
        request.setIsToday(1);
        new RequestFactory(getActivity()).loadHomeCustomCondition(request,
                new BaseObserver() {
                    @Override
                    protected void onSuccess(Object t) throws Exception {
                        handleCustomCountResponse((ReponseFilterNum) t);
                    }

                    protected void handleCustomCountResponse(ReponseFilterNum response) throws Exception {
                        int num = 0;
                        // Only a positive count stores today's date. A zero or failed answer
                        // therefore leaves isCustomizeShownToday false, and the request runs again
                        // on the next load. On success the count, 0 when not positive, is stored
                        // before refreshCustomizeEntry redraws the bar.
                        if (response != null && response.getData() != null && response.getData().getCustomCount() > 0) {
                            num = response.getData().getCustomCount();
                            IndexBidwuUtil.setDinText(getActivity(), customHouseNumText, response.getData().getCustomCount() + "");
                            SPUtils.getInstance("home_data_cache").putString("home_data_cache_ding_date", IndexBidwuUtil.getToday());
                            customLabelText.setText("您的定制房源今日上新");
                            customUnitText.setText("套");
                        }
                        SPUtils.getInstance("home_data_cache").putInt("home_data_cache_ding_current_date_num", num);
                        refreshCustomizeEntry();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /**
     * True when the date stored after a positive count equals today's date string.
     */
    boolean isCustomizeShownToday() {
        return IndexBidwuUtil.getToday().equals(SPUtils.getInstance("home_data_cache").getString("home_data_cache_ding_date"));
    }

    /**
     * 展示定制房源数量
     *
     * @param customizeHouseCount 符合定制需求的房源数量
     */
    void showCustomizeCount(int customizeHouseCount) {
        // Prefers today's new-listing count saved by requestHomeCustomCount. When that stored
        // value is 0, it shows the total count passed in with the matching-houses wording.
        // Example: a stored 3 shows 3 as today's new listings, while a stored 0 with a total of 12
        // shows 12 matching houses.
        int currentDateCount = SPUtils.getInstance("home_data_cache").getInt("home_data_cache_ding_current_date_num");
        if (currentDateCount > 0) {
            customLabelText.setText("您的定制房源今日上新");
            customUnitText.setText("套");
            IndexBidwuUtil.setDinText(getActivity(), customHouseNumText, currentDateCount + "");
        } else {
            customLabelText.setText("已检测到");
            customUnitText.setText("套房源符合您的定制需求");
            IndexBidwuUtil.setDinText(getActivity(), customHouseNumText, customizeHouseCount + "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadAllData();
    }

    /**
     * Returns true when the bar may show. If the stored close date is today, it is the inverse of
     * the stored close flag. For any other stored date it resets the flag to false and returns
     * true, so a close lasts only until the day changes.
     */
    boolean isCustomizeClosedToday() {
        String dayStr = IndexBidwuUtil.getToday();
        String closeDate = SPUtils.getInstance("home_data_cache").getString("home_data_cache_ding_current_close_date");
        boolean isClose = SPUtils.getInstance("home_data_cache").getBoolean("home_data_cache_ding_current_is_close");
        if (dayStr.equals(closeDate)) { // 当天
            return !isClose;
        } else { // 第二天定制入口恢复展示
            SPUtils.getInstance("home_data_cache").putBoolean("home_data_cache_ding_current_is_close", false);
            return true;
        }
    }

    /**
     * Passing false clears the stored close date as well as the flag.
     */
    void saveCustomizeClosed(boolean isClose) {
        SPUtils.getInstance("home_data_cache").putBoolean("home_data_cache_ding_current_is_close", isClose);
        SPUtils.getInstance("home_data_cache").putString("home_data_cache_ding_current_close_date", isClose ? IndexBidwuUtil.getToday() : "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < items.size()) {
            IndexBaseBean bean = items.get(position);
            switch (bean.itemType) {
                case IndexBaseBean.INDEXLIKESELLVIEW:
                    ZhuGeTrackConstants.houseDetailSource = "首页猜你喜欢";
                    if (bean instanceof IndexSellHouseBean) {
                        IndexSellHouseBean sellHouseBean = (IndexSellHouseBean) bean;
                        if (sellHouseBean != null && sellHouseBean.getSelldata() != null) {
                            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_二手房详情页").setOperatingTime().setHouseInfo(IndexBidwuUtil.toSellHouseTrack(sellHouseBean.getSelldata())).build());
                            SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(2).setMyIndex(sellHouseBean.getSelldata().getHouseId()).setHistoryEntity(GsonUtils.toJson(sellHouseBean.getSelldata())));
                            RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.SECOND_HOUSE, sellHouseBean.getSelldata().getHouseId() + "", "首页猜你喜欢", "");
                        }
                    }
                    break;
                case IndexBaseBean.INDEXLIKENEWSVIEW:
                    ZhuGeTrackConstants.houseDetailSource = "首页猜你喜欢";
                    if (bean instanceof IndexNewsHouseBean) {
                        IndexNewsHouseBean newsHouseBean = (IndexNewsHouseBean) bean;
                        if (newsHouseBean != null && newsHouseBean.getData() != null) {
                            SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(1).setMyIndex(newsHouseBean.getData().getBuildingNameId() + "").setHistoryEntity(GsonUtils.toJson(newsHouseBean.getData())));
                            RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.NEW_HOUSE, newsHouseBean.getData().getBuildingNameId() + "", "首页猜你喜欢", "");

                            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_新房详情页").setOperatingTime().setHouseInfo(IndexBidwuUtil.toNewsHouseTrack(newsHouseBean.getData())).build());
                        }
                    }
                    break;
                case IndexBaseBean.INDEXLIKERENTVIEW:
                    ZhuGeTrackConstants.houseDetailSource = "首页猜你喜欢";
                    if (bean instanceof IndexRentDetailsBean) {
                        IndexRentDetailsBean rentDetailsBean = (IndexRentDetailsBean) bean;
                        if (rentDetailsBean != null && rentDetailsBean.getData() != null) {
                            SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(4).setMyIndex(rentDetailsBean.getData().getHouseId()).setHistoryEntity(GsonUtils.toJson(rentDetailsBean.getData())));
                            RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.RENT_HOUSE, rentDetailsBean.getData().getHouseId() + "", "首页猜你喜欢", "");

                            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_租房详情页").setOperatingTime().setHouseInfo(IndexBidwuUtil.toRentHouseTrack(rentDetailsBean.getData())).build());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    void resetState() {
    }
}
