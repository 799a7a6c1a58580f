/*
 * Shows a map preview with a collapsible house list for one customize request, in a second-hand
 * variant (tab position 1) and a rent variant (tab position 2). bindRequest must run first: it
 * stores the request, inflates the matching stub and fetches results. The success handlers then
 * fill the list, map markers and group tabs. Selecting a tab re-renders that group from the cached
 * secHouseOuts or rentData. itemCount is shared by the tab listener and the expand toggle to size
 * the list. Map taps, marker taps and list item taps all build routes from the stored request and
 * open other screens through the router.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.activity.BuyHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.adapter.CustomMapSecHouseAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapRentBean;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapSecHouseBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.util.CustomHouseOverlay;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

public class CustomizeMapView extends BaseCustomizeView {

    /**
     * Assigned once in initViews; gestures are limited in initMapSettings, so the map acts as a
     * tappable preview.
     */
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private RecyclerView houseList;
    private CustomMapSecHouseAdapter adapter;
    /**
     * Expand/collapse toggle; its tag holds a Boolean that is true while the list is expanded, and
     * its rotation mirrors that state (0 collapsed, 180 expanded).
     */
    private View openView;
    private TabLayout tabLayout;
    /**
     * Null until bindRequest; the map and marker click handlers return early while it is null, and
     * every other handler reads it without a check.
     */
    private PrivateCustomizeRequest request;

    /**
     * The stubs are inflated lazily in bindRequest; after inflation, setVisibility on a ViewStub
     * is forwarded to the inflated view.
     */
    private ViewStub secStub;
    private ViewStub rentStub;
    private ViewStub rentStub2;

    /**
     * Rows shown while collapsed; also the target row count when the toggle collapses an expanded
     * list.
     */
    private int collapsedCount = 5;
    /**
     * Pixel height of one list row, read from a dimension resource; list heights are multiples of
     * it.
     */
    private int itemHeight;
    /**
     * Number of rows currently shown, capped at 20; the expand animation grows the list to
     * itemCount rows.
     */
    private int itemCount;

    /**
     * Cached groups from the last successful fetch; the tab listener indexes into them by tab
     * position.
     */
    private List<CustomMapSecHouseBean.Out> secHouseOuts;
    private List<CustomMapRentBean.Data> rentData;

    private CustomHouseOverlay overlay;
    private RouterService router;

    public CustomizeMapView(Context context) {
        super(context);
        initViews();
        initStub();
        initListeners();
    }

    private void initStub() {
    }

    private void initViews() {
        // Inflated without a parent, so XML layout params on the root are dropped; they are set
        // explicitly on the next line.
        View root = View.inflate(getContext(), R.layout.index_fragment_map, null);
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root);

        itemHeight = (int) getResources().getDimension(R.dimen.index_custom_map_item_h);

        mapView = root.findViewById(R.id.mapView);

        // Hands the map view to the hosting activity when that activity is
        // BuyHouseCustomizeActivity, so the activity can reach it.
        if (getContext() instanceof BuyHouseCustomizeActivity) {
            ((BuyHouseCustomizeActivity) getContext()).setMapView(mapView);
        }

        baiduMap = mapView.getMap();
        houseList = root.findViewById(R.id.rc_houselist);
        openView = root.findViewById(R.id.view_open);
        tabLayout = root.findViewById(R.id.tabLayout);

        secStub = root.findViewById(R.id.stub_sec);
        rentStub = root.findViewById(R.id.stub_rent);
        rentStub2 = root.findViewById(R.id.stub_rent_2);

        initMapSettings();

        // Nested scrolling is switched off; the list's height is instead set explicitly from row
        // counts by setListHeight and animateListHeight.
        houseList.setNestedScrollingEnabled(false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(0xffebebeb));
        houseList.addItemDecoration(itemDecoration);
        adapter = new CustomMapSecHouseAdapter();
        adapter.bindToRecyclerView(houseList);

        overlay = new CustomHouseOverlay(baiduMap, getContext());

        router = new Router(getContext()).create(RouterService.class);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps before bindRequest are ignored.
                if (request == null) {
                    return;
                }

                // -1 means no tab is selected, for example when a fetch returned no groups, so the
                // finder falls back to the first tab.
                int tabPosition = tabLayout.getSelectedTabPosition();
                if (tabPosition == -1) tabPosition = 0;

                // A blank-map tap clears any area left in the request by an earlier marker tap, so
                // the finder opens without a specific area.
                request.setAreaId(null);

                ZhuGeTrack.getInstance().trackBean(getContext(),
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                .setCityName("")
                                .setOperatingTime()
                                .setOperantBehavior("地图找房")
                                .setCustomSearch(request)
                                .build());


                // Tab position 1 routes to the second-hand finder; every other value is routed as
                // rent.
                if (request.getTabPosition() == 1) {
                    router.openMapHouseFinder(HouseTypeEnum.SECOND_HOUSE.name(), request, tabPosition, "私人定制");
                } else {
                    router.openMapHouseFinder(HouseTypeEnum.RENT_HOUSE.name(), request, tabPosition, "私人定制");
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });


    }

    /**
     * Scale and zoom controls are hidden, and compass, tilt, rotate and pinch-zoom are disabled;
     * scroll gestures keep their default setting.
     */
    private void initMapSettings() {
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        UiSettings settings = baiduMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);
    }

    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest request) {
        this.request = request;

        // Resets to the five-row collapsed state before any results arrive; handlers keep this
        // height when more than five items come back.
        setListHeight(5);
        houseList.requestLayout();

        if (this.request.getTabPosition() == 1) {
            // A ViewStub loses its parent once inflated, so a null parent means it was already
            // inflated; inflating again would throw IllegalStateException.
            if (secStub.getParent() != null) {
                secStub.inflate();
            }
        } else if (this.request.getTabPosition() == 2) {
            // The rent layout depends on whether the request carries Elo or Jlo: rentStub when
            // both are empty, rentStub2 otherwise, with the other stub hidden.
            if (TextUtils.isEmpty(this.request.getElo()) && TextUtils.isEmpty(this.request.getJlo())) {
                if (rentStub.getParent() != null) {
                    rentStub.inflate();
                }
                rentStub.setVisibility(View.VISIBLE);
                rentStub2.setVisibility(View.GONE);
            } else {
                if (rentStub2.getParent() != null) {
                    rentStub2.inflate();
                }
                rentStub2.setVisibility(View.VISIBLE);
                rentStub.setVisibility(View.GONE);
            }
        } else {
            // An unknown tab position shows a toast and returns before any request is sent.
            ToastUtil.showToast(getContext(), "tabpos err");
            return this;
        }

        if (this.request.getTabPosition() == 1) {
            RetrofitFactory.initRetrofit().getApiRequest().getCustomSecHouse(this.request)
                    .compose(Transformer.<Response<CustomMapSecHouseBean>>ioMainTransformer()).subscribe(new BaseObserver<CustomMapSecHouseBean>() {
                @Override
                protected void onSuccess(CustomMapSecHouseBean customMapSecHouseBean) throws Exception {
                    handleSecHouseSuccess(customMapSecHouseBean);
                }

                @Override
                protected void onFailure(ApiException baseException) throws Exception {
                    baseException.printStackTrace();
                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    super.onCodeError(codeErrorBean);
                }
            });
        } else {
            RetrofitFactory.initRetrofit().getApiRequest().getCustomRentHouse(this.request)
                    .compose(Transformer.<Response<CustomMapRentBean>>ioMainTransformer()).subscribe(new BaseObserver<CustomMapRentBean>() {
                @Override
                protected void onSuccess(CustomMapRentBean customMapRentBean) throws Exception {
                    handleRentSuccess(customMapRentBean);
                }

                @Override
                protected void onFailure(ApiException baseException) throws Exception {
                    baseException.printStackTrace();
                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    super.onCodeError(codeErrorBean);
                }
            });
        }

        return this;
    }

    /**
     * Collapses the list to count rows minus 3dp, for example 100px rows, count 5 and 3dp = 6px
     * give 494px, and marks the toggle collapsed. Callers must call requestLayout or rely on a
     * later layout pass.
     */
    private void setListHeight(int count) {
        openView.setTag(false);
        openView.setRotation(0);
        houseList.getLayoutParams().height = itemHeight * count - SizeUtils.dp2px(3f);
    }

    private void handleSecHouseSuccess(CustomMapSecHouseBean bean) {
        // An empty result clears tabs, markers and list and hides the second-hand section.
        if (bean.data == null || bean.data.size() == 0) {
            setTabs(null, null);
            overlay.clearOverlays();
            adapter.setNewData(new ArrayList<Object>());
            secStub.setVisibility(View.GONE);
            return;
        }
        // Cached before setTabs, because adding the first tab selects it and fires onTabSelected,
        // which reads this list.
        secHouseOuts = bean.data;
        // The first group is shown initially, matching the tab that setTabs selects first.
        List<CustomMapSecHouseBean.Data> data = bean.data.get(0).data;
        // Caps visible rows at 20. For example, 27 items give itemCount 20 with the toggle shown,
        // and 3 items give a three-row list with the toggle hidden. The adapter still receives
        // every item.
        itemCount = data.size() <= 20 ? data.size() : 20;

        if (itemCount <= 5) {
            setListHeight(itemCount);
            openView.setVisibility(View.GONE);
        } else {
            openView.setVisibility(View.VISIBLE);
        }

        adapter.setNewData(new ArrayList<Object>(data));
        overlay.showHouseMarkers(data);
        setTabs(null, bean.data);
    }

    /**
     * Mirrors handleSecHouseSuccess for rent results, and also draws the first group's subway
     * station line.
     */
    private void handleRentSuccess(CustomMapRentBean bean) throws Exception {
        if (bean.rentCustomDos == null || bean.rentCustomDos.size() == 0) {
            setTabs(null, null);
            overlay.clearOverlays();
            rentStub.setVisibility(GONE);
            rentStub2.setVisibility(GONE);
            adapter.setNewData(new ArrayList<Object>());
            return;
        }
        // Cached before setTabs for the same reason as secHouseOuts: the first added tab fires
        // onTabSelected, which reads rentData.
        rentData = bean.rentCustomDos;
        List<CustomMapRentBean.ConditionDos> data = bean.rentCustomDos.get(0).rentCustomConditionDos;
        itemCount = data.size() <= 20 ? data.size() : 20;


        if (itemCount <= 5) {
            setListHeight(itemCount);
            openView.setVisibility(View.GONE);
        } else {
            openView.setVisibility(View.VISIBLE);
        }

        adapter.setNewData(new ArrayList<Object>(data));
        overlay.showHouseMarkers(data);
        overlay.drawStationLine(bean.rentCustomDos.get(0).subwayStations);

        setTabs(rentData, null);
    }

    /**
     * Rebuilds the tabs from whichever list is non-null, rent taking precedence, and writes each
     * group's id into the request at the tab's index. set replaces an existing element, so the
     * request's id list must already hold an entry at every index; passing two nulls only clears
     * the tabs.
     */
    private void setTabs(List<CustomMapRentBean.Data> rentList, List<CustomMapSecHouseBean.Out> secHouseOuts) {
        tabLayout.removeAllTabs();
        if (rentList != null) {
            for (int i = 0; i < rentList.size(); i++) {
                CustomMapRentBean.Data data = rentList.get(i);
                tabLayout.addTab(tabLayout.newTab().setText(data.name));
                // This id list is later read by the item click handler at the selected tab index
                // to fill HouseListRequest.
                request.getSubwayLineId().set(i, data.id);
            }

        } else if (secHouseOuts != null) {
            for (int i = 0; i < secHouseOuts.size(); i++) {
                CustomMapSecHouseBean.Out out = secHouseOuts.get(i);
                tabLayout.addTab(tabLayout.newTab().setText(out.districtName), i);
                request.getDistrictId().set(i, out.districtId);
            }
        }
    }

    private void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                try {
                    int position = tab.getPosition();
                    List data;

                    if (request.getTabPosition() == 1) {
                        data = secHouseOuts.get(position).data;
                        // A null group is replaced by an empty list, so the markers are cleared
                        // and the section is hidden below.
                        if (data == null) data = new ArrayList();
                        overlay.showHouseMarkers(data);


                        if (data != null && data.size() == 0) {
                            secStub.setVisibility(GONE);
                        } else {
                            secStub.setVisibility(VISIBLE);
                        }


                    } else {
                        // Rent groups also redraw their station line, but only when stations are
                        // present; otherwise the previous line is left to the overlay.
                        data = rentData.get(position).rentCustomConditionDos;
                        if (data == null) data = new ArrayList();
                        overlay.showHouseMarkers(data);
                        if (rentData.get(position).subwayStations != null) {
                            overlay.drawStationLine(rentData.get(position).subwayStations);
                        }

                        int tabSize = data == null ? 0 : data.size();
                        // Uses the same Elo/Jlo rule as bindRequest to choose the visible rent
                        // stub, which is shown only when the group has rows.
                        if (TextUtils.isEmpty(request.getElo()) && TextUtils.isEmpty(request.getJlo())) {
                            rentStub.setVisibility(tabSize > 0 ? VISIBLE : GONE);
                            rentStub2.setVisibility(GONE);
                        } else {
                            rentStub2.setVisibility(tabSize > 0 ? VISIBLE : GONE);
                            rentStub.setVisibility(GONE);
                        }
                    }

                    adapter.setNewData(data);
                    itemCount = data.size() <= 20 ? data.size() : 20;
                    // Unlike the success handlers, this branch resets the height explicitly,
                    // because the previous tab may have left the list expanded or shorter than
                    // five rows.
                    if (itemCount > 5) {
                        setListHeight(5);
                        openView.setVisibility(View.VISIBLE);
                    } else {
                        setListHeight(itemCount);
                        openView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // openView carries the id view_open itself, and findViewById checks the view's own id
        // first, so this listener is attached to openView.
        openView.findViewById(R.id.view_open).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is first set by setListHeight; clicks before any bind find no tag and do
                // nothing.
                if (v == null || v.getTag() == null) {
                    return;
                }

                boolean isOpen = (boolean) v.getTag();
                if (isOpen) {
                    // Expanded height is itemCount full rows; collapsing goes to collapsedCount
                    // rows minus 3dp, the same height setListHeight gives. For example, 100px
                    // rows, itemCount 12 and 3dp = 6px animate from 1200 to 494.
                    animateListHeight(itemHeight * itemCount, itemHeight * collapsedCount - SizeUtils.dp2px(3f));
                    openView.setRotation(0);
                } else {
                    animateListHeight(itemHeight * collapsedCount, itemHeight * itemCount);
                    openView.setRotation(180);
                }
                openView.setTag(!isOpen);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Builds a HouseListRequest from the stored request plus the tapped row and opens the
            // full house list.
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                HouseListRequest houseListRequest = new HouseListRequest();
                //设置价格区间
                int beginPrice = request.getBeginPrice();
                int endPrice = request.getEndPrice();
                houseListRequest.setBeginPrice(beginPrice);
                houseListRequest.setEndPrice(endPrice);

                // Slot 1 of the history text holds the budget, slot 2 the house type label and
                // slot 0 the tapped row's name.
                houseListRequest.getHistoryStr()[1] = request.getBudget();
                houseListRequest.setJlo(request.getJlo());
                houseListRequest.setElo(request.getElo());
                //设置户型多选
                houseListRequest.setLayoutId(request.getLayoutId());
                // The house type label is only filled when Jlo, Elo or at least one layout is
                // present.
                if (TextUtils.isEmpty(request.getJlo()) && TextUtils.isEmpty(request.getElo()) && (request.getLayoutId() == null || request.getLayoutId().size() <= 0)) {

                } else {
                    // Multiple types are joined by spaces, so a value like "A B" becomes "多选"
                    // while a single "A" is copied as is.
                    if (request.getHouseType().trim().contains(" ")) {
                        houseListRequest.getHistoryStr()[2] = "多选";
                    } else {
                        houseListRequest.getHistoryStr()[2] = request.getHouseType();
                    }
                }

                HouseTypeEnum houseType;
                if (CustomizeMapView.this.request.getTabPosition() == 1) {
                    CustomMapSecHouseBean.Data data = (CustomMapSecHouseBean.Data) baseQuickAdapter.getItem(i);

                    List<String> districtId = CustomizeMapView.this.request.getDistrictId();
                    // The size check guards the lookup of the district id at the selected tab's
                    // index, which setTabs filled.
                    if (districtId.size() > tabLayout.getSelectedTabPosition()) {
                        houseListRequest.setDistrictId(Integer.parseInt(districtId.get(tabLayout.getSelectedTabPosition())));
                    }
                    ArrayList<Integer> areaId = new ArrayList<>();
                    // The tapped row's bizcircle becomes the single area filter; it is parsed with
                    // Integer.parseInt.
                    areaId.add(Integer.parseInt(data.bizcircleId));
                    houseListRequest.setAreaId(areaId);

                    houseListRequest.getHistoryStr()[0] = data.bizcircleName;
                    houseType = HouseTypeEnum.SECOND_HOUSE;
                } else {
                    CustomMapRentBean.ConditionDos data = (CustomMapRentBean.ConditionDos) baseQuickAdapter.getItem(i);

                    List<String> subwayLineId = CustomizeMapView.this.request.getSubwayLineId();
                    // Rent rows filter by the selected tab's subway line plus the tapped station.
                    if (subwayLineId.size() > tabLayout.getSelectedTabPosition()) {
                        houseListRequest.setSubwayLineId(Integer.parseInt(subwayLineId.get(tabLayout.getSelectedTabPosition())));
                    }

                    ArrayList<String> subwayStationId = new ArrayList<>();
                    subwayStationId.add(data.id);
                    houseListRequest.setSubwayStationId(subwayStationId);

                    houseListRequest.getHistoryStr()[0] = data.name;
                    houseType = HouseTypeEnum.RENT_HOUSE;
                }
                router.openAllHouseListWithHead(houseType.name(), false, houseListRequest, "定制列表进入");
            }
        });


        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers without extra info are left to the map's default handling.
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo == null) {
                    return false;
                }


                if (request == null) {
                    return false;
                }

                int tabPosition = tabLayout.getSelectedTabPosition();
                if (tabPosition == -1) tabPosition = 0;

                String id = extraInfo.getString("id");

                // Unlike a blank-map tap, a marker tap sets the area to the marker's "id" before
                // opening the finder.
                request.setAreaId(id);

                ZhuGeTrack.getInstance().trackBean(getContext(),
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                .setCityName("")
                                .setOperatingTime()
                                .setOperantBehavior("地图找房")
                                .setCustomSearch(request)
                                .build());


                if (request.getTabPosition() == 1) {
                    router.openMapHouseFinder(HouseTypeEnum.SECOND_HOUSE.name(), request, tabPosition, "私人定制");
                } else {
                    router.openMapHouseFinder(HouseTypeEnum.RENT_HOUSE.name(), request, tabPosition, "私人定制");
                }
                return false;
            }
        });
    }

    /**
     * Animates the list height from start to end pixels over 300ms with deceleration; each frame
     * updates the layout params and calls requestLayout, because changing the params alone does
     * not trigger a new measure.
     */
    private void animateListHeight(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                houseList.getLayoutParams().height = (int) animation.getAnimatedValue();
                houseList.requestLayout();
            }
        });
        animator.start();
    }
}
