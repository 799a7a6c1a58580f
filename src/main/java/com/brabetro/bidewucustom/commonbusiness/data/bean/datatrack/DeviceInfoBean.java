/*
 * Supplies device and environment values for event reporting, each read fresh from the platform or
 * app utilities when its getter runs. Every getter overwrites its field before returning, so a
 * field holds only the last value read. Most getters catch exceptions and substitute a fixed
 * fallback text, so one failed lookup does not stop the others.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.os.Build;
import android.util.DisplayMetrics;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.umeng.message.PushAgent;

/**
 * 设备信息
 */
public class DeviceInfoBean {
    /**
     * 设备号
     */
    String _bio_device_id;
    /**
     * 系统名称
     */
    String _bio_opsys;
    /**
     * 系统版本
     */
    String _bio_opsysversion;
    /**
     * 分辨率
     */
    String _bio_opscreen;
    /**
     * 设备型号
     */
    String _bio_oppm;
    /**
     * 网络
     */
    String _bio_opnet;
    /**
     * umeng的设备id
     */
    String _bio_device_tokens;

    /**
     * Asks AppUtils for the id on every call. If that throws, the fallback text is stored instead,
     * and the result is trimmed either way.
     */
    public String get_bio_device_id() {
        try {
            _bio_device_id =  AppUtils.getDeviceId();
        } catch (Exception e) {
            _bio_device_id = "获取设备号异常";

        }
        return _bio_device_id.trim();
    }

    public String get_bio_opsys() {
        _bio_opsys = "安卓";
        return _bio_opsys.trim();
    }

    public String get_bio_opsysversion() {
        _bio_opsysversion = android.os.Build.VERSION.RELEASE;
        return _bio_opsysversion.trim();
    }

    public String get_bio_opscreen() {
        try {
            DisplayMetrics dm = AppConstants.application.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Height comes first: a display reporting 1080 pixels wide and 2340 high yields
            // "2340x1080".
            _bio_opscreen = height + "x" + width;
        } catch (Exception e) {
            _bio_opscreen = "获取分辨率异常";
        }
        return _bio_opscreen.trim();
    }

    public String get_bio_oppm() {
        // Brand and model are joined with no separator, so the whole string is trimmed only at its
        // ends.
        _bio_oppm = Build.BRAND + Build.MODEL;
        return _bio_oppm.trim();
    }

    public String get_bio_opnet() {
        try {
            _bio_opnet = NetUtils.getNetState(AppConstants.application).getNetWork();
        } catch (Exception e) {
            _bio_opnet = "获取网络状态异常";
        }
        return _bio_opnet.trim();
    }

    /**
     * Unlike the other getters, a failure here yields an empty string rather than a fallback text,
     * and the value is not trimmed.
     */
    public String get_bio_device_tokens() {
        try {
            _bio_device_tokens = PushAgent.getInstance(AppConstants.application).getRegistrationId();
        } catch (Exception e) {
            _bio_device_tokens = "";
        }

        return _bio_device_tokens;
    }
}
