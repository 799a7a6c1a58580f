/*
 * Shows a buy-house condition screen where the user picks layouts, districts and a price range,
 * keeps the choices in a PrivateCustomizeRequest, and submits it. onCreate adopts a request from
 * the host activity's intent when its tab position is 0 or 1, and otherwise creates a new one.
 * initView binds the views and adapters, and initData loads layouts, districts and price bounds
 * from CityManager into the lists and the price slider. Each tap updates parallel value and name
 * lists, copies them into the request, asks the server for the matching house count shown in a
 * Snackbar, and recolors the reset button. submitCustomize turns the selections into budget, house
 * type and area text, then either starts BuyHouseCustomizeActivity or returns the request as the
 * activity result.
 */
package com.brabetro.bidewucustom.indexmodule.fragment;

import android.annotation.SuppressLint;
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
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.activity.BuyHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.bean.ReponseFilterNum;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要买房 条件筛选页：房型、区域、价格
 */
public class MyBuyHouseConditionFragment extends SupportFragment {

    /**
     * Intent extra key under which the request is read in onCreate and written in submitCustomize,
     * both for the new activity and for the result intent.
     */
    public static final String PRIVATE_CUSTOMIZE_REQUEST_KEY = "PrivateCustomizeRequest";//序列化传递页面数据对象

    private Context context;
    private BaseQuickAdapter houseNumAdapter;
    private BaseQuickAdapter locationAdapter;
    private RecyclerView houseNumRecycler;
    private RecyclerView locationRecycler;
    private IntervalSelectionView priceSelectionView;
    private LinearLayout buttonsLayout;
    /**
     * Built once by ensureDefaultLayout with value "0"; the first layout row is always treated as
     * this unlimited choice.
     */
    private ConditionData.Layout defaultLayout; // 不限默认项
    private List<ConditionData.Layout> layouts;
    private RequestFactory requestFactory;
    private List<CircleData> circles;
    private FrameLayout snackbarContainer;
    private Button resetButton;
    /**
     * The value and name lists are changed in pairs, so index i of one matches index i of the
     * other; submitCustomize relies on this when it reads names by the value list's size.
     */
    private ArrayList<String> selectedLayoutValues;
    private ArrayList<String> selectedLayoutNames;
    /**
     * District ids are held as strings because they are compared with the request's string
     * district ids.
     */
    private ArrayList<String> selectedDistrictIds;
    private ArrayList<String> selectedDistrictNames;
    /**
     * Last values reported by the price slider; 0 at either end means that end is open.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    /**
     * Assigned in onCreate, either from the intent or newly created; most methods use it without a
     * null check.
     */
    private PrivateCustomizeRequest request;

    @Override
    public int getLayoutRes() {
        return R.layout.index_fragment_my_buyhouse_condition;
    }

