package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend server: the endpoints of the mymodule screens (profile counters, WeChat
 * unbinding, invitation codes, topic subscriptions, news and column favourites,
 * reports, coupons, new-house service orders). Seed data: seed/my.json.
 * <p>
 * Per-user records live in {@code Users.list(user, NAME)} under the names "subscribes",
 * "newsFavorites", "channelFavorites" and "activities" (filled by the screens that subscribe,
 * favourite, follow and sign up); house favourites are read from "favorites". A path that another area has
 * already registered is left to that area (see {@link #add}).
 */
public class MyHandler implements Area {

    private static final String S = "searchapiv2/rest/";
    private static final String FAV = "cmsv2/rest/favorite/news/";
    private static final int REWARD = 1000;

    private Routes r;
    private final Map<String, Integer> invitedBy = new LinkedHashMap<>();

    @Override
    public void register(Routes routes) {
        r = routes;
        // ---------------- profile
        add("GET", S + "userbasic/UserSubscribeEtcCountResponse", req -> {
            // the profile tab asks logged in or not: a visitor has no favourites or follows
            JsonObject user = req.user();
            JsonObject cs = Json.find(Json.list(r.seed("common"), "agents"), "type", 0);
            JsonObject out = new JsonObject();
            out.addProperty("userFavoriteCount", user == null ? 0 : r.users.list(user, "favorites").size() + r.users.list(user, "newsFavorites").size());
            out.addProperty("userSubscribeCount", user == null ? 0 : r.users.list(user, "subscribes").size() + r.users.list(user, "channelFavorites").size());
            out.addProperty("csAccount", Json.str(cs, "rcId"));
            out.addProperty("csPhone", Json.str(cs, "displayPhone"));
            return out;
        });
        add("GET", S + "userbasic/unbindweixin", req -> {
            JsonObject user = req.requireUser();
            if (!user.has("isWxBind") || !user.get("isWxBind").getAsBoolean()) {
                throw ApiError.bad("未绑定微信");
            }
            user.addProperty("isWxBind", false);
            user.remove("unionid");
            JsonObject out = new JsonObject();
            out.addProperty("message", "解绑成功");
            return out;
        });
        // ---------------- invitation: a user's code is its user id; each user may enter one inviter's code
        add("GET", S + "invitation/getInvitation", req -> {
            JsonObject user = req.requireUser();
            int code = Integer.parseInt(Json.str(user, "userId"));
            int total = 0;
            for (Integer c : invitedBy.values()) {
                total += c == code ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", code);
            out.addProperty("inviteTotal", total);
            JsonArray history = new JsonArray();
            Integer inviter = invitedBy.get(Json.str(user, "userId"));
            if (inviter != null) {
                JsonObject h = new JsonObject();
                h.addProperty("invitationCode", inviter);
                history.add(h);
            }
            out.add("invateHistoryDos", history);
            return out;
        });
        add("POST", S + "invitation/saveInviteHistory", req -> {
            JsonObject user = req.requireUser();
            String userId = Json.str(user, "userId");
            int code = req.intParam("invitationCode", 0);
            if (String.valueOf(code).equals(userId) || r.users.byId(String.valueOf(code)) == null) {
                throw ApiError.bad("邀请码无效");
            }
            if (invitedBy.containsKey(userId)) {
                throw ApiError.bad("您已填写过邀请码");
            }
            invitedBy.put(userId, code);
            JsonObject out = new JsonObject();
            out.addProperty("data", "邀请码提交成功");
            return out;
        });
        // ---------------- topic subscriptions
        add("GET", S + "subscribe/listSubscribe", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "subscribes");
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", all.size());
            out.add("userSubscribeListDoData", Json.arrayOf(Paging.page(all, req.intParam("pageNum", 1), 10)));
            return out;
        });
        add("GET", S + "subscribe/deleteSubscribe", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "subscribes");
            JsonObject found = Json.find(all, "id", req.requireParam("id"));
            if (found == null) {
                throw ApiError.bad("订阅不存在");
            }
            all.remove(found);
            JsonObject out = msg("删除订阅成功");
            out.addProperty("data", "删除订阅成功");
            return out;
        });
        // ---------------- news and column (topic) favourites
        add("POST", FAV + "addNewsFavorite", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "newsFavorites");
            int newsId = req.intParam("newsId", 0);
            if (article(newsId) == null) {
                throw ApiError.bad("资讯不存在");
            }
            if (Json.find(all, "newsId", newsId) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("newsId", newsId);
                all.add(0, f);
            }
            return flag(true);
        });
        add("POST", FAV + "deleteNewsFavorite", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "newsFavorites");
            return flag(all.remove(Json.find(all, "newsId", req.intParam("newsId", 0))));
        });
        add("GET", FAV + "queryNewsFavoriteList", req -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject f : r.users.list(req.requireUser(), "newsFavorites")) {
                JsonObject a = article(Json.integer(f, "newsId", 0));
                if (a != null) {
                    news.add(LookHandler.listRow(req, a));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", news.size());
            out.add("list", Json.absolute(Json.arrayOf(Paging.page(news, req.intParam("pageNum", 1), 10)), req.baseUrl()));
            return out;
        });
        add("POST", FAV + "addChannelFavorite", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "channelFavorites");
            for (int topicId : topicIds(req)) {
                if (Json.find(Json.list(r.seed("news"), "topics"), "topicId", topicId) == null) {
                    throw ApiError.bad("栏目不存在");
                }
                if (Json.find(all, "topicId", topicId) == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("topicId", topicId);
                    all.add(0, f);
                }
            }
            return flag(true);
        });
        add("POST", FAV + "deleteChannelFavorite", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "channelFavorites");
            boolean removed = false;
            for (int topicId : topicIds(req)) {
                removed |= all.remove(Json.find(all, "topicId", topicId));
            }
            return flag(removed);
        });
        add("GET", FAV + "queryFavoriteChannelList", req -> {
            List<JsonObject> columns = new ArrayList<>();
            for (JsonObject f : r.users.list(req.requireUser(), "channelFavorites")) {
                JsonObject topic = Json.find(Json.list(r.seed("news"), "topics"), "topicId", Json.str(f, "topicId"));
                if (topic == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", Json.integer(topic, "topicId", 0));
                row.addProperty("title", Json.str(topic, "topicName"));
                row.addProperty("icon", Json.str(topic, "topicIconPath"));
                row.addProperty("desc", Json.str(topic, "desc"));
                JsonObject latest = null;
                for (JsonObject a : Json.where(Json.list(r.seed("news"), "articles"), "topicId", Json.str(topic, "topicId"))) {
                    if (latest == null || Json.str(a, "publishAt").compareTo(Json.str(latest, "publishAt")) > 0) {
                        latest = a;
                    }
                }
                row.addProperty("newsTitle", latest == null ? "" : Json.str(latest, "title"));
                columns.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", columns.size());
            out.add("list", Json.arrayOf(Paging.page(columns, req.intParam("pageNum", 1), 10)));
            return out;
        });
        // ---------------- reports of a listing
        add("POST", "agentv2/rest/report/insertReportInfo", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.body();
            JsonArray types = body.has("reportType") && body.get("reportType").isJsonArray() ? body.getAsJsonArray("reportType") : new JsonArray();
            JsonObject out = new JsonObject();
            if (types.size() == 0) {
                throw ApiError.bad("请选择举报类型");
            }
            String houseId = req.requireParam("houseId");
            JsonObject house = house(houseId);
            if (house == null) {
                throw ApiError.bad("房源不存在");
            }
            List<JsonObject> reports = Json.list(r.seed("my"), "reports");
            for (JsonObject old : reports) {
                if (Json.eq(old, "houseId", houseId) && Json.eq(old, "userId", Json.str(user, "userId")) && Json.eq(old, "reportStatus", 1)) {
                    out.addProperty("flag", false);
                    out.addProperty("msg", "您已举报过该房源，请等待审核");
                    return out;
                }
            }
            JsonObject report = new JsonObject();
            report.addProperty("reportId", reports.size() + 1);
            report.addProperty("userId", Json.str(user, "userId"));
            report.addProperty("userPhone", Json.str(user, "userPhone"));
            report.addProperty("houseId", houseId);
            report.addProperty("houseType", req.intParam("houseType", 1));
            report.add("reportType", types);
            report.addProperty("reportContent", req.param("reportContent", ""));
            report.addProperty("projName", Json.str(house, "houseTitle"));
            report.add("houseImg", house.has("housePhoto") ? house.get("housePhoto") : new JsonArray());
            report.addProperty("room", Json.integer(house, "room", 0));
            report.addProperty("hall", Json.integer(house, "hall", 0));
            JsonObject city = Json.find(Json.list(r.seed("common"), "cities"), "city_id", Json.str(house, "cityId"));
            report.addProperty("city", Json.str(city, "city_name"));
            report.addProperty("isReal", Json.integer(house, "isReal", 1));
            report.addProperty("reportStatus", 1);
            report.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            Json.array(r.seed("my"), "reports").add(report);
            out.addProperty("flag", true);
            out.addProperty("msg", "举报成功");
            return out;
        });
        add("POST", "agentv2/rest/report/queryReportInfoList", req -> {
            List<JsonObject> rows = Json.where(Json.list(r.seed("my"), "reports"), "userPhone", req.requireParam("userPhone"));
            List<JsonObject> newest = new ArrayList<>();
            for (JsonObject row : rows) {
                newest.add(0, row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", newest.size());
            out.add("data", Json.arrayOf(Paging.page(newest, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
            return out;
        });
        add("GET", S + "report/queryReportStatistics", req -> {
            Set<String> people = new HashSet<>();
            int count = 0;
            int unShelve = 0;
            int paid = 0;
            // yesterday's reports (System.currentTimeMillis, so that under Robolectric the day follows the app's clock)
            String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
            for (JsonObject row : Json.list(r.seed("my"), "reports")) {
                if (!String.valueOf(Json.str(row, "createTime")).startsWith(yesterday)) {
                    continue;
                }
                people.add(Json.str(row, "userId"));
                count++;
                int status = Json.integer(row, "reportStatus", 1);
                unShelve += status == 2 || status == 3 ? 1 : 0;
                paid += status == 3 ? REWARD : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("reportPeople", people.size());
            out.addProperty("reportCount", count);
            out.addProperty("unShelveCount", unShelve);
            out.addProperty("payMoney", paid);
            return out;
        });
        // ---------------- coupons: the activities the user signed up for
        add("GET", S + "newhouse/queryActivityMsg", req -> {
            List<JsonObject> all = r.users.list(req.requireUser(), "activities");
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", all.size());
            out.add("data", Json.arrayOf(Paging.page(all, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
            return out;
        });
        // ---------------- new-house service orders
        add("GET", S + "service/getprocess", req -> {
            JsonObject order = order(req);
            JsonObject out = new JsonObject();
            if (order == null) {
                return out;
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", Json.integer(order, "id", 0));
            data.addProperty("cityName", Json.str(order, "cityName"));
            data.addProperty("cstId", Json.str(order, "cstId"));
            JsonArray process = new JsonArray();
            for (Map.Entry<String, JsonElement> stage : order.getAsJsonObject("stages").entrySet()) {
                if (!"consultants".equals(stage.getKey())) {
                    process.add(stage.getValue());
                }
            }
            data.add("process", process);
            out.add("data", data);
            order.addProperty("unRead", 0);
            return out;
        });
        add("GET", S + "service/getprocessinfo", req -> {
            JsonObject order = Json.find(Json.list(r.seed("my"), "serviceOrders"), "id", req.requireParam("sid"));
            if (order == null) {
                throw ApiError.bad("服务单不存在");
            }
            JsonObject crm = Json.copy(order);
            JsonObject stages = crm.getAsJsonObject("stages");
            crm.remove("stages");
            for (Map.Entry<String, JsonElement> stage : stages.entrySet()) {
                crm.add(stage.getKey(), stage.getValue());
            }
            JsonObject out = new JsonObject();
            out.add("crmCustomerDo", crm);
            return out;
        });
        add("GET", S + "service/getserviceprocess", req -> {
            JsonObject process = r.seed("my").getAsJsonObject("purchaseProcess");
            JsonObject inner = new JsonObject();
            inner.add("data", process.get("steps"));
            JsonObject out = new JsonObject();
            out.addProperty("bannerPic", Json.str(process, "bannerPic"));
            out.add("data", inner);
            return out;
        });
        add("GET", S + "service/checkUnRead", req -> {
            JsonObject order = order(req);
            JsonObject out = new JsonObject();
            out.addProperty("unRead", order == null ? 0 : Json.integer(order, "unRead", 0));
            return out;
        });
        add("GET", S + "service/getCounselor", req -> {
            JsonObject counselor = Json.find(Json.list(r.seed("my"), "counselors"), "userId", req.requireParam("userId"));
            if (counselor == null) {
                throw ApiError.bad("顾问不存在");
            }
            return counselor;
        });
        add("POST", S + "service/saveAssess", req -> {
            JsonObject user = req.requireUser();
            JsonObject order = Json.find(Json.list(r.seed("my"), "serviceOrders"), "id", req.requireParam("sid"));
            if (order == null || !Json.eq(order, "userId", Json.str(user, "userId"))) {
                throw ApiError.bad("服务单不存在");
            }
            int level = req.intParam("assessLevel", 0);
            if (level < 1 || level > 5) {
                throw ApiError.bad("请选择星级");
            }
            JsonObject assess = order.getAsJsonObject("stages").getAsJsonObject("assess");
            if (Json.integer(assess, "assessStatus", 0) != 1) {
                throw ApiError.bad("该服务已评价");
            }
            assess.addProperty("assessStatus", 2);
            assess.addProperty("assessLevel", level);
            assess.addProperty("assessContent", req.param("assessContent", ""));
            assess.addProperty("isAnonymity", req.intParam("isAnonymity", 0));
            assess.addProperty("text", "已评价" + level + "星：" + req.param("assessContent", ""));
            return msg("评价成功");
        });
    }

    /** Registers a route unless another area already serves that path. */
    private void add(String method, String path, Routes.Endpoint endpoint) {
        if (r.find(method, path) != null) {
            return;
        }
        if ("GET".equals(method)) {
            r.get(path, endpoint);
        } else {
            r.post(path, endpoint);
        }
    }

    /** The service order of the logged-in user, or of the user the "phone" parameter names. */
    private JsonObject order(Req req) {
        JsonObject user = req.user();
        if (user == null && req.param("phone") != null) {
            user = r.users.byId(req.param("phone"));
        }
        if (user == null) {
            throw ApiError.unauthorized();
        }
        return Json.find(Json.list(r.seed("my"), "serviceOrders"), "userId", Json.str(user, "userId"));
    }

    private JsonObject article(int id) {
        return Json.find(Json.list(r.seed("news"), "articles"), "id", id);
    }

    private JsonObject house(String houseId) {
        JsonObject house = Json.find(Json.list(r.seed("houses"), "sellHouses"), "houseId", houseId);
        return house != null ? house : Json.find(Json.list(r.seed("houses"), "rentHouses"), "houseId", houseId);
    }

    private static List<Integer> topicIds(Req req) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = req.body().get("topicId");
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                ids.add(id.getAsInt());
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.bad("缺少参数 topicId");
        }
        return ids;
    }

    private static JsonObject msg(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("msg", text);
        return out;
    }

    private static JsonObject flag(boolean flag) {
        JsonObject out = new JsonObject();
        out.addProperty("flag", flag);
        return out;
    }
}
