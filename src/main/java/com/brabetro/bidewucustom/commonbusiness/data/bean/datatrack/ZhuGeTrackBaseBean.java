/*
 * Collects the device, app, user, network and city properties shared by tracking events. Each
 * field except _bio_resource is initialised by calling its matching getter. That getter writes the
 * field and returns it, so the values are a snapshot taken in declaration order when the object is
 * constructed. Calling a getter later refreshes only that one field. Lookups that can fail are
 * caught and leave either fixed fallback text or the field's earlier value, which is null during
 * construction.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.os.Build;
import android.util.DisplayMetrics;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;

public class ZhuGeTrackBaseBean {
    String _bio_resource;

    /**
     * Comes from AppUtils. If that throws, the field holds a fixed marker string instead of an id.
     */
    String _bio_device_id = get_bio_device_id();

    String _bio_opsys = get_bio_opsys();

    //操作系统版本
    String _bio_opsysversion = get_bio_opsysversion();

    //分辨率
    String _bio_opscreen = get_bio_opscreen();

    //品牌
    String _bio_oppm = get_bio_oppm();

    //API版本
    String APIVersion = getAPIVersion();

    //应用id
    String _bio_appid = get_bio_appid();
    //渠道
    String _bio_appchannel = get_bio_appchannel();

    //应用版本号
    String _bio_appversion = get_bio_appversion();

    //用户ID
    String _bio_user_id = get_bio_user_id();

    String _bio_opnet = get_bio_opnet();

    //城市id
    String _bio_cityid = get_bio_cityid();


    String _bio_cityname = get_bio_cityname();


    String _bio_currenttime = get_bio_currenttime();

    //未登录：0，已登录：1
    int _bio_loginstate = get_bio_loginstate();

    /**
     * Writes the field as well as returning it. The constructor depends on this, and later calls
     * re-read the device id.
     */
    public String get_bio_device_id()
    {
        try {
            _bio_device_id = AppUtils.getDeviceId();
        }catch (Exception e)
        {
            _bio_device_id = "获取设备号异常";
        }
        return _bio_device_id;
    }

    public String get_bio_opsys()
    {
        _bio_opsys = "安卓";
        return _bio_opsys;
    }

    public String get_bio_opsysversion()
    {
        _bio_opsysversion = Build.VERSION.RELEASE;
        return _bio_opsysversion;
    }

    /**
     * Formatted as height then width; for example, a screen 1080 pixels wide and 1920 tall gives
     * "1920x1080". Any exception stores a fixed marker string instead.
     */
    public String get_bio_opscreen()
    {
        try {
            DisplayMetrics dm = AppConstants.application.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            _bio_opscreen = screenHeight + "x" + screenWidth;
        }catch (Exception e)
        {
            _bio_opscreen = "获取分辨率异常";
        }
        return _bio_opscreen.trim();
    }

    /**
     * Brand and model are joined with no separator; for example, "Acme" and "X1" give "AcmeX1".
     */
    public String get_bio_oppm()
    {
        _bio_oppm = Build.BRAND+Build.MODEL;
        return _bio_oppm;

    }

    /**
     * A fixed string, not read from any configuration.
     */
    public String getAPIVersion()
    {
        APIVersion = "0.6.0";
        return APIVersion;
    }

    public String get_bio_appid()
    {
        _bio_appid = "安卓版c端app";
        return _bio_appid;
    }

    /**
     * The channel is read through AppUtils from AppConstants.application. Any exception stores a
     * fixed marker string.
     */
    public String get_bio_appchannel()
    {
        try
        {
            _bio_appchannel = AppUtils.getChannel(AppConstants.application);
        }catch (Exception ex){
            _bio_appchannel = "获取渠道号有误";
        }

        return _bio_appchannel;
    }

    /**
     * A fixed string that is not read from the installed package's version info.
     */
    public String get_bio_appversion()
    {
        _bio_appversion = "3.2.4";
        return _bio_appversion;
    }

    /**
     * If there is no user info or an exception occurs, the earlier value is kept. During
     * construction that value is null, so a logged-out user gives a null id.
     */
    public String get_bio_user_id()
    {
        try {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                _bio_user_id = userInfoBean.userId;
            }
        }catch (Exception e){
        }
        return _bio_user_id;
    }

    public String get_bio_opnet()
    {
        try {
            _bio_opnet = NetUtils.getNetWorkType(AppConstants.application).getNetWork();
        }catch (Exception ex)
        {
            _bio_opnet = "获取网络状态异常";
        }

        return _bio_opnet;
    }

    /**
     * Concatenating with "" turns the city id into text; for example, an id of 12 becomes "12". On
     * an exception the previous value, possibly null, is kept.
     */
    public String get_bio_cityid()
    {
        try {

            _bio_cityid = ""+ CityManager.getInstance().getCityId();

        }catch (Exception e)
        {
        }
        return _bio_cityid;
    }

    /**
     * On an exception the previous value is kept, which is null during construction.
     */
    public String get_bio_cityname()
    {
        try {
            _bio_cityname = CityManager.getInstance().getCityName();
        }catch (Exception e){
        }
        return _bio_cityname;
    }

    /**
     * Whole seconds since the epoch, cut down by integer division; for example, 1234567
     * milliseconds becomes "1234".
     */
    public String get_bio_currenttime()
    {
        _bio_currenttime = ""+System.currentTimeMillis()/1000;
        return _bio_currenttime;
    }

    /**
     * Gives 1 when the stored "is_login" flag is true and 0 otherwise, taken when the object is
     * constructed.
     */
    public int get_bio_loginstate()
    {
        _bio_loginstate = SPUtils.getDefaultInstance().getBoolean("is_login")?1:0;
        return _bio_loginstate;
    }

    /**
     * The only field not filled during construction, so it is null until set_bio_resource is
     * called.
     */
    public String get_bio_resource()
    {
        return _bio_resource;
    }

    public void set_bio_resource(String bio_resource)
    {
        _bio_resource = bio_resource;

    }
}
