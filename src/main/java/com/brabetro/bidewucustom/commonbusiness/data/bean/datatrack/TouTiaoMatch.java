/*
 * Reports this device's identifiers to a fixed matching endpoint in one GET request and does not
 * wait for the result. postTouTiaoInfo puts an OS flag of "0", the MD5 hex of the phone's device
 * id and the Android id into a map. okHttpClient then turns that map into a query string and
 * enqueues the request on a shared OkHttpClient, which it builds on first use. Failures in each
 * helper become empty strings or log lines instead of exceptions, and nothing is returned to the
 * caller.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TouTiaoMatch {

    static String TAG = "TouTiaoMatch";
    static String httpUrl = "http://app2.tracking.example/cmsv2/monitor/matchCallback";
    /**
     * Built on the first call to okHttpClient with 60-second connect, read and write timeouts,
     * then reused for every later request.
     */
    static OkHttpClient mOkHttpClient;

    /**
     * If no device id is available, md5 gets "" and returns "", so the imei parameter is still
     * sent, with an empty value.
     */
    public static void postTouTiaoInfo(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("os", "0");
        params.put("imei", md5(getIMEI(context)));
        params.put("androidid", getAndroidId(context));
        okHttpClient(params);
    }

    /**
     * The method returns as soon as the request is queued, and the outcome is only written to the
     * log. Values are appended as given, without any encoding.
     */
    static void okHttpClient(Map<String, String> params) {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        StringBuilder query = new StringBuilder();
        // HashMap iteration order is unspecified, so parameter order in the URL can vary; for
        // example, {os=0, androidid=abc} may build "&os=0&androidid=abc".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append('&');
            query.append(entry.getKey());
            query.append('=');
            query.append(entry.getValue());
        }
        // Removes the '&' in front of the first pair, turning "&os=0&androidid=abc" into
        // "os=0&androidid=abc". An empty map leaves the query empty, so the URL ends in a bare
        // "?".
        if (query.length() > 0) {
            query.delete(0, 1);
        }

        String url = httpUrl + "?" + query.toString();
        Request.Builder builder =
                new Request.Builder().url(url).get();

        Log.d(TAG, String.format("提交数据:%s", url));
        /**默认异步提交请求回调**/
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp calls back on its own worker thread, not on the
        // caller's thread.
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.d(TAG, "提交数据异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole response body into memory and closes it.
                Log.d(TAG, "提交数据完成:" + response.body().string());
            }

        });
    }


    /**
     * Returns the lowercase hex MD5 digest of the input's bytes in the platform default charset,
     * always 32 characters. Null or empty input and an unavailable MD5 algorithm both return "".
     */
    static String md5(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(input.getBytes());
            String smallResult = "";
            for (byte r : results) {
                String hex = Integer.toHexString(r & 0xff);
                // toHexString drops leading zeros, so byte 0x0a gives "a". Padding it to "0a"
                // keeps every byte at two characters.
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                smallResult += hex;
            }
            return smallResult;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }


    @SuppressLint({"MissingPermission"})
    static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            if (PackageManager.PERMISSION_GRANTED == AppConstants.application.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, AppConstants.application.getPackageName())) {
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
            return deviceId;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Any exception from the lookup is swallowed and returns "".
     */
    static String getAndroidId(Context context) {
        try {
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return "";
    }
}
