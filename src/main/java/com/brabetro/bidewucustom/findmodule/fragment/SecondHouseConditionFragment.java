/*
 * Builds the second-hand house filter screen: two range sliders for price and area, a three-column
 * grid of room layouts, a four-column grid of special labels and a location tree, all editing one
 * HouseListRequest. onCreate takes that request from the host activity's intent or makes a fresh
 * one. initView and initAdapters wire the views, and initData fills them from the city's cached
 * ConditionData and the area factory. Label toggles, slider values and the location string write
 * into the request as the user acts. Layout picks live only in the item views' selected state
 * until submitResult copies them in and returns the request through setResult.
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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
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
import java.util.List;

/**
 * Only position 0 is handled: onCreate reads the intent's request only when its POSITION extra is
 * 0, and submitResult and resetFilters do nothing for any other position.
 */
public class SecondHouseConditionFragment extends SupportFragment {
    //二手房条件筛选fragment
    public static final String POSITION_KEY = "POSITION";

    /**
     * Intent extra carrying the serialized HouseListRequest into onCreate and out again in
     * submitResult.
     */
    public static final String HOUSE_LIST_REQUEST_KEY = "HOUSELISTREQUEST";
    /**
     * The request every control edits; resetFilters replaces it wholesale, and the listeners reach
     * it through this field.
     */
    private HouseListRequest request;

    private IntervalSelectionView priceSelection, areaSelection;
    private RecyclerView houseNumRecycler, specialRecycler;
    private TextView locationText;
    private AreaFilterView areaFilterView;

    private Context context;
    private BaseQuickAdapter houseNumAdapter, specialAdapter;

    // 数据相关
    private FilterDataFactory filterDataFactory;
    /**
     * submitResult reads layouts.get(i) for grid position i, so this list and the grid's data must
     * stay in the same order.
     */
    private List<ConditionData.Layout> layouts;
    /**
     * Built once as the "不限" entry with value "0"; while it is non-null ensureDefaultLayout does
     * nothing, so reloads do not insert it again.
     */
    private ConditionData.Layout defaultLayout;
    /**
     * Ordinary labels followed by otherLabel entries, which get synthesised numeric values in
     * loadConditionData.
     */
    private ArrayList<ConditionData.Label> labels;
    /**
     * Double mirrors of the slider bounds: set from the request in onCreate, from the slider
     * strings in the listeners, and zeroed by resetFilters.
     */
    private double beginTotalPrice, endTotalPrice; //总价
    private double beginArea, endArea; //面积
    /**
     * Example: "X,A,B" is upper-level name X with lower-level names A and B selected.
     */
    private String historyLocation = "";  //历史数据，位置展示数据   上一层+当前选中


    /**
     * Set true by submitResult only when at least one non-default layout is picked; resetFilters
     * does not clear it.
     */
    private boolean layoutChanged = false;
    /**
     * Set by the label listener: a flag label sets it to whether that flag is now on, and a
     * non-empty label id list then forces it true.
     */
    private boolean filterChanged = false;


    /**
     * Stores "search" + argumentString under the key "agrs1"; e.g. "abc" is stored as "searchabc".
     */
    public static SecondHouseConditionFragment newInstance(String argumentString) {

        SecondHouseConditionFragment fragment = new SecondHouseConditionFragment();
        Bundle args = new Bundle();
        String tag = "search" + argumentString;
        args.putString("agrs1", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing POSITION extra reads as -1, so the request is taken from the intent only when
        // the value is exactly 0.
        if (getActivity()!=null&&getActivity().getIntent()!=null&& getActivity().getIntent().getIntExtra(POSITION_KEY, -1) == 0) {
            request = (HouseListRequest) getActivity().getIntent().getSerializableExtra(HOUSE_LIST_REQUEST_KEY);
            // The double mirrors start from the incoming request's total price and area bounds.
            beginTotalPrice = request.getBeginTotalPrice();
            endTotalPrice = request.getEndTotalPrice();
            beginArea = request.getBeginArea();
            endArea = request.getEndArea();
        }
        //初始化页面筛选条件
        if (request == null) {
            request = new HouseListRequest();
            beginTotalPrice = 0;
            endTotalPrice = 0;
            beginArea = 0;
            endArea = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_secondhouse_condition;
    }

    @Override
    public void initView(View rootView) {
        // Captured here because initAdapters, called below, builds its grid layout managers from
        // it.
        context = getActivity();
        priceSelection = (IntervalSelectionView) rootView.findViewById(R.id.isv_condition_first);
        areaSelection = (IntervalSelectionView) rootView.findViewById(R.id.isv_condition_second);
        houseNumRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_house_num);
        specialRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_house_special);
        locationText = (TextView) rootView.findViewById(R.id.tv_condition_house_location);
        areaFilterView = (AreaFilterView) rootView.findViewById(R.id.area_filter_view);
        // The filter's bottom bar is hidden on this page; submitResult pulls the selection with
        // getSelectResult.
        areaFilterView.setBottomVisibility(View.GONE);

        // Must run after the recycler views are found above, since it attaches adapters and layout
        // managers to them.
        initAdapters();
    }

