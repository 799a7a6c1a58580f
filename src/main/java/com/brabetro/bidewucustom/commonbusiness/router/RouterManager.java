/*
 * Turns house identifiers and route strings into screens: native pages through a RouterService
 * proxy built by Router, H5 pages through BaseUIManager.openWebPage, and other links through an
 * implicit ACTION_VIEW intent. openRoute is the entry point for links. It opens http links in a
 * web page and matches dfrouter links on scheme, host and path, then dispatches on the destination
 * query parameter. Detail links go through openHouse, and unmatched dfrouter links go to routeUrl,
 * which copies query parameters into intent extras. The URL builders read the current city from
 * CityManager.
 */
package com.brabetro.bidewucustom.commonbusiness.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由管理
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RouterManager {

    private static final String TAG = "RouterManager";

    private RouterManager() {
    }

    private static RouterManager instance;

    // Created on the first call; later calls return the same instance.
    public static RouterManager getInstance() {
        if (instance == null) {
            instance = new RouterManager();
        }
        return instance;
    }

    /**
     * 路由打开房源
     *
     * @param context
     * @param houseType
     * @param id
     * @param from      打开来源
     */
    public void openHouse(Context context, HouseTypeEnum houseType, String id, String from, String cityId) {
        // A null or empty cityId falls back to the current city id from CityManager, turned into a
        // string by concatenation.
        if (TextUtils.isEmpty(cityId)) {
            cityId = CityManager.getInstance().getCityId() + "";
        }
        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
            RouterService service = new Router(context).create(RouterService.class);
            service.openSecondHouseDetail(id, from, cityId);
        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
            RouterService service = new Router(context).create(RouterService.class);
            service.openRentHouseDetail(id, from, cityId);
        } else if (houseType == HouseTypeEnum.NEW_HOUSE) {
            // New-house ids must be numeric: an empty id returns at once, and a non-numeric one
            // makes Integer.valueOf throw, which the empty catch swallows, so nothing opens.
            if (TextUtils.isEmpty(id)) {
                return;
            }
            try {
                RouterService service = new Router(context).create(RouterService.class);
                service.openNewHouseDetail(Integer.valueOf(id), from, cityId);
            } catch (Exception e) {
            }
        } else if (houseType == HouseTypeEnum.COMMUNITY) {
            RouterService service = new Router(context).create(RouterService.class);
            service.openCommunityDetail(id, from, cityId);
        } else {
            // Types without a native page open an H5 detail page built by buildHouseDetailUrl.
            String url = buildHouseDetailUrl(houseType, id, from);
            BaseUIManager.getInstance().openWebPage(context, url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, from);
        }
    }


    public String buildHouseDetailUrl(HouseTypeEnum houseType, String id, String from) {
        // E.g. city domain "d", key "k", id "42" and from "home" give H5_BASE_URL +
        // "d/detail/k?id=42&source=home"; an empty from drops the source parameter, and id and
        // from are inserted without URL encoding.
        String url = HttpConfig.H5_BASE_URL + CityManager.getInstance().getCityDomain() + "/detail/" + houseType.getKey() + "?id=" + id;
        if (!TextUtils.isEmpty(from)) {
            url += "&source=" + from;
        }
        // Side effect: records the house type ordinal in HtmlUtils.currentType, which
        // buildHouseDetailUrlForCity does not do.
        HtmlUtils.currentType = houseType.ordinal();
        Print.logDebug(TAG, "getH5HouseDetailUrlURL：" + url);
        return url;
    }

    public String buildHouseDetailUrlForCity(HouseTypeEnum houseType, String id, String city, String from) {
        // The city is passed in rather than read from CityManager, and source is appended even
        // when from is empty or null.
        String url = HttpConfig.H5_BASE_URL + city + "/detail/" + houseType.getKey() + "?id=" + id + "&source=" + from;
        Print.logDebug(TAG, "getH5HouseDetailUrlURL：" + url);
        return url;
    }

    /**
     * 路由打开房源专题页
     *
     * @param context
     * @param topicType
     * @param from
     */
    public void openHouseTopic(Context context, int topicType, String from) {
        String url = buildTopicUrl(topicType);
        BaseUIManager.getInstance().openWebPage(context, url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, from);
    }

    /**
     * * topicType 专题页类型：1.降价精选 2.低总价 3. 热销楼盘
     */
    public String buildTopicUrl(int topicType) {
        String topic = "";
        // Maps 1, 2 and 3 to path segments, e.g. 2 gives H5_BASE_URL + domain +
        // "/topics/house/low"; any other value leaves topic empty, so the URL ends in
        // "/topics/house/".
        switch (topicType) {
            case 1:
                topic = "reduction"; // 降价精选
                break;
            case 2:
                topic = "low"; // 低总价
                break;
            case 3:
                topic = "hot"; // 热销楼盘
                break;
            default:
                break;
        }
        String url = HttpConfig.H5_BASE_URL + CityManager.getInstance().getCityDomain() + "/topics/house/" + topic;
        Print.logDebug(TAG, "getH5HouseDetailUrlURL：" + url);
        return url;
    }

    /**
     * 路由router
     *
     * @param url
     */
    public void routeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        //通过url获取路由
        String temp[] = url.split("\\?");
        String router = temp[0];
        String query = "";
        if (temp.length > 1) {
            query = temp[1];
        }
        //解析参数
        if (!TextUtils.isEmpty(query)) {
            String[] paras = query.split("&");
            for (String para : paras) {
                if (!TextUtils.isEmpty(para) && para.contains("=")) {
                    // Limit -1 keeps an empty value, so "a=" maps a to ""; "a=b=c" keeps only "b",
                    // a repeated key keeps its last value, and values are never URL-decoded.
                    String[] p = para.split("=", -1);
                    map.put(p[0], p[1]);
                }
            }
        }
        // The full original url, not just the path, becomes the intent data; every value in map is
        // a String here.
        startActivityWithParams(url, map);
    }

    private void startActivityWithParams(String url, HashMap<String, Object> map) {
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Each value goes into the bundle by its runtime type; values must be non-null, since a
        // null reaches value.getClass().
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(key, Integer.parseInt(value.toString()));
            } else if (value instanceof Long) {
                bundle.putLong(key, Long.parseLong(value.toString()));
            } else if (value instanceof Double) {
                bundle.putDouble(key, Double.parseDouble(value.toString()));
            } else if (value instanceof Short) {
                bundle.putShort(key, Short.parseShort(value.toString()));
            } else if (value instanceof Float) {
                bundle.putFloat(key, Float.parseFloat(value.toString()));
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value.getClass().isArray()) {
                // Arrays of other element types, such as boolean[] or byte[], match none of these
                // and are left out of the bundle without error.
                if (int[].class.isInstance(value)) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (long[].class.isInstance(value)) {
                    bundle.putLongArray(key, (long[]) value);
                } else if (double[].class.isInstance(value)) {
                    bundle.putDoubleArray(key, (double[]) value);
                } else if (short[].class.isInstance(value)) {
                    bundle.putShortArray(key, (short[]) value);
                } else if (float[].class.isInstance(value)) {
                    bundle.putFloatArray(key, (float[]) value);
                } else if (String[].class.isInstance(value)) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (CharSequence[].class.isInstance(value)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (Parcelable[].class.isInstance(value)) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                }
            } else if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty()) {
                ArrayList<?> list = (ArrayList<?>) value;
                if (list.get(0) instanceof Integer) {
                    bundle.putIntegerArrayList(key, (ArrayList<Integer>) list);
                } else if (list.get(0) instanceof String) {
                    bundle.putStringArrayList(key, (ArrayList<String>) list);
                } else if (list.get(0) instanceof CharSequence) {
                    bundle.putCharSequenceArrayList(key, (ArrayList<CharSequence>) list);
                } else if (list.get(0) instanceof Parcelable) {
                    bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) list);
                } else if (list.get(0) instanceof Serializable) {
                    bundle.putSerializable(key, (ArrayList) value);
                }
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Only values matching none of the branches above reach here, and the exception
                // stops the intent from being sent.
                throw new IllegalArgumentException("不支持的参数类型！");
            }
        }
        intent.putExtras(bundle);

        // 检查是否能找到对应的Activity
        List<ResolveInfo> resolveInfoList = AppConstants.application.getPackageManager().queryIntentActivities(intent, 0);
        if (!resolveInfoList.isEmpty()) {
            AppConstants.application.startActivity(intent);
        }
    }

    /*
     *  跳转页面路由
     *  dfrouter://com.bidewu/mapfindhouse?destination=esf  二手房listPage
     *  dfrouter://com.bidewu/mapfindhouse?destination=rent  租房listPage
     *  dfrouter://com.bidewu/mapfindhouse?destination=newhouse  新房首页
     *  dfrouter://com.bidewu/renthousehome?destination=entirerent 整租
     *  dfrouter://com.bidewu/renthousehome?destination=jointrent 合租
     *  dfrouter://com.bidewu/renthousehome?destination=subway 地铁近
     *  dfrouter://com.bidewu/renthousehome?destination=freecommission 免佣金
     *  dfrouter://com.bidewu/newhouse?destination=allbuilding 全部楼盘
     *  dfrouter://com.bidewu/newhouse?destination=lop
     */
    public void openRoute(Context context, String url, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A parse failure is swallowed and ends the call, as a null result does.
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri == null) {
            return;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            scheme = "";
        }
        // Any scheme starting with "http", such as http or https, opens the whole trimmed url in a
        // web page.
        if (scheme.startsWith("http")) {
            BaseUIManager.getInstance().openWebPage(context, url.trim(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, from);
            return;
        }
        // Other schemes, and urls without a scheme, are ignored.
        if (!scheme.equals("dfrouter")) {
            return;
        }
        // A null or empty from becomes "" before it reaches the service calls that take it.
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        RouterService service = new Router(context).create(RouterService.class);
        String mainurl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        String destination = uri.getQueryParameter("destination");
        //防止null导致空指针异常
        if (TextUtils.isEmpty(destination)) {
            destination = "";
        }
        if (TextUtils.isEmpty(mainurl)) {
            mainurl = "";
        }


        // Opens the map finder for second-hand, rent or new houses; any other destination opens
        // nothing.
        if (mainurl.equals("dfrouter://com.bidewu/mapfindhouse")) {
            //列表页
            if (destination.equals("esf")) { //二手房列表
                service.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "二手房列表");
            } else if (destination.equals("rent")) { //租房列表
                service.openMapHouseFinderByType(HouseTypeEnum.RENT_HOUSE.name(), "租房列表");
            } else if (TextUtils.equals(destination, "newhouse")) { //新房首页
                service.openMapHouseFinderByType(HouseTypeEnum.NEW_HOUSE.name(), "新房首页");
            }
        } else if (mainurl.equals("dfrouter://com.bidewu/renthousehome")) {
            // Rent filters write a display text into the request's history array, slot 2 for the
            // rent type and slot 3 for labels, next to the filter value itself.
            HouseListRequest request = new HouseListRequest();
            if (destination.equals("entirerent")) { //整租
                request.getHistoryStr()[2] = "整租";
                request.setRentType("1");
                service.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, from);
            } else if (destination.equals("jointrent")) { //合租
                request.getHistoryStr()[2] = "合租";
                request.setRentType("2");
                service.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, from);
            } else if (destination.equals("subway")) { //地铁近
                request.getHistoryStr()[3] = "地铁近";
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
                // The label id comes from the rent condition data by matching text; missing data
                // or no match gives 0, which is still added to the filter.
                int labelId = conditionData == null || conditionData.label == null ? 0 : findLabelId(conditionData.label, "地铁近");
                request.getLabelId().add(labelId);
                service.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, from);
            } else if (destination.equals("freecommission")) { //免佣金
                request.getHistoryStr()[3] = "免佣金";
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
                int labelId = conditionData == null || conditionData.label == null ? 0 : findLabelId(conditionData.label, "免佣金");
                request.getLabelId().add(labelId);
                service.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, from);
            } else {
                // An unknown or missing destination opens the unfiltered rent list.
                service.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, from);
            }
        } else if (mainurl.equals("dfrouter://com.bidewu/newhouse")) {
            // Destinations other than the four below open nothing.
            if (destination.equals("lop")) {
                service.openLopPage();
            } else if (destination.equals("allbuilding")) { //全部楼盘
                service.openNewHouseListByResource(from);
            } else if (TextUtils.equals(destination, "onsale")) {//新房在售
                HouseListRequest request = new HouseListRequest();
                request.getSaleStatusId().add(1);
                request.getHistoryStr()[3] = "在售";
                service.openNewHouseList(request, from);
            } else if (TextUtils.equals(destination, "openlater")) {//新房待售
                HouseListRequest request = new HouseListRequest();
                request.getSaleStatusId().add(5);
                request.getHistoryStr()[3] = "待售";
                service.openNewHouseList(request, from);
            }
        } else if (mainurl.equals("dfrouter://com.bidewu/esfhome")) {
            if (destination.equals("hotplot")) { //热门小区
                service.openCommunityList(from);
            } else {
                HouseListRequest request = new HouseListRequest();
                service.openAllHouseListWithHead(HouseTypeEnum.SECOND_HOUSE.name(), false, request, from);
            }

        } else if (mainurl.equals("dfrouter://com.bidewu/plothousehome")) {
            // The source is fixed to "其他" here, whatever from holds.
            service.openCommunityList("其他");

        } else if (mainurl.equals("dfrouter://com.bidewu/newhousedetail")) {
            // Detail links read the id, source and cityId query parameters and reuse openHouse, so
            // a missing cityId falls back to the current city.
            String houseid = uri.getQueryParameter("buildingid");
            String source = uri.getQueryParameter("source");
            String cityid = uri.getQueryParameter("cityId");
            openHouse(context, HouseTypeEnum.NEW_HOUSE, houseid, source, cityid);

        } else if (mainurl.equals("dfrouter://com.bidewu/esfdetail")) {
            String houseid = uri.getQueryParameter("houseid");
            String source = uri.getQueryParameter("source");
            String cityid = uri.getQueryParameter("cityId");
            openHouse(context, HouseTypeEnum.SECOND_HOUSE, houseid, source, cityid);

        } else if (mainurl.equals("dfrouter://com.bidewu/plotdetail")) {
            String plotid = uri.getQueryParameter("plotid");
            String source = uri.getQueryParameter("source");
            String cityid = uri.getQueryParameter("cityId");
            openHouse(context, HouseTypeEnum.COMMUNITY, plotid, source, cityid);

        } else if (mainurl.equals("dfrouter://com.bidewu/rentdetail")) {
            String rentid = uri.getQueryParameter("rentid");
            String source = uri.getQueryParameter("source");
            String cityid = uri.getQueryParameter("cityId");
            openHouse(context, HouseTypeEnum.RENT_HOUSE, rentid, source, cityid);

        } else if (TextUtils.equals(mainurl, "dfrouter://com.bidewu/newhouseservice")) {
            // Destination "zixunshi" opens the consultant service with the userid parameter; any
            // other destination opens the service page by sid.
            if (TextUtils.equals(destination, "zixunshi")) {
                service.openConsultantService(uri.getQueryParameter("userid"));
            } else {
                service.openNewHouseService(uri.getQueryParameter("sid"));
            }

        } else if (TextUtils.equals(mainurl, "dfrouter://com.bidewu/topicpage")) {
            String topicid = uri.getQueryParameter("topicid");
            // A non-numeric topicid leaves id at 0 and still opens the topic list with it; an
            // empty topicid opens nothing.
            if (!TextUtils.isEmpty(topicid)) {
                int id = 0;
                try {
                    id = Integer.valueOf(topicid);
                } catch (Exception e) {
                }
                service.openTopicList(id);
            }
        } else {
            // Other dfrouter paths go to routeUrl, which tries an implicit intent with the query
            // parameters as extras.
            routeUrl(url);
        }
    }

    // Returns the value of the first label whose text matches and whose value parses as an
    // integer; a matching label with a non-numeric value is skipped and the search goes on, and no
    // match gives 0.
    int findLabelId(List<ConditionData.Label> labels, String lablel) {
        for (ConditionData.Label l : labels) {
            if (l.text.equals(lablel)) {
                try {
                    return Integer.valueOf(l.value);
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }
}
