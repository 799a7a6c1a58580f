/*
 * A filter bar for house listings. It wraps a DropDownMenu whose tabs open area, price, house
 * type, more and sort panels, and it turns each panel's selection into fields on the
 * HouseListRequest held by the FilterDataEntity. Construction builds all six panels and wires
 * their listeners; setData must then run to drop the panels the data does not use, load the rest
 * and set the tab titles. Each selection callback writes a display string into one slot of the
 * request's history array (0 area, 1 price, 2 house type, 3 more, 4 sort), updates the tab state,
 * closes the menu and calls notifyFilterSuccess. Closing the menu reloads the panels from the
 * stored data.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterCloseListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.DFLatLng;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;

import java.util.ArrayList;
import java.util.List;

/**
 * After inflation the DropDownMenu is this layout's only child, and a single child declared in XML
 * becomes the menu's content view.
 */
public class FilterTotaView extends FrameLayout
{
    /**
     * Shared state for every callback: the title texts, selected positions, stored panel lists and
     * the HouseListRequest that the callbacks change in place. It stays null until setData runs.
     */
    private FilterDataEntity filterData;
    /**
     * Panels in tab order. setData removes the ones the data does not use, so the final size and
     * order must match filterData.titleText.
     */
    private ArrayList<View> popupViews = new ArrayList<>();
    private NewHousePriceFilterView newHousePriceFilterView;
    private AreaFilterView areaFilterView;
    private DropDownMenu dropDownMenu;
    private OnFilterSuccessLitener onFilterSuccessListener;
    private SortView sortView;
    private CommonPriceFilterView commonPriceFilterView;
    /**
     * Optional second title bar that mirrors the selections; while it is null, refreshSecondTitle
     * does nothing.
     */
    private FilterTitleView secondFilterTitle;

    private OnFilterCloseListener onFilterCloseListener;
    private OtherFilterView houseTypeFilterView;
    private OtherFilterView moreFilterView;

    public FilterTotaView(@NonNull Context context)
    {
        this(context, null);
    }

