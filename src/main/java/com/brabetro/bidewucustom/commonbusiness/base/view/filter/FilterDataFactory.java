/*
 * Builds the option lists shown in the house-list filter panels (second-hand, rent, new house and
 * community) from the city's condition data held by CityManager, marking every option that matches
 * the current HouseListRequest as selected. Each public load method wraps its work in
 * Observable.create: on subscription the fill helpers mutate the passed FilterDataEntity in place,
 * the method sets its type fields and the same entity is emitted once to the consumer after delay
 * and Transformer.switchSchedulers. State is shared through the CityManager singleton,
 * AppConstants.lastLocation and the saved "location_city_code" preference. Call order matters:
 * fillAreaFilter clears moreList, and fillLayoutFilter and fillLeaseFilter clear houseTypes, so
 * helpers that append to those lists must run after them.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.CustomuzeFilterAreaEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterNewHousePriceEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CircleData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.SubwayData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends ContextWrapper so fillAreaItems can use the base context for the location permission
 * check and, when permission is missing, cast it to Activity to request permission.
 */
public class FilterDataFactory extends ContextWrapper {

    public FilterDataFactory(Context base) {
        super(base);
    }

    //加载二手房
    public void loadSecondHandFilter(final HouseListRequest title, final FilterDataEntity entity, final Consumer<FilterDataEntity> consumer) {
        // The body runs only when the consumer subscribes, and it emits a single onNext with no
        // onComplete. delay(0, MILLISECONDS) still schedules that emission on RxJava's computation
        // scheduler rather than delivering it inline. The consumer receives the same entity object
        // that was passed in, now filled.
        Observable.create(new ObservableOnSubscribe<FilterDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FilterDataEntity> e) throws Exception {
                // customizeAreaItem is appended to and not cleared here, so the caller should pass
                // an entity whose list is empty. A district is selected when the request's
                // district id list holds its id as text: districtId 12 matches the entry "12".
                List<CircleData> cirArea = CityManager.getInstance().getDistrictList();
                if (cirArea != null) {
                    for (CircleData district : cirArea) {
                        entity.customizeAreaItem.add(new CustomuzeFilterAreaEntity().setCircleData(district).setSelect(title.getDistrictIds().contains("" + district.districtId)));
                    }
                }
                // With no condition data for this house type, only the district items are filled
                // and the entity is still emitted.
                ConditionData condit = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
                if (condit != null) {
                    fillLayoutFilter(entity, condit, title); //填充房型单独显示
                    fillSortList(entity, condit, title);
                }
                e.onNext(entity);
            }
        }).delay(0, TimeUnit.MILLISECONDS).compose(Transformer.<FilterDataEntity>switchSchedulers()).subscribe(consumer);
    }

    //加载租房
    public void loadRentFilter(final HouseListRequest title, final FilterDataEntity entity, final Consumer<FilterDataEntity> consumer) {
        Observable.create(new ObservableOnSubscribe<FilterDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FilterDataEntity> e) throws Exception {
                // Same flow as the second-hand quick filter, but the custom area items are built
                // from the city's subway lines instead of districts.
                List<SubwayData> cirArea = CityManager.getInstance().getSubwayList();
                if (cirArea != null) {
                    for (SubwayData subwayLine : cirArea) {
                        // A line is selected when the request's subway station id list contains
                        // the line's subwayid as text, for example subwayid 3 matches "3".
                        entity.customizeAreaItem.add(new CustomuzeFilterAreaEntity().setSubwayData(subwayLine).setSelect(title.getSubwayStationId().contains("" + subwayLine.subwayid)));
                    }
                }
                ConditionData condit = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
                if (condit != null) {
                    fillLayoutFilter(entity, condit, title);
                    fillSortList(entity, condit, title);
                }
                e.onNext(entity);
            }
        }).delay(0, TimeUnit.MILLISECONDS).compose(Transformer.<FilterDataEntity>switchSchedulers()).subscribe(consumer);
    }

    //二手房全部筛选
    public void loadSecondHandFullFilter(final HouseListRequest title, final FilterDataEntity entity, final Consumer<FilterDataEntity> consumer) {
        Observable.create(new ObservableOnSubscribe<FilterDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FilterDataEntity> e) throws Exception {
                // Area items come first and do not depend on the condition data, so the district,
                // subway and possibly "附近" groups are filled even when condit is null.
                loadAreaItems(entity.areaItem, false,title);  //加载区域筛选
                ConditionData condit = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
                if (condit != null) {
                    fillPriceFilter(entity, condit, title); //填充价格
                    fillLayoutFilter(entity, condit, title); //填充房型单独显示
                    // fillAreaFilter clears moreList before adding the area group, so it has to
                    // run before the forward, house year and label helpers, which append to
                    // moreList; moved after them it would wipe their groups.
                    fillAreaFilter(entity, null, condit, title); //填充面积
                    fillForwardFilter(entity, null, condit, title); //填充朝向
                    // Here the house year group goes into moreList, after the area group; the
                    // community filter puts it into houseTypes instead.
                    fillHouseYearFilter(entity.moreList, null, condit, title); //填充楼龄
                    fillOtherLabels(condit, entity, title); //填充其他相关标签 - 如：降价
                    fillSortList(entity, condit, title);
                }
                // bisnissType is set whether or not condition data was found, so the consumer can
                // always tell which panel was built.
                entity.bisnissType = FilterDataEntity.SECOND;
                e.onNext(entity);
            }
        }).delay(0, TimeUnit.MILLISECONDS).compose(Transformer.<FilterDataEntity>switchSchedulers()).subscribe(consumer);
    }

    //租房全部筛选
    public void loadRentFullFilter(final HouseListRequest title, final FilterDataEntity entity, final Consumer<FilterDataEntity> consumer) {
        Observable.create(new ObservableOnSubscribe<FilterDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FilterDataEntity> e) throws Exception {
                loadAreaItems(entity.areaItem, false,title);  //加载区域筛选
                ConditionData condit = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
                if (condit != null) {
                    fillPriceFilter(entity, condit, title); //填充价格
                    // For rent, fillLeaseFilter fills houseTypes with the "整租" and "合租" groups in
                    // place of the layout group used by the other panels.
                    fillLeaseFilter(condit, entity, title); //填充整租，合租
                    fillAreaFilter(entity, null, condit, title); //填充面积
                    fillForwardFilter(entity, null, condit, title); //填充朝向
                    fillLabelFilter(entity, null, condit, title); //填充标签
                    fillSortList(entity, condit, title);
                }
                entity.bisnissType = FilterDataEntity.RENT;
                e.onNext(entity);
            }
        }).delay(0, TimeUnit.MILLISECONDS).compose(Transformer.<FilterDataEntity>switchSchedulers()).subscribe(consumer);
    }

    //新房筛选
    public void loadNewHouseFilter(final HouseListRequest title, final FilterDataEntity entity, final Consumer<FilterDataEntity> consumer) {
        Observable.create(new ObservableOnSubscribe<FilterDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FilterDataEntity> e) throws Exception {
                // Passing true hides the "附近" group and leaves districts as flat items without
                // business-area children.
                loadAreaItems(entity.areaItem, true,title);  //加载区域筛选
                ConditionData condit = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
                if (condit != null) {
                    // The new-house price result goes into entity.newData, not entity.priceBean,
                    // and offers both unit and total price lists.
                    fillNewHousePrice(condit, title, entity); //填充新房价格
                    fillLayoutFilter(entity, condit, title); //填充房型单独显示
                    fillAreaFilter(entity, null, condit, title); //填充面积
                    fillSaleStatusFilter(null, condit, entity, title); //填充售卖状态
                    fillLabelFilter(entity, null, condit, title);  //填充标签
                    fillSortList(entity, condit, title);
                }
                // priceViewType 1 is set only by this loader, marking the new-house price layout.
                entity.priceViewType = 1;
                entity.bisnissType = FilterDataEntity.NEWHOUSE;
                e.onNext(entity);
            }
        }).delay(0, TimeUnit.MILLISECONDS).compose(Transformer.<FilterDataEntity>switchSchedulers()).subscribe(consumer);
    }

    public void loadCommunityFilter(final HouseListRequest title, final FilterDataEntity entity, final Consumer<FilterDataEntity> consumer) {
        Observable.create(new ObservableOnSubscribe<FilterDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FilterDataEntity> e) throws Exception {
                loadAreaItems(entity.areaItem, false,title);  //加载区域筛选
                ConditionData condit = CityManager.getInstance().getConditionData(HouseTypeEnum.COMMUNITY);
                if (condit != null) {
                    fillPriceFilter(entity, condit, title); //填充价格
                    // The community panel routes the house year group into houseTypes; nothing in
                    // this flow clears houseTypes, so it is not wiped by fillAreaFilter below.
                    fillHouseYearFilter(entity.houseTypes, null, condit, title); //填充楼龄
                    // This clears moreList, so the label group added next is the only other entry
                    // that ends up there.
                    fillAreaFilter(entity, null, condit, title); //填充面积
                    fillLabelFilter(entity, null, condit, title);  //填充标签
                    fillSortList(entity, condit, title);
                }
                entity.bisnissType = FilterDataEntity.COMMUNITY;
                e.onNext(entity);
            }
        }).delay(0, TimeUnit.MILLISECONDS).compose(Transformer.<FilterDataEntity>switchSchedulers()).subscribe(consumer);
    }

    //填充排序列表
    private void fillSortList(FilterDataEntity baseFilter, ConditionData condit, HouseListRequest request) {
        // The sort list is rebuilt from scratch on each call, so repeated loads do not duplicate
        // entries.
        baseFilter.sortList.clear();
        String sort = request.getSort();
        List<ConditionData.Sort> sortList = condit.sort;
        if (sortList != null && sortList.size() > 0) {
            for (int i = 0; i < sortList.size(); i++) {
                ConditionData.Sort sortItem = sortList.get(i);
                // sortSelectPos ends at the last index whose value equals the request's sort; when
                // nothing matches it keeps whatever value the entity already had.
                if (sortItem.value.equals(sort))
                    baseFilter.sortSelectPos = i;
                baseFilter.sortList.add(sortItem);
            }
        }
    }


  // 房型过滤
    public void fillLayoutFilter(FilterDataEntity baseFilter, ConditionData condit, HouseListRequest request) {
        // Clearing first makes this the only group in houseTypes; when the layout list is empty
        // houseTypes is left empty.
        baseFilter.houseTypes.clear();
        List<ConditionData.Layout> houseTypeList = condit.layout;
        List<String> layoutId = request.getLayoutId();

        // 添加房型
        if (houseTypeList != null && houseTypeList.size() > 0) {
            FilterEntity houseType = new FilterEntity("房型");
            houseType.itemType = FilterEntity.MULTSELECTTYPE;
            houseType.modelType = FilterEntity.LAYOUTMODEL;
            for (ConditionData.Layout house : houseTypeList) {
                FilterEntity.FilterSubEntity subHouse = new FilterEntity.FilterSubEntity(house.text, house.text1, house.value);
                // Layout ids in the request are strings, so they are compared directly against
                // each option's value.
                subHouse.isSelect = layoutId.contains(house.value);
                houseType.subItem.add(subHouse);
            }
            baseFilter.houseTypes.add(houseType);
        }
    }

    // 楼龄过滤
    private void fillHouseYearFilter(List<FilterEntity> baseFilter, FilterEntity layoutFilter, ConditionData condit, HouseListRequest request) {
        // Appends a single-select group to whichever list is passed in; the layoutFilter parameter
        // is not read.
        String houseYearId = request.getHouseYearId();
        List<ConditionData.HouseYear> houseYearList = condit.houseYear;
        if (houseYearList != null && houseYearList.size() > 0) {
            FilterEntity houseYear = new FilterEntity("楼龄");
            houseYear.itemType = FilterEntity.SINGLESELECTTYPE;
            houseYear.modelType = FilterEntity.HOUSEYEARMODEL;
            // The "不限" entry is selected when the request has no house year id, so with none set
            // only that entry is marked.
            houseYear.subItem.add(new FilterEntity.FilterSubEntity("不限", TextUtils.isEmpty(houseYearId)));

            for (ConditionData.HouseYear houseY : houseYearList) {
                FilterEntity.FilterSubEntity subHouseYear = new FilterEntity.FilterSubEntity(houseY.text, houseY.value);
                // A preset is selected only when its value equals the request's house year id
                // exactly.
                subHouseYear.isSelect = (houseYearId.equals(houseY.value));
                houseYear.subItem.add(subHouseYear);
            }
            baseFilter.add(houseYear);
        }
    }

    // 标签过滤 - 如：小区或者新房
    private void fillLabelFilter(FilterDataEntity baseFilter, FilterEntity layoutFilter, ConditionData condit, HouseListRequest request) {
        // Label ids in the request are integers, so each option's string value is parsed before
        // the lookup.
        List<Integer> labelIdList = request.getLabelId();
        List<ConditionData.Label> labelList = condit.label;
        // 添加标签
        if (labelList != null && labelList.size() > 0) {
            FilterEntity label = new FilterEntity("标签");
            label.itemType = FilterEntity.MULTSELECTTYPE;
            label.modelType = FilterEntity.LABELMODEL;
            for (ConditionData.Label tag : labelList) {
                FilterEntity.FilterSubEntity subLabel = new FilterEntity.FilterSubEntity(tag.text, tag.value);
                // A value that does not parse as an integer throws inside subscribe, which turns
                // the emission into an error and the entity is not delivered.
                subLabel.isSelect = labelIdList.contains(Integer.valueOf(tag.value));
                label.subItem.add(subLabel);
            }
            baseFilter.moreList.add(label);
        }
    }

    // 面积过滤
    private void fillAreaFilter(FilterDataEntity baseFilter, FilterEntity layoutFilter, ConditionData condit, HouseListRequest request) {
        // This is the helper that resets moreList; every other group in moreList is appended after
        // it runs.
        baseFilter.moreList.clear();
        List<ConditionData.Area> areaList = condit.area;

        int beginArea = request.getBeginArea();
        int endArea = request.getEndArea();
        // The request range is rendered as "begin-end" with zero shown as blank: begin 50 and end
        // 0 give "50-", begin 0 and end 90 give "-90", and both zero give "-".
        String areaRange = (beginArea == 0 ? "" : beginArea) + "-" + (endArea == 0 ? "" : endArea);

        if (areaList != null && areaList.size() > 0) {
            FilterEntity area = new FilterEntity("面积");
            area.itemType = FilterEntity.SINGLESELECTTYPE;
            area.modelType = FilterEntity.AREAMODEL;
            for (ConditionData.Area ar : areaList) {
                FilterEntity.FilterSubEntity subArea = new FilterEntity.FilterSubEntity(ar.text, ar.value);
                // An option is selected only when its value string is exactly the same range text,
                // so "50-" does not match "50-90".
                subArea.isSelect = areaRange.equals(ar.value);
                area.subItem.add(subArea);
            }
            baseFilter.moreList.add(area);
        }

    }

    // 朝向过滤 - 暂时只有二手/租房
    private void fillForwardFilter(FilterDataEntity baseFilter, FilterEntity layoutFilter, ConditionData condit, HouseListRequest request) {
        List<ConditionData.Forward> forwardList = condit.forward;
        List<Integer> forwardIdList = request.getForwardId();
        if (forwardList != null && forwardList.size() > 0) {
            FilterEntity forward = new FilterEntity("朝向");
            forward.itemType = FilterEntity.DIRECTIONTYPE;
            forward.modelType = FilterEntity.FORWARDMODEL;

            // The "不限" entry is selected when the request carries no orientation ids.
            forward.subItem.add(new FilterEntity.FilterSubEntity("不限", forwardIdList.size() == 0));

            for (ConditionData.Forward orientation : forwardList) {
                FilterEntity.FilterSubEntity subForward = new FilterEntity.FilterSubEntity(orientation.text, orientation.value);
                // Orientation values are parsed as integers to match the request's Integer id
                // list; several orientations can be selected at once.
                subForward.isSelect = forwardIdList.contains(Integer.valueOf(orientation.value));
                forward.subItem.add(subForward);
            }
            baseFilter.moreList.add(forward);
        }
    }

    // 价格过滤
    @NonNull
    private void fillPriceFilter(FilterDataEntity baseFilter, ConditionData condit, HouseListRequest request) {
        FilterNewHousePriceEntity priceBean = new FilterNewHousePriceEntity();
        // A new price bean is assigned only when price options exist; otherwise
        // baseFilter.priceBean keeps its previous value.
        if (condit.price != null && condit.price.size() > 0) {
            int beginPrice = request.getBeginPrice();
            int endPrice = request.getEndPrice();
            // Same range text as the area filter: begin 100 and end 200 give "100-200", which
            // selects the option whose value is "100-200".
            String priceRange = (beginPrice == 0 ? "" : beginPrice) + "-" + (endPrice == 0 ? "" : endPrice);
            // -1 marks that no preset option matched the request range.
            priceBean.selectPosition = -1;
            for (int i = 0; i < condit.price.size(); i++) {
                ConditionData.Price price = condit.price.get(i);
                priceBean.singleprice.add(price);
                if (priceRange.equals(price.value))
                    priceBean.selectPosition = i;
            }

            // When no preset matched but the request has a price, the bounds are shown as a custom
            // range: begin 100 and end 0 give lowPrice "100" and heightPrice "", since a zero
            // bound stays blank.
            if (priceBean.selectPosition == -1) {
                if (beginPrice != 0 || endPrice != 0) {
                    priceBean.lowPrice = (beginPrice == 0 ? "" : beginPrice + "");
                    priceBean.heightPrice = (endPrice == 0 ? "" : endPrice + "");
                }
            }
            priceBean.priceUnit = condit.priceUnit;
            baseFilter.priceBean = priceBean;
        }

    }

    public void loadAreaItems(List<FilterAreaEntity> areaItem,boolean isNewHouse,HouseListRequest title) {

      // The current city code is compared with the city code saved for the device's location to
      // decide whether the "附近" group makes sense.
      int cityCode  =  CityManager.getInstance().getCityCode();

        String  cityCodeSave =  SPUtils.getDefaultInstance().getString("location_city_code");

        // Only when both codes are known and differ (for example cityCode 2 against a saved "5")
        // is location use turned off; if either is missing or they match, location is used.
        if(cityCode!=0&&!TextUtils.isEmpty(cityCodeSave)&&!String.valueOf(cityCode).equals(cityCodeSave)){
            fillAreaItems(areaItem,isNewHouse,title,false);
        }else {
            fillAreaItems(areaItem,isNewHouse,title,true);
        }
    }

    public void fillAreaItems(List<FilterAreaEntity> areaItem,boolean isNewHouse,HouseListRequest title,boolean  ifUserLocation) {
        // The list is cleared so the groups are rebuilt in order: "附近" (optional), then "区域", then
        // "地铁".
        areaItem.clear();
        int distance = title.getDistance();
        int distrctId = title.getDistrictId();
        int subwayLineId = title.getSubwayLineId();
        List<Integer> circle = title.getAreaId();
        // With coarse location granted, a missing or zero-latitude fix triggers
        // AppConstants.initLocation; the "附近" check below still reads the fix as it stands at this
        // moment.
        if(PermissionHelper.getInstance().isPermissionGranted(getBaseContext(),"android.permission.ACCESS_COARSE_LOCATION")) {
            if(AppConstants.lastLocation==null||AppConstants.lastLocation.getLatitude()==0d) {
                AppConstants.initLocation();
            }
        }else {
            // The cast throws when the base context is not an Activity, and the catch ignores it,
            // so building the filter continues without a permission request.
            try {
                if(getBaseContext()!=null)
                PermissionHelper.getInstance().requestLocationPermission((Activity) getBaseContext());
            }catch (Exception e){}
        }
        // "附近" appears only for non-new-house panels that have a non-zero latitude fix and are
        // allowed to use location. It is selected when neither a district nor a subway line is set
        // in the request.
        if (!isNewHouse&&AppConstants.lastLocation != null && AppConstants.lastLocation.getLatitude() != 0 && ifUserLocation) {
            FilterAreaEntity nearAreaItem = new FilterAreaEntity("附近", 1, distrctId == 0&&subwayLineId == 0);  //附近  搜索定位周边
             FilterAreaEntity nerbyItem0 = new FilterAreaEntity("不限", 1, distance == 0);//不限
             nearAreaItem.subItem.add(nerbyItem0);

             // Request distance codes 1, 2 and 3 select the 1000, 2000 and 3000 metre entries;
             // distance 0 selects "不限".
             FilterAreaEntity nerbyItem1 = new FilterAreaEntity("1000米内", 1, 2, distance == 1);  //搜索定位周边
             nearAreaItem.subItem.add(nerbyItem1);
             FilterAreaEntity nerbyItem2 = new FilterAreaEntity("2000米内", 2, 2, distance == 2);  //搜索定位周边
             nearAreaItem.subItem.add(nerbyItem2);
             FilterAreaEntity nerbyItem3 = new FilterAreaEntity("3000米内", 3, 2, distance == 3);  //搜索定位周边
             nearAreaItem.subItem.add(nerbyItem3);
            areaItem.add(nearAreaItem);
        }
        if (CityManager.getInstance().getDistrictList() != null) {
            // The district group is selected when a district is set, or when no other group is the
            // default. For example, a new house with no district and no subway line gives true;
            // with no location fix it is true even when a subway line is set.
            FilterAreaEntity districtAreaItem = new FilterAreaEntity("区域", 4,
                 distrctId != 0||  ((isNewHouse&&subwayLineId == 0) || (AppConstants.lastLocation == null || AppConstants.lastLocation.getLatitude() == 0)|| (!ifUserLocation && subwayLineId == 0)));
            if(distrctId!=0){
                districtAreaItem.isSelect = true;
            }
            // The district-level "不限" is selected when no district id is set in the request.
            FilterAreaEntity nerbyItem0 = new FilterAreaEntity("不限", 1, distrctId == 0);//不限
            districtAreaItem.subItem.add(nerbyItem0);

            for (CircleData districtArea : CityManager.getInstance().getDistrictList()) {
                FilterAreaEntity nearAreaItem = new FilterAreaEntity(districtArea.name).setAreaId(districtArea.districtId);
                // Coordinates are parsed only when both strings are non-empty; a non-numeric
                // string here throws and is not caught in this method.
                if (!TextUtils.isEmpty(districtArea.districtCoordX)&&!TextUtils.isEmpty(districtArea.districtCoordY)) {
                    nearAreaItem.setLat(Double.parseDouble(districtArea.districtCoordY));
                    nearAreaItem.setLon(Double.parseDouble(districtArea.districtCoordX));
                }
                if(distrctId==districtArea.districtId){
                    nearAreaItem.isSelect  = true;
                }
                // New-house districts get itemType 2 and, by the check below, never receive
                // business-area children.
                if(isNewHouse) {
                    nearAreaItem.itemType = 2;
                }
                if(districtArea.children!=null&&!isNewHouse) {

                    // The business-area "不限" is selected when the request holds no area ids.
                    FilterAreaEntity nerbyItem = new FilterAreaEntity("不限").setItemType(1).setSelect(circle.size() == 0);
                    nearAreaItem.subItem.add(nerbyItem);

                    for (CircleData.BusinessArea bizcircles : districtArea.children) {
                        FilterAreaEntity bizcircleItem = new FilterAreaEntity(bizcircles.name).setAreaId(bizcircles.circle);
                        // add sits inside the try, so a business area whose coordinates are
                        // missing or do not parse is logged and left out of the list entirely.
                        try{
                            bizcircleItem.setLat(Double.parseDouble(bizcircles.coordY));
                            bizcircleItem.setLon(Double.parseDouble(bizcircles.coordX));
                            // Business areas are matched by their circle value against the
                            // request's area id list.
                            bizcircleItem.isSelect = circle.contains(bizcircles.circle);
                        nearAreaItem.subItem.add(bizcircleItem);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                     }

                }
                districtAreaItem.subItem.add(nearAreaItem);

            }
            areaItem.add(districtAreaItem);
        }

        // The subway group is added only when the city has at least one line, which is a stricter
        // check than the district group's null check.
        List<String> subwayStationId = title.getSubwayStationId();
        //地铁
        if (CityManager.getInstance().getSubwayList() != null &&CityManager.getInstance().getSubwayList().size()>0) {
            // The subway group is selected when a subway line id is set; its "不限" entry is
            // selected when none is set.
            FilterAreaEntity subwayArea = new FilterAreaEntity("地铁", 5,subwayLineId != 0 );
            FilterAreaEntity nerbyItem = new FilterAreaEntity("不限", 1, subwayLineId == 0);//不限
            subwayArea.subItem.add(nerbyItem);

            for (SubwayData subwayData : CityManager.getInstance().getSubwayList()) {
                FilterAreaEntity nearAreaItem = new FilterAreaEntity(subwayData.name).setAreaId(subwayData.subwayid);
                nearAreaItem.setIscircle(subwayData.isCircle);
                // A line is selected when its subwayid equals the request's single subway line id.
                nearAreaItem.isSelect = subwayLineId == subwayData.subwayid;
                if(subwayData.children!=null) {

                    // The station-level "不限" is selected when the request holds no station ids.
                    FilterAreaEntity nerbyItemSub = new FilterAreaEntity("不限").setItemType(1).setSelect(subwayStationId.size() == 0);
                    nearAreaItem.subItem.add(nerbyItemSub);

                    for (SubwayData.Station station : subwayData.children) {
                        // Station ids are stored as strings in the request, so each int stationid
                        // is converted before the lookup.
                        FilterAreaEntity bizcircleItem = new FilterAreaEntity(station.station_name).setAreaId(station.stationid).setSelect(subwayStationId.contains(String.valueOf(station.stationid)));
                        nearAreaItem.subItem.add(bizcircleItem);
                    }

                }
                subwayArea.subItem.add(nearAreaItem);
            }
            areaItem.add(subwayArea);
        }

    }

    //其他标签
    private void fillOtherLabels(ConditionData condit, FilterDataEntity baseFilter, HouseListRequest request) {
        // Builds one multi-select "标签" group that merges regular labels and flag-style other
        // labels, and adds it only if it ended up with at least one entry.
        List<ConditionData.Label> labelList = condit.label;
        List<Integer> labelIdList = request.getLabelId();
        int isCutPrice = request.getIsCutPrice();
        int isLowPrice = request.getIsLowPrice();
        int isMustRob = request.getIsMustRob();
        FilterEntity label = new FilterEntity("标签");
        label.itemType = FilterEntity.MULTSELECTTYPE;
        label.modelType = FilterEntity.LABELMODEL;
        if (labelList != null && labelList.size() > 0) {
            for (ConditionData.Label tag : labelList) {
                FilterEntity.FilterSubEntity subLabel = new FilterEntity.FilterSubEntity(tag.text, tag.value);
                // Regular labels are matched by parsing their value as an integer against the
                // request's label ids.
                subLabel.isSelect = labelIdList.contains(Integer.valueOf(tag.value));
                label.subItem.add(subLabel);
            }
        }
        List<ConditionData.OtherLabel> otherLabelList = condit.otherLabel;
        if (otherLabelList != null && otherLabelList.size() > 0) {
            for (ConditionData.OtherLabel otherLabel : otherLabelList) {
                FilterEntity.FilterSubEntity subLabel = new FilterEntity.FilterSubEntity(otherLabel.text,otherLabel.string, otherLabel.value);
                // Each other label names the request flag it reflects in its string field. For
                // example, string "isCutPrice" with value "1" is selected when
                // request.getIsCutPrice() returns 1, since 1 + "" is "1".
                if (otherLabel.string.equals("isCutPrice")){
                    subLabel.isSelect = otherLabel.value.equals(isCutPrice+"");
                }else if (otherLabel.string.equals("isLowPrice")){
                    subLabel.isSelect = otherLabel.value.equals(isLowPrice+"");
                }else if (otherLabel.string.equals("isMustRob")){
                    subLabel.isSelect = otherLabel.value.equals(isMustRob+"");
                }
                label.subItem.add(subLabel);
            }
        }

        // When both label lists are empty or null, no empty group is added to moreList.
        if (label.subItem.size() > 0) {
            baseFilter.moreList.add(label);
        }
    }

    // 过滤整租/合租
    public void fillLeaseFilter(ConditionData condit, FilterDataEntity baseFilter, HouseListRequest request) {
        // Replaces any layout group in houseTypes with the lease groups, so this must not be
        // followed by fillLayoutFilter in the rent flow.
        baseFilter.houseTypes.clear();
        List<ConditionData.Elo> eloList = condit.elo;
        List<String> eloIdList = new ArrayList<>();
        List<String> joloIdList = new ArrayList<>();

        try{
             // The request stores these ids as one comma-separated string, for example "1,3" gives
             // ["1", "3"]; a null string throws on split, the exception is logged and the list
             // stays empty.
             eloIdList =  Arrays.asList(request.getElo().split(","));
        }catch (Exception e){e.printStackTrace();}

        try{
            joloIdList =  Arrays.asList(request.getJlo().split(","));
        }catch (Exception e){e.printStackTrace();}



        // 添加房型信息
        if (eloList != null && eloList.size() > 0) {
            FilterEntity houseType = new FilterEntity("整租");
            houseType.itemType = FilterEntity.MULTSELECTTYPE;
            houseType.modelType = FilterEntity.ELOMODEL;
            for (ConditionData.Elo house : eloList) {
                FilterEntity.FilterSubEntity subHouse = new FilterEntity.FilterSubEntity(house.text, house.text1, house.value);
                // An option is selected when its value is one of the split ids, compared as
                // strings.
                subHouse.isSelect = eloIdList.contains(house.value);
                houseType.subItem.add(subHouse);
            }
            baseFilter.houseTypes.add(houseType);
        }

        // 添加房型信息
        List<ConditionData.Jlo> jloList = condit.jlo;
        if (jloList != null && jloList.size() > 0) {
            FilterEntity houseType = new FilterEntity("合租");
            houseType.itemType = FilterEntity.MULTSELECTTYPE;
            houseType.modelType = FilterEntity.JLOMODEL;
            for (ConditionData.Jlo house : jloList) {
                FilterEntity.FilterSubEntity subHouse = new FilterEntity.FilterSubEntity(house.text, house.text1, house.value);
                // The "合租" options are matched against the ids split from request.getJlo().
                subHouse.isSelect = joloIdList.contains(house.value);
                houseType.subItem.add(subHouse);
            }
            baseFilter.houseTypes.add(houseType);
        }
    }

    //售卖状态
    private void fillSaleStatusFilter(FilterEntity LayoutFilter, ConditionData condit, FilterDataEntity baseFilter, HouseListRequest request) {
        // The layoutFilter parameter is not read; the group goes into moreList.
        List<ConditionData.SaleStatus> saleStatusList = condit.saleStatus;
        List<Integer> saleStatusIdList = request.getSaleStatusId();
        if (saleStatusList != null && saleStatusList.size() > 0) {
            FilterEntity saleStatusFilter = new FilterEntity("状态");
            saleStatusFilter.itemType = FilterEntity.DIRECTIONTYPE;
            saleStatusFilter.modelType = FilterEntity.SALESTATUEMODEL;
            // The "不限" status is selected when the request has no sale status ids; real statuses
            // are matched by integer value.
            saleStatusFilter.subItem.add(new FilterEntity.FilterSubEntity("不限", saleStatusIdList.size() == 0));
            for (ConditionData.SaleStatus saleStatus : saleStatusList) {
                FilterEntity.FilterSubEntity subSaleStatus = new FilterEntity.FilterSubEntity(saleStatus.text, saleStatus.value);
                subSaleStatus.isSelect = saleStatusIdList.contains(Integer.valueOf(saleStatus.value));
                saleStatusFilter.subItem.add(subSaleStatus);
            }
            baseFilter.moreList.add(saleStatusFilter);
        }
    }

    // 新房价格
    private void fillNewHousePrice(ConditionData condit, HouseListRequest request, FilterDataEntity baseFilter) {
        FilterNewHousePriceEntity priceBean = new FilterNewHousePriceEntity();
        // Nothing is built when no unit-price options exist, even if total-price options do, and
        // baseFilter.newData is then left unchanged.
        if (condit.price != null && condit.price.size() > 0) {

            // Each list gets its own "不限" entry at index 0 with value "000", which never equals a
            // range string such as "-", so real options start at index 1.
            ConditionData.Price noItem1 = new ConditionData.Price();
            noItem1.text = "不限";
            noItem1.value = "000";
            priceBean.singleprice.add(0, noItem1);

            ConditionData.Price noItem2 = new ConditionData.Price();
            noItem2.text = "不限";
            noItem2.value = "000";
            priceBean.totalleprice.add(0, noItem2);


            int beginPrice = request.getBeginPrice();
            int endPrice = request.getEndPrice();

            // Total prices are narrowed to int before being turned into range text, so any
            // fraction is dropped: 150.7 becomes 150.
            int beginPrice2 = (int) request.getBeginTotalPrice();
            int endPrice2 = (int) request.getEndTotalPrice();

            // Both ranges use the "begin-end" text with zero bounds left blank, for example begin
            // 0 and end 300 give "-300".
            String priceRange = (beginPrice == 0 ? "" : beginPrice) + "-" + (endPrice == 0 ? "" : endPrice);
            String priceRange2 = (beginPrice2 == 0 ? "" : beginPrice2) + "-" + (endPrice2 == 0 ? "" : endPrice2);

            if (condit.price != null) {
                for (int i = 0; i < condit.price.size(); i++) {
                    ConditionData.Price price = condit.price.get(i);
                    priceBean.singleprice.add(price);
                    if (priceRange.equals(price.value)) {
                        // The stored position is i + 1 because index 0 of singleprice holds the
                        // added "不限" entry.
                        priceBean.selectPosition = i + 1;
                        priceBean.selectSinglePrice = true;
                    }
                }
            }

            if (condit.totalPrice != null) {
                for (int i = 0; i < condit.totalPrice.size(); i++) {
                    ConditionData.Price price = condit.totalPrice.get(i);
                    priceBean.totalleprice.add(price);
                    if (priceRange2.equals(price.value)) {
                        priceBean.selectPosition2 = i + 1;
                        // A total-price match sets selectSinglePrice to false after the unit loop,
                        // so when both lists match, the total-price tab wins.
                        priceBean.selectSinglePrice = false;
                    }

                }
            }


            // When neither list has a preset match, each non-zero bound is shown as a custom
            // value, for example endPrice 5000 gives heightPrice "5000" while lowPrice is left
            // unset.
            if (priceBean.selectPosition == 0 && priceBean.selectPosition2 == 0) {
                if (beginPrice != 0) {
                    priceBean.lowPrice = beginPrice + "";
                }
                if (endPrice != 0) {
                    priceBean.heightPrice = endPrice + "";
                }
                if (beginPrice2 != 0) {
                    priceBean.totalLowPrice = beginPrice2 + "";
                }
                if (endPrice2 != 0) {
                    priceBean.totalHeightPrice = endPrice2 + "";
                }
                // Any custom total bound switches the view to the total-price tab.
                if (beginPrice2>0||endPrice2>0){
                    priceBean.selectSinglePrice=false;
                }
            }

            priceBean.priceUnit = condit.priceUnit;
            // The unit label comes from the condition data, and the bean is stored in newData for
            // the new-house price view.
            baseFilter.newData = priceBean;
        }

    }
}
