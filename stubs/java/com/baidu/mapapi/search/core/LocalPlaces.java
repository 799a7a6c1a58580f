// Stand-in for the Baidu map/location/search SDKs (not an SDK class): the device's location and the
// small local place list that the location, POI, suggestion and geocoder stand-ins answer from.
// The location is the system property "bidewu.location" = "lat,lng[,city[,cityCode]]", default
// DEFAULT_LOCATION (the centre of Beijing, a city of the stand-in server's data).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalPlaces {
    public static final String LOCATION_PROPERTY = "bidewu.location";
    public static final String DEFAULT_LOCATION = "39.915,116.404,北京市,131";

    /** name, address, city, latitude, longitude, kinds (a POI matches a keyword naming one of its kinds). */
    private static final Object[][] PLACES = {
            {"天安门东地铁站", "东长安街", "北京市", 39.9079, 116.4013, "地铁站,交通"},
            {"王府井地铁站", "东长安街王府井大街口", "北京市", 39.9085, 116.4112, "地铁站,交通"},
            {"天安门东公交车站", "东长安街", "北京市", 39.9076, 116.4035, "公交车站,交通"},
            {"北京站", "毛家湾胡同甲13号", "北京市", 39.9029, 116.4270, "火车站,交通"},
            {"东城区东华门小学", "东华门大街", "北京市", 39.9142, 116.4019, "学校,小学,教育"},
            {"北京协和医院", "帅府园1号", "北京市", 39.9127, 116.4160, "医院,医疗"},
            {"王府井百货", "王府井大街255号", "北京市", 39.9143, 116.4103, "商场,超市,商超,购物"},
            {"东华门小吃街", "东华门大街", "北京市", 39.9136, 116.4081, "美食,餐厅"},
    };

    private LocalPlaces() {
    }

    private static String[] setting() {
        String value = System.getProperty(LOCATION_PROPERTY);
        String[] defaults = DEFAULT_LOCATION.split(",");
        String[] parts = value == null || value.trim().isEmpty() ? defaults : value.split(",");
        String[] result = defaults.clone();
        for (int i = 0; i < Math.min(parts.length, result.length); i++) {
            if (!parts[i].trim().isEmpty()) {
                result[i] = parts[i].trim();
            }
        }
        return result;
    }

    public static LatLng currentLatLng() {
        String[] s = setting();
        return new LatLng(Double.parseDouble(s[0]), Double.parseDouble(s[1]));
    }

    public static String currentCity() {
        return setting()[2];
    }

    public static String currentCityCode() {
        return setting()[3];
    }

    /** Distance in metres between two points (spherical earth). */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static boolean matches(Object[] place, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        if (((String) place[0]).contains(keyword)) {
            return true;
        }
        for (String kind : ((String) place[5]).split(",")) {
            if (kind.contains(keyword) || keyword.contains(kind)) {
                return true;
            }
        }
        return false;
    }

    private static PoiInfo toPoi(Object[] place) {
        PoiInfo info = new PoiInfo();
        info.name = (String) place[0];
        info.address = (String) place[1];
        info.city = (String) place[2];
        info.location = new LatLng((Double) place[3], (Double) place[4]);
        info.uid = "local-" + Math.abs(info.name.hashCode());
        return info;
    }

    private static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return true;
        }
        String x = a.endsWith("市") ? a.substring(0, a.length() - 1) : a;
        String y = b.endsWith("市") ? b.substring(0, b.length() - 1) : b;
        return x.equals(y);
    }

    /** The places of the city whose name or kind matches the keyword. */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> result = new ArrayList<>();
        for (Object[] place : PLACES) {
            if (sameCity(city, (String) place[2]) && matches(place, keyword)) {
                result.add(toPoi(place));
            }
        }
        return result;
    }

    /** The matching places within radius metres of center, nearest first. */
    public static List<PoiInfo> nearby(final LatLng center, double radius, String keyword) {
        List<PoiInfo> result = new ArrayList<>();
        for (Object[] place : PLACES) {
            PoiInfo info = toPoi(place);
            if (matches(place, keyword) && distance(center, info.location) <= radius) {
                result.add(info);
            }
        }
        Collections.sort(result, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });
        return result;
    }

    /** One page of a list. */
    public static <T> List<T> page(List<T> list, int pageNum, int pageCapacity) {
        int from = Math.max(0, pageNum) * Math.max(1, pageCapacity);
        int to = Math.min(list.size(), from + Math.max(1, pageCapacity));
        return from >= to ? new ArrayList<T>() : new ArrayList<>(list.subList(from, to));
    }
}
