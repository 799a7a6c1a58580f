package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend server: the endpoints of the mapmodule screens (see Routes for how to add one).
 * The map asks for the houses of the visible bounds (minLatitude..maxLongitude) grouped by
 * groupType (district, bizcircle, community, build, station), with the list filters; every group
 * is one marker: id, name, latitude, longitude, desc, count and average price; a community's or a
 * drawn area's list is in the chosen sort. The commute search
 * keeps the rentals that a trip way reaches within the chosen minutes, nearest first or in the chosen sort.
 */
public class MapHandler implements Area {

    static final String M = "searchapiv2/rest/map/";

    /** Straight-line speeds in km/h of the trip ways 0 walk, 1 ride, 2 transit, 3 drive. */
    static final double[] SPEEDS = {5, 12, 20, 30};

    @Override
    public void register(Routes r) {
        r.get(M + "esf/search", req -> markers(r, req, "sellHouses", "houseUnitCost", "套"));
        r.get(M + "rent/search", req -> markers(r, req, "rentHouses", "rentHousePrice", "套"));
        r.get(M + "newhouse/district/search", req -> markers(r, req, "newHouses", "averagePrice", "个楼盘"));
        r.get(M + "newhouse/subway/search", req -> markers(r, req, "newHouses", "averagePrice", "个楼盘"));
        r.get(M + "newhouse/build/search", req -> {
            JsonObject q = query(req);
            JsonArray builds = new JsonArray();
            for (JsonObject h : inBounds(rows(r, "newHouses", q), q)) {
                builds.add(build(r, h));
            }
            JsonObject out = new JsonObject();
            out.add("buildDoList", builds);
            return out;
        });
        r.get(M + "esf/subway", req -> {
            JsonObject q = query(req);
            List<JsonObject> houses = rows(r, "sellHouses", q);
            List<JsonObject> stations = stations(r, q);
            JsonArray stationData = new JsonArray();
            JsonArray communityData = new JsonArray();
            Set<String> chosen = FindHandler.strings(q, "subwayStationId");
            for (JsonObject s : stations) {
                String id = Json.str(s, "stationid");
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject h : houses) {
                    if (FindHandler.strings(h, "subwayStationId").contains(id)) {
                        near.add(h);
                    }
                }
                stationData.add(marker(id, Json.str(s, "station_name"), Json.num(s, "coordY", 0), Json.num(s, "coordX", 0),
                        near, "houseUnitCost", "套"));
                if (!chosen.isEmpty() && !chosen.contains(id)) {
                    continue;
                }
                JsonObject group = new JsonObject();
                group.addProperty("stationId", Integer.parseInt(id));
                group.addProperty("stationName", Json.str(s, "station_name"));
                group.add("data", Json.arrayOf(groups(r, near, "community", "houseUnitCost", "套")));
                communityData.add(group);
            }
            JsonObject out = new JsonObject();
            out.addProperty("hit", String.valueOf(houses.size()));
            out.add("stationData", stationData);
            out.add("communityData", communityData);
            return out;
        });
        r.get(M + "esf/list", req -> {
            JsonObject q = query(req);
            String plotId = req.requireParam("newCode");
            List<JsonObject> houses = Json.where(rows(r, "sellHouses", q), "plotId", plotId);
            FindHandler.sort(houses, Json.str(q, "sort"), "houseTotalPrices", "houseUnitCost", "buildArea", "importTime");
            JsonObject plot = plot(r, plotId);
            JsonObject community = new JsonObject();
            community.addProperty("plotId", plotId);
            community.addProperty("ploatName", Json.str(plot, "buildingName"));
            community.addProperty("areaName", Json.str(plot, "areaName"));
            community.addProperty("districtName", Json.str(plot, "districtName"));
            community.addProperty("cityId", Json.str(plot, "cityId"));
            community.addProperty("buildYears", Json.str(plot, "buildYears"));
            community.add("tagsName", plot.get("tags"));
            community.addProperty("communityAvgPrice", Json.str(plot, "averagePrice"));
            community.addProperty("buildingImages", Json.str(plot, "titlePhoto"));
            community.addProperty("buildingStructure", Json.str(plot, "propertyType"));
            community.addProperty("description", Json.str(plot, "districtName") + "-" + Json.str(plot, "areaName"));
            community.addProperty("count", String.valueOf(houses.size()));
            JsonObject out = new JsonObject();
            out.add("esfMapCommunityDo", community);
            out.add("esfMapHouseDos", Json.arrayOf(sellRows(FindHandler.page(houses, q, 10))));
            return out;
        });
        r.get(M + "esf/circlelist", req -> {
            JsonObject q = query(req);
            Set<String> plots = FindHandler.split(req.requireParam("newCode"));
            List<JsonObject> houses = new ArrayList<>();
            for (JsonObject h : rows(r, "sellHouses", q)) {
                if (plots.contains(Json.str(h, "plotId"))) {
                    houses.add(h);
                }
            }
            FindHandler.sort(houses, Json.str(q, "sort"), "houseTotalPrices", "houseUnitCost", "buildArea", "importTime");
            JsonArray list = new JsonArray();
            for (JsonObject h : sellRows(FindHandler.page(houses, q, 10))) {
                JsonObject item = new JsonObject();
                item.add("esfMapHouseDo", h);
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("esfCircleListDos", list);
            return out;
        });
        r.get(M + "rent/getRentOfPlot", req -> {
            JsonObject q = query(req);
            String plotId = req.param("newcode", req.param("newCode"));
            if (plotId == null) {
                throw ApiError.bad("缺少参数 newcode");
            }
            List<JsonObject> rents = Json.where(rows(r, "rentHouses", q), "plotId", plotId);
            FindHandler.sort(rents, Json.str(q, "sort"), "rentHousePrice", "rentHousePrice", "houseArea", "createTime");
            JsonObject plot = plot(r, plotId);
            JsonObject out = new JsonObject();
            out.addProperty("buildingId", Integer.parseInt(plotId));
            out.addProperty("totalNum", String.valueOf(rents.size()));
            out.addProperty("buildingName", Json.str(plot, "buildingName"));
            out.addProperty("buildingImages", Json.str(plot, "titlePhoto"));
            out.addProperty("buildYears", Json.str(plot, "buildYears"));
            out.addProperty("buildingStructure", Json.str(plot, "propertyType"));
            out.addProperty("nearSubwayLine", Json.str(plot, "nearbyDistance"));
            out.addProperty("averagePrice", Json.str(plot, "averagePrice"));
            out.addProperty("districtName", Json.str(plot, "districtName"));
            out.addProperty("areaName", Json.str(plot, "areaName"));
            out.add("tags", plot.get("tags"));
            out.addProperty("cityId", Json.str(plot, "cityId"));
            out.add("data", Json.arrayOf(FindHandler.page(rents, q, 10)));
            return out;
        });
        r.post(FindHandler.S + "rent/getRentHouseCommuteSearchList", req -> {
            JsonObject q = req.body();
            double lat = Json.num(q, "lat", 0);
            double lon = Json.num(q, "lon", 0);
            if (lat == 0 && lon == 0) {
                throw ApiError.bad("请先选择公司地址");
            }
            int way = Json.integer(q, "trafficType", 2);
            double speed = SPEEDS[way >= 0 && way < SPEEDS.length ? way : 2];
            int minutes = Json.integer(q, "time", 30);
            List<JsonObject> within = new ArrayList<>();
            for (JsonObject h : rows(r, "rentHouses", q)) {
                double metres = FindHandler.metres(lat, lon, Json.num(h, "latitude", 0), Json.num(h, "longitude", 0));
                int needed = (int) Math.ceil(metres / 1000 / speed * 60);
                if (needed <= minutes) {
                    JsonObject v = h.deepCopy();
                    v.addProperty("time", String.valueOf(needed));
                    v.addProperty("location", h.has("latitude") ? Json.str(h, "latitude") + "," + Json.str(h, "longitude") : "");
                    v.addProperty("nearbyDistance", String.format("距公司%.1f公里", metres / 1000));
                    within.add(v);
                }
            }
            within.sort(Comparator.comparingInt(v -> Json.integer(v, "time", 0)));
            FindHandler.sort(within, Json.str(q, "sort"), "rentHousePrice", "rentHousePrice", "houseArea", "createTime");
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", within.size());
            out.add("rentDetailsList", Json.arrayOf(FindHandler.page(within, q, 10)));
            return out;
        });
    }

