/*
 * Builds an event name plus a map of labelled properties through a chained builder; build() hands
 * the builder's map to a new ZhuGeTrackBean without copying it. Most setters pass through setMap,
 * which skips null or empty keys and values, while setHaspMap, setClickePlace and the composite
 * methods setHouseInfo and setSearchInfo put values directly. setHouseInfo and setSearchInfo
 * assemble a separate map and merge it only at the end, so an exception midway adds nothing.
 * Search filters are turned from ids into display text by looking them up in the option lists that
 * CityManager returns for the given HouseTypeEnum.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jsoup.helper.StringUtil;

/**
 * Holds what the builder produced, and shares its map object, so setters called on the same
 * builder after build() still change this bean's map.
 */
public class ZhuGeTrackBean {

    String eventName;
    /**
     * Null when the builder was made with a null map and setHaspMap was never called.
     */
    HashMap<String,Object> map;

    /**
     * Private, so build() is the only way to create an instance.
     */
    private ZhuGeTrackBean(TrackBeanBuilder builder){
        this.eventName = builder.mEventName;
        this.map = builder.mMap;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    /**
     * Replaces the reference, so the caller's map becomes this bean's map and later changes to it
     * show here.
     */
    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    /**
     * Each setter returns the builder for chaining, and a later call with the same key overwrites
     * the earlier value.
     */
    public static class TrackBeanBuilder{
        String mEventName;
        HashMap<String,Object> mMap;

        /**
         * Starts with an empty map, so setMap always has somewhere to store values.
         */
        public TrackBeanBuilder(String eventName){
            mMap = new HashMap<>();
            this.mEventName = eventName;
        }

        /**
         * Adopts the caller's map as is, so every later put also lands in the caller's map; with
         * null, setMap drops every value until setHaspMap supplies a map.
         */
        public TrackBeanBuilder(String eventName,HashMap<String,Object> map){
            this.mMap = map;
            this.mEventName = eventName;
        }

        /**
         *
         * @param map 放入map参数
         * @return
         */
        public TrackBeanBuilder setHaspMap(HashMap<String,Object> map){
            // putAll overwrites keys that already exist, and a null argument here raises a
            // NullPointerException from HashMap.putAll.
            if(mMap!=null){
                mMap.putAll(map);
            }else {
                // Adopts the argument itself, so later puts go into the caller's map.
                mMap = map;
            }
            return this;
        }

        /**
         * 操作时间
         * @return
         */
        public TrackBeanBuilder setOperatingTime(){
            setMap("操作时间",getCurrentTime());
            return this;
        }

        /**
         * 登录方式
         * @param loginType
         * @return
         */
        public TrackBeanBuilder setLoginType(String loginType){
            setMap("登录方式",loginType);
            return this;
        }

        /**
         * 曝光时间
         * @return
         */
        public TrackBeanBuilder setExposureTime(){
            setMap("曝光时间",getCurrentTime());
            return this;
        }



        /**
         * 广告ID
         * @param adId
         * @return
         */
        public TrackBeanBuilder setAdvertising(String adId){
            setMap("广告ID",adId);
            return this;
        }

        /**
         * 分类tab名称
         * @param name
         * @return
         */
        public TrackBeanBuilder setTabName(String name){
            setMap("tab名称",name);
            return this;
        }

        /**
         * 城市名称，为空时取当前城市
         * @param city
         * @return
         */
        public TrackBeanBuilder setCityName(String city){
            // A null or empty city falls back to the city name held by CityManager.
            setMap("城市名称",TextUtils.isEmpty(city)?CityManager.getInstance().getCityName():city);
            return this;
        }

        /**
         * 分享平台
         * @param shareName
         * @return
         */
        public TrackBeanBuilder setShareName(String shareName){
            setMap("分享平台",shareName);
            return this;
        }

        /**
         * 通勤条件
         * @param ding
         * @return
         */
        public TrackBeanBuilder setTongQing(String ding){
            setMap("通勤条件",ding);
            return this;
        }

        /**
         * 操作行为
         * @param ding
         * @return
         */
        public TrackBeanBuilder setOperantBehavior(String ding){
            setMap("操作行为",ding);
            return this;
        }

        /**
         * 初次定制
         * @param ding
         * @return
         */
        public TrackBeanBuilder setDing(String ding){
            setMap("初次定制",ding);
            return this;
        }

        /**
         * 设置BrannId
         * @param ding
         * @return
         */
        public TrackBeanBuilder setBrannId(String ding){
            setMap("bannerID",ding);
            return this;
        }

        /**
         * 设置资讯ID
         * @param title
         * @return
         */
        public TrackBeanBuilder setNewsId(String title){
            setMap("资讯ID",title);
            return this;
        }


        /**
         * 设置栏目
         * @param title
         * @return
         */
        public TrackBeanBuilder setColumName(String title){
            setMap("栏目",title);
            return this;
        }

        /**
         * 设置点击位置
         * @param title
         * @return
         */
        public TrackBeanBuilder setClickLocal(String title){
            setMap("位置",title);
            return this;
        }

        /**
         * 查看模块名称
         * @param title
         * @return
         */
        public TrackBeanBuilder setModuleName(String title){
            setMap("查看模块名称",title);
            return this;
        }

        /**
         * 设置分类
         * @param title
         * @return
         */
        public TrackBeanBuilder setType(String title){
            setMap("分类",title);
            return this;
        }

        /**
         * 设置房源类型
         * @param title
         * @return
         */
        public TrackBeanBuilder setHouseType(String title){
            setMap("房源类型",title);
            return this;
        }

        /**
         * 筛选结果条数
         * @param title
         * @return
         */
        public TrackBeanBuilder setSearchNum(String title){
            setMap("筛选结果条数",title);
            return this;
        }

        /**
         * 搜索结果条数
         * @param title
         * @return
         */
        public TrackBeanBuilder setResultNum(String title){
            setMap("搜索结果条数",title);
            return this;
        }

        /**
         * 设置页面ID
         * @param title
         * @return
         */
        public TrackBeanBuilder setPageID(String title){
            setMap("页面ID",title);
            return this;
        }

        /**
         * 设置搜索关键字
         * @param title
         * @return
         */
        public TrackBeanBuilder setKeyWord(String title){
            setMap("搜索关键词",title);
            return this;
        }



        /**
         * 设置停留时长
         * @param stayTime
         * @return
         */
        public TrackBeanBuilder setStayTime(long stayTime){
            // Integer division truncates before the 秒 suffix is added, so 2500 becomes "2秒" and
            // 999 becomes "0秒".
            setMap("停留时长",stayTime / 1000 + "秒");
            return this;
        }


        public TrackBeanBuilder setSource(String sourceName){
            setMap("来源",sourceName);
            return this;
        }

        public TrackBeanBuilder setLoginName(String sourceName){
            // Stores the argument under the key 成功.
            setMap("成功",sourceName);
            return this;
        }



        /**
         * 记录房源信息
         * @param houseTwoBean
         * @return
         */
        public TrackBeanBuilder setHouseInfo(EventTrackHouseTwoBean houseTwoBean){
            // Builds city and district first, then adds keys for the first subtype that matches;
            // any other subtype gets only those two. Values go in directly, so nulls are kept. A
            // null bean throws on the first getter; the exception is swallowed and nothing is
            // merged, because merging happens last.
            try{
                HashMap<String,Object> houseMap = new HashMap<>();
                houseMap.put("所属城市",houseTwoBean.get_bio_cityname());
                houseMap.put("所属区域",houseTwoBean.get_bio_district());

                if(houseTwoBean instanceof EventTrackNewsHouseTwoBean){
                    EventTrackNewsHouseTwoBean newsHouseTwoBean = (EventTrackNewsHouseTwoBean)houseTwoBean;
                    houseMap.put("楼盘名称",newsHouseTwoBean.get_bio_buildingname());
                    houseMap.put("楼盘id",newsHouseTwoBean.get_bio_id());
                    houseMap.put("销售电话",newsHouseTwoBean.getPhone());
                    houseMap.put("开发商",newsHouseTwoBean.getKaifa());
                    houseMap.put("单价",newsHouseTwoBean.get_bio_singleprice());
                    houseMap.put("总价",newsHouseTwoBean.get_bio_totalprice());
                    houseMap.put("在售状态",newsHouseTwoBean.getNewsHouseState());
                }else if(houseTwoBean instanceof EventTrackSellHouseTwoBean){
                    EventTrackSellHouseTwoBean sellHouseTwoBean = (EventTrackSellHouseTwoBean)houseTwoBean;
                    houseMap.put("楼盘名称",sellHouseTwoBean.get_bio_buildingname());
                    houseMap.put("楼盘id",sellHouseTwoBean.get_bio_id());
                    houseMap.put("销售姓名",sellHouseTwoBean.getAgentName());
                    houseMap.put("销售电话",sellHouseTwoBean.getPhone());
                    houseMap.put("经纪公司",sellHouseTwoBean.getKaifa());
                    houseMap.put("单价",sellHouseTwoBean.get_bio_singleprice());
                    houseMap.put("总价",sellHouseTwoBean.get_bio_totalprice());
                }else if(houseTwoBean instanceof EventTrackRentHouseTwoBean){
                    EventTrackRentHouseTwoBean rentHouseTwoBean = (EventTrackRentHouseTwoBean)houseTwoBean;
                    houseMap.put("房源标题",rentHouseTwoBean.get_bio_buildingname());
                    houseMap.put("房源id",rentHouseTwoBean.get_bio_id());
                    houseMap.put("经纪公司",rentHouseTwoBean.getKaifa());
                    houseMap.put("租赁方式",rentHouseTwoBean.get_bio_rentstyle());
                    houseMap.put("租金",rentHouseTwoBean.get_bio_price());
                }else if(houseTwoBean instanceof EventTrackPlotTwoBean){
                    EventTrackPlotTwoBean plotTwoBean = (EventTrackPlotTwoBean)houseTwoBean;
                    houseMap.put("小区名称",plotTwoBean.get_bio_buildingname());
                    houseMap.put("楼盘id",plotTwoBean.get_bio_id());
                }
                return setHaspMap(houseMap);
            }catch (Exception e){
                return this;
            }
        }

        /**
         * 记录搜索条件
         * @param request
         * @return
         */
        public TrackBeanBuilder setSearchInfo(HouseListRequest request, HouseTypeEnum houseTypeEnum){
            // historyStr is read by position: 0 for location, 1 for price, 2 for layout or age,
            // and 4 for sort order. Id lists are mapped to option text through CityManager's
            // condition data.
            if(request == null){
                return this;
            }
            try{
                HashMap<String,Object> houseMap = new HashMap<>();
                if(request.getHistoryStr()!= null && request.getHistoryStr().length > 0){
                    String situStr = request.getHistoryStr()[0];
                    // A positive line id or a non-empty station list files the first entry under
                    // 地铁; otherwise it goes under 区域.
                    boolean isSubway = request.getSubwayLineId() > 0
                            || (request.getSubwayStationId()!= null && request.getSubwayStationId().size() > 0);
                    String situKey = isSubway?"地铁":"区域";
                    if(!TextUtils.isEmpty(situStr)){
                        houseMap.put(situKey,situStr);
                    }
                }

                if(request.getHistoryStr()!= null && request.getHistoryStr().length > 1){
                    String situStr = request.getHistoryStr()[1];
                    if(!TextUtils.isEmpty(situStr)){
                        // For COMMUNITY the second entry is an average price (均价); for other types
                        // it is a price (价格).
                        houseMap.put(houseTypeEnum == HouseTypeEnum.COMMUNITY?"均价":"价格",situStr);
                    }
                }

                if(request.getHistoryStr()!= null && request.getHistoryStr().length > 2){
                    String situStr = request.getHistoryStr()[2];
                    if(!TextUtils.isEmpty(situStr)){
                        // For SECOND_HOUSE this entry goes under 户型, and 楼龄 comes from houseYearId
                        // further down, so the two keys do not collide.
                        houseMap.put(houseTypeEnum == HouseTypeEnum.COMMUNITY?"楼龄":"户型",situStr);
                    }
                }

                // For example, begin 50 and end 90 give "50-90m²", while 0 and 0 give "", which is
                // skipped.
                String areaStr = getAreaStr(request.getBeginArea(),request.getEndArea());
                if(!TextUtils.isEmpty(areaStr)){
                    houseMap.put("面积",areaStr );
                }
                if(!TextUtils.isEmpty(request.getKeyword())){
                    houseMap.put("搜索关键词",request.getKeyword());
                }

                // The outer loop walks the option list, so the text follows option order, not
                // request order, and each option is added at most once. For example, ids [2,1]
                // against options "1"→A, "2"→B give ",A,B", which becomes "A,B".
                if (request.getSaleStatusId() != null && request.getSaleStatusId().size() > 0) {
                    StringBuffer status = new StringBuffer();
                    ConditionData data = CityManager.getInstance().getConditionData(houseTypeEnum);
                    if (data != null && data.saleStatus != null && data.saleStatus.size() > 0) {
                        for (ConditionData.SaleStatus bean : data.saleStatus) {
                            for (int i : request.getSaleStatusId()) {
                                if (TextUtils.equals(bean.value, i + "")) {
                                    status.append("," + bean.text);
                                    break;
                                }
                            }
                        }
                        // Removes the leading comma. On an empty buffer the end index is clamped
                        // to zero, so nothing happens.
                        status.delete(0, 1);
                    }
                    if (status.length() > 0) {
                        houseMap.put("状态", status.toString());
                    }

                }


                // Collects label text from the matched options plus one fixed label for each of
                // the three flags that equals 1, all joined into one comma-separated value.
                List<String> hasGua = new ArrayList<>();
                if( request.getLabelId() != null && request.getLabelId().size() > 0){
                    ConditionData data = CityManager.getInstance().getConditionData(houseTypeEnum);
                    if (data != null && data.label != null && data.label.size() > 0) {
                        for (ConditionData.Label bean : data.label) {
                            for (int i : request.getLabelId()) {
                                if (TextUtils.equals(bean.value,i + "")) {
                                    hasGua.add(bean.text);
                                    break;
                                }
                            }
                        }
                    }
                }

                if(request.getIsCutPrice() == 1){
                    hasGua.add("降价房");
                }

                if(request.getIsLowPrice() == 1){
                    hasGua.add("捡漏房");
                }

                if(request.getIsMustRob() == 1){
                    hasGua.add("抢手房");
                }

                if(hasGua.size() > 0){
                    houseMap.put("标签", StringUtil.join(hasGua, "," ));
                }

                // Applies only to SECOND_HOUSE and uses the first option whose value equals the id
                // string.
                if( !TextUtils.isEmpty(request.getHouseYearId()) && houseTypeEnum == HouseTypeEnum.SECOND_HOUSE){
                    ConditionData data = CityManager.getInstance().getConditionData(houseTypeEnum);
                    if (data != null && data.houseYear != null && data.houseYear.size() > 0) {
                        for (ConditionData.HouseYear bean : data.houseYear) {
                            if (TextUtils.equals(bean.value, request.getHouseYearId())) {
                                houseMap.put("楼龄", bean.text);
                                break;
                            }
                        }
                    }
                }

                // Like the labels, the matched orientation texts follow option order and are
                // joined with commas.
                if ( request.getForwardId() != null && request.getForwardId().size() > 0) {
                    List<String> forwards = new ArrayList<>();
                    ConditionData data = CityManager.getInstance().getConditionData(houseTypeEnum);
                    if (data != null && data.forward != null && data.forward.size() > 0) {
                        for (ConditionData.Forward bean : data.forward) {
                            for (int i : request.getForwardId()) {
                                if (TextUtils.equals(bean.value, i + "")) {
                                    forwards.add(bean.text );
                                    break;
                                }
                            }
                        }
                    }
                    if (forwards.size() > 0) {
                        houseMap.put("朝向", StringUtil.join(forwards, ","));
                    }


                }

                if(request.getHistoryStr()!= null && request.getHistoryStr().length > 4){
                    String orderStr = request.getHistoryStr()[4];
                    if(!TextUtils.isEmpty(orderStr)){
                        houseMap.put("排序条件",orderStr);
                    }
                }
                // Always added, even when no filter is set, so a successful call adds at least
                // this key.
                houseMap.put("页数",request.getPageNum());

                // Merged only after every lookup succeeds; any exception above drops all search
                // keys and returns the builder unchanged.
                return setHaspMap(houseMap);
            }catch (Exception e){
                return this;
            }
        }

        /**
         * 私人定制搜索条件
         * @param request
         * @return
         */
        public TrackBeanBuilder setCustomSearch(PrivateCustomizeRequest request){
            // Unlike the other composite setters, this one writes through setMap step by step, so
            // a later failure, such as a null area, keeps the budget already stored.
            try{
                if(request == null){
                    return this;
                }
                // The keys "租金 " and "位置 " end with a space, so they differ from the "位置" key used
                // by setClickLocal and setClickePlace.
                setMap(request.isJumpCustomizePageType()?"租金 ":"预算",request.getBudget());
                // Spaces become commas and one trailing comma is removed, so "A B " becomes "A,B".
                String areaStr = request.getArea().replace(" ",",");
                if(!TextUtils.isEmpty(areaStr)){
                    if(areaStr.endsWith(",")){
                        areaStr = areaStr.substring(0,areaStr.length() - 1);
                    }
                }
                setMap(request.isJumpCustomizePageType()?"位置 ":"区域",areaStr);
                setMap("户型",request.getHouseType());
            }catch (Exception e){

            }
            return this;
        }

        /**
         * 添加map
         * @param key
         * @param value
         */
        void setMap(String key,String value ){
            // Silently ignores null or empty keys and values, and does nothing when the builder
            // has no map.
            if(mMap!=null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)){
                mMap.put(key,value);
            }
        }

        /**
         * 获取面积范围字符串
         * @param beginArea
         * @param endArea
         * @return
         */
        String getAreaStr(int beginArea,int endArea){
            // Zero means open-ended: (0,120) gives "120m²以下", (80,0) gives "80m²以上", (80,120)
            // gives "80-120m²". A negative bound matches no branch and yields "".
            StringBuilder areaStr = new StringBuilder();
            if(beginArea == 0 && endArea == 0){
                return areaStr.toString();
            }else if(beginArea == 0 && endArea > 0){
                areaStr.append(endArea);
                areaStr.append("m²以下");
            }else if(beginArea > 0 && endArea == 0){
                areaStr.append(beginArea);
                areaStr.append("m²以上");
            }else if(beginArea > 0 && endArea > 0){
                areaStr.append(beginArea );
                areaStr.append("-");
                areaStr.append(endArea );
                areaStr.append("m²");
            }
            return areaStr.toString();
        }

        /**
         * 获取价格范围字符串
         * @param beginPrice
         * @param endPrice
         * @param beginYUPrice
         * @param endYUPrice
         * @return
         */
        String getPriceStr(int beginPrice,int endPrice,double beginYUPrice,double endYUPrice){
            // The integer bounds are checked first. The double bounds are reached only when both
            // integers are zero or one is negative, for example (0,0,100.0,200.0) gives
            // "100.0-200.0万元". All zeros give "价格不限".
            StringBuilder priceStr = new StringBuilder();
            if(beginPrice == 0 && endPrice == 0 && beginYUPrice == 0 && endYUPrice == 0){
                priceStr.append("价格不限");
            }else if(beginPrice == 0 && endPrice > 0){
                priceStr.append(endPrice);
                priceStr.append("元以下");
            }else if(beginPrice > 0 && endPrice == 0){
                priceStr.append(beginPrice);
                priceStr.append("元以上");
            }else if(beginPrice > 0 && endPrice > 0){
                priceStr.append(beginPrice );
                priceStr.append("-");
                priceStr.append(endPrice );
                priceStr.append("元");
            }else if(beginYUPrice == 0 && endYUPrice > 0){
                priceStr.append(endYUPrice);
                priceStr.append("万元以下");
            }else if(beginYUPrice > 0 && endYUPrice == 0){
                priceStr.append(beginYUPrice);
                priceStr.append("万元以上");
            }else if(beginYUPrice > 0 && endYUPrice > 0){
                priceStr.append(beginYUPrice );
                priceStr.append("-");
                priceStr.append(endYUPrice );
                priceStr.append("万元");
            }
            return priceStr.toString();
        }

        /**
         * Can be called more than once; every bean built this way shares the same map.
         */
        public ZhuGeTrackBean build(){
            return new ZhuGeTrackBean(this);
        }

        /**
         * Writes directly, so unlike setClickLocal with the same key, a null or empty name is
         * stored.
         */
        public TrackBeanBuilder setClickePlace(String name){
            if(mMap!=null){
                mMap.put("位置",name);
            }
            return this;
        }

        /**
         * Creates a new formatter per call, using the device's default time zone and a 24-hour
         * clock, so the result is a 19-character year-month-day hour:minute:second string.
         */
        String getCurrentTime(){
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = time.format(new Date(System.currentTimeMillis()));
            return  date;
        }
    }
}
