package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend server: the endpoints of the immodule screens (messages tab headers, push
 * notices, house news and subscription messages). Data: seed/im.json (pushNotices); the house and
 * subscription messages are made from what the server keeps of the user (see {@link #messages});
 * each user's read messages in the user list "imRead".
 */
public class ImHandler implements Area {

    static final String S = "searchapiv2/rest/";
    static final int MESSAGE_PAGE = 10;

    @Override
    public void register(Routes r) {
        JsonObject im = r.seed("im");

        // ---- push notices (not per user) ----
        r.get("cmsv2/cmsapi/getTopTitleV2", req -> {
            long since = req.intParam("time", 0);
            List<JsonObject> notices = newestFirst(Json.list(im, "pushNotices"), "pushTime");
            int unread = 0;
            for (JsonObject n : notices) {
                if (seconds(Json.str(n, "pushTime")) > since) {
                    unread++;
                }
            }
            JsonObject body = new JsonObject();
            if (!notices.isEmpty()) {
                body.add("appPushLog", pushLog(notices.get(0), req.baseUrl()));
            }
            body.addProperty("unReadCount", unread);
            return body;
        });
        r.get("cmsv2/cmsapi/getAppPushListV2", req -> {
            List<JsonObject> page = Paging.page(newestFirst(Json.list(im, "pushNotices"), "pushTime"),
                    req.intParam("pageNum", 1), req.intParam("pageSize", 10));
            JsonArray data = new JsonArray();
            for (JsonObject n : page) {
                data.add(pushLog(n, req.baseUrl()));
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return body;
        });

        // ---- the user's house messages ----
        r.get(S + "messagePush/getHomeMessage", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> read = r.users.list(user, "imRead");
            Map<Integer, JsonObject> newest = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            List<JsonObject> all = messages(r, user);
            for (JsonObject m : all) {
                int type = Json.integer(m, "contentType", 0);
                newest.putIfAbsent(type, m);
                unread.merge(type == 6 ? 6 : 0, isRead(read, m) ? 0 : 1, Integer::sum);
            }
            List<JsonObject> rows = new ArrayList<>(newest.values());
            // Oldest first: the client lets a later row of the same header win, so each row carries
            // its header's unread count (主题订阅: type 6; 房源动态: every other type).
            rows.sort(Comparator.comparingLong(m -> seconds(Json.str(m, "createTime"))));
            JsonArray data = new JsonArray();
            for (JsonObject m : rows) {
                JsonObject row = new JsonObject();
                int type = Json.integer(m, "contentType", 0);
                row.addProperty("contentType", type);
                row.addProperty("unReadCount", unread.get(type == 6 ? 6 : 0));
                row.addProperty("messageContent", Json.str(m, "messageContent"));
                row.addProperty("boldMessageContent", Json.str(m, "boldMessageContent"));
                row.addProperty("createTime", seconds(Json.str(m, "createTime")) * 1000L);
                data.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return body;
        });
        r.get(S + "messagePush/getHouseTypeMessage", req ->
                messagePage(r, req, "contentType", req.intParam("contentType", 0)));
        r.get(S + "messagePush/getHouseTypeMessage/v2", req ->
                messagePage(r, req, "type", req.intParam("type", 0)));
    }

    /**
     * The user's messages whose field equals value, newest first, MESSAGE_PAGE after the cursor
     * lastMessageId (0 = from the newest); the returned ones count as read.
     */
    private static JsonObject messagePage(Routes r, Req req, String field, int value) {
        JsonObject user = req.requireUser();
        List<JsonObject> read = r.users.list(user, "imRead");
        int cursor = req.intParam("lastMessageId", 0);
        List<JsonObject> rest = Json.where(messages(r, user), field, value);
        for (int i = 0; cursor > 0 && i < rest.size(); i++) {
            if (Json.integer(rest.get(i), "messageId", 0) == cursor) {
                rest = rest.subList(i + 1, rest.size());
                break;
            }
        }
        List<JsonObject> page = rest.subList(0, Math.min(MESSAGE_PAGE, rest.size()));
        JsonArray data = new JsonArray();
        int last = 0;
        for (JsonObject m : page) {
            JsonObject row = new JsonObject();
            row.addProperty("createTime", Json.str(m, "createTime"));
            row.addProperty("subscribeType", Json.integer(m, "subscribeType", 0));
            row.add("messageTheme", m.get("messageTheme"));
            row.add("houseData", m.get("houseData"));
            JsonArray houses = new JsonArray();
            for (JsonElement id : Json.array(m, "houseIds")) {
                JsonObject house = messageHouse(r.seed("houses"), id.getAsString(), Json.integer(m, "releaseStatus", 0));
                if (house != null) {
                    houses.add(house);
                }
            }
            row.add("messageSellHouseDos", houses);
            data.add(row);
            last = Json.integer(m, "messageId", 0);
            if (!isRead(read, m)) {
                JsonObject mark = new JsonObject();
                mark.addProperty("messageId", last);
                read.add(mark);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("lastMessageId", last);
        body.addProperty("totalCount", rest.size() - page.size());
        return body;
    }

    /**
     * The user's messages, newest first, made from the user's stored state: each topic subscription
     * ("subscribes") gives the listings of its topic, district and price range (contentType 6); each
     * followed second-hand or rent house ("favorites" types 2 and 4) a price cut (5) when it is cut,
     * a removal (10) when a report had it taken down, and the other listings of its community with
     * its rooms (9); each followed community (type 3) its listings (8). type: 0 topic, 1 removals and
     * price changes, 2 new listings. A message's id stays the same for the same subscription or follow.
     */
    static List<JsonObject> messages(Routes r, JsonObject user) {
        JsonObject houses = r.seed("houses");
        List<JsonObject> sells = Json.list(houses, "sellHouses");
        List<JsonObject> out = new ArrayList<>();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis()));
        for (JsonObject s : r.users.list(user, "subscribes")) {
            JsonObject detail = s.getAsJsonObject("userSubscribeDetail");
            String district = Json.str(s.getAsJsonObject("userSubscribeMap"), "districtId");
            JsonObject topic = Json.find(Json.list(r.seed("index"), "recommendTopics"), "topicType", Json.str(detail, "topicType"));
            double begin = Json.num(detail, "beginPrice", 0);
            double end = Json.num(detail, "endPrice", 0);
            List<String> ids = new ArrayList<>();
            for (JsonObject h : Json.where(Json.where(sells, "cityId", Json.str(s, "cityId")), "districtId", district)) {
                double total = Json.num(h, "houseTotalPrices", 0);
                if (topic != null && IndexHandler.inTopic(topic, h) && total >= begin && (end <= 0 || total <= end)) {
                    ids.add(Json.str(h, "houseId"));
                }
            }
            if (ids.isEmpty()) {
                continue;
            }
            String name = Json.str(topic, "topicName");
            JsonObject theme = new JsonObject();
            theme.addProperty("beginPrice", (int) begin);
            theme.addProperty("endPrice", (int) end);
            theme.add("districtName", Json.tree(new String[]{Json.str(detail, "districtName")}));
            theme.add("districtId", Json.tree(new String[]{district}));
            out.add(message(6, 0, Json.integer(topic, "topicType", 0), Json.integer(s, "id", 0), s.has("createTime") ? Json.str(s, "createTime") : now,
                    "您订阅的" + name + "主题新增" + ids.size() + "套房源", name, theme, ids));
        }
        for (JsonObject f : r.users.list(user, "favorites")) {
            int kind = Json.integer(f, "type", 0);
            String id = Json.str(f, "id");
            String time = Json.str(f, "favoriteTime").length() == 16 ? Json.str(f, "favoriteTime") + ":00" : Json.str(f, "favoriteTime");
            int key = Integer.parseInt(id.replaceAll("\\D", ""));
            List<JsonObject> pool = kind == CommonHandler.RENT ? Json.list(houses, "rentHouses") : sells;
            JsonObject h = Json.find(pool, "houseId", id);
            String plotId = kind == CommonHandler.PLOT ? id : Json.str(h, "plotId");
            JsonObject plot = Json.find(Json.list(houses, "plots"), "buildingId", plotId);
            if (plot == null || (kind != CommonHandler.PLOT && h == null)) {
                continue;
            }
            String name = Json.str(plot, "buildingName");
            JsonObject theme = new JsonObject();
            theme.addProperty("plotName", name);
            theme.add("districtName", Json.tree(new String[]{Json.str(plot, "districtName")}));
            theme.add("districtId", Json.tree(new String[]{Json.str(plot, "districtId")}));
            List<String> others = new ArrayList<>();
            for (JsonObject o : Json.where(pool, "plotId", plotId)) {
                if (kind == CommonHandler.PLOT || !Json.eq(o, "houseId", id) && Json.eq(o, "room", Json.str(h, "room"))) {
                    others.add(Json.str(o, "houseId"));
                }
            }
            if (kind == CommonHandler.PLOT) {
                if (!others.isEmpty()) {
                    out.add(message(8, 2, 0, key, time, "您关注的" + name + "有新上架房源", name, theme, others));
                }
                continue;
            }
            if (Json.eq(h, "isCutPrice", 1)) {
                out.add(message(5, 1, 0, key, time, "您关注的" + name + "有房源降价了", name, theme, java.util.Collections.singletonList(id)));
            }
            if (delisted(r, id)) {
                JsonObject gone = message(10, 1, 0, key, time, "您关注的" + name + "有房源下架", name, theme, java.util.Collections.singletonList(id));
                gone.addProperty("releaseStatus", 1);
                out.add(gone);
            }
            if (!others.isEmpty()) {
                JsonObject sameKind = theme.deepCopy();
                sameKind.add("layoutId", Json.tree(new String[]{Json.str(h, "room")}));
                out.add(message(9, 2, 0, key, time, "您关注的" + name + "有同类房源上新", name, sameKind, others));
            }
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> seconds(Json.str(m, "createTime")))
                .thenComparingInt(m -> Json.integer(m, "messageId", 0)).reversed());
        return out;
    }

    /** Whether a report on the listing was upheld (reportStatus 2 or 3), which takes it down. */
    static boolean delisted(Routes r, String houseId) {
        for (JsonObject report : Json.where(Json.list(r.seed("my"), "reports"), "houseId", houseId)) {
            if (Json.eq(report, "reportStatus", 2) || Json.eq(report, "reportStatus", 3)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject message(int contentType, int type, int subscribeType, int key, String time, String content,
                                      String bold, JsonObject theme, List<String> houseIds) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", contentType * 1000000 + key);
        m.addProperty("contentType", contentType);
        m.addProperty("type", type);
        m.addProperty("subscribeType", subscribeType);
        m.addProperty("createTime", time);
        m.addProperty("messageContent", content);
        m.addProperty("boldMessageContent", bold);
        m.add("messageTheme", theme);
        JsonObject data = new JsonObject();
        data.addProperty("count", houseIds.size());
        m.add("houseData", data);
        m.add("houseIds", Json.tree(houseIds));
        return m;
    }

    /** A house of seed/houses.json in the form of the app's message house rows (1 sale, 2 rent). */
    private static JsonObject messageHouse(JsonObject houses, String houseId, int releaseStatus) {
        JsonObject sell = Json.find(Json.list(houses, "sellHouses"), "houseId", houseId);
        JsonObject rent = sell == null ? Json.find(Json.list(houses, "rentHouses"), "houseId", houseId) : null;
        if (sell == null && rent == null) {
            return null;
        }
        JsonObject h = sell != null ? sell : rent;
        JsonObject out = new JsonObject();
        out.addProperty("houseId", houseId);
        out.addProperty("houseType", sell != null ? 1 : 2);
        out.addProperty("releaseStatus", releaseStatus);
        out.addProperty("districtName", Json.str(h, "districtName"));
        out.addProperty("districtId", Json.str(h, "districtId"));
        out.addProperty("buildingId", Json.integer(h, "plotId", 0));
        out.addProperty("companyIcon", Json.str(h, "companyIcon"));
        out.addProperty("hall", Json.str(h, "hall"));
        out.addProperty("room", Json.integer(h, "room", 0));
        if (sell != null) {
            out.addProperty("buildingName", Json.str(h, "plotNameAccurate"));
            out.addProperty("area", Json.str(h, "houseBusinessName"));
            out.addProperty("areaId", Json.str(h, "houseBusinessNameId"));
            out.addProperty("housePhotoTitle", Json.str(h, "housePhotoTitle"));
            out.addProperty("houseTotalPrices", Json.num(h, "houseTotalPrices", 0));
            out.addProperty("buildArea", Json.num(h, "buildArea", 0));
            out.addProperty("forward", Json.str(h, "forwardName"));
            out.add("tags", h.get("tagsName"));
            out.addProperty("isCutPrice", Json.integer(h, "isCutPrice", 0));
            out.addProperty("isLowPrice", Json.integer(h, "isLowPrice", 0));
            out.addProperty("isMustRob", Json.integer(h, "isMustRob", 0));
        } else {
            out.addProperty("buildingName", Json.str(h, "zufangName"));
            out.addProperty("area", Json.str(h, "areaName"));
            out.addProperty("housePhotoTitle", Json.str(h, "houseTitleImg"));
            out.addProperty("rentPrice", Json.integer(h, "rentHousePrice", 0));
            out.addProperty("rentType", Json.integer(h, "rentType", 0));
            out.addProperty("rentTypeName", Json.str(h, "rentTypeName"));
            out.addProperty("buildArea", Json.num(h, "houseArea", 0));
            out.addProperty("forward", Json.str(h, "forward"));
            out.add("tags", h.get("rentHouseTagsName"));
        }
        return out;
    }

    private static boolean isRead(List<JsonObject> read, JsonObject message) {
        return Json.find(read, "messageId", Json.integer(message, "messageId", 0)) != null;
    }

    /** A push log row: the notice itself as JSON text, its image paths made absolute. */
    private static JsonObject pushLog(JsonObject notice, String base) {
        JsonObject log = new JsonObject();
        log.addProperty("content", Json.absolute(notice, base).toString());
        return log;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject m) -> seconds(Json.str(m, timeField))).reversed());
        return out;
    }

    /** Epoch seconds of a "yyyy-MM-dd HH:mm:ss" time in this machine's zone, as the app writes it. */
    static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000L;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