    /** The query as a JSON object, so that the list filters of FindHandler read it; cityId as FindHandler.query gives it. */
    static JsonObject query(Req req) {
        JsonObject q = new JsonObject();
        for (Map.Entry<String, String> e : req.query().entrySet()) {
            q.addProperty(e.getKey(), e.getValue());
        }
        if (Json.integer(q, "cityId", 0) <= 0) {
            q.addProperty("cityId", req.cityId());
        }
        return q;
    }

    /** A seed list after the shared list filters (price field by kind) and the rent/new-house ones. */
    static List<JsonObject> rows(Routes r, String list, JsonObject q) {
        String price = list.equals("sellHouses") ? "houseTotalPrices" : list.equals("rentHouses") ? "rentHousePrice" : "averagePrice";
        String area = list.equals("sellHouses") ? "buildArea" : list.equals("rentHouses") ? "houseArea" : null;
        List<JsonObject> rows = FindHandler.filter(FindHandler.houses(r, list), q, price, area);
        if (list.equals("rentHouses")) {
            rows.removeIf(FindHandler.rentTypeFilter(q).negate());
        } else if (list.equals("newHouses")) {
            rows.removeIf(FindHandler.newHouseFilter(q).negate());
        }
        return rows;
    }

    /** The markers of the filtered houses, grouped as asked; districts count the whole city. */
    static JsonObject markers(Routes r, Req req, String list, String priceField, String unit) {
        JsonObject q = query(req);
        String groupType = req.param("groupType", "district");
        List<JsonObject> houses = rows(r, list, q);
        List<JsonObject> data;
        if (groupType.equals("station") || groupType.equals("line")) {
            data = new ArrayList<>();
            for (JsonObject s : stations(r, q)) {
                String id = Json.str(s, "stationid");
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject h : houses) {
                    if (FindHandler.strings(h, "subwayStationId").contains(id)) {
                        near.add(h);
                    }
                }
                data.add(marker(id, Json.str(s, "station_name"), Json.num(s, "coordY", 0), Json.num(s, "coordX", 0),
                        near, priceField, unit));
            }
        } else {
            if (!groupType.equals("district")) {
                houses = inBounds(houses, q);
            }
            data = groups(r, houses, groupType, priceField, unit);
        }
        int hit = 0;
        for (JsonObject m : data) {
            hit += Json.integer(m, "count", 0);
        }
        JsonObject out = new JsonObject();
        out.addProperty("hit", String.valueOf(hit));
        out.add("data", Json.arrayOf(data));
        return out;
    }

    /** One marker per district, business circle or community (by plotId, or the building itself). */
    static List<JsonObject> groups(Routes r, List<JsonObject> houses, String groupType, String priceField, String unit) {
        Map<String, List<JsonObject>> byKey = new LinkedHashMap<>();
        String key = groupType.equals("district") ? "districtId" : groupType.equals("bizcircle") ? "circleId"
                : houses.isEmpty() || houses.get(0).has("plotId") ? "plotId" : "buildingNameId";
        for (JsonObject h : houses) {
            byKey.computeIfAbsent(Json.str(h, key), k -> new ArrayList<>()).add(h);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byKey.entrySet()) {
            JsonObject first = e.getValue().get(0);
            JsonObject place = key.equals("districtId") || key.equals("circleId") ? area(r, first, key) : null;
            if (place != null) {
                boolean district = key.equals("districtId");
                out.add(marker(e.getKey(), Json.str(place, "name"), Json.num(place, district ? "districtCoordY" : "coordY", 0),
                        Json.num(place, district ? "districtCoordX" : "coordX", 0), e.getValue(), priceField, unit));
            } else if (key.equals("plotId")) {
                JsonObject plot = plot(r, e.getKey());
                out.add(marker(e.getKey(), Json.str(plot, "buildingName"), Json.num(plot, "latitude", 0),
                        Json.num(plot, "longitude", 0), e.getValue(), priceField, unit));
            } else {
                out.add(marker(e.getKey(), Json.str(first, "buildingName"), Json.num(first, "latitude", 0),
                        Json.num(first, "longitude", 0), e.getValue(), priceField, unit));
            }
        }
        return out;
    }

    static JsonObject marker(String id, String name, double lat, double lon, List<JsonObject> houses, String priceField, String unit) {
        double sum = 0;
        for (JsonObject h : houses) {
            sum += Json.num(h, priceField, 0);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("name", name);
        m.addProperty("latitude", lat);
        m.addProperty("longitude", lon);
        m.addProperty("count", houses.size());
        m.addProperty("price", houses.isEmpty() ? 0 : Math.round(sum / houses.size()));
        m.addProperty("desc", houses.size() + unit);
        return m;
    }

    /** A house's district or business circle in its city's info (names and centres). */
    static JsonObject area(Routes r, JsonObject house, String key) {
        JsonObject city = Json.find(Json.list(r.seed("common"), "cities"), "city_id", Json.str(house, "cityId"));
        if (city == null) {
            return null;
        }
        for (JsonObject d : Json.list(city.getAsJsonObject("cityAllInfo"), "circleDataList")) {
            if (key.equals("districtId") && Json.eq(d, "districtId", Json.str(house, "districtId"))) {
                return d;
            }
            for (JsonObject c : Json.list(d, "children")) {
                if (key.equals("circleId") && Json.eq(c, "circle", Json.str(house, "circleId"))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** The stations of the chosen line (or of every line of the city), with their centres. */
    static List<JsonObject> stations(Routes r, JsonObject q) {
        int cityId = Json.integer(q, "cityId", 1);
        JsonObject city = Json.find(Json.list(r.seed("common"), "cities"), "city_id", cityId <= 0 ? 1 : cityId);
        int lineId = Json.integer(q, "subwayLineId", 0);
        List<JsonObject> out = new ArrayList<>();
        if (city != null) {
            for (JsonObject line : Json.list(city.getAsJsonObject("cityAllInfo"), "subwayDataList")) {
                if (lineId <= 0 || Json.eq(line, "subwayid", lineId)) {
                    out.addAll(Json.list(line, "children"));
                }
            }
        }
        return out;
    }

    static List<JsonObject> inBounds(List<JsonObject> rows, JsonObject q) {
        double minLat = Json.num(q, "minLatitude", -90);
        double maxLat = Json.num(q, "maxLatitude", 90);
        double minLon = Json.num(q, "minLongitude", -180);
        double maxLon = Json.num(q, "maxLongitude", 180);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : rows) {
            double lat = Json.num(h, "latitude", 0);
            double lon = Json.num(h, "longitude", 0);
            if (lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon) {
                out.add(h);
            }
        }
        return out;
    }

    static JsonObject plot(Routes r, String plotId) {
        JsonObject plot = Json.find(Json.list(r.seed("houses"), "plots"), "buildingId", plotId);
        if (plot == null) {
            throw ApiError.bad("小区不存在");
        }
        return plot;
    }

    /** Second-hand rows as the map list binds them: subjects and label icons. */
    static List<JsonObject> sellRows(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : rows) {
            JsonObject v = h.deepCopy();
            JsonArray subjects = new JsonArray();
            for (String tag : FindHandler.strings(h, "tagsName")) {
                JsonObject s = new JsonObject();
                s.addProperty("text", tag);
                subjects.add(s);
            }
            v.add("houseSubjectList", subjects);
            v.add("houseLableList", new JsonArray());
            v.addProperty("area", Json.str(h, "districtName"));
            v.addProperty("buildingName", Json.str(h, "plotNameAccurate"));
            out.add(v);
        }
        return out;
    }

    /** A new house as a map building: string coordinates and ids, room types as "1,2,4". */
    static JsonObject build(Routes r, JsonObject h) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"buildingName", "buildingNameId", "latitude", "longitude", "buildingTitleImg",
                "houseMinArea", "houseMaxArea", "districtName", "deliverTime", "saleStatusName"}) {
            b.addProperty(f, Json.str(h, f));
        }
        b.addProperty("roomType", Json.str(h, "roomType"));
        b.addProperty("averagePrice", Json.integer(h, "averagePrice", 0));
        b.addProperty("totalPrice", Json.integer(h, "totalPrice", 0));
        b.addProperty("priceDesc", Json.integer(h, "averagePrice", 0) > 0 ? Json.str(h, "averagePrice") + "元/㎡" : "价格待定");
        b.add("buildingTags", h.get("buildingTags"));
        b.add("houseLabelList", new JsonArray());
        b.add("activityInfo", h.get("activityInfo"));
        b.addProperty("isActive", Json.integer(h, "isActive", 0));
        b.addProperty("dynamicTotal", String.valueOf(FindHandler.dynamics(r, Json.integer(h, "buildingNameId", 0))));
        return b;
    }
}
