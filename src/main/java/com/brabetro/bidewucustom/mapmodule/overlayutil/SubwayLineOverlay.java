/*
 * Draws one subway line on a Baidu map as a polyline, with street-level station labels and count
 * markers whose source list depends on the zoom level. applyFilter records the line and station
 * ids and raises change flags. setData loads stations and houses, fits the camera when a flag is
 * set, then calls requestUpdate. requestUpdate draws the line and station labels, then posts
 * updateLevel1 to the inherited handler for the count markers. The inherited markers list holds
 * count markers maintained by updateMarkers, while stationMarkers holds labels maintained by
 * refreshStationMarkers. Clicks either select a station or open a house list, depending on level
 * and marker type.
 */
package com.brabetro.bidewucustom.mapmodule.overlayutil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.bean.BaseMarkerBean;
import com.brabetro.bidewucustom.mapmodule.bean.SubwayDataBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * T only types the list given to setHouseData; the stored data is held as BaseMarkerBean.
 */
public class SubwayLineOverlay<T extends BaseMarkerBean> extends HouseOverlay {

    /**
     * applyFilter sets STATION when the filter carries a station id and NO_LIMIT when it does not.
     */
    public enum Mode {
        NO_LIMIT, STATION
    }

    private Mode mode;

    /**
     * Raised by cancelPendingUpdate and reset, and lowered by onMapStatusChange; updateMarkers
     * checks it between steps and abandons the pass when it is set.
     */
    private boolean refreshPaused;

    /**
     * Street-level station label last clicked; updateSelectedMarker gives it back the plain icon
     * when another station is clicked.
     */
    private Marker selectedStationMarker;


    private OnStationClickListener stationClickListener;

    /**
     * Street-level station labels (markerType 1), kept apart from the inherited markers list that
     * holds the count markers.
     */
    private ArrayList<Marker> stationMarkers;


    /*
    bundle:
        markerType:  0- house   1-station
        id: house_id or station_id
        level:  level
        name: house_name  or station_name
        desc:   房源数量or地铁站/附近的房源名称
     */


    private String stationId;

    private static final int lineLevel = 1;
    private static final int areaLevel = 0;

    /**
     * Null means no line is drawn yet, which makes drawPolyline build one even when the line is
     * unchanged.
     */
    private Overlay polyline;

    /**
     * Both start true so the first setData zooms and the first drawPolyline draws;
     * removeAllMarkers raises them again.
     */
    private boolean lineChanged = true, stationChanged = true;
    /**
     * 0 means no line, and applyFilter counts a 0 as a change every time.
     */
    private int lineId;

    /**
     * Stations of the current line in order; drawPolyline joins them in this order, and at
     * district and building levels the count markers come from it.
     */
    private List<BaseMarkerBean> stationData;
    /**
     * Count-marker beans for the other levels; it is cleared and refilled in place, so the
     * reference never changes.
     */
    private List<BaseMarkerBean> houseList = new ArrayList<>();

    private OnShowHouseListListener showHouseListListener;
    //为1时线路首尾相连
    private int stationType;


    public SubwayLineOverlay(BaiduMap map, Context context) {
        super(map, context);
        stationMarkers = new ArrayList<>();
        houseList = new ArrayList<>();
    }


    @Override
    public void cancelPendingUpdate(MapStatus status) {
        // Raising the flag after the inherited cancel makes an updateMarkers pass that is already
        // running stop at its next check.
        super.cancelPendingUpdate(status);
        refreshPaused = true;
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        // Cleared first so the refresh triggered below is not abandoned at once.
        refreshPaused = false;

        removeMarkersOnZoom(status);


        refreshStationMarkers();
        // In new-house mode only the station labels above are refreshed here, and no count-marker
        // update is posted.
        if (getHouseType() != HouseTypeEnum.NEW_HOUSE) {
            getHandler().sendEmptyMessage(updateLevel1);
        }
    }

