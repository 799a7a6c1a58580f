/*
 * Binds the nearby-facilities item of the plot detail list: four PlotDetailFacilityItemView blocks
 * (traffic, leisure, education, medical) beside a small fixed Baidu map with a marker. Both parts
 * are built only on the first bind, guarded by the container and mapView fields kept on the
 * provider, so later binds leave them as they are. A reverse geocode of the plot position supplies
 * the marker's address, and onClick opens the full map or the panoramic view at that position
 * through the router.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailFacilityBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

public class PlotDetailFacilityProvider extends BaseItemProvider implements View.OnClickListener {

    private BaiduMap baiduMap;
    LinearLayout container;
    TextureMapView mapView;
    /**
     * Plot position from the first bind; onClick ignores taps until it is set.
     */
    private LatLng location;
    String plotName;
    RouterService router;
    private GeoCoder geoCoder;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (PlotDetailFacilityBean) item, position);
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_facility_info;
    }

    public void bindItem(final BaseViewHolder helper, PlotDetailFacilityBean bean, int position) {
        // The provider keeps this container, so the four blocks are created and their searches
        // started once, from the first bean bound.
        if (container == null) {
            container = helper.getView(R.id.plot_detail_facility_ll);
            container.removeAllViews();
            PlotDetailFacilityItemView itemView;
            itemView = new PlotDetailFacilityItemView(mContext);
            itemView.loadFacilities("交通", bean.getLat(), bean.getLon(), bean.getPlotId());
            container.addView(itemView);
            itemView = new PlotDetailFacilityItemView(mContext);
            itemView.loadFacilities("休闲", bean.getLat(), bean.getLon(), bean.getPlotId());
            container.addView(itemView);
            itemView = new PlotDetailFacilityItemView(mContext);
            itemView.loadFacilities("教育", bean.getLat(), bean.getLon(), bean.getPlotId());
            container.addView(itemView);
            itemView = new PlotDetailFacilityItemView(mContext);
            itemView.loadFacilities("医疗", bean.getLat(), bean.getLon(), bean.getPlotId());
            container.addView(itemView);
        }
        if (mapView == null) {
            mapView = helper.getView(R.id.view_map);
            baiduMap = mapView.getMap();
            // 隐藏比例尺
            mapView.showScaleControl(false);
            // 隐藏缩放按钮
            mapView.showZoomControls(false);
            plotName = bean.getPlotName();
            UiSettings uiSettings = baiduMap.getUiSettings();
            // 隐藏指南针
            uiSettings.setCompassEnabled(false);
            // Overlook, rotate and zoom gestures are turned off here; scrolling is left as the SDK
            // sets it.
            uiSettings.setOverlookingGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            location = new LatLng(bean.getLat(), bean.getLon());
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // The marker is a view rendered to a bitmap: it always shows the plot name,
                    // and the address only when the geocode returns a result other than
                    // RESULT_NOT_FOUND.
                    View viewMarker = View.inflate(mContext, R.layout.find_view_com_marker, null);
                    TextView mName = viewMarker.findViewById(R.id.tv_name);
                    mName.setText(plotName);
                    if (null == reverseGeoCodeResult
                            || reverseGeoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

                    } else {
                        TextView mAddress = viewMarker.findViewById(R.id.tv_address);
                        mAddress.setText(reverseGeoCodeResult.getAddress());
                    }
                    // The map is centred on the plot at zoom 16 only once the geocode answers, and
                    // the marker is anchored at its own centre on that point.
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, 16));

                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(location)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromView(viewMarker));
                    baiduMap.addOverlay(markerOptions);
                    // The geocoder is destroyed after its single answer.
                    geoCoder.destroy();
                }
            });
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(location).newVersion(1);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
            helper.getView(R.id.tv_street_view).setOnClickListener(this);
            // These ids also raise the adapter's item-child click events.
            helper.addOnClickListener(R.id.tv_street_view)
                    .addOnClickListener(R.id.view_cover)
                    .addOnClickListener(R.id.plot_detail_map_tv);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (location == null) {
            return;
        }
        if (router == null) {
            // The router is created on the first tap and reused afterwards.
            router = new Router(mContext).create(RouterService.class);
        }
        // The cover view and the map text open the full map with the plot name; the street-view
        // text opens a panoramic view at the same point.
        if (id == R.id.view_cover || id == R.id.plot_detail_map_tv) {
            router.openHouseDetailMap(location.latitude, location.longitude, plotName, 0);
        } else if (id == R.id.tv_street_view) {
            router.openPanoramicView(location.latitude, location.longitude);
        }
    }

    @Override
    public int viewType() {
        // Ties this provider to beans of the facility type in the multi-type adapter.
        return PlotBaseBean.PLOT_DETAIL_FACILITY_INFO;
    }
}
