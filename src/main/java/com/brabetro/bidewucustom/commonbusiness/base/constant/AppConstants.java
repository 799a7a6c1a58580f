package com.brabetro.bidewucustom.commonbusiness.base.constant;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.DataManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityAllInfoListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * App-wide state set at start-up (MyApplication): the application context, storage paths, the
 * device id and the last located position. Event "3001" tells the screens that the city
 * information or the located city changed.
 */
public class AppConstants {

    private static final String TAG = "AppConstants";

    public static final String EVENT_CITY_CHANGED = "3001";

    public static Context application;
    /** Private files folder, ending in "/" (city caches live under it). */
    public static String filesPath;
    public static boolean isLogEnabled = false;
    public static String deviceId;
    /** The last position the location client reported, or null. */
    public static BDLocation lastLocation;

    private static LocationClient locationClient;

    public static void initStorageDirs() {
        filesPath = application.getFilesDir().getAbsolutePath() + File.separator;
        new File(filesPath + "system_information").mkdirs();
        Print.configure(isLogEnabled, filesPath + "log");
    }

    public static String getDeviceCode() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppUtils.getDeviceId();
        }
        return deviceId;
    }

    /**
     * Locates once: keeps the position in lastLocation and the located city (Baidu code and name)
     * as "location_city_code" / "location_city_name", then posts "3001".
     */
    public static synchronized void initLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(application);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    locationClient.stop();
                    if (bdLocation == null) {
                        return;
                    }
                    lastLocation = bdLocation;
                    if (!TextUtils.isEmpty(bdLocation.getCity())) {
                        SPUtils.getDefaultInstance().putString("location_city_code", bdLocation.getCityCode());
                        SPUtils.getDefaultInstance().putString("location_city_name", bdLocation.getCity());
                    }
                    EventBus.getDefault().post(new OtcMessageEvent(EVENT_CITY_CHANGED));
                }
            });
        }
        locationClient.start();
    }

    /** Fetches the city's full information (filters, areas, subways...), saves it and posts "3001". */
    public static void loadCityAllInfo(final int cityId) {
        DataManager.getInstance(application).getCityAllInfo(application, cityId, true, false, new OnGetCityAllInfoListener() {
            @Override
            public void onCityAllInfoLoaded(GetCityAllInfoBean cityAllInfoBean, boolean hasCache) {
                if (cityId == CityManager.getInstance().getCityId()) {
                    CityManager.getInstance().saveCityAllInfo(cityAllInfoBean);
                    EventBus.getDefault().post(new OtcMessageEvent(EVENT_CITY_CHANGED));
                }
            }

            @Override
            public void onError(ApiException error) {
                Print.logDebugWithTrace(TAG, "loadCityAllInfo", error.getCode() + " - " + error.getDisplayMessage());
            }
        });
    }

    /**
     * After a city switch: tells the analytics who is using the app in which city and loads the
     * city's information (which posts "3001" when it arrives).
     */
    public static void initZhuGe(int cityId) {
        ZhuGeTrack.getInstance().identifyUser(application);
        if (cityId > 0) {
            loadCityAllInfo(cityId);
        }
    }
}
