/*
 * Shows the launch screen and then leaves it for the guide pages, the home screen or city
 * selection. setData picks a cached ad for today's date and shows it with a seconds countdown and
 * a skip label; if there is no ad, it plays a default animation instead, and glideListener times
 * the exit from the animation's frame delays. Every exit path goes through enterApp, which first
 * cancels both skipRunnable on handler and countDownTimer, so only one of the competing triggers
 * acts. When no guide is needed, a polling thread waits for locationPermissionHandled, which
 * either setData or onRequestPermissionsResult sets, and then calls jumpToHome.
 */
package com.brabetro.bidewucustom.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.BuildConfig;
import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.bean.AppAdvertInfoBean;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.TimeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.util.UIManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动页：展示开屏广告或引导页，之后进入首页
 */
public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {


    private boolean reservedFlag; //预留标志
    private boolean reservedFlag2; //预留标志

    private ImageView gifView;
    /**
     * Set to true once location permission is granted or a request has been answered; the polling
     * thread in enterApp blocks navigation until this is true.
     */
    private boolean locationPermissionHandled; //定位权限
    /**
     * Target URL of the ad being shown; it stays empty when the default animation is used, so
     * clicking that view passes an empty URL and opens no page.
     */
    private String adUrl = "";

    /**
     * Caches both the original and the transformed image on disk, so ads seen before and the
     * default logo load from cache on later launches.
     */
    private RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    private Handler handler = new Handler();
    ViewPager bannerPager;
    /**
     * Debounce flag for onClick; resetClickLock clears it 1000 ms after a click, so a second tap
     * within that second is ignored.
     */
    private boolean clickHandled;
    ImageView logoView;

    //Constants
    private static final String TAG = "SplashActivity111";
    boolean isAppStarted;
    TextView skipText;
    private CountDownTimer countDownTimer;

    //dismiss runnable

    private Runnable skipRunnable = new Runnable() {
        @Override
        public void run() {
            enterApp(null);
        }
    };

    //glide listener
    private RequestListener glideListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            Print.logMethod(TAG, "onLoadFailed", "默认动画加载失败！");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Print.logMethod(TAG, "onResourceReady", "动画资源已准备！");
            // Only animated GIF results get a timed exit here; a still image falls through to the
            // final log without posting anything.
            if (resource instanceof GifDrawable) {
                try {
                    int time = 0;//动画显示时间，单位ms

                    GifDrawable gifDrawable = (GifDrawable) resource;
                    //得到state
                    Field gifState = GifDrawable.class.getDeclaredField("state");
                    gifState.setAccessible(true);
                    //得到frameLoader
                    Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                    Field fGifFrameLoader = gifStateClass.getDeclaredField("frameLoader");
                    fGifFrameLoader.setAccessible(true);
                    // 得到gifDecoder
                    Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                    Field fGifDecoder = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                    fGifDecoder.setAccessible(true);
                    //得到getDelay
                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object state = gifState.get(resource);
                    Object frameLoader = fGifFrameLoader.get(state);
                    Object gifDecoder = fGifDecoder.get(frameLoader);
                    Method mGetDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    mGetDelay.setAccessible(true);
                    //设置循环一次
                    gifDrawable.setLoopCount(1);
                    // Sums the frame delays into the total play time, e.g. three frames of 100,
                    // 100 and 200 ms give 400 ms before skipRunnable runs.
                    for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                        int n = (int) mGetDelay.invoke(gifDecoder, i);
                        time = time + n;
                    }

                    handler.postDelayed(skipRunnable, time);

                    Print.logMethod(TAG, "onResourceReady", "资源处理完成！");

                } catch (NoSuchFieldException e) {
                    Print.logMethod(TAG, "onResourceReady", "NoSuchFieldException：" + e.getMessage());
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    Print.logMethod(TAG, "onResourceReady", "ClassNotFoundException：" + e.getMessage());
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Print.logMethod(TAG, "onResourceReady", "IllegalAccessException：" + e.getMessage());
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    Print.logMethod(TAG, "onResourceReady", "NoSuchMethodException：" + e.getMessage());
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    Print.logMethod(TAG, "onResourceReady", "InvocationTargetException：" + e.getMessage());
                    e.printStackTrace();
                }
            }

            Print.logMethod(TAG, "onResourceReady", "资源处理异常！");

            return false;
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The launch event is tracked before the checks below, so it is also sent when this
            // instance finishes at once.
            ZhuGeTrack.getInstance().
                    trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_全局启动")//启动时间
                            .setOperatingTime().build());




        // When the activity is not the root of its task, the app is already running underneath, so
        // this extra splash instance closes instead of starting over.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Also closes when an existing task was brought to the front, so an activity already on
        // screen is shown rather than a new splash.
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // addListener and the other handlers use these views, so this must run before they do.
        gifView = (ImageView) findViewById(R.id.gif_image_view);
        skipText = (TextView) findViewById(R.id.tv_skip);
        bannerPager = (ViewPager) findViewById(R.id.splahs_banner);
        logoView = (ImageView) findViewById(R.id.logo_bg);
        gifView.setClickable(false);
    }

    @Override
    public void setData() {
        isAppStarted = SPUtils.getInstance("save_app_splan").getBoolean("app_is_start");
        // The first-launch and repeat-launch branches send different track events; both then store
        // true, so only the very first open sends the install event.
        if (!isAppStarted) {
            HttpDataTrack.getInstance().sendDataTrack("C端-安装后第一次打开");
            SPUtils.getInstance("save_app_splan").putBoolean("app_is_start", true);
        } else {
            int cityId = CityManager.getInstance().getCityId();
            HttpDataTrack.getInstance().sendDataTrack("C端-打开app", String.valueOf(cityId));
            SPUtils.getInstance("save_app_splan").putBoolean("app_is_start", true);
        }

        // 请求定位权限
        if (PermissionHelper.getInstance().isPermissionGranted(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            locationPermissionHandled = true;
        } else {
            PermissionHelper.getInstance().requestLocationPermission(SplashActivity.this);
        }

        // 加载广告数据
        try {
            // Any exception while parsing or choosing the ad falls back to the default animation.
            loadAdvert();
        } catch (Exception e) {
            showDefaultGif();
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .fullScreen(true)
                .transparentStatusBar()
                .init();
    }

    @Override
    public void addListener() {
        skipText.setOnClickListener(this);
        gifView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Drops taps while the one-second lock from the previous click is still active.
        if (clickHandled) {
            return;
        }

        clickHandled = true;
        resetClickLock(v);

        // The skip label leaves without a URL; the ad image passes adUrl so enterApp or the home
        // screen can open the ad page.
        if (v.getId() == R.id.tv_skip) {

            enterApp(null);

        } else if (v.getId() == R.id.gif_image_view) {
            Print.logMethod(TAG, "测试 time", "点击广告时间：" + System.currentTimeMillis());

            //闪屏页面广告点击事件
            if (!TextUtils.isEmpty(adUrl)) {
                ZhuGeTrack.getInstance().trackOpenScreenAd(this, adUrl);
            }
            enterApp(adUrl);
        }
    }

    private void resetClickLock(final View v) {
        // Posted on the clicked view, so the lock is cleared on the main thread one second later.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickHandled = false;
            }
        }, 1000);
    }

    private void loadAdvert() {
        String json = SPUtils.getInstance("save_app_splan").getString("save_app_advert_info");
        Print.log(TAG, "getData：json" + json);
        // With no cached ad JSON, the default animation is shown and no countdown is started.
        if (TextUtils.isEmpty(json)) {
            showDefaultGif();
        } else {

            List<AppAdvertInfoBean> listData = GsonUtils.parseJsonArray(json, AppAdvertInfoBean.class);
            Map<String, List<AppAdvertInfoBean>> dataMap = new HashMap<>();
            String today = TimeUtils.getNowString("yyyy-MM-dd");
            String lastdate = SPUtils.getInstance("save_app_splan").getString("save_app_advert_display_time");
            int lastIndex = SPUtils.getInstance("save_app_splan").getInt("save_app_advert_display_index");

            //分组
            for (AppAdvertInfoBean b : listData) {
                if (dataMap.containsKey(b.getTime())) {
                    dataMap.get(b.getTime()).add(b);
                } else {
                    List<AppAdvertInfoBean> list = new ArrayList<>();
                    list.add(b);
                    dataMap.put(b.getTime(), list);
                }
            }

            List<AppAdvertInfoBean> list = dataMap.get(today);
            int index = 0;
            if (list != null && list.size() > 0) {
                // Picks a random ad from today's group, e.g. with 3 ads a random value of 0.7
                // gives 0.7 × 3 = 2.1, which becomes index 2.
                index = Double.valueOf(Math.random() * list.size()).intValue();
            }

            // When the last display date is not today, the first of today's ads is shown instead
            // of the random pick.
            if (!today.equals(lastdate)) {
                index = 0;
            }

            Print.log(TAG, "展示广告位：" + index);

            //计算显示的图片位置,前提正常范畴内
            if (list != null && list.size() > 0) {
                // Guard that keeps the index inside the list; it resets to 0 if the index ever
                // reaches the list size.
                if (index >= list.size()) {
                    index = 0;
                }

                AppAdvertInfoBean bean = list.get(index);
                Glide.with(this).load(bean.getImg1080x1920())
                        .apply(requestOptions)
                        .listener(glideListener)
                        .into(gifView);

                // Stores the next index and today's date; the date is what the check above
                // compares on the next launch.
                SPUtils.getInstance("save_app_splan").putInt("save_app_advert_display_index", index + 1);
                SPUtils.getInstance("save_app_splan").putString("save_app_advert_display_time", today);
                adUrl = bean.getUrl();

                // Ad duration in seconds; it stays 5 when getSetTime() is missing or not an
                // integer, because Integer.valueOf then throws.
                int time=5;
                try {
                    time = Integer.valueOf(bean.getSetTime());
                } catch (Exception e) {

                }

                // The ad image becomes clickable only after an ad is chosen; initView leaves it
                // not clickable for the default animation.
                gifView.setClickable(true);
                Print.log(TAG, "time:" + time);

                showAdCountdown(time);

            } else {
                showDefaultGif();
            }

        }
    }

    /**
     * Hides the skip label and shows the logo background, with no countdown, so the exit depends
     * on glideListener timing the GIF.
     */
    private void showDefaultGif() {
        Print.logMethod(TAG, "initDefaultGif", "初始化默认Gif！");
        skipText.setVisibility(View.GONE);
        logoView.setVisibility(View.VISIBLE);
        Glide.with(this).
                load(R.drawable.splash_logo_bg).
                apply(requestOptions).
                listener(glideListener).
                into(gifView);
    }

    // page adapter
    class MyPagerAdapter extends PagerAdapter {
        private Context context;

        private List<Integer> resIds;

        public MyPagerAdapter(Context context, List<Integer> resIds) {
            this.context = context;
            this.resIds = resIds;
        }

        @Override
        public int getCount() {
            return resIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(context).load(resIds.get(position)).into(view);
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            // Only the last page, e.g. position 2 of 3, leaves on click; by then the version code
            // is stored, so enterApp takes the home route.
            if (getCount() == position + 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp(null);
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shared exit for the countdown, skipRunnable, skip clicks, ad clicks and the last guide page;
     * cancelling timers first stops a second trigger from running it again.
     */
    private void enterApp(final String url) {
        Print.logMethod(TAG, "goneAvertis", "离开广告！");
        //先关闭倒计时
        cancelTimers();

        // First launch of a newer build shows the guide pager instead of navigating, and the ad
        // page is opened on top if an ad was clicked.
        if (needsGuide()) {
            List<Integer> resids = new ArrayList<>();
            resids.add(R.mipmap.splash_img_1);
            resids.add(R.mipmap.splash_img_2);
            resids.add(R.mipmap.splash_img_3);

            bannerPager.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);
            gifView.setVisibility(View.GONE);
            bannerPager.setAdapter(new MyPagerAdapter(this, resids));
            logoView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(url)) {
                UIManager.getInstance().openHtmlActivity(this, url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "开屏广告");
            }
            // Saving the build's version code makes needsGuide false on the next call, so the
            // guide appears once per new version.
            SPUtils.getInstance("save_app_splan").putInt("app_current_version_code", BuildConfig.VERSION_CODE);
        } else {
            // 等待定位权限处理完成后再跳转
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls every 200 ms on this new thread until the permission result is
                    // handled, then jumps from here, or until the activity is finishing.
                    while (true) {
                        Print.logMethod(TAG, "goneAvertis", "是否处理了权限：" + locationPermissionHandled + ":url" + url);
                        if (locationPermissionHandled) {
                            // jumpToHome runs on this background thread, not on the main thread.
                            SplashActivity.this.jumpToHome(url);
                            return;
                        }
                        // Stops polling once the activity is finishing, so the thread does not run
                        // on after the screen is gone.
                        if (SplashActivity.this.isFinishing()) {
                            return;
                        }

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }


    private void jumpToHome(String url) {
        Print.logMethod(TAG, "jump", "URL：" + url);
        // Routes to the home screen when a city is already chosen, to home as well when offline,
        // and otherwise to city selection; the splash finishes in every case.
        if (CityManager.getInstance().hasSelectedCity()) {
            Print.logMethod(TAG, "测试 time", "开始进入首页-广告：" + System.currentTimeMillis());
            UIManager.getInstance().openMainActivity(this, 0, url);
        } else {
            if (!NetUtils.isConnected(this)) {
                UIManager.getInstance().openMainActivity(this, 0, url);//无网络,直接进入首页
            } else {
                UIManager.getInstance().openCitySelectActivity(this);
            }
        }
        finish();
    }

    // ########## handlers ##########
    // 展示
    private void showAdCountdown(int time) {
        // Shows the skip label, then starts two timers of the same length: a handler post that
        // leaves and a countdown that updates the label and also leaves.
        skipText.setVisibility(View.VISIBLE);

        //添加跳过任务
        handler.postDelayed(skipRunnable, time * 1000);

        //开始倒数计时
        startCountdown(time);
    }

    /**
     * 开启消失倒计时
     */
    private void startCountdown(int time) {

        // Ticks once per second over time seconds; e.g. time 5 means 5000 ms in total, and a first
        // tick at about 4999 ms shows 4999/1000 + 1 = 5.
        countDownTimer = new CountDownTimer(1000L * time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipText != null) {
                    skipText.setText((millisUntilFinished / 1000 + 1) + " 跳过");
                }
            }

            @Override
            public void onFinish() {
                if (skipText != null) {
                    // Shows 1 at the end, then leaves; skipRunnable may already have left, and
                    // cancelTimers makes the later trigger a no-op.
                    skipText.setText("1 跳过");
                }
                enterApp(null);
            }
        };

        countDownTimer.start();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes pending exits so that neither the handler nor the countdown calls enterApp after
        // destruction.
        cancelTimers();
    }

    private void cancelTimers() {
        if (handler != null) {
            // removeCallbacks drops every pending post of skipRunnable, including the one from
            // glideListener.
            handler.removeCallbacks(skipRunnable);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for request code 10006 are handled; any other code leaves locationPermissionHandled
        // unchanged.
        if (requestCode == PermissionHelper.requestLocation) {

            PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied() {
                    // A denial also sets the flag, so navigation goes on without location and a
                    // short toast is shown.
                    ToastUtil.show(SplashActivity.this, R.string.location_permission_denied, 500);
                    locationPermissionHandled = true;
                }

                @Override
                public void onGranted() {
                    locationPermissionHandled = true;
                    Print.logMethod(TAG, "测试 time", "定位开始时间：" + System.currentTimeMillis());
                }
            });
        }
    }


    /**
     * True when the stored version code is below this build's, e.g. stored 12 with build 13 shows
     * the guide.
     */
    boolean needsGuide() { //通过版本判定是否需要显示引导页
        int sp_VersionCode = SPUtils.getInstance("save_app_splan").getInt("app_current_version_code");
        return sp_VersionCode < BuildConfig.VERSION_CODE;
    }

}