    public FilterTotaView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public FilterTotaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // initViews must run before setListeners, because setListeners dereferences every panel
        // that initViews creates.
        initViews();
        setListeners();
    }

    /**
     * Creates all six panels up front, including both price panels. Whether the area and sort
     * panels stay, and which price panel stays, is decided later in setData. The add order (area,
     * new-house price, common price, house type, more, sort) becomes the tab order.
     */
    public void initViews()
    {
        dropDownMenu = (DropDownMenu) View.inflate(getContext(), R.layout.drop_dowm_menu, null);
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

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Only a single XML child is used as content. With zero or several children nothing is
        // handed to the menu, and removeAllViews discards them.
        if (getChildCount() == 1)
        {
            dropDownMenu.setContentView(getChildAt(0));
        }
        removeAllViews();
        // Detaching the menu first keeps addView from throwing IllegalStateException if the menu
        // already has a parent.
        ViewGroup parent = (ViewGroup) dropDownMenu.getParent();
        if (parent != null)
        {
            parent.removeView(dropDownMenu);
        }
        addView(dropDownMenu);
    }

    /**
     * 设置数据
     */
    public void setData(final FilterDataEntity filterData)
    {
        // The callbacks read and write this object through the field, and the steps below load
        // each kept panel from it.
        this.filterData = filterData;
        houseTypeFilterView.setData(this.filterData.houseTypes);
        moreFilterView.setData(this.filterData.moreList);
        // 设置排序的数据
        if (filterData.modelType == FilterDataEntity.NOSORTTYPE)
        {
            //没有排序
            popupViews.remove(sortView);
        } else
        {
            sortView.setSortData(filterData.sortList, filterData.sortSelectPos);
        }
        //设置区域的数据
        if (filterData.modelType == FilterDataEntity.NOAREATYPE)
        {
            // Removal from popupViews is permanent, so a later setData call with another modelType
            // cannot bring a removed panel back.
            popupViews.remove(areaFilterView);
        } else
        {
            areaFilterView.setData(filterData.areaItem);
        }
        //设置价格
        if (filterData.priceViewType == 1)
        {
            // priceViewType 1 keeps the new-house price panel and drops the common one; any other
            // value does the reverse, so exactly one price tab remains.
            newHousePriceFilterView.setNewData(filterData.newData);
            popupViews.remove(commonPriceFilterView);
        } else
        {
            popupViews.remove(newHousePriceFilterView);
            commonPriceFilterView.setNewData(this.filterData.priceBean);
        }
        // Example: with the area and sort panels kept, five panels remain (area, one price, house
        // type, more, sort), so titleText needs five entries; with the area panel dropped it needs
        // four.
        if (filterData.titleText.length != popupViews.size())
        {
            throw new IllegalArgumentException(
                    "params not match, tabTexts.size() should be equal popupViews.size()");
        }
        // Slot 4 holds the chosen sort text, and a non-empty value is passed to the tabs as the
        // sort flag.
        boolean sort = !TextUtils.isEmpty(this.filterData.mHouseListRequest.getHistoryStr()[4]);
        // setTabTitles reads selectHistoryPos before refreshSecondTitle overwrites and resets it,
        // so this order keeps the caller's selected texts on the tabs.
        dropDownMenu.setTabTitles(filterData.titleText, filterData.selectHistoryPos, sort);
        refreshSecondTitle();
        dropDownMenu.setDropDownMenu(popupViews);
        // Clears the selected texts so that the next refresh starts from nulls and not from stale
        // entries.
        filterData.selectHistoryPos = new String[filterData.titleText.length];
    }

    /**
     * The listeners reach filterData through the field without a null check, so setData must run
     * before any panel reports a selection.
     */
    private void setListeners()
    {
        //新房价格筛选的监听
        newHousePriceFilterView.setOnFilterSelectListener(new onPriceSelecrListener()
        {
            @Override
            public void onPriceSelected(String text, String titleStr, boolean isOtherPrice)
            {
                // The new-house panel reports "不限" for no limit. The tab goes back to the fixed
                // "价格" label without a highlight, and history slot 1 is cleared.
                if (titleStr.equals("不限"))
                {
                    dropDownMenu.setTabText("价格");
                    dropDownMenu.setTabSelect(false);
                    filterData.mHouseListRequest.getHistoryStr()[1] = "";
                } else
                {
                    dropDownMenu.setTabText(titleStr);
                    dropDownMenu.setTabSelect(!TextUtils.isEmpty(titleStr));

                    filterData.mHouseListRequest.getHistoryStr()[1] = titleStr;

                }
                // text encodes the range: "-N" sets only an upper bound, "N-" sets only a lower
                // bound, "A-B" sets both, and empty or dash-free text means no limit. isOtherPrice
                // picks the begin/end price pair; otherwise the begin/end total-price pair is set.
                // In every branch the pair that was not picked is zeroed.
                dropDownMenu.closeMenu();
                if (text.startsWith("-"))
                {
                    if (isOtherPrice)
                    {
                        // Example: "-500" with isOtherPrice gives endPrice 500 and beginPrice 0.
                        // replace strips every dash, so what is left must be a plain integer or
                        // Integer.valueOf throws NumberFormatException.
                        filterData.mHouseListRequest.setEndPrice(Integer.valueOf(text.replace("-", "")));
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(0.0);
                        filterData.mHouseListRequest.setEndTotalPrice(0.0);
                    } else
                    {
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndTotalPrice(Integer.valueOf(text.replace("-", "")));
                        filterData.mHouseListRequest.setBeginTotalPrice(0.0);
                    }

                } else if (text.endsWith("-"))
                {

                    if (isOtherPrice)
                    {

                        filterData.mHouseListRequest.setBeginPrice(Integer.valueOf(text.replace("-", "")));
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(0.0);
                        filterData.mHouseListRequest.setEndTotalPrice(0.0);
                    } else
                    {
                        filterData.mHouseListRequest.setEndPrice(0);
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setBeginTotalPrice(Integer.valueOf(text.replace("-", "")));
                        filterData.mHouseListRequest.setEndTotalPrice(0.0);
                    }
                } else
                {
                    if (isOtherPrice)
                    {
                        if (!TextUtils.isEmpty(text) && text.contains("-"))
                        {
                            // Example: "300-500" splits into beginPrice 300 and endPrice 500.
                            String[] split = text.split("-");
                            filterData.mHouseListRequest.setBeginPrice(Integer.valueOf(split[0]));
                            filterData.mHouseListRequest.setEndPrice(Integer.valueOf(split[1]));
                            filterData.mHouseListRequest.setBeginTotalPrice(0.0);
                            filterData.mHouseListRequest.setEndTotalPrice(0.0);
                        } else
                        {
                            filterData.mHouseListRequest.setBeginPrice(0);
                            filterData.mHouseListRequest.setEndPrice(0);
                            filterData.mHouseListRequest.setBeginTotalPrice(0.0);
                            filterData.mHouseListRequest.setEndTotalPrice(0.0);

                        }
                    } else
                    {
                        if (!TextUtils.isEmpty(text) && text.contains("-"))
                        {
                            String[] split = text.split("-");
                            filterData.mHouseListRequest.setBeginTotalPrice(Integer.valueOf(split[0]));
                            filterData.mHouseListRequest.setEndTotalPrice(Integer.valueOf(split[1]));
                            filterData.mHouseListRequest.setBeginPrice(0);
                            filterData.mHouseListRequest.setEndPrice(0);
                        } else
                        {
                            filterData.mHouseListRequest.setBeginPrice(0);
                            filterData.mHouseListRequest.setEndPrice(0);
                            filterData.mHouseListRequest.setBeginTotalPrice(0.0);
                            filterData.mHouseListRequest.setEndTotalPrice(0.0);
                        }
                    }
                }
                notifyFilterSuccess(filterData.mHouseListRequest);
            }
        });
        //区域 地铁筛选的监听
        areaFilterView.setOnAreaSelectListener(new OnAreaSelectListener()
        {
            @Override
            public void onAreaSelected(List<FilterAreaEntity> areaList, AreaSelectBean siftData)
            {
                // The stored list is replaced so that onMenuClosed reloads this selection into the
                // area panel later.
                filterData.areaItem = null;
                filterData.areaItem = areaList;
                String titleStr = siftData.titleShowStr.toString();
                String title = filterData.titleText[0];
                filterData.mHouseListRequest.getHistoryStr()[0] = "";

                if (!TextUtils.isEmpty(titleStr))
                {
                    // The last character of titleShowStr is dropped before splitting on commas.
                    // Example: "A," gives title and history "A"; "A,B," gives "B" for both;
                    // "A,B,C," gives title "A" and history "B,C". An empty selection keeps
                    // titleText[0] and leaves slot 0 empty.
                    String sub = titleStr.substring(0, titleStr.length() - 1);
                    if (sub.split(",").length == 1)
                    {
                        title = sub.split(",")[0];
                        filterData.mHouseListRequest.getHistoryStr()[0] = title;
                    } else if (sub.split(",").length == 2)
                    {
                        title = sub.split(",")[1];
                        filterData.mHouseListRequest.getHistoryStr()[0] = title;
                    } else if (sub.split(",").length > 2)
                    {

                        title = sub.split(",")[0];
                        int i = sub.indexOf(",");
                        filterData.mHouseListRequest.getHistoryStr()[0] = sub.substring(i + 1, sub.length());
                    }
                }

                dropDownMenu.setTabText(title);
                // The highlight follows whether any area text was chosen, not the computed title.
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(siftData.titleShowStr));
                dropDownMenu.closeMenu();
                filterData.mHouseListRequest.setAreaName(siftData.areaName);
                filterData.mHouseListRequest.setDistance(siftData.distance);
                filterData.mHouseListRequest.setLat(siftData.lat);
                filterData.mHouseListRequest.setLon(siftData.lon);
                filterData.mHouseListRequest.setDistrictId(siftData.areaId);
                filterData.mHouseListRequest.setAreaId(siftData.circle);
                filterData.mHouseListRequest.setSubwayStationId(siftData.subwayStationId);
                filterData.mHouseListRequest.setSubwayLineId(siftData.subwaylineId);
                // When no district point is reported, the request keeps its earlier districtLng
                // value.
                if (siftData.dstrictLng != null)
                {
                    filterData.mHouseListRequest.setDistrictLng(new DFLatLng(siftData.dstrictLng));
                }
                List<LatLng> areaLatLngs = siftData.areaLatLngs;
                // The point list is rebuilt as new DFLatLng objects on each selection. With no
                // points the request gets an empty list, not null.
                List<DFLatLng> latLngList = new ArrayList<>();
                if (areaLatLngs != null)
                {
                    for (LatLng item : areaLatLngs)
                    {
                        latLngList.add(new DFLatLng(item));
                    }
                }
                filterData.mHouseListRequest.setAreaLngs(latLngList);
                notifyFilterSuccess(filterData.mHouseListRequest);
            }
        });

        //普通的价格筛选监听
        commonPriceFilterView.setOnFilterSelectListener(new onPriceSelecrListener()
        {
            @Override
            public void onPriceSelected(String text, String titleStr, boolean isOtherPrice)
            {
                // Unlike the new-house panel, an empty titleStr is stored as it is, and the tab
                // falls back to the price title found through titleIndex(1), because the area tab
                // may be missing.
                filterData.mHouseListRequest.getHistoryStr()[1] = titleStr;
                dropDownMenu.setTabText(TextUtils.isEmpty(titleStr) ? filterData.titleText[titleIndex(1)] : titleStr);
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(titleStr));
                dropDownMenu.closeMenu();
                // Same "-N", "N-", "A-B" encoding as the new-house panel, but only the begin/end
                // price pair is set, and the total-price fields are left as they were.
                if (text.startsWith("-"))
                {
                    filterData.mHouseListRequest.setEndPrice(Integer.valueOf(text.replace("-", "")));
                    filterData.mHouseListRequest.setBeginPrice(0);

                } else if (text.endsWith("-"))
                {
                    filterData.mHouseListRequest.setBeginPrice(Integer.valueOf(text.replace("-", "")));
                    filterData.mHouseListRequest.setEndPrice(0);

                } else
                {
                    // Empty text means no limit, so both bounds go to 0.
                    if (!TextUtils.isEmpty(text))
                    {
                        String[] split = text.split("-");
                        filterData.mHouseListRequest.setBeginPrice(Integer.valueOf(split[0]));
                        filterData.mHouseListRequest.setEndPrice(Integer.valueOf(split[1]));
                    } else
                    {
                        filterData.mHouseListRequest.setBeginPrice(0);
                        filterData.mHouseListRequest.setEndPrice(0);
                    }
                }
                notifyFilterSuccess(filterData.mHouseListRequest);
            }
        });

        // 户型的筛选监听
        houseTypeFilterView.setOnFilterSelectListener(new onOtherSelectListener()
        {
            @Override
            public void onOtherSelected(Object list, otherSelectBean siftData)
            {
                // houseTypes is replaced so that a later menu close reloads this selection.
                filterData.houseTypes = null;
                filterData.houseTypes = (List) list;
                String titleStr = siftData.titleShowStr.toString();
                String title = filterData.titleText[titleIndex(2)];
                filterData.mHouseListRequest.getHistoryStr()[2] = "";
                // Slot 2 keeps the whole comma list minus its last character, while the tab shows
                // the single entry, or "多选" once there are two or more. For example, "X,Y," stores
                // "X,Y" and shows "多选".
                if (!TextUtils.isEmpty(titleStr))
                {
                    String sub = titleStr.substring(0, titleStr.length() - 1);
                    filterData.mHouseListRequest.getHistoryStr()[2] = sub;
                    if (sub.split(",").length == 1)
                    {
                        title = sub.split(",")[0];
                    } else
                    {
                        title = "多选";
                    }
                }

                dropDownMenu.setTabText(title);
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(siftData.titleShowStr));
                dropDownMenu.closeMenu();

                // The house-year id is taken from this panel only for the COMMUNITY business type;
                // for SECOND it comes from the more panel instead.
                if (filterData.bisnissType == FilterDataEntity.COMMUNITY)
                {
                    filterData.mHouseListRequest.setHouseYearId(siftData.houseYear);
                }
                filterData.mHouseListRequest.setElo(siftData.rentElo);
                filterData.mHouseListRequest.setJlo(siftData.rentJlo);
                filterData.mHouseListRequest.setLayoutId(siftData.layoutId);

                notifyFilterSuccess(filterData.mHouseListRequest);
            }
        });
        //更多的筛选监听
        moreFilterView.setOnFilterSelectListener(new onOtherSelectListener()
        {
            @Override
            public void onOtherSelected(Object list, otherSelectBean siftData)
            {
                filterData.moreList = null;
                filterData.moreList = (List) list;
                // Same title rule as the house-type panel, but it writes slot 3 and falls back to
                // titleText[titleIndex(3)].
                String titleStr = siftData.titleShowStr.toString();
                String title = filterData.titleText[titleIndex(3)];
                filterData.mHouseListRequest.getHistoryStr()[3] = "";
                if (!TextUtils.isEmpty(titleStr))
                {
                    String sub = titleStr.substring(0, titleStr.length() - 1);
                    filterData.mHouseListRequest.getHistoryStr()[3] = sub;
                    if (sub.split(",").length == 1)
                    {
                        title = sub.split(",")[0];
                    } else
                    {
                        title = "多选";
                    }
                }


                dropDownMenu.setTabText(title);
                dropDownMenu.setTabSelect(!TextUtils.isEmpty(siftData.titleShowStr));
                dropDownMenu.closeMenu();

                // siftData.area uses the price encoding: "-90" gives endArea 90, "120-" gives
                // beginArea 120, "90-120" sets both, and an empty string resets both to 0. area
                // must not be null here, because startsWith is called on it directly.
                if (siftData.area.startsWith("-"))
                {
                    filterData.mHouseListRequest.setEndArea(Integer.valueOf(siftData.area.replace("-", "")));
                    filterData.mHouseListRequest.setBeginArea(0);
                } else if (siftData.area.endsWith("-"))
                {

                    filterData.mHouseListRequest.setEndArea(0);
                    filterData.mHouseListRequest.setBeginArea(Integer.valueOf(siftData.area.replace("-", "")));
                } else
                {
                    if (!TextUtils.isEmpty(siftData.area))
                    {
                        String[] split = siftData.area.split("-");
                        filterData.mHouseListRequest.setBeginArea(Integer.valueOf(split[0]));
                        filterData.mHouseListRequest.setEndArea(Integer.valueOf(split[1]));
                    } else
                    {
                        filterData.mHouseListRequest.setBeginArea(0);
                        filterData.mHouseListRequest.setEndArea(0);
                    }
                }

                filterData.mHouseListRequest.setIsCutPrice(siftData.isCutPrice);
                filterData.mHouseListRequest.setIsLowPrice(siftData.isLowPrice);
                filterData.mHouseListRequest.setIsMustRob(siftData.isMustRob);
                filterData.mHouseListRequest.setForwardId(siftData.forwardId);
                if (filterData.bisnissType == FilterDataEntity.SECOND)
                {
                    filterData.mHouseListRequest.setHouseYearId(siftData.houseYear);
                }
                filterData.mHouseListRequest.setLabelId(siftData.labelsId);
                filterData.mHouseListRequest.setSaleStatusId(siftData.saleStatusId);

                notifyFilterSuccess(filterData.mHouseListRequest);
            }
        });
        sortView.setOnitemClickListener(new SortView.OnSortSelectListener()
        {
            @Override
            public void onSortSelected(ConditionData.Sort sort, int dropDownSelectPos)
            {
                // Position 0 counts as no sort. The tab is not highlighted and slot 4 is cleared,
                // which also turns off the sort flag in later title refreshes. The tab text is not
                // changed here.
                dropDownMenu.setTabSelect(dropDownSelectPos != 0 && !TextUtils.isEmpty(sort.text));
                dropDownMenu.closeMenu();
                filterData.mHouseListRequest.getHistoryStr()[4] = dropDownSelectPos == 0 ? "" : sort.text;
                filterData.mHouseListRequest.setSort(sort.value);
                // Remembered so that the next setData call reselects the same entry in the sort
                // panel.
                filterData.sortSelectPos = dropDownSelectPos;
                notifyFilterSuccess(filterData.mHouseListRequest);
            }
        });

        dropDownMenu.setOnDropDownMenuListener(new DropDownMenu.OnDropDownMenuListener()
        {
            @Override
            public void onMenuClosed()
            {
                // 还原数据
                commonPriceFilterView.setNewData(filterData.priceBean);
                // Reloads the panels from the lists held in filterData, which the select callbacks
                // replace on each selection. The sort panel is not reloaded here.
                houseTypeFilterView.setData(filterData.houseTypes);
                moreFilterView.setData(filterData.moreList);
                newHousePriceFilterView.setNewData(filterData.newData);
                areaFilterView.setData(filterData.areaItem);

                //通知关闭
                if (onFilterCloseListener != null)
                {
                    onFilterCloseListener.onFilterClose();
                }
            }
        });
    }


    /**
     * refreshSecondTitle runs even without a success listener, so the second title stays in step
     * with the request history.
     */
    private void notifyFilterSuccess(HouseListRequest houseListRequest)
    {
        if (onFilterSuccessListener != null)
        {
            onFilterSuccessListener.onFilterSuccess(houseListRequest);
        }
        refreshSecondTitle();
    }

    public boolean isMenuShowing()
    {
        if (dropDownMenu != null)
        {
            return dropDownMenu.isMenuOpen();
        }
        return false;
    }

    public void dismissMenu()
    {
        if (dropDownMenu != null)
        {
            dropDownMenu.closeMenu();
        }
    }

    public int getMenuViewBottom()
    {
        return dropDownMenu.getMenuViewBottom();
    }

    public void setOnFilterSuccess(OnFilterSuccessLitener onFilterSuccess)
    {
        this.onFilterSuccessListener = onFilterSuccess;
    }


    public void setOnFilterClose(OnFilterCloseListener onFilterClose)
    {
        this.onFilterCloseListener = onFilterClose;
    }


    /**
     * To show titles from the start, set this before setData, which makes the first
     * refreshSecondTitle call. Otherwise the second bar updates only after the next selection.
     */
    public void setSecondFilterTitle(FilterTitleView secondFilterTitle)
    {
        this.secondFilterTitle = secondFilterTitle;
    }


    /**
     * 刷新二级标题筛选
     */
    private void refreshSecondTitle()
    {
        // Each non-empty history slot is mapped to a title position through titleIndex and written
        // as its single entry or "多选". Slot 0 maps to -1 when the area tab is missing and is
        // skipped by the range check. Example: no area tab, slot 1 "A", slot 2 "B,C" gives
        // selectHistoryPos[0] "A" and [1] "多选".
        if (secondFilterTitle != null)
        {
            boolean isSort = !TextUtils.isEmpty(filterData.mHouseListRequest.getHistoryStr()[4]);
            String[] historyStr = filterData.mHouseListRequest.getHistoryStr();
            for (int i = 0; i < historyStr.length; i++)
            {
                int pos = titleIndex(i);
                if (!TextUtils.isEmpty(historyStr[i]) && pos >= 0 && pos < filterData.selectHistoryPos.length)
                {
                    String[] split = historyStr[i].split(",");
                    FilterTotaView.this.filterData.selectHistoryPos[pos] = split.length == 1 ? split[0] : "多选";
                }
            }
            secondFilterTitle.setTitles(filterData.titleText, filterData.selectHistoryPos, isSort);
            // The array is replaced afterwards, so the values written here do not carry into the
            // next refresh.
            filterData.selectHistoryPos = new String[filterData.titleText.length];
        }
    }

    /**
     * Maps a history slot to its index in titleText, which has no area entry when modelType is 3.
     */
    private int titleIndex(int historySlot)
    {
        // Example: with no area tab, slot 3 (more) maps to title index 2; with the area tab, every
        // index equals its slot.
        return filterData.modelType == FilterDataEntity.NOAREATYPE ? historySlot - 1 : historySlot;
    }

    /**
     * 选中tabtitle
     */
    public void selectTab(int position)
    {
        // position counts the tabs left after setData removed panels, so with no area tab position
        // 0 is the price tab.
        dropDownMenu.toggleTab(position);
    }
}
