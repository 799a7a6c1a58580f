/*
 * Drives a rental-search filter screen whose choices build one PrivateCustomizeRequest: whole-rent
 * room types, shared-rent room types, subway lines or districts, and a price range. onCreate
 * adopts a request passed in by the host activity or starts a fresh one; initViews creates the
 * three grids and their adapters, then loadConditionData fills them from CityManager caches and
 * sets up the price slider. Each tap updates the selected lists and the request, then
 * requestFilterCount asks the server how many listings match and shows the counts in a snackbar.
 * saveAndSubmitCondition turns the selections into summary text and either opens
 * RentHouseCustomizeActivity or returns a result; resetCondition starts over.
 */
package com.brabetro.bidewucustom.indexmodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.IntervalSelectionView;
import com.brabetro.bidewucustom.commonbusiness.base.view.base.SupportFragment;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CircleData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.SubwayData;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.activity.RentHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.bean.ReponseFilterNum;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 租房的条件筛选页fragment
 */
public class MyRentHouseConditionFragment extends SupportFragment {

    /**
     * Intent extra key under which the request travels both into this screen (read in onCreate)
     * and out of it (written in saveAndSubmitCondition).
     */
    public static final String PRIVATE_CUSTOMIZE_REQUEST_KEY = "PrivateCustomizeRequest";
    private Button resetButton;
    private Context context;
    private RecyclerView houseNumRecycler;
    private RecyclerView jointRentRecycler;
    private RecyclerView houseSpecialRecycler;
    private BaseQuickAdapter houseNumAdapter;
    private BaseQuickAdapter jointRentAdapter;
    private BaseQuickAdapter areaAdapter;
    /**
     * Price slider; its start and end values are mirrored into minPrice and maxPrice by the change
     * listener registered in setListeners.
     */
    private IntervalSelectionView priceSelectionView;
    /**
     * Current slider bounds; a value of 0 is treated as open-ended when the budget text is built,
     * so 0 and 5000 becomes "5000元/月以下".
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    private boolean isPriceDirty = false;
    /**
     * The request being edited; every bindItem reads it to decide which cells look selected, and
     * every click handler writes into it.
     */
    private PrivateCustomizeRequest customizeRequest;
    private List<ConditionData.Elo> houseNumOptions;
    private List<ConditionData.Jlo> jointRentOptions;
    private RequestFactory requestFactory;
    private FrameLayout snackbarContainer;
    /**
     * Paired lists: each ...Values list holds ids sent in the request and the matching ...Texts or
     * ...Names list holds labels for the summary, added and removed together.
     */
    private ArrayList<String> selectedHouseNumValues;
    private ArrayList<String> selectedHouseTypeTexts;
    private ArrayList<String> selectedJointRentValues;
    private ArrayList<String> selectedJointRentTexts;
    private List<SubwayData> subwayLines;
    /**
     * Holds subway line ids or district ids, depending on which data the area grid shows.
     */
    private ArrayList<String> selectedAreaValues;
    private ArrayList<String> selectedAreaNames;
    private List<CircleData> circles;
    private ConditionData.Elo houseNumOption;
    private ConditionData.Jlo jointRentOption;
    private TextView subwayTextView;


