/*
 * Builds one category block of a plot's nearby-facilities section: a title, a fold toggle, a row
 * of keyword tabs and a list of nearby places for the selected tab. loadFacilities picks the
 * keywords from the category title, then fills resultCache either from a backend call (traffic) or
 * from a chain of Baidu nearby POI searches, one keyword at a time, each callback starting the
 * next. showResults renders whatever list is cached for a key, so a tab tapped before its search
 * finishes shows the no-data row. The PoiSearch is created in initViews and destroyed when the
 * view leaves the window.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CoordinateDistanceUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotAroundInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailFacilityInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.DetailTabInfoBean;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 周边配套内容
 */
public class PlotDetailFacilityItemView extends LinearLayout implements View.OnClickListener {

    String TAG = "PlotDetailFacilityItemView";
    TextView titleTv;
    TextView foldTv;
    ImageView foldImg;
    LinearLayout infoItemLayout;
    LinearLayout tabInfoLayout;
    RecyclerView tabRecyclerView;
    PoiSearch poiSearch;
    /**
     * Tab keywords in display order; their index picks the icon from the matching icon arrays and
     * drives the search chain through searchIndex. It stays empty for the medical category, which
     * then gets no tab row.
     */
    List<String> keywords;
    private LatLng location;
    //处于单次操作搜索的关键字
    String keyword;
    /**
     * Icon arrays are parallel to keywords: entry i is the icon for the keyword at index i, so
     * each array must be at least as long as its category's keyword list (3 traffic, 5 leisure, 5
     * education).
     */
    int[] unselectedTrafficIcons = {R.mipmap.zq_zs_zydottraffic_icon0202, R.mipmap.zq_zs_zydottraffic_icon0102, R.mipmap.zb_zs_zydottraffic_icon0302};
    int[] selectedTrafficIcons = {R.mipmap.zq_zs_zydottraffic_icon0201, R.mipmap.zq_zs_zydottraffic_icon0101, R.mipmap.zb_zs_zydottraffic_icon0301};
    int[] unselectedEntertainmentIcons = {R.mipmap.zq_zs_zydotentertainment_icon0102, R.mipmap.zq_zs_zydotentertainment_icon0202, R.mipmap.zq_zs_zydotentertainment_icon0302, R.mipmap.zq_zs_zydotentertainment_icon0402, R.mipmap.zq_zs_zydotentertainment_icon0502};
    int[] selectedEntertainmentIcons = {R.mipmap.zq_zs_zydotentertainment_icon0101, R.mipmap.zq_zs_zydotentertainment_icon0201, R.mipmap.zq_zs_zydotentertainment_icon0301, R.mipmap.zq_zs_zydotentertainment_icon0401, R.mipmap.zq_zs_zydotentertainment_icon0501};
    int[] unselectedEducationIcons = {R.mipmap.zq_zs_zydoteducation_icon0102, R.mipmap.zq_zs_zydoteducation_icon0202, R.mipmap.zq_zs_zydoteducation_icon0302, R.mipmap.zq_zs_zydoteducation_icon0402, R.mipmap.zq_zs_zydoteducation_icon0502};
    int[] selectedEducationIcons = {R.mipmap.zq_zs_zydoteducation_icon0101, R.mipmap.zq_zs_zydoteducation_icon0201, R.mipmap.zq_zs_zydoteducation_icon0301, R.mipmap.zq_zs_zydoteducation_icon0401, R.mipmap.zq_zs_zydoteducation_icon0501};
    /**
     * Whether infoItemLayout is shown; the education and medical categories set it to false in
     * loadFacilities.
     */
    boolean expanded = true;
    /**
     * Per-keyword result lists, filled by the POI callback or by bindAroundInfo; a missing key
     * renders as the no-data row.
     */
    HashMap<String, List<PlotDetailFacilityInfoBean>> resultCache = new HashMap<>();
    /**
     * Index into keywords of the search in progress; advanced after each result so the next
     * keyword is searched, and only the result at index 0 is shown automatically.
     */
    int searchIndex = 0;

    public PlotDetailFacilityItemView(Context context) {
        super(context);
        initViews();
    }

