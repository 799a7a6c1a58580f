/*
 * Draws Baidu map markers for districts, building areas and single buildings or estates, and
 * handles taps on them. Callers load data with setBuildings and then call requestUpdate, which
 * posts the visible bounds to a private HandlerThread. There updateMarkers removes markers that
 * have left the view or the data, and adds or redraws the rest. The markers, items, selectedIds
 * and addedIds lists are shared between that thread and the caller's thread. Taps go through
 * onMarkerClick, which either narrows the map to an area through OnAreseSelectListener or
 * highlights one marker and reports it through OnShowHouseListListener. reset,
 * setUpdateEnabled(false) and zoom-band changes clear the markers.
 */
package com.brabetro.bidewucustom.mapmodule.overlayutil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.bean.DistrictkBean;
import com.brabetro.bidewucustom.mapmodule.bean.NewHouseBuildBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 覆盖物管理者
 * <p>
 * 用于管理覆盖物的添加与删除，以及覆盖物的点击事件
 */
public class HouseOverlay extends OverlayManager {

    /**
     * Ids of markers the user has opened; they draw in the gray previewed style until reset clears
     * the list, and addId keeps them free of duplicates.
     */
    private List<String> addedIds;

    /**
     * Receives district taps and second-hand building-area taps; onMarkerClick calls it without a
     * null check, so it must be set before such a marker is tapped.
     */
    private OnAreseSelectListener areaSelectListener;
    /**
     * When false, requestUpdate posts nothing.
     */
    private boolean updateEnabled = true;

    /**
     * Ids of selected markers, compared as strings against the "id" stored in each marker's
     * bundle.
     */
    private List<String> selectedIds;
    private Context context;
    /**
     * Runs updateMarkers and removeAllMarkers away from the caller's thread; startHandlerThread
     * builds it.
     */
    private Handler handler;

    /**
     * Message codes: updateLevel1 carries a LatLngBounds in obj and triggers updateMarkers, and
     * updateLevel2 triggers removeAllMarkers.
     */
    public static final int updateLevel1 = 1;
    public static final int updateLevel2 = 2;

    /**
     * The marker last opened by createMarkerView or passed to setSelectedMarker; it keeps the
     * white selected style until restorePreviousMarker reverts it.
     */
    private Marker selectedMarker;

    /**
     * Optional; createMarkerView calls it only when it is set.
     */
    private OnShowHouseListListener showListListener;

    private HandlerThread handlerThread;
    private List<NewHouseBuildBean.BuildDo> buildings;
    /**
     * NEW_HOUSE puts desc on a second line in building labels and makes a building-level tap
     * highlight the marker; any other value makes that tap narrow the area instead.
     */
    private HouseTypeEnum houseType;
    /**
     * Markers now on the map, each with a bundle holding the "id", "level", "name", "desc" and
     * "selected" keys written in updateMarkers.
     */
    public ArrayList<Marker> markers;
    /**
     * Marker data; each element is either a DistrictkBean.DistrickListBean or is cast to
     * NewHouseBuildBean.BuildDo.
     */
    public List<Object> items;