    /**
     * Stores "search" plus the keyword under "agrs1", so keyword "abc" is stored as "searchabc".
     */
    public static Fragment newInstance(String keyword) {
        MyRentHouseConditionFragment fragment = new MyRentHouseConditionFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", "search" + keyword);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks for a request in the hosting activity's intent and adopts it only when its tab
     * position is 2, the value saveAndSubmitCondition sets before opening
     * RentHouseCustomizeActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                PrivateCustomizeRequest serializableExtra = (PrivateCustomizeRequest) intent.getSerializableExtra(PRIVATE_CUSTOMIZE_REQUEST_KEY);
                if (serializableExtra.getTabPosition() == 2) {
                    customizeRequest = serializableExtra;
                    // Type 1 judges the reset button from the adopted request itself, since the
                    // selected lists do not exist yet at this point.
                    updateResetButtonColor(1);
                }
            }
        }
        // With no adopted request, a blank one is used so the adapters and loadConditionData
        // always have a request to read.
        if (customizeRequest == null) {
            customizeRequest = new PrivateCustomizeRequest();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_my_renhouse_condition;
    }

    /**
     * Finds the views and builds the adapters; loadConditionData relies on these adapters and
     * views, so it must run after this.
     */
    @Override
    public void initViews(View view) {
        context = getActivity();
        priceSelectionView = view.findViewById(R.id.isv_condition_first);
        priceSelectionView.setScaling(100);
        houseNumRecycler = view.findViewById(R.id.rv_condition_house_num);
        jointRentRecycler = view.findViewById(R.id.rv_condition_joint_rent);
        houseSpecialRecycler = view.findViewById(R.id.rv_condition_house_special);
        subwayTextView = view.findViewById(R.id.tv_custom_subway);
        requestFactory = new RequestFactory(context);
        //显示筛选房源个数
        snackbarContainer = (FrameLayout) view.findViewById(R.id.fl_snakebar);

        // The subway list is read here so initAdapters can choose between a subway-line grid and a
        // district grid.
        subwayLines = CityManager.getInstance().getSubwayList();
        initAdapters();
        // The selected lists are created after initAdapters; the adapters touch them only in
        // bindItem, which runs once data is set in loadConditionData.
        selectedHouseNumValues = new ArrayList<>();
        selectedHouseTypeTexts = new ArrayList<>();

        selectedJointRentValues = new ArrayList<>();
        selectedJointRentTexts = new ArrayList<>();

        selectedAreaValues = new ArrayList<>();
        selectedAreaNames = new ArrayList<>();

    }

    /**
     * Builds one adapter per grid; the bindItem methods restore selection from the request and
     * also record restored choices into the selected lists, so a request adopted in onCreate shows
     * as chosen and counts toward the three-item limit.
     */
    private void initAdapters() {

        houseNumAdapter = new BaseQuickAdapter(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindItem(baseViewHolder, (ConditionData.Elo) o);
            }

            // Marks a cell selected when the request's comma-separated elo string contains its
            // value, e.g. "2,3" selects the cells with values "2" and "3"; an empty elo shows the
            // cell unselected.
            protected void bindItem(BaseViewHolder holder, ConditionData.Elo elo) {
                TextView textView = holder.getView(R.id.tv_search_condition_item);
                holder.setText(R.id.tv_search_condition_item, elo.text);
                String houseNumId = customizeRequest.getElo();
                if (!TextUtils.isEmpty(houseNumId)) {
                    List<String> list = Arrays.asList(houseNumId.split(","));
                    if (list.contains(elo.value)) {
                        textView.setSelected(true);
                        // The contains check keeps a value from being added twice when the same
                        // cell is bound again while scrolling.
                        if (!selectedHouseNumValues.contains(elo.value)) {
                            selectedHouseNumValues.add(elo.value);
                            selectedHouseTypeTexts.add(elo.text);
                        }
                    }
                }else {
                    textView.setSelected(false);
                }
            }
        };
        jointRentAdapter = new BaseQuickAdapter(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindItem(baseViewHolder, (ConditionData.Jlo) o);
            }

            // Same restore logic as the whole-rent grid, reading the request's jlo string and
            // filling the shared-rent lists.
            protected void bindItem(BaseViewHolder holder, ConditionData.Jlo jlo) {
                TextView textView = holder.getView(R.id.tv_search_condition_item);
                textView.setText(jlo.text);
                String jloId = customizeRequest.getJlo();
                if (!TextUtils.isEmpty(jloId)) {
                    List<String> list = Arrays.asList(jloId.split(","));
                    if (list.contains(jlo.value)) {
                        textView.setSelected(true);
                        if (!selectedJointRentValues.contains(jlo.value)) {
                            selectedJointRentValues.add(jlo.value);
                            selectedJointRentTexts.add(jlo.text);
                        }
                    }
                }else {
                    textView.setSelected(false);
                }
            }
        };
        // 有地铁线路时按地铁线路筛选，否则按区域筛选
        if (subwayLines != null && subwayLines.size() > 0) {
            areaAdapter = new BaseQuickAdapter(R.layout.find_item_search_condition) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, Object o) {
                    bindItem(baseViewHolder, (SubwayData) o);
                }

                protected void bindItem(BaseViewHolder holder, SubwayData subwayData) {
                    TextView view = holder.getView(R.id.tv_search_condition_item);
                    holder.setText(R.id.tv_search_condition_item, subwayData.name);
                    // The request holds subway line ids as a list of strings, so the numeric id is
                    // converted before the lookup; a line it lacks shows unchosen (after 重置 too).
                    view.setSelected(false);
                    if(customizeRequest.getSubwayLineId().contains(String.valueOf(subwayData.subwayid))){
                        view.setSelected(true);
                        if (!selectedAreaValues.contains(String.valueOf(subwayData.subwayid))) {
                            selectedAreaValues.add(String.valueOf(subwayData.subwayid));
                            selectedAreaNames.add(subwayData.name);
                        }
                    }
                }
            };
        } else {
            areaAdapter = new BaseQuickAdapter(R.layout.find_item_search_condition) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, Object o) {
                    bindItem(baseViewHolder, (CircleData) o);
                }

                // District version of the area cell: compares the district id as a string against
                // the request's district id list and records matches in the area lists.
                protected void bindItem(BaseViewHolder holder, CircleData circleData) {
                    TextView view = holder.getView(R.id.tv_search_condition_item);
                    holder.setText(R.id.tv_search_condition_item, circleData.name);
                    view.setSelected(false);
                    if(customizeRequest.getDistrictId().contains(String.valueOf(circleData.districtId))){
                        view.setSelected(true);
                        if (!selectedAreaValues.contains(String.valueOf(circleData.districtId))) {
                            selectedAreaValues.add(String.valueOf(circleData.districtId));
                            selectedAreaNames.add(circleData.name);
                        }
                    }
                }
            };
        }
        // Whole-rent and shared-rent grids use three columns; the area grid below uses four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        houseNumRecycler.setLayoutManager(gridLayoutManager);
        houseNumRecycler.setAdapter(houseNumAdapter);
        // Binding the adapter to its RecyclerView is what lets the click handlers later reach
        // other cells through getViewByPosition.
        houseNumAdapter.bindToRecyclerView(houseNumRecycler);

        GridLayoutManager jointRentLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        jointRentRecycler.setLayoutManager(jointRentLayoutManager);
        jointRentRecycler.setAdapter(jointRentAdapter);
        jointRentAdapter.bindToRecyclerView(jointRentRecycler);

        GridLayoutManager areaLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        houseSpecialRecycler.setLayoutManager(areaLayoutManager);
        houseSpecialRecycler.setAdapter(areaAdapter);
        areaAdapter.bindToRecyclerView(houseSpecialRecycler);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadConditionData();
    }

    /**
     * Fills the request's fixed fields, loads the area grid, the room-type grids and the price
     * slider from CityManager; it is also used by resetCondition to reload a blank request.
     */
    private void loadConditionData() {
        customizeRequest.setConditionType(1);
        customizeRequest.setCity(CityManager.getInstance().getCityId());
        customizeRequest.setUserId(UserInfoManager.getInstance().getUserId());

        // Read before the area grid is filled, but only checked after it, so the area grid is
        // populated even when condition data is missing.
        ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
        subwayLines = CityManager.getInstance().getSubwayList();
        // Subway lines take priority; circles stays null in this case, which is how the area click
        // handler and the submit tip later know subway mode is active.
        if(subwayLines != null && subwayLines.size() > 0){
            areaAdapter.setNewData(subwayLines);
        } else {
            circles = CityManager.getInstance().getDistrictList();
            if(circles != null && circles.size() > 0){
                // Relabels the section heading when districts replace subway lines.
                subwayTextView.setText("区域");
                areaAdapter.setNewData(circles);
            }
        }
        // Without condition data the room-type grids and price slider are left unfilled and the
        // user only sees a toast.
        if (conditionData == null) {
            ToastUtil.showMessage(getActivity(), "数据获取失败");
            return;
        } else {
            houseNumOptions = conditionData.elo;
            jointRentOptions = conditionData.jlo;
            houseNumAdapter.setNewData(houseNumOptions);
            jointRentAdapter.setNewData(jointRentOptions);
            final List<Integer> shakePrices = conditionData.shakePrice;

            // Zero prices with no budget text mean nothing was chosen yet, so the default 3000 to
            // 5000 range is used; a fresh request therefore ends with budget "3000-5000元/月".
            int priceMin = customizeRequest.getBeginPrice();
            int priceMax = customizeRequest.getEndPrice();
            String budget = customizeRequest.getBudget();
            if (priceMin == 0 && TextUtils.isEmpty(budget)) {
                priceMin = 3000;
            }
            if (priceMax == 0 && TextUtils.isEmpty(budget)) {
                priceMax = 5000;
            }
            // Both prices stay 0 only when a budget string already exists, in which case the
            // budget becomes "不限".
            if (priceMin == 0 && priceMax == 0) {
                customizeRequest.setBudget("不限");
            } else {
                customizeRequest.setBudget(priceMin + "-" + priceMax + "元/月");
            }
            customizeRequest.setBeginPrice(priceMin);
            customizeRequest.setEndPrice(priceMax);
            // The first two entries of shakePrice are the slider's lower and upper limits; fewer
            // than two entries hide the slider.
            if (shakePrices != null && shakePrices.size() > 1) {
                priceSelectionView.setVisibility(View.VISIBLE);
                // Seeding minPrice and maxPrice here means submitting without touching the slider
                // still uses the request's range.
                minPrice = priceMin;
                maxPrice = priceMax;
                final int finalPriceMin = priceMin;
                final int finalPriceMax = priceMax;
                // The slider setup is queued on the view with a 50 ms delay instead of being
                // applied while loading.
                priceSelectionView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        priceSelectionView.setMinValue(shakePrices.get(0))
                                .setMaxValue(shakePrices.get(1))
                                .setStartValue(finalPriceMin)
                                .setEndValue(finalPriceMax)
                                .apply();
                    }
                }, 50);
            } else {
                priceSelectionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Greys the reset button when nothing is chosen and turns it black otherwise; type 1 judges
     * from the request fields (jlo, elo and subway line ids), any other type from the three
     * selected value lists.
     */
    public void updateResetButtonColor(int type) {
        if (getActivity() != null) {
            resetButton = (Button) getActivity().findViewById(R.id.bt_reset);
            if (resetButton != null) {
                if (type == 1) {
                    // Single & evaluates all three conditions; the button is grey only when all
                    // three are empty.
                    if (TextUtils.isEmpty(customizeRequest.getJlo()) & TextUtils.isEmpty(customizeRequest.getElo()) & customizeRequest.getSubwayLineId().size() <= 0) {
                        resetButton.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
                    } else {
                        resetButton.setTextColor(Color.parseColor("#000000"));
                    }
                } else {
                    if (selectedHouseNumValues.size() <= 0 & selectedJointRentValues.size() <= 0 & selectedAreaValues.size() <= 0) {
                        resetButton.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
                    } else {
                        resetButton.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onLazyRelease() {

    }

    /**
     * Registers handlers for the three grids and the slider; each grid handler toggles one cell,
     * enforces a limit of three choices, writes the request and asks for a fresh match count.
     */
    @Override
    public void setListeners() {
        houseNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-rent and shared-rent choices exclude each other: picking a whole-rent type
                // clears every shared-rent choice, the request's jlo and the look of the
                // shared-rent cells currently laid out (getViewByPosition gives null for others,
                // which are skipped).
                if (selectedJointRentValues != null && selectedJointRentValues.size() > 0) {
                    selectedJointRentValues.clear();
                    selectedJointRentTexts.clear();
                    customizeRequest.setJlo("");
                    for (int i = 0; i < jointRentAdapter.getData().size(); i++) {
                        TextView textView = (TextView) jointRentAdapter.getViewByPosition(i, R.id.tv_search_condition_item);
                        if (textView != null) {
                            textView.setSelected(false);
                        }
                    }

                }
                boolean isAdd = false;
                // An unselected cell is added only while fewer than three are chosen; a selected
                // cell is removed; an unselected cell with three already chosen leaves isAdd
                // false.
                if (!view.isSelected() && selectedHouseNumValues.size() < 3) {
                    isAdd = true;
                    view.setSelected(true);
                    selectedHouseNumValues.add(String.valueOf(houseNumOptions.get(position).value));
                    selectedHouseTypeTexts.add(houseNumOptions.get(position).text);
                } else if (view.isSelected()) {
                    isAdd = true;
                    view.setSelected(false);
                    selectedHouseNumValues.remove(String.valueOf(houseNumOptions.get(position).value));
                    selectedHouseTypeTexts.remove(houseNumOptions.get(position).text);
                }
                // With isAdd false, for example a fourth type tapped when three are chosen, only
                // the toast shows and the request keeps its previous elo.
                if (selectedHouseNumValues.size() > 3 || !isAdd) {
                    ToastUtil.showMessage(context, "最多只能选择3个整租房型");
                } else {
                    // The values are stored as a comma-joined string, e.g. ["1","3"] becomes
                    // "1,3", which is the format bindItem splits when restoring.
                    customizeRequest.setElo(joinWithComma(selectedHouseNumValues));
                    requestFilterCount();
                    updateResetButtonColor(2);
                }
            }
        });
        jointRentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirror of the whole-rent handler: a shared-rent tap clears all whole-rent
                // choices and the request's elo.
                if (selectedHouseNumValues != null && selectedHouseNumValues.size() > 0) {
                    selectedHouseNumValues.clear();
                    selectedHouseTypeTexts.clear();
                    customizeRequest.setElo("");
                    for (int i = 0; i < houseNumAdapter.getData().size(); i++) {
                        TextView textView = (TextView) houseNumAdapter.getViewByPosition(i, R.id.tv_search_condition_item);
                        if (textView != null) {
                            textView.setSelected(false);
                        }
                    }
                }
                boolean isAdd = false;
                if (!view.isSelected() && selectedJointRentValues.size() < 3) {
                    isAdd = true;
                    view.setSelected(true);
                    selectedJointRentValues.add(String.valueOf(jointRentOptions.get(position).value));
                    selectedJointRentTexts.add(jointRentOptions.get(position).text);
                } else if (view.isSelected()) {
                    isAdd = true;
                    view.setSelected(false);
                    selectedJointRentValues.remove(String.valueOf(jointRentOptions.get(position).value));
                    selectedJointRentTexts.remove(jointRentOptions.get(position).text);
                }
                if (selectedJointRentValues.size() > 3 || !isAdd) {
                    ToastUtil.showMessage(context, "最多只能选择3个合租房型");
                } else {
                    customizeRequest.setJlo(joinWithComma(selectedJointRentValues));
                    requestFilterCount();
                    updateResetButtonColor(2);
                }
            }
        });
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picks subway or district handling by the same test loadConditionData used to
                // fill the grid, so the tapped position indexes the list the grid actually shows.
                if (circles == null || circles.size() <= 0) {
                    boolean isAdd = false;
                    if (!view.isSelected() && selectedAreaValues.size() < 3) {
                        isAdd = true;
                        view.setSelected(true);
                        // Subway ids are stored as strings so they match the string comparisons in
                        // bindItem and the request's list.
                        selectedAreaValues.add(String.valueOf(subwayLines.get(position).subwayid));
                        selectedAreaNames.add(subwayLines.get(position).name);
                    } else if (view.isSelected()) {
                        isAdd = true;
                        view.setSelected(false);
                        selectedAreaValues.remove(String.valueOf(subwayLines.get(position).subwayid));
                        selectedAreaNames.remove(subwayLines.get(position).name);
                    }
                    if (selectedAreaValues.size() > 3 || !isAdd) {
                        ToastUtil.show(context, "最多只能选择三个地铁线路");
                    } else {
                        // The selected list itself is handed to the request, so the request holds
                        // the subway ids as they stand after this tap.
                        customizeRequest.setSubwayLineId(selectedAreaValues);
                        requestFilterCount();
                        updateResetButtonColor(2);
                    }
                }else {
                    boolean isAdd = false;
                    if (!view.isSelected() && selectedAreaValues.size() < 3) {
                        isAdd = true;
                        view.setSelected(true);
                        selectedAreaValues.add(String.valueOf(circles.get(position).districtId));
                        selectedAreaNames.add(circles.get(position).name);
                    } else if (view.isSelected()) {
                        isAdd = true;
                        view.setSelected(false);
                        selectedAreaValues.remove(String.valueOf(circles.get(position).districtId));
                        selectedAreaNames.remove(circles.get(position).name);
                    }
                    if (selectedAreaValues.size() > 3 || !isAdd) {
                        ToastUtil.show(context, "最多只能选择三个区域");
                    } else {
                        // In district mode the same list goes into the request's district ids
                        // instead.
                        customizeRequest.setDistrictId(selectedAreaValues);
                        requestFilterCount();
                        updateResetButtonColor(2);
                    }
                }

            }
        });
        // The slider reports its values as strings; they are parsed into the price fields but not
        // written to the request until the finger lifts.
        priceSelectionView.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {
            @Override
            public void onStartValueChange(String s) {
                minPrice = Integer.valueOf(s);
            }

            @Override
            public void onEndValueChange(String s) {
                maxPrice = Integer.valueOf(s);
            }
        });

        priceSelectionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Copying prices and asking for a count only on ACTION_UP sends one request per
                // drag instead of one per movement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    customizeRequest.setBeginPrice(minPrice);
                    customizeRequest.setEndPrice(maxPrice);
                    // Budget text by case: 0 and 0 gives "不限", 0 and 5000 gives "5000元/月以下", 2000
                    // and 0 gives "2000元/月以上", 2000 and 5000 gives "2000-5000元/月".
                    if (minPrice == 0 && maxPrice == 0) {
                        customizeRequest.setBudget("不限");
                    } else if (minPrice == 0 && maxPrice != 0) {
                        customizeRequest.setBudget(maxPrice + "元/月以下");
                    } else if (minPrice != 0 && maxPrice == 0) {
                        customizeRequest.setBudget(minPrice + "元/月以上");
                    } else {
                        customizeRequest.setBudget(minPrice + "-" + maxPrice + "元/月");

                    }
                    requestFilterCount();
                }
                // Returning false leaves the touch for the slider's own handling, so dragging
                // still works.
                return false;
            }
        });
    }

    /**
     * 获取筛选的房源个数
     */
    private void requestFilterCount() {

        // Sends the whole current request; the response carries the total listing count and the
        // matching count.
        requestFactory.loadCustomCondition(customizeRequest, new BaseObserver<ReponseFilterNum>() {

            @Override
            protected void onSuccess(final ReponseFilterNum reponseFilterNum) throws Exception {
                showFilterCount(reponseFilterNum);
            }

            // A failed call shows nothing and leaves the stored match count unchanged.
            @Override
            protected void onFailure(ApiException e) throws Exception {
            }

            protected void showFilterCount(final ReponseFilterNum reponseFilterNum) throws Exception {
                // The snackbar is created with empty text and then restyled: its layout gets a
                // fixed height, margins and a custom background, and a centred TextView carries
                // the message.
                final Snackbar snackbar = Snackbar.make(snackbarContainer, "", Snackbar.LENGTH_LONG);
                FrameLayout snackbarLayout = (FrameLayout) snackbar.getView();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40));
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
                // The top margin places the 40 dp bar near the bottom of the screen: at a density
                // of 3 on a 1920 px screen with a 60 px status bar, the top margin is 1920 - 60 -
                // 270 = 1590 px.
                params.setMargins(SizeUtils.dp2px(20), screenHeight - statusBarHeight - SizeUtils.dp2px(90), SizeUtils.dp2px(20), 0);
                snackbarLayout.setBackground(getResources().getDrawable(R.drawable.snakebar_black_background));
                snackbarLayout.setLayoutParams(params);
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(textParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);
                // Builds a message like "已从 1200 套房源中筛选出 35 套", with both counts bold and the
                // surrounding text scaled to 0.8.
                ReponseFilterNum.DataBean data = reponseFilterNum.getData();
                RichTextUtils.getBuilder("已从  ")
                        .setProportion(0.8f)
                        .append(String.valueOf(data.getTotalCount()))
                        .setBold()
                        .append("  套房源中筛选出  ")
                        .setProportion(0.8f)
                        .append(String.valueOf(data.getCustomCount()))
                        .setBold()
                        .append("  套")
                        .setProportion(0.8f)
                        .into(textView);
                snackbarLayout.addView(textView);
                snackbar.show();
                // The matching count is kept in the request so it travels with it when the
                // condition is saved.
                customizeRequest.setCustomizeHouseCount(data.getCustomCount());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Builds summary text from the current choices and requires at least one area choice; returns
     * true when one exists and false after showing a tip when none does.
     */
    public boolean saveAndSubmitCondition(boolean isConfirm, int tabIndex) {
        // Rebuilds the budget from the slider fields with the same four cases as the touch
        // handler, so the summary reflects the last slider values.
        if (minPrice == 0 && maxPrice == 0) {
            customizeRequest.setBudget("不限");
        } else if (minPrice == 0 && maxPrice != 0) {
            customizeRequest.setBudget(maxPrice + "元/月以下");
        } else if (minPrice != 0 && maxPrice == 0) {
            customizeRequest.setBudget(minPrice + "元/月以上");
        } else {
            customizeRequest.setBudget(minPrice + "-" + maxPrice + "元/月");
        }
        customizeRequest.getTabPosition();
        // Builds the house-type text, e.g. whole-rent texts ["一室","两室"] give "整租一室 两室 ", and
        // shared-rent texts are appended after it with the "合租" prefix.
        StringBuffer houseTypeStringBuffer = new StringBuffer();
        if (selectedHouseTypeTexts != null && selectedHouseTypeTexts.size() > 0) {
            StringBuffer houseNumStringBuffer = new StringBuffer();
            for (int i = 0; i < selectedHouseTypeTexts.size(); i++) {
                houseNumStringBuffer.append(selectedHouseTypeTexts.get(i) + " ");
            }
            houseTypeStringBuffer.append("整租" + houseNumStringBuffer);
        }
        if (selectedJointRentTexts != null && selectedJointRentTexts.size() > 0) {
            StringBuffer jointRentStringBuffer = new StringBuffer();
            for (int i = 0; i < selectedJointRentTexts.size(); i++) {
                jointRentStringBuffer.append(selectedJointRentTexts.get(i) + " ");
            }
            houseTypeStringBuffer.append("合租" + jointRentStringBuffer);
        }
        customizeRequest.setHouseType(houseTypeStringBuffer.toString());
        // Area names become a space-separated string; without any, the request is not submitted.
        if (selectedAreaNames != null && selectedAreaNames.size() > 0) {
            StringBuffer areaStringBuffer = new StringBuffer();
            for (int i = 0; i < selectedAreaNames.size(); i++) {
                areaStringBuffer.append(selectedAreaNames.get(i) + " ");
            }
            customizeRequest.setArea(areaStringBuffer.toString());
            // A confirm call stops here with true, after the summary fields are set but before any
            // navigation, saving or tracking.
            if (isConfirm) {
                return true;
            }
            // Start type 0 opens RentHouseCustomizeActivity with tab position 2, which its own
            // onCreate check accepts, and closes this screen; any other start type hands the
            // request back as an OK result.
            if (customizeRequest.getActivityStartType() == 0) {
                customizeRequest.setTabPosition(2);
                Intent intent = new Intent(getActivity(), RentHouseCustomizeActivity.class);
                intent.putExtra(PRIVATE_CUSTOMIZE_REQUEST_KEY, customizeRequest);
                intent.putExtra("tabIndex", tabIndex);
                getActivity().startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra(PRIVATE_CUSTOMIZE_REQUEST_KEY, customizeRequest);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
            // After navigating, the request is flagged, today's date and a count of zero are
            // written to the home_data_cache preferences, and the request is saved to the search
            // history database.
            customizeRequest.setJumpCustomizePageType(true);
            SPUtils.getInstance("home_data_cache").putString("home_data_cache_ding_date", IndexBidwuUtil.getToday());
            SPUtils.getInstance("home_data_cache").putInt("home_data_cache_ding_current_date_num", 0);
            SearchHistoryDBUtil.getInstance().insertCustomizeCondition(customizeRequest);
            // The shared tracking user name is cleared when set, before the event below is
            // recorded.
            if (!TextUtils.isEmpty(ZhuGeTrackConstants.userName)) {
                ZhuGeTrackConstants.userName = "";
            }
            // Records a tracking event carrying the full request, labelled by whether this was a
            // confirm or a view-report action.
            if(isConfirm){
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                        .setOperantBehavior("确定定制")
                        .setOperatingTime()
                        .setCityName("")
                        .setCustomSearch(customizeRequest)
                        .build());
            }else {
                ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                        .setOperantBehavior("查看报告")
                        .setOperatingTime()
                        .setCityName("")
                        .setCustomSearch(customizeRequest)
                        .build());
            }


            return true;
        } else {
            // circles stays null in subway mode, so the tip asks for a subway line there and for a
            // district otherwise.
            String tip = "";

            if (circles == null) {
                tip = "请至少选择一个地铁线路";
            } else {
                tip = "请至少选择一个区域";
            }
            ToastUtil.show(context, tip);
        }

        return false;
    }

    public void resetCondition() {
        // Replacing the request and reloading re-applies the 3000–5000 default range and resets
        // the grids' data; the new request keeps the start type and tab position, so saving still
        // goes back the way the screen was opened. The selected lists are then cleared so they do
        // not carry old choices into the new request.
        int startType = customizeRequest.getActivityStartType();
        customizeRequest = new PrivateCustomizeRequest().setTabPosition(customizeRequest.getTabPosition());
        customizeRequest.setActivityStartType(startType);
        loadConditionData();
        if (selectedHouseTypeTexts != null) {
            selectedHouseTypeTexts.clear();
        }
        if (selectedHouseNumValues != null) {
            selectedHouseNumValues.clear();
        }
        if (selectedJointRentTexts != null) {
            selectedJointRentTexts.clear();
        }
        if (selectedJointRentValues != null) {
            selectedJointRentValues.clear();
        }
        if (selectedAreaValues != null) {
            selectedAreaValues.clear();
        }
        if (selectedAreaNames != null) {
            selectedAreaNames.clear();
        }
        // resetButton is the view found by updateResetButtonColor.
        resetButton.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
    }

    /**
     * Joins with commas and no trailing separator: ["1","3"] gives "1,3", an empty list gives "",
     * and null gives null.
     */
    private String joinWithComma(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String next : list) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(next);
        }
        return sb.toString();
    }
}
