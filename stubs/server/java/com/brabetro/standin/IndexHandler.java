package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend server: the endpoints of the indexmodule screens (home feed, new-house home,
 * city market report, private customisation). Houses, plots, news and brand halls come from the
 * shared seeds; the report series, rankings, categories and topics from seed/index.json. Counts,
 * averages and rankings are computed from the houses. A request that names no city is answered
 * for the city of its "city"/"cityId" header or parameter, else Beijing (1). Topic subscriptions
 * are kept in the user's "subscribes" list, which MyHandler lists and deletes.
 */
public class IndexHandler implements Area {

    private static final String S = "searchapiv2/rest/";
    private static final int DEFAULT_CITY = 1;

    private Routes r;
    private int nextId = 9000;

    @Override
    public void register(Routes routes) {
        this.r = routes;
        // ---------------- home feed
        r.get("cmsv2/cmsapp/updateNewsListForWap", req -> {
            // every kind of article of the city or of none: the home opens each by its type (its "type" parameter is no kind filter)
            int city = city(req);
            List<JsonObject> news = articles();
            news.removeIf(a -> !Json.eq(a, "cityId", 0) && !Json.eq(a, "cityId", city));
            JsonObject out = new JsonObject();
            out.add("list", absolute(req, Paging.page(news, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
            return out;
        });
        r.get(S + "report/selectReportCityForHP", req -> {
            int city = city(req);
            JsonObject out = new JsonObject();
            out.addProperty("esfMonthPrice", String.valueOf(avg(sells(city), "houseUnitCost")));
            out.addProperty("newMonthPrice", String.valueOf(avg(newHouses(city), "averagePrice")));
            JsonObject m = market(city);
            out.addProperty("esfPriceHuanbi", Json.str(m, "esfPriceHuanbi"));
            out.addProperty("newPriceHuanbi", Json.str(m, "newPriceHuanbi"));
            out.addProperty("today", Json.str(m, "today"));
            out.addProperty("showFlag", m == null ? 0 : 1);
            return out;
        });
        r.post(S + "esf/getGuessList", req -> {
            JsonObject b = req.body();
            List<String> areas = strings(b, "areaId");
            List<String> rooms = strings(b, "layoutId");
            double total = Json.num(b, "totalPrice", 0);
            List<JsonObject> all = sells(city(req));
            List<JsonObject> like = new ArrayList<>();
            for (JsonObject h : all) {
                if ((areas.isEmpty() || areas.contains(Json.str(h, "circleId")))
                        && (rooms.isEmpty() || rooms.contains(Json.str(h, "room")))
                        && (total <= 0 || Math.abs(Json.num(h, "houseTotalPrices", 0) - total) <= total * 0.3)) {
                    like.add(h);
                }
            }
            return sellPage(req, like.isEmpty() ? all : like, like.isEmpty() ? 1 : 0, b);
        });
        r.post(S + "newhouse/getGuessList", req -> {
            JsonObject b = req.body();
            String district = Json.str(b, "districtId");
            double avgPrice = Json.num(b, "avgPrice", 0);
            List<JsonObject> all = newHouses(city(req));
            List<JsonObject> like = new ArrayList<>();
            for (JsonObject h : all) {
                if (("0".equals(district) || district == null || district.equals(Json.str(h, "districtId")))
                        && (avgPrice <= 0 || Math.abs(Json.num(h, "averagePrice", 0) - avgPrice) <= avgPrice * 0.3)) {
                    like.add(h);
                }
            }
            List<JsonObject> rows = like.isEmpty() ? all : like;
            JsonObject out = new JsonObject();
            out.addProperty("isGuess", like.isEmpty() ? 1 : 0);
            out.addProperty("totalNum", rows.size());
            out.add("data", absolute(req, Paging.page(rows, Json.integer(b, "pageNum", 1), Json.integer(b, "pageSize", 10))));
            return out;
        });
        r.get(S + "rent/getGuessList", req -> {
            List<JsonObject> all = rents(city(req));
            List<JsonObject> like = new ArrayList<>();
            String rentType = req.param("rentType");
            String room = req.param("room");
            // a browsed rent without a business area sends areaId 0: no area
            String area = "0".equals(req.param("areaId")) ? null : req.param("areaId");
            double price = req.doubleParam("totalPrice", 0);
            for (JsonObject h : all) {
                if ((rentType == null || Json.eq(h, "rentType", rentType)) && (room == null || Json.eq(h, "room", room))
                        && (area == null || Json.eq(h, "circleId", area))
                        && (price <= 0 || Math.abs(Json.num(h, "rentHousePrice", 0) - price) <= price * 0.3)) {
                    like.add(h);
                }
            }
            return rentPage(req, like.isEmpty() ? all : like, like.isEmpty() ? 1 : 0, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        });

        // ---------------- new-house home
        r.get(S + "newhouse/getNewHouseIndex", req -> {
            int city = city(req);
            JsonObject out = new JsonObject();
            JsonObject index = obj(obj(seed(), "newHouseIndex"), String.valueOf(city));
            out.addProperty("bannerLink", index == null ? "" : Json.str(index, "bannerLink"));
            JsonArray halls = new JsonArray();
            for (JsonObject hall : Json.list(r.seed("brands"), "brandHalls")) {
                if (!BrandHandler.inCity(r, hall, city)) {
                    continue;
                }
                String id = Json.str(hall, "brandHallId");
                JsonObject one = new JsonObject();
                one.addProperty("id", Integer.parseInt(id));
                one.addProperty("brandHallName", Json.str(hall, "brandHallName"));
                one.addProperty("brandHallLogo", Json.str(hall, "brandHallLogo"));
                one.addProperty("brandHallDesc", Json.str(hall, "brandHallDesc"));
                one.addProperty("projCount", Json.where(plots(city), "brandHallId", id).size());
                one.addProperty("newhouseCount", Json.where(newHouses(city), "brandHallId", id).size());
                halls.add(one);
            }
            out.add("brandHallInfoList", Json.absolute(halls, req.baseUrl()));
            List<JsonObject> brandNews = new ArrayList<>();
            for (JsonObject a : articles()) {
                if (Json.num(a, "brandHallId", 0) > 0) {
                    brandNews.add(a);
                }
            }
            JsonObject news = new JsonObject();
            news.add("data", absolute(req, brandNews));
            out.add("brandHallNewsList", news);
            return out;
        });
        r.get(S + "newHouse/getRecommendNewHouse", req -> {
            List<String> ids = split(req.param("newHouseIds"));
            String district = req.param("districtId");
            Integer city = null;
            for (JsonObject h : newHouses(null)) {
                if (ids.contains(Json.str(h, "buildingNameId")) || (district != null && district.equals(Json.str(h, "districtId")))) {
                    city = Json.integer(h, "cityId", DEFAULT_CITY);
                    break;
                }
            }
            List<JsonObject> houses = newHouses(city == null ? city(req) : city);
            double avgPrice = req.doubleParam("avgPrice", 0);
            // houses near what the user browsed come first: same district, then the closest price
            houses.sort(Comparator.comparingInt((JsonObject h) -> district != null && district.equals(Json.str(h, "districtId")) ? 0 : 1)
                    .thenComparingDouble(h -> avgPrice <= 0 ? 0 : Math.abs(Json.num(h, "averagePrice", 0) - avgPrice)));
            JsonArray data = new JsonArray();
            for (JsonObject c : Json.list(seed(), "newHouseCategories")) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject h : houses) {
                    if ((Json.str(c, "saleStatusName") == null || Json.eq(h, "saleStatusName", Json.str(c, "saleStatusName")))
                            && (Json.str(c, "tag") == null || h.get("buildingTags").toString().contains("\"" + Json.str(c, "tag") + "\""))) {
                        rows.add(newHouseRow(h));
                    }
                }
                if ("hot".equals(Json.str(c, "sortBy"))) {
                    rows.sort(Comparator.comparingDouble((JsonObject h) -> -rank(Json.str(h, "buildingNameId"), "hot")));
                }
                if (!rows.isEmpty()) {
                    JsonObject category = new JsonObject();
                    category.addProperty("name", Json.str(c, "name"));
                    category.add("data", absolute(req, rows));
                    data.add(category);
                }
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });

        // ---------------- city market report
        r.get(S + "report/selectReportCity", req -> report(req, city(req)));
        r.get(S + "report/selectReportNewGuideAttentionList", req -> dataOf(req, guide(city(req), "attention")));
        r.get(S + "report/selectReportNewGuideSalesList", req -> dataOf(req, guide(city(req), "sales")));
        r.get(S + "report/selectReportNewGuideHotList", req -> dataOf(req, guide(city(req), "hot")));
        r.get(S + "report/selectReportNewGuidePopularList", req -> dataOf(req, guide(city(req), "popular")));
        r.get(S + "report/selectReportAreaHotList", req -> dataOf(req, areaHot(city(req))));
        r.get(S + "report/selectReportNewPreferentialList", req -> dataOf(req, preferential(city(req))));
        r.get(S + "report/selectReportEsfProjHotList", req -> dataOf(req, plotHot(city(req))));

        // ---------------- private customisation
        r.post(S + "homePage/getCustomCondition", req -> {
            JsonObject b = req.body();
            boolean rent = Json.integer(b, "conditionType", 0) == 1;
            List<JsonObject> all = rent ? customRents(b) : customSells(b);
            int today = 0;
            String date = LocalDate.now().toString();
            for (JsonObject h : all) {
                if (date.equals(Json.str(h, rent ? "createTime" : "importTime"))) {
                    today++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("customCount", Json.integer(b, "isToday", 0) == 1 ? today : all.size());
            JsonObject cityOnly = new JsonObject();
            cityOnly.add("city", b.get("city"));
            data.addProperty("totalCount", (rent ? customRents(cityOnly) : customSells(cityOnly)).size());
            data.addProperty("desc", "为您找到" + all.size() + "套房源");
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        r.post(S + "esf/getRecommendEsf5", req -> {
            JsonObject b = req.body();
            JsonObject condition = b.deepCopy();
            condition.add("districtId", b.get("districtIds"));
            condition.addProperty("city", Json.str(b, "cityId"));
            return sellPage(req, customSells(condition), 0, b);
        });
        r.post(S + "rent/getRentByUserFavorite", req -> {
            JsonObject b = req.body();
            b.addProperty("city", city(req));
            return rentPage(req, customRents(b), 0, Json.integer(b, "pageNum", 1), Json.integer(b, "pageSize", 10));
        });
        r.post(S + "findhouse/byHouseReport/saveHomePageReport", req -> {
            JsonObject report = req.body().deepCopy();
            report.addProperty("id", String.valueOf(++nextId));
            Json.array(seed(), "reports").add(report);
            JsonObject out = new JsonObject();
            out.addProperty("data", Json.str(report, "id"));
            return out;
        });
        r.post(S + "esf/getRecommendTopic", req -> {
            JsonObject b = req.body();
            int city = Json.integer(b, "city", DEFAULT_CITY);
            List<String> districts = strings(b, "districtId");
            List<JsonObject> subscribes = req.user() == null ? new ArrayList<>() : r.users.list(req.user(), "subscribes");
            JsonArray data = new JsonArray();
            for (JsonObject topic : Json.list(seed(), "recommendTopics")) {
                for (String district : districts) {
                    List<JsonObject> houses = new ArrayList<>();
                    JsonObject condition = b.deepCopy();
                    condition.addProperty("districtId", district);
                    for (JsonObject h : customSells(condition)) {
                        if (inTopic(topic, h)) {
                            houses.add(h);
                        }
                    }
                    JsonObject one = new JsonObject();
                    one.addProperty("topicType", Json.str(topic, "topicType"));
                    one.addProperty("topicName", Json.str(topic, "topicName"));
                    one.addProperty("topicImg", Json.str(topic, "topicImg"));
                    one.addProperty("url", Json.str(topic, "url") + "?cityId=" + city + "&districtId=" + district);
                    one.addProperty("districtId", district);
                    one.addProperty("districtName", districtName(city, district));
                    one.addProperty("count", houses.size());
                    // the topic within the customisation's budget (0 leaves a side open), as the card and 我的关注 word it
                    one.addProperty("lowestPrice", Json.num(b, "beginPrice", 0));
                    one.addProperty("highestPrice", Json.num(b, "endPrice", 0));
                    int subscribed = 0;
                    for (JsonObject s : subscribes) {
                        JsonObject detail = obj(s, "userSubscribeDetail");
                        if (Json.eq(detail, "topicType", Json.str(topic, "topicType")) && Json.eq(obj(s, "userSubscribeMap"), "districtId", district)) {
                            subscribed = Json.integer(s, "id", 0);
                        }
                    }
                    one.addProperty("isSubscribe", subscribed);
                    data.add(one);
                }
            }
            JsonObject out = new JsonObject();
            out.add("data", Json.absolute(data, req.baseUrl()));
            return out;
        });
        r.post(S + "subscribe/saveTopicSubscribe", req -> {
            JsonObject user = req.requireUser();
            JsonObject b = req.body();
            String topicType = req.requireParam("topicType");
            String district = req.requireParam("districtId");
            JsonObject topic = Json.find(Json.list(seed(), "recommendTopics"), "topicType", topicType);
            if (topic == null) {
                throw ApiError.bad("专题不存在");
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", ++nextId);
            s.addProperty("userId", Json.str(user, "userId"));
            s.addProperty("cityId", city(req));
            s.addProperty("newCount", 0);
            s.addProperty("subscribeType", 1);
            s.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis())));
            JsonObject map = new JsonObject();
            map.addProperty("districtId", district);
            s.add("userSubscribeMap", map);
            JsonObject detail = new JsonObject();
            detail.addProperty("topicType", Integer.parseInt(topicType));
            detail.addProperty("topicName", Json.str(topic, "topicName"));
            detail.addProperty("titleImg", Json.str(topic, "topicImg"));
            detail.addProperty("districtName", Json.str(b, "districtName"));
            detail.addProperty("areaName", "");
            // the app sends the topic's prices as doubles (271.0); kept in whole 万 as the customisation card writes them
            java.text.DecimalFormat wan = new java.text.DecimalFormat("###");
            detail.addProperty("beginPrice", wan.format(req.doubleParam("beginPrice", 0)));
            detail.addProperty("endPrice", wan.format(req.doubleParam("endPrice", 0)));
            detail.addProperty("avgPrice", "0");
            detail.addProperty("url", Json.str(topic, "url") + "?districtId=" + district);
            s.add("userSubscribeDetail", detail);
            r.users.list(user, "subscribes").add(s);
            JsonObject out = new JsonObject();
            out.addProperty("id", Json.integer(s, "id", 0));
            return out;
        });
        r.post(S + "plot/getPlotByRecommendCondition", req -> {
            JsonObject b = req.body();
            List<String> districts = strings(b, "districtId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : plots(Json.integer(b, "city", DEFAULT_CITY))) {
                if (districts.isEmpty() || districts.contains(Json.str(p, "districtId"))) {
                    JsonObject one = new JsonObject();
                    one.addProperty("id", Json.integer(p, "buildingId", 0));
                    one.addProperty("rc", Json.str(p, "buildingName"));
                    one.addProperty("titlePhoto", Json.str(p, "titlePhoto"));
                    one.addProperty("avgPrice", Json.str(p, "averagePrice"));
                    one.addProperty("area", Json.str(p, "districtName"));
                    one.addProperty("tradingArea", Json.str(p, "areaName"));
                    rows.add(one);
                }
            }
            rows.sort(Comparator.comparingDouble(p -> Json.num(p, "avgPrice", 0)));
            JsonObject out = new JsonObject();
            out.addProperty("isGuess", 0);
            out.addProperty("totalCount", rows.size());
            out.add("plotList", absolute(req, Paging.page(rows, Json.integer(b, "pageNum", 1), Json.integer(b, "pageSize", 5))));
            return out;
        });
        r.get(S + "newhouse/getCustomNewHouseRecommend", req -> {
            List<String> districts = split(req.param("districtId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : newHouses(null)) {
                if (districts.contains(Json.str(h, "districtId"))) {
                    JsonObject one = new JsonObject();
                    for (String f : new String[]{"averagePrice", "buildingName", "buildingNameId", "buildingTitleImg", "districtId", "districtName", "totalPrice"}) {
                        one.add(f, h.get(f));
                    }
                    one.addProperty("priceDesc", Json.num(h, "averagePrice", 0) > 0 ? "均价" : "总价");
                    rows.add(one);
                }
            }
            JsonObject out = new JsonObject();
            out.add("data", absolute(req, Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 5))));
            return out;
        });
        r.get("cmsv2/cmsapp/getCustomerZitionNews", req -> {
            int city = req.intParam("cityId", DEFAULT_CITY);
            List<String> names = new ArrayList<>();
            for (String d : split(req.param("districtIds"))) {
                names.add(districtName(city, d));
            }
            // the city's articles (type 0): the list opens each in the article screen
            List<JsonObject> news = Json.where(Json.where(articles(), "cityId", city), "type", 0);
            // articles about a chosen district first, then the newest
            news.sort(Comparator.comparingInt((JsonObject a) -> mentions(Json.str(a, "title"), names) ? 0 : 1));
            JsonArray list = new JsonArray();
            for (JsonObject a : news.subList(0, Math.min(5, news.size()))) {
                JsonObject one = new JsonObject();
                one.add("id", a.get("id"));
                one.add("title", a.get("title"));
                one.add("listImg", a.get("listImg"));
                list.add(one);
            }
            JsonObject out = new JsonObject();
            out.add("cmsNewsList", Json.absolute(list, req.baseUrl()));
            return out;
        });
        r.get("agentv2/rest/getCityTopics", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : Json.where(Json.list(seed(), "cityTopics"), "cityId", req.intParam("cityId", DEFAULT_CITY))) {
                JsonObject one = new JsonObject();
                one.add("id", t.get("id"));
                one.add("cityId", t.get("cityId"));
                one.addProperty("topicJson", Json.GSON.toJson(Json.absolute(t.get("topics"), req.baseUrl())));
                list.add(one);
            }
            JsonObject out = new JsonObject();
            out.add("cityTopics", list);
            return out;
        });
        r.post(S + "esf/getEsfCustomConditionDetails", req -> {
            Map<String, Map<String, List<JsonObject>>> byDistrict = new LinkedHashMap<>();
            // every chosen district in the request's order (none of its houses: no circles), as the map's tabs take them back by position
            for (String d : strings(req.body(), "districtId")) {
                byDistrict.put(d, new LinkedHashMap<>());
            }
            for (JsonObject h : customSells(req.body())) {
                byDistrict.computeIfAbsent(Json.str(h, "districtId"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(Json.str(h, "circleId"), k -> new ArrayList<>()).add(h);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, Map<String, List<JsonObject>>> d : byDistrict.entrySet()) {
                JsonArray circles = new JsonArray();
                String districtName = districtName(Json.integer(req.body(), "city", DEFAULT_CITY), d.getKey());
                for (List<JsonObject> houses : d.getValue().values()) {
                    JsonObject first = houses.get(0);
                    JsonObject one = new JsonObject();
                    one.addProperty("bizcircleId", Json.str(first, "circleId"));
                    one.addProperty("bizcircleName", Json.str(first, "houseBusinessName"));
                    one.addProperty("averagePrice", String.valueOf(avg(houses, "houseUnitCost")));
                    one.addProperty("houseCount", String.valueOf(houses.size()));
                    one.addProperty("buildCount", String.valueOf(houses.stream().map(h -> Json.str(h, "plotId")).distinct().count()));
                    one.addProperty("houseAreaDesc", (int) houses.stream().mapToDouble(h -> Json.num(h, "buildArea", 0)).min().orElse(0)
                            + "-" + (int) houses.stream().mapToDouble(h -> Json.num(h, "buildArea", 0)).max().orElse(0) + "㎡");
                    one.addProperty("latitude", Json.num(first, "latitude", 0));
                    one.addProperty("longitude", Json.num(first, "longitude", 0));
                    circles.add(one);
                }
                JsonObject out = new JsonObject();
                out.addProperty("districtId", d.getKey());
                out.addProperty("districtName", districtName);
                out.add("data", circles);
                data.add(out);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        r.post(S + "rent/getHouseCountByCondition", req -> {
            JsonObject b = req.body();
            int city = Json.integer(b, "city", DEFAULT_CITY);
            List<JsonObject> houses = customRents(b);
            JsonArray lines = new JsonArray();
            for (JsonObject line : Json.list(obj(cityInfo(city), "cityAllInfo"), "subwayDataList")) {
                String lineId = Json.str(line, "subwayid");
                List<String> chosen = strings(b, "subwayLineId");
                if (!chosen.isEmpty() && !chosen.contains(lineId)) {
                    continue;
                }
                JsonArray stations = new JsonArray();
                JsonArray counts = new JsonArray();
                for (JsonObject st : Json.list(line, "children")) {
                    JsonObject station = new JsonObject();
                    station.addProperty("stationName", Json.str(st, "station_name"));
                    station.addProperty("latitude", Json.num(st, "coordY", 0));
                    station.addProperty("longitude", Json.num(st, "coordX", 0));
                    stations.add(station);
                    List<JsonObject> near = new ArrayList<>();
                    for (JsonObject h : houses) {
                        if (h.get("subwayStationId").toString().contains("\"" + Json.str(st, "stationid") + "\"")) {
                            near.add(h);
                        }
                    }
                    if (near.isEmpty()) {
                        continue;
                    }
                    JsonObject one = new JsonObject();
                    one.addProperty("id", Json.str(st, "stationid"));
                    one.addProperty("name", Json.str(st, "station_name"));
                    one.addProperty("houseCount", String.valueOf(near.size()));
                    one.addProperty("communityCount", String.valueOf(near.stream().map(h -> Json.str(h, "plotId")).distinct().count()));
                    one.addProperty("eloAvgPrice", avgRent(near, "1"));
                    one.addProperty("jloAvgPrice", avgRent(near, "2"));
                    one.addProperty("desc", Json.str(line, "name") + " " + Json.str(st, "station_name"));
                    one.addProperty("latitude", Json.num(st, "coordY", 0));
                    one.addProperty("longitude", Json.num(st, "coordX", 0));
                    counts.add(one);
                }
                JsonObject one = new JsonObject();
                one.addProperty("id", lineId);
                one.addProperty("name", Json.str(line, "name"));
                one.add("rentCustomConditionDos", counts);
                one.add("subwayStations", stations);
                lines.add(one);
            }
            JsonObject out = new JsonObject();
            out.add("rentCustomDos", lines);
            return out;
        });
    }

    // ---------------------------------------------------------------- data

    private JsonObject seed() {
        return r.seed("index");
    }

    private List<JsonObject> houses(String kind, Integer city) {
        List<JsonObject> all = Json.list(r.seed("houses"), kind);
        return city == null ? new ArrayList<>(all) : Json.where(all, "cityId", city);
    }

    private List<JsonObject> sells(Integer city) {
        List<JsonObject> list = houses("sellHouses", city);
        list.sort(Comparator.comparing((JsonObject h) -> Json.str(h, "importTime")).reversed());
        return list;
    }

    private List<JsonObject> rents(Integer city) {
        List<JsonObject> list = houses("rentHouses", city);
        list.sort(Comparator.comparing((JsonObject h) -> Json.str(h, "createTime")).reversed());
        return list;
    }

    private List<JsonObject> newHouses(Integer city) {
        return houses("newHouses", city);
    }

    private List<JsonObject> plots(Integer city) {
        return houses("plots", city);
    }

    /** News articles, newest first with pinned ones on top. */
    private List<JsonObject> articles() {
        List<JsonObject> list = Json.list(r.seed("news"), "articles");
        list.sort(Comparator.comparingInt((JsonObject a) -> -Json.integer(a, "isTop", 0))
                .thenComparing(Comparator.comparing((JsonObject a) -> Json.str(a, "publishAt")).reversed()));
        return list;
    }

    /** The city of the request ({@link Req#cityId}), else Beijing. */
    private int city(Req req) {
        int city = req.cityId();
        return city == 0 ? DEFAULT_CITY : city;
    }

    private JsonObject cityInfo(int city) {
        return Json.find(Json.list(r.seed("common"), "cities"), "city_id", city);
    }

    private String districtName(int city, String districtId) {
        JsonObject d = Json.find(Json.list(obj(cityInfo(city), "cityAllInfo"), "circleDataList"), "districtId", districtId);
        return d == null ? "" : Json.str(d, "name");
    }

    private JsonObject market(int city) {
        return obj(obj(seed(), "market"), String.valueOf(city));
    }

    private double rank(String newcode, String metric) {
        return Json.num(obj(obj(seed(), "newHouseRanks"), newcode), metric, 0);
    }

    /** Sell houses of the customisation: city, districts, layouts (rooms) and budget in 10,000 yuan. */
    private List<JsonObject> customSells(JsonObject b) {
        List<String> districts = strings(b, "districtId");
        List<String> rooms = strings(b, "layoutId");
        double begin = Json.num(b, "beginPrice", 0);
        double end = Json.num(b, "endPrice", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : sells(Json.integer(b, "city", DEFAULT_CITY))) {
            double total = Json.num(h, "houseTotalPrices", 0);
            if ((districts.isEmpty() || districts.contains(Json.str(h, "districtId")))
                    && (rooms.isEmpty() || rooms.contains("0") || rooms.contains(Json.str(h, "room")))
                    && total >= begin && (end <= 0 || total <= end)) {
                out.add(h);
            }
        }
        return out;
    }

    /**
     * Rent houses of the customisation: whole rents with the rooms of "elo", joint rents with the
     * rooms of "jlo" (either, when neither is given), near the chosen subway lines, within the rent.
     */
    private List<JsonObject> customRents(JsonObject b) {
        List<String> whole = split(Json.str(b, "elo"));
        List<String> joint = split(Json.str(b, "jlo"));
        List<String> lines = strings(b, "subwayLineId");
        List<String> districts = strings(b, "districtId");
        double begin = Json.num(b, "beginPrice", 0);
        double end = Json.num(b, "endPrice", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : rents(Json.integer(b, "city", DEFAULT_CITY))) {
            String room = Json.str(h, "room");
            boolean type = whole.isEmpty() && joint.isEmpty()
                    || Json.eq(h, "rentType", "1") && whole.contains(room)
                    || Json.eq(h, "rentType", "2") && joint.contains(room);
            boolean near = lines.isEmpty();
            for (String line : lines) {
                near |= h.get("subwayLineId").toString().contains("\"" + line + "\"");
            }
            double price = Json.num(h, "rentHousePrice", 0);
            if (type && near && (districts.isEmpty() || districts.contains(Json.str(h, "districtId")))
                    && price >= begin && (end <= 0 || price <= end)) {
                out.add(h);
            }
        }
        return out;
    }

    /** A topic holds the houses whose flag (its "rule": isCutPrice, isLowPrice, isMustRob) is 1. */
    static boolean inTopic(JsonObject topic, JsonObject h) {
        return Json.eq(h, Json.str(topic, "rule"), "1");
    }

    // ---------------------------------------------------------------- report

    private JsonObject report(Req req, int city) {
        JsonObject m = market(city);
        JsonObject out = m == null ? new JsonObject() : m.deepCopy();
        out.remove("esfMonthPriceSeries");
        out.remove("newPriceSeries");
        out.remove("esfRangesLastMonth");
        JsonObject info = cityInfo(city);
        out.addProperty("cityId", city);
        out.addProperty("cityName", Json.str(info, "city_name"));
        List<JsonObject> sells = sells(city);
        List<JsonObject> rents = rents(city);
        out.addProperty("esfCount", String.valueOf(sells.size()));
        out.addProperty("esfMonthPrice", String.valueOf(avg(sells, "houseUnitCost")));
        out.addProperty("newCount", String.valueOf(newHouses(city).size()));
        out.addProperty("newMonthPrice", String.valueOf(avg(newHouses(city), "averagePrice")));
        out.addProperty("zfCount", String.valueOf(rents.size()));
        rentCounts(out, "zfZhengzu", Json.where(rents, "rentType", "1"));
        rentCounts(out, "zfHezu", Json.where(rents, "rentType", "2"));
        List<JsonObject> brand = new ArrayList<>();
        List<JsonObject> noDeposit = new ArrayList<>();
        for (JsonObject h : rents) {
            if (h.get("rentHouseTagsName").toString().contains("\"精装修\"")) {
                brand.add(h);
            }
            if (h.get("rentHouseTagsName").toString().contains("\"押一付一\"")) {
                noDeposit.add(h);
            }
        }
        rentCounts(out, "zfPinpai", brand);
        rentCounts(out, "zfMianzujin", noDeposit);
        if (m != null) {
            out.add("esfPriceFenbu", m.get("esfMonthPriceSeries"));
            out.add("newPriceRange", m.get("newPriceSeries"));
        }
        // listings per total-price range, with the change against last month
        JsonArray ranges = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("esfRanges")) {
            String range = e.getAsString();
            int n = 0;
            for (JsonObject h : sells) {
                if (within(Json.num(h, "houseTotalPrices", 0), range)) {
                    n++;
                }
            }
            JsonObject one = new JsonObject();
            one.addProperty("esfRange", range);
            one.addProperty("esfCount", n);
            one.addProperty("percent", sells.isEmpty() ? 0 : Math.round(n * 1000.0 / sells.size()) / 10.0);
            one.addProperty("changeNumber", n - Json.integer(obj(m, "esfRangesLastMonth"), range, n));
            ranges.add(one);
        }
        out.add("esfPriceRange", ranges);
        JsonArray rentRanges = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("rentRanges")) {
            int n = 0;
            for (JsonObject h : rents) {
                if (within(Json.num(h, "rentHousePrice", 0), e.getAsString())) {
                    n++;
                }
            }
            JsonObject one = new JsonObject();
            one.addProperty("rangeZ", e.getAsString());
            one.addProperty("count", n);
            rentRanges.add(one);
        }
        out.add("zfPriceRange", rentRanges);
        out.add("areaHot", Json.arrayOf(areaHot(city).subList(0, Math.min(5, areaHot(city).size()))));
        out.add("esfPlotHot", Json.arrayOf(plotHot(city).subList(0, Math.min(5, plotHot(city).size()))));
        out.add("newPreferential", Json.arrayOf(preferential(city)));
        // the report's new-house rankings hold their top three (the rows the report badges), their own lists the whole
        for (String metric : new String[]{"attention", "sales", "hot", "popular"}) {
            List<JsonObject> top = guide(city, metric);
            out.add("newGuide" + Character.toUpperCase(metric.charAt(0)) + metric.substring(1), absolute(req, top.subList(0, Math.min(3, top.size()))));
        }
        return out;
    }

    private void rentCounts(JsonObject out, String prefix, List<JsonObject> houses) {
        String month = LocalDate.now().toString().substring(0, 7);
        int fresh = 0;
        for (JsonObject h : houses) {
            if (Json.str(h, "createTime").startsWith(month)) {
                fresh++;
            }
        }
        out.addProperty(prefix + "Count", String.valueOf(houses.size()));
        out.addProperty(prefix + "Shangxin", String.valueOf(fresh));
        out.addProperty(prefix + "Yizu", String.valueOf(houses.size() - fresh));
    }

    /** New-house ranking by one metric of seed/index.json (attention, sales, hot, popular). */
    private List<JsonObject> guide(int city, String metric) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : newHouses(city)) {
            JsonObject one = new JsonObject();
            one.addProperty("newcode", Json.integer(h, "buildingNameId", 0));
            one.addProperty("projname", Json.str(h, "buildingName"));
            one.addProperty("averagePrice", Json.integer(h, "averagePrice", 0));
            one.addProperty("totalPrice", Json.integer(h, "totalPrice", 0));
            one.addProperty("livindate", Json.str(h, "deliverTime"));
            one.addProperty("districtName", Json.str(h, "districtName"));
            one.addProperty("areaName", Json.str(h, "areaName"));
            one.addProperty("imgPath", Json.str(h, "buildingTitleImg"));
            one.addProperty("score", rank(Json.str(h, "buildingNameId"), metric));
            rows.add(one);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -Json.num(o, "score", 0)));
        return rows;
    }

    /** Business areas (circles) by number of listings, with their average unit price. */
    private List<JsonObject> areaHot(int city) {
        Map<String, List<JsonObject>> byCircle = new LinkedHashMap<>();
        for (JsonObject h : sells(city)) {
            byCircle.computeIfAbsent(Json.str(h, "circleId"), k -> new ArrayList<>()).add(h);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (List<JsonObject> houses : byCircle.values()) {
            JsonObject one = new JsonObject();
            one.addProperty("areaId", Json.integer(houses.get(0), "circleId", 0));
            one.addProperty("areaName", Json.str(houses.get(0), "houseBusinessName"));
            one.addProperty("averagePrice", avg(houses, "houseUnitCost"));
            one.addProperty("houseCount", houses.size());
            rows.add(one);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -Json.integer(o, "houseCount", 0)));
        return rows;
    }

    /** Communities by number of second-hand listings. */
    private List<JsonObject> plotHot(int city) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : plots(city)) {
            List<JsonObject> houses = Json.where(sells(city), "plotId", Json.str(p, "buildingId"));
            JsonObject one = new JsonObject();
            one.addProperty("newcode", Json.integer(p, "buildingId", 0));
            one.addProperty("projname", Json.str(p, "buildingName"));
            one.addProperty("averagePrice", Json.integer(p, "averagePrice", 0));
            one.addProperty("houseCount", houses.size());
            rows.add(one);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -Json.integer(o, "houseCount", 0)));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("sort", i + 1);
        }
        return rows;
    }

    /** New houses with a discount (10,000 yuan) in seed/index.json, biggest first. */
    private List<JsonObject> preferential(int city) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : newHouses(city)) {
            String discount = Json.str(obj(obj(seed(), "newHouseRanks"), Json.str(h, "buildingNameId")), "preferential");
            if (discount != null) {
                JsonObject one = new JsonObject();
                one.addProperty("newcode", Json.integer(h, "buildingNameId", 0));
                one.addProperty("projname", Json.str(h, "buildingName"));
                one.addProperty("averagePrice", Json.integer(h, "averagePrice", 0));
                one.addProperty("totalPrice", Json.integer(h, "totalPrice", 0));
                one.addProperty("preferentialPrice", discount);
                rows.add(one);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -Json.num(o, "preferentialPrice", 0)));
        return rows;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject sellPage(Req req, List<JsonObject> rows, int guess, JsonObject b) {
        JsonObject out = new JsonObject();
        out.addProperty("isGuess", guess);
        out.addProperty("totalNum", rows.size());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject h : Paging.page(rows, Json.integer(b, "pageNum", 1), Json.integer(b, "pageSize", 10))) {
            JsonObject row = h.deepCopy();
            // the rows read the district under "area", as the second-hand lists give it
            row.addProperty("area", Json.str(h, "districtName"));
            page.add(row);
        }
        out.add("data", absolute(req, page));
        return out;
    }

    private JsonObject rentPage(Req req, List<JsonObject> rows, int guess, int pageNum, int pageSize) {
        JsonObject out = new JsonObject();
        out.addProperty("isGuess", guess);
        out.addProperty("totalCount", rows.size());
        out.add("rentDetailsList", absolute(req, FindHandler.rentView(Paging.page(rows, pageNum, pageSize))));
        return out;
    }

    private JsonObject dataOf(Req req, List<JsonObject> rows) {
        JsonObject out = new JsonObject();
        out.add("data", absolute(req, rows));
        return out;
    }

    private JsonObject newHouseRow(JsonObject h) {
        JsonObject one = h.deepCopy();
        JsonArray labels = new JsonArray();
        for (JsonElement tag : h.getAsJsonArray("buildingTags")) {
            JsonObject label = new JsonObject();
            label.add("text", tag);
            labels.add(label);
        }
        one.add("houseLabelList", labels);
        return one;
    }

    /** The object field of an object; null when either is absent. */
    private static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonElement absolute(Req req, List<JsonObject> rows) {
        return Json.absolute(Json.arrayOf(rows), req.baseUrl());
    }

    private static int avg(List<JsonObject> rows, String field) {
        return (int) Math.round(rows.stream().mapToDouble(o -> Json.num(o, field, 0)).average().orElse(0));
    }

    private static String avgRent(List<JsonObject> houses, String rentType) {
        List<JsonObject> of = Json.where(houses, "rentType", rentType);
        return of.isEmpty() ? "" : String.valueOf(avg(of, "rentHousePrice"));
    }

    /** "a-b" holds a <= v < b; "a-" and "a+" (the rent ranges, as the report's rent chart reads them) hold v >= a. */
    private static boolean within(double v, String range) {
        String[] p = range.replace("+", "-").split("-", -1);
        return v >= Double.parseDouble(p[0]) && (p[1].isEmpty() || v < Double.parseDouble(p[1]));
    }

    private static boolean mentions(String text, List<String> names) {
        for (String n : names) {
            if (!n.isEmpty() && text != null && text.contains(n)) {
                return true;
            }
        }
        return false;
    }

    /** A JSON array of values (numbers or text) as text; empty when absent. */
    private static List<String> strings(JsonObject b, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = b == null ? null : b.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                out.add(v.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            out.addAll(split(e.getAsString()));
        }
        return out;
    }

    /** Comma-separated values; empty for null or "". */
    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String v : s.split(",")) {
                if (!v.trim().isEmpty()) {
                    out.add(v.trim());
                }
            }
        }
        return out;
    }
}