    /**
     * The handler thread starts here, so each instance owns a running thread until destroy quits
     * it.
     */
    public HouseOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap);
        this.context = context;
        addedIds = new ArrayList<>();
        markers = new ArrayList<>();
        selectedIds = new ArrayList<>();
        items = new ArrayList<>();
        startHandlerThread();
    }

    /**
     * The previously opened marker is reverted before the tapped one is handled. The level stored
     * in the tapped marker's bundle picks the branch, not the current zoom. A district marker is
     * selected alone and the map zooms to zoomLevelDistrict around it, and a second-hand
     * building-area marker does the same at zoomLevelBuilding. A new-house building marker or any
     * street-level marker is recorded as added and redrawn in the selected style. Every path
     * returns false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        //恢复上一次的marker
        restorePreviousMarker();

        Bundle args = marker.getExtraInfo();
        // Markers without a bundle are ignored.
        if (args == null) {
            return false;
        }

        String id = args.getString("id");
        View view = null;
        // getInt gives 0 when the key is absent, and 0 matches no zoom level, so such a marker is
        // left unchanged.
        int level = args.getInt("level");
        if (level == zoomLevelDistrict) { //区级
            selectOnly(id);
            moveToZoom(marker.getPosition(), zoomLevelDistrict);
            // The district id goes in the first argument; second-hand building taps use the
            // second.
            areaSelectListener.OnAreaSelected(id, null, null, null);


        } else if (level == zoomLevelBuilding) { //楼盘
            if (houseType == HouseTypeEnum.NEW_HOUSE) {//新房
                // Recording the id keeps the marker in the previewed style when updateMarkers
                // later redraws it.
                addId(id);
                view = createMarkerView(marker, args);


            } else { //二手房
                selectOnly(id);
                moveToZoom(marker.getPosition(), zoomLevelBuilding);
                areaSelectListener.OnAreaSelected(null, id, null, null);


            }
        } else if (level == zoomLevelStreet) {//房源与小区
            addId(id);
            view = createMarkerView(marker, args);


        }

        // view stays null for the district branch, the second-hand branch and unknown levels, so
        // those icons wait for the next update.
        if (view == null) {
            return false;
        }
        // setToTop raises it above overlapping markers.
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
        marker.setToTop();

        return false;
    }

    /**
     * 添加一个添加过标记的Id
     */
    public synchronized void addId(String id) {
        // Synchronized, so it does not interleave with updateMarkers, which reads addedIds while
        // holding the same lock.
        if (!addedIds.contains(id)) {
            addedIds.add(id);
        }
    }

    /**
     * 只选中这一个
     */
    public void selectOnly(String id) {
        selectId(id, true);
    }

    /**
     * 选中
     *
     * @param rest 是否先清空之前选中的
     */
    public synchronized void selectId(String id, boolean rest) {
        // When rest is false, the id is appended even if it is already present.
        if (rest) {
            selectedIds.clear();
        }
        selectedIds.add(id);
    }

    /**
     * Builds the selected-style icon for a tapped marker and makes that marker selectedMarker. The
     * layout root is cast to TextView. New houses put desc on a second line, and other types join
     * name and desc with a space, as in "name desc". If the show-list listener is set, it gets the
     * marker's position, id and name.
     */
    @NonNull
    private TextView createMarkerView(Marker marker, Bundle args) {
        //记录下选择的marker
        selectedMarker = marker;
        //创建选择的
        View view = getInflater().inflate(R.layout.map_marker_level_2, null);
        ((TextView) view).setTextColor(Color.WHITE);
        if (houseType == HouseTypeEnum.NEW_HOUSE) {
            ((TextView) view).setText(args.getString("name") + "\n" + args.getString("desc"));
        } else {
            ((TextView) view).setText(args.getString("name") + " " + args.getString("desc"));
        }
        view.setBackgroundResource(R.drawable.map_marker_level_2_selec);
        if (showListListener != null) {
            showListListener.onShowHouseList(marker.getPosition(), args.getString("id"), args.getString("name"), marker);
        }
        return (TextView) view;
    }


    /**
     * 开启一个子线程
     */
    public void startHandlerThread() {
        // Each overlay gets its own looper thread. The thread name includes the runtime class
        // name. The marker and item lists are shared with the main thread, so the methods that
        // change or walk them are synchronized.
        handlerThread = new HandlerThread("marker_handle_thread" + this.getClass().getSimpleName());
        handlerThread.start();
        // Exceptions in either task are printed and swallowed, so the looper keeps handling later
        // messages; handleMessage returns true for every code, including unknown ones.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case updateLevel1:
                        try {
                            updateMarkers(msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case updateLevel2:
                        try {
                            removeAllMarkers();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Takes every marker off the map and empties the list; reset queues it so that it runs on the
     * handler thread.
     */
    protected synchronized void removeAllMarkers() {
        Iterator<Marker> markerIterator = markers.iterator();
        while (markerIterator.hasNext()) {
            Marker mMarker = markerIterator.next();
            mMarker.remove();
            markerIterator.remove();
        }
    }

    /**
     * 在当前线程处理更新
     */
    private void initSimpleHandler() {
        // Handler(Callback) binds to the looper of the thread that calls it, and this callback
        // handles only updateLevel1.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == updateLevel1) {
                    updateMarkers(msg);
                }
                return true;
            }
        });
    }


    /**
     * 根据当前地图状态刷新界面上的覆盖物
     */
    protected synchronized void updateMarkers(Message msg) {
        // Runs three passes over the same bounds. First it removes markers that lie outside the
        // bounds or no longer have an item. Next, each item inside the bounds either refreshes its
        // existing marker or gets a new one. Last, if no item lay inside the bounds, it removes
        // every remaining marker.
        LatLngBounds bounds = (LatLngBounds) msg.obj;

        // Cleared as soon as any item inside the bounds is matched or drawn.
        boolean dataNeedUpdate = true;
        //视野内没有任何数据时，需要清空所有覆盖物

        //将屏幕范围外以及已不在数据中的覆盖物删掉
        Iterator<Marker> markerIterator = markers.iterator();
        while (markerIterator.hasNext()) {
            Marker m = markerIterator.next();
            LatLng latLng = m.getPosition();

            // District and building ids are checked against the same marker id, so equal ids of
            // the two kinds count as a match.
            String id = m.getExtraInfo().getString("id");
            boolean exist = false;

            for (Object obj : items) {
                if (obj instanceof DistrictkBean.DistrickListBean) {
                    DistrictkBean.DistrickListBean districkBean = (DistrictkBean.DistrickListBean) obj;
                    if (districkBean.id.equals(id)) {
                        exist = true;
                        break;
                    }

                } else {
                    // Any item that is not a district bean is treated as a building.
                    NewHouseBuildBean.BuildDo buildBean = (NewHouseBuildBean.BuildDo) obj;

                    if (buildBean.buildingNameId.equals(id)) {
                        exist = true;
                        break;
                    }
                }
            }

            // Example: a marker still in the data but scrolled outside the bounds is removed here,
            // and the second pass draws it again once it is back in view.
            if (!bounds.contains(latLng) || !exist) {
                m.remove();
                markerIterator.remove();
            }
        }
        //将视野范围内的覆盖物加到地图上
        for (Object obj : items) {
            double latitude;
            double longitude;
            String markerId;
            String markerTitle;
            String markerDesc;
            String markerPrice;
            String markerCount;
            NewHouseBuildBean.BuildDo buildDo = null;

            if (obj instanceof DistrictkBean.DistrickListBean) {
                DistrictkBean.DistrickListBean districkBean = (DistrictkBean.DistrickListBean) obj;
                //数据
                latitude = districkBean.latitude;
                longitude = districkBean.longitude;
                markerId = districkBean.id;
                markerTitle = districkBean.name;
                markerCount = String.valueOf(districkBean.count);
                markerPrice = String.valueOf(districkBean.price);
                markerDesc = districkBean.desc;
            } else {
                buildDo = (NewHouseBuildBean.BuildDo) obj;
                // Empty coordinates become 0. A non-numeric string throws NumberFormatException,
                // which the handler callback catches, ending this pass with only the removals made
                // so far.
                latitude = TextUtils.isEmpty(buildDo.latitude) ? 0 : Double.parseDouble(buildDo.latitude);
                longitude = TextUtils.isEmpty(buildDo.longitude) ? 0 : Double.parseDouble(buildDo.longitude);
                markerId = buildDo.buildingNameId;
                markerTitle = buildDo.buildingName;
                markerCount = "";
                markerPrice = "";
                markerDesc = buildDo.priceDesc;
            }
            LatLng ll = new LatLng(latitude, longitude);
            //如果不包含，则跳过此次循环
            if (!bounds.contains(ll)) {
                continue;
            }
            //拿到视野内的marker跟数据判断重合不对，如果重合了，就检测内容是否发生了改变，改变就修改
            boolean canContinue = false;
            Iterator<Marker> iterator = markers.iterator();
            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                Bundle extraInfo = marker.getExtraInfo();
                String id = extraInfo.getString("id");

                String markerDesc1 = extraInfo.getString("desc");
                if (id.equals(markerId)) { //数据跟marker是一样的

                    // A marker that already exists is redrawn only if it is selected, was selected
                    // when last drawn, or its desc changed. Its position and name are left as they are.
                    if (isSelected(id) || extraInfo.getBoolean("selected") || !markerDesc.equals(markerDesc1)) {//如果内容发生了变化
                        //重新设置icon
                        marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerIcon(obj, markerId)));
                        // The bundle is updated in place and written back, so the next pass
                        // compares against the new desc and selection state; a marker that was
                        // selected is redrawn once more so it drops the selected look.
                        extraInfo.putString("desc", markerDesc);
                        extraInfo.putBoolean("selected", isSelected(id));
                        marker.setExtraInfo(extraInfo);
                    }
                    // The id already has a marker, so no duplicate is added.
                    canContinue = true;
                    dataNeedUpdate = false;
                    break;
                }
            }

            if (canContinue) {
                continue;
            }

            //创建bundle
            Bundle info = new Bundle();
            // Stores the zoom band at draw time; onMarkerClick later branches on it.
            info.putInt("level", getLevel());
            info.putString("id", markerId);
            info.putString("name", markerTitle);
            info.putString("price", markerPrice);

            info.putString("desc", markerDesc);
            info.putString("count", markerCount);
            info.putBoolean("selected", isSelected(markerId));

            // Only building items carry their bean in the bundle.
            if (buildDo != null) {
                info.putSerializable("buildDo", buildDo);
            }

            //图标
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(createMarkerIcon(obj, markerId));
            //描点
            MarkerOptions options = new MarkerOptions()
                    .position(ll)
                    .extraInfo(info)
                    .icon(icon)
                    .anchor(0.5f, 0.5f)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            Marker marker = (Marker) map.addOverlay(options);
            markers.add(marker);
            // The descriptor is recycled once addOverlay has used it.
            icon.recycle();

            dataNeedUpdate = false;

        }
        // Still true only when no item lies inside the bounds, including when items is empty.
        if (dataNeedUpdate) {
            //清空之前所有的覆盖物
            Iterator<Marker> myit = markers.iterator();
            while (myit.hasNext()) {
                Marker mark = myit.next();
                mark.remove();
                myit.remove();
            }
        }

    }

    public synchronized void setSelectedMarker(Marker selectedMarker) {
        this.selectedMarker = selectedMarker;
    }

    /**
     * 创建覆盖物图标
     */

    protected View createMarkerIcon(Object obj, String id) {
        // An id counts as previewed if it was opened or is selected. A building item draws white
        // on the selected background when its id matches selectedMarker, gray previewed when
        // previewed, and otherwise in the layout's own style.
        boolean previewed = containsAddedId(id) || isSelected(id);
        if (obj instanceof DistrictkBean.DistrickListBean) {
            DistrictkBean.DistrickListBean districkBean = (DistrictkBean.DistrickListBean) obj;
            return createDistrictView(previewed, districkBean);

        } else {
            NewHouseBuildBean.BuildDo buildDo = (NewHouseBuildBean.BuildDo) obj;
            TextView view = (TextView) getInflater().inflate(R.layout.map_marker_level_2, null);
            if (selectedMarker != null && selectedMarker.getExtraInfo().getString("id").equals(buildDo.buildingNameId)) {
                view.setBackgroundResource(R.drawable.map_marker_level_2_selec);
                view.setTextColor(Color.WHITE);
            } else if (previewed) {
                view.setBackgroundResource(R.drawable.map_marker_level_2_previewed);
                view.setTextColor(context.getResources().getColor(R.color.map_gray_4));
            }
            if (houseType == HouseTypeEnum.NEW_HOUSE) {
                view.setText(buildDo.buildingName + "\n" + buildDo.priceDesc);
            } else {
                view.setText(buildDo.buildingName + " " + buildDo.priceDesc);
            }
            return view;

        }

    }

    /**
     * The style depends on the current zoom band. The district and building bands use the level-1
     * bubble with name and desc on two lines, highlighted when selec is true. The street band uses
     * the level-2 label with the selectedMarker and previewed styles. Any other level gets the
     * bare level-1 layout with no text.
     */
    private View createDistrictView(boolean selec, DistrictkBean.DistrickListBean districkBean) {

        View view;
        if (getLevel() == zoomLevelDistrict) { //区域级别
            view = getInflater().inflate(R.layout.map_marker_level_1, null);
            if (selec) {
                view.setBackgroundResource(R.drawable.map_marker_level_1_selec);
                ((TextView) view).setTextColor(Color.WHITE);
            }
            ((TextView) view).setText(districkBean.name + "\n" + districkBean.desc);
        } else if (getLevel() == zoomLevelBuilding) {//商圈
            view = getInflater().inflate(R.layout.map_marker_level_1, null);
            if (selec) {
                view.setBackgroundResource(R.drawable.map_marker_level_1_selec);
                ((TextView) view).setTextColor(Color.WHITE);
            }
            ((TextView) view).setText(districkBean.name + "\n" + districkBean.desc);
        } else if (getLevel() == zoomLevelStreet) {//街道 基本小区或是buildBean单个
            view = getInflater().inflate(R.layout.map_marker_level_2, null);
            if (selectedMarker != null && selectedMarker.getExtraInfo().getString("id").equals(districkBean.id)) {
                view.setBackgroundResource(R.drawable.map_marker_level_2_selec);
                ((TextView) view).setTextColor(Color.WHITE);
            } else if (selec) {
                view.setBackgroundResource(R.drawable.map_marker_level_2_previewed);
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.map_gray_4));
            }
            ((TextView) view).setText(districkBean.name + " " + districkBean.desc);
        } else {
            view = getInflater().inflate(R.layout.map_marker_level_1, null);
        }
        return view;
    }

    /**
     * Not synchronized itself; updateMarkers calls it while holding the lock.
     */
    protected boolean containsAddedId(String id) {
        return addedIds.contains(id);
    }

    /**
     * Returns the live list, so a caller's changes take effect in isSelected at once.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public List<String> getAddedIds() {
        return addedIds;
    }

    /**
     * 是否选中
     */
    boolean isSelected(String id) {
        return selectedIds.contains(id);
    }

    /**
     * onMapStatusChanged
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Only the zoom band is checked here; drawing for the new view waits for requestUpdate.
        if (items == null) {
            return;
        }

        //update markers
        removeMarkersOnZoom(mapStatus);
    }

    /**
     * 恢复上一个的效果
     */
    public synchronized void restorePreviousMarker() {
        // The revert uses the level-2 previewed style whatever level the marker belongs to, and
        // the same name and desc layout as createMarkerView; the black text color set first is
        // replaced by gray.
        if (selectedMarker == null) {
            return;
        }

        //创建选择的
        View view = getInflater().inflate(R.layout.map_marker_level_2, null);
        ((TextView) view).setTextColor(Color.BLACK);
        Bundle extraInfo = selectedMarker.getExtraInfo();

        if (houseType == HouseTypeEnum.NEW_HOUSE) {
            ((TextView) view).setText(extraInfo.getString("name") + "\n" + extraInfo.getString("desc"));
        } else {
            ((TextView) view).setText(extraInfo.getString("name") + " " + extraInfo.getString("desc"));

        }
        view.setBackgroundResource(R.drawable.map_marker_level_2_previewed);
        ((TextView) view).setTextColor(context.getResources().getColor(R.color.map_gray_4));

        selectedMarker.setIcon(BitmapDescriptorFactory.fromView(view));

        // Cleared, so a second call does nothing until another marker is opened.
        selectedMarker = null;
    }

    /**
     * 当缩放级别改变时调用，移除已经存在的Markers
     */
    protected synchronized void removeMarkersOnZoom(MapStatus mapStatus) {

        try {

            // updateZoom stores the zoom and returns true only when the band changes, and then
            // every marker is removed. With the default levels, zooming from 14.5 to 15.2 moves
            // from band 15 to band 18. Exceptions are printed and swallowed.
            if (updateZoom(mapStatus.zoom)) {
                Iterator<Marker> it = markers.iterator();
                while (it.hasNext()) {
                    Marker m = it.next();
                    m.remove();
                }
                markers.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置覆盖物数据
     */
    public synchronized void setBuildings(List buildings) {
        // Replaces the contents but keeps the same list object that updateMarkers walks;
        // synchronized so the handler thread never sees a half-filled list.
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(buildings);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void requestUpdate() {
        if (!isUpdateEnabled()) {
            return;
        }
        // The bounds are taken now, on the caller's thread, and the handler thread works from that
        // snapshot even if the map moves before the message runs.
        Message msg = Message.obtain();
        msg.obj = map.getMapStatus().bound;
        msg.what = updateLevel1;
        handler.sendMessage(msg);
    }

    /**
     * selectedIds is left as it is. Pending updates are dropped before the removal is queued, so
     * no earlier queued update can redraw markers after removeAllMarkers; an update already
     * running finishes first on the same thread.
     */
    @Override
    public synchronized void reset() {
        selectedMarker = null;
        addedIds.clear();
        //先移除待处理的更新消息
        handler.removeMessages(updateLevel1);
        //发送移除message
        handler.sendEmptyMessage(updateLevel2);
    }

    @Override
    public void destroy() {
        //退出子线程
        if (handlerThread != null) {
            // quit drops queued messages that have not run yet.
            handlerThread.quit();
        }
        context = null;
    }

    /**
     * Drops queued update messages only; an update already running still completes.
     */
    public void cancelPendingUpdate(MapStatus mapStatus) {
        //先将之前的移除
        handler.removeMessages(updateLevel1);

    }

    public void setOnShowHouseListListener(OnShowHouseListListener showListListener) {
        this.showListListener = showListListener;
    }

    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    public void setHouseType(HouseTypeEnum houseType) {
        this.houseType = houseType;
    }

    public Context getContext() {
        return context;
    }

    public HouseTypeEnum getHouseType() {
        return houseType;
    }

    /**
     * 是否可用
     */
    public void setUpdateEnabled(boolean updateEnable) {
        this.updateEnabled = updateEnable;
        // Disabling also resets, which clears the added ids and all markers; enabling again draws
        // nothing until requestUpdate is called.
        if (updateEnable == false) {
            reset();
        }
    }

    public boolean isUpdateEnabled() {
        return this.updateEnabled;
    }

    public interface OnShowHouseListListener {
        void onShowHouseList(LatLng location, String id, String buildingName, Marker marker);
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * The argument position tells the kind of id; onMarkerClick fills only the first or the second
     * and passes null for the rest.
     */
    public interface OnAreseSelectListener {
        void OnAreaSelected(String cityId, String gardenId, String areaId, String circlesId);

    }

    /**
     * Copies into the existing list, so anyone holding the list from getSelectedIds sees the
     * change.
     */
    public synchronized void setSelectedIds(List<String> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);

    }

    /**
     * Ids are stored as decimal strings to match the string ids in marker bundles; for example, 42
     * becomes "42".
     */
    public synchronized void setSelectedIntIds(List<Integer> selectedIds) {
        this.selectedIds.clear();
        for (int selectedId : selectedIds) {
            this.selectedIds.add(String.valueOf(selectedId));
        }
    }

    public void setOnAreseSelectListener(OnAreseSelectListener listener) {
        this.areaSelectListener = listener;
    }

    public OnAreseSelectListener getAreaSelectListener() {
        return areaSelectListener;
    }
}
