/*
 * A shared helper for Android runtime permissions. Each request method checks `lacksPermission`
 * and, only when something is missing, asks the system with its own fixed request code. The
 * methods that return a value report whether a request was sent. The activity must forward its
 * results to `onPermissionResult`, which maps the code back to the request, runs extra setup after
 * a storage or location grant, and then calls the `PermissionCallback`. Below API 23,
 * `lacksPermission` always reports nothing missing, so no request is ever sent there.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;

/**
 * 权限处理
 */

public class PermissionHelper {

    /**
     * `volatile` together with the second `null` check inside the lock lets `getInstance` build
     * the instance only once across threads.
     */
    private static volatile PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    private PermissionHelper() {

    }

    /**
     * The codes must stay distinct, because `onPermissionResult` uses them to tell the requests
     * apart. A code outside this set falls through the switch and gets no callback.
     */
    public static final int requestPhoneState = 10001;
    public static final int requestContacts = 10002;
    public static final int requestStorage = 10003;
    public static final int requestCamera = 10004;
    public static final int requestCameraAndStorage = 10005;
    public static final int requestLocation = 10006;
    public static final int requestCall = 10007;

    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }

    /**
     * Unlike the other request methods, this one does not report whether it sent a request.
     */
    public void requestPhonePermission(Activity activity) {
        if (lacksPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                    requestPhoneState);
        }
    }

    /**
     * Returns `true` only when a dialog was requested, and `false` when the permission is already
     * held.
     */
    public boolean requestContactsPermission(Activity activity) {
        if (lacksPermission(activity, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS},
                    requestContacts);
            return true;
        }

        return false;
    }

    public boolean requestStoragePermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (lacksPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, permissions,
                    requestStorage);
            return true;
        }
        return false;
    }

    //请求相机权限
    public boolean requestCameraPermission(Activity activity) {
        if (lacksPermission(activity, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    requestCamera);
            return true;
        }

        return false;
    }

    public boolean requestCameraAndStoragePermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // If either permission is missing, both are requested together under one code.
        if (lacksPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                lacksPermission(activity, Manifest.permission.CAMERA)
                ) {
            ActivityCompat.requestPermissions(activity, permissions,
                    requestCameraAndStorage);
            return true;
        }
        return false;
    }

    /**
     * 请求位置权限
     */
    public boolean requestLocationPermission(Activity activity) {
        // Coarse and fine location are requested as a pair, but only coarse is checked. If coarse
        // is held, fine is not asked for here.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION};

        // A `null` activity returns `false` before any permission check.
        if (activity == null) {
            return false;
        }
        if (lacksPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(activity, permissions,
                    requestLocation);
            return true;
        }

        return false;
    }

    /**
     * 请求拨打电话权限
     */
    public boolean requestCallPermission(Activity activity) {
        if (lacksPermission(activity, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                    requestCall);
            return true;
        }

        return false;
    }

    /**
     * Static, so callers can use it without the shared instance.
     */
    public static boolean lacksPermission(Context context, String permission) {
        // 判断系统版本，如果系统版本小于23，则默认为全部已授予权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED;
    }

    public void onPermissionResult(int requestCode, int[] grantResults,
                                   PermissionCallback callback) {
        try {
            // A `null` array returns without calling the callback.
            if (grantResults == null || grantResults.length < 0) {
                return;
            }

            switch (requestCode) {
                case requestPhoneState:
                    // Each single-permission case reads only the first entry, which matches the
                    // single permission its request asked for.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
                case requestContacts:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
                case requestStorage:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The storage directories are set up before `onGranted`, so the callback
                        // can already use them.
                        AppConstants.initStorageDirs();
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
                case requestCamera:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
                case requestCameraAndStorage:
                    // Every entry must be granted. An empty array counts as denied.
                    boolean isAllGranted = grantResults.length > 0;
                    if (grantResults != null && grantResults.length > 0) {
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                isAllGranted = false;
                            }
                        }
                    }
                    if (isAllGranted) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
                case requestLocation:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The location setup runs before the callback, as in the storage case.
                        AppConstants.initLocation();
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
                case requestCall:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前系统是否支持运行时权限
     */
    public boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns `false` for a `null` argument or a failed check. Unlike `lacksPermission`, it does
     * not treat API levels below 23 as granted.
     */
    public boolean isPermissionGranted(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
