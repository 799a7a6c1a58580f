/*
 * A builder-style runtime permission request. `of` expands each name through
 * `PermissionConstants`, keeps only permissions declared in the manifest, and records itself as
 * `currentInstance`. `request` splits them into granted and pending. If any are pending, it
 * launches `PermissionActivity`, which reads `currentInstance`, may apply a theme and show a
 * rationale, then asks the system. The result is sorted into granted, denied and forever-denied
 * lists before the callbacks run once and are cleared. Because `currentInstance` is one shared
 * static, the activity only ever serves the most recently built request.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.brabetro.bidewucustom.commonbusiness.base.constant.PermissionConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    /**
     * Filled once when the class loads, so `Utils.getApplication()` must already be set by then.
     */
    private static final List<String> manifestPermissions = getAppPermissions();

    /**
     * Set in the constructor. `PermissionActivity` reaches the request only through this field.
     */
    private static PermissionUtils currentInstance;


    /**
     * A `LinkedHashSet` keeps request order and drops duplicates, so a permission shared by two
     * groups is requested once.
     */
    private Set<String> requestedPermissions;
    private OnRationaleListener rationaleListener;
    private SimpleCallback simpleCallback;
    private FullCallback fullCallback;
    private ThemeCallback themeCallback;

    private List<String> grantedPermissions;
    private List<String> deniedPermissions;
    private List<String> foreverDeniedPermissions;
    private List<String> pendingPermissions;


    public static List<String> getAppPermissions() {
        return getPackagePermissions(Utils.getApplication().getPackageName());
    }

    public static List<String> getPackagePermissions(String packageName) {
        PackageManager pm = Utils.getApplication().getPackageManager();
        try {
            String[] requested = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            // A package that declares no permissions has a `null` array, which comes back as an
            // empty list.
            if (requested == null) return Collections.emptyList();
            return Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Stops at the first permission not granted. No arguments at all returns `true`.
     */
    public static boolean isGranted(final String... permissions) {
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                return false;
            }
        }
        return true;

    }

    private static boolean checkPermission(String permission) {
        // Below API 23 every permission counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(Utils.getApplication(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApplication().getPackageName()));
        // Started from the application context rather than an activity, so
        // `FLAG_ACTIVITY_NEW_TASK` is required.
        Utils.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static PermissionUtils of(String... permissions) {
        return new PermissionUtils(permissions);
    }

    private PermissionUtils(String... permissions) {
        requestedPermissions = new LinkedHashSet<>();

        for (String permission : permissions) {
            for (String p : PermissionConstants.getPermissions(permission)) {
                // Names not declared in the manifest are dropped silently. If all of them are
                // dropped, `request` finds nothing pending and calls `onGranted` with an empty
                // list.
                if (manifestPermissions.contains(p)) {
                    this.requestedPermissions.add(p);
                }
            }
        }
        currentInstance = this;
    }

    public PermissionUtils setRationaleListener(final OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils setSimpleCallback(final SimpleCallback callback) {
        this.simpleCallback = callback;
        return this;
    }

    public PermissionUtils setFullCallback(final FullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    public PermissionUtils setThemeCallback(final ThemeCallback callback) {
        this.themeCallback = callback;
        return this;
    }

    public void request() {
        // Reset on every `request`. The denied lists are created only in
        // `startPermissionActivity`, just before they are needed.
        grantedPermissions = new ArrayList<>();
        pendingPermissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grantedPermissions.addAll(requestedPermissions);
            invokeCallbacks();
        } else {
            for (String permission : requestedPermissions) {
                if (checkPermission(permission)) {
                    grantedPermissions.add(permission);
                } else {
                    pendingPermissions.add(permission);
                }
            }
            if (pendingPermissions.isEmpty()) {
                invokeCallbacks();
            } else {
                startPermissionActivity();
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startPermissionActivity() {
        // New denied lists for each launch, including the second launch after the user agrees to a
        // rationale.
        deniedPermissions = new ArrayList<>();
        foreverDeniedPermissions = new ArrayList<>();
        PermissionActivity.start(Utils.getApplication());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean handleRationale(final Activity activity) {
        if (rationaleListener == null) return false;
        boolean shouldRequest = false;
        for (String permission : pendingPermissions) {
            // A rationale is shown if any pending permission asks for one.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                shouldRequest = true;
                break;
            }
        }
        if (!shouldRequest) {
            // The listener is cleared so the rationale shows at most once. The activity relaunched
            // after `proceed(true)` then goes straight to the system request.
            rationaleListener = null;
            return false;
        }
        // Sorting happens before the rationale, so `proceed(false)` can report the current granted
        // and denied state.
        classifyPermissions(activity);
        rationaleListener.showRationale(new OnRationaleListener.ShouldRequest() {
            @Override
            public void proceed(boolean proceed) {
                if (proceed) {
                    startPermissionActivity();
                } else {
                    invokeCallbacks();
                }
            }
        });
        rationaleListener = null;
        return true;
    }

    private void classifyPermissions(final Activity activity) {
        for (String permission : pendingPermissions) {
            if (checkPermission(permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
                // A denied permission with no rationale is placed in the forever-denied list.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    foreverDeniedPermissions.add(permission);
                }
            }
        }
    }


    private void invokeCallbacks() {
        if (simpleCallback != null) {
            // Grant is reported when nothing was pending or when every requested permission ended
            // up granted. Denial is reported only when the denied list has entries.
            if (pendingPermissions.size() == 0
                    || requestedPermissions.size() == grantedPermissions.size()) {
                simpleCallback.onGranted();
            } else {
                if (!deniedPermissions.isEmpty()) {
                    simpleCallback.onDenied();
                }
            }
            // Cleared after use, so each callback fires at most once for each request.
            simpleCallback = null;
        }

        if (fullCallback != null) {
            if (pendingPermissions.size() == 0
                    || requestedPermissions.size() == grantedPermissions.size()) {
                fullCallback.onGranted(grantedPermissions);
            } else {
                if (!deniedPermissions.isEmpty()) {
                    fullCallback.onDenied(foreverDeniedPermissions, deniedPermissions);
                }
            }
            fullCallback = null;
        }

        rationaleListener = null;
        themeCallback = null;
    }

    /**
     * Runs when the system dialog returns. It sorts the pending permissions again against their
     * new state.
     */
    private void onRequestResult(Activity activity) {
        classifyPermissions(activity);
        invokeCallbacks();
    }

    public interface OnRationaleListener {

        void showRationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void proceed(boolean proceed);
        }
    }

    public interface SimpleCallback {

        void onGranted();

        void onDenied();
    }

    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {

        void applyTheme(Activity activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {

        public static void start(Context context) {
            Intent starter = new Intent(context, PermissionActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // With no current request, the activity closes at once.
            if (currentInstance == null) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            // The theme is applied before `super.onCreate`, so it takes effect for this activity.
            if (currentInstance.themeCallback != null) {
                currentInstance.themeCallback.applyTheme(this);
            }
            super.onCreate(savedInstanceState);
            // When a rationale is shown, this activity closes, and `proceed(true)` starts a fresh
            // one for the real request.
            if (currentInstance.handleRationale(this)) {
                finish();
            } else if (currentInstance.pendingPermissions != null) {
                int size = currentInstance.pendingPermissions.size();
                if (size <= 0) {
                    return;
                }
                String[] array = currentInstance.pendingPermissions.toArray(new String[size]);
                // The request code is fixed at 1. `onRequestPermissionsResult` ignores it.
                requestPermissions(array, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(
                int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The result arrays are not read here, because `classifyPermissions` checks each
            // permission's state again.
            currentInstance.onRequestResult(this);
            finish();
        }
    }
}
