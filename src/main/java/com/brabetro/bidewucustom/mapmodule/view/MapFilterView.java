/*
 * Builds a map-screen filter bar from a drop-down menu layout and six filter panels: area,
 * new-house price, common price, house type, more, and sort. The order of the panels in popupViews
 * is the order of the tabs. setData loads a FilterDataEntity into the panels, keeps exactly one of
 * the two price panels, checks the tab titles against the panel count and hands both to the menu.
 * Each panel listener writes its choice into filterData.mHouseListRequest and its history string
 * array, closes the menu and passes the request to the registered OnFilterSuccessLitener. Closing
 * the menu refills the panels from filterData. setData must run before any panel can report a
 * selection.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.AreaFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.CommonPriceFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.NewHousePriceFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.OtherFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.SortView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.DFLatLng;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.mapmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图筛选组件
 */
public class MapFilterView extends FrameLayout {

    /**
     * Shared state for every listener. It is null until setData runs, so a selection reported
     * before then throws NullPointerException. The listeners also write back into it (areaItem,
     * houseTypes, moreList, sortSelectPos), and onMenuClosed reads those values back.
     */
    private FilterDataEntity filterData;

    private AreaFilterView areaFilterView;
    private NewHousePriceFilterView newHousePriceFilterView;
    private CommonPriceFilterView commonPriceFilterView;
    private OtherFilterView houseTypeFilterView, moreFilterView;
    private SortView sortView;
    /**
     * The list starts with all six panels. setData then removes one of the two price panels, so
     * five remain when the menu is built, and titleText must match that count.
     */
    private ArrayList<View> popupViews = new ArrayList<>();
    private MapFilterDrowDownMenu dropDownMenu;
    private View menuView;
    private OnFilterSuccessLitener filterSuccessListener;