    @Override
    public void initView(View rootView) {

        // The host activity serves as the context for layout managers, the request factory, toasts
        // and the Snackbar text view.
        context = getActivity();

        priceSelectionView = (IntervalSelectionView) rootView.findViewById(R.id.isv_condition_first);
        houseNumRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_house_num);
        locationRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_custom_location);
        snackbarContainer = (FrameLayout) rootView.findViewById(R.id.fl_snakebar);
        buttonsLayout = (LinearLayout) rootView.findViewById(R.id.ll_buttons);
        // initAdapters attaches to both recyclers, so it must run after they are looked up.
        initAdapters();

        requestFactory = new RequestFactory(context);
        // Depends on onCreate having already assigned request.
        request.setConditionType(0);

        // The adapters' convert methods add to these lists, so the lists must exist before any row
        // is bound; the adapters receive data only later, in loadConditionData.
        selectedLayoutValues = new ArrayList<>();
        selectedLayoutNames = new ArrayList<>();
        selectedDistrictIds = new ArrayList<>();
        selectedDistrictNames = new ArrayList<>();
    }

    /**
     * The argument is stored with a "search" prefix, so the keyword "abc" is saved as "searchabc"
     * under "agrs1".
     */
    public static Fragment newInstance(String keyword) {
        Fragment fragment = new MyBuyHouseConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", "search" + keyword);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                // Only a request whose tab position is 0 or 1 is adopted; any other request falls
                // through, and a fresh one is created below.
                PrivateCustomizeRequest privateCustomizeRequest = (PrivateCustomizeRequest) getActivity().getIntent().getSerializableExtra(PRIVATE_CUSTOMIZE_REQUEST_KEY);
                if (privateCustomizeRequest != null) {
                    if (privateCustomizeRequest.getTabPosition() == 0 || privateCustomizeRequest.getTabPosition() == 1) {
                        this.request = privateCustomizeRequest;
                        // Mode 1 colors the reset button from the adopted request's house type and
                        // district text, so restored choices show as active.
                        updateResetButton(1);
                    }
                }
            }
            // Also covers a missing intent or a missing extra.
            if (this.request == null) {
                this.request = new PrivateCustomizeRequest();
            }
        }
    }

    /**
     * Only marks the tab on the request; submitCustomize sets tab 1 again before starting the next
     * activity.
     */
    public void selectCustomTab() {
        if (request != null) {
            request.setTabPosition(1);
        }
    }

    private void initAdapters() {
        houseNumAdapter = new BaseQuickAdapter<ConditionData.Layout, BaseViewHolder>(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Layout item) {
                //选中状态
                TextView button = (TextView) helper.getView(R.id.tv_search_condition_item);
                helper.setText(R.id.tv_search_condition_item, item.text);
                List<String> layoutid = request.getLayoutId();
                // Row 0, the unlimited item, starts selected only when the request has no layout
                // ids; every other row starts unselected.
                if (request != null && layoutid.size() == 0 && helper.getLayoutPosition() == 0) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
                // A row whose value is among the request's layout ids is selected, and its value
                // and name are added once to the selection lists, so restoring a request fills the
                // lists as its rows bind. Row 0 is skipped, so "0" never enters the list.
                if (layoutid.contains(item.value) && helper.getLayoutPosition() != 0) {
                    button.setSelected(layoutid.contains(item.value));

                    if (!selectedLayoutValues.contains(item.value)) {
                        selectedLayoutValues.add(item.value);
                        selectedLayoutNames.add(item.text);
                    }
                }
            }
        };

        locationAdapter = new BaseQuickAdapter<CircleData, BaseViewHolder>(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder helper, CircleData item) {
                //选中状态
                TextView button = (TextView) helper.getView(R.id.tv_search_condition_item);
                // Districts match when String.valueOf(districtId) equals a request id; districtId
                // 12 matches the entry "12".
                helper.setText(R.id.tv_search_condition_item, item.name);
                List<String> districtid = request.getDistrictId();
                button.setSelected(districtid.contains(String.valueOf(item.districtId)));

                // The contains check keeps a row from being added again when it is rebound while
                // scrolling.
                if (districtid.contains(String.valueOf(item.districtId))
                        && !selectedDistrictIds.contains(String.valueOf(item.districtId))) {
                    selectedDistrictIds.add(String.valueOf(item.districtId));
                    selectedDistrictNames.add(item.name);
                }
            }
        };

        // Layouts are shown three per row and districts four per row.
        GridLayoutManager houseNumLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        houseNumRecycler.setLayoutManager(houseNumLayoutManager);
        houseNumRecycler.setAdapter(houseNumAdapter);
        // Binding lets onHouseNumItemClick look up row views with getViewByPosition, which gives
        // null for rows that are not laid out.
        houseNumAdapter.bindToRecyclerView(houseNumRecycler);

        GridLayoutManager locationLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        locationRecycler.setLayoutManager(locationLayoutManager);
        locationRecycler.setAdapter(locationAdapter);
        locationAdapter.bindToRecyclerView(locationRecycler);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // All condition data comes from CityManager; no network call is made while loading.
        loadConditionData();
    }

    private void loadConditionData() {

        // Any exception thrown below is caught and reported with the same message as missing data.
        try {
            // User id and city are written into the request on every call, including the call made
            // after a reset.
            CityManager cityManager = CityManager.getInstance();
            if (request == null) {
                request = new PrivateCustomizeRequest();
            }
            // Conditions are taken for second-hand houses.
            ConditionData data = cityManager.getConditionData(HouseTypeEnum.SECOND_HOUSE);
            circles = cityManager.getDistrictList();
            request.setUserId(UserInfoManager.getInstance().getUserId());
            int cityId = cityManager.getCityId();
            request.setCity(cityId);

            // With no data only the toast is shown; the adapters and slider keep their old
            // content, although circles has already been replaced.
            if (data == null) {
                ToastUtil.showMessage(getActivity(), "数据获取失败");
                return;
            }

            layouts = data.layout;
            // ensureDefaultLayout reads layouts.get(0), so it only runs when the list has at least
            // one entry.
            if (layouts != null && layouts.size() > 0) {
                ensureDefaultLayout();
                if (houseNumAdapter != null) {
                    houseNumAdapter.setNewData(layouts);
                }
            }

            if (circles != null && circles.size() > 0) {
                if (locationAdapter != null) {
                    locationAdapter.setNewData(circles);
                }
            }

            final List<Integer> shakePrices = data.shakePrice;
            int beginPrice = request.getBeginPrice();
            int endPrice = request.getEndPrice();
            String budget = request.getBudget();
            // With no budget text, a zero begin price becomes 400 and a zero end price becomes
            // 600, and the end falls back to 0 when 600 is above the slider maximum. With
            // shakePrice [0, 1000] a fresh request gets 400 and 600 and the budget "400-600万";
            // with [0, 500] the end becomes 0.
            if (beginPrice == 0 && (TextUtils.isEmpty(budget))) {
                beginPrice = 400;
            }
            if (endPrice == 0 && (TextUtils.isEmpty(budget))) {
                endPrice = 600;
                if (shakePrices != null && shakePrices.size() > 1 && endPrice > shakePrices.get(1)) {
                    endPrice = 0;
                }
            }
            // Only when both prices are 0 does the budget read "不限"; otherwise it is always
            // "begin-end万", unlike the 以下 and 以上 wording used after the slider is touched.
            if (beginPrice == 0 && endPrice == 0) {
                request.setBudget("不限");
            } else {
                request.setBudget(beginPrice + "-" + endPrice + "万");
            }

            // The defaulted prices are written back, so count requests and submission use them.
            request.setBeginPrice(beginPrice);
            request.setEndPrice(endPrice);

            // The slider is shown only when there are at least two price bounds; when it is
            // hidden, minPrice and maxPrice keep their earlier values, which start at 0.
            if (shakePrices != null && shakePrices.size() > 1) {
                priceSelectionView.setVisibility(View.VISIBLE);
                minPrice = beginPrice;
                maxPrice = endPrice;
                // Final copies are needed because beginPrice and endPrice are reassigned above and
                // the Runnable must capture fixed values.
                final int beginPriceSnapshot = beginPrice;
                final int endPriceSnapshot = endPrice;

                // 延迟设置价格区间
                priceSelectionView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        priceSelectionView.setMinValue((float) shakePrices.get(0))
                                .setMaxValue((float) shakePrices.get(1))
                                .setLeftValue(beginPriceSnapshot)
                                .setRightValue(endPriceSnapshot)
                                .refresh();
                    }
                }, 50);

            } else {
                priceSelectionView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            ToastUtil.showMessage(getActivity(), "数据获取失败");
        }
    }


    /**
     * 根据选择状态设置重置按钮颜色
     * @param flag
     */
    public void updateResetButton(int flag) {
        // The button is looked up in the host activity on each call and cached in resetButton; if
        // it is not found, nothing is recolored.
        resetButton = (Button) getActivity().findViewById(R.id.bt_reset);
        if (resetButton != null) {
            if (flag == 1) { // 1，没选则灰色，选了则变色，2，选则任一变色，全部清空才灰色
                // Mode 1 reads the request's text fields and mode 2 reads the live selection
                // lists; either way the text is black when anything is chosen and gray otherwise.
                // The single bar evaluates both operands but gives the same result as ||.
                if (!TextUtils.isEmpty(request.getHouseType()) |
                        !TextUtils.isEmpty(request.getDistrictIdStr()))
                    resetButton.setTextColor(Color.parseColor("#000000"));
                else
                    resetButton.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
            } else {
                boolean isAlertLayout = selectedLayoutValues.size() > 0 ? true : false;
                boolean isAlertDistrict = selectedDistrictIds.size() > 0 ? true : false;
                boolean changeColor = isAlertLayout | isAlertDistrict;
                if (changeColor)
                    resetButton.setTextColor(Color.parseColor("#000000"));
                else
                    resetButton.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
            }
        }
    }

    /**
     * 添加第一个item为不限
     */
    private void ensureDefaultLayout() {
        // After the first call defaultLayout is never rebuilt, so a later reload inserts nothing,
        // and the text check also stops a second "不限" from being put at the front.
        if (defaultLayout == null) {
            defaultLayout = new ConditionData.Layout();
            defaultLayout.text = "不限";
            defaultLayout.value = "0";
            if (!layouts.get(0).text.equals("不限")) { // 防止重复添加该默认项
                layouts.add(0, defaultLayout);
            }
        }
    }

    /**
     * Sends the current request to loadCustomCondition; on success a Snackbar shows the total and
     * matching counts, and the matching count is stored in the request.
     */
    private void requestFilterCount() {
        requestFactory.loadCustomCondition(request, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                ReponseFilterNum responseFilterNum = (ReponseFilterNum) o;
                Snackbar snackbar = Snackbar.make(snackbarContainer, "", Snackbar.LENGTH_LONG);
                FrameLayout snakeBarLayout = (FrameLayout) snackbar.getView();
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(40));
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
                // The top margin places the 40dp bar near the bottom: on a 1920 px screen with a
                // 60 px status bar at 3x density, 90dp is 270 px, so the top margin is 1590 px and
                // the bar ends at 1710 px.
                params.setMargins(SizeUtils.dp2px(20), screenHeight - statusBarHeight - SizeUtils.dp2px(90),
                        SizeUtils.dp2px(20), 0);
                // The Snackbar is made with empty text; the styled TextView added below carries
                // the message.
                snakeBarLayout.setBackground(getResources().getDrawable(R.drawable.snakebar_black_background));
                snakeBarLayout.setLayoutParams(params);
                TextView tvContent = new TextView(context);
                tvContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                tvContent.setGravity(Gravity.CENTER);
                tvContent.setTextSize(16);
                tvContent.setTextColor(Color.WHITE);

                ReponseFilterNum.DataBean data = responseFilterNum.getData();
                // With a total of 1200 and a match of 35 this reads "已从  1200  套房源中筛选出  35  套",
                // with the numbers bold and the words at 0.8 size.
                RichTextUtils.getBuilder("已从  ").setProportion(0.8f)
                        .append(String.valueOf(data.getTotalCount())).setBold()
                        .append("  套房源中筛选出  ").setProportion(0.8f)
                        .append(String.valueOf(data.getCustomCount())).setBold()
                        .append("  套").setProportion(0.8f).into(tvContent);
                snakeBarLayout.addView(tvContent);
                snackbar.show();
                // The count is kept on the request so it goes along when the request is submitted.
                request.setCustomizeHouseCount(data.getCustomCount());
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindListeners() {
        houseNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onHouseNumItemClick(adapter, view, position);
            }
        });

        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isLimitNum becomes true only when the tap changes the selection; tapping an
                // unselected district while three are already chosen leaves it false.
                boolean isLimitNum = false;
                if (!view.isSelected() && selectedDistrictIds.size() < 3) {
                    view.setSelected(true);
                    // The adapter's data is circles, so the click position indexes the same list.
                    selectedDistrictIds.add(String.valueOf(circles.get(position).districtId));
                    selectedDistrictNames.add(circles.get(position).name);
                    isLimitNum = true;
                } else if (view.isSelected()) {
                    view.setSelected(false);
                    // Removal is by value, so the id and the name are each removed at their first
                    // match.
                    selectedDistrictIds.remove(String.valueOf(circles.get(position).districtId));
                    selectedDistrictNames.remove(circles.get(position).name);
                    isLimitNum = true;
                }
                // A tap that changed nothing shows the three-district toast; otherwise the list is
                // copied into the request, the count is refreshed and the reset button is
                // recolored.
                if (selectedDistrictIds.size() > 3 || !isLimitNum) {
                    ToastUtil.showMessage(context, "最多只能选择3个区域");
                } else {
                    //请求筛选过滤后条数
                    request.setDistrictId(selectedDistrictIds);
                    requestFilterCount();
                    updateResetButton(2);
                }
            }
        });

        // The slider reports values as text; Integer.valueOf throws on text that is not a whole
        // number.
        priceSelectionView.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {
            @Override
            public void onMinValueChanged(String min) {
                minPrice = Integer.valueOf(min);
            }

            @Override
            public void onMaxValueChanged(String max) {
                maxPrice = Integer.valueOf(max);
            }
        });

        // On finger lift the slider values go into the request and the budget is worded as 0/0
        // "不限", 0/300 "300万以下", 300/0 "300万以上" or 300/500 "300-500万". Returning false leaves the
        // touch to the slider itself.
        priceSelectionView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    request.setBeginPrice(minPrice);
                    request.setEndPrice(maxPrice);
                    if (minPrice == 0 && maxPrice == 0) {
                        request.setBudget("不限");
                    } else if (minPrice == 0 && maxPrice != 0) {
                        request.setBudget(maxPrice + "万以下");
                    } else if (minPrice != 0 && maxPrice == 0) {
                        request.setBudget(minPrice + "万以上");
                    } else {
                        request.setBudget(minPrice + "-" + maxPrice + "万");
                    }
                    requestFilterCount();
                }
                return false;
            }
        });
    }

    private void onHouseNumItemClick(BaseQuickAdapter adapter, View view, int position) {
        int count = adapter.getItemCount();
        TextView tvUnLimit = (TextView) adapter.getViewByPosition(0, R.id.tv_search_condition_item);
        boolean isLimitNum = false;
        // Tapping row 0 unselects every visible row, selects only the unlimited row and empties
        // both layout lists.
        if (position == 0) { // 0则为不限
            for (int i = 0; i < count; i++) {
                TextView child = (TextView) adapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (child != null) {
                    child.setSelected(false);
                }
            }
            tvUnLimit.setSelected(true);
            selectedLayoutValues.clear();
            selectedLayoutNames.clear();
            isLimitNum = true;
        } else {
            // Choosing a specific layout turns off the unlimited row.
            if (tvUnLimit.isSelected()) {
                tvUnLimit.setSelected(false);
            }

            // At most two layouts can be chosen; an unselected row tapped while two are chosen
            // changes nothing and leaves isLimitNum false.
            if (!view.isSelected() && selectedLayoutValues.size() < 2) {
                // Entries are stored as the layout value. submitCustomize builds the house type
                // text from the names kept beside them.
                selectedLayoutValues.add(layouts.get(position).value);
                selectedLayoutNames.add(layouts.get(position).text);
                view.setSelected(true);
                isLimitNum = true;
            } else if (view.isSelected() && selectedLayoutValues.contains(layouts.get(position).value)) {
                selectedLayoutValues.remove(layouts.get(position).value);
                selectedLayoutNames.remove((layouts.get(position).text));
                view.setSelected(false);
                isLimitNum = true;
            }
            // When the last layout is removed, the unlimited row is selected again.
            if (selectedLayoutValues.isEmpty()) {
                tvUnLimit.setSelected(true);
            }
        }

        // The list never grows past two, so the toast appears only when a tap changed nothing;
        // tapping a third layout with two chosen gives that toast.
        if (selectedLayoutValues.size() < 3 && isLimitNum) {
            request.setLayoutId(selectedLayoutValues);
            request.setFlag(1);
            requestFilterCount();
            updateResetButton(2);
        } else {
            ToastUtil.showToast(context, "最多只能选2个房型");
        }
    }

    /**
     * @param flag        为true时只填充并校验条件，不跳转
     * @param tabPosition 跳转时传入的tabIndex
     */
    public boolean submitCustomize(boolean flag, int tabPosition) {
        // The budget is rebuilt from minPrice and maxPrice with the same wording as the slider's
        // touch listener, so the last slider position wins over the request's earlier budget.
        if (request == null) {
            request = new PrivateCustomizeRequest();
        }
        if (minPrice == 0 && maxPrice == 0) {
            request.setBudget("不限");
        } else if (minPrice == 0 && maxPrice != 0) {
            request.setBudget(maxPrice + "万以下");
        } else if (minPrice != 0 && maxPrice == 0) {
            request.setBudget(minPrice + "万以上");
        } else {
            request.setBudget(minPrice + "-" + maxPrice + "万");
        }

        if (selectedLayoutValues != null && selectedLayoutValues.size() > 0) {
            StringBuffer sbLayout = new StringBuffer();
            for (int i = 0; i < selectedLayoutValues.size(); i++) {
                // The name kept beside each entry is used, and the names are joined with a
                // trailing space. For example, two layouts A and B give "A B ".
                sbLayout.append(selectedLayoutNames.get(i) + " ");
            }
            // With no layout chosen the house type is "不限".
            request.setHouseType(sbLayout.toString());
        } else {
            request.setHouseType("不限");
        }
        // At least one district is required; without one a toast is shown and false is returned,
        // leaving the budget and house type already written into the request.
        if (selectedDistrictNames != null && selectedDistrictNames.size() > 0) {
            StringBuffer sbDistict = new StringBuffer();
            for (int i = 0; i < selectedDistrictNames.size(); i++) {
                sbDistict.append(selectedDistrictNames.get(i) + " ");
            }
            request.setArea(sbDistict.toString());

        } else {
            ToastUtil.showToast(context, "请至少选择一个区域");
            return false;
        }

        // When flag is true the method stops here, before navigation, saving and tracking.
        if (flag) {
            return true;
        }

        // Start type 0 opens BuyHouseCustomizeActivity with the request and tab index, then
        // finishes this one; any other start type hands the request back as RESULT_OK and goes
        // back.
        if (request.getActivityStartType() == 0) {
            request.setTabPosition(1);
            Intent intent = new Intent(getActivity(), BuyHouseCustomizeActivity.class);
            intent.putExtra(PRIVATE_CUSTOMIZE_REQUEST_KEY, request);
            intent.putExtra("tabIndex", tabPosition);
            getActivity().startActivity(intent);
            getActivity().finish(); // 先跳转 然后finish
        } else {
            Intent intent = new Intent();
            intent.putExtra(PRIVATE_CUSTOMIZE_REQUEST_KEY, request);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
        // The jump flag is reset on the request before it is saved to history.
        request.setJumpCustomizePageType(false); // 这里置空
        // Records today's date in the home_data_cache preferences and sets the matching daily
        // counter to 0.
        SPUtils.getInstance("home_data_cache").putString("home_data_cache_ding_date", IndexBidwuUtil.getToday());
        SPUtils.getInstance("home_data_cache").putInt("home_data_cache_ding_current_date_num", 0);
        // The submitted conditions are stored in search history.
        SearchHistoryDBUtil.getInstance().insertCustomizeCondition(request);

        //用户名重置
        if (!TextUtils.isEmpty(ZhuGeTrackConstants.userName)) {
            ZhuGeTrackConstants.userName = "";
        }

        // Both branches send the same event name and differ only in the behavior text.
        if (flag) {
            //确定定制点击数据埋点上传
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                    .setOperantBehavior("确定定制")
                    .setOperatingTime()
                    .setCityName("")
                    .setCustomSearch(request)
                    .build());
        } else {
            //查看报告点击数据埋点上传
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                    .setOperantBehavior("查看报告")
                    .setOperatingTime()
                    .setCityName("")
                    .setCustomSearch(request)
                    .build());
        }
        return true;
    }

    public void resetConditions() {
        try {
            // A new request makes loadConditionData apply the default price range again; it keeps
            // the start type and tab position, so submitting still goes back the way the screen was
            // opened. The selection lists are then emptied and the button turned gray. Exceptions
            // are swallowed.
            int startType = request.getActivityStartType();
            // setTabPosition returns the request, which allows the chained assignment.
            request = new PrivateCustomizeRequest().setTabPosition(request.getTabPosition());
            request.setActivityStartType(startType);
            loadConditionData();
            // Clearing comes after loading; the new request has no layout or district ids, so rows
            // rebound by setNewData add nothing back to the lists.
            clearSelections();
            // Uses the button last found by updateResetButton.
            resetButton.setTextColor(getResources().getColor(R.color.common_gray_a8a8a8));
        } catch (Exception e) {
        }
    }

    /**
     * The null checks allow a call before initView has created the lists.
     */
    private void clearSelections(){
        if (selectedLayoutValues != null) {
            selectedLayoutValues.clear();
        }
        if (selectedDistrictIds != null) {
            selectedDistrictIds.clear();
        }
        if (selectedLayoutNames != null) {
            selectedLayoutNames.clear();
        }
        if (selectedDistrictNames != null) {
            selectedDistrictNames.clear();
        }
    }


    /**
     * Nothing is done when the fragment is shown or hidden.
     */
    @Override
    public void onFragmentShow() {

    }

    @Override
    public void onFragmentHide() {

    }
}