    public PlotDetailFacilityItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view itself and wires the fold row and the POI listener; both
     * constructors call it, so the views and poiSearch exist before loadFacilities runs.
     */
    void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_plot_detail_info_facility_info_item, this);
        titleTv = findViewById(R.id.plot_detail_facility_title_tv);
        foldTv = findViewById(R.id.plot_detail_facility_fold_tv);
        foldImg = findViewById(R.id.plot_detail_facility_fold_img);
        infoItemLayout = findViewById(R.id.plot_detail_facility_info_item);
        tabInfoLayout = findViewById(R.id.plot_detail_facility_tab_info);
        findViewById(R.id.plot_detail_facility_fold_ll).setOnClickListener(this);
        tabRecyclerView = findViewById(R.id.plot_detail_facility_tab);
        keywords = new ArrayList<>();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A result for a keyword already cached is dropped, keeping the first list, and
                // the chain does not move on from it.
                if (resultCache.containsKey(keyword)) {
                    return;
                }
                List<PlotDetailFacilityInfoBean> results = new ArrayList<>();
                if (poiResult != null && poiResult.getAllPoi() != null) {
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        String name = poiInfo.getName();
                        //搜索结果点和中心点的距离（千米）
                        double distance = CoordinateDistanceUtil.getDistance(location, poiInfo.location);
                        String distanceStr = "";
                        // Under 1 km shows whole metres, e.g. 0.4567 km -> round(456.7) = 457 ->
                        // "457m"; otherwise one decimal rounded half up, e.g. 1.26 -> "1.3km".
                        if (distance < 1) {
                            distanceStr = Math.round(distance * 1000) + "m";
                        } else {
                            // BigDecimal rejects a non-finite double by throwing; the entry is
                            // then still added with an empty distance string.
                            try {
                                BigDecimal bigDecimal = new BigDecimal(distance);
                                distanceStr = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
                            } catch (Exception e) {
                            }
                        }
                        PlotDetailFacilityInfoBean infoBean = new PlotDetailFacilityInfoBean(name, distanceStr);
                        results.add(infoBean);
                    }
                }
                // An empty list is cached when the search returns no POIs, so later tab taps show
                // the no-data row without searching again.
                resultCache.put(keyword, results);
                if (searchIndex == 0) {
                    //第一个关键字的结果直接展示
                    showResults(keyword);
                }
                // Searches run strictly one after another: the next keyword is requested only from
                // here, and the chain ends once searchIndex reaches keywords.size(); for medical,
                // with no keywords, it ends after the single search.
                searchIndex++;
                Log.d(TAG, "onGetPoiResult: mKeyWord==" + keyword);
                if (searchIndex < keywords.size()) {
                    searchNearby(keywords.get(searchIndex));
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                Log.d(TAG, "onGetPoiDetailResult");
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.d(TAG, "onGetPoiDetailResult");
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                Log.d(TAG, "onGetPoiIndoorResult");
            }
        });
    }

    /**
     * Sets the search centre and title, then chooses the category by exact title match; a title
     * other than the four known ones leaves keywords empty and starts nothing. Keywords are
     * appended, so a second call on the same view adds to the earlier list.
     */
    public void loadFacilities(String tabTitle, double moduleCenterLat, double moduleCenterLon, int plotId) {
        location = new LatLng(moduleCenterLat, moduleCenterLon);
        if (titleTv != null) {
            titleTv.setText(tabTitle);
        }
        if (tabTitle.equals("交通")) {
            keywords.add("地铁站");
            keywords.add("公交车站");
            keywords.add("驾车");
            // Traffic uses the backend instead of POI search; its three keys are filled by
            // bindAroundInfo.
            loadAroundInfo(plotId);
        } else if (tabTitle.equals("休闲")) {
            keywords.add("菜市场");
            keywords.add("超市");
            keywords.add("百货商场");
            keywords.add("餐厅");
            keywords.add("运动健身");
            // Starts the chain at searchIndex 0; the callback carries it through the remaining
            // keywords.
            searchNearby(keywords.get(searchIndex));
        } else if (tabTitle.equals("教育")) {
            keywords.add("亲子教育");
            keywords.add("幼儿园");
            keywords.add("小学");
            keywords.add("中学");
            keywords.add("高等院校");
            searchNearby(keywords.get(searchIndex));
            // Starts collapsed; the toggle in onClick reverses these three settings.
            expanded = false;
            foldTv.setText("展开");
            foldImg.setImageResource(R.mipmap.zq_zz_zydotarrowze);
            if (infoItemLayout != null) {
                infoItemLayout.setVisibility(GONE);
            }
        } else if (tabTitle.equals("医疗")) {
            // Medical has no sub-tabs: the tab row and its divider are hidden and the title itself
            // is the single search keyword, whose result is shown because searchIndex is still 0.
            tabRecyclerView.setVisibility(GONE);
            this.findViewById(R.id.plot_detail_facility_line).setVisibility(GONE);
            searchNearby(tabTitle);
            expanded = false;
            foldTv.setText("展开");
            foldImg.setImageResource(R.mipmap.zq_zz_zydotarrowze);
            if (infoItemLayout != null) {
                infoItemLayout.setVisibility(GONE);
            }
        }
        // Builds one tab per keyword in a grid whose column count equals the keyword count, so all
        // tabs sit in one row; medical skips this because its list is empty.
        if (keywords.size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), keywords.size());
            tabRecyclerView.setLayoutManager(gridLayoutManager);
            MyItemTabAdapter adapter = new MyItemTabAdapter(R.layout.find_activity_plot_detail_info_facility_info_tab_item);
            tabRecyclerView.setAdapter(adapter);
            List<DetailTabInfoBean> tabInfoBeans = new ArrayList<>();
            int len = keywords.size();
            for (int i = 0; i < len; i++) {
                DetailTabInfoBean bean = new DetailTabInfoBean();
                bean.setTabName(keywords.get(i));
                // Zero remains only for a title without icon arrays; the three titles that add
                // keywords each set both ids.
                int unSelectorResId = 0;
                int selectorResId = 0;
                if (tabTitle.equals("交通")) {
                    selectorResId = selectedTrafficIcons[i];
                    unSelectorResId = unselectedTrafficIcons[i];
                } else if (tabTitle.equals("休闲")) {
                    selectorResId = selectedEntertainmentIcons[i];
                    unSelectorResId = unselectedEntertainmentIcons[i];
                } else if (tabTitle.equals("教育")) {
                    selectorResId = selectedEducationIcons[i];
                    unSelectorResId = unselectedEducationIcons[i];
                }
                // The first tab starts selected, matching the first keyword's results that are
                // shown automatically.
                bean.setSelect(i == 0);
                bean.setSelectorResId(selectorResId);
                bean.setUnSelectorResId(unSelectorResId);
                tabInfoBeans.add(bean);
            }
            adapter.setNewData(tabInfoBeans);
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter tabAdapter, View view, int position) {
                    // Marks only the tapped tab as selected, shows its cached list, then redraws
                    // every tab so colour, size and icon follow the new selection.
                    int len = tabAdapter.getItemCount();
                    for (int i = 0; i < len; i++) {
                        if (tabAdapter.getData().get(i) instanceof DetailTabInfoBean) {
                            ((DetailTabInfoBean) tabAdapter.getData().get(i)).setSelect(i == position);
                        }
                    }
                    showResults(((DetailTabInfoBean) tabAdapter.getData().get(position)).getTabName());
                    tabAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Stores the keyword for the callback, then asks for up to 5 POIs within 2000 m of location,
     * which loadFacilities must have set first.
     */
    void searchNearby(String keyword) {
        this.keyword = keyword;
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption().keyword(keyword).location(location).pageCapacity(5).radius(2000);
        poiSearch.searchNearby(poiNearbySearchOption);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the search object created in initViews.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    /**
     * Replaces the rows under the tabs with the cached results for key, one inflated row per entry
     * with a bullet before the name; a missing or empty list gives a single "暂无数据" (no data) row
     * whose distance text is left as the layout has it.
     */
    void showResults(String key) {
        if (tabInfoLayout != null) {
            tabInfoLayout.removeAllViews();
            List<PlotDetailFacilityInfoBean> results = resultCache.get(key);
            if (results != null && results.size() > 0) {
                for (PlotDetailFacilityInfoBean result : results) {
                    View contentItem = LayoutInflater.from(this.getContext()).inflate(R.layout.find_activity_plot_detail_info_facility_info_content_item, null);
                    TextView infoTv = contentItem.findViewById(R.id.plot_detail_info_facility_info_tv_1);
                    TextView distanceTv = contentItem.findViewById(R.id.plot_detail_info_facility_info_tv_2);
                    infoTv.setText("• " + result.getInfo());
                    distanceTv.setText(result.getDistance());
                    tabInfoLayout.addView(contentItem);
                }
            } else {
                View contentItem = LayoutInflater.from(this.getContext()).inflate(R.layout.find_activity_plot_detail_info_facility_info_content_item, null);
                TextView infoTv = contentItem.findViewById(R.id.plot_detail_info_facility_info_tv_1);
                infoTv.setText("• 暂无数据");
                tabInfoLayout.addView(contentItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plot_detail_facility_fold_ll) {
            // Flips the fold state; the text, the arrow icon and the visibility of infoItemLayout
            // all follow it.
            expanded = !expanded;
            if (foldTv != null) {
                foldTv.setText(expanded ? "收起" : "展开");
            }
            if (foldImg != null) {
                foldImg.setImageResource(expanded ? R.mipmap.zq_zz_zydotarrowzs : R.mipmap.zq_zz_zydotarrowze);
            }
            if (infoItemLayout != null) {
                infoItemLayout.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Tab row adapter; items are DetailTabInfoBean and their selected flag drives all styling.
     */
    class MyItemTabAdapter extends BaseQuickAdapter {

        public MyItemTabAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object item) {
            convertTab(helper, (DetailTabInfoBean) item);
        }

        /**
         * Selected tabs get the highlight colour, 14 sp bold text and the selected icon,
         * unselected ones dark grey 12 sp normal text and the unselected icon; the line view's
         * visibility is set from the same flag.
         */
        protected void convertTab(final BaseViewHolder helper, final DetailTabInfoBean bean) {
            TextView textView = helper.getView(R.id.plot_detail_facility_tab_tv);
            textView.setText(bean.getTabName());
            textView.setTextColor(Color.parseColor(bean.isSelect() ? "#f5bf0a" : "#282828"));
            textView.setTextSize(bean.isSelect() ? 14 : 12);
            textView.setTypeface(Typeface.defaultFromStyle(bean.isSelect() ? Typeface.BOLD : Typeface.NORMAL));
            ImageView iconImg = helper.getView(R.id.plot_detail_facility_tab_icon_img);
            helper.setGone(R.id.plot_detail_facility_tab_line, bean.isSelect());
            iconImg.setImageResource(bean.isSelect() ? bean.getSelectorResId() : bean.getUnSelectorResId());
        }
    }


    /**
     * Fetches the plot's surrounding info from the backend and fills the three traffic keys; on
     * failure nothing is cached, so the subway tab shows the no-data row.
     */
    void loadAroundInfo(int plotId) {
        RequestFactory factory = new RequestFactory(this.getContext());
        factory.fetchPlotAroundInfo(plotId, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                bindAroundInfo((PlotAroundInfoBean) data);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                showResults("地铁站");
            }

            protected void bindAroundInfo(PlotAroundInfoBean info) throws Exception {
                List<PlotDetailFacilityInfoBean> results = new ArrayList<>();
                // Subway: with a station name and the city's subway open, shows station plus line
                // and distance; when the subway is not open the row reads "暂未开通" (not yet open)
                // whether or not a station is given; no station in an open city leaves the list
                // empty.
                if (!TextUtils.isEmpty(info.getSubwayStation())) {
                    String distance = "";
                    // Distance is in metres here: 850 -> "850m", 1234 -> 1234 / 1000f = 1.234 ->
                    // "1.2km".
                    if (info.getSubwayDistance() < 1000) {
                        distance = Math.round(info.getSubwayDistance()) + "m";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(info.getSubwayDistance() / 1000f);
                        distance = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
                    }
                    if (CityManager.getInstance().isSubwayOpen()) {
                        results.add(new PlotDetailFacilityInfoBean(info.getSubwayStation() + info.getSubwayLine(), distance));
                    } else {
                        results.add(new PlotDetailFacilityInfoBean("暂未开通", ""));
                    }
                } else {
                    if (!CityManager.getInstance().isSubwayOpen()) {
                        results.add(new PlotDetailFacilityInfoBean("暂未开通", ""));
                    }
                }
                resultCache.put("地铁站", results);

                List<PlotDetailFacilityInfoBean> busResults = new ArrayList<>();
                if (!TextUtils.isEmpty(info.getBusStation())) {
                    // Bus row shows the station name with its line count in brackets and no
                    // distance.
                    busResults.add(new PlotDetailFacilityInfoBean(info.getBusStation() + "(" + info.getBusLines() + "条线路)", ""));
                }
                resultCache.put("公交车站", busResults);

                List<PlotDetailFacilityInfoBean> drivingResults = new ArrayList<>();
                if (!TextUtils.isEmpty(info.getRingRoadName())) {
                    String distance = "";
                    if (info.getRingRoadDistance() < 1000) {
                        distance = Math.round(info.getRingRoadDistance()) + "m";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(info.getRingRoadDistance() / 1000f);
                        distance = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
                    }
                    drivingResults.add(new PlotDetailFacilityInfoBean(info.getRingRoadName(), distance));
                }
                resultCache.put("驾车", drivingResults);
                // Subway is the first tab, so its list is shown once all three keys are cached.
                showResults("地铁站");
            }
        });
    }
}