    /**
     * initViews must run before setListeners, because the listeners attach to panels that
     * initViews creates.
     */
    public MapFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        setListeners();
    }

    public MapFilterView(@NonNull Context context) {
        this(context, null);
    }

    public MapFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public int getMenuViewBottom() {
        return dropDownMenu.getMenuViewBottom();
    }

    public void initViews() {
        // Inflated with a null root, so the menu is not yet attached here. Only onFinishInflate
        // adds it to this layout, which means an instance built purely in code never shows the
        // menu.
        menuView = View.inflate(getContext(), R.layout.map_filter_dowm_menu, null);
        dropDownMenu = menuView.findViewById(R.id.dropdownmenu);
        areaFilterView = new AreaFilterView(getContext());
        newHousePriceFilterView = new NewHousePriceFilterView(getContext());
        commonPriceFilterView = new CommonPriceFilterView(getContext());
        houseTypeFilterView = new OtherFilterView(getContext());
        moreFilterView = new OtherFilterView(getContext());
        sortView = new SortView(getContext());

        popupViews.add(areaFilterView);
        popupViews.add(newHousePriceFilterView);
        popupViews.add(commonPriceFilterView);
        popupViews.add(houseTypeFilterView);
        popupViews.add(moreFilterView);
        popupViews.add(sortView);
    }

    /**
     * Runs only when this view is inflated from XML. The removeView call makes the addView safe if
     * the menu was already a child, since a view cannot have two parents.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        removeView(menuView);
        addView(menuView);
    }

    /**
     * modelType 2 skips sort data and hides the sort tab, and modelType 3 skips area data and
     * hides the area tab. priceViewType 1 selects the new-house price panel, and any other value
     * selects the common one. houseTypes, moreList and titleText are used unguarded.
     */
    public void setData(FilterDataEntity data) {
        this.filterData = data;
        houseTypeFilterView.setData(filterData.houseTypes);
        moreFilterView.setData(filterData.moreList);

        if (data.modelType != 2) {
            sortView.setSortData(data.sortList, data.sortSelectPos);
        }
        if (data.modelType != 3) {
            areaFilterView.setData(data.areaItem);
        }
        // Removing one panel and inserting the other at index 1 only if absent makes repeated
        // setData calls idempotent. With priceViewType 1 twice in a row, the list stays area,
        // newHousePrice, houseType, more, sort.
        if (data.priceViewType == 1) {
            areaFilterView.setThirdListHidden(true);
            newHousePriceFilterView.setNewData(data.newData);
            //新房的筛选界面需要替换
            popupViews.remove(commonPriceFilterView);
            if (!popupViews.contains(newHousePriceFilterView)) {
                // It sits at index 1, right after area, under the 价格 tab; modelType 3 only hides
                // the area tab and keeps its panel at index 0.
                popupViews.add(1, newHousePriceFilterView);
            }
        } else {
            areaFilterView.setThirdListHidden(false);
            popupViews.remove(newHousePriceFilterView);
            if (!popupViews.contains(commonPriceFilterView)) {
                popupViews.add(1, commonPriceFilterView);
            }
            commonPriceFilterView.setNewData(filterData.priceBean);
        }

        // After the swap there are five panels, so titleText needs exactly five entries. For
        // example, six titles reach this check and throw.
        if (data.titleText.length != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        // selectHistoryPos is read here, before it is replaced at the end of this method.
        dropDownMenu.setTabs(data.titleText, data.selectHistoryPos);
        dropDownMenu.setDropDownMenu(popupViews);
        if (data.modelType == 2) {   //隐藏排序filter
            dropDownMenu.getSortTab().setVisibility(GONE);
        }

        if (data.modelType == 3) {   //隐藏区域filter
            dropDownMenu.getAreaFilterTab().setVisibility(GONE);
        }

        // Replaced with an array of nulls of the same length once the tabs have consumed it. A
        // later setData therefore restores no history unless the caller fills it again.
        data.selectHistoryPos = new String[data.titleText.length];
    }

    private void setListeners() {
        // Handles the new-house price panel, which can filter by unit price or by total price.
        // History slot 1 belongs to the price tab.
        newHousePriceFilterView.setOnFilterSelectListener(new onPriceSelecrListener() {
            @Override
            public void onPriceSelected(String from, String label, boolean isUnitPrice) {
                // "不限" resets the tab to its plain "价格" title and clears the stored history. A
                // null label throws here.
                if (label.equals("不限")) {
                    dropDownMenu.setTabText("价格");
                    dropDownMenu.setTabSelect(false);
                    filterData.mHouseListRequest.getHistoryStr()[1] = "";
                } else {
                    dropDownMenu.setTabText(label);
                    dropDownMenu.setTabSelect(!TextUtils.isEmpty(label));
                    filterData.mHouseListRequest.getHistoryStr()[1] = label;
                }
                dropDownMenu.closeMenu();
                // from takes the forms "-N" (upper bound only), "N-" (lower bound only) or "A-B".
                // isUnitPrice picks the unit-price pair when true and the total-price pair when false, and
                // the other pair is zeroed so that only one filters. For example, "-300" with isUnitPrice
                // false gives endTotalPrice 300 and the other three 0. Non-numeric parts make
                // Integer.valueOf throw NumberFormatException.
                if (from.startsWith("-")) {
                    if (isUnitPrice) {
                        filterData.mHouseListRequest.setEndPrice((Integer.valueOf(from.replace("-", ""))));
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice(0);
                    } else {
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice((Integer.valueOf(from.replace("-", ""))));
                        filterData.mHouseListRequest.setBeginTotalPrice(0);
                    }
                } else if (from.endsWith("-")) {
                    if (isUnitPrice) {
                        filterData.mHouseListRequest.setBeginPrice(Integer.valueOf(from.replace("-", "")));
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice(0);
                    } else {
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(Integer.valueOf(from.replace("-", "")));
                        filterData.mHouseListRequest.setEndTotalPrice(0);
                    }
                } else if (isUnitPrice) {
                    // With no dash at all, including an empty string, all four price fields are
                    // cleared, so the request carries no price filter. For example, "100-200"
                    // gives beginPrice 100 and endPrice 200 when isUnitPrice is true.
                    if (!TextUtils.isEmpty(from) && from.contains("-")) {
                        String[] split = from.split("-");
                        filterData.mHouseListRequest.setBeginPrice((Integer.valueOf(split[0])));
                        filterData.mHouseListRequest.setEndPrice((Integer.valueOf(split[1])));
                        filterData.mHouseListRequest.setBeginTotalPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice(0);
                    } else {
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice(0);
                    }

                } else {
                    if (!TextUtils.isEmpty(from) && from.contains("-")) {
                        String[] split = from.split("-");
                        filterData.mHouseListRequest.setBeginTotalPrice((Integer.valueOf(split[0])));
                        filterData.mHouseListRequest.setEndTotalPrice((Integer.valueOf(split[1])));
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndPrice(0);
                    } else {
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice(0);
                    }

                }
                // Dispatched only after all four price fields are set, so the listener never sees
                // a half-updated range.
                dispatchFilterSuccess(filterData.mHouseListRequest);
            }
        });
        // Keeps the returned area tree in filterData so onMenuClosed can restore the same
        // selection when the panel is rebuilt.
        areaFilterView.setOnAreaSelectListener(new OnAreaSelectListener() {
            @Override
            public void onAreaSelected(List<FilterAreaEntity> areaItem, OnAreaSelectListener.AreaSelectBean areaSelectBean) {
                filterData.areaItem = null;
                filterData.areaItem = areaItem;
                String split = areaSelectBean.titleShowStr.toString();

                // Falls back to the first tab title when nothing is selected. In that case history
                // slot 0 is left as it was.
                String defaultText = filterData.titleText[0];
                if (TextUtils.isEmpty(split)) {
                    defaultText = filterData.titleText[0];
                } else {
                    // titleShowStr ends in one trailing separator, which is dropped here. For
                    // example, "A,B," becomes "A,B" and splits into two parts, so the tab shows
                    // "B" and history stores "B". "A,B,C," shows "A" and stores "B,C". "A," shows
                    // and stores "A".
                    split = split.substring(0, split.length() - 1);
                    if (split.split(",").length == 1) {
                        defaultText = split.split(",")[0];
                        filterData.mHouseListRequest.getHistoryStr()[0] = defaultText;
                    } else if (split.split(",").length == 2) {
                        defaultText = split.split(",")[1];
                        filterData.mHouseListRequest.getHistoryStr()[0] = defaultText;
                    } else if (split.split(",").length > 2) {
                        defaultText = split.split(",")[0];
                        int position = split.indexOf(",");
                        filterData.mHouseListRequest.getHistoryStr()[0] = split.substring(position + 1, split.length());
                    }

                }
                dropDownMenu.setTabText(defaultText);
                // The tab is marked selected exactly when any area text was chosen.
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(areaSelectBean.titleShowStr));
                dropDownMenu.closeMenu();
                // Every area field is copied as given, so a choice of one kind (for example a
                // subway line) also overwrites the others with whatever the bean holds for them.
                filterData.mHouseListRequest.setDistance(areaSelectBean.distance);
                filterData.mHouseListRequest.setLat(areaSelectBean.lat);
                filterData.mHouseListRequest.setLon(areaSelectBean.lon);
                filterData.mHouseListRequest.setDistrictId(areaSelectBean.areaId);
                filterData.mHouseListRequest.setAreaId(areaSelectBean.circle);
                filterData.mHouseListRequest.setSubwayStationId(areaSelectBean.subwayStationId);
                filterData.mHouseListRequest.setSubwayLineId(areaSelectBean.subwaylineId);
                filterData.mHouseListRequest.setIscircle(areaSelectBean.iscircle);
                // The district center is replaced only when the bean has one. Otherwise the
                // request keeps its earlier value.
                if (areaSelectBean.dstrictLng != null) {
                    filterData.mHouseListRequest.setDistrictLng(new DFLatLng(areaSelectBean.dstrictLng));
                }
                List<LatLng> latLngs = areaSelectBean.areaLatLngs;
                // The list is always non-null: it is empty when the selection has no polygon and
                // holds one DFLatLng per point otherwise.
                List<DFLatLng> lists = new ArrayList<>();
                if (latLngs != null) {
                    for (LatLng latLng : latLngs) {
                        lists.add(new DFLatLng(latLng));
                    }
                }
                filterData.mHouseListRequest.setAreaLngs(lists);
                dispatchFilterSuccess(filterData.mHouseListRequest);
            }
        });
        // Handles the common price panel, which touches only beginPrice and endPrice. Total-price
        // fields keep whatever they held.
        commonPriceFilterView.setOnFilterSelectListener(new onPriceSelecrListener() {
            @Override
            public void onPriceSelected(String from, String label, boolean isUnitPrice) {
                filterData.mHouseListRequest.getHistoryStr()[1] = label;
                // An empty label shows the price tab's own title, titleText[1], and marks the tab
                // unselected.
                dropDownMenu.setTabText(TextUtils.isEmpty(label) ? filterData.titleText[1] : label);
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(label));
                dropDownMenu.closeMenu();

                // Parses the same range forms as the new-house panel. For example, "300-" gives
                // beginPrice 300 and endPrice 0, and an empty from clears both.
                if (from.startsWith("-")) {
                    filterData.mHouseListRequest.setEndPrice((Integer.valueOf(from.replace("-", ""))));
                    filterData.mHouseListRequest.setBeginPrice(0);
                } else if (from.endsWith("-")) {
                    filterData.mHouseListRequest.setBeginPrice(Integer.valueOf(from.replace("-", "")));
                    filterData.mHouseListRequest.setEndPrice(0);
                } else {
                    if (!TextUtils.isEmpty(from)) {
                        String[] split = from.split("-");
                        filterData.mHouseListRequest.setBeginPrice((Integer.valueOf(split[0])));
                        filterData.mHouseListRequest.setEndPrice((Integer.valueOf(split[1])));
                    } else {
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndPrice(0);
                    }
                }

                dispatchFilterSuccess(filterData.mHouseListRequest);
            }
        });
        // Handles the house-type panel. It writes history slot 2 and falls back to titleText[2]
        // when nothing is chosen.
        houseTypeFilterView.setOnFilterSelectListener(new onOtherSelectListener() {
            @Override
            public void onOtherSelected(Object type, otherSelectBean bean) {
                filterData.houseTypes = null;
                filterData.houseTypes = (List) type;
                String str = bean.titleShowStr.toString();
                String firstText = filterData.titleText[2];
                if (!TextUtils.isEmpty(str)) {
                    str = str.substring(0, str.length() - 1);
                    filterData.mHouseListRequest.getHistoryStr()[2] = str;
                    // One choice shows its own text, while two or more show "多选". For example,
                    // "X,Y," trimmed to "X,Y" has two parts and gives "多选".
                    firstText = str.split(",").length == 1 ? str.split(",")[0] : "多选";
                } else {
                    filterData.mHouseListRequest.getHistoryStr()[2] = "";
                }
                dropDownMenu.setTabText(firstText);
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(bean.titleShowStr));
                dropDownMenu.closeMenu();
                // House year comes from this panel only when bisnissType is 5. The more panel
                // supplies it when bisnissType is 4, so which panel sets it depends on the
                // business type.
                if (filterData.bisnissType == 5) {
                    filterData.mHouseListRequest.setHouseYearId(bean.houseYear);
                }
                filterData.mHouseListRequest.setElo(bean.rentElo);
                filterData.mHouseListRequest.setJlo(bean.rentJlo);
                filterData.mHouseListRequest.setLayoutId(bean.layoutId);
                dispatchFilterSuccess(filterData.mHouseListRequest);
            }
        });

        // Handles the more panel. It writes history slot 3, uses the same single-or-"多选" tab text,
        // and parses bean.area with the range rules used for price.
        moreFilterView.setOnFilterSelectListener(new onOtherSelectListener() {
            @Override
            public void onOtherSelected(Object type, otherSelectBean bean) {
                filterData.moreList = null;
                filterData.moreList = (List) type;
                String str = bean.titleShowStr.toString();
                String firstText = filterData.titleText[3];
                if (!TextUtils.isEmpty(str)) {
                    str = str.substring(0, str.length() - 1);
                    filterData.mHouseListRequest.getHistoryStr()[3] = str;
                    firstText = str.split(",").length == 1 ? str.split(",")[0] : "多选";
                } else {
                    filterData.mHouseListRequest.getHistoryStr()[3] = "";
                }
                dropDownMenu.setTabText(firstText);
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(bean.titleShowStr));
                dropDownMenu.closeMenu();
                //面积
                if (bean.area.startsWith("-")) {
                    filterData.mHouseListRequest.setEndArea(Integer.valueOf(bean.area.replace("-", "")));
                    filterData.mHouseListRequest.setBeginArea(0);
                } else if (bean.area.endsWith("-")) {
                    filterData.mHouseListRequest.setEndArea(0);
                    filterData.mHouseListRequest.setBeginArea(Integer.valueOf(bean.area.replace("-", "")));
                } else {
                    if (!TextUtils.isEmpty(bean.area)) {
                        String[] split = bean.area.split("-");
                        filterData.mHouseListRequest.setBeginArea((Integer.valueOf(split[0])));
                        filterData.mHouseListRequest.setEndArea((Integer.valueOf(split[1])));
                    } else {
                        filterData.mHouseListRequest.setBeginArea(0);
                        filterData.mHouseListRequest.setEndArea(0);
                    }
                }
                filterData.mHouseListRequest.setIsCutPrice(bean.isCutPrice);
                filterData.mHouseListRequest.setIsLowPrice(bean.isLowPrice);
                filterData.mHouseListRequest.setIsMustRob(bean.isMustRob);
                filterData.mHouseListRequest.setForwardId(bean.forwardId);
                if (filterData.bisnissType == 4) {
                    filterData.mHouseListRequest.setHouseYearId(bean.houseYear);
                }
                filterData.mHouseListRequest.setLabelId(bean.labelsId);
                filterData.mHouseListRequest.setSaleStatusId(bean.saleStatusId);

                dispatchFilterSuccess(filterData.mHouseListRequest);
            }
        });

        // Position 0 counts as the default sort: the tab is unselected and history slot 4 is
        // emptied. The tab text is never changed here.
        sortView.setOnitemClickListener(new SortView.OnSortSelectListener() {
            @Override
            public void onSortSelected(ConditionData.Sort sort, int pos) {
                dropDownMenu.setTabSelect(pos != 0 && !TextUtils.isEmpty(sort.text));
                dropDownMenu.closeMenu();
                filterData.mHouseListRequest.getHistoryStr()[4] = (pos == 0 ? "" : sort.text);
                filterData.mHouseListRequest.setSort(sort.value);
                // Stored so that the next setData passes the same position back to sortView.
                filterData.sortSelectPos = pos;
                dispatchFilterSuccess(filterData.mHouseListRequest);
            }
        });
        // Refills five panels from filterData, which the listeners above keep in step with the
        // last dispatched choice. Sort is not refilled here.
        dropDownMenu.setOnDropDownMenuListener(new MapFilterDrowDownMenu.OnDropDownMenuListener() {
            @Override
            public void onMenuClosed() {
                //重置
                commonPriceFilterView.setNewData(filterData.priceBean);
                houseTypeFilterView.setData(filterData.houseTypes);
                moreFilterView.setData(filterData.moreList);
                newHousePriceFilterView.setNewData(filterData.newData);
                areaFilterView.setData(filterData.areaItem);
            }
        });
    }

    /**
     * Without a registered listener, the updated request is simply not delivered.
     */
    private void dispatchFilterSuccess(HouseListRequest houseListRequest) {
        if (filterSuccessListener != null) {
            filterSuccessListener.onFilterSuccess(houseListRequest);
        }
    }

    /**
     * 筛选栏是否在展示
     *
     * @return 是否在展示
     */
    public boolean isDropDownShowing() {
        if (dropDownMenu != null) {
            return dropDownMenu.isMenuShowing();
        }
        return false;
    }

    /**
     * 关闭筛选栏
     */
    public void dismissDropDown() {
        if (dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery.
     */
    public void setOnFilterSuccess(OnFilterSuccessLitener filterSuccessListener) {
        this.filterSuccessListener = filterSuccessListener;
    }
}
