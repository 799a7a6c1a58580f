/*
 * Shows the city picker: the stored location name, a four-column grid of hot cities placed as a
 * header row, and the full city list with a side index bar. One getCityList response fills both
 * hotCities and, through bindCities, the indexed list. A city picked from the grid, the list, or a
 * SearchCityActivity result goes through selectCity. selectCity needs a network connection, stores
 * the city in CityManager, loads its details, and then either opens the main page or finishes.
 * setData registers for EventBus messages and connectivity broadcasts so the label and the data
 * refresh, and onDestroy undoes both. As the last open activity, back must be pressed twice to
 * exit.
 */
package com.brabetro.bidewucustom.commonbusiness.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.adapter.CityAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.adapter.SelectCityAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.receiver.NetStatusReceiver;
import com.brabetro.bidewucustom.commonbusiness.base.util.ActivityUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.HeaderRecyclerAndFooterWrapperAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.ViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.suspension.SuspensionDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.widget.IndexBar;
import com.brabetro.bidewucustom.commonbusiness.data.DataManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.citybean.CityBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectCityActivity";

    private TextView cityNameView, locationView;
    private ImageView closeButton;

    GridLayoutManager gridLayoutManager;
    private RecyclerView cityRecycler, hotCityRecycler;
    private LinearLayoutManager linearLayoutManager;
    private CityAdapter cityAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter wrapperAdapter;
    private SuspensionDecoration suspensionDecoration;

    private IndexBar indexBar;
    private TextView sideBarHint;
    private View placeholderView;
    private SelectCityAdapter hotCityAdapter;

    private NetStatusReceiver netStatusReceiver;

    /**
     * Window in milliseconds in which a second back press exits the app.
     */
    private static final long DOUBLE_BACK_INTERVAL = 3000;
    /**
     * Time of the back press that last showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
    /**
     * Shared by hotCityAdapter and the wrapper header, so it is changed in place with clear and
     * add rather than replaced.
     */
    private List<GetCityBean.City> hotCities = new ArrayList<>();

    private RouterService routerService;
    /**
     * Null until bindCities runs, so the adapter and decoration are created without data and get
     * the list in bindCities.
     */
    private List<CityBean> cityBeans;
    /**
     * Set by onClick and cleared one second later by unlockClickAfterDelay.
     */
    private boolean clickLocked;

    /**
     * Request code used to start SearchCityActivity; onActivityResult matches results against it.
     */
    int requestCode = 1000;

    @Override
    public int getLayout() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.iv_close);
        cityNameView = findViewById(R.id.tv_city_name);
        locationView = findViewById(R.id.tv_location);

        initRecyclerViews();

    }

    @Override
    public void setData() {
        // Built over hotCities itself, so later changes to that list appear after
        // notifyDataSetChanged.
        hotCityAdapter = new SelectCityAdapter(R.layout.select_city_item, hotCities);
        hotCityAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.select_city_header_all_city, null, false));
        hotCityAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.select_city_footer, null, false));
        // This manager is attached to the nested grid when the wrapper binds its header row, so it
        // must exist before that header is bound.
        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // Shows the stored location name at once; onEvent refreshes it when the city changes.
        String cityName = SPUtils.getDefaultInstance().getString("location_city_name");
        if (!TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
        }

        loadHotCities();

        // Used by selectCity to open the main page.
        routerService = new Router(this).create(RouterService.class);

        //eventbus
        EventBus.getDefault().register(this);

        //注册网络监听
        netStatusReceiver = new NetStatusReceiver();
        // NetStatusReceiver gets connectivity broadcasts and its network-back message reaches
        // onEvent; this registration and the EventBus one above are both undone in onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStatusReceiver, mFilter);
    }

    @Override
    public void addListener() {
        closeButton.setOnClickListener(this);
        locationView.setOnClickListener(this);

        hotCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes hotCities directly, the list this adapter shows.
                selectCity(hotCities.get(position));
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only after a load has produced at least one hot city.
                if (hotCities == null || hotCities.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(SelectCityActivity.this, SearchCityActivity.class);
                startActivityForResult(intent, requestCode);
            }
        });

    }

    @Override
    protected void initImmersionBar() {

        // Dark status-bar icons need API 23, so older versions get a black status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)     //状态栏颜色，不写默认透明色
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)     //使用该属性,必须指定状态栏颜色
                    .statusBarColor(R.color.black)     //状态栏颜色，不写默认透明色
                    .init();
        }

    }

    @Override
    public void onClick(View v) {

        //快速点击
        if (clickLocked) return;
        // A tap within one second of an accepted tap is ignored: taps at 0 ms and 600 ms act once,
        // while a further tap at 1100 ms acts again.
        clickLocked = true;
        unlockClickAfterDelay(v);

        int id = v.getId();
        if (id == R.id.iv_close) {
            onBackPressed();
        } else if (id == R.id.tv_location) {

            // With coarse location granted, location starts at once; otherwise the answer arrives
            // in onRequestPermissionsResult.
            if (PermissionHelper.getInstance().isPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //  初始化定位
                AppConstants.initLocation();
            } else {
                PermissionHelper.getInstance().requestLocationPermission(this);
            }
        }
    }

    private void unlockClickAfterDelay(View view) {
        // Posted on the clicked view, so the flag is cleared on the main thread, where onClick
        // reads it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    private void loadHotCities() {
        // Requests the list with the same arguments as SearchCityActivity; one response feeds both
        // the hot grid and the indexed list.
        DataManager.getInstance(this).getCityList(this, 1, false, false, new OnGetCityListener() {
            @Override
            public void onCityListLoaded(List<GetCityBean.CityList> cityLists, boolean isLoadLocalHotCityList) {

                if (cityLists == null) {
                    return;
                }

                // Cleared only after a non-null response, so a null result keeps the earlier hot
                // cities.
                hotCities.clear();

                List<GetCityBean.City> cities = new ArrayList<>();
                for (GetCityBean.CityList list : cityLists) {
                    if (list.cityJson != null) {
                        cities.addAll(list.cityJson);
                        //获取所有热门城市
                        for (GetCityBean.City city : list.cityJson) {
                            // Every city goes into cities, and those with is_hot equal to 1 also
                            // go into hotCities, so a hot city appears in both lists.
                            if (city.is_hot == 1) {
                                hotCities.add(city);
                            }
                        }
                    }
                }

                // Ascending by sorting: values 3, 1, 2 come out as 1, 2, 3. Equal values compare
                // as 0, and Collections.sort keeps their load order.
                Collections.sort(hotCities, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        GetCityBean.City city1 = (GetCityBean.City) o1;
                        GetCityBean.City city2 = (GetCityBean.City) o2;

                        return (city1.sorting > city2.sorting) ? 1 : ((city1.sorting < city2.sorting) ? -1 : 0);
                    }
                });

                // The list was changed in place, so the adapter is told to redraw rather than
                // given a new list.
                hotCityAdapter.notifyDataSetChanged();
                bindCities(cities);
            }

            @Override
            public void onError(ApiException exception) {
                // Every error is logged; the settings dialog below is offered only when there is
                // no connection.
                Print.logDebugWithTrace(TAG, TAG, exception.getCode() + " - " + exception.getDisplayMessage());
                //网络不可用时，给出提示框前往设置界面
                if (!NetUtils.isNetworkConnected(SelectCityActivity.this)) {
                    MaterialDialogUtil.showConfirmDialogRes(SelectCityActivity.this, R.string.network_no_opne_hint, R.string.cancel, R.string.set, new MaterialDialogUtil.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            NetUtils.openNetworkSettings(SelectCityActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The double-press exit applies only when this is the sole entry in ActivityUtils' list;
        // otherwise back just closes this screen.
        if (ActivityUtils.getActivityList().size() == 1) {
            Print.logMethod(TAG, "", TAG + "......onBackPressed..............");
            // A press more than 3000 ms after the recorded one shows the toast and restarts the
            // window: presses at 0 and 2500 ms exit, while presses at 0 and 3500 ms show the toast
            // twice.
            long currentTime = System.currentTimeMillis();
            //间隔内再按一次返回才退出应用
            if ((currentTime - lastBackPressTime) > DOUBLE_BACK_INTERVAL) {
                ToastUtil.showToast(this, R.string.inOnclick, 500);
                lastBackPressTime = currentTime;
            } else {
                exitAppSafely();
            }
        } else {
            finish();
        }
    }

    private void exitAppSafely() {
        try {
            // If the normal exit throws, this screen is finished and the process is killed
            // directly.
            exitApp();
        } catch (Exception e) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void exitApp() {
        // All tracked activities are finished before the process is killed.
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the location request is handled; a grant starts location just as the granted
            // branch of onClick does.
            case PermissionHelper.requestLocation:
                PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //  初始化定位
                        AppConstants.initLocation();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.showToast(SelectCityActivity.this, R.string.location_permission_denied, 500);
                    }

                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {
        // The name is read again from SPUtils; an empty stored name leaves the label unchanged.
        if (event.getMessage().equals(AppConstants.EVENT_CITY_CHANGED)) {
            String cityName = SPUtils.getDefaultInstance().getString("location_city_name");
            if (!TextUtils.isEmpty(cityName)) {
                cityNameView.setText(cityName);
            }
        }

        // When the network returns, location and the city list are requested again, which also
        // retries a first load that failed while offline.
        if (event.getMessage().equals(NetStatusReceiver.EVENT_NETWORK_BACK)) {
            AppConstants.initLocation();
            loadHotCities();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setData.
        EventBus.getDefault().unregister(this);

        unregisterReceiver(netStatusReceiver);
    }

    /**
     * 初始化
     */
    public void initRecyclerViews() {
        cityRecycler = findViewById(R.id.rv);
        linearLayoutManager = new LinearLayoutManager(this);
        cityRecycler.setLayoutManager(linearLayoutManager);

        // cityBeans is still null here; bindCities later supplies the list through setCities.
        cityAdapter = new CityAdapter(this, cityBeans);

        // The wrapper puts the hot-city grid in a header row above the city list; binding that row
        // attaches the nested RecyclerView to gridLayoutManager and hotCityAdapter, which setData
        // creates.
        wrapperAdapter = new HeaderRecyclerAndFooterWrapperAdapter(cityAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int position, int viewType, Object data) {
                hotCityRecycler = (RecyclerView) holder.getView(R.id.rv_data);
                hotCityRecycler.setLayoutManager(gridLayoutManager);
                hotCityRecycler.setAdapter(hotCityAdapter);
            }
        };

        wrapperAdapter.setHeaderView(R.layout.select_city_activity_head_view, hotCities);

        cityRecycler.setAdapter(wrapperAdapter);
        // The header count is passed so section headers line up with the city rows below the
        // header row.
        suspensionDecoration = new SuspensionDecoration(this, cityBeans).setHeaderViewCount(wrapperAdapter.getHeaderViewCount());
        cityRecycler.addItemDecoration(suspensionDecoration);
        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.MyindexBar);
        // The index bar scrolls linearLayoutManager and shows the pressed entry in sideBarHint.
        indexBar.setPressedShowTextView(sideBarHint)//
                .setNeedRealIndex(true)//
                .setLayoutManager(linearLayoutManager);

    }

    /**
     * 设置城市数据
     *
     * @param cities
     */
    public void bindCities(List<GetCityBean.City> cities) {
        // A new list is built on each call; the adapter, index bar and decoration are all pointed
        // at it below.
        cityBeans = new ArrayList<>();
        cityBeans.clear();
        for (int i = 0; i < cities.size(); i++) {
            CityBean cityBean = new CityBean();
            // Name and pinyin initials are copied only when non-empty, so otherwise the CityBean
            // keeps its defaults.
            if (!TextUtils.isEmpty(cities.get(i).city_name)) {
                cityBean.setCity(cities.get(i).city_name);//设置城市名称
            }

            if (!TextUtils.isEmpty(cities.get(i).city_pinyin_initials)) {
                cityBean.setPinyin(cities.get(i).city_pinyin_initials);//设置拼音首字母
            }

            // The source City is kept so a row click can hand it to selectCity.
            cityBean.setCityInfo(cities.get(i));
            cityBeans.add(cityBean);
        }
        // The index bar, adapter and decoration get the same list, and the index bar gets the
        // header offset, so all three agree on positions.
        indexBar.setSourceDatas(cityBeans).setHeaderViewCount(wrapperAdapter.getHeaderViewCount()).invalidate();
        cityAdapter.setCities(cityBeans);
        wrapperAdapter.notifyDataSetChanged();
        suspensionDecoration.setDatas(cityBeans);

        // Row clicks take the same selectCity path as hot-city taps and search results.
        cityAdapter.setOnCityItemAdapterClickListener(new CityAdapter.OnCityItemAdapterClickListener() {
            @Override
            public void onCityClick(GetCityBean.City cityInfo) {
                selectCity(cityInfo);
            }
        });

    }

    /**
     * Shared by hot-city taps, list taps and search results.
     */
    void selectCity(GetCityBean.City cityInfo) {
        // A search result without the extra arrives as null and is ignored.
        if (cityInfo == null) {
            return;
        }

        // Offline, the choice is dropped and network settings are offered instead.
        if (!NetUtils.isNetworkConnected(this)) {
            MaterialDialogUtil.showConfirmDialogRes(SelectCityActivity.this, R.string.network_no_opne_hint, R.string.cancel, R.string.set, new MaterialDialogUtil.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    NetUtils.openNetworkSettings(SelectCityActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }


        // The city is stored before its details are loaded by city_id.
        CityManager.getInstance().setCity(cityInfo);
        AppConstants.loadCityAllInfo(cityInfo.city_id);

        Print.logDebugWithTrace(TAG, TAG, "选择城市：" + CityManager.getInstance().getCityId()
                + " - " + CityManager.getInstance().getCityName());
        // As the only activity, this screen opens the main page at index 0; otherwise it finishes
        // and returns to the screen that opened it.
        if (ActivityUtils.getActivityList().size() == 1) {
            routerService.openMainPage(0);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the search screen started with requestCode and returned with
        // RESULT_OK is used, and data is read only in that case.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {

            GetCityBean.City city = (GetCityBean.City) data.getSerializableExtra("cityInfo");
            selectCity(city);
        }
    }
}
