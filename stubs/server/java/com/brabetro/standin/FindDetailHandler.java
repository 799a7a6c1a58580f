/*
 * Builds the detail screens' answers from the in-memory seed lists instead of a real backend.
 * Several figures (loan terms, lifts, pay mode, district rankings, review positions) are fixed or
 * derived here rather than stored, and those spots are marked below.
 */
package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in backend server: the endpoints of the findmodule detail screens (see Routes for how to
 * add one). Second-hand, rent, new-house and community details are built from the records of
 * seed/houses.json (with the user's favourites), similar homes are matched by circle, layout and
 * price, price trends average the communities' monthly prices, new-house reviews are read, written
 * (with uploaded pictures) and deleted, and activity sign-ups are stored per user.
 */
public class FindDetailHandler implements Area {

    static final String S = FindHandler.S;

    @Override
    public void register(Routes r) {
        // ---------------- second-hand detail
        r.get(S + "esf/getSellHouseByHouseId", req -> sellDetail(r, req, find(r, "sellHouses", "houseId", req.requireParam("houseId"))));
        r.get(S + "esf/getSimilarSellHouseList", req -> {
            JsonObject house = find(r, "sellHouses", "houseId", req.requireParam("houseId"));
            double price = Json.num(house, "houseTotalPrices", 0);
            List<JsonObject> rows = FindHandler.houses(r, "sellHouses");
            rows.removeIf(o -> Json.eq(o, "houseId", Json.str(house, "houseId")) || !Json.eq(o, "cityId", Json.str(house, "cityId"))
                    || !(Json.eq(o, "circleId", Json.str(house, "circleId")) || Json.eq(o, "room", Json.str(house, "room"))));
            rows.sort(Comparator.comparingDouble(o -> Math.abs(Json.num(o, "houseTotalPrices", 0) - price)));
            JsonObject out = new JsonObject();
            out.add("data", Json.arrayOf(FindHandler.sellView(r, rows.subList(0, Math.min(5, rows.size())))));
            return out;
        });
        r.get(S + "plot/getReviewById", req -> plotReview(r, find(r, "plots", "buildingId", req.requireParam("plotId"))));
        r.get(S + "plot/getFoldLineInfoIos", req -> foldLines(r, req.param("newcode"), req.param("districtId")));

        // ---------------- rent detail
        r.get(S + "rent/getRentDetailByRentId", req -> rentDetail(r, req, find(r, "rentHouses", "houseId", req.requireParam("rentId"))));
        r.post(S + "rent/getSimilarRentHouseList", req -> {
            JsonObject q = req.body();
            double price = Json.num(q, "totalPrice", 0);
            List<JsonObject> rows = FindHandler.houses(r, "rentHouses");
            rows.removeIf(o -> Json.eq(o, "houseId", Json.str(q, "houseId"))
                    || FindHandler.metres(Json.num(q, "lat", 0), Json.num(q, "lot", 0), Json.num(o, "latitude", 0), Json.num(o, "longitude", 0)) > 5000);
            // of the rental's kind and rooms: elo names a whole rental's rooms, jlo a shared one's
            rows.removeIf(FindHandler.rentTypeFilter(q).negate());
            rows.sort(Comparator.comparingDouble(o -> Math.abs(Json.num(o, "rentHousePrice", 0) - price)));
            JsonObject out = new JsonObject();
            out.add("rentDetailsList", Json.arrayOf(FindHandler.rentView(rows.subList(0, Math.min(5, rows.size())))));
            out.addProperty("totalCount", rows.size());
            return out;
        });

        // ---------------- new-house detail, layouts, dynamics
        r.get(S + "newhouse/getDetailByNewCode", req -> newHouseDetail(r, req, find(r, "newHouses", "buildingNameId", req.requireParam("newCode"))));
        r.get(S + "newhouse/getLayoutCountByNewHouseId", req -> {
            TreeMap<Integer, Integer> counts = new TreeMap<>();
            List<JsonObject> layouts = layouts(r, req.requireParam("newCode"), 0);
            for (JsonObject l : layouts) {
                counts.merge(Json.integer(l, "room", 0), 1, Integer::sum);
            }
            JsonArray rooms = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject room = new JsonObject();
                room.addProperty("room", e.getKey());
                room.addProperty("count", e.getValue());
                rooms.add(room);
            }
            JsonObject out = new JsonObject();
            out.add("rooms", rooms);
            out.addProperty("totalCount", layouts.size());
            return out;
        });
        r.get(S + "newhouse/getLayoutByNewHouseId", req -> {
            List<JsonObject> layouts = layouts(r, req.requireParam("newCode"), req.intParam("room", 0));
            JsonObject house = Json.find(Json.list(r.seed("houses"), "newHouses"), "buildingNameId", req.requireParam("newCode"));
            JsonArray data = new JsonArray();
            for (JsonObject l : layouts) {
                JsonObject v = layoutView(l);
                // the project's property type, as one layout's detail gives it (the rows badge 住宅 and 别墅)
                v.addProperty("propertyTypeName", Json.str(house, "propertyType"));
                data.add(v);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.addProperty("totalNum", layouts.size());
            return out;
        });
        r.get(S + "newhouse/getNewHouseLayoutDetailByLayoutId", req -> {
            JsonObject l = find(r, "newHouseLayouts", "layoutId", req.requireParam("layoutId"));
            JsonObject v = layoutView(l);
            JsonObject house = find(r, "newHouses", "buildingNameId", Json.str(l, "newCode"));
            v.addProperty("forwardName", Json.str(l, "direction"));
            v.addProperty("projectType", 1);
            v.addProperty("propertyTypeName", Json.str(house, "propertyType"));
            v.addProperty("buildTypeName", Json.str(house, "buildingType"));
            v.addProperty("ofCompany", Json.str(house, "developers"));
            v.addProperty("goodDesc", String.join("，", FindHandler.strings(l, "tags")));
            JsonArray images = new JsonArray();
            images.add(Json.str(l, "layoutImg"));
            v.add("images", images);
            return v;
        });
        r.get(S + "newhouse/getNewHouseDynamic", req -> {
            List<JsonObject> rows = Json.where(Json.list(r.seed("houses"), "newHouseDynamics"), "newCode", req.requireParam("newCode"));
            rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "createTime"))).reversed());
            JsonObject house = find(r, "newHouses", "buildingNameId", req.requireParam("newCode"));
            JsonArray data = new JsonArray();
            for (JsonObject d : Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                JsonObject v = Json.copy(d);
                v.addProperty("ofCompany", Json.str(house, "developers"));
                data.add(v);
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.addProperty("totalNum", rows.size());
            return out;
        });
        r.get(S + "newhouse/getNewHouseHeaderList", req -> {
            List<JsonObject> agents = Json.where(Json.list(r.seed("common"), "agents"), "type", 1);
            JsonArray data = new JsonArray();
            for (JsonObject a : Paging.page(agents, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                data.add(consultant(a));
            }
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.addProperty("totalNum", agents.size());
            return out;
        });

        // ---------------- new-house reviews: 1 consultant, 2 user, 3 deal
        r.get(S + "newhouse/getNewHouseReviewList", req -> reviews(r, req, req.requireParam("newCode"), 1));
        r.get(S + "newhouse/queryUserCommentList", req -> reviews(r, req, req.requireParam("newcode"), 2));
        r.get(S + "newhouse/queryProjDealReviewList", req -> reviews(r, req, req.requireParam("newcode"), 3));
        r.get(S + "newhouse/queryMyCommentList", req -> {
            String userId = Json.str(req.requireUser(), "userId");
            List<JsonObject> mine = Json.where(Json.where(Json.list(r.seed("houses"), "newHouseReviews"), "type", 2), "userId", userId);
            return reviewPage(r, req, mine, 2);
        });
        r.post(S + "newhouse/uploadCommentPic", req -> {
            req.requireUser();
            List<Req.Part> files = new ArrayList<>();
            for (Req.Part p : req.parts()) {
                if (p.fileName != null) {
                    files.add(p);
                }
            }
            if (files.isEmpty()) {
                throw ApiError.bad("请选择图片");
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", r.saveUpload(files.get(0)));
            return out;
        });
        r.post(S + "newhouse/addUserComment", req -> {
            JsonObject user = req.requireUser();
            JsonObject q = req.body();
            String comment = Json.str(q, "comment");
            if (comment == null || comment.trim().isEmpty()) {
                throw ApiError.bad("请输入评价内容");
            }
            JsonObject house = find(r, "newHouses", "buildingNameId", Json.str(q, "newcode"));
            JsonArray all = Json.array(r.seed("houses"), "newHouseReviews");
            JsonObject review = new JsonObject();
            synchronized (all) {
                // A new review's id is one past the highest id already in the list, and never
                // below 60001. For example, with ids 60001 and 60007 present, the next id is
                // 60008. The scan and the add share one lock, so two concurrent posts cannot take
                // the same id.
                int id = 60001;
                for (JsonElement e : all) {
                    id = Math.max(id, Json.integer(e.getAsJsonObject(), "id", 0) + 1);
                }
                review.addProperty("id", id);
                review.add("newCode", house.get("buildingNameId"));
                review.addProperty("type", 2);
                review.addProperty("content", comment.trim());
                review.add("images", q.has("commentImage") && q.get("commentImage").isJsonArray() ? q.get("commentImage") : new JsonArray());
                review.addProperty("createTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                review.addProperty("userId", Json.str(user, "userId"));
                review.addProperty("userName", Json.str(user, "userName"));
                review.addProperty("avatar", Json.str(user, "avatar"));
                all.add(review);
            }
            return message("添加评论成功");
        });
        r.post(S + "newhouse/deleteUserComment", req -> {
            String userId = Json.str(req.requireUser(), "userId");
            String id = req.requireParam("id");
            JsonArray all = Json.array(r.seed("houses"), "newHouseReviews");
            synchronized (all) {
                for (int i = 0; i < all.size(); i++) {
                    JsonObject o = all.get(i).getAsJsonObject();
                    if (Json.eq(o, "id", id) && Json.eq(o, "userId", userId)) {
                        all.remove(i);
                        return message("删除评论成功");
                    }
                }
            }
            throw ApiError.bad("评价不存在");
        });

        // ---------------- activity sign-up (coupons)
        r.get(S + "newhouse/queryUserMsg", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> mine = r.users.list(user, "activities");
            JsonObject out = new JsonObject();
            JsonObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            out.addProperty("userCallName", last == null ? null : Json.str(last, "userCallName"));
            out.addProperty("phone", last == null ? Json.str(user, "userPhone") : Json.str(last, "userPhone"));
            return out;
        });
        r.post(S + "newhouse/saveUserActivityMsg", req -> {
            JsonObject user = req.requireUser();
            JsonObject q = req.body();
            String name = Json.str(q, "userCallName");
            String phone = Json.str(q, "userPhone");
            if (name == null || name.trim().isEmpty()) {
                throw ApiError.bad("请输入姓名");
            }
            if (phone == null || !Users.isPhone(phone)) {
                throw ApiError.bad("请输入正确的手机号");
            }
            JsonObject house = find(r, "newHouses", "buildingNameId", Json.str(q, "buildingId"));
            JsonObject activity = Json.find(Json.list(house, "activityInfo"), "activityId", Json.str(q, "activityId"));
            if (activity == null) {
                throw ApiError.bad("活动不存在");
            }
            List<JsonObject> mine = r.users.list(user, "activities");
            if (attended(mine, Json.str(q, "activityId"), Json.str(q, "buildingId")) > 0) {
                throw ApiError.bad("您已报名该活动");
            }
            JsonObject row = Json.copy(activity);
            row.addProperty("userId", Json.str(user, "userId"));
            row.addProperty("newCode", Json.str(house, "buildingNameId"));
            row.addProperty("activityBuildingName", Json.str(house, "buildingName"));
            row.addProperty("userCallName", name.trim());
            row.addProperty("userPhone", phone);
            mine.add(row);
            return message("报名成功");
        });
        r.post(S + "newhouse/isAttendedActivity", req -> {
            JsonObject q = req.body();
            JsonObject user = req.user();
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", user == null ? 0
                    : attended(r.users.list(user, "activities"), Json.str(q, "activityId"), Json.str(q, "buildingId")));
            return out;
        });

        // ---------------- community detail
        r.get(S + "plot/getPlotDetailByPlotId", req -> plotDetail(r, req, find(r, "plots", "buildingId", req.requireParam("plotId"))));
        r.get(S + "plot/getAroundInfoByPlotId", req -> {
            // the new-house detail asks with its project's newCode
            JsonObject plot = Json.find(Json.list(r.seed("houses"), "plots"), "buildingId", req.requireParam("plotId"));
            if (plot == null) {
                plot = find(r, "newHouses", "buildingNameId", req.requireParam("plotId"));
            }
            String[] subway = subway(Json.str(plot, "nearbyDistance"));
            JsonObject out = new JsonObject();
            out.addProperty("subwayLine", subway[0]);
            out.addProperty("subwayStation", subway[1]);
            out.addProperty("subwayDistance", Integer.parseInt(subway[2].isEmpty() ? "0" : subway[2]));
            // the nearest bus stop with its lines, and the nearest ring road with the distance
            for (String field : new String[]{"busStation", "busLines", "ringRoadName", "ringRoadDistance"}) {
                if (plot.has(field) && plot.has("ringRoadDistance")) {
                    out.add(field, plot.get(field));
                }
            }
            return out;
        });
        r.get(S + "plot/getEsfByPlotsIdAndRoom", req -> {
            List<JsonObject> rows = Json.where(Json.list(r.seed("houses"), "sellHouses"), "plotId", req.requireParam("plotId"));
            String room = req.param("room");
            // room 0 is the "全部" tab
            if (room != null && !room.isEmpty() && !"0".equals(room)) {
                rows.removeIf(o -> !Json.eq(o, "room", room));
            }
            JsonObject out = new JsonObject();
            out.add("data", Json.arrayOf(FindHandler.sellView(r, Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)))));
            out.addProperty("totalNum", rows.size());
            return out;
        });
        r.get(S + "plot/getPlotsEsfList", req -> {
            TreeMap<Integer, Integer> counts = new TreeMap<>();
            List<JsonObject> rows = Json.where(Json.list(r.seed("houses"), "sellHouses"), "plotId", req.requireParam("plotId"));
            for (JsonObject o : rows) {
                counts.merge(Json.integer(o, "room", 0), 1, Integer::sum);
            }
            JsonArray rooms = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject room = new JsonObject();
                room.addProperty("room", String.valueOf(e.getKey()));
                room.addProperty("count", e.getValue());
                rooms.add(room);
            }
            JsonObject out = new JsonObject();
            out.add("rooms", rooms);
            out.addProperty("totalCount", rows.size());
            return out;
        });
        r.get(S + "plot/getRentOfPlotByPlotId", req -> {
            List<JsonObject> rows = Json.where(Json.list(r.seed("houses"), "rentHouses"), "plotId", req.requireParam("plotId"));
            String rentType = req.param("rentType");
            if (rentType != null && !rentType.isEmpty()) {
                rows.removeIf(o -> !Json.eq(o, "rentType", rentType));
            }
            JsonObject out = new JsonObject();
            out.add("rentDetailsList", Json.arrayOf(FindHandler.rentView(Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)))));
            out.addProperty("totalNum", rows.size());
            return out;
        });
        r.get(S + "plot/queryRentNumByPlotId", req -> {
            Map<String, JsonObject> types = new LinkedHashMap<>();
            List<JsonObject> rows = Json.where(Json.list(r.seed("houses"), "rentHouses"), "plotId", req.requireParam("plotId"));
            for (JsonObject o : rows) {
                JsonObject t = types.computeIfAbsent(Json.str(o, "rentType"), k -> new JsonObject());
                t.addProperty("rentSign", Json.integer(o, "rentType", 0));
                t.addProperty("rentSignName", Json.str(o, "rentTypeName"));
                t.addProperty("num", Json.integer(t, "num", 0) + 1);
            }
            JsonObject out = new JsonObject();
            out.add("data", Json.arrayOf(new ArrayList<>(types.values())));
            out.addProperty("totalNum", rows.size());
            return out;
        });
    }

    // ---------------- builders

    static JsonObject find(Routes r, String list, String field, String value) {
        JsonObject o = Json.find(Json.list(r.seed("houses"), list), field, value);
        if (o == null) {
            throw ApiError.bad("房源不存在");
        }
        return o;
    }

    static boolean favorite(Routes r, Req req, String id, int type) {
        JsonObject user = req.user();
        return user != null && r.users.list(user, "favorites").stream().anyMatch(f -> Json.eq(f, "id", id) && Json.eq(f, "type", type));
    }

    static String cityDomain(Routes r, JsonObject o) {
        JsonObject city = Json.find(Json.list(r.seed("common"), "cities"), "city_id", Json.str(o, "cityId"));
        return Json.str(city, "city_domain");
    }

    /** "距14号线望京站717米" as line, station and metres. */
    static String[] subway(String distance) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("距(.+?线)(.+?站)(\\d+)米").matcher(distance == null ? "" : distance);
        return m.find() ? new String[]{m.group(1), m.group(2), m.group(3)} : new String[]{"", "", ""};
    }

    static JsonObject agentOf(JsonObject o) {
        JsonObject agent = o.getAsJsonObject("agentBaseDo");
        return agent == null ? new JsonObject() : agent;
    }

    static JsonObject sellDetail(Routes r, Req req, JsonObject h) {
        JsonObject v = FindHandler.sellView(r, java.util.Collections.singletonList(h)).get(0);
        JsonObject plot = Json.find(Json.list(r.seed("houses"), "plots"), "buildingId", Json.str(h, "plotId"));
        JsonObject agent = agentOf(h);
        double total = Json.num(h, "houseTotalPrices", 0);
        // 30% down payment; the rest over 30 years at 4.9% a year in equal instalments
        double rate = 0.049 / 12;
        double loan = total * 0.7 * 10000;
        v.addProperty("housingDeposit", Math.round(total * 0.3 * 100) / 100.0);
        v.addProperty("houseMonthPayment", loan * rate * Math.pow(1 + rate, 360) / (Math.pow(1 + rate, 360) - 1));
        v.addProperty("cityDomain", cityDomain(r, h));
        v.addProperty("plotName", Json.str(h, "plotNameAccurate"));
        String[] floor = Json.str(h, "floor") == null ? new String[0] : Json.str(h, "floor").split("/");
        v.addProperty("floor", floor.length > 0 ? floor[0] : null);
        v.addProperty("totalFloor", floor.length > 1 ? Integer.parseInt(floor[1].replaceAll("\\D", "")) : 0);
        // Whether the building has a lift is guessed from its total floors, taking more than 6 as
        // having one. For "中楼层/18层", the digits 18 give 有电梯. The listing holds no lift field of
        // its own here.
        v.addProperty("elevatorName", floor.length > 1 && Integer.parseInt(floor[1].replaceAll("\\D", "")) > 6 ? "有电梯" : "无电梯");
        v.addProperty("buildCategoryName", Json.str(plot, "propertyType"));
        v.addProperty("updateTime", Json.str(h, "importTime"));
        String[] subway = subway(Json.str(h, "nearbyDistance"));
        v.addProperty("traffic", subway[0].isEmpty() ? null : subway[0] + "$" + subway[1] + "$" + subway[2]);
        // the 榜单 rows: the recommended topics that hold the house (降价房 gives 降价榜), within its district
        JsonArray ranks = new JsonArray();
        for (JsonObject topic : Json.list(r.seed("index"), "recommendTopics")) {
            if (IndexHandler.inTopic(topic, h)) {
                JsonObject rank = new JsonObject();
                rank.addProperty("text", Json.str(topic, "topicName").replace("房", "榜"));
                rank.addProperty("desc", Json.str(h, "districtName") + Json.str(topic, "topicName") + "榜单");
                rank.addProperty("url", Json.str(topic, "url") + "?districtId=" + Json.str(h, "districtId"));
                ranks.add(rank);
            }
        }
        v.add("houseRankLableList", ranks);
        v.addProperty("housePlotLocation", Json.str(h, "latitude") + "," + Json.str(h, "longitude"));
        v.addProperty("real", Json.str(h, "isReal"));
        v.addProperty("contactPhone", Json.str(agent, "displayPhone"));
        v.addProperty("contactIM", Json.str(agent, "rcId"));
        v.addProperty("ofCompany", Json.str(agent, "agentCompany"));
        v.addProperty("agentBusinessCard", Json.str(agent, "agentBusinessCard"));
        v.addProperty("isFavorite", favorite(r, req, Json.str(h, "houseId"), 2));
        v.add("plotInfo", plotView(r, req, plot));
        return v;
    }

    static JsonObject rentDetail(Routes r, Req req, JsonObject h) {
        JsonObject v = Json.copy(h);
        JsonObject plot = Json.find(Json.list(r.seed("houses"), "plots"), "buildingId", Json.str(h, "plotId"));
        JsonObject agent = agentOf(h);
        v.addProperty("cityDomain", cityDomain(r, h));
        v.addProperty("areaId", Json.integer(h, "circleId", 0));
        v.addProperty("zufangId", Json.integer(h, "plotId", 0));
        v.addProperty("location", Json.str(h, "latitude") + "," + Json.str(h, "longitude"));
        v.addProperty("contactPhone", Json.str(agent, "displayPhone"));
        v.addProperty("contactIM", Json.str(agent, "rcId"));
        v.addProperty("publishTime", Json.str(h, "createTime"));
        // Pay mode takes only two values: 押一付一 when that exact tag is among the rent tags,
        // otherwise 押一付三.
        v.addProperty("payModeName", h.get("rentHouseTagsName").toString().contains("\"押一付一\"") ? "押一付一" : "押一付三");
        v.addProperty("rentSignName", Json.str(h, "rentTypeName"));
        // The lift is guessed the same way as on the second-hand detail: more than 6 total floors
        // gives 有.
        v.addProperty("hasLift", Json.integer(h, "totalFloor", 0) > 6 ? "有" : "无");
        v.addProperty("favorite", favorite(r, req, Json.str(h, "houseId"), 4));
        v.add("supportingFacilities", h.get("devices"));
        v.addProperty("rentHouseTagsId", String.join(",", FindHandler.strings(h, "labelId")));
        String[] subway = subway(Json.str(h, "nearbyDistance"));
        JsonObject nearby = new JsonObject();
        if (!subway[0].isEmpty()) {
            nearby.addProperty(subway[0], subway[0] + "$" + subway[1] + "$" + subway[2]);
            v.addProperty("nearestSubway", subway[0] + "$" + subway[1] + "$" + subway[2]);
        }
        v.add("nearbySubway", nearby);
        JsonObject plotInfo = plotView(r, req, plot);
        // the rent detail reads the heating as a code: 1 central, 2 own
        String heating = Json.str(plot, "heatingMode");
        plotInfo.addProperty("heatingMode", heating == null ? null : heating.startsWith("集中") ? "1" : "2");
        v.add("plotInfo", plotInfo);
        return v;
    }

    /** A community as the detail screens read it (PlotDetailBean / PlotDetailsEntity). */
    static JsonObject plotView(Routes r, Req req, JsonObject p) {
        JsonObject v = new JsonObject();
        if (p == null) {
            return v;
        }
        v.addProperty("id", Json.integer(p, "buildingId", 0));
        v.addProperty("rc", Json.str(p, "buildingName"));
        v.addProperty("cityId", Json.integer(p, "cityId", 0));
        v.addProperty("cityDomain", cityDomain(r, p));
        v.addProperty("area", Json.str(p, "districtName"));
        v.addProperty("areaId", Json.str(p, "districtId"));
        v.addProperty("tradingArea", Json.str(p, "areaName"));
        v.addProperty("tradingAreaId", Json.str(p, "circleId"));
        v.addProperty("address", Json.str(p, "address"));
        v.addProperty("abbreviatedAge", Json.str(p, "buildYears"));
        v.addProperty("buildingStructure", Json.str(p, "propertyType"));
        v.addProperty("propertyType", Json.str(p, "propertyType"));
        v.addProperty("property", Json.str(p, "propertyCompany"));
        v.addProperty("propertyFee", Json.str(p, "propertyFee"));
        v.addProperty("carPositionRatio", Json.str(p, "parkingRate"));
        v.addProperty("heatingMode", Json.str(p, "heatingMode"));
        v.addProperty("sumBuilding", Json.str(p, "sumBuilding"));
        v.addProperty("sumHousehold", Json.str(p, "sumHousehold"));
        v.addProperty("location", Json.str(p, "latitude") + "," + Json.str(p, "longitude"));
        v.addProperty("titlePhoto", Json.str(p, "titlePhoto"));
        v.add("photo", p.get("photo"));
        v.add("label", p.get("tags"));
        // Always empty in this stub.
        v.add("plotLableList", new JsonArray());
        v.addProperty("avgPrice", Json.num(p, "averagePrice", 0));
        List<JsonObject> trend = Json.list(p, "priceTrend");
        double ratio = 0;
        if (trend.size() > 1) {
            double last = Json.num(trend.get(trend.size() - 1), "price", 0);
            double before = Json.num(trend.get(trend.size() - 2), "price", 0);
            ratio = before == 0 ? 0 : (last - before) / before;
        }
        v.addProperty("ringRatio", ratio);
        v.addProperty("isFavorite", favorite(r, req, Json.str(p, "buildingId"), 3));
        JsonObject domain = new JsonObject();
        domain.addProperty("avgPrice", Json.str(p, "averagePrice"));
        domain.addProperty("sellHouseCount", String.valueOf(FindHandler.sellCount(r, p)));
        domain.addProperty("rentCount", String.valueOf(FindHandler.rentCount(r, p)));
        // the lowest rent asked in the community
        domain.addProperty("startPrice", Json.where(Json.list(r.seed("houses"), "rentHouses"), "plotId", Json.str(p, "buildingId"))
                .stream().mapToDouble(o -> Json.num(o, "rentHousePrice", 0)).min().orElse(0));
        v.add("plotsHousesDomain", domain);
        JsonObject hall = Json.find(Json.list(r.seed("brands"), "brandHalls"), "brandHallId", Json.str(p, "brandHallId"));
        if (hall != null) {
            v.add("brandHallInfoIn", brandHall(r, hall, Json.integer(p, "cityId", 0)));
        }
        return v;
    }

    static JsonObject plotDetail(Routes r, Req req, JsonObject p) {
        JsonObject v = plotView(r, req, p);
        JsonObject market = new JsonObject();
        market.addProperty("districtId", Json.integer(p, "districtId", 0));
        market.addProperty("districtName", Json.str(p, "districtName"));
        market.addProperty("avgPrice", Json.num(p, "averagePrice", 0));
        // the district's rankings, from the listings on offer: heat is the number of second-hand and
        // rent listings, the selling cycle the average days a second-hand listing has been on offer,
        // the rent-to-price ratio a month's rent per ㎡ against the average price per ㎡
        List<JsonObject> district = Json.where(Json.list(r.seed("houses"), "plots"), "districtId", Json.str(p, "districtId"));
        // These district figures come from seed listings, not from visits or deals. visit30 holds
        // the number of listings, and totalSort repeats the heat rank. Each rank starts at 1 and
        // rises by one for each community in the district that does better: more listings, fewer
        // days on offer, or a higher rent ratio. A community is compared with itself but never
        // beats itself, so with no better peer its rank stays 1.
        Map<String, double[]> figures = new LinkedHashMap<>();
        for (JsonObject o : district) {
            List<JsonObject> sells = Json.where(Json.list(r.seed("houses"), "sellHouses"), "plotId", Json.str(o, "buildingId"));
            List<JsonObject> rents = Json.where(Json.list(r.seed("houses"), "rentHouses"), "plotId", Json.str(o, "buildingId"));
            double days = sells.stream().mapToLong(h -> java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.parse(Json.str(h, "importTime")), java.time.LocalDate.now())).average().orElse(0);
            double rentPerMetre = rents.stream().mapToDouble(h -> Json.num(h, "rentHousePrice", 0) / Json.num(h, "houseArea", 1)).average().orElse(0);
            figures.put(Json.str(o, "buildingId"), new double[]{sells.size() + rents.size(), Math.max(0, Math.round(days)),
                    rentPerMetre / Json.num(o, "averagePrice", 1)});
        }
        double[] own = figures.get(Json.str(p, "buildingId"));
        int[] sort = {1, 1, 1};
        for (double[] f : figures.values()) {
            sort[0] += f[0] > own[0] ? 1 : 0;
            sort[1] += f[1] < own[1] ? 1 : 0;
            sort[2] += f[2] > own[2] ? 1 : 0;
        }
        market.addProperty("visit30", (int) own[0]);
        market.addProperty("visit30Sort", sort[0]);
        market.addProperty("totalSort", sort[0]);
        market.addProperty("avgDeal", (int) own[1]);
        market.addProperty("avgDealSort", sort[1]);
        market.addProperty("rentSell30", own[2]);
        market.addProperty("rentSell30Sort", sort[2]);
        v.add("plotMarketDomain", market);
        // the last 30 days: listings put on offer, listings taken down after an upheld report
        int increase = 0;
        int decrease = 0;
        for (String[] kind : new String[][]{{"sellHouses", "importTime"}, {"rentHouses", "createTime"}}) {
            for (JsonObject h : Json.where(Json.list(r.seed("houses"), kind[0]), "plotId", Json.str(p, "buildingId"))) {
                increase += java.time.LocalDate.parse(Json.str(h, kind[1])).isAfter(java.time.LocalDate.now().minusDays(30)) ? 1 : 0;
                decrease += ImHandler.delisted(r, Json.str(h, "houseId")) ? 1 : 0;
            }
        }
        v.addProperty("increaseHouse", increase);
        v.addProperty("decreaseHouse", decrease);
        v.addProperty("newcode", Json.integer(p, "buildingId", 0));
        // the overview reads the property type by this name and the green rate as a number of percent
        v.addProperty("propertyTypeName", Json.str(p, "propertyType"));
        String green = Json.str(p, "greenRate");
        v.addProperty("avgGreening", green == null ? 0 : Double.parseDouble(green.replace("%", "")));
        // the overview's facts under the names it reads them by: alias, lifts, plot ratio, land and
        // floor area in ㎡, water and power, and 停车位 as the spaces that the parking ratio gives its households
        for (String field : new String[]{"rcNickname", "hasElevator", "dimension", "areaSize", "buildingAreaSize", "waterSupply", "electricSupply"}) {
            v.add(field, p.get(field));
        }
        String[] parking = String.valueOf(Json.str(p, "parkingRate")).split(":");
        if (parking.length == 2) {
            v.addProperty("parkingRate", Math.round(Json.num(p, "sumHousehold", 0) * Double.parseDouble(parking[1]) / Double.parseDouble(parking[0])) + "个");
        }
        return v;
    }

    /** The hall's card with its counts in the city of the house that shows it, as the hall opens there. */
    static JsonObject brandHall(Routes r, JsonObject hall, int city) {
        JsonObject v = new JsonObject();
        String id = Json.str(hall, "brandHallId");
        v.addProperty("brandHallId", Json.integer(hall, "brandHallId", 0));
        v.addProperty("brandHallName", Json.str(hall, "brandHallName"));
        v.addProperty("brandHallLogo", Json.str(hall, "brandHallLogo"));
        v.addProperty("newHouseCount", Json.where(FindHandler.houses(r, "newHouses", city), "brandHallId", id).size());
        v.addProperty("plotCount", Json.where(FindHandler.houses(r, "plots", city), "brandHallId", id).size());
        return v;
    }

    /** The review parts of a community (for the second-hand and community screens). */
    static JsonObject plotReview(Routes r, JsonObject p) {
        JsonObject data = new JsonObject();
        List<JsonObject> reviews = Json.where(Json.list(r.seed("houses"), "plotReviews"), "plotId", Json.str(p, "buildingId"));
        if (!reviews.isEmpty()) {
            data.addProperty("summarize", Json.str(reviews.get(0), "content"));
        }
        data.addProperty("merits", String.join("，", FindHandler.strings(p, "tags")));
        data.addProperty("demerits", Json.str(p, "demerits"));
        data.addProperty("crowd", Json.str(p, "crowd"));
        data.addProperty("traffic", Json.str(p, "nearbyDistance"));
        data.addProperty("parking", Json.str(p, "parkingRate") == null ? null : "车位比" + Json.str(p, "parkingRate"));
        data.addProperty("property", Json.str(p, "propertyCompany") + "，物业费" + Json.str(p, "propertyFee") + "元/㎡·月");
        data.addProperty("coordinate", Json.str(p, "heatingMode") + "，绿化率" + Json.str(p, "greenRate"));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /**
     * Price trends: the community's own months and, when districtId names a circle or district,
     * the monthly average of that area's communities.
     */
    static JsonArray foldLines(Routes r, String newcode, String districtId) {
        List<JsonObject> plots = Json.list(r.seed("houses"), "plots");
        JsonArray out = new JsonArray();
        JsonObject plot = Json.find(plots, "buildingId", newcode);
        if (plot != null) {
            out.add(series(Json.str(plot, "buildingName"), java.util.Collections.singletonList(plot)));
        }
        if (districtId != null && !districtId.isEmpty()) {
            List<JsonObject> area = Json.where(plots, "circleId", districtId);
            String name = area.isEmpty() ? null : Json.str(area.get(0), "areaName");
            if (area.isEmpty()) {
                area = Json.where(plots, "districtId", districtId);
                name = area.isEmpty() ? null : Json.str(area.get(0), "districtName");
            }
            if (!area.isEmpty()) {
                out.add(series(name, area));
            }
        }
        return out;
    }

    static JsonObject series(String name, List<JsonObject> plots) {
        TreeMap<String, double[]> months = new TreeMap<>();
        for (JsonObject p : plots) {
            for (JsonObject t : Json.list(p, "priceTrend")) {
                double[] sum = months.computeIfAbsent(Json.str(t, "month"), k -> new double[2]);
                sum[0] += Json.num(t, "price", 0);
                sum[1]++;
            }
        }
        JsonObject s = new JsonObject();
        JsonArray dates = new JsonArray();
        JsonArray prices = new JsonArray();
        List<Double> values = new ArrayList<>();
        for (Map.Entry<String, double[]> e : months.entrySet()) {
            dates.add(e.getKey());
            double avg = Math.round(e.getValue()[0] / e.getValue()[1]);
            prices.add(avg);
            values.add(avg);
        }
        s.addProperty("name", name);
        s.add("date", dates);
        s.add("price", prices);
        double ratio = values.size() < 2 ? 0 : (values.get(values.size() - 1) - values.get(values.size() - 2)) / values.get(values.size() - 2);
        s.addProperty("rindRatio", String.format(java.util.Locale.ROOT, "%.2f%%", ratio * 100));
        return s;
    }

    static JsonObject newHouseDetail(Routes r, Req req, JsonObject h) {
        JsonObject v = Json.copy(h);
        String code = Json.str(h, "buildingNameId");
        v.addProperty("buildingId", Json.integer(h, "buildingNameId", 0));
        v.add("tags", h.get("buildingTags"));
        v.addProperty("location", Json.str(h, "latitude") + "," + Json.str(h, "longitude"));
        v.addProperty("traffic", Json.str(h, "roundStation"));
        v.addProperty("cityDomain", cityDomain(r, h));
        v.addProperty("contactPhone", Json.str(h, "saletelphone"));
        v.addProperty("salePhone", Json.str(h, "saletelphone"));
        v.addProperty("propertyCompany", Json.str(h, "propertymanage"));
        v.addProperty("parkRatio", Json.str(h, "parkRadio"));
        v.addProperty("houseAddress", Json.str(h, "buildingAddress"));
        v.addProperty("saleAddress", Json.str(h, "buildingAddress"));
        v.add("buildingImg", h.get("buildingImages"));
        java.util.TreeSet<Integer> rooms = new java.util.TreeSet<>();
        for (JsonObject l : layouts(r, code, 0)) {
            rooms.add(Json.integer(l, "room", 0));
        }
        v.addProperty("roomType", rooms.stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(",")));
        v.addProperty("isFavorite", favorite(r, req, code, 1));
        List<JsonObject> agents = consultants(r, h);
        JsonArray headers = new JsonArray();
        for (JsonObject a : agents) {
            headers.add(consultant(a));
        }
        v.add("projHeaderList", headers);
        if (!agents.isEmpty()) {
            v.addProperty("contactIM", Json.str(agents.get(0), "rcId"));
        }
        JsonObject hall = Json.find(Json.list(r.seed("brands"), "brandHalls"), "brandHallId", Json.str(h, "brandHallId"));
        if (hall != null) {
            v.add("brandHallInfoIn", brandHall(r, hall, Json.integer(h, "cityId", 0)));
        }
        List<JsonObject> reviews = Json.where(Json.list(r.seed("houses"), "newHouseReviews"), "newCode", code);
        for (int type = 1; type <= 3; type++) {
            List<JsonObject> ofType = Json.where(reviews, "type", type);
            if (!ofType.isEmpty()) {
                ofType.sort(NEWEST_REVIEW);
                JsonObject first = reviewView(r, ofType.get(0), type);
                v.add(type == 1 ? "projReviewDo" : type == 2 ? "projUserCommentDo" : "projDealReviewDo", first);
            }
        }
        return v;
    }

    /** The consultants a project's record names (consultantIds), in that order; none when it names none. */
    static List<JsonObject> consultants(Routes r, JsonObject house) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : FindHandler.strings(house, "consultantIds")) {
            out.add(Json.find(Json.list(r.seed("common"), "agents"), "agentId", id));
        }
        return out;
    }

    static JsonObject consultant(JsonObject a) {
        JsonObject v = new JsonObject();
        v.addProperty("id", Json.integer(a, "agentId", 0));
        v.addProperty("employeeName", Json.str(a, "agentName"));
        v.addProperty("avatar", Json.str(a, "headPhoto"));
        v.addProperty("mobile", Json.str(a, "displayPhone"));
        v.addProperty("ofCompany", Json.str(a, "agentCompany"));
        return v;
    }

    static List<JsonObject> layouts(Routes r, String newCode, int room) {
        List<JsonObject> rows = Json.where(Json.list(r.seed("houses"), "newHouseLayouts"), "newCode", newCode);
        if (room > 0) {
            rows.removeIf(l -> Json.integer(l, "room", 0) != room);
        }
        return rows;
    }

    static JsonObject layoutView(JsonObject l) {
        JsonObject v = new JsonObject();
        v.addProperty("layoutId", Json.integer(l, "layoutId", 0));
        v.addProperty("buildingId", Json.integer(l, "newCode", 0));
        v.addProperty("layoutTitle", Json.str(l, "title"));
        v.addProperty("room", Json.integer(l, "room", 0));
        v.addProperty("hall", Json.integer(l, "hall", 0));
        v.addProperty("toilet", Json.integer(l, "toilet", 0));
        // Every layout reports exactly one kitchen.
        v.addProperty("kitchen", 1);
        v.addProperty("buildingArea", Json.num(l, "buildArea", 0));
        v.addProperty("referenceTotalPrice", Json.integer(l, "totalPrice", 0));
        // Price per ㎡ is derived from the total (in units of 10,000) and the area. For a total of
        // 300 over 100 ㎡ it gives 30000. A missing area counts as 1.
        v.addProperty("referencePrice", (int) Math.round(Json.num(l, "totalPrice", 0) * 10000 / Json.num(l, "buildArea", 1)));
        v.addProperty("layoutImg", Json.str(l, "layoutImg"));
        v.addProperty("layoutDesc", Json.str(l, "description"));
        v.addProperty("isSale", Json.integer(l, "saleStatus", 0));
        v.addProperty("isSaleName", Json.str(l, "saleStatusName"));
        v.add("tag", l.get("tags"));
        return v;
    }

    /** A review as its screen reads it: 1 consultant (ProjReview), 2 user, 3 deal. */
    static JsonObject reviewView(Routes r, JsonObject o, int type) {
        JsonObject v = new JsonObject();
        v.addProperty("id", Json.integer(o, "id", 0));
        v.addProperty("createTime", Json.str(o, "createTime"));
        JsonObject house = Json.find(Json.list(r.seed("houses"), "newHouses"), "buildingNameId", Json.str(o, "newCode"));
        if (type == 1) {
            JsonObject agent = Json.find(Json.list(r.seed("common"), "agents"), "agentId", Json.str(o, "userId"));
            v.addProperty("newcode", Json.integer(o, "newCode", 0));
            v.addProperty("creatorId", Json.str(o, "userId"));
            v.addProperty("review", Json.str(o, "content"));
            v.addProperty("employeeName", Json.str(o, "userName"));
            v.addProperty("avatar", Json.str(o, "avatar"));
            v.addProperty("mobile", Json.str(agent, "displayPhone"));
            v.addProperty("ofCompany", Json.str(agent, "agentCompany"));
            // Position and isVirtual are fixed for every consultant review.
            v.addProperty("position", "置业顾问");
            v.addProperty("isVirtual", 0);
        } else if (type == 2) {
            v.addProperty("newcode", Json.integer(o, "newCode", 0));
            v.addProperty("comment", Json.str(o, "content"));
            v.add("commentImage", o.has("images") ? o.get("images") : new JsonArray());
            v.addProperty("userId", Json.str(o, "userId"));
            v.addProperty("userName", Json.str(o, "userName"));
            v.addProperty("avatar", Json.str(o, "avatar"));
            v.addProperty("projName", Json.str(house, "buildingName"));
        } else {
            // A deal review always names the project's first listed consultant, or blank fields
            // when the project lists none.
            JsonObject agent = consultants(r, house).stream().findFirst().orElse(new JsonObject());
            v.addProperty("review", Json.str(o, "content"));
            v.add("imagePaths", o.has("images") ? o.get("images") : new JsonArray());
            v.addProperty("createId", Json.str(o, "userId"));
            v.addProperty("customerName", Json.str(o, "userName"));
            v.addProperty("customerPortrait", Json.str(o, "avatar"));
            v.addProperty("layoutName", FindHandler.roomNames(house));
            v.addProperty("consultantsName", Json.str(agent, "agentName"));
            v.addProperty("consultantsPhone", Json.str(agent, "displayPhone"));
        }
        return v;
    }

    /** Newest first, as the review lists and the detail's one review of each kind show them. */
    static final Comparator<JsonObject> NEWEST_REVIEW = Comparator.comparing((JsonObject o) -> String.valueOf(Json.str(o, "createTime"))).reversed()
            .thenComparing(o -> -Json.integer(o, "id", 0));

    static JsonObject reviews(Routes r, Req req, String newCode, int type) {
        List<JsonObject> rows = Json.where(Json.where(Json.list(r.seed("houses"), "newHouseReviews"), "newCode", newCode), "type", type);
        return reviewPage(r, req, rows, type);
    }

    static JsonObject reviewPage(Routes r, Req req, List<JsonObject> rows, int type) {
        rows = new ArrayList<>(rows);
        rows.sort(NEWEST_REVIEW);
        JsonArray data = new JsonArray();
        for (JsonObject o : Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            data.add(reviewView(r, o, type));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("totalNum", rows.size());
        return out;
    }

    static int attended(List<JsonObject> mine, String activityId, String buildingId) {
        int n = 0;
        for (JsonObject a : mine) {
            if (Json.eq(a, "activityId", activityId) && (buildingId == null || Json.eq(a, "newCode", buildingId))) {
                n++;
            }
        }
        return n;
    }

    static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }
}
