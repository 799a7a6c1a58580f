/*
 * Hosts five tab fragments under a bottom navigation bar and routes arrivals from pushes and
 * links. Launch extras are read by injection in onCreate and again in setData and onNewIntent; a
 * positive messageType goes to startPushActivity, and currentPage indexes the fragments list that
 * setDefaultFragment fills and setFragment shows. Startup also caches splash advert data in
 * preferences, refreshes collections, checks for an app update, asks for phone-state permission
 * and, at most once per calendar day, checks whether to offer a switch to the located city.
 * EventBus and the unread-count observer are registered in onCreate and released in onDestroy, and
 * city-change events refresh the home tab and the advert cache.
 */
package com.brabetro.bidewucustom.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.baronzhang.android.router.Router;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.bean.AppAdvertInfoBean;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.shortcutbadger.BadgeManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.DownloadManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.TimeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverListener;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverManager;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.fragment.FindFragment;
import com.brabetro.bidewucustom.immodule.fragment.ImFragment;
import com.brabetro.bidewucustom.indexmodule.fragment.IndexFragment;
import com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment;
import com.brabetro.bidewucustom.lookmodule.fragment.NewLookFragment;
import com.brabetro.bidewucustom.lookmodule.bean.AppAdvertBean;
import com.brabetro.bidewucustom.main.MyApplication;
import com.brabetro.bidewucustom.mymodule.fragment.MyFragment;
import com.brabetro.bidewucustom.nio.RetrofitFactory;
import com.brabetro.bidewucustom.util.UIManager;
import com.brabetro.bidewucustom.view.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Tab index into fragments, 0 to 4 in the order setDefaultFragment adds them; setFragment
     * keeps it matching the shown tab.
     */
    @Inject
    int currentPage;
    private BottomNavigationView bottomNavigationView;
    /**
     * Push target type; a value above 0 is routed through startPushActivity, while 0 means no push
     * action.
     */
    @Inject
    int messageType;
    /**
     * Page address passed under ROUTER_URL; read only in setData, where a non-empty value opens it
     * as an HTML page.
     */
    private String routerUrl ;
    //页面key
    public static final String ROUTER_URL = "router_url" ;
    public static final String POSITION = "position" ;
    /**
     * Time of the back press that last showed the exit hint; it starts at 0, so the first press
     * always shows the hint and never exits.
     */
    private long firstExitTime = 0;
    private static final long EXIT_SPAN = 3000;
    /**
     * Filled by setDefaultFragment; its order defines the tab indexes used by setFragment and the
     * index 0 lookup in onBusEvent.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Registered by msgNumUpdate and removed in onDestroy; each new unread count is shown on the
     * navigation bar.
     */
    MsgNumObserverListener numObserverListener = new MsgNumObserverListener() {
        @Override public void observerMsgNumUpdate(int msgNum) {
            bottomNavigationView.setMsgNum(msgNum);
        }
    };
    /**
     * Injected from the launch intent, then overwritten from the push intent by startPushActivity
     * for message types 7 to 10.
     */
    @Inject
    int newsId = 0;
    @Inject
    String newsImgUrl = "";

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);


        // Paired with the unregister in onDestroy; without that, the bus would keep a reference to
        // this activity and keep delivering events to it after it is destroyed.
        EventBus.getDefault().register(this);
        // Fills the @Inject fields from the launch intent extras, so the messageType test below
        // sees the push value.
        RouterInjector.inject(this);
        Print.logDebug(TAG, "messageType:" + messageType);
        Print.logDebug(TAG, "currentPage:" + currentPage);
        if (messageType > 0) {
            startPushActivity(messageType,getIntent());
        }
        //百度移动统计
        Log.d(TAG, "百度移动统计DeviceId:" + StatService.getTestDeviceId(this));

        // Starts unread-count updates for the navigation badge; the observer is removed again in
        // onDestroy.
        msgNumUpdate();

        checkAppVersionUpdate();

        // Android 6.0及以上系统需要动态申请权限
        requestPhonePermission(100);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This activity is reused for new intents, so every routing value is read again here;
        // absent extras reset to 0, so an earlier push is not routed a second time.
        currentPage = intent.getIntExtra("currentPage",0);
        // A non-empty string extra under the same key overrides the int one, so both forms work; a
        // non-numeric string makes parseInt throw NumberFormatException.
        String currentPageStr = intent.getStringExtra("currentPage");
        if(!TextUtils.isEmpty(currentPageStr)) currentPage = Integer.parseInt(currentPageStr);
        messageType = intent.getIntExtra("messageType",0);
        if (messageType > 0) {
            startPushActivity(messageType,intent);
        }
        // Updates both the tab highlight and the shown fragment so they stay in step.
        bottomNavigationView.selectTab(currentPage,true);
        setFragment(currentPage);
    }

    @Override
    public void initView() {
        bottomNavigationView = findViewById(R.id.custom_bottom_navigation_view);
    }

    @Override
    public void setData() {
        // Reads messageType and currentPage again from the launch intent, using 0 when an extra is
        // absent.
        messageType = getIntent().getIntExtra("messageType",0);
        currentPage = getIntent().getIntExtra("currentPage",0);
        routerUrl = getIntent().getStringExtra(ROUTER_URL) ;
        // Opens the passed address as an HTML page on top, labelled as a push click.
        if(!TextUtils.isEmpty(routerUrl)) {
            UIManager.getInstance().openHtmlPage(this,routerUrl, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,"点击推送") ;
        }
        // Must run before setFragment below, which looks up currentPage in the list that this call
        // fills.
        setDefaultFragment();
        //获取APP开屏广告
        getAppAdvertData();
        //收藏数据上传
        CollectionHouseIdsUtil.getInstance().refreshCollections();
        setFragment(currentPage);
        // Returns early if the city check already ran today.
        checkCity();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void addListener() {
        // Tab taps reach setFragment, which records the new index and shows that fragment.
        bottomNavigationView.setmListener(new BottomNavigationView.OnTabSelectedListener() {
            @Override
            public void onTabSelect(int currentPage) {
                setFragment(currentPage);
            }
        });
    }
    private void setDefaultFragment() {
        bottomNavigationView.selectTab(currentPage,true);

        IndexFragment indexFragment = IndexFragment.newInstance(getString(R.string.home_page));
        FindFragment findFragment = FindFragment.newInstance(getString(R.string.find));
        ImFragment imFragment = ImFragment.newInstance(getString(R.string.im));
        NewLookFragment lookFragment = NewLookFragment.newInstance(getString(R.string.look));
        MyFragment myFragment = MyFragment.newInstance(getString(R.string.my));

        // Cleared first so a repeated call does not add a second set; the add order below fixes
        // the tab indexes, from 0 for IndexFragment to 4 for MyFragment.
        fragments.clear();
        fragments.add(indexFragment);
        fragments.add(findFragment);
        fragments.add(imFragment);
        fragments.add(lookFragment);
        fragments.add(myFragment);

        FragmentUtils.addFragments(getSupportFragmentManager(), fragments, R.id.fragment_container, 0);
    }

    public void setFragment(int currentPage) {
        // Stored first, so currentPage always names the fragment that was shown last.
        this.currentPage = currentPage;
        FragmentUtils.showFragment(currentPage, fragments);
    }

    // 点击EditText以外的区域时隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only the first touch of a gesture checks focus, so the keyboard closes once per tap
            // outside the focused EditText.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //获得当前界面获取焦点的View
                View v = getCurrentFocus();

                //如果不是落在EditText区域，则隐藏输入法
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager systemService =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (systemService != null) {
                        // v cannot be null here, because isShouldHideInput returns true only for a
                        // non-null EditText.
                        systemService.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                // Down events always continue to normal dispatch after the keyboard check.
                return super.dispatchTouchEvent(ev);
            }
            // Other actions go straight to the window; if it does not consume them, or if anything
            // here throws, onTouchEvent below receives the event.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception err) {
        }

        return onTouchEvent(ev);
    }

    /**
     * 请求手机权限(用于Android 6.0及以上系统)
     */
    private boolean requestPhonePermission (int requestCode) {
        // Below API 23 (M), permissions are granted at install, so the method returns true without
        // asking; it also returns true when READ_PHONE_STATE is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asks for READ_PHONE_STATE and returns false; the answer arrives later in
                // onRequestPermissionsResult with the same request code.
                this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 is the one onCreate passes to requestPhonePermission; grantResults is empty
            // when the request was interrupted, hence the length check.
            case 100: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    // 是否触摸在指定view上面,对某个控件过滤
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its rectangle,
        // which is built from the view's window position plus its size.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Strict comparisons make the border count as outside: with left 100 and width 200,
            // right is 300, so a touch at x 300 returns true and hides the keyboard.
            return !(event.getX() > left)
                    || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // No focus or a focused view that is not an EditText leaves the keyboard alone.
        return false;
    }

    @Override
    public void onBackPressed() {
        Print.logMethod(TAG, "", TAG + "......onBackPressed..............");
        // Two presses within EXIT_SPAN exit the app. A press at 10000 ms shows the hint and is
        // stored; one at 12000 ms gives 2000, which is not over 3000, so the app exits; one at
        // 14000 ms would show the hint again instead.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstExitTime > EXIT_SPAN) {
            ToastUtil.showToast(MainActivity.this, R.string.inOnclick, 500);
            firstExitTime = secondTime;
        } else {
            // Records an exit-click tracking event with the current time before exiting.
            ZhuGeTrackBean zhuGeTrackBean = new ZhuGeTrackBean
                    .TrackBeanBuilder("点击事件_退出程序")
                    .setOperatingTime().build();

            ZhuGeTrack.getInstance().trackBean(this, zhuGeTrackBean);
            doExit();
        }
    }

    /**
     * Delivered on the main thread, so the view and fragment calls below are allowed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(OtcMessageEvent event) {
        // On a city change, the home tab reruns its resume logic, adverts are fetched again and
        // the stored advert display time and index are reset.
        if (AppConstants.EVENT_CITY_CHANGED.equals(event.getMessage())) {
            if (fragments != null && fragments.size() > 0) {
                // Index 0 holds the IndexFragment; its onResume is called directly, outside the
                // normal lifecycle.
                Fragment fragment = fragments.get(0);
                if (fragment instanceof IndexFragment) {
                    fragment.onResume();
                }
            }
            getAppAdvertData();
            SPUtils.getInstance("save_app_splan").putString("save_app_advert_display_time", "");
            SPUtils.getInstance("save_app_splan").putInt("save_app_advert_display_index", 0);

        } else if (TextUtils.equals("5001", event.getMessage())) {
            if (event != null && event.getObj() != null && event.getObj() instanceof Integer) {
                int rendNum = 0 ;
                try {
                    // A value that fails to parse leaves the count at 0.
                    rendNum = Integer.valueOf(event.getObj().toString());
                }catch (Exception ignored){

                }
                updateMyRedNum(rendNum);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and releases the update manager used by
        // checkAppVersionUpdate.
        EventBus.getDefault().unregister(this);
        MsgNumObserverManager.getInstance().removeObserver(numObserverListener);
        DownloadManage.getInstance(this).release();
    }

    /**
     * Leaves through the application's exitApp; if that throws, the method finishes this activity
     * and kills the process instead.
     */
    private void doExit() {
        try {
            MyApplication.getInstance().exitApp();
        } catch (Exception e) {
            finish();
            Process.killProcess(Process.myPid());
        }
    }

    private void getAppAdvertData() {
        //设置图片加载策略
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Advert position id taken from the city's Pids.opening; it stays 0 when Pids is null or
        // opening is empty or not a number.
        int pianId = 0;
        try {
            Pids pids = CityManager.getInstance().getPids();
            if (pids != null && !TextUtils.isEmpty(pids.opening)) {
                pianId = Integer.valueOf(pids.opening);
            }
        } catch (Exception ignored) {

        }

        RetrofitFactory.initRetrofit().getApiRequest().getAppAdvert(pianId)
                .compose(setThread())
                .subscribe(new BaseObserver<AppAdvertBean>() {
                    @Override
                    protected void onSuccess(AppAdvertBean bean) throws Exception {

                        // Every outcome rewrites save_app_advert_info: the parsed list on success,
                        // and an empty string for an empty or null response, a failure or an error
                        // code.
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.getAd())) {
                                // The ad field holds JSON array text; each element is parsed into
                                // an AppAdvertInfoBean, and its 1080x1920 image is preloaded with
                                // a disk cache strategy of ALL.
                                JSONArray jsonArray = new JSONArray(bean.getAd());
                                List<AppAdvertInfoBean> infoBeans = new ArrayList<>();
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    AppAdvertInfoBean infoBean = GsonUtils.fromJson(jsonArray.getString(i),
                                            AppAdvertInfoBean.class);
                                    infoBeans.add(infoBean);
                                    Glide.with(MainActivity.this)
                                            .load(infoBean.getImg1080x1920()).apply(options)
                                            .preload();
                                }
                                // The parsed list is serialized back into a single JSON string.
                                SPUtils.getInstance("save_app_splan")
                                        .putString("save_app_advert_info", GsonUtils.toJson(infoBeans));
                            } else {
                                SPUtils.getInstance("save_app_splan").putString("save_app_advert_info", "");
                            }
                        } else {
                            SPUtils.getInstance("save_app_splan").putString("save_app_advert_info", "");
                        }

                    }

                    @Override
                    protected void onFailure(ApiException apiException) throws Exception {
                        SPUtils.getInstance("save_app_splan").putString("save_app_advert_info", "");
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        SPUtils.getInstance("save_app_splan").putString("save_app_advert_info", "");
                    }
                });
    }
    void msgNumUpdate(){
        MsgNumObserverManager.getInstance().addObserver(numObserverListener);
    }

    public void updateMyRedNum (int num) {
        // Skips the update while the navigation view has not been found yet.
        if (bottomNavigationView != null) {
            bottomNavigationView.setMyRedNum(num);
        }
    }


    /**
     * 透传消息点击
     * @param messageType 跳转界面类型
     * @param intent
     */
    void startPushActivity(int messageType,Intent intent){
        // Routes a push by type: 3 and 5 open new-sell-house news with 2 and 1, 4 and 9999 open
        // contentUrl as an HTML page when it is non-empty, 6 opens the news list, and 7 to 10 open
        // news content by newsId; types not listed start nothing.
        RouterService routerService = new Router(this).create(RouterService.class);
        Print.logDebug(TAG, "messageType:" + messageType);
        // Only types 7 to 10 take newsId and newsImgUrl from this intent; for example, type 8 with
        // no newsId extra gets 0.
        if(messageType>6&&messageType<11){
            newsId = intent.getIntExtra("newsId",0);
            newsImgUrl = intent.getStringExtra("newsImgUrl");
        }
        switch (messageType) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                routerService.openNewSellHouseNews(2) ;
                break;
            case 4://月报
                if (!TextUtils.isEmpty(intent.getStringExtra("contentUrl"))) {
                    String contentUrl = intent.getStringExtra("contentUrl");
                    UIManager.getInstance().openHtmlPage(this,contentUrl, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,"点击推送-月报") ;
                }
                break;
            case 5:
                routerService.openNewSellHouseNews(1) ;
                break;
            case 6:
                routerService.openNewsList();
                break;
            case 7:
                routerService.openLookNewsGraphic(this.newsId, this.newsImgUrl);
                break;
            case 8:
                // Type 8 shows an image list dialog over this activity instead of opening a route.
                NewImageListDialogFragment.getInstance( newsId,"",null).show(getSupportFragmentManager(),"NewImageListDialogFragment");
                break;
            case 9:
                routerService.openHorizontalVideo("", this.newsImgUrl, this.newsId,this.newsImgUrl);
                break;
            case 10:
                routerService.openVerticalVideo("", this.newsImgUrl, this.newsId,this.newsImgUrl);
                break;
            case 9999:// 透传消息跳html5界面
                if (!TextUtils.isEmpty(intent.getStringExtra("contentUrl"))) {
                    String contentUrl = intent.getStringExtra("contentUrl");
                    UIManager.getInstance().openHtmlPage(this,contentUrl, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,"点击推送") ;
                }
                break;
        }
    }

    /**
     * 请求服务器版本是否有更新
     */
    public void checkAppVersionUpdate() {
        // The DownloadManage instance used here is released in onDestroy.
        DownloadManage.getInstance(this).checkUpdate();
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so the app badge is refreshed and the keyboard
        // closed each time.
        super.onResume();
        //角标
        BadgeManage.updateBadge(this);
        KeyBoardUtils.hideSoftInput(this);

    }

    private void checkCity() {
        // Today's date is stored before the comparison, so the check runs at most once per
        // calendar day, even when it shows no dialog.
        String oldData = SPUtils.getDefaultInstance()
                .getString("switch_city_dialog_show_data");
        // Days are compared as yyyy-MM-dd text, so any two runs on the same date match.
        String currentData = TimeUtils.formatDate(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
        SPUtils.getDefaultInstance()
                .putString("switch_city_dialog_show_data", currentData);
        if (!TextUtils.isEmpty(oldData) && oldData.equals(currentData)) {
            return;
        }

        int currentCityCode = CityManager.getInstance().getCityCode();
        String locationCityCode = SPUtils.getDefaultInstance()
                .getString("location_city_code");
        String locationCityName = SPUtils.getDefaultInstance()
                .getString("location_city_name");
        // The callback fires after the located city code has been checked for support; a dialog
        // can appear only on success.
        CityManager.getInstance().checkCitySupported(locationCityCode, new CityManager.OnCallBack() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    // Prompts only when a current city is set, a location is known and the two
                    // codes differ as text: a current code of 101 with location "202" prompts,
                    // while location "101" does not.
                    if (currentCityCode != 0 && !TextUtils.isEmpty(locationCityCode) && !String.valueOf(currentCityCode).equals(locationCityCode)) {
                        MaterialDialogUtil.showConfirmDialog(MainActivity.this, "当前站点是" + CityManager.getInstance().getCityName() + "，与您的定位地址不符，你可以选择",
                            getString(R.string.pickerview_cancel),
                            "切换到" + locationCityName,
                            new MaterialDialogUtil.OnDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming switches the site to the located city; cancelling
                                    // keeps the current one.
                                    CityManager.getInstance().switchCity(locationCityCode);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    }

                }
            }
        });
    }
}
