// Stand-in for the Baidu location SDK (com.baidu.location), a device: plain stand-in: the device's position comes from a setting,
// the system property "bidewu.location" = "lat,lng[,city[,cityCode]]" (default in
// com.baidu.mapapi.search.core.LocalPlaces.DEFAULT_LOCATION, the centre of Beijing). start() and
// requestLocation() each deliver one fix to the registered listeners on the main thread's next turn,
// with city, city code, address and nearby places (from the local place list) when the option asks.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int POI_RADIUS_METERS = 1000;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private BDLocation locate() {
        LatLng here = LocalPlaces.currentLatLng();
        BDLocation location = new BDLocation();
        location.setLatitude(here.latitude);
        location.setLongitude(here.longitude);
        location.setRadius(option.openGps ? 10f : 40f);
        location.setLocType(BDLocation.TypeNetWorkLocation);
        List<PoiInfo> near = LocalPlaces.nearby(here, POI_RADIUS_METERS, null);
        if (option.needAddress) {
            location.setCity(LocalPlaces.currentCity());
            location.setCityCode(LocalPlaces.currentCityCode());
            location.setAddrStr(near.isEmpty() ? LocalPlaces.currentCity() : near.get(0).city + near.get(0).address);
        }
        if (option.needPoiList) {
            List<Poi> pois = new ArrayList<>();
            for (int i = 0; i < near.size(); i++) {
                pois.add(new Poi(near.get(i).uid, near.get(i).name, 1.0 - i / (double) near.size()));
            }
            location.setPoiList(pois);
        }
        return location;
    }
}
