/*
 * Lets the user build a new-house search filter and hands it back to the calling activity. The
 * shared state is a HouseListRequest. It comes from the launching intent when the position extra
 * is 2, and is created empty otherwise. Adapters and range views draw their first selection from
 * it, and listeners write price, area, label and location choices into it, but layout choices stay
 * only as view selection until submitResult reads them. initData fills the views that initView
 * created, and setData attaches the listeners. submitResult returns the request with RESULT_OK and
 * closes the screen, while reset rebuilds it keeping only the city id.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.IntervalSelectionView;
import com.brabetro.bidewucustom.commonbusiness.base.view.base.SupportFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.AreaFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterDataFactory;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新房搜索栏的查询页面view
 */
public class NewHouseConditionFragment extends SupportFragment {

    /**
     * Intent extra key for the tab position; onCreate, reset and submitResult act only when it is
     * 2.
     */
    public static final String EXTRA_POSITION = "POSITION";

    /**
     * Intent extra key under which the serialized HouseListRequest is read in onCreate and sent
     * back in submitResult.
     */
    public static final String EXTRA_HOUSE_LIST_REQUEST = "HOUSELISTREQUEST";

    private RecyclerView houseTypeList;

    private RecyclerView specialList;

    private BaseQuickAdapter houseTypeAdapter;

    private BaseQuickAdapter specialAdapter;

    /**
     * Filter being edited; it is non-null after onCreate, replaced by reset, and returned as a
     * whole by submitResult.
     */
    private HouseListRequest request;

    private IntervalSelectionView priceSelection;

    private IntervalSelectionView areaSelection;

    private AreaFilterView areaFilterView;

    private TextView locationView;
    /**
     * 筛选数据工程
     */
    private FilterDataFactory filterDataFactory;

    private Context context;
    /**
     * 当前选中的地址
     */
    private String locationText = "";
    /**
     * 默认layout
     */
    private ConditionData.Layout defaultLayout;
    /**
     * layout集
     */
    private List<ConditionData.Layout> layouts;

    /**
     * Stores "search" plus the given page name under the argument key agrs1; the request itself is
     * not passed here but read from the activity intent in onCreate.
     */
    public static NewHouseConditionFragment newInstance(String mLastPage) {
        NewHouseConditionFragment fragment = new NewHouseConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", "search" + mLastPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is read from the intent only when the host was opened with position 2; a
        // missing extra or null value falls through to an empty request, so request is never null
        // after onCreate.
        if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getIntExtra(EXTRA_POSITION, -1) == 2) {
            request = (HouseListRequest) getActivity().getIntent().getSerializableExtra(EXTRA_HOUSE_LIST_REQUEST);
        }
        if (request == null) {
            request = new HouseListRequest();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.find_fragment_newhouse_condition;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        priceSelection = (IntervalSelectionView) view.findViewById(R.id.isv_condition_first);//价格
        priceSelection.setScaling(1000);
        areaSelection = (IntervalSelectionView) view.findViewById(R.id.isv_condition_second);//面积
        houseTypeList = (RecyclerView) view.findViewById(R.id.rv_condition_house_type);//房源属性
        specialList = (RecyclerView) view.findViewById(R.id.rv_condition_house_special);//房源标签
        areaFilterView = (AreaFilterView) view.findViewById(R.id.area_filter_view);
        locationView = (TextView) view.findViewById(R.id.tv_condition_house_location);
        areaFilterView.setBottomVisibility(View.GONE);
        initAdapters();
    }

    private void initAdapters() {
        houseTypeAdapter = new BaseQuickAdapter<ConditionData.Layout, BaseViewHolder>(R.layout.find_item_search_condition) {

            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Layout item) {
                convertLayout(helper, item);
            }

            // Position 0 is the unrestricted entry from ensureDefaultLayout and shows selected
            // only while the request has no layout ids; other items show selected when their value
            // is among those ids. Binding reads only the request, so any selection set by clicks
            // is redrawn from the request whenever an item is rebound.
            protected void convertLayout(BaseViewHolder helper, ConditionData.Layout item) {
                TextView textView = helper.getView(R.id.tv_search_condition_item);
                textView.setText(item.text);
                if (request != null && request.getLayoutId().size() == 0 && helper.getLayoutPosition() == 0) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                if (request.getLayoutId().contains(item.value) && helper.getLayoutPosition() != 0) {
                    textView.setSelected(request.getLayoutId().contains(item.value));
                }
            }
        };
        specialAdapter = new BaseQuickAdapter<ConditionData.Label, BaseViewHolder>(R.layout.find_item_search_condition) {

            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Label item) {
                convertLabel(helper, item);
            }