    /**
     * @param params 地铁筛选参数，为 null 时清空线路和站台
     * @return true 表示地铁线或站台发生变化
     */
    public boolean applyFilter(Map<String, Object> params) {

        // Null clears both ids but leaves lineChanged, stationChanged and mode as they were.
        if (params == null) {
            lineId = 0;
            stationId = null;
            return false;
        }

        // The value must be an Integer: the cast unboxes it, so a missing key fails here.
        int lineId = (int) params.get("subwayLineId");
        String stationId = (String) params.get("subwayStationId");

        if (TextUtils.isEmpty(stationId)) {
            mode = SubwayLineOverlay.Mode.NO_LIMIT;
        } else {
            mode = SubwayLineOverlay.Mode.STATION;
        }

        // Example: stored 3 and new 3 gives false; stored 3 and new 5 gives true; new 0 gives true
        // whatever is stored.
        lineChanged = lineId == 0 || lineId != this.lineId;

        if (lineChanged) {

            this.lineId = lineId;

            // reset also raises refreshPaused, stopping a marker pass still running for the old
            // line.
            reset();

        }

        // TextUtils.equals counts two nulls as equal, so no station before and after is no change,
        // but null against an empty string is one.
        this.stationChanged = !TextUtils.equals(this.stationId, stationId);
        if (stationChanged) {
            this.stationId = stationId;
        }

        return this.lineChanged || this.stationChanged;

    }


    /**
     * Returns the overlay to an empty state: reset, ids cleared through applyFilter(null), both
     * lists emptied in place, and the selection cleared.
     */
    public synchronized void initSimpleHandler() {
        reset();
        applyFilter(null);
        if (stationData != null) {
            stationData.clear();
        }
        if (houseList != null) {
            houseList.clear();
        }
        getSelectedIds().clear();

    }

    /**
     * @return 地铁线是否发生变化
     */
    public boolean changeLine(Map<String, Object> params) {

        // Same test as applyFilter, but the new id is not stored, so repeated calls with the same
        // new id keep returning true until applyFilter records it.
        int lineId = (int) params.get("subwayLineId");
        lineChanged = lineId == 0 || lineId != this.lineId;

        // clearOverlays removes the labels and line from the map but leaves stationMarkers holding
        // the removed labels.
        if (lineChanged) clearOverlays();

        return lineChanged;
    }

    /**
     * Only the flag is set; the stored stationId changes only in applyFilter.
     */
    public boolean changeStation(Map<String, Object> params) {

        String stationId = (String) params.get("subwayStationId");
        boolean stationChanged = !TextUtils.equals(this.stationId, stationId);
        this.stationChanged = stationChanged;

        return stationChanged;
    }


    /**
     * The list is kept by reference, so later clear calls in removeAllMarkers and
     * initSimpleHandler empty the caller's list too.
     */
    public void setStationData(List<BaseMarkerBean> stationData) {

        this.stationData = stationData;
    }

