/*
 * Wraps a Baidu `LocationClient` and reports fixes to one `OnLocationListener`. `create` builds
 * the client with its options and callback. `locate` or `locateWithCode` stores a request code and
 * checks fine-location permission, then either starts the client or asks the system for
 * permission. The activity must pass the permission result on to `handlePermissionResult`, which
 * starts the client once access is granted. Each fix, or each failure, reaches the listener with
 * the stored request code. `release` stops the client and drops the listener.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.model.LatLng;

import java.lang.ref.SoftReference;
import java.util.List;

public class LocationUtil {

    private LocationClient locationClient;
    private OnLocationListener listener;
    /**
     * The code `locate` uses when the caller gives none.
     */
    private final int defaultRequestCode = 777;
    /**
     * The code of the latest request. It is echoed in every `onLocated` call, and
     * `handlePermissionResult` checks results against it.
     */
    private int requestCode;
    private static LocationUtil instance;
    /**
     * Set only inside the client callback, and only while a listener is attached.
     */
    private BDLocation lastLocation;
    private String logTag;
    private SoftReference<Context> contextRef;

    public int getRadius() {
        // Falls back to 100 until the first fix arrives. After that it returns the fix's radius
        // with the fraction cut off, so 35.7 becomes 35.
        if (lastLocation == null) {
            return 100;
        } else {
            return (int) lastLocation.getRadius();
        }
    }

    public static LocationUtil create(Context context) {
        return new LocationUtil(context);
    }

    private LocationUtil(Context context) {
        // Held softly, so `contextRef.get()` in `isLocationEnabled` and `startLocating` can return
        // `null` once the context has been cleared or `release` has run.
        contextRef = new SoftReference<>(context);
        initClient(context);
        logTag = getClass().getName();
    }

    private void setContext(Context context) {
        this.contextRef = new SoftReference<>(context);
    }

    private void initClient(Context context) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The `LatLng` values sent to the listener use the `"bd09ll"` coordinate type asked for
        // here.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // With no listener attached, the fix is dropped and `lastLocation` keeps its old
                // value.
                if (listener != null) {
                    lastLocation = bdLocation;
                    if (bdLocation == null) {
                        listener.onLocated(false, requestCode, null, null, null, null);
                    } else {
                        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        List<Poi> poiList = bdLocation.getPoiList();
                        // The empty default is what the listener gets as `address` when the fix
                        // has no POI list.
                        String poiTitle = "";
                        if (poiList != null && poiList.size() > 0) {
                            poiTitle = poiList.get(0).getName();
                        }

                        // On success the error message is always `null`. The address is the name
                        // of the first POI only.
                        listener.onLocated(true, requestCode, latLng, poiTitle, null, bdLocation);
                    }
                }
            }
        });
    }

    public void locate(Activity activity) {
        locateWithCode(activity, defaultRequestCode);
    }

    public void locateWithCode(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        // Any result other than `PERMISSION_DENIED` counts as permission held.
        boolean hasLocationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED;
        if (hasLocationPermission) {
            startLocating();
        } else {
            // The outcome arrives in the activity's `onRequestPermissionsResult`. It must be
            // forwarded to `handlePermissionResult` with the same code, or locating never starts.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
    }

    private void startLocating() {
        if (!isLocationEnabled()) {
            // Disabled location services block the start only on Huawei or Honor brands, or when
            // there is no network. Any other device with a network starts the client anyway.
            if (isHuaweiOrHonor() || !NetworkUtil.isNetworkAvailable(contextRef.get())) {
                Log.i(logTag, "  华为，未开启定位");
                if (listener != null) {
                    // Tells the user that location services are off and should be turned on in
                    // settings.
                    listener.onLocated(false, requestCode, null, null, "位置服务未开启，请到设置开启位置服务", null);
                }
                return;
            }
        }
        System.out.println(getClass().getName() + "  开始定位");
        locationClient.start();
    }

    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes belong to other callers and are ignored.
        if (requestCode != this.requestCode) {
            return;
        }
        // An empty result array is reported as a failure, just like a denial.
        if (grantResults.length == 0) {
            listener.onLocated(false, this.requestCode, null, null, null, null);
            return;
        }
        // Only one permission is requested, so only the first entry is read.
        boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            startLocating();
        } else {
            listener.onLocated(false, this.requestCode, null, null, null, null);
        }
    }

    public void release() {
        contextRef.clear();
        locationClient.stop();
        locationClient = null;
        listener = null;
    }

    public LocationUtil setListener(OnLocationListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnLocationListener {
        void onLocated(boolean initSuccess, int requestCode, LatLng currentLatLng
                , String address, String errorMsg, BDLocation bdLocation);
    }

    /**
     * 判断定位服务是否已经开启
     */
    public boolean isLocationEnabled() {
        // From KitKat on, the location mode setting decides the result. A missing setting counts
        // as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(contextRef.get().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            boolean result = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            Log.i(logTag, "result：" + result);
            return result;
        } else {
            // Before KitKat, any non-empty list of allowed providers counts as enabled.
            String locationProviders = Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private boolean isHuaweiOrHonor() {
        String brand = Build.BRAND;
        Log.i(logTag, "brand " + brand);
        if (null != brand) {
            // The match ignores case and looks for substrings, so a brand of `"HONOR"` returns
            // `true`.
            return brand.toLowerCase().contains("huawei") || brand.toLowerCase().contains("honor");
        }
        return false;
    }
}
