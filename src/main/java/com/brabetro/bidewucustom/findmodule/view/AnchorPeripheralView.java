/*
 * Shows the surroundings section of a new-house detail page. It has a map preview bound from a
 * "lat,lng" coordinate string, a button that routes to the full map screen and logs two tracking
 * events, and four facility rows (交通, 休闲, 教育, 医疗) each loaded around the same point with the plot
 * id. The coordinate string is split into coordinates and turned into a cached latLng, which
 * openMap and addFacilityViews share. The setters for the city image, source label and content
 * text can be called at any time after construction.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailFacilityItemView;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

public class AnchorPeripheralView extends LinearLayout{
    ImageView locationIcon,bdBjImage;
    NewsHouseDetailMapView mapView;
    ImageView goMapButton;
    TextView contentText,houseNameText;
    LinearLayout bottomMapLayout;
    /**
     * Built once from coordString by whichever of openMap or addFacilityViews needs it first, then
     * reused.
     */
    private LatLng latLng;
    String mapTitle = "";
    String coordString = "";
    String houseName = "";
    NewHouseDetailEntity houseDetail;
    /**
     * Split form of coordString; index 0 is used as latitude and index 1 as longitude.
     */
    String []coordinates;
    LinearLayout facilityLayout;
    int  plotId;
    /**
     * Every argument is stored before inflating because initViews immediately parses coordString
     * and loads facilities with plotId.
     */
    public AnchorPeripheralView(NewHouseDetailEntity houseDetail, Context context,String mapTitle,String coordString,String houseName,int  plotId) {
        super(context);
        this.mapTitle = mapTitle;
        this.coordString = coordString;
        this.houseName = houseName;
        this.houseDetail = houseDetail;
        this.plotId = plotId;
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_peripheral_view,this);
        initViews();
        bindListeners();
    }

    public void updateBjVisibility(){
        // Shows the image only when CityManager's current city domain is exactly "bj"; any other
        // value, including null, hides it.
        if (TextUtils.equals(CityManager.getInstance().getCityDomain(),"bj")){
            bdBjImage.setVisibility(View.VISIBLE);
        }else {
            bdBjImage.setVisibility(View.GONE);
        }
    }
    public void setHousename(String houseSource){
        String content = "";
        // Only one fixed source name produces a label. Any other or empty source hides both the
        // label and its icon and sets empty text.
        if (houseSource!=null&&!TextUtils.isEmpty(houseSource)&&TextUtils.equals("居理",houseSource)){
            content ="来自居理新房";
        }
        houseNameText.setVisibility(TextUtils.isEmpty(content)?View.GONE:VISIBLE);
        locationIcon.setVisibility(TextUtils.isEmpty(content)?View.GONE:VISIBLE);
        houseNameText.setText(content);
    }

    public void setCon(String con){
        // Empty content still sets the placeholder text, but it also hides bottomMapLayout.
        contentText.setText(TextUtils.isEmpty(con)?"暂无数据":con);
        bottomMapLayout.setVisibility(TextUtils.isEmpty(con)?View.GONE:View.VISIBLE);
    }

    public void initViews(){
        mapView = (NewsHouseDetailMapView) findViewById(R.id.mapView);
        goMapButton = (ImageView) findViewById(R.id.go_map);
        bdBjImage = (ImageView)findViewById(R.id.image_bd_bj);
        bottomMapLayout = (LinearLayout)findViewById(R.id.bottom_map);
        locationIcon = (ImageView)findViewById(R.id.jl_icon);
        contentText = (TextView)findViewById(R.id.con);
        houseNameText = (TextView)findViewById(R.id.housename);
        facilityLayout = (LinearLayout)findViewById(R.id.news_house_detail_facility_ll);
        // "39.9,116.4" splits into two parts and binds the map. An empty string, or one with no
        // comma, gives fewer than two parts, and the map is left unbound. Double.valueOf throws
        // NumberFormatException on a non-numeric part.
        if (!TextUtils.isEmpty(coordString)){
            coordinates = coordString.split("\\,");
        }
        if (coordinates != null && coordinates.length>=2){
            mapView.bindData(houseDetail,mapTitle,Double.valueOf(coordinates[0]),Double.valueOf(coordinates[1]),houseName);
        }
        // Facility rows load here, so they appear without any further call.
        addFacilityViews();
    }
    public void bindListeners() {
        goMapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // openMap runs before both tracking events, and both events are logged even when
                // openMap returns early for lack of coordinates.
                openMap();
                ZhuGeTrack.getInstance().trackBean(getContext(),new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情").setOperatingTime()
                        .setModuleName("周边配套").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail)).build());
                ZhuGeTrack.getInstance().trackBean(getContext(),new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_地图").setOperatingTime()
                        .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail)).setClickLocal("地图").build());
            }
        });
    }

    public void openMap() {
        // coordString is split again on each call, but latLng is built only on the first
        // successful call and reused after that.
        if (!TextUtils.isEmpty(coordString)){
            coordinates = coordString.split("\\,");
        }
        if (latLng == null) {
            if (coordinates == null || coordinates.length < 2) {
                return;
            }
            latLng = new LatLng(Double.valueOf(coordinates[0]), Double.valueOf(coordinates[1]));
        }
        new Router(getContext()).create(RouterService.class).openHouseDetailMap(latLng.latitude, latLng.longitude, houseName, 0);
    }

    /**
     * Clears the container first, so calling this again does not duplicate rows. Each block adds
     * one category queried around the same point. Block order sets display order.
     */
    void addFacilityViews() {
        // Same lazy parse as openMap; with no usable coordinates, no facility rows are added at
        // all.
        if (latLng == null) {
            if (coordinates == null || coordinates.length < 2) {
                return;
            }
            latLng = new LatLng(Double.valueOf(coordinates[0]), Double.valueOf(coordinates[1]));
        }
        if (null != facilityLayout) {
            facilityLayout.removeAllViews();
            {
                // Each row starts its own load for its category, using the shared point and
                // plotId.
                PlotDetailFacilityItemView itemView = new PlotDetailFacilityItemView(getContext());
                itemView.loadFacilities("交通", latLng.latitude, latLng.longitude,plotId);
                facilityLayout.addView(itemView);
            }
            {
                PlotDetailFacilityItemView itemView = new PlotDetailFacilityItemView(getContext());
                itemView.loadFacilities("休闲", latLng.latitude, latLng.longitude,plotId);
                facilityLayout.addView(itemView);
            }
            {
                PlotDetailFacilityItemView itemView = new PlotDetailFacilityItemView(getContext());
                itemView.loadFacilities("教育", latLng.latitude, latLng.longitude,plotId);
                facilityLayout.addView(itemView);
            }
            {
                PlotDetailFacilityItemView itemView = new PlotDetailFacilityItemView(getContext());
                itemView.loadFacilities("医疗", latLng.latitude, latLng.longitude,plotId);
                facilityLayout.addView(itemView);
            }
        }
    }
}
