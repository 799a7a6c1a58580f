/*
 * Builds the rental search-condition panel and hands the chosen filters back to the calling
 * activity. onCreate fixes houseListRequest first, either from the activity intent (when its
 * POSITION extra is 1) or as a new empty request; the adapters' convert methods read it from then
 * on. initView creates three grids (elo, jlo and label), a price interval slider and an area
 * filter. initData fills them from CityManager's rent condition data. initListeners wires the
 * clicks. Elo and jlo choices live only in the item views' selected flags until submitResult
 * copies them, with price, labels and area, into the request and returns it through setResult.
 * resetConditions rebuilds everything from a fresh request.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import java.util.Arrays;
import java.util.List;

public class RentHouseConditionFragment extends SupportFragment {
    /**
     * Intent keys read in onCreate; submitResult writes its result intent under the same key
     * strings.
     */
    public static final String EXTRA_HOUSE_LIST_REQUEST = "HOUSELISTREQUEST";
    public static final String EXTRA_POSITION = "POSITION";
    private Context context;
    private BaseQuickAdapter eloAdapter;
    private BaseQuickAdapter jloAdapter;
    private BaseQuickAdapter labelAdapter;
    //户型
    private RecyclerView houseNumRecycler;
    //联建
    private RecyclerView jointRentRecycler;
    //特色
    private RecyclerView specialRecycler;
    //户型的listdata数据
    private List<ConditionData.Elo> eloList;
    //联建的list data数据
    private List<ConditionData.Jlo> jloList;
    /**
     * Shared state for the whole panel: adapters render from it, label clicks, the slider and the
     * area text write into it, and submitResult returns it.
     */
    private HouseListRequest houseListRequest;
    //价格区间
    private IntervalSelectionView priceSlider;

    //搜索的条件
    private ConditionData.Elo defaultElo;
    private ConditionData.Jlo defaultJlo;

    //位置
    private TextView locationText;
    //选择的位置
    private String selectedArea = "";

    //最小的价格
    private double beginPriceValue = 0;
    //最大的价格信息
    private double endPriceValue = 0;
    private AreaFilterView areaFilterView;
    private FilterDataFactory filterDataFactory;
    //判断特色 是否被选择
    private boolean hasLabelSelected = false;

    /**
     * Stores "search" followed by type under the "agrs1" argument key.
     */
    public static RentHouseConditionFragment newInstance(String type) {
        RentHouseConditionFragment fragment = new RentHouseConditionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", "search" + type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntExtra returns -1 when the extra is absent, so only an intent whose POSITION is
        // explicitly 1 restores an earlier request and its total price bounds.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getIntExtra(EXTRA_POSITION, -1) == 1) {
            houseListRequest = (HouseListRequest) getActivity().getIntent().getSerializableExtra(EXTRA_HOUSE_LIST_REQUEST);
            if (houseListRequest != null) {
                beginPriceValue = houseListRequest.getBeginTotalPrice();
                endPriceValue = houseListRequest.getEndTotalPrice();
            }
        }
        // Reached when the extra is missing, is not 1, or deserializes to null. It guarantees a
        // non-null request before the adapters' convert methods call into it.
        if (houseListRequest == null) {
            houseListRequest = new HouseListRequest();
            beginPriceValue = 0;
            endPriceValue = 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment_renhouse_condition;
    }

    @Override
    public void initView(View rootView) {
        context = getActivity();
        priceSlider = (IntervalSelectionView) rootView.findViewById(R.id.isv_condition_first);
        priceSlider.setScaling(100);
        houseNumRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_house_num);
        jointRentRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_joint_rent);
        specialRecycler = (RecyclerView) rootView.findViewById(R.id.rv_condition_house_special);
        locationText = (TextView) rootView.findViewById(R.id.tv_condition_house_location);
        areaFilterView = (AreaFilterView) rootView.findViewById(R.id.area_filter_view);
        areaFilterView.setBottomVisibility(View.GONE);
        initAdapters();
    }

    /**
     * Creates one adapter per grid. Each adapter derives an item's selected state from the current
     * houseListRequest, so rebinding after the request is replaced re-renders the selection.
     */
    private void initAdapters() {
        eloAdapter = new BaseQuickAdapter<ConditionData.Elo, BaseViewHolder>(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Elo item) {
                convertElo(helper, item);
            }

            protected void convertElo(BaseViewHolder helper, ConditionData.Elo item) {
                TextView tv = helper.getView(R.id.tv_search_condition_item);
                helper.setText(R.id.tv_search_condition_item, item.text);
                // Selection rule: row 0 (the "不限" default) is lit only when the stored elo string
                // is empty. Any other row is lit when its value appears in the comma-separated
                // list. Example: elo "2,3" splits to ["2","3"], so the row valued "3" is lit and
                // row 0 is not.
                String source = houseListRequest.getElo();
                List<String> split = Arrays.asList(source.split(","));
                if (TextUtils.isEmpty(source) && helper.getLayoutPosition() == 0) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
                if (split.contains(item.value) && helper.getLayoutPosition() != 0) {
                    tv.setSelected(split.contains(item.value));
                }
            }
        };
        jloAdapter = new BaseQuickAdapter<ConditionData.Jlo, BaseViewHolder>(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Jlo item) {
                convertJlo(helper, item);
            }

            protected void convertJlo(BaseViewHolder helper, ConditionData.Jlo item) {
                TextView tv = helper.getView(R.id.tv_search_condition_item);
                tv.setText(item.text);
                // Same rule as the elo grid, applied to the jlo string.
                String source = houseListRequest.getJlo();
                List<String> split = Arrays.asList(source.split(","));
                if (TextUtils.isEmpty(source) && helper.getLayoutPosition() == 0) {
                    tv.setSelected(true);
                } else {
                    tv.setSelected(false);
                }
                if (split.contains(item.value) && helper.getLayoutPosition() != 0) {
                    tv.setSelected(split.contains(item.value));
                }

            }
        };

        labelAdapter = new BaseQuickAdapter<ConditionData.Label, BaseViewHolder>(R.layout.find_item_search_condition) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Label item) {
                convertLabel(helper, item);
            }

            protected void convertLabel(BaseViewHolder helper, ConditionData.Label item) {
                helper.setText(R.id.tv_search_condition_item, item.text);
                // A label is lit when its value, parsed as an Integer, is in the request's labelId
                // list. Label values must therefore be integer strings, or Integer.valueOf throws.
                helper.itemView.setSelected(houseListRequest.getLabelId().contains(Integer.valueOf(item.value)));
            }
        };
        // Elo and jlo use three columns; the label grid uses four.
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        houseNumRecycler.setLayoutManager(manager);
        houseNumRecycler.setAdapter(eloAdapter);
        // bindToRecyclerView lets getViewByPosition work. handleItemSelect and submitResult depend
        // on it to read and change the selected flags.
        eloAdapter.bindToRecyclerView(houseNumRecycler);

        GridLayoutManager jointRentManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        jointRentRecycler.setLayoutManager(jointRentManager);
        jointRentRecycler.setAdapter(jloAdapter);
        jloAdapter.bindToRecyclerView(jointRentRecycler);

        GridLayoutManager specialManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        specialRecycler.setLayoutManager(specialManager);
        specialRecycler.setAdapter(labelAdapter);
        labelAdapter.bindToRecyclerView(specialRecycler);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        filterDataFactory = new FilterDataFactory(getActivity());
        loadConditionData();
        loadAreaData();
    }

    private void loadConditionData() {
        // Takes the cached rent condition data from CityManager. If it is null, a failure toast is
        // shown and the grids and slider are left as they were.
        ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE);
        if (conditionData == null) {
            ToastUtil.showToast(getActivity(), "数据获取失败");
            return;
        }
        eloList = conditionData.elo;
        jloList = conditionData.jlo;
        final List<Integer> shakePrices = conditionData.shakePrice;
        List<ConditionData.Label> specialList = conditionData.label;
        //add default
        initEloDefault();
        initJloDefault();
        eloAdapter.setNewData(eloList);
        jloAdapter.setNewData(jloList);
        labelAdapter.setNewData(specialList);
        // The slider starts from the request's begin/end price. These are captured as finals for
        // the posted Runnable.
        final int beginPrice = houseListRequest.getBeginPrice();
        final int endPrice = houseListRequest.getEndPrice();
        if (shakePrices != null && shakePrices.size() > 0) {
            priceSlider.setVisibility(View.VISIBLE);
            // Posting defers the range setup until the slider has been laid out. Entries 0 and 1
            // of shakePrice become the minimum and maximum.
            priceSlider.post(new Runnable() {
                @Override
                public void run() {
                    priceSlider
                            .setMinValue((float) shakePrices.get(0).intValue())
                            .setMaxValue((float) shakePrices.get(1).intValue())
                            .setBeginValue((float) beginPrice)
                            .setEndValue((float) endPrice)
                            .apply();
                }
            });
        } else {
            priceSlider.setVisibility(View.GONE);
        }


        // Restores the area text from history slot 0, which updateLocationText keeps in sync.
        if (houseListRequest.getHistoryStr()[0] != null) {
            this.selectedArea = houseListRequest.getHistoryStr()[0];
        }

    }

    /**
     * Renders the location label first, then has FilterDataFactory build the area entries from the
     * current request.
     */
    private void loadAreaData() {
        updateLocationText();
        ArrayList<FilterAreaEntity> areaData = new ArrayList<>();
        filterDataFactory.fillAreaItems(areaData,false,houseListRequest,false);
        areaFilterView.setData(areaData);
    }

    /**
     * The null check builds the default only once per fragment. The text check avoids a second
     * "不限" when the list already starts with one. eloList must be non-empty for get(0).
     */
    private void initEloDefault() {
        if (defaultElo == null) {
            defaultElo = new ConditionData.Elo();
            defaultElo.text = "不限";
            defaultElo.value = "0";
            if (!eloList.get(0).text.equals("不限"))
                eloList.add(0, defaultElo);
        }
    }

    /**
     * Same as initEloDefault, for the jlo list.
     */
    private void initJloDefault() {
        if (defaultJlo == null) {
            defaultJlo = new ConditionData.Jlo();
            defaultJlo.text = "不限";
            defaultJlo.value = "0";
            if (!jloList.get(0).text.equals("不限"))
                jloList.add(0, defaultJlo);
        }
    }

    @Override
    public void initListeners() {
        // Elo and jlo clicks only toggle views. The request is updated later, in submitResult.
        eloAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemSelect(adapter, view, position);
            }
        });
        jloAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemSelect(adapter, view, position);
            }
        });
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike elo and jlo, labels update the request immediately. Because labelKey is
                // an Integer, remove picks the remove(Object) overload and drops that value rather
                // than an index.
                List<Integer> labelIds = houseListRequest.getLabelId();
                Integer labelKey = Integer.valueOf(((ConditionData.Label) adapter.getData().get(position)).value);
                if (view.isSelected()) {
                    view.setSelected(false);
                    labelIds.remove(labelKey);
                } else {
                    view.setSelected(true);
                    labelIds.add(labelKey);
                }
                // hasLabelSelected mirrors whether any label id remains after this click.
                if (labelIds != null && labelIds.size() > 0) {
                    hasLabelSelected = true;
                } else {
                    hasLabelSelected = false;
                }
            }
        });
        // The slider reports values as strings. Each value is parsed to an Integer, stored in the
        // request and mirrored in the local price fields.
        priceSlider.setOnChangeListener(new IntervalSelectionView.OnChangeListener() {
            @Override
            public void onBeginChanged(String value) {
                Integer beginPrice = Integer.valueOf(value);
                houseListRequest.setBeginPrice(beginPrice);
                beginPriceValue = beginPrice.intValue();
            }

            @Override
            public void onEndChanged(String value) {
                Integer endPrice = Integer.valueOf(value);
                houseListRequest.setEndPrice(endPrice);
                endPriceValue = endPrice.intValue();
            }
        });

        // selectedArea holds the area followed by comma-joined circles. For example, "A" then
        // selecting circles B and C gives "A,B,C"; deselecting B gives "A,C".
        areaFilterView.setOnAreaItemCliclListener(new AreaFilterView.OnAreaItemClickListener() {
            @Override
            public void onSelectionChanged() {
                selectedArea = "";
                updateLocationText();
            }

            @Override
            public void onSecondLevelClick(String area) {
                selectedArea = area;
                updateLocationText();

            }

            @Override
            public void onThirdLevelClick(String circle, boolean isSelected, int position) {
                // A click at position 1 keeps only the text before the first comma, dropping every
                // circle.
                if (position == 1) {
                    if (selectedArea.split(",").length > 0) {
                        selectedArea = selectedArea.split(",")[0];
                    }
                } else {
                    if (isSelected) {
                        selectedArea = selectedArea + "," + circle;
                    } else {
                        selectedArea = selectedArea.replace("," + circle, "");
                    }
                }
                updateLocationText();
            }
        });
    }

    private void updateLocationText() {
        // Builds the suffix. Empty gives ""; "A" gives "(A)"; "A,B,C" gives "(B,C)", because only
        // the circles after the first comma are shown.
        String area = !TextUtils.isEmpty(selectedArea) ? selectedArea.split(",").length > 1 ? "(" + selectedArea.substring(selectedArea.indexOf(",") + 1, selectedArea.length()) + ")" : "(" + selectedArea + ")" : "";
        RichTextUtils.getBuilder("位置 ")
                .setBold().append((CharSequence) area)
                .setForegroundColor(Color.parseColor("#f5bf0a")).setProportion(16f / 18f)
                .into(locationText);
        // Writes the area back to history slot 0 so the returned request carries it and
        // loadConditionData can restore it.
        houseListRequest.getHistoryStr()[0] = selectedArea;
    }

    /**
     * 选中
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void handleItemSelect(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 clears every row and lights only itself. getViewByPosition returns null for rows
        // without a bound view, hence the null check. Any other row unlights row 0 and toggles
        // itself, so all rows may end up unlit; submitResult then stores an empty string, the same
        // as choosing "不限".
        if (position == 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TextView viewByPosition = (TextView) adapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (viewByPosition != null)
                    viewByPosition.setSelected(false);
            }
            TextView textView = (TextView) adapter.getViewByPosition(0, R.id.tv_search_condition_item);
            textView.setSelected(true);
        } else {
            TextView defaultView = (TextView) adapter.getViewByPosition(0, R.id.tv_search_condition_item);
            if (defaultView.isSelected()) {
                defaultView.setSelected(false);
            }
            if (view.isSelected()) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
        }
    }

    /**
     * 选择结果返回
     */
    public void submitResult(int position) {
        // Only position 1 is handled; other values do nothing.
        if (position == 1) {
            StringBuffer sb = new StringBuffer();
            View view;
            // Joins the values of lit rows, skipping row 0. Example: lit rows 1 and 3 valued "1"
            // and "3" give "1,3,", trimmed to "1,3". Rows without a view are not counted.
            for (int i = 0; i < eloAdapter.getItemCount(); i++) {
                view = eloAdapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (view != null && view.isSelected() && i != 0) {
                    sb.append(eloList.get(i).value + ",");
                }
            }
            String eloHouse = sb.toString();
            if (!"".equals(eloHouse)) {
                eloHouse = eloHouse.substring(0, eloHouse.length() - 1);
                houseListRequest.setElo(eloHouse);
            } else {
                houseListRequest.setElo("");
            }

            StringBuffer jloBuffer = new StringBuffer();
            View jloView;
            for (int i = 0; i < jloAdapter.getItemCount(); i++) {
                jloView = jloAdapter.getViewByPosition(i, R.id.tv_search_condition_item);
                if (jloView != null && jloView.isSelected() && i != 0) {
                    jloBuffer.append(jloList.get(i).value + ",");
                }
            }
            String jloHouse = jloBuffer.toString();
            if (!"".equals(jloHouse)) {
                jloHouse = jloHouse.substring(0, jloHouse.length() - 1);
                houseListRequest.setJlo(jloHouse);
            } else {
                houseListRequest.setJlo("");
            }

            String elo = houseListRequest.getElo();
            boolean isNoneJointRent = TextUtils.isEmpty(eloHouse);
            boolean isNoneSpecial = TextUtils.isEmpty(jloHouse);
            boolean isNoneLocation = TextUtils.isEmpty(selectedArea);

            //价格区间
            boolean isNonePrice = beginPriceValue > 0 || endPriceValue != 0;
            //特色没选
            boolean isNoneSpec = !hasLabelSelected;

            // Copies the area filter's distance, coordinates, district, circle and subway choices
            // into the request.
            OnAreaSelectListener.AreaSelectBean selectResult = areaFilterView.getSelectResult();
            houseListRequest.setDistance(selectResult.distance);
            houseListRequest.setLat(selectResult.lat);
            houseListRequest.setLon(selectResult.lon);
            houseListRequest.setDistrictId(selectResult.areaId);
            houseListRequest.setAreaId(selectResult.circle);
            houseListRequest.setSubwayStationId(selectResult.subwayStationId);
            houseListRequest.setSubwayLineId(selectResult.subwaylineId);
            // Returns the request and position under the keys onCreate reads, then closes the
            // screen with onBackPressed.
            Intent intent = new Intent();
            intent.putExtra("HOUSELISTREQUEST", houseListRequest);
            intent.putExtra("POSITION", position);
            Print.logDebug("qqqq", houseListRequest.getFlag() + "flag");
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    }

    public void resetConditions(int position) {
        if (position == 1) {
            // Only the city id survives the reset. loadConditionData then rebinds the grids
            // against the new request.
            houseListRequest = new HouseListRequest().setCityId(houseListRequest.getCityId());
            loadConditionData();
            beginPriceValue = 0;
            endPriceValue = 0;
            areaFilterView.resetSelection();
            // Cleared after loadConditionData, which would otherwise restore the area from the new
            // request's history. updateLocationText then clears that history slot too.
            selectedArea = "";
            updateLocationText();
        }
    }
}
