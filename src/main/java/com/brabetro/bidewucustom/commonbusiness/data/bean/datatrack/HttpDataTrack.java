/*
 * Uploads analytics events as HTTP GET requests to a fixed tracking endpoint. Each sendDataTrack
 * overload builds the common parameters in creatMap from a fresh EventTrackBean, which supplies
 * app, user and device values plus a timestamp in seconds. It then merges any caller-supplied
 * values over them and passes the map to okHttpClient. That method encodes the values into a query
 * string and enqueues the request without waiting. Errors are only logged, never thrown to the
 * caller.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 数据打点
 */
public class HttpDataTrack {
    String httpPath = "/logstores/c_app_android/track";
    String httpUrl = "http://track.example" + httpPath;
    OkHttpClient mOkHttpClient;
    String TAG = "HttpDataTrack";

    /**
     * The holder class loads only when getInstance first runs, so the single instance is created
     * lazily and, through JVM class initialisation, only once.
     */
    private static class SingletonHolder {
        private static final HttpDataTrack INSTANCE = new HttpDataTrack();
    }

    public static HttpDataTrack getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 上传数据(只要eventName埋点名称)
     */
    public void sendDataTrack(String eventName) {
        try {
            Map<String, String> params = creatMap(eventName);
            // The upload is skipped only when creatMap returns an empty map, which happens when it
            // fails before its first put, for example in the user id lookup.
            if (params.size() > 0) {
                okHttpClient(params);
            }
        } catch (Exception e) {
            Print.logDebug(TAG, e.toString());
        }
    }

    /**
     * 上传数据(只要eventName埋点名称)传入城市id
     */
    public void sendDataTrack(String eventName, String city) {
        try {
            Map<String, String> params = creatMap(eventName);
            // creatMap adds no city key, so on this path this call is the only source of
            // _bio_city_id.
            params.put("_bio_city_id", city);
            if (params.size() > 0) {
                okHttpClient(params);
            }
        } catch (Exception e) {
            Print.logDebug(TAG, e.toString());
        }
    }

    /**
     * 上传数据，自定义传入参数
     *
     * @param eventName 事件名称或者打点名称
     * @param map       参数map
     */
    public void sendDataTrack(String eventName, Map<String, String> map) {
        try {
            Map<String, String> params = creatMap(eventName);
            if (map != null && map.size() > 0) {
                // This runs after the common keys are added, so a caller key with the same name
                // replaces the common one; for example, passing "_bio_user_id" overrides the
                // logged-in id.
                params.putAll(map);
            }
            okHttpClient(params);
        } catch (Exception e) {
            Print.logDebug(TAG, e.toString());
        }
    }

    /**
     * 上传数据，自定义传入参数
     *
     * @param eventName 事件名称或者打点名称
     * @param map       参数map
     * @param json      参数json类型
     */
    public void sendDataTrack(String eventName, Map<String, String> map, String json) {
        try {
            Map<String, String> params = creatMap(eventName);
            if (map != null && map.size() > 0) {
                params.putAll(map);
            }
            // A string that is not valid JSON makes this throw; the catch below logs it and no
            // request is sent.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // JSON keys are written last, so when names collide they win over both the map
                // entries and the common keys.
                params.put(key, jsonObject.getString(key));
            }
            okHttpClient(params);
        } catch (Exception e) {
            Print.logDebug(TAG, e.toString());
        }
    }

    /**
     * 创建一个map
     */
    Map<String, String> creatMap(String eventName) {
        Map<String, String> params = new HashMap<>();
        try {

            EventTrackBean dataBean = new EventTrackBean();
            dataBean.set_bio_eventname(eventName);
            String userId = UserInfoManager.getInstance().getUserId();
            // Only a non-empty id is set. Otherwise the bean's getter turns the unset value into
            // "" for the map.
            if (!TextUtils.isEmpty(userId)) {
                dataBean.set_bio_user_id(userId);
            }
            // 通用的属性值
            params.put("APIVersion", dataBean.getAPIVersion());
            params.put("_bio_appid", dataBean.get_bio_appid());
            params.put("_bio_appchannel", dataBean.get_bio_appchannel());
            params.put("_bio_appversion", dataBean.get_bio_appversion());
            params.put("_bio_eventname", dataBean.get_bio_eventname());
            params.put("_bio_user_id", dataBean.get_bio_user_id());

            params.put("_bio_device_id", dataBean.get_bio_device_id());// 设备id
            params.put("_bio_opsys", dataBean.get_bio_opsys());// 系统名称
            params.put("_bio_opsysversion", dataBean.get_bio_opsysversion());// 系统版本
            params.put("_bio_opscreen", dataBean.get_bio_opscreen());// 分辨率
            params.put("_bio_oppm", dataBean.get_bio_oppm());// 设备型号
            params.put("_bio_opnet", dataBean.get_bio_opnet());// 网络
            // Integer division truncates to whole seconds; for example, 12345678 ms becomes
            // "12345".
            params.put("_bio_currenttime", System.currentTimeMillis() / 1000 + "");

            String deviceToken = "";
            try {
                // The token is fetched directly rather than through the bean's getter. If the
                // lookup fails, the key is still sent, with an empty value.
                deviceToken = PushAgent.getInstance(AppConstants.application).getRegistrationId();
            } catch (Exception e) {

            }
            params.put("_bio_device_tokens", deviceToken);
        } catch (Exception e) {
            Print.logDebug(TAG, e.toString());
        }
        return params;
    }

    /**
     * okhttp上传
     */
    void okHttpClient(Map<String, String> paramMap) {
        // The client is created on the first upload and reused for every later one, with 60-second
        // connect, read and write timeouts.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            // Each pair gets a leading "&", and only values are encoded while keys are appended as
            // they are; for example, a="x y" gives "&a=x%20y". Pair order follows HashMap
            // iteration and is not fixed.
            stringBuilder.append("").append("&").append(entry.getKey()).append("=").append(encodeValue(entry.getValue()));
        }
        if (stringBuilder.length() > 0) {
            // This drops the "&" in front of the first pair. With an empty map there is nothing to
            // drop, and the URL ends in a bare "?".
            stringBuilder.delete(0, 1);
        }
        String url = httpUrl + "?" + stringBuilder.toString();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();
        Print.logDebug(TAG, String.format("提交数据:%s", url));
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once and OkHttp runs the callback on its own thread, so callers never
        // block on the network.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Print.logDebug(TAG, "提交数据异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Print.logDebug(TAG, "提交数据完成:" + response.body().string());

            }
        });
    }

    private static String encodeValue(String value) {
        try {
            // URLEncoder writes spaces as "+", which are then rewritten as "%20": "a b+c" encodes
            // to "a+b%2Bc" and ends up as "a%20b%2Bc". A null value is sent as the text "null".
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * 得到当前时间
     */
    public String getCurrentTime() {
        // The time is formatted in the device's default time zone, to whole seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }
}
