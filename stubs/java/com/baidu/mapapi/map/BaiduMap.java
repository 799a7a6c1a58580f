// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a map renderer: plain stand-in: keeps the overlays and the map status
// the code gives it, fires the status listener (start, change, finish) on the main thread's next turn
// after each status change, maps by Projection's linear mapping, draws the visible markers' icons for
// its view, and turns a tap on the map view into onMarkerClick (topmost marker whose icon holds the point)
// or onMapClick.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    /** Apps add markers from their own threads (as the SDK allows) while the main thread reads them. */
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;
    private boolean myLocationEnabled;
    private boolean loaded;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
        status = status(LocalPlaces.currentLatLng(), 12f, 0f, 0f, null);
    }

    /** A status at target and zoom, its screen point (default the view's centre) and the bounds it shows. */
    MapStatus status(LatLng target, float zoom, float overlook, float rotate, Point targetScreen) {
        if (target == null) {
            target = status.target;
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        Point screen = targetScreen != null ? targetScreen : new Point(view.getWidth() / 2, view.getHeight() / 2);
        MapStatus partial = new MapStatus(target, zoom, overlook, rotate, screen, null);
        Projection projection = new Projection(partial);
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(0, 0)))
                .include(projection.fromScreenLocation(new Point(view.getWidth(), view.getHeight())))
                .build();
        return new MapStatus(target, zoom, overlook, rotate, screen, bound);
    }

    /** The largest zoom whose view (less padding) holds the bounds; fallback when the view has no size. */
    float zoomToFit(LatLngBounds bounds, int paddingX, int paddingY, float fallback) {
        int w = view.getWidth() - paddingX;
        int h = view.getHeight() - paddingY;
        if (w <= 0 || h <= 0) {
            return fallback;
        }
        double latMeters = (bounds.northeast.latitude - bounds.southwest.latitude) * Projection.METERS_PER_DEGREE;
        double lngMeters = (bounds.northeast.longitude - bounds.southwest.longitude) * Projection.METERS_PER_DEGREE
                * Math.cos(Math.toRadians(bounds.getCenter().latitude));
        double mpp = Math.max(latMeters / h, lngMeters / w);
        if (mpp <= 0) {
            return MAX_ZOOM;
        }
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, 18 - Math.log(mpp) / Math.log(2)));
    }

    public MapStatus getMapStatus() {
        return status(status.target, status.zoom, status.overlook, status.rotate, null);
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /**
     * The duration is ignored and the status changes at once, unlike the SDK, which animates the
     * move over the given time; the same holds for the other animateMapStatus.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        status = update.change.apply(this, getMapStatus());
        final MapStatus changed = getMapStatus();
        redraw();
        // Each change fires onMapStatusChange once, after the jump, while the SDK calls it
        // repeatedly as the map moves.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(changed);
                    listener.onMapStatusChangeStart(changed, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(changed);
                    listener.onMapStatusChangeFinish(changed);
                }
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    /** The view draws again (markers change from the app's own threads too). */
    void redraw() {
        view.postInvalidate();
    }

    /** Draws the visible markers' icons at their anchors, lowest z-index first, in adding order. */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        List<Overlay> ordered = new ArrayList<>(overlays);
        Collections.sort(ordered, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (Overlay overlay : ordered) {
            Bitmap picture = overlay instanceof Marker ? ((Marker) overlay).picture : null;
            if (picture == null || !overlay.visible) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Point p = projection.toScreenLocation(marker.position);
            float w = picture.getWidth() * marker.scale;
            float h = picture.getHeight() * marker.scale;
            float left = p.x - marker.anchorX * w;
            float top = p.y - marker.anchorY * h;
            canvas.drawBitmap(picture, null, new RectF(left, top, left + w, top + h), null);
        }
    }

    void toTop(Marker marker) {
        if (overlays.remove(marker)) {
            overlays.add(marker);
        }
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        redraw();
    }

    /** The visible markers inside the bounds, in drawing order. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> result = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && overlay.visible && (bounds == null || bounds.contains(((Marker) overlay).position))) {
                result.add((Marker) overlay);
            }
        }
        return result;
    }

    /**
     * Only a flag is stored and no location layer is drawn, unlike the SDK, which shows the
     * device's position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * The listener is kept but never called, because taps only reach markers or the map here,
     * while the SDK fires it when a polyline is tapped.
     */
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    /** The callback hears once the map view has its size (at once when it already has). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            fireLoaded();
        }
    }

    void onViewSized() {
        status = status(status.target, status.zoom, status.overlook, status.rotate, null);
        if (!loaded) {
            loaded = true;
            fireLoaded();
        }
    }

    private void fireLoaded() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    /** A tap at view pixel (x, y): the topmost visible marker under it, else a map click there. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        List<Overlay> topFirst = new ArrayList<>(overlays);
        Collections.reverse(topFirst);
        Collections.sort(topFirst, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(b.zIndex, a.zIndex);
            }
        });
        for (Overlay overlay : topFirst) {
            if (!(overlay instanceof Marker) || !overlay.visible) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Point p = projection.toScreenLocation(marker.position);
            float w = marker.icon.getWidth() * marker.scale;
            float h = marker.icon.getHeight() * marker.scale;
            float left = p.x - marker.anchorX * w;
            float top = p.y - marker.anchorY * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        /**
         * onMapPoiClick is never called in this stub; the SDK calls it when a place on the base
         * map is tapped.
         */
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