    /**
     * Copies into the existing list and then redraws the line and markers.
     */
    public synchronized void setHouseData(List<T> data) {

        houseList.clear();
        houseList.addAll(data);
        requestUpdate();

    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    /**
     * Every community's data is flattened into one houseList, and the station list reference is
     * replaced.
     */
    public synchronized void setData(SubwayDataBean bean) {

        List<SubwayDataBean.CommunityData> communityDataList = bean.communityData;

        houseList.clear();
        if (communityDataList != null) {
            for (SubwayDataBean.CommunityData communityData : communityDataList) {
                houseList.addAll(communityData.data);
            }
        }

        stationData = bean.stationData;

        // Zooming only on a line or station change leaves the camera where the user put it when
        // only the house data changes.
        if (isLineChanged() || stationChanged) {

            zoomToFit();

        }

        requestUpdate();
    }


    /**
     * Three cases by stationId: empty fits every station; one id centres on that station at
     * zoomLevelBuilding; a comma list such as "12,15" fits only the stations with id 12 or 15.
     */
    public void zoomToFit() {

        // An empty station list leaves the camera unchanged.
        if (stationData.size() <= 0) return;

        LatLngBounds latLngBounds;

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (TextUtils.isEmpty(stationId)) {
            for (BaseMarkerBean data : stationData) {

                LatLng latLng = new LatLng(data.latitude, data.longitude);
                builder.include(latLng);

            }

            latLngBounds = builder.build();

            setBounds(latLngBounds);

            fitBounds();

        } else if (!stationId.contains(",")) {

            LatLng latLng = null;
            for (BaseMarkerBean data : stationData) {
                if (data.id.equals(stationId)) {
                    latLng = new LatLng(data.latitude, data.longitude);
                    break;
                }

            }

            // An id with no matching station shows a toast and leaves the camera where it was.
            if (latLng == null) {
                ToastUtil.show(getContext(), "err lng");
                return;
            }

            latLngBounds = builder.build();
            setBounds(latLngBounds);
            moveToZoom(latLng, zoomLevelBuilding);

        } else {
            // Every station is compared with every listed id, so listed ids with no station are
            // skipped.
            String[] stationIds = stationId.split(",");

            for (BaseMarkerBean data : stationData) {

                for (String stationId : stationIds) {
                    if (data.id.equals(stationId)) {
                        LatLng latLng = new LatLng(data.latitude, data.longitude);
                        builder.include(latLng);
                    }

                }

            }

            latLngBounds = builder.build();

            setBounds(latLngBounds);

            fitBounds();
        }


    }


    public boolean isStationChanged() {
        return stationChanged;
    }


    public boolean isLineChanged() {
        return lineChanged;
    }


    /**
     * Scale 0 shrinks every station label to nothing without removing it, and scale 1 restores
     * normal size.
     */
    private void scaleMarkers(boolean enlarge) {

        if (stationMarkers.size() > 0) {

            for (Marker marker : stationMarkers) {
                marker.setScale(enlarge ? 1 : 0);
                marker.setToTop();
            }

        }


    }


    @Override
    public void requestUpdate() {

        // Nothing is drawn before a map is attached.
        if (map == null) return;

        // drawPolyline also refreshes the station labels, so line and labels change before the
        // count-marker update is posted.
        drawPolyline();
        if (getHouseType() != HouseTypeEnum.NEW_HOUSE) {
            getHandler().sendEmptyMessage(updateLevel1);
        }

    }

    /**
     * Two passes: first drop count markers that left the screen or whose id is not in the
     * displayed list, then add or refresh a marker for each displayed bean inside the bounds.
     */
    @Override
    public synchronized void updateMarkers(Message msg) {

        // With no station data, no count marker is touched, even at levels that would show
        // houseList.
        if (stationData == null || stationData.size() == 0) return;


        double latitude;
        double longitude;

        String districtName;
        String houseCount;
        String id;


        LatLngBounds bounds = map.getMapStatus().bound;

        //移除屏幕外和移除地铁之外的站台
        Iterator<Marker> it = markers.iterator();
        while (it.hasNext()) {
            Marker marker = it.next();

            LatLng latLng = marker.getPosition();

            id = marker.getExtraInfo().getString("id");

            boolean inStationData = false;
            // The displayed list depends on the level, so after a zoom across levels, markers
            // whose id is not in the new list are dropped here.
            for (BaseMarkerBean data : getDisplayedStations()) {
                if (data.id.equals(id)) {
                    inStationData = true;
                    break;
                }
            }

            if (!bounds.contains(latLng) || !inStationData) {
                marker.remove();
                it.remove();
            }
        }

        // 屏幕内没有处理任何站台时清除全部marker
        boolean noneInBounds = true;

        for (BaseMarkerBean bean : getDisplayedStations()) {

            // This check breaks instead of returning, so the cleanup below still runs and clears
            // all markers if no on-screen bean was handled yet.
            if (refreshPaused) break;

            latitude = bean.latitude;
            longitude = bean.longitude;
            districtName = bean.name;
            houseCount = bean.desc;
            id = bean.id;

            LatLng latLng = new LatLng(latitude, longitude);
            // Off-screen beans are skipped and do not clear noneInBounds.
            if (!bounds.contains(latLng)) continue;

            boolean hasMarkerInSet = false;

            String idFromMarker;
            String descFromMarker;
            // hasMarkerInSet houseCount 相同不重绘
            for (Marker tmp_marker : markers) {

                // Returning here keeps markers already added and skips the final cleanup.
                if (refreshPaused) return;

                Bundle tmp_marker_bundle = tmp_marker.getExtraInfo();
                idFromMarker = tmp_marker_bundle.getString("id");
                descFromMarker = tmp_marker_bundle.getString("desc");

                if (idFromMarker.equals(id)) {
                    // The icon is rebuilt only for a selected id, one selected when last drawn, or a
                    // changed desc. Storing the new desc makes the next pass treat the marker as unchanged.
                    if (isSelected(idFromMarker) || tmp_marker_bundle.getBoolean("selected") || !houseCount.equals(descFromMarker)) {

                        //更新已有marker的图标
                        tmp_marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerIcon(bean, id)));

                        tmp_marker_bundle.putString("desc", houseCount);
                        tmp_marker_bundle.putBoolean("selected", isSelected(idFromMarker));
                        tmp_marker.setExtraInfo(tmp_marker_bundle);
                    }
                    hasMarkerInSet = true;
                    break;
                }
            }

            // Reached for every on-screen bean, whether it was kept, redrawn or is about to be
            // created.
            noneInBounds = false;

            if (hasMarkerInSet) {
                continue;
            }


            if (refreshPaused) return;

            Bundle bundle = new Bundle();

            // name and desc are read back by onMarkerClick and restorePreviousMarker to rebuild
            // the label, and selected lets the next pass notice a deselection.
            bundle.putInt("level", getLevel());
            bundle.putString("name", districtName);
            bundle.putString("id", id);
            bundle.putString("desc", houseCount);
            bundle.putBoolean("selected", isSelected(id));
            // onMarkerClick treats any markerType other than 1 as a house marker.
            bundle.putInt("markerType", 0);

            //创建新的marker
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromView(createMarkerIcon(bean, id));

            MarkerOptions option = new MarkerOptions()
                    .position(latLng).extraInfo(bundle)
                    .icon(bitmap)
                    .anchor(.5f, .5f)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);

