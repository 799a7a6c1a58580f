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
 * notices, house news and subscription messages). Data: seed/im.json (pushNotices, houseMessages
 * whose houseIds point into seed/houses.json); each user's read messages in the user list "imRead".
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
            List<JsonObject> read = r.users.list(req.requireUser(), "imRead");
            Map<Integer, JsonObject> newest = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            List<JsonObject> all = newestFirst(Json.list(im, "houseMessages"), "createTime");
            for (JsonObject m : all) {
                int type = Json.integer(m, "contentType", 0);
                newest.putIfAbsent(type, m);
                unread.merge(type, isRead(read, m) ? 0 : 1, Integer::sum);
            }
            List<JsonObject> rows = new ArrayList<>(newest.values());
            // Oldest first: the client lets a later row of the same header win.
            rows.sort(Comparator.comparingLong(m -> seconds(Json.str(m, "createTime"))));
            JsonArray data = new JsonArray();
            for (JsonObject m : rows) {
                JsonObject row = new JsonObject();
                int type = Json.integer(m, "contentType", 0);
                row.addProperty("contentType", type);
                row.addProperty("unReadCount", unread.get(type));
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
        List<JsonObject> read = r.users.list(req.requireUser(), "imRead");
        int cursor = req.intParam("lastMessageId", 0);
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject m : Json.where(Json.list(r.seed("im"), "houseMessages"), field, value)) {
            if (cursor <= 0 || Json.integer(m, "messageId", 0) < cursor) {
                rest.add(m);
            }
        }
        rest.sort(Comparator.comparingInt((JsonObject m) -> Json.integer(m, "messageId", 0)).reversed());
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
