/*
 * Extends the device values with app-level fields for one tracking event. The API version, app id
 * and app version are fixed strings, the channel is looked up, and the caller supplies the event
 * name and user id through setters. HttpDataTrack.creatMap builds one of these for each event and
 * copies every getter's result into the query parameters.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;

/**
 * 打点数据
 */
public class EventTrackBean extends DeviceInfoBean {
    /**
     * api版本号
     */
    String APIVersion;
    /**
     * 应用id
     */
    String _bio_appid;
    /**
     * app 渠道名称
     */
    String _bio_appchannel;
    /**
     * app 版本号
     */
    String _bio_appversion;
    /**
     * 事件名称|埋点名称
     */
    String _bio_eventname;
    /**
     * 用户id
     */
    String _bio_user_id;

    public String getAPIVersion() {
        APIVersion = "0.6.0";
        return APIVersion.trim();
    }

    public String get_bio_appid() {
        _bio_appid = "安卓版c端app";
        return _bio_appid.trim();
    }

    public String get_bio_appchannel() {
        try {
            _bio_appchannel = AppUtils.getChannel(AppConstants.application);
        } catch (Exception e) {
            // On a lookup failure this fallback text is sent as the channel.
            _bio_appchannel = "获取渠道异常";
        }
        return _bio_appchannel.trim();
    }

    public String get_bio_appversion() {
        _bio_appversion = "3.2.4";
        return _bio_appversion;
    }

    public String get_bio_eventname() {
        return _bio_eventname;
    }

    public void set_bio_eventname(String _bio_eventname) {
        this._bio_eventname = _bio_eventname;
    }

    public String get_bio_user_id() {
        // Null or empty becomes "" and is stored back, so creatMap never puts a null user id into
        // its map.
        if (TextUtils.isEmpty(_bio_user_id)) {
            _bio_user_id = "";
        }
        return _bio_user_id;
    }

    public void set_bio_user_id(String _bio_user_id) {
        this._bio_user_id = _bio_user_id;
    }
}
