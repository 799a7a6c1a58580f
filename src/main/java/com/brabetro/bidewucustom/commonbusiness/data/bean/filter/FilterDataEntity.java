/*
 * Holds the whole state of a house-list filter screen: the area tree and custom areas, price
 * choices, layout and extra options, sort options with the chosen index, tab titles, the last
 * choice per tab and a request object. clearEntity resets most of it so the same instance can be
 * reused.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.filter;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选实体类，缓存筛选条件等内容
 */
public class FilterDataEntity implements Serializable {

    /**
     * DEFAULT is a compile-time constant, so naming it here before its declaration compiles and
     * yields 0.
     */
    public int modelType = DEFAULT;
    public static final int DEFAULT = 0;
    public static final int NEWHOUSE = 1;
    public static final int NOSORTTYPE = 2;//无排序
    public static final int NOAREATYPE = 3;//无区域
    public static final int SECOND = 4;//二手房
    public static final int COMMUNITY = 5;//小区
    public static final int RENT = 6;//租房


    public int bisnissType = NEWHOUSE;

    public int priceViewType = 0;

    // 01 区域
    public List<FilterAreaEntity> areaItem = new ArrayList<>();//区域元素,包括全城和地铁使用

    public List<CustomuzeFilterAreaEntity> customizeAreaItem = new ArrayList<>();//获取自定义区域数据

    // 02 价格
    public FilterNewHousePriceEntity priceBean = new FilterNewHousePriceEntity();

    // 03 房屋户型
    public List<FilterEntity> houseTypes = new ArrayList<FilterEntity>();
    // 04 更多
    public List<FilterEntity> moreList = new ArrayList<>();

    public List<ConditionData.Sort> sortList = new ArrayList<>();
    public int sortSelectPos = 0;

    public FilterNewHousePriceEntity newData = new FilterNewHousePriceEntity();

    /**
     * Five titles that line up with the slots of selectHistoryPos below; the fifth is empty.
     */
    public String[] titleText = new String[]{"区域", "价格", "房型", "更多", ""};
    public String[] selectHistoryPos = new String[5]; //0:区域，1：价格，2:房型，3:更多，4:点击筛选按钮

    public HouseListRequest mHouseListRequest = new HouseListRequest();

    /**
     * Resets the mode, price view, lists and sort index and creates fresh price beans;
     * customizeAreaItem, bisnissType, titleText, selectHistoryPos and mHouseListRequest keep their
     * values.
     */
    public void clearEntity() {
        modelType = DEFAULT;
        priceViewType = 0;

        areaItem.clear();
        // Replaced with a new bean rather than cleared, so any code still holding the old price
        // bean keeps its values.
        priceBean = new FilterNewHousePriceEntity();

        houseTypes.clear();
        moreList.clear();

        sortList.clear();
        sortSelectPos = 0;
        newData = new FilterNewHousePriceEntity();
    }
}
