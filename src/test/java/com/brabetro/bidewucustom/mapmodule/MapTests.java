package com.brabetro.bidewucustom.mapmodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mapmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mapmodule.overlayutil.HouseOverlay;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Helpers of the mapmodule tests: the chosen city, routes, and the map's markers and taps. */
final class MapTests {

    private MapTests() {
    }

    /** Beijing chosen as the app chooses it, with the location permission granted. */
    static void beijing() {
        city(1);
    }

    static void city(int cityId) {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityManager.getInstance().setCurrentCity(cityId);
        Await.until(() -> CityManager.getInstance().getCityId() == cityId
                && CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE) != null);
    }

    /** The Intent that a route of the app's RouterService starts. */
    static Intent route(Consumer<RouterService> call) {
        Application app = RuntimeEnvironment.getApplication();
        call.accept(new Router(app).create(RouterService.class));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The visible markers by their "name" extra, each mapped to its "desc" (count) extra. */
    static Map<String, String> markers(MapView mapView) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Marker m : mapView.getMap().getMarkersInBounds(null)) {
            if (m.getExtraInfo() != null && m.getExtraInfo().getString("name") != null) {
                out.put(m.getExtraInfo().getString("name"), m.getExtraInfo().getString("desc"));
            }
        }
        return out;
    }

    /**
     * Waits until the condition holds on a settled map: every server call answered and every marker
     * thread done, on two turns in a row. A map move answers twice (the move's own request and the one
     * of its status callback), and an earlier answer arriving last would replace the markers.
     */
    static void until(Activity activity, BooleanSupplier condition) {
        int[] settled = {0};
        Await.until(() -> {
            settled[0] = settled(activity) && condition.getAsBoolean() ? settled[0] + 1 : 0;
            return settled[0] >= 2;
        });
    }

    private static boolean settled(Activity activity) {
        OkHttpClient http = (OkHttpClient) Views.field(RetrofitFactory.initRetrofit(), Retrofit.class).callFactory();
        if (http.dispatcher().runningCallsCount() > 0) {
            return false;
        }
        for (Field f : activity.getClass().getDeclaredFields()) {
            if (HouseOverlay.class.isAssignableFrom(f.getType())) {
                try {
                    f.setAccessible(true);
                    Handler markerThread = ((HouseOverlay) f.get(activity)).getHandler();
                    CountDownLatch done = new CountDownLatch(1);
                    if (markerThread.getLooper() != Looper.getMainLooper() && markerThread.post(done::countDown)
                            && !done.await(5, TimeUnit.SECONDS)) {
                        return false;
                    }
                } catch (IllegalAccessException | InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return true;
    }

    static Marker marker(MapView mapView, String name) {
        for (Marker m : mapView.getMap().getMarkersInBounds(null)) {
            if (m.getExtraInfo() != null && name.equals(m.getExtraInfo().getString("name"))) {
                return m;
            }
        }
        throw new AssertionError("no marker " + name);
    }

    /** The view pixels that the marker's picture covers (what shows it and what a tap hits). */
    static Rect bubble(MapView mapView, String name) {
        Marker marker = marker(mapView, name);
        Bitmap picture = Views.field(marker, Bitmap.class);
        Point p = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        float w = picture.getWidth() * marker.getScale();
        float h = picture.getHeight() * marker.getScale();
        int left = Math.round(p.x - marker.getAnchorX() * w);
        int top = Math.round(p.y - marker.getAnchorY() * h);
        return new Rect(left, top, Math.round(left + w), Math.round(top + h));
    }

    /** A finger tap on the map view where the marker is drawn. */
    static void tap(MapView mapView, Marker marker) {
        Point p = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }
}
