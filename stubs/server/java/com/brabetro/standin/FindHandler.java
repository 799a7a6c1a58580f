/*
 * Serves the search endpoints over the records of the "houses" seed. The sale, rent, new-house and
 * community list routes share one path: query fills in a missing cityId from the request, filter
 * and the kind-specific predicates narrow the rows, guess adds up to five records of the city when
 * nothing matched, and then the rows are sorted, paged and turned into response views. The GET
 * routes answer keyword suggestions, keyword counts for each house kind, up to six hot projects or
 * communities, and the search tags built from the common seed.
 */
package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in backend server: the endpoints of the findmodule screens (see Routes for how to add one).
 * House lists filter the records of seed/houses.json by the HouseListRequest body (city, keyword,
 * district, business circles, subway, price, area, layout, rent type, labels, nearby distance),
 * sort them and page them; the search calls suggest and count over the same records.
 */
public class FindHandler implements Area {

    static final String S = "searchapiv2/rest/";

    @Override
    public void register(Routes r) {
        r.post(S + "esf/getSellHouseList", req -> {
            List<JsonObject> rows = filter(houses(r, "sellHouses"), query(req), "houseTotalPrices", "buildArea");
            int guess = guess(r, rows, "sellHouses", req.body());
            sort(rows, Json.str(req.body(), "sort"), "houseTotalPrices", "houseUnitCost", "buildArea", "importTime");
            JsonObject out = new JsonObject();
            out.add("data", Json.arrayOf(sellView(r, page(rows, req.body(), 20))));
            out.addProperty("totalNum", rows.size());
            out.addProperty("isGuess", guess);
            return out;
        });
        r.post(S + "rent/getRentHouseSearchList", req -> {
            List<JsonObject> rows = filter(houses(r, "rentHouses"), query(req), "rentHousePrice", "houseArea");
            rows.removeIf(rentTypeFilter(req.body()).negate());
            int guess = guess(r, rows, "rentHouses", req.body());
            sort(rows, Json.str(req.body(), "sort"), "rentHousePrice", "rentHousePrice", "houseArea", "createTime");
            JsonObject out = new JsonObject();
            out.add("rentDetailsList", Json.arrayOf(rentView(page(rows, req.body(), 20))));
            out.addProperty("totalCount", rows.size());
            out.addProperty("isGuess", guess);
            return out;
        });
        r.post(S + "newhouse/getNewHouseList", req -> newHouseList(r, query(req), false));
        r.post(S + "newhouse/listNewHouseStroll", req -> newHouseList(r, query(req), true));
        r.post(S + "plot/getPlotListByRequirement", req -> {
            List<JsonObject> rows = filter(houses(r, "plots"), query(req), "averagePrice", null);
            int guess = guess(r, rows, "plots", req.body());
            String sort = Json.str(req.body(), "sort");
            if ("8".equals(sort)) {
                rows.sort(Comparator.comparingInt((JsonObject p) -> -sellCount(r, p) - rentCount(r, p)));
            } else {
                sort(rows, sort, "averagePrice", "averagePrice", "averagePrice", "buildYears");
            }
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject p : page(rows, req.body(), 10)) {
                JsonObject v = p.deepCopy();
                v.addProperty("sellHouseTotalNum", sellCount(r, p));
                v.addProperty("rentTotalNum", rentCount(r, p));
                list.add(v);
            }
            out.add("plotList", list);
            out.addProperty("totalCount", rows.size());
            out.addProperty("isGuess", guess);
            return out;
        });
        r.get(S + "suggest/getSuggestByKeyword", req -> suggest(r, req.param("keyword"), req.param("property"), req.cityId()));
        r.get(S + "getHouseCount", req -> {
            String keyword = req.param("keyword");
            JsonObject out = new JsonObject();
            out.addProperty("newHouseCount", count(houses(r, "newHouses", req.cityId()), keyword));
            out.addProperty("esfHouseCount", count(houses(r, "sellHouses", req.cityId()), keyword));
            out.addProperty("rentHouseCount", count(houses(r, "rentHouses", req.cityId()), keyword));
            out.addProperty("plotHouseCount", count(houses(r, "plots", req.cityId()), keyword));
            return out;
        });
        r.get(S + "plot/getHotPlotByHouseType", req -> {
            // houseType 1: new-house projects; otherwise communities, most listings first (2: those with rentals).
            boolean newHouse = "1".equals(req.param("houseType"));
            List<JsonObject> rows = houses(r, newHouse ? "newHouses" : "plots", req.cityId());
            if ("2".equals(req.param("houseType"))) {
                rows.removeIf(p -> rentCount(r, p) == 0);
            }
            if (!newHouse) {
                rows.sort(Comparator.comparingInt((JsonObject p) -> -sellCount(r, p) - rentCount(r, p)));
            }
            JsonArray data = new JsonArray();
            for (JsonObject p : rows.subList(0, Math.min(6, rows.size()))) {
                JsonObject v = new JsonObject();
                v.addProperty("projname", Json.str(p, "buildingName"));
                v.addProperty("newcode", Json.integer(p, newHouse ? "buildingNameId" : "buildingId", 0));
                data.add(v);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        r.get(S + "suggest/selectSearchTagsByCityIdAndType", req -> {
            // type: 0 home, 1 new house, 2 second-hand, 3 rent, 4 community.
            String type = req.param("type", "0");
            JsonObject conditions = r.seed("common").getAsJsonObject("searchConditionData");
            String area = "1".equals(type) ? "newhouse" : "3".equals(type) ? "rent" : "4".equals(type) ? "community" : "second";
            JsonArray subjects = new JsonArray();
            if ("0".equals(type) || "2".equals(type)) {
                for (JsonObject o : Json.list(conditions.getAsJsonObject("second"), "otherLabel")) {
                    subjects.add(subject(Json.str(o, "text"), "list?" + Json.str(o, "string") + "=1"));
                }
            }
            for (JsonObject o : Json.list(conditions.getAsJsonObject(area), "label")) {
                subjects.add(subject(Json.str(o, "text"), "list?labelId=" + Json.str(o, "value")));
            }
            JsonObject out = new JsonObject();
            out.add("houseSubjectList", subjects);
            return out;
        });
    }

    private JsonObject newHouseList(Routes r, JsonObject body, boolean stroll) {
        List<JsonObject> rows = filter(houses(r, "newHouses"), body, "averagePrice", null);
        rows.removeIf(newHouseFilter(body).negate());
        int guess = guess(r, rows, "newHouses", body);
        String sort = Json.str(body, "sort");
        if ("7".equals(sort)) {
            rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "openedTime"))).reversed());
        } else {
            sort(rows, sort, "averagePrice", "averagePrice", "houseMinArea", "openedTime");
        }
        if (stroll) {
            // The stroll feed puts projects with an activity first.
            rows.sort(Comparator.comparingInt((JsonObject o) -> -Json.integer(o, "isActive", 0)));
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : page(rows, body, 10)) {
            JsonObject v = o.deepCopy();
            v.addProperty("descHigh", Json.str(o, "buildingFeature"));
            v.addProperty("descMid", roomNames(o));
            v.addProperty("dynamicTotal", String.valueOf(dynamics(r, Json.integer(o, "buildingNameId", 0))));
            data.add(v);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("totalNum", rows.size());
        out.addProperty("isGuess", guess);
        return out;
    }

    /**
     * When nothing matches, the list guesses instead: the city's records in their stored order,
     * answered with isGuess 1 (the screens then say that nothing matched above them). Returns the
     * isGuess value.
     */
    static int guess(Routes r, List<JsonObject> rows, String list, JsonObject q) {
        if (!rows.isEmpty()) {
            return 0;
        }
        List<JsonObject> city = houses(r, list);
        city.removeIf(inCity(Json.integer(q, "cityId", 0)).negate());
        rows.addAll(city.subList(0, Math.min(5, city.size())));
        return 1;
    }

    /** Copies of a seed list, so that filtering and sorting leave the seed alone. */
    static List<JsonObject> houses(Routes r, String list) {
        return new ArrayList<>(Json.list(r.seed("houses"), list));
    }

    /** The records of one city (all cities for 0). */
    static List<JsonObject> houses(Routes r, String list, int city) {
        List<JsonObject> rows = houses(r, list);
        rows.removeIf(inCity(city).negate());
        return rows;
    }

    /** The HouseListRequest body; its cityId, when it names none, is the request's city ("city" header). */
    static JsonObject query(Req req) {
        if (Json.integer(req.body(), "cityId", 0) <= 0) {
            req.body().addProperty("cityId", req.cityId());
        }
        return req.body();
    }

    /** The filters all house kinds share; price and area name the record's own fields. */
    static List<JsonObject> filter(List<JsonObject> rows, JsonObject q, String priceField, String areaField) {
        List<JsonObject> out = new ArrayList<>();
        int cityId = Json.integer(q, "cityId", 0);
        String keyword = Json.str(q, "keyword");
        int districtId = Json.integer(q, "districtId", 0);
        Set<String> circles = strings(q, "areaId");
        int lineId = Json.integer(q, "subwayLineId", 0);
        Set<String> stations = strings(q, "subwayStationId");
        Set<String> layouts = strings(q, "layoutId");
        Set<String> labels = strings(q, "labelId");
        Set<String> forwards = strings(q, "forwardId");
        double distance = Json.num(q, "distance", 0);
        double lat = Json.num(q, "lat", 0);
        double lon = Json.num(q, "lon", 0);
        String houseYear = Json.str(q, "houseYearId");
        for (JsonObject o : rows) {
            if (!inCity(cityId).test(o) || !matches(o, keyword)) {
                continue;
            }
            if (districtId > 0 && !Json.eq(o, "districtId", districtId)) {
                continue;
            }
            if (!circles.isEmpty() && !circles.contains(Json.str(o, "circleId"))) {
                continue;
            }
            if (lineId > 0 && !strings(o, "subwayLineId").contains(String.valueOf(lineId))) {
                continue;
            }
            if (!stations.isEmpty() && disjoint(stations, strings(o, "subwayStationId"))) {
                continue;
            }
            if (!inRange(Json.num(o, priceField, 0), q, "beginPrice", "endPrice")) {
                continue;
            }
            if (areaField != null && !inRange(Json.num(o, areaField, 0), q, "beginArea", "endArea")) {
                continue;
            }
            if (!layouts.isEmpty() && o.has("room") && !roomIn(Json.integer(o, "room", 0), layouts)) {
                continue;
            }
            if (!labels.isEmpty() && disjoint(labels, strings(o, "labelId"))) {
                continue;
            }
            if (!forwards.isEmpty() && !forwards.contains(Json.str(o, "forwardId"))) {
                continue;
            }
            if (!builtWithin(o, houseYear)) {
                continue;
            }
            if (!flag(o, q, "isCutPrice") || !flag(o, q, "isLowPrice") || !flag(o, q, "isMustRob")) {
                continue;
            }
            if (distance > 0 && (lat != 0 || lon != 0)
                    && metres(lat, lon, Json.num(o, "latitude", 0), Json.num(o, "longitude", 0)) > distance * 1000) {
                continue;
            }
            out.add(o);
        }
        return out;
    }

    /** Rent type and the room counts of whole (elo) and shared (jlo) rentals. */
    static Predicate<JsonObject> rentTypeFilter(JsonObject q) {
        Set<String> elo = split(Json.str(q, "elo"));
        Set<String> jlo = split(Json.str(q, "jlo"));
        String rentType = Json.str(q, "rentType");
        return o -> {
            int room = Json.integer(o, "room", 0);
            String type = Json.str(o, "rentType");
            if (!elo.isEmpty() || !jlo.isEmpty()) {
                return ("1".equals(type) && roomIn(room, elo)) || ("2".equals(type) && roomIn(room, jlo));
            }
            return rentType == null || rentType.isEmpty() || rentType.equals(type);
        };
    }

    /**
     * houseYearId "b-e" (years, "20-" without an upper bound): the age of the building, from the
     * second-hand "year" or the community's "buildYears", lies between b and e. Records without a
     * build year (new houses, rentals) always pass.
     */
    static boolean builtWithin(JsonObject o, String houseYear) {
        String built = o.has("year") ? Json.str(o, "year") : Json.str(o, "buildYears");
        if (houseYear == null || houseYear.trim().isEmpty() || built == null) {
            return true;
        }
        String[] bounds = houseYear.trim().split("-", -1);
        int age = java.time.LocalDate.now().getYear() - Integer.parseInt(built.trim());
        return (bounds[0].isEmpty() || age >= Integer.parseInt(bounds[0]))
                && (bounds.length < 2 || bounds[1].isEmpty() || age <= Integer.parseInt(bounds[1]));
    }

    /** "1,2,4" (roomType, as the app reads it) as the text "1居/2居/4居". */
    static String roomNames(JsonObject newHouse) {
        List<String> names = new ArrayList<>();
        for (String room : strings(newHouse, "roomType")) {
            names.add(room + "居");
        }
        return String.join("/", names);
    }

    /**
     * New-house only filters: total price, area (the project's range from houseMinArea to
     * houseMaxArea meets the chosen one), layouts offered, sale status, ring road, feature.
     */
    static Predicate<JsonObject> newHouseFilter(JsonObject q) {
        Set<String> layouts = strings(q, "layoutId");
        Set<String> status = strings(q, "saleStatusId");
        String ring = Json.str(q, "ringRoad");
        String feature = Json.str(q, "buildingFeature");
        double beginArea = Json.num(q, "beginArea", 0);
        double endArea = Json.num(q, "endArea", 0);
        return o -> inRange(Json.num(o, "totalPrice", 0), q, "beginTotalPrice", "endTotalPrice")
                && (beginArea <= 0 || Json.num(o, "houseMaxArea", 0) >= beginArea)
                && (endArea <= 0 || Json.num(o, "houseMinArea", 0) <= endArea)
                && (layouts.isEmpty() || strings(o, "roomType").stream().anyMatch(room -> roomIn(Integer.parseInt(room), layouts)))
                && (status.isEmpty() || status.contains(Json.str(o, "saleStatusId")))
                && (ring == null || ring.isEmpty() || ring.equals(Json.str(o, "ringRoad")))
                && (feature == null || feature.isEmpty() || strings(o, "buildingTags").contains(feature)
                || feature.equals(Json.str(o, "buildingFeature")));
    }

    /** sort: 1/2 price up/down, 3/4 unit price up/down, 5 area down, 6 newest; else as stored. */
    static void sort(List<JsonObject> rows, String sort, String price, String unitPrice, String area, String time) {
        if (sort == null) {
            return;
        }
        switch (sort) {
            case "1":
                rows.sort(Comparator.comparingDouble(o -> Json.num(o, price, 0)));
                break;
            case "2":
                rows.sort(Comparator.comparingDouble(o -> -Json.num(o, price, 0)));
                break;
            case "3":
                rows.sort(Comparator.comparingDouble(o -> Json.num(o, unitPrice, 0)));
                break;
            case "4":
                rows.sort(Comparator.comparingDouble(o -> -Json.num(o, unitPrice, 0)));
                break;
            case "5":
                rows.sort(Comparator.comparingDouble(o -> -Json.num(o, area, 0)));
                break;
            case "6":
                rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, time))).reversed());
                break;
            default:
                break;
        }
    }

    static List<JsonObject> page(List<JsonObject> rows, JsonObject q, int size) {
        return Paging.page(rows, Json.integer(q, "pageNum", 1), Json.integer(q, "pageSize", size));
    }

    /**
     * Second-hand records as the list reads them: district under "area", the tags as subjects
     * with text (the rows write them as "· text"; houseLableList holds label icons, which the seed
     * has none of), the unit price in 万元/㎡ (the seed holds 元/㎡; the app multiplies by 10000),
     * and the ranking lists (the recommended topics of seed/index.json) that hold the house.
     */
    static List<JsonObject> sellView(Routes r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject v = o.deepCopy();
            v.addProperty("houseUnitCost", String.valueOf(Json.num(o, "houseUnitCost", 0) / 10000));
            v.addProperty("area", Json.str(o, "districtName"));
            v.addProperty("areaId", Json.str(o, "districtId"));
            JsonArray labels = new JsonArray();
            for (String tag : strings(o, "tagsName")) {
                JsonObject label = new JsonObject();
                label.addProperty("text", tag);
                labels.add(label);
            }
            v.add("houseSubjectList", labels);
            v.add("houseLableList", new JsonArray());
            JsonArray lists = new JsonArray();
            for (JsonObject topic : Json.list(r.seed("index"), "recommendTopics")) {
                if (IndexHandler.inTopic(topic, o)) {
                    JsonObject label = new JsonObject();
                    label.addProperty("text", Json.str(topic, "topicName"));
                    label.addProperty("backColor", "fff0e6");
                    label.addProperty("fontColor", "c2410c");
                    lists.add(label);
                }
            }
            v.add("houseColorLableList", lists);
            out.add(v);
        }
        return out;
    }

    /** Rent records as the list reads them: the circle under "areaId". */
    static List<JsonObject> rentView(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject v = o.deepCopy();
            v.addProperty("areaId", Json.integer(o, "circleId", 0));
            out.add(v);
        }
        return out;
    }

    /** Suggestions for a keyword: 0 new house, 1 community, 2 second-hand, 3 rent. */
    static JsonObject suggest(Routes r, String keyword, String property, int city) {
        JsonArray list = new JsonArray();
        if (keyword != null) {
            Set<String> seen = new LinkedHashSet<>();
            if (property == null || "newhouse".equals(property)) {
                addSuggestions(list, seen, houses(r, "newHouses", city), keyword, 0, "buildingName");
            }
            if (property == null || "plot".equals(property)) {
                addSuggestions(list, seen, houses(r, "plots", city), keyword, 1, "buildingName");
            }
            if (property == null || "sellhouse".equals(property)) {
                addSuggestions(list, seen, houses(r, "sellHouses", city), keyword, 2, "plotNameAccurate");
            }
            if (property == null || "rent".equals(property)) {
                addSuggestions(list, seen, houses(r, "rentHouses", city), keyword, 3, "zufangName");
            }
        }
        JsonObject out = new JsonObject();
        out.add("searchEnginesList", list);
        return out;
    }

    private static void addSuggestions(JsonArray list, Set<String> seen, List<JsonObject> rows, String keyword,
                                       int type, String nameField) {
        for (JsonObject o : rows) {
            String name = Json.str(o, nameField);
            if (matches(o, keyword) && name != null && seen.add(type + "/" + name)) {
                JsonObject s = new JsonObject();
                s.addProperty("searchTypeSings", type);
                s.addProperty("searchName", name);
                s.addProperty("district", Json.str(o, "districtName"));
                list.add(s);
            }
        }
    }

    static int count(List<JsonObject> rows, String keyword) {
        int n = 0;
        for (JsonObject o : rows) {
            if (matches(o, keyword)) {
                n++;
            }
        }
        return n;
    }

    /** A keyword matches the name, title, address, district or business circle of a record. */
    static boolean matches(JsonObject o, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim();
        for (String f : Arrays.asList("buildingName", "plotNameAccurate", "zufangName", "houseTitle",
                "buildingAddress", "address", "districtName", "areaName", "houseBusinessName")) {
            String v = Json.str(o, f);
            if (v != null && v.contains(k)) {
                return true;
            }
        }
        return false;
    }

    static Predicate<JsonObject> inCity(int cityId) {
        return o -> cityId <= 0 || Json.eq(o, "cityId", cityId);
    }

    static int sellCount(Routes r, JsonObject plot) {
        return Json.where(Json.list(r.seed("houses"), "sellHouses"), "plotId", Json.str(plot, "buildingId")).size();
    }

    static int rentCount(Routes r, JsonObject plot) {
        return Json.where(Json.list(r.seed("houses"), "rentHouses"), "plotId", Json.str(plot, "buildingId")).size();
    }

    static int dynamics(Routes r, int newCode) {
        return Json.where(Json.list(r.seed("houses"), "newHouseDynamics"), "newCode", newCode).size();
    }

    private static JsonObject subject(String text, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("url", url);
        return o;
    }

    /** begin..end from the request (0 end = no upper bound; both 0 = no filter). */
    static boolean inRange(double value, JsonObject q, String begin, String end) {
        double b = Json.num(q, begin, 0);
        double e = Json.num(q, end, 0);
        return (b <= 0 || value >= b) && (e <= 0 || value <= e);
    }

    /** A room count among the chosen ones; the top choice (5 for layouts) also takes more rooms. */
    static boolean roomIn(int room, Set<String> chosen) {
        for (String c : chosen) {
            try {
                int v = Integer.parseInt(c.trim());
                if (v == room || (v >= 5 && room >= v)) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
                // not a room count
            }
        }
        return false;
    }

    private static boolean flag(JsonObject o, JsonObject q, String field) {
        return Json.integer(q, field, 0) != 1 || Json.integer(o, field, 0) == 1;
    }

    /** The values of a field that is a list, a number or a comma-separated text. */
    static Set<String> strings(JsonObject o, String field) {
        Set<String> out = new LinkedHashSet<>();
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    out.addAll(split(x.getAsString()));
                }
            }
        } else if (e.isJsonPrimitive()) {
            out.addAll(split(e.getAsString()));
        }
        return out;
    }

    static Set<String> split(String text) {
        Set<String> out = new LinkedHashSet<>();
        if (text != null) {
            for (String s : text.split(",")) {
                String t = s.trim();
                if (!t.isEmpty()) {
                    out.add(t.endsWith(".0") ? t.substring(0, t.length() - 2) : t);
                }
            }
        }
        return out;
    }

    private static boolean disjoint(Set<String> a, Set<String> b) {
        for (String s : a) {
            if (b.contains(s)) {
                return false;
            }
        }
        return true;
    }

    /** Distance in metres between two coordinates. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