    private void initAdapters() {

        // Cells are drawn selected from request.getLayoutId() on bind, while clicks only toggle
        // the views (see onLayoutItemSelected).
        houseNumAdapter=new BaseQuickAdapter<ConditionData.Layout, BaseViewHolder>(R.layout.find_item_search_condition) {

            @Override
            protected void convert(BaseViewHolder holder, ConditionData.Layout item) {
                this.bindLayout(holder, item);
            }

            protected void bindLayout(BaseViewHolder helper, ConditionData.Layout item) {
                TextView textView = (TextView) helper.getView(R.id.tv_search_condition_item);
                textView.setText(item.text);

                // Position 0 is the "不限" cell: it is selected exactly when the request holds no
                // layout ids, and every other cell starts unselected here.
                if (request != null && request.getLayoutId().size() == 0 && helper.getLayoutPosition() == 0) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

                // A non-default cell is then selected when its value string is among the request's
                // layout ids; e.g. ids ["2"] select the cell whose value is "2".
                if (request.getLayoutId().contains(item.value) && helper.getLayoutPosition() != 0) {
                   textView.setSelected(request.getLayoutId().contains(item.value));
                }
            }
        };

        // Cells are selected purely from the request, so notifyItemChanged on a cell redraws it
        // from the current flags.
        specialAdapter = new BaseQuickAdapter<ConditionData.Label,BaseViewHolder>(R.layout.find_item_search_condition) {

            @Override
            protected void convert(BaseViewHolder holder, ConditionData.Label item) {
                this.bindLabel(holder, item);
            }

            protected void bindLabel(BaseViewHolder helper, ConditionData.Label item) {
                helper.setText(R.id.tv_search_condition_item, item.text);
                boolean isSelected;
                // The three named labels map to the request's 0/1 flags instead of label ids; 1
                // means selected.
                if (TextUtils.equals(item.text, "降价房")) {
                    isSelected = request.getIsCutPrice() == 1 ? true : false;
                } else if (TextUtils.equals(item.text, "捡漏房")) {
                    isSelected = request.getIsLowPrice() == 1 ? true : false;
                } else if (TextUtils.equals(item.text, "抢手房")) {
                    isSelected = request.getIsMustRob() == 1 ? true : false;
                } else {
                    // Other labels are matched by their value parsed to Integer, so the value must
                    // be numeric text or Integer.valueOf throws NumberFormatException.
                    isSelected = request.getLabelId().contains(Integer.valueOf(item.value));
                }

                helper.itemView.setSelected(isSelected);
            }
        };


        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        houseNumRecycler.setLayoutManager(manager);
        houseNumRecycler.setAdapter(houseNumAdapter);
        // bindToRecyclerView gives the adapter its RecyclerView, which getViewByPosition relies on
        // in onLayoutItemSelected and submitResult; the special grid never calls
        // getViewByPosition.
        houseNumAdapter.bindToRecyclerView(houseNumRecycler);

        GridLayoutManager flexboxLayoutManager=new GridLayoutManager(context,4,GridLayoutManager.VERTICAL,false);

        specialRecycler.setLayoutManager(flexboxLayoutManager);
        specialRecycler.setAdapter(specialAdapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The factory must exist before loadAreaData asks it to fill the location tree.
        filterDataFactory = new FilterDataFactory(getActivity());
        // Conditions load first so historyLocation is restored from the request before
        // loadAreaData draws the location text.
        loadConditionData();
        loadAreaData();
    }

    private void loadConditionData() {
        //页面筛选按钮数据
        ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
        // Without cached condition data only a toast is shown; no grid or slider is filled.
        if (conditionData == null) {
            ToastUtil.showToast(getActivity(), "数据获取失败");
            return;
        }

        List<ConditionData.Label> label = conditionData.label;
        List<ConditionData.OtherLabel> otherLabelList = conditionData.otherLabel;
        // Rebuilt on every call, so a reload from resetFilters starts from an empty list.
        labels = new ArrayList<>();

        if (label != null && label.size() > 0) {
            for (int i = 0; i < label.size(); i++) {
                ConditionData.Label specialLabel = new ConditionData.Label();
                specialLabel.text = label.get(i).text;
                specialLabel.value = label.get(i).value;
                labels.add(specialLabel);
            }
        }

        // otherLabel entries are numbered after the ordinary labels: with 3 labels the first
        // otherLabel gets "4", the second "5". They are skipped when label is null.
        if (label != null && otherLabelList != null && otherLabelList.size() > 0) {
            for (int i = 0; i < otherLabelList.size(); i++) {
                ConditionData.Label specialLabel = new ConditionData.Label();
                specialLabel.text = otherLabelList.get(i).text;
                specialLabel.value =String.valueOf(label.size()+i+1) ;
                labels.add(specialLabel);
            }
        }

        layouts = conditionData.layout;
        // Runs before setNewData so the default cell sits at position 0, which bindLayout and
        // onLayoutItemSelected treat as "不限".
        ensureDefaultLayout();
        houseNumAdapter.setNewData(layouts);
        // With no labels the special grid keeps whatever data it already had.
        if(labels.size()>0){
            specialAdapter.setNewData(labels);
        }

        //shakePrice,shakeArea,判断为空则不赋值
        final List<Integer> shakePriceList = conditionData.shakePrice;
        final List<Integer> shakeArea=conditionData.shakeArea;

        // The request's current bounds are captured now because the slider setup runs later in the
        // posted tasks.
        final int requestBeginArea=request.getBeginArea();
        final int requestEndArea=request.getEndArea();
        final int requestBeginPrice=request.getBeginPrice();
        final int requestEndPrice=request.getEndPrice();

        // Only the first two entries are read, as minimum and maximum; e.g. [0, 1000] gives a 0 to
        // 1000 slider, and a one-entry list throws IndexOutOfBoundsException when the task runs.
        if (shakePriceList!=null&&shakePriceList.size() > 0) {
            priceSelection.setVisibility(View.VISIBLE);
            // post queues the setup on the UI thread, so it runs after the current work rather
            // than inside this call.
            priceSelection.post(new Runnable() {
                @Override
                public void run() {
                    priceSelection.setMinValue((float) shakePriceList.get(0))
                            .setMaxValue((float) shakePriceList.get(1))
                            .setStartValue((float) requestBeginPrice)
                            .setEndValue((float) requestEndPrice)
                            .apply();
                }
            });

        }else {
            priceSelection.setVisibility(View.GONE);
        }

        // The same two-entry minimum and maximum rule as the price slider.
        if (shakeArea!=null&&shakeArea.size() > 0) {
            areaSelection.setVisibility(View.VISIBLE);
            areaSelection.post(new Runnable() {
                @Override
                public void run() {
                    areaSelection.setMinValue((float) shakeArea.get(0))
                            .setMaxValue((float) shakeArea.get(1))
                            .setStartValue((float) requestBeginArea)
                            .setEndValue((float) requestEndArea)
                            .apply();
                }
            });
        }else {
            areaSelection.setVisibility(View.GONE);
        }

        // A null first entry leaves historyLocation unchanged.
        if (request.getHistoryStr()[0] != null) {
            historyLocation = request.getHistoryStr()[0];
        }
    }

    private void loadAreaData() {
        updateLocationText();
        ArrayList<FilterAreaEntity> datas = new ArrayList<>();
        filterDataFactory.fillAreaItems(datas, false,request,false);
        areaFilterView.setData(datas);
    }

    /**
     * Inserts the "不限" entry at index 0 unless the list already starts with that text; layouts
     * must be non-null and non-empty for the first check.
     */
    private void ensureDefaultLayout() {
        if (defaultLayout == null) {
            defaultLayout = new ConditionData.Layout();
            defaultLayout.text = "不限";
            defaultLayout.value = "0";
            if (!layouts.get(0).text.equals("不限")) {
                layouts.add(0, defaultLayout);
            }
        }
    }

    @Override
    public void initListeners() {
        // Layout clicks only change view selection; submitResult copies it into the request.
        houseNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                onLayoutItemSelected(adapter, view, i);
            }
        });

        specialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The request's own list is edited in place, so these adds and removes are what
                // submitResult sends back.
                List<Integer> labelList = request.getLabelId();
                ConditionData.Label label = (ConditionData.Label) adapter.getData().get(position);

                if (TextUtils.equals(label.text, "降价房")) {
                    // Toggles the flag between 0 and 1, then redraws the cell from it through
                    // bindLabel.
                    request.setIsCutPrice(request.getIsCutPrice() == 1 ? 0 : 1);
                    filterChanged = request.getIsCutPrice() == 1 ? true : false;
                    specialAdapter.notifyItemChanged(position);
                } else if (TextUtils.equals(label.text, "捡漏房")) {
                    request.setIsLowPrice(request.getIsLowPrice() == 1 ? 0 : 1);
                    filterChanged = request.getIsLowPrice() == 1 ? true : false;
                    specialAdapter.notifyItemChanged(position);
                } else if (TextUtils.equals(label.text, "抢手房")) {
                    request.setIsMustRob(request.getIsMustRob() == 1 ? 0 : 1);
                    filterChanged = request.getIsMustRob() == 1 ? true : false;
                    specialAdapter.notifyItemChanged(position);
                } else {
                    // value is an Integer object, so remove(value) removes that id by equality
                    // rather than the element at that index.
                    Integer value = Integer.valueOf(label.value);
                    if (view.isSelected()) {
                        view.setSelected(false);
                        labelList.remove(value);
                    } else {
                        view.setSelected(true);
                        labelList.add(value);
                    }
                }

                // Any remaining label id forces filterChanged true, overriding a false set by a
                // flag label above.
                if (labelList.size() > 0) {
                    filterChanged = true;
                }
            }
        });

        priceSelection.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {
            @Override
            public void onStartChange(String start) {
                // Slider strings must be integer text; Integer.valueOf throws
                // NumberFormatException on e.g. "12.5". The request gets the int, the mirror a
                // double.
                request.setBeginPrice(Integer.valueOf(start));
                beginTotalPrice=Double.parseDouble(start);
            }

            @Override
            public void onEndChange(String end) {
                request.setEndPrice(Integer.valueOf(end));
                endTotalPrice=Double.parseDouble(end);
            }
        });

        areaSelection.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {
            @Override
            public void onStartChange(String start) {
                // Same parsing rule as price: ints into the request, doubles into the mirrors.
                request.setBeginArea(Integer.valueOf(start));
                beginArea=Double.parseDouble(start);
            }

            @Override
            public void onEndChange(String end) {
                request.setEndArea(Integer.valueOf(end));
                endArea=Double.parseDouble(end);
            }
        });

        areaFilterView.setOnAreaItemCliclListener(new AreaFilterView.OnAreaItemClickListener() {
            @Override
            public void onSelectionChanged() {
                // Any selection change clears the stored string entirely before the label is
                // redrawn.
                historyLocation="";
                updateLocationText();
            }

            @Override
            public void onSecondLevelClick(String firstLevelName) {
                // Starts the string over with the upper-level name, e.g. "X", before lower names
                // are appended.
                historyLocation=firstLevelName;
                updateLocationText();
            }


            @Override
            public void onThirdLevelClick(String secondLevelName, boolean selected,int selectedSize) {
                // With one item selected the string is cut to its first segment: "X,A,B" becomes
                // "X", and the clicked name is not appended.
                if(selectedSize==1){
                    //单选
                    if(historyLocation.split(",").length>0){
                        historyLocation=historyLocation.split(",")[0];
                    }
                }else{
                    //多选
                    if(selected){
                       // With multiple selections, names are added as ",name". Removal only
                       // matches a whole comma-separated name, not one inside a longer name.
                       historyLocation=historyLocation+","+secondLevelName;
                    }else{
                        // Padding with a trailing comma lets the last name match too: removing A
                        // from "X,A,B" gives "X,A,B," then "X,B," and, once trimmed, "X,B".
                        String padded=(historyLocation+",").replace(","+secondLevelName+",",",");
                        historyLocation=padded.substring(0,padded.length()-1);
                    }
                }
                // Every branch ends by redrawing, which also writes the string into the request.
                updateLocationText();
            }
        });
    }

    /**
     * Shows "位置 " in bold, then the chosen names in parentheses, colored and scaled to 0.8888889
     * of normal size, and stores historyLocation in the request.
     */
    private void updateLocationText() {
        String area = "";
        if (!TextUtils.isEmpty(historyLocation)) {
            // With several segments only the names after the first comma show: "X,A,B" shows
            // "(A,B)", a lone "X" shows "(X)", and an empty string shows no parentheses.
            if (historyLocation.split(",").length > 1) {
                area = "(" + historyLocation.substring(historyLocation.indexOf(",")+1, historyLocation.length()) + ")";
            } else {
                area = "(" + historyLocation + ")";
            }
        }
        RichTextUtils
                .getBuilder("位置 ")
                .setBold()
                .append(area)
                .setForegroundColor(Color.parseColor("#f5bf0a"))
                .setProportion(0.8888889f)
                .into(locationText);
        // Writing into the array from getHistoryStr lets the string travel with the request and be
        // restored by loadConditionData.
        request.getHistoryStr()[0] = historyLocation;
    }


    private void onLayoutItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // Clicking "不限" clears every created cell, itself included, so the toggle below always
        // leaves it selected; cells with no created view return null and are skipped.
        if (position == 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TextView subText = (TextView) adapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (subText != null)
                    subText.setSelected(false);
            }
        } else {
            // Any other click drops the "不限" selection, then toggles the clicked cell, so several
            // layouts can be selected together.
            TextView subText = (TextView) adapter.getViewByPosition(0, R.id.tv_search_condition_item);
            if (subText.isSelected()) {
                subText.setSelected(false);
            }
        }

        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }


    public void submitResult(int position) {
        if (position == 0) {
            if (layouts != null && layouts.size() > 0) {
                ArrayList<String> resultList = new ArrayList<>();
                // Selections are read back from item views, skipping position 0; a cell with no
                // created view counts as unselected.
                for (int i = 0; i < houseNumAdapter.getItemCount(); i++) {
                    TextView subText = (TextView) houseNumAdapter.getViewByPosition(i, R.id.tv_search_condition_item);
                    if (subText != null)
                        if (subText.isSelected() && i != 0)
                            resultList.add(layouts.get(i).value);
                }

                // layoutId is replaced in both branches; selecting only "不限" or nothing stores an
                // empty list.
                if (resultList.size() > 0) {
                    request.setLayoutId(resultList);
                    layoutChanged = true;
                } else {
                    request.setLayoutId(resultList);
                }
            }

            // The bean's areaId becomes the request's district id, and its circle becomes the
            // request's area id.
            OnAreaSelectListener.AreaSelectBean areaSelectBean = areaFilterView.getSelectResult();
            request.setDistance(areaSelectBean.distance);
            request.setLat(areaSelectBean.lat);
            request.setLon(areaSelectBean.lon);
            request.setDistrictId(areaSelectBean.areaId);
            request.setAreaId(areaSelectBean. circle);
            request.setSubwayStationId(areaSelectBean.subwayStationId);
            request.setSubwayLineId(areaSelectBean .subwaylineId);

            boolean priceChanged=beginTotalPrice>0?true:beginTotalPrice==0?false:true
                    ||endTotalPrice>0?true:endTotalPrice==0?false:true;

            boolean areaChanged=beginArea>0?true:beginArea==0?false:true
                    ||endArea>0?true:endArea==0?false:true;

            boolean layoutSelected=(layoutChanged);


            Intent intent=new Intent();
            intent.putExtra(HOUSE_LIST_REQUEST_KEY,request);
            intent.putExtra(POSITION_KEY,position);
            Log.d("qqqq",""+request.getFlag());
            getActivity().setResult(FragmentActivity.RESULT_OK,intent);

            // onBackPressed follows setResult so the host closes with RESULT_OK and this intent.
            getActivity().onBackPressed();
        }
    }

    public void resetFilters(int position) {
        if (position == 0) {
            // Keeps only the city id, then reloads grids and sliders from the new request;
            // historyLocation is cleared after loadConditionData, overwriting anything it
            // restored.
            request = new HouseListRequest().setCityId(request.getCityId());
            loadConditionData();
            beginTotalPrice = 0;
            endTotalPrice = 0;
            beginArea = 0;
            endArea = 0;
            areaFilterView.resetSelection();
            historyLocation="";
            updateLocationText();
        }
    }

    /**
     * Neither visibility callback does any work; all setup happens in initView and initData.
     */
    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
