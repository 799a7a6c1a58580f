/*
 * Hosts three house-list fragments (second-hand, renting, new house) in one container and switches
 * between them with a picker, keeping `selectedIndex` as the single index into `fragments`,
 * `houseTypes` and `recommendFlags`. Each tab remembers its own 推荐/附近 choice in `recommendFlags`;
 * the two radio buttons reload the visible tab, and 附近 first obtains a location. The search button
 * hands the current tab's request to `FindSearchActivity`, and `onActivityResult` switches to the
 * returned tab and applies the edited request. Visibility callbacks start and stop stay-time
 * tracking on the visible child fragment.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LocationUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenAdaptationUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.base.SupportFragment;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.FindSearchActivity;
import com.brabetro.bidewucustom.findmodule.view.CustomPopWindow;

import java.util.ArrayList;
import java.util.Arrays;

public class FindFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Request code for the search screen; `onActivityResult` only acts on results carrying this
     * code and `RESULT_OK`.
     */
    public static final int REQUEST_SEARCH = 100;
    private static final String TAG = "FindFragment";

    private DouSecondHouseDetailFragment secondHandFragment;
    private DouRentingDetailFragment rentingFragment;
    private DouNewHouseDetailFragment newHouseFragment;

    private RadioButton nearButton;
    private RadioButton recommendButton;
    private RadioGroup titleGroup;

    private ImageView menuView;
    private ImageView searchView;
    private TextView typeText;

    private CustomPopWindow popWindow;
    private Space statusBarSpace;

    private View rootView;
    /**
     * Index of the visible tab: 0 second-hand, 1 renting, 2 new house, matching the order
     * `initFragments` adds the fragments and the labels used in tracking.
     */
    private int selectedIndex = 0;
    private String[] houseTypes;

    private ArrayList<Fragment> fragments;

    /**
     * One flag per tab, true meaning 推荐 and false meaning 附近, so switching tabs can restore each
     * tab's own choice instead of sharing one button state.
     */
    private boolean[] recommendFlags = new boolean[]{true, true, true};// 默认推荐

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static FindFragment newInstance(String arg) {
        FindFragment fragment = new FindFragment();
        Bundle args = new Bundle();
        // The argument is stored under the key exactly as spelled here, so any reader must use the
        // same spelling.
        args.putString("agrs1", arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Density is adapted to a 750-wide design before the layout is inflated; `onVisible`
        // reapplies it and `onInvisible` resets it so other screens keep normal density.
        ScreenAdaptationUtils.adaptDensity(getContext(), 750f);
        return R.layout.find_fragment_find;
    }

    @Override
    public void initViews(View view) {
        menuView = view.findViewById(R.id.find_home_menu);
        searchView = view.findViewById(R.id.find_home_search);
        titleGroup = view.findViewById(R.id.find_home_title);
        nearButton = view.findViewById(R.id.find_home_title_near);
        recommendButton = view.findViewById(R.id.find_home_title_recommend);
        typeText = view.findViewById(R.id.find_home_type);
        statusBarSpace = view.findViewById(R.id.space);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        ScreenAdaptationUtils.adaptDensity(getContext(), 750f);
        AppConstants.initLocation();

        // The list is null until `initFragments` runs, and the size check keeps `selectedIndex`
        // from reading past it.
        if (fragments != null && fragments.size() > selectedIndex) {
            SupportFragment fragment = (SupportFragment) fragments.get(selectedIndex);
            //统计 记录停留时长起始时间
            fragment.recordStartTime();
        }
        updateTitleVisibility();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        ScreenAdaptationUtils.resetDensity(getContext());
        if (fragments != null && fragments.size() > selectedIndex) {
            SupportFragment fragment = (SupportFragment) fragments.get(selectedIndex);
            //统计 停留时长
            fragment.trackStayTime();
        }
    }

    /**
     * Set by `recordStartTime` and read by `trackStayTime`; the difference is the reported stay
     * duration.
     */
    long startTime;

    //停留事件统计
    @Override
    public void trackStayTime() {
        super.trackStayTime();
        // Any exception while building or sending the event is swallowed, so tracking problems
        // cannot interrupt hiding the fragment.
        try {
            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("停留事件_逛逛");
            // Stay time is the wall-clock difference, e.g. started at 10,000 ms and tracked at
            // 70,000 ms reports 60,000 ms.
            builder.setStayTime(System.currentTimeMillis() - startTime);
            // An index outside 0..2 leaves the type unset but still sends the event.
            switch (selectedIndex) {
                case 0:
                    builder.setType("二手房");
                    break;
                case 1:
                    builder.setType("租房");
                    break;
                case 2:
                    builder.setType("新房");
                    break;
            }
            builder.setCityName("");
            ZhuGeTrack.getInstance().trackBean(getActivity(), builder.build());
        } catch (Exception e) {

        }
    }

    @Override
    public void recordStartTime() {
        startTime = System.currentTimeMillis();
        super.recordStartTime();
    }

    @Override
    public void initFragments(@Nullable Bundle savedInstanceState) {
        super.initFragments(savedInstanceState);
        secondHandFragment = DouSecondHouseDetailFragment.newInstance(DouSecondHouseDetailFragment.TYPE_SECOND_HOUSE);
        rentingFragment = DouRentingDetailFragment.newInstance(DouSecondHouseDetailFragment.TYPE_RENT_HOUSE);
        newHouseFragment = DouNewHouseDetailFragment.newInstance(DouSecondHouseDetailFragment.TYPE_NEW_HOUSE);
        fragments = new ArrayList<>();
        fragments.add(secondHandFragment);
        fragments.add(rentingFragment);
        fragments.add(newHouseFragment);
        // List order defines the tab indices, so it must line up with the `houseTypes` array the
        // picker shows, since a picked option index is used directly as the fragment index.
        FragmentUtils.add(getFragmentManager(), fragments, R.id.home_list_fragment, 0);
    }

    @Override
    public void initData() {
        // Picker entries and the title text both come from this array, indexed the same way as
        // `fragments`.
        houseTypes = getResources().getStringArray(R.array.find_house_type);
    }

    @Override
    public void bindListeners() {

        recommendButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the newly checked button acts; `restoringChoice` suppresses the reload
                // while `onActivityResult` sets the button programmatically, because that path
                // loads its own request.
                if (b && !restoringChoice) {
                    ((DouSecondHouseDetailFragment) fragments.get(selectedIndex)).reloadData(false);
                    // The flag records the choice for the current tab only, so other tabs keep
                    // their own mode.
                    recommendFlags[selectedIndex] = true;
                    trackHouseTypeSwitch();
                }
            }
        });

        nearButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !restoringChoice) {
                    recommendFlags[selectedIndex] = false;
                    // The location callback is asynchronous and the user may switch tabs
                    // meanwhile, so the index is captured now rather than read from
                    // `selectedIndex` later.
                    final int requestIndex = selectedIndex;
                    if (PermissionHelper.getInstance().isPermissionGranted(getActivity()
                            , "android.permission.ACCESS_COARSE_LOCATION")) {
                        LocationUtil locationUtil = LocationUtil.create(getContext());
                        locationUtil.setListener(new LocationUtil.OnLocationListener() {
                            @Override
                            public void onLocated(boolean isSuccess, int code, LatLng latLng, String address, String city, BDLocation bdLocation) {
                                if (bdLocation != null) {
                                    // The cached location is what `onActivityResult` later copies
                                    // into the search request's coordinates.
                                    AppConstants.lastLocation = bdLocation;
                                }

                                // The callback arrives later, so it reloads the tab that started
                                // the request, and only if that tab is still on 附近.
                                if (fragments != null && fragments.size() > requestIndex
                                        && !recommendFlags[requestIndex]) {
                                    ((DouSecondHouseDetailFragment) fragments.get(requestIndex)).reloadData(true);
                                }
                            }
                        });
                        locationUtil.locate(getActivity());
                    } else {
                        // Posting defers re-checking 推荐 until the current check-change dispatch
                        // has finished; that check then runs the recommend listener, which reloads
                        // the tab and sets its flag back to true.
                        recommendButton.post(new Runnable() {
                            @Override
                            public void run() {
                                recommendButton.setChecked(true);
                            }
                        });
                        ToastUtil.show(getActivity(), R.string.find_not_location);
                        PermissionHelper.getInstance().requestLocationPermission(getActivity());
                    }
                    // Tracking runs in both branches; at this point the flag is false, so the
                    // event reports 附近 even when permission was missing.
                    trackHouseTypeSwitch();
                }
            }
        });

        typeText.setOnClickListener(this);
        menuView.setOnClickListener(this);
        searchView.setOnClickListener(this);

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.setStatusBarView(getActivity(), statusBarSpace);

        //设置状态栏
        ImmersionBar.with(this).init();
    }

    private boolean clickBlocked;
    private boolean restoringChoice;

    @Override
    public void onClick(View view) {

        // Clicks are dropped while blocked; the flag is cleared 1000 ms later by `debounceClick`,
        // so rapid taps open at most one picker or search screen per second.
        if (clickBlocked) {
            return;
        } else {
            clickBlocked = true;
        }

        debounceClick(view);
        int id = view.getId();
        if (id == R.id.find_home_type) {
            OptionsPickerView pickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (options1 == 3) {
                        menuView.setVisibility(View.GONE);
                    } else {
                        menuView.setVisibility(View.VISIBLE);
                    }
                    typeText.setText(houseTypes[options1]);
                    // The old tab is hidden using `selectedIndex` before it is overwritten, so the
                    // order of these two lines matters.
                    FragmentUtils.showHide(fragments.get(options1), fragments.get(selectedIndex));
                    selectedIndex = options1;

                    // Calling `setChecked` on a button that is already checked fires no listener,
                    // so that case is tracked here by hand; otherwise the listener reloads and
                    // tracks. E.g. moving from tab 0 on 推荐 to tab 1 also on 推荐 tracks here and
                    // does not reload.
                    if (recommendFlags[selectedIndex]) {
                        if (recommendButton.isChecked() == recommendFlags[selectedIndex]) {
                            //统计 房源类型tab切换事件
                            trackHouseTypeSwitch();
                        }
                        recommendButton.setChecked(recommendFlags[selectedIndex]);
                    } else {
                        if (nearButton.isChecked() == !recommendFlags[selectedIndex]) {
                            //统计 房源类型tab切换事件
                            trackHouseTypeSwitch();
                        }
                        nearButton.setChecked(!recommendFlags[selectedIndex]);
                    }

                    updateTitleVisibility();
                }
            })
                    .setDividerColor(Color.GRAY)
                    .setLineSpacingMultiplier(1.8f)
                    .setContentTextSize(20)
                    .setTextColorCenter(Color.GRAY)
                    .setTextColorOut(Color.GRAY)
                    .build();
            // Opens the picker on the tab currently shown.
            pickerView.setSelectOptions(selectedIndex);
            pickerView.setPicker(Arrays.asList(houseTypes));
            pickerView.show();
        } else if (id == R.id.find_home_share) {
            //分享
            if (fragments != null && fragments.size() > selectedIndex) {
                ((DouSecondHouseDetailFragment) fragments.get(selectedIndex)).shareHouse();
            }
        } else if (id == R.id.find_home_search) {
            if (selectedIndex == 0) {
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_逛逛_条件搜索").setCityName("").setOperatingTime().setType("二手房").build());

            } else if (selectedIndex == 2) {
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_逛逛_条件搜索").setCityName("").setOperatingTime().setType("新房").build());

            } else if (selectedIndex == 1) {
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_逛逛_条件搜索").setCityName("").setOperatingTime().setType("租房").build());

            }
            //搜索
            //搜索需要传对应的houserequest过去
            if (fragments != null && fragments.size() > selectedIndex) {
                // The current tab's request goes out with its index, so the result comes back to
                // the same tab through `POSITION`.
                HouseListRequest houseRequest = ((DouSecondHouseDetailFragment) fragments.get(selectedIndex)).getHouseRequest();
                Intent intent = new Intent(getActivity(), FindSearchActivity.class);
                intent.putExtra("HOUSELISTREQUEST", houseRequest);
                intent.putExtra("POSITION", selectedIndex);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        } else if (id == R.id.find_home_pk) {
            ToastUtil.show(view.getContext(), "pk");
        } else if (id == R.id.find_home_menu) {
            if (fragments != null && fragments.size() > selectedIndex) {
                ((DouSecondHouseDetailFragment) fragments.get(selectedIndex)).shareHouse();
            }
        }
    }

    //统计 房源类型Tab切换
    void trackHouseTypeSwitch() {
        // `tabName` is always assigned from the flag, so the emptiness check below in effect only
        // skips the event when `selectedIndex` is outside 0..2 and `houseType` stays empty.
        String tabName = "";
        String houseType = "";
        switch (selectedIndex) {
            case 0:
                houseType = "二手房";
                break;
            case 1:
                houseType = "租房";
                break;
            case 2:
                houseType = "新房";
                break;
        }
        if (recommendFlags[selectedIndex]) {
            tabName = "推荐";
        } else {
            tabName = "附近";
        }
        if (!TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(houseType)) {
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_逛逛_房源类型tab切换")
                    .setTabName(tabName).setHouseType(houseType).setOperatingTime().setCityName("").build());
        }
    }

    /**
     * 点击防抖
     */
    private void debounceClick(View view) {
        // Unblocks clicks one second later; the runnable is posted on the clicked view, so it runs
        // on the main thread like `onClick`.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickBlocked = false;
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as the search screen being closed with back, changes
        // nothing.
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH) {
            HouseListRequest houseRequest = (HouseListRequest) data.getSerializableExtra("HOUSELISTREQUEST");
            // A missing position falls back to tab 0.
            int position = data.getIntExtra("POSITION", 0);
            if (houseRequest != null) {
                // Shows the returned tab and hides the current one before `selectedIndex` moves,
                // as in the picker handler.
                FragmentUtils.showHide(fragments.get(position), fragments.get(selectedIndex));
                selectedIndex = position;
                typeText.setText(houseTypes[selectedIndex]);
                // This restores the target tab's own 推荐/附近 choice on the buttons alone: their
                // listeners don't reload, as setHouseRequest below loads the chosen conditions.
                restoringChoice = true;
                if (recommendFlags[selectedIndex]) {
                    recommendButton.setChecked(recommendFlags[selectedIndex]);
                } else {
                    nearButton.setChecked(!recommendFlags[selectedIndex]);
                }
                // Cleared right after the programmatic check so user taps reload normally again.
                restoringChoice = false;

                // 附近 searches within distance 5 around the last location; 推荐 sends distance 0 and
                // zero coordinates. Without a cached location the coordinates are left as they
                // came back from the search screen.
                houseRequest.setDistance(nearButton.isChecked() ? 5 : 0);
                if (AppConstants.lastLocation != null) {
                    houseRequest.setLat(nearButton.isChecked() ? AppConstants.lastLocation.getLatitude() : 0);
                    houseRequest.setLon(nearButton.isChecked() ? AppConstants.lastLocation.getLongitude() : 0);
                }

                ((DouSecondHouseDetailFragment) fragments.get(selectedIndex)).setHouseRequest(houseRequest);

            }
        }
    }

    private void updateTitleVisibility() {
        // Compares the chosen city code with the saved location city code, e.g. chosen 110100 and
        // saved "310100" differ, so the 推荐/附近 group is hidden. A chosen code of 0 or an empty
        // saved code skips the comparison.
        int selectCityCode = CityManager.getInstance().getCityCode();
        String locationCityCode = SPUtils.getDefaultInstance().getString("location_city_code");
        //当前选择城市与定位城市不一致时,推荐与附近不展示
        if (selectCityCode != 0
                && !TextUtils.isEmpty(locationCityCode)
                && !String.valueOf(selectCityCode).equals(locationCityCode)) {
            titleGroup.setVisibility(View.GONE);
            // Forcing 推荐 while the group is hidden runs the recommend listener if it was not
            // checked, which reloads the tab and stores true in its flag.
            recommendButton.setChecked(true);
        } else if (selectedIndex == 0 || selectedIndex == 1) {
            titleGroup.setVisibility(View.VISIBLE);
        } else {
            titleGroup.setVisibility(View.GONE);
        }

    }

}
