/*
 * Holds the user's chosen city and that city's full configuration for the process, each kept both
 * in a field and as a JSON file under AppConstants.filesPath + "system_information". Getters fill
 * an empty field from its file on first use, and fall back to 0, "", null or false when neither
 * the field nor the file has it. setCity and saveCityAllInfo write the file first and then set the
 * field. switchCity and setCurrentCity fetch the city list through DataManager, store the matching
 * city and pass its id to AppConstants.loadCityAllInfo. Methods that touch the files are
 * synchronized on the instance, so writes, deletes and reads of a file do not overlap.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.data.DataManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CircleData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CityConditionData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CityMapScale;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CityNewHousePageAndIndexPageEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.SubwayData;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class CityManager {

    private static String TAG = "CityManager";

    private static CityManager instance;

    private CityManager() { }

    public static CityManager getInstance() {
        // One made for an earlier Application of this process (tests start one per test) holds
        // that one's city: it is made again for the current one.
        if (instance == null || instance.application != AppConstants.application) {
            instance = new CityManager();
        }
        return instance;
    }

    /**
     * Captured once when the instance is built; getInstance compares it with the current
     * AppConstants.application to decide whether this instance must be replaced.
     */
    private final Context application = AppConstants.application;

    //当前城市信息
    private GetCityBean.City currentCity;
    //当前城市所有信息
    private GetCityAllInfoBean cityAllInfo;

    /**
     * Returns city_id, loading the saved city from disk when no city is held in memory; returns 0
     * when no city was ever saved or the file can't be parsed. loadCityInfo does not store what it
     * reads, so the assignment here is what caches the city, and each city getter below repeats
     * it.
     */
    public int getCityId() {
        if (currentCity == null) {
            currentCity = loadCityInfo();
        }
        if (currentCity != null) {
            return currentCity.city_id;
        }
        return 0;
    }

    /**
     * True once a city has been set in this process or a readable city file exists.
     */
    public boolean hasSelectedCity() {
        if (currentCity == null) {
            currentCity = loadCityInfo();
        }
        return currentCity != null;
    }

    /**
     * Returns "" both when there is no city and when its city_domain is null or empty, so callers
     * cannot tell the two cases apart.
     */
    public String getCityDomain() {
        if (currentCity == null) {
            currentCity = loadCityInfo();
        }
        if (currentCity != null && !TextUtils.isEmpty(currentCity.city_domain)) {
            return currentCity.city_domain;
        }
        return "";
    }

    /**
     * Same fallback as getCityDomain, applied to city_name.
     */
    public String getCityName() {
        if (currentCity == null) {
            currentCity = loadCityInfo();
        }
        if (currentCity != null && !TextUtils.isEmpty(currentCity.city_name)) {
            return currentCity.city_name;
        }
        return "";
    }

    /**
     * Returns baidu_code as an int; switchCity and checkCitySupported compare its String.valueOf
     * form with a code string. Returns 0 when there is no city.
     */
    public int getCityCode() {
        if (currentCity == null) {
            currentCity = loadCityInfo();
        }
        if (currentCity != null) {
            return currentCity.baidu_code;
        }
        return 0;
    }

    /**
     * Builds a new BDLocation on every call, with latitude taken from coord_y and longitude from
     * coord_x; with no city, the location is returned without coordinates set.
     */
    public BDLocation getLocation(){
        if (currentCity == null) {
            currentCity = loadCityInfo();
        }
        BDLocation location = new BDLocation();
        if (currentCity != null) {
            location.setLatitude(currentCity.coord_y);
            location.setLongitude(currentCity.coord_x);
        }
        return location;
    }

    /**
     * Writes the city as JSON to system_information/city_information, replacing any earlier file,
     * then makes it the in-memory city. An IOException is only printed, and the field is still
     * updated, so the new city holds for the rest of the process even when nothing reached disk.
     */
    public synchronized void setCity(GetCityBean.City newCity) {
        try {
            Print.logMethod(TAG, TAG, "saveCityInfo");
            File cityInfoDir = new File(AppConstants.filesPath + "system_information");
            if (!cityInfoDir.exists()) {
                cityInfoDir.mkdirs();
            }
            File cityFile = new File(AppConstants.filesPath + "system_information", "city_information");
            if (cityFile.exists()) {
                cityFile.delete();
            }
            cityFile.createNewFile();

            String data = GsonUtils.toJson(newCity);
            byte[] bytes = data.getBytes();
            OutputStream out = new FileOutputStream(cityFile);
            try {
                out.write(bytes);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        currentCity = newCity;

        Print.logDebugWithTrace(TAG, "测试 time", "城市数据保存完时间：" + System.currentTimeMillis());
    }

    /**
     * Deletes only city_information; city_all_information stays on disk, so a later
     * loadCityAllInfo reads it back. Setting instance to null makes the next getInstance build a
     * fresh manager. A reference already held elsewhere keeps this object, whose fields are
     * cleared here too.
     */
    public synchronized void clear() {
        File cityFile = new File(AppConstants.filesPath + "system_information", "city_information");
        if (cityFile.exists()) {
            cityFile.delete();
        }
        if (instance != null) {
            instance = null;
        }
        if (currentCity != null) {
            currentCity = null;
        }
        if (cityAllInfo != null) {
            cityAllInfo = null;
        }
    }

    /**
     * Returns the city held in memory if there is one, otherwise parses the city file. Returns
     * null when the file is missing, unreadable or parses to null, printing any exception. The
     * result is not stored in currentCity; callers that want it cached assign it themselves.
     */
    public synchronized GetCityBean.City loadCityInfo() {
        if (currentCity != null) {
            return currentCity;
        }
        Print.logMethod(TAG, TAG, "getCityInfo");
        GetCityBean.City cityInfo = null;
        File cityFile = new File(AppConstants.filesPath + "system_information", "city_information");
        if (cityFile.exists()) {
            try {
                InputStream in = new FileInputStream(cityFile);
                try {
                    cityInfo = GsonUtils.fromJson(in, GetCityBean.City.class);
                } finally {
                    in.close();
                }
                if (cityInfo != null) {
                    return cityInfo;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern as loadCityInfo, for city_all_information: the value in memory first, then the
     * file, null on any failure, and the caller does the caching.
     */
    public synchronized GetCityAllInfoBean loadCityAllInfo() {
        if (cityAllInfo != null) {
            return cityAllInfo;
        }
        Print.logMethod(TAG, TAG, "getCityAllInfo");
        GetCityAllInfoBean cityInfo = null;
        File cityAllFile = new File(AppConstants.filesPath + "system_information", "city_all_information");
        if (cityAllFile.exists()) {
            try {
                InputStream in = new FileInputStream(cityAllFile);
                try {
                    cityInfo = GsonUtils.fromJson(in, GetCityAllInfoBean.class);
                } finally {
                    in.close();
                }
                if (cityInfo != null) {
                    return cityInfo;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does for the full city configuration what setCity does for the city: the JSON file is
     * replaced, an IOException is only printed, and the field is set afterwards either way.
     */
    public synchronized void saveCityAllInfo(GetCityAllInfoBean newCityAllInfo) {
        try {
            Print.logMethod(TAG, TAG, "saveCityAllInfo");
            File cityInfoDir = new File(AppConstants.filesPath + "system_information");
            if (!cityInfoDir.exists()) {
                cityInfoDir.mkdirs();
            }
            File cityAllFile = new File(AppConstants.filesPath + "system_information", "city_all_information");
            if (cityAllFile.exists()) {
                cityAllFile.delete();
            }
            cityAllFile.createNewFile();

            String data = GsonUtils.toJson(newCityAllInfo);
            byte[] bytes = data.getBytes();
            OutputStream out = new FileOutputStream(cityAllFile);
            try {
                out.write(bytes);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.cityAllInfo = newCityAllInfo;
        Print.logDebugWithTrace(TAG, "测试 time", "城市所有信息保存完时间：" + System.currentTimeMillis());
    }

    /**
     * Requests the city list, and in the callback makes each city whose baidu_code, as a String,
     * equals baiduCode the current city, then starts loading its full information. For example
     * "131" matches baidu_code 131 but "0131" does not. With several matches the last one wins;
     * with none, nothing changes. Errors are only logged. baiduCode must not be null when the list
     * has cities, since equals is called on it.
     */
    public void switchCity(final String baiduCode) {
        DataManager.getInstance(AppConstants.application)
                .getCityList(AppConstants.application,
                        1,
                        true,
                        false,
                        new OnGetCityListener() {
                            @Override
                            public void onCityListLoaded(List<GetCityBean.CityList> cityList, boolean couldClose) {
                                if (cityList != null) {
                                    for (GetCityBean.CityList group : cityList) {
                                        if (group.cityJson != null) {
                                            for (GetCityBean.City city : group.cityJson) {
                                                if (baiduCode.equals(String.valueOf(city.baidu_code))) {
                                                    // Logged before setCity, so it records the city
                                                    // being replaced.
                                                    Print.logDebugWithTrace(TAG, TAG, "切换城市：" + getInstance().getCityId() + " - " + getInstance().getCityName());
                                                    CityManager.getInstance().setCity(city);
                                                    // Runs after setCity, so by the time the full
                                                    // information is requested the new city is already
                                                    // current and saved.
                                                    AppConstants.loadCityAllInfo(city.city_id);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(ApiException apiException) {
                                Print.logDebugWithTrace(TAG, TAG, apiException.getCode() + " - " + apiException.getDisplayMessage());
                            }
                        });
    }

    /**
     * Same as switchCity, but matches on city_id.
     */
    public void setCurrentCity(final int cityId) {
        DataManager.getInstance(AppConstants.application)
                .getCityList(AppConstants.application,
                        1,
                        true,
                        false,
                        new OnGetCityListener() {
                            @Override
                            public void onCityListLoaded(List<GetCityBean.CityList> cityList, boolean couldClose) {
                                if (cityList != null) {
                                    for (GetCityBean.CityList group : cityList) {
                                        if (group.cityJson != null) {
                                            for (GetCityBean.City city : group.cityJson) {
                                                if (cityId == city.city_id) {
                                                    Print.logDebugWithTrace(TAG, TAG, "切换城市：" + getInstance().getCityId() + " - " + getInstance().getCityName());
                                                    CityManager.getInstance().setCity(city);
                                                    AppConstants.loadCityAllInfo(city.city_id);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(ApiException apiException) {
                                Print.logDebugWithTrace(TAG, TAG, apiException.getCode() + " - " + apiException.getDisplayMessage());
                            }
                        });
    }

    /**
     * Picks one of the four per-type condition sets from the full information, loaded as needed.
     * Returns null when any level above it is missing, or when houseType is an enum value with no
     * case here. houseType must not be null, since a switch on a null enum throws
     * NullPointerException.
     */
    public ConditionData getConditionData(HouseTypeEnum houseType) {
        if (cityAllInfo == null) {
            cityAllInfo = loadCityAllInfo();
        }
        if (cityAllInfo != null && cityAllInfo.cityAllInfos != null && cityAllInfo.cityAllInfos.searchConditionData != null) {
            CityConditionData conditionData = cityAllInfo.cityAllInfos.searchConditionData;
            switch (houseType){
                case NEW_HOUSE:
                    return conditionData.newhouse;
                case SECOND_HOUSE:
                    return conditionData.second;
                case RENT_HOUSE:
                    return conditionData.rent;
                case COMMUNITY:
                    return conditionData.community;
            }
        }
        return null;
    }

    /**
     * Like the getters that follow, fills cityAllInfo from disk on first use and returns null when
     * the full information or the requested part is absent.
     */
    public Pids getPids() {
        if (cityAllInfo == null) {
            cityAllInfo = loadCityAllInfo();
        }
        if (cityAllInfo != null && cityAllInfo.cityAllInfos != null && cityAllInfo.cityAllInfos.pidsList != null) {
            return cityAllInfo.cityAllInfos.pidsList;
        }
        return null;
    }

    public CityNewHousePageAndIndexPageEntity getCityNewHousePageAndIndexPageEntity(){
        if (cityAllInfo == null) {
            cityAllInfo = loadCityAllInfo();
        }
        if (cityAllInfo != null && cityAllInfo.cityAllInfos != null && cityAllInfo.cityAllInfos.icon != null) {
            return cityAllInfo.cityAllInfos.icon;
        }
        return null;
    }

    public List<CircleData> getDistrictList() {
        if (cityAllInfo == null) {
            cityAllInfo = loadCityAllInfo();
        }
        if (cityAllInfo != null && cityAllInfo.cityAllInfos != null && cityAllInfo.cityAllInfos.circleDataList != null) {
            return cityAllInfo.cityAllInfos.circleDataList;
        }
        return null;
    }

    public List<SubwayData> getSubwayList() {
        if (cityAllInfo == null) {
            cityAllInfo = loadCityAllInfo();
        }
        if (cityAllInfo != null && cityAllInfo.cityAllInfos != null && cityAllInfo.cityAllInfos.subwayDataList != null) {
            return cityAllInfo.cityAllInfos.subwayDataList;
        }
        return null;
    }

    /**
     * True only when the subway list exists and has at least one entry, so an empty list counts as
     * no subway.
     */
    public boolean isSubwayOpen(){
        if(cityAllInfo == null){
            cityAllInfo = loadCityAllInfo();
        }
        if(cityAllInfo != null
                && cityAllInfo.cityAllInfos != null
                && cityAllInfo.cityAllInfos.subwayDataList != null){
            return cityAllInfo.cityAllInfos.subwayDataList.size()>0;
        }
        return false;
    }

    public CityMapScale getCityMapScale(){
        if(cityAllInfo == null){
            cityAllInfo = loadCityAllInfo();
        }
        if(cityAllInfo != null
                && cityAllInfo.cityAllInfos != null
                && cityAllInfo.cityAllInfos.mapscale != null){
            return cityAllInfo.cityAllInfos.mapscale;
        }
        return null;
    }

    /**
     * Walks cityAllInfos.searchConditionData.newhouse.renqiTop without null checks and relies on
     * the catch. Any null link before renqiTop makes it return "", while a null renqiTop itself is
     * returned as null.
     */
    public String getTopImageUrl(){
        if(cityAllInfo == null){
            cityAllInfo = loadCityAllInfo();
        }
        try {
            if(cityAllInfo != null){
                return cityAllInfo.cityAllInfos.searchConditionData.newhouse.renqiTop;
            }
        } catch (Exception e){
        }
        return "";
    }

    /**
     * Receives the answer of checkCitySupported.
     */
    public interface OnCallBack {
        void onResult(boolean exists);
    }

    /**
     * onResult is called once: true when a city in the list matches, false on no match or a
     * request error.
     */
    public void checkCitySupported(final String baiduCode, OnCallBack callback) {
        DataManager.getInstance(AppConstants.application)
                .getCityList(AppConstants.application,
                        1,
                        true,
                        false,
                        new OnGetCityListener() {
                            @Override
                            public void onCityListLoaded(List<GetCityBean.CityList> cityList, boolean couldClose) {
                                boolean found = false;
                                if (cityList != null) {
                                    for (GetCityBean.CityList group : cityList) {
                                        if (group.cityJson != null) {
                                            for (GetCityBean.City city : group.cityJson) {
                                                // The loop keeps going after a match; found is only
                                                // ever set to true.
                                                if (baiduCode.equals(String.valueOf(city.baidu_code))) {
                                                    found = true;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.onResult(found);
                                }
                            }

                            @Override
                            public void onError(ApiException apiException) {
                                Print.logDebugWithTrace(TAG, TAG, apiException.getCode() + " - " + apiException.getDisplayMessage());
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        });
    }
}
