/*
 * Shows a Baidu street panorama at coordinates passed in the launching intent, under a title bar
 * whose left button closes the screen. setData reads the coordinates, registers a load listener,
 * then sets the position, zoom, pitch, heading and image quality. onPause, onResume and onDestroy
 * pass the screen's lifecycle on to the panorama view. If loading fails, the listener shows a
 * toast and closes the screen.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

public class PanoramicViewActivity extends BaseActivity {

    /**
     * Log tag used for every Print.log call in the load listener.
     */
    String TAG = PanoramicViewActivity.class.getName().toString();
    PanoramaView panoramaView;
    /**
     * Kept in a field so onDestroy can release it.
     */
    ImmersionBar immersionBar;
    MyActionBar bar;
    @Override
    public int getLayout() {
        return R.layout.my_activity_panoramic_view;
    }

    @Override
    public void initView() {
        panoramaView = (PanoramaView) findViewById(R.id.panorama);
        bar = (MyActionBar) findViewById(R.id.my_panoramic_bar);
        bar.setTitile("街景");
        bar.setOnBarClickListener(new MyActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }

    @Override
    public void setData() {

        //从intent获取经纬度，可以通过该经纬度进行panorama的设置
        double intentLat = PanoramicViewActivity.this.getIntent().getDoubleExtra("latitude",0);
        double intentLng = PanoramicViewActivity.this.getIntent().getDoubleExtra("longitude",0);

        // The same keys are also read as strings. A non-empty string extra is parsed and wins over
        // the double read above. For a string extra, getDoubleExtra returns its default of 0. With
        // no extra at all, the coordinate is 0. A string that is not a number makes
        // Double.parseDouble throw NumberFormatException.
        String latitude = PanoramicViewActivity.this.getIntent().getStringExtra("latitude");
        String longitude = PanoramicViewActivity.this.getIntent().getStringExtra("longitude");
        double lat;
        double lng;

        if (!TextUtils.isEmpty(latitude)) {
            lat = Double.parseDouble(latitude);
        }else{
            lat = intentLat;
        }
        if (!TextUtils.isEmpty(longitude)) {
            lng = Double.parseDouble(longitude);
        }else{
            lng = intentLng;
        }


        //设置全景加载的监听器
        panoramaView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {
                Print.log(TAG, "onLoadPanoramaStart...");
            }

            @Override
            public void onLoadPanoramaEnd(String jsonStr) {
                Print.log(TAG, "onLoadPanoramaEnd : " + jsonStr);
            }

            @Override
            public void onLoadPanoramaError(String error) {
                Print.log(TAG, "onLoadPanoramaError : " + error);
                // Posted to the UI thread so the Toast and finish run there, whichever thread the
                // SDK calls back on.
                PanoramicViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PanoramicViewActivity.this, "街景加载失败", Toast.LENGTH_SHORT).show();
                        PanoramicViewActivity.this.finish();
                    }
                });
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onDescriptionLoadEnd(String description) {

            }

            @Override
            public void onMoveStart() {

            }

            @Override
            public void onMoveEnd() {

            }

            @Override
            public void onMessage(String s, int i) {

            }

            @Override
            public void onCustomMarkerClick(String s) {

            }

        });

        //设置全景图所在的经纬度
        panoramaView.setPanorama(lng, lat, 2);
        //设置默认全景图放大级别
        panoramaView.setPanoramaZoomLevel(2);
        //设置默认手势的俯视角
        panoramaView.setPanoramaPitch(0);
        //设置默认手势的偏航角
        panoramaView.setPanoramaHeading(180);
        //清晰度
        panoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);

    }


    @Override
    public void onPause() {
        super.onPause();
        // The view is paused after the activity, and resumed in the same way in onResume below.
        panoramaView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        panoramaView.onResume();
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f) // 状态栏深色字体，并加入半透明度
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)  // 状态栏与app内容区域分离

                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ImmersionBar is null-checked because it is created only in initImmersionBar.
        panoramaView.destroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Nothing to add here. The only click listener is the back button set in initView.
     */
    @Override
    public void addListener() {

    }



}