            if (refreshPaused) return;

            Marker tmpMarker = (Marker) map.addOverlay(option);

            bitmap.recycle();

            markers.add(tmpMarker);
        }


        if (noneInBounds) {
            Iterator<Marker> markerIt = markers.iterator();
            while (markerIt.hasNext()) {

                markerIt.next().remove();
                markerIt.remove();

            }
        }


    }


    /**
     * District and building levels show station count markers from stationData, and every other
     * level shows houseList.
     */
    private List<BaseMarkerBean> getDisplayedStations() {
        if (getLevel() == zoomLevelDistrict || getLevel() == zoomLevelBuilding) {
            return stationData;
        } else {
            return houseList;
        }
    }


    @Override
    protected View createMarkerIcon(Object marker, String id) {
        // Highlighted when the id was added through addId or is in the selection.
        return createMarkerView(containsAddedId(id) || isSelected(id),
                (BaseMarkerBean) marker);
    }


    private View createMarkerView(boolean previewed, BaseMarkerBean data) {

        TextView infoView;

        // Level-1 label: name and desc on two lines, white on the selected background when
        // highlighted.
        if (getLevel() == zoomLevelDistrict || getLevel() == zoomLevelBuilding) {
            infoView = (TextView)
                    getInflater().inflate(R.layout.map_marker_level_1, null);

            if (previewed) {
                infoView.setBackgroundResource(R.drawable.map_marker_level_1_selec);
                infoView.setTextColor(Color.WHITE);
            }

            infoView.setText(data.name + "\n" + data.desc);

        } else if (getLevel() == zoomLevelStreet) {
            infoView = (TextView)
                    getInflater().inflate(R.layout.map_marker_level_2, null);

            // The marker held as selected gets the selected style, which takes precedence over the
            // previewed style.
            if (getSelectedMarker() != null
                    && getSelectedMarker().getExtraInfo().getString("id").equals(data.id)) {
                infoView.setBackgroundResource(R.drawable.map_marker_level_2_selec);
                infoView.setTextColor(Color.WHITE);
            } else if (previewed) {
                infoView.setBackgroundResource(R.drawable.map_marker_level_2_previewed);
                infoView.setTextColor(getContext().getResources().getColor(R.color.map_gray_4));
            }

            infoView.setText(data.name + " " + data.desc);
        } else {

            infoView = (TextView)
                    getInflater().inflate(R.layout.map_marker_level_1, null);
        }

        return infoView;
    }


    public void drawPolyline() {

        // Without station data neither labels nor line are drawn.
        if (stationData == null) return;

        // Labels are refreshed before the unchanged-line shortcut, so they follow every pan and
        // zoom even when the line is not redrawn.
        refreshStationMarkers();
        if (!isLineChanged() && polyline != null) {
            return;
        }


        List<LatLng> points = new ArrayList<>();

        for (BaseMarkerBean data : stationData) {

            LatLng latLng = new LatLng(data.latitude, data.longitude);
            points.add(latLng);

        }

        // Type 1 closes the loop: stations A, B and C give points A, B, C, A.
        if (stationType == 1) {
            BaseMarkerBean data = stationData.get(0);
            LatLng latLng = new LatLng(data.latitude, data.longitude);
            points.add(latLng);
        }

        // zIndex -2 keeps the line under the station labels at -1.
        OverlayOptions overlayOptions = new PolylineOptions()
                .width(SizeUtils.dp2px(5f))
                .color(0xfff95640)
                .zIndex(-2)
                .points(points);

        // The old line is removed before the new one is added, so at most one line stays on the
        // map.
        if (polyline != null) polyline.remove();
        polyline = map.addOverlay(overlayOptions);

    }


    /**
     * Labels exist only at street level: at any other level, or with no data, all are removed;
     * otherwise off-screen ones are removed, existing ones re-highlighted when added or selected,
     * and missing on-screen ones created.
     */
    private void refreshStationMarkers() {

        if (getLevel() != zoomLevelStreet || stationData == null) {

            Iterator<Marker> it = stationMarkers.iterator();
            while (it.hasNext()) {
                Marker marker = it.next();
                marker.remove();
                it.remove();
            }
            return;
        }


        // 移除屏幕外的站台
        LatLngBounds bounds = map.getMapStatus().bound;
        Iterator<Marker> it = stationMarkers.iterator();
        while (it.hasNext()) {
            Marker marker = it.next();
            if (!bounds.contains(marker.getPosition())) {
                marker.remove();
                it.remove();
            }
        }

        for (BaseMarkerBean data : stationData) {


            boolean hasMarkerInSet = false;

            for (Marker marker : stationMarkers) {

                String id = marker.getExtraInfo().getString("id");

                if (data.id.equals(id)) {
                    hasMarkerInSet = true;
                    // This only applies the selected style; nothing in this loop switches a label
                    // back to the plain icon.
                    if (containsAddedId(data.id) || isSelected(data.id)) {
                        highlightMarker(marker);
                    }
                    break;
                }

            }

            if (hasMarkerInSet) continue;

            LatLng latLng = new LatLng(data.latitude, data.longitude);
            if (!bounds.contains(latLng)) continue;

            ViewGroup v = (ViewGroup)
                    getInflater().inflate(R.layout.map_station_marker, null);

            if (containsAddedId(data.id) || isSelected(data.id)) {
                v.getChildAt(0).setBackgroundResource(R.drawable.map_stattion_marker_selec);
            }

            ((TextView) v.getChildAt(0)).setText(data.name);

            Bundle bundle = new Bundle();
            bundle.putString("id", data.id);
            // desc holds the station name, which highlightMarker and updateSelectedMarker read to
            // relabel the marker.
            bundle.putString("desc", data.name);
            bundle.putInt("markerType", 1);


            // The anchor sits 80% down the view, so most of the label is drawn above the station
            // point.
            OverlayOptions option = new MarkerOptions()
                    .anchor(.5f, 0.8f)
                    .position(latLng)
                    .zIndex(-1)
                    .extraInfo(bundle)
                    .icon(BitmapDescriptorFactory.fromView(v));

            Marker marker = (Marker) map.addOverlay(option);
            stationMarkers.add(marker);


        }
    }

    /**
     * Rebuilds the station icon from the stored desc with the selected background.
     */
    private void highlightMarker(Marker marker) {

        ViewGroup v = (ViewGroup)
                getInflater().inflate(R.layout.map_station_marker, null);


        TextView tv = (TextView) v.getChildAt(0);
        tv.setText(marker.getExtraInfo().getString("desc"));
        tv.setBackgroundResource(R.drawable.map_stattion_marker_selec);

        marker.setIcon(BitmapDescriptorFactory.fromView(v));

    }

    @Override
    public void reset() {
        super.reset();
        // onMapStatusChange lowers the flag again, so count markers stay frozen until the map next
        // moves.
        refreshPaused = true;
    }


    @Override
    protected synchronized void removeAllMarkers() {

        if (map == null)
            return;

        clearOverlays();


        clearMarkers();
        // clearOverlays removes labels from the map but not from the list, so the list is emptied
        // here.
        stationMarkers.clear();

        polyline = null;
        lineChanged = true;
        stationChanged = true;
        stationType = 0;

        if (houseList != null) {
            houseList.clear();
        }
        if (stationData != null) {
            stationData.clear();
        }
    }


    /**
     * Removes the station labels and line from the map; the label list itself is left as is.
     */
    private void clearOverlays() {


        for (Overlay overlay : stationMarkers) {
            overlay.remove();
        }

        if (polyline != null) polyline.remove();
        polyline = null;
    }


    private void clearMarkers() {
        // With the selection cleared, a later restorePreviousMarker does nothing instead of
        // restyling a removed marker.
        setSelectedMarker(null);

        // An exception ends the loop and is only printed, leaving the remaining markers in the
        // list.
        try {
            Iterator<Marker> it = markers.iterator();
            while (it.hasNext()) {
                Marker marker = it.next();
                marker.remove();
                it.remove();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {

        // The previous street-level house marker goes back to its previewed style before this
        // click is handled.
        restorePreviousMarker();


        Bundle bundle = marker.getExtraInfo();
        // An empty id is used when the marker carries no bundle.
        String markerId = "";
        if (bundle != null) {
            markerId = bundle.getString("id");
        }

        TextView infoView = null;

        // At these levels the markers come from stationData, so the id is selected alone and both
        // listeners are told.
        if (getLevel() == zoomLevelDistrict || getLevel() == zoomLevelBuilding) {
            selectOnly(markerId);
            stationClickListener.onStationClick(markerId, marker.getPosition());
            getAreaSelectListener().OnAreaSelected(null, null, null, markerId);
        } else if (getLevel() == zoomLevelStreet) {

            // Count markers (markerType 0) open a house list, and in new-house mode station labels
            // do too.
            if ((bundle.getInt("markerType") != 1) || getHouseType() == HouseTypeEnum.NEW_HOUSE) {

                // addId makes later redraws show this marker in the previewed style once it is no
                // longer the selected one.
                addId(markerId);
                setSelectedMarker(marker);
                infoView = (TextView)
                        getInflater().inflate(R.layout.map_marker_level_2, null);

                infoView.setTextColor(Color.WHITE);
                infoView.setText(bundle.getString("name") + " " + bundle.getString("desc"));
                infoView.setBackgroundResource(R.drawable.map_marker_level_2_selec);

                if (showHouseListListener != null) {
                    showHouseListListener.onShowHouseList(marker.getPosition(), bundle.getString("id"), bundle.getString("name"), marker);
                }

            } else {

                // A station label at street level becomes the only selection and is highlighted,
                // and the previous station label is restored.
                selectOnly(markerId);
                getAreaSelectListener().OnAreaSelected(null, null, null, markerId);
                stationClickListener.onStationClick(bundle.getString("id"), marker.getPosition());

                highlightMarker(marker);
                updateSelectedMarker(marker);

            }


        }

        // Only the house branch builds infoView; the other branches restyle through
        // highlightMarker or not at all.
        if (infoView == null) return false;

        marker.setIcon(BitmapDescriptorFactory.fromView(infoView));

        marker.setToTop();

        return false;
    }

    /**
     * Gives the previously clicked station label its plain icon again, unless the same marker was
     * clicked, then remembers the new one.
     */
    private void updateSelectedMarker(Marker marker) {
        if (selectedStationMarker != null && selectedStationMarker != marker) {

            ViewGroup v = (ViewGroup)
                    getInflater().inflate(R.layout.map_station_marker, null);

            ((TextView) v.getChildAt(0)).setText(selectedStationMarker.getExtraInfo().getString("desc"));
            selectedStationMarker.setIcon(BitmapDescriptorFactory.fromView(v));
        }

        selectedStationMarker = marker;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * Puts the selected street-level marker back to the previewed level-2 style in gray, then
     * clears the selection.
     */
    @Override
    public void restorePreviousMarker() {

        if (getSelectedMarker() == null) return;

        View view = getInflater().inflate(R.layout.map_marker_level_2, null);
        TextView infoView = ((TextView) view);
        infoView.setTextColor(Color.BLACK);

        Bundle previousMarkerBundle = getSelectedMarker().getExtraInfo();
        infoView.setText(previousMarkerBundle.getString("name") + " " +
                previousMarkerBundle.getString("desc"));
        infoView.setBackgroundResource(R.drawable.map_marker_level_2_previewed);
        infoView.setTextColor(getContext().getResources().getColor(R.color.map_gray_4));

        getSelectedMarker().setIcon(BitmapDescriptorFactory
                .fromView(view));

        setSelectedMarker(null);
    }

    @Override
    public void setOnShowHouseListListener(OnShowHouseListListener listener) {
        showHouseListListener = listener;


    }

    public void setOnStationClickListener(OnStationClickListener listener) {
        this.stationClickListener = listener;
    }


    /**
     * Receives the id from the clicked marker's bundle and the marker's position.
     */
    public interface OnStationClickListener {

        void onStationClick(String districtId, LatLng latLng);

    }

}