            // Label values are compared as Integers, so each value must be a decimal integer
            // string or Integer.valueOf throws NumberFormatException.
            protected void convertLabel(BaseViewHolder helper, ConditionData.Label item) {
                helper.setText(R.id.tv_search_condition_item, item.text);
                helper.itemView.setSelected(request.getLabelId().contains(Integer.valueOf(item.value)));
            }
        };
        // House types are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        houseTypeList.setLayoutManager(manager);
        houseTypeList.setAdapter(houseTypeAdapter);
        // Binding the adapter to its RecyclerView lets getViewByPosition find item views, which
        // onHouseTypeItemClick and submitResult depend on; the label adapter is not bound, as its
        // handler works on the tapped view and the request.
        houseTypeAdapter.bindToRecyclerView(houseTypeList);
        // Labels are laid out four per row.
        GridLayoutManager specialManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        specialList.setLayoutManager(specialManager);
        specialList.setAdapter(specialAdapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        filterDataFactory = new FilterDataFactory(getActivity());
        // Conditions load before area data so locationText, restored from the request history, is
        // already set when loadAreaData shows it.
        loadConditionData();
        loadAreaData();
    }

    /**
     * 加载条件数据，并设置到筛选对象中
     */
    private void loadConditionData() {
        // Condition lists come from the city cache for new houses; when absent a toast is shown
        // and layouts is left unassigned by this call, so submitResult skips layout handling if it
        // was never set.
        ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
        if (conditionData == null) {
            ToastUtil.showShortToast(getActivity(), "数据获取失败");
            return;
        }
        List<ConditionData.Label> labels = conditionData.label;
        layouts = conditionData.layout;

        // 只输出第一个layout的值
        Iterator<ConditionData.Layout> iterator = layouts.iterator();
        if (iterator.hasNext()) {
            Print.logDebug("qqqq", iterator.next().value);
        }

        // Must run after layouts is assigned, as it may insert the unrestricted entry at index 0,
        // which the adapter and submitResult treat as no restriction.
        ensureDefaultLayout();

        houseTypeAdapter.setNewData(layouts);
        specialAdapter.setNewData(labels);
        final List<Integer> shakePrices = conditionData.shakePrice;
        final List<Integer> shakeArea = conditionData.shakeArea;

        // Bounds are captured now, so the posted runnables apply the values the request held at
        // load time.
        final int beginArea = request.getBeginArea();
        final int endArea = request.getEndArea();
        final int beginPrice = request.getBeginPrice();
        final int endPrice = request.getEndPrice();
        if (shakePrices != null && shakePrices.size() > 0) {
            priceSelection.setVisibility(View.VISIBLE);
            // Setup is posted to the view's queue and runs on a later main-thread pass; entries 0
            // and 1 of the price list are used as its minimum and maximum.
            priceSelection.post(new Runnable() {

                @Override
                public void run() {
                    priceSelection.setMinValue(shakePrices.get(0)).setMaxValue(shakePrices.get(1))
                            .setBeginValue(beginPrice).setEndValue(endPrice).refresh();
                }
            });
        } else {
            priceSelection.setVisibility(View.GONE);
        }

        // Area range follows the same rule as price: hidden when no bounds are given, otherwise
        // entries 0 and 1 set its limits.
        if (shakeArea != null && shakeArea.size() > 0) {
            areaSelection.setVisibility(View.VISIBLE);
            areaSelection.post(new Runnable() {

                @Override
                public void run() {
                    areaSelection.setMinValue(shakeArea.get(0)).setMaxValue(shakeArea.get(1))
                            .setBeginValue(beginArea).setEndValue(endArea).refresh();
                }
            });
        } else {
            areaSelection.setVisibility(View.GONE);
        }

        // Slot 0 of the request's history array holds the location text, so a request passed in
        // restores the label that updateLocationText shows.
        if (request.getHistoryStr()[0] != null) {
            locationText = request.getHistoryStr()[0];
        }

    }

    private void loadAreaData() {
        updateLocationText();
        ArrayList<FilterAreaEntity> mAreaList = new ArrayList<>();
        // The area picker is filled with items built using the current request; the location label
        // is refreshed first from locationText.
        filterDataFactory.fillAreaItems(mAreaList, true, request, false);
        areaFilterView.setData(mAreaList);
    }

    /**
     * 设置layout数据
     */
    private void ensureDefaultLayout() {
        // The default entry is created and inserted only on the first call, so later calls from
        // reset skip insertion; it is not added when the list already starts with "不限".
        if (defaultLayout == null) {
            defaultLayout = new ConditionData.Layout();
            defaultLayout.text = "不限";
            defaultLayout.value = "0";
            if (layouts.isEmpty() || !layouts.get(0).text.equals("不限")) {
                layouts.add(0,defaultLayout);
            }
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
        // House type selection is held only by item views here; submitResult reads the chosen
        // layout ids back from them.
        houseTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onHouseTypeItemClick(adapter, view, position);
            }
        });
        specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Integer> labels = request.getLabelId();
                // value is an Integer object, so labels.remove(value) calls List.remove(Object)
                // and removes that element instead of treating it as an index.
                Integer value = Integer.valueOf(((ConditionData.Label) adapter.getData().get(position)).value);
                if (view.isSelected()) {
                    view.setSelected(false);
                    labels.remove(value);
                } else {
                    view.setSelected(true);
                    labels.add(value);
                }
            }
        });
        priceSelection.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {

            @Override
            public void onEndChanged(String end) {
                // Each bound change is parsed with Integer.valueOf, so the view must report a
                // plain integer string.
                request.setEndPrice(Integer.valueOf(end));
            }

            @Override
            public void onBeginChanged(String begin) {
                request.setBeginPrice(Integer.valueOf(begin));
            }
        });
        areaSelection.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {

            @Override
            public void onEndChanged(String end) {
                request.setEndArea(Integer.valueOf(end));
            }

            @Override
            public void onBeginChanged(String begin) {
                request.setBeginArea(Integer.valueOf(begin));
            }
        });
        areaFilterView.setOnAreaItemCliclListener(new AreaFilterView.OnAreaItemClickListener() {

            @Override
            public void onThirdLevelClick(String area, boolean isSelected, int level) {
                // Level 1 trims the path to its first segment; otherwise an area is appended, or
                // the first ",area," is removed. With "X,A,B", deselecting A pads to "X,A,B,",
                // becomes "X,B," and ends as "X,B". Pattern.quote keeps area names literal in the
                // regex.
                if (level == 1) {
                    if ((locationText.split(",")).length > 0) locationText = (locationText.split(","))[0];
                } else {
                    if (isSelected) locationText = locationText + "," + area;
                    else {
                        String padded = (locationText + ",").replaceFirst(Pattern.quote("," + area + ","), ",");
                        locationText = padded.substring(0, padded.length() - 1);
                    }

                }
                updateLocationText();

            }

            @Override
            public void onSecondLevelClick(String parentArea) {
                // A second-level choice replaces the whole path with that parent, dropping any
                // third-level names.
                locationText = parentArea;
                updateLocationText();

            }

            @Override
            public void onSelectionChanged() {
                // Any other selection change clears the location path.
                locationText = "";
                updateLocationText();

            }
        });
    }

    /**
     * 更新地址筛选的最末尾选择的地址
     */
    private void updateLocationText() {
        // With several segments, the text after the first comma is shown in parentheses, so
        // "X,A,B" shows "(A,B)". A single "X" shows "(X)", and an empty path shows nothing beside
        // the bold label.
        String text = "";
        if (!TextUtils.isEmpty(locationText)) {
            String[] arr = locationText.split(",");
            if (arr.length > 1) {
                text = "(" + locationText.substring(locationText.indexOf(",") + 1, locationText.length()) + ")";
            } else {
                text = "(" + locationText + ")";
            }
        }
        RichTextUtils.getBuilder("位置 ").setBold().append((CharSequence) text).setForegroundColor(Color.parseColor("#f5bf0a"))
                .setProportion(0.8888889F).into(locationView);
        // Writing back to history slot 0 keeps the location text inside the request that
        // submitResult returns.
        request.getHistoryStr()[0] = locationText;
    }

    private void onHouseTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping position 0 clears every item view that getViewByPosition still finds, and the
        // toggle below then selects it, so the unrestricted entry ends selected alone; any other
        // tap clears entry 0 and toggles the tapped item.
        if (position == 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TextView itemView = (TextView) adapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (itemView != null)
                    itemView.setSelected(false);
            }
        } else {
            TextView defaultView = (TextView) adapter.getViewByPosition(0, R.id.tv_search_condition_item);
            if (defaultView.isSelected()) {
                defaultView.setSelected(false);
            }
        }
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

    /**
     * 重置
     */
    public void reset(final int position) {
        // A fresh request keeps only the city id. Reloading conditions rebinds both adapters from
        // it, so entry 0 shows selected and no labels are marked, and the ranges take the new
        // request's bounds. The area picker and location label are then cleared.
        if (position == 2) {
            request = new HouseListRequest().setCityId(request.getCityId());
            loadConditionData();
            areaFilterView.resetSelection();
            locationText = "";
            updateLocationText();
        }
    }


    /**
     * 获取结果
     */
    public void submitResult(final int position) {
        if (position != 2) return;
        // 处理条件
        if (layouts != null && layouts.size() > 0) {
            ArrayList<String> layoutIds = new ArrayList<>();
            TextView itemView;
            for (int i = 0; i < houseTypeAdapter.getItemCount(); i++) {
                itemView = (TextView) houseTypeAdapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (itemView != null && itemView.isSelected()) {
                    if (i != 0)
                        layoutIds.add(layouts.get(i).value);
                }
            }
            request.setLayoutId(layoutIds);
        }
        // 处理区域
        OnAreaSelectListener.AreaSelectBean selectResult = areaFilterView.getSelectResult();
        request.setDistance(selectResult.distance);
        request.setLat(selectResult.lat);
        request.setLon(selectResult.lon);

        request.setDistrictId(selectResult.areaId);
        request.setAreaId(selectResult.circle);
        request.setSubwayStationId(selectResult.subwayStationId);
        request.setSubwayLineId(selectResult.subwaylineId);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_HOUSE_LIST_REQUEST, request);
        intent.putExtra(EXTRA_POSITION, position);
        // The request and position are set as the host activity's result, and its back press then
        // closes the screen.
        getActivity().setResult(FragmentActivity.RESULT_OK, intent);
        getActivity().onBackPressed();
    }

    @Override
    public void lazyLoad() {

    }

}
