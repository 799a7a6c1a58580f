/*
 * Sends analytics events and user identity to ZhugeSDK through one lazily created instance. Each
 * event entry point (a JSON string, a ZhuGeTrackBean or an opening-screen ad click) builds a
 * HashMap of properties and passes it to trackEventMap. That method logs the map and forwards it
 * to ZhugeSDK.track only when the event name is non-empty. identifyUser separately sends the
 * current user's id together with name, phone and city properties. Exceptions thrown inside
 * trackEventMap, identifyUser and trackOpenScreenAd are caught and discarded, so tracking problems
 * there do not reach callers.
 */
package com.brabetro.bidewucustom.commonbusiness.base.zhuge;

import android.content.Context;
import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBaseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuGeTrack {

    String TAG = "ZhuGeTrack";
    /**
     * volatile makes sure a thread that reads a non-null instance outside the lock sees a fully
     * constructed object, which double-checked locking needs.
     */
    private static volatile ZhuGeTrack instance = null;

    public static ZhuGeTrack getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ZhuGeTrack.class) {
                if (instance == null) {
                    instance = new ZhuGeTrack();
                }
            }
        }
        return instance;
    }

    /**
     * @param context   上下文
     * @param eventName 事件名称
     * @param pageName  页面名称
     * @param json      需要上传的参数json
     */
    public void trackEvent(Context context, String eventName, String pageName, String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // Only top-level keys are copied, and each value goes in as parsed, so nested objects
            // stay JSONObject values in the map.
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            String key = null;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                map.put(key, jsonObject.get(key));
            }
            // The base bean's fields are serialized to JSON and merged after the caller's keys. If
            // both share a key, the bean's value replaces the caller's. An empty or null pageName
            // leaves the bean's resource field at its default.
            ZhuGeTrackBaseBean zhuGeTrackBaseBean = new ZhuGeTrackBaseBean();
            if (!TextUtils.isEmpty(pageName)) {
                zhuGeTrackBaseBean.set_bio_resource(pageName);
            }
            JSONObject jsonObjectBase = new JSONObject(GsonUtils.toJson(zhuGeTrackBaseBean));
            Iterator iteratorBase = jsonObjectBase.keys();
            String keyBase = null;
            while (iteratorBase.hasNext()) {
                keyBase = (String) iteratorBase.next();
                map.put(keyBase, jsonObjectBase.get(keyBase));
            }
        } catch (JSONException e) {
            // A parse error is only printed. The event is still sent with whatever keys were
            // copied before the failure.
            e.printStackTrace();
        }
        trackEventMap(context, eventName, map);
    }

    void trackEventMap(Context context, String eventName, HashMap<String, Object> map) {
        try {
            // The map is logged even when the event name is empty and no event is sent.
            Print.logDebug(TAG, "eventName=" + eventName + "   map=" + map.toString());
            if (!TextUtils.isEmpty(eventName)) {
                ZhugeSDK.getInstance().track(context, eventName, map);
            }
        } catch (Exception e) {

        }
    }

    public void trackBean(Context context, ZhuGeTrackBean zhuGeTrackBean) {
        // A null bean is ignored, so nothing is logged or tracked.
        if (zhuGeTrackBean != null) {
            trackEventMap(context, zhuGeTrackBean.getEventName(), zhuGeTrackBean.getMap());
        }
    }


    /**
     * 上传用户身份标识及用户属性（姓名、手机号、城市）
     */
    public void identifyUser(Context context) {
        try {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            HashMap<String, Object> mapIdentify = new HashMap<>();
            if (userInfoBean != null) {
                mapIdentify.put("name", userInfoBean.userName);
                mapIdentify.put("userPhone", userInfoBean.userPhone);
            }
            // The city property is added only when the city name is non-empty.
            if (!TextUtils.isEmpty(CityManager.getInstance().getCityName())) {
                mapIdentify.put("城市", CityManager.getInstance().getCityName());
            }
            PrivateCustomizeRequest privateCustomizeRequest = SearchHistoryDBUtil.getInstance().queryCustomizeCondition();
            if (privateCustomizeRequest != null) {
                StringBuffer stringBuffer = new StringBuffer();
                // The labels depend on isJumpCustomizePageType, which picks between the
                // rent/location wording and the budget/area wording.
                stringBuffer.append((privateCustomizeRequest.isJumpCustomizePageType()) ? "租金 " : "预算").append("=").append(privateCustomizeRequest.getBudget()).append(",");
                // Spaces become commas, and one trailing comma is then dropped, so "A B " becomes
                // "A,B," and then "A,B".
                String area = privateCustomizeRequest.getArea().replace(" ", ",");
                if (!TextUtils.isEmpty(area)) {
                    if (area.endsWith(",")) {
                        area = area.substring(0, area.length() - 1);
                    }
                }
                stringBuffer.append((privateCustomizeRequest.isJumpCustomizePageType()) ? "位置 " : "区域").append("=").append(area).append(",").append("户型").append("=").append(privateCustomizeRequest.getHouseType());
            }
            // Concatenating with "" turns the id into its string form, which is used as the user
            // identity.
            ZhugeSDK.getInstance().identify(context, userInfoBean.userId + "", mapIdentify);
        } catch (Exception e) {

        }
    }

    /**
     * 点击事件__开屏广告
     * 上传城市名称、广告链接、操作时间
     *
     * @param context
     * @param adLink
     */
    public void trackOpenScreenAd(Context context, String adLink) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The city name goes in as returned, with no empty check, unlike in identifyUser.
            map.put("城市名称", CityManager.getInstance().getCityName());
            map.put("广告链接", adLink);
            map.put("操作时间", getCurrentTime());
            trackEventMap(context, "点击事件__开屏广告", map);
        } catch (Exception e) {

        }

    }

    /**
     * 获取年月日  时分秒
     *
     * @return
     */
    public String getCurrentTime() {
        // A new formatter is made on each call. It uses a 24-hour clock in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis())); // 时间戳转换成时间
    }
}
