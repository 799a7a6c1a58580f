/*
 * Offers three map apps. A tap builds that app's route URI to the stored point and name and fires
 * it as a view intent, or shows a toast when nothing handles it. Each tap closes the sheet first.
 */
package com.brabetro.bidewucustom.commonbusiness.base.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * Bottom sheet that opens navigation to a place in an installed map app (Baidu, Amap or Tencent).
 * The point is in Baidu coordinates; Amap and Tencent get it converted to GCJ-02.
 */
public class MapNavBottomDialog extends BaseDialog implements View.OnClickListener {
    private final Activity activity;
    private final LatLng latLng;
    private final String name;

    public MapNavBottomDialog(Activity activity, int themeResId, LatLng latLng, String name) {
        // A theme of 0 picks the bottom-sheet style, and a null name becomes empty so encoding
        // never sees null.
        super(activity, themeResId == 0 ? R.style.common_bottom_dialog : themeResId);
        this.activity = activity;
        this.latLng = latLng;
        this.name = name == null ? "" : name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_map_nav;
    }

    @Override
    public void initView() {
        // Pins the sheet to the bottom at full width; this runs in onCreate after the content view
        // is set.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_nav_baidu).setOnClickListener(this);
        findViewById(R.id.tv_nav_gaode).setOnClickListener(this);
        findViewById(R.id.tv_nav_tencent).setOnClickListener(this);
        findViewById(R.id.tv_nav_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        // Cancel and a missing point both end here, after the dismiss above.
        if (latLng == null || id == R.id.tv_nav_cancel) {
            return;
        }
        String encodedName = Uri.encode(name);
        if (id == R.id.tv_nav_baidu) {
            // Baidu reads the raw point, marked bd09ll, so it needs no conversion.
            open("baidumap://map/direction?destination=latlng:" + latLng.latitude + "," + latLng.longitude
                    + "|name:" + encodedName + "&coord_type=bd09ll&mode=driving", R.string.map_nav_baidu);
            return;
        }
        // gcj[0] is the latitude and gcj[1] the longitude, used by both Amap and Tencent.
        double[] gcj = bd09ToGcj02(latLng.latitude, latLng.longitude);
        if (id == R.id.tv_nav_gaode) {
            open("androidamap://route?sourceApplication=" + activity.getPackageName() + "&dlat=" + gcj[0]
                    + "&dlon=" + gcj[1] + "&dname=" + encodedName + "&dev=0&t=0", R.string.map_nav_gaode);
        } else if (id == R.id.tv_nav_tencent) {
            open("qqmap://map/routeplan?type=drive&to=" + encodedName + "&tocoord=" + gcj[0] + "," + gcj[1]
                    + "&referer=" + activity.getPackageName(), R.string.map_nav_tencent);
        }
    }

    private void open(String uri, int appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity returns null when no app handles the scheme; calling startActivity then
        // would throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.map_nav_not_installed, activity.getString(appName)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the Baidu offset by shifting 0.0065 and 0.006, then corrects the radius and angle
     * with small sine and cosine terms. For (39.915, 116.404), the result lies near (39.909,
     * 116.3975), off by at most a few ten-thousandths.
     */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
