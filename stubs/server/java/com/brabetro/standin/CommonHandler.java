/*
 * Answers the app's shared endpoints from the seed JSON held in memory instead of a real backend;
 * the comments below mark where its answers are fixed or simulated rather than looked up.
 */
package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in backend server: the shared endpoints (cities, ads, version, chat contacts, uploads,
 * verification code and login, user info, favourites) and the plain H5 pages and images.
 * Data: seed/common.json and, for favourites, seed/houses.json.
 */
public class CommonHandler implements Area {

    static final String S = "searchapiv2/rest/";

    /** Favourite types of the app: 1 new house, 2 second-hand, 3 community, 4 rent. */
    static final int NEW_HOUSE = 1, SELL = 2, PLOT = 3, RENT = 4;

    /** A 1x1 grey PNG, the picture behind every /img/ path. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mM4ceIEAAS0Alko01LsAAAAAElFTkSuQmCC");

    @Override
    public void register(Routes r) {
        JsonObject common = r.seed("common");

        // ---- cities ----
        r.get(S + "city/getCityList", req -> {
            Map<String, List<JsonObject>> groups = new TreeMap<>();
            for (JsonObject c : Json.list(common, "cities")) {
                JsonObject city = c.deepCopy();
                city.remove("cityAllInfo");
                city.addProperty("isGroup", false);
                groups.computeIfAbsent(Json.str(c, "city_pinyin_initials"), k -> new ArrayList<>()).add(city);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                g.getValue().sort(Comparator.comparingInt(c -> Json.integer(c, "sorting", 0)));
                JsonObject group = new JsonObject();
                group.addProperty("cityPinyinInitials", g.getKey());
                group.add("cityJson", Json.arrayOf(g.getValue()));
                list.add(group);
            }
            JsonObject body = new JsonObject();
            body.add("version", common.get("version"));
            body.add("wapCityList", list);
            return body;
        });
        r.get(S + "city/getCityAllInfo", req -> {
            JsonObject city = city(common, req.requireParam("cityId"));
            JsonObject info = city.getAsJsonObject("cityAllInfo").deepCopy();
            info.add("searchConditionData", common.get("searchConditionData"));
            JsonObject body = new JsonObject();
            body.add("version", common.get("version"));
            body.add("cityAllInfos", info);
            return body;
        });

        // ---- version ----
        r.get(S + "app/getVersionInfo", req -> {
            JsonObject v = common.getAsJsonObject("appVersion").deepCopy();
            int code = req.intParam("versionCode", 0);
            // 0 up to date, 1 must update (below the lowest supported), 2 may update
            int isNew = code >= Json.integer(v, "versionCode", 0) ? 0
                    : code < Json.integer(v, "minVersionCode", 0) ? 1 : 2;
            v.addProperty("isNew", isNew);
            v.addProperty("is_new", isNew);
            return v;
        });
        // the published version's download: a stand-in package (a zip naming the version), not an installable build
        r.prefix("download/", req -> {
            JsonObject v = common.getAsJsonObject("appVersion");
            if (!("/" + req.path).equals(Json.str(v, "url"))) {
                throw new ApiError(404, 404, "no such file");
            }
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                zip.write((Json.str(v, "versionName") + " (" + Json.str(v, "versionCode") + ")").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new Reply(bytes.toByteArray(), "application/vnd.android.package-archive");
        });
        // the stand-in's release desk: publishes a version (code, name, lowest supported code)
        r.post("standin/appVersion", req -> {
            JsonObject v = common.getAsJsonObject("appVersion");
            v.addProperty("versionCode", req.intParam("versionCode", Json.integer(v, "versionCode", 0)));
            v.addProperty("versionName", req.param("versionName", Json.str(v, "versionName")));
            v.addProperty("minVersionCode", req.intParam("minVersionCode", Json.integer(v, "minVersionCode", 0)));
            return v;
        });

        // ---- chat contacts ----
        r.get("agentv2/rest/chat/getDefaultChatUserInfo", req -> {
            JsonObject service = Json.find(Json.list(common, "agents"), "type", 0);
            return chatUser(service);
        });
        r.get("agentv2/rest/chat/getChatUserInfo", req -> {
            String rcId = req.requireParam("rcId");
            JsonObject agent = Json.find(Json.list(common, "agents"), "rcId", rcId);
            if (agent != null) {
                return chatUser(agent);
            }
            JsonObject user = r.users.byId(rcId);
            if (user == null) {
                throw ApiError.bad("联系人不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("agentId", Json.integer(user, "userId", 0));
            out.addProperty("agentName", Json.str(user, "userName"));
            out.addProperty("headPhoto", Json.str(user, "avatar"));
            out.addProperty("rcId", Json.str(user, "userOnlySign"));
            out.addProperty("type", 2);
            return out;
        });

        // ---- uploads ----
        r.post(S + "upload/uploadFile", req -> {
            List<String> urls = saveFiles(r, req);
            JsonObject out = new JsonObject();
            out.addProperty("url", urls.get(0));
            return out;
        });
        r.post(S + "upload/uploadFiles", req -> {
            JsonObject out = new JsonObject();
            out.add("urls", Json.tree(saveFiles(r, req)));
            return out;
        });
        r.prefix("upload/", req -> {
            Reply file = r.upload(req.path);
            if (file == null) {
                throw new ApiError(404, 404, "no such file");
            }
            return file;
        });
        // Every path under img/ gets the same picture. The path is never looked at, so no two
        // image URLs differ in what they return.
        r.prefix("img/", req -> new Reply(PNG, "image/png"));

        // ---- ads ----
        r.get("cmsv2/jsapi/newJsonV2", req -> adBody(req, ad(common, req), false));
        r.get("cmsv2/jsapi/beforeNewJsonV2", req -> adBody(req, ad(common, req), true));

        // ---- verification code, login, user ----
        r.post(S + "userbasic/sendLoginVerifyCode", req -> {
            String phone = req.param("phone");
            String code = r.users.issueCode(phone);
            // The stub sends no text message. The code is only printed to standard output and
            // kept, so the standin/sms endpoint can read it back.
            System.out.println("stand-in SMS to " + phone + ": " + code);
            return message("验证码已发送");
        });
        // the stand-in's SMS inbox: the last code sent to a phone
        r.get("standin/sms", req -> {
            String phone = req.requireParam("phone");
            JsonObject out = new JsonObject();
            out.addProperty("phone", phone);
            out.addProperty("code", r.users.lastCode(phone));
            return out;
        });
        r.post(S + "userbasic/userVerifyCodeLogin", req -> {
            JsonObject user = r.users.loginByCode(req.param("userPhone"), req.param("verifyCode"));
            String unionid = req.param("unionid");
            if (unionid != null) {
                // binding a WeChat account to this phone
                JsonObject other = r.users.byField("unionid", unionid);
                if (other != null && other != user) {
                    throw ApiError.bad("该微信已绑定其他手机号");
                }
                user.addProperty("unionid", unionid);
                user.addProperty("isWxBind", true);
                if (req.param("avatar") != null) {
                    user.addProperty("avatar", req.param("avatar"));
                }
                if (req.param("userName") != null) {
                    user.addProperty("userName", req.param("userName"));
                }
            }
            return Users.view(user, true);
        });
        r.post(S + "userbasic/weixinLogin", req -> {
            JsonObject user = r.users.byField("unionid", req.requireParam("unionid"));
            if (user == null) {
                throw new ApiError(400, 30010, "请绑定手机号");
            }
            return Users.view(r.users.login(Json.str(user, "userPhone")), true);
        });
        r.post(S + "userbasic/logout", req -> {
            req.requireUser();
            r.users.logout(req.token());
            return message("已退出登录");
        });
        r.get(S + "userbasic/getUserCache", req -> Users.view(req.requireUser(), true));
        r.get(S + "userbasic/queryUserBasic", req -> userById(r, req));
        r.get(S + "userbasic/queryUserBasicByRcId", req -> userById(r, req));
        r.post(S + "userbasic/updateUserAvatar", req -> {
            JsonObject user = req.requireUser();
            user.addProperty("avatar", saveFiles(r, req).get(0));
            return Users.view(user, true);
        });

        // ---- favourite houses ----
        r.post(S + "favorite/esf/addEsfFavorite", req -> addFavorite(r, req, SELL, "houseId"));
        r.post(S + "favorite/rent/addRentFavorite", req -> addFavorite(r, req, RENT, "houseId"));
        r.post(S + "favorite/newhouse/addNewHouseFavorite", req -> addFavorite(r, req, NEW_HOUSE, "buildingId"));
        r.post(S + "favorite/plots/addPlotsFavorite", req -> addFavorite(r, req, PLOT, "buildingId"));
        r.post(S + "favorite/cancelFavoriteHouse", req -> {
            List<JsonObject> favorites = r.users.list(req.requireUser(), "favorites");
            String id = req.requireParam("id");
            int type = req.intParam("type", 0);
            boolean removed = favorites.removeIf(f -> Json.eq(f, "id", id) && (type == 0 || Json.eq(f, "type", type)));
            if (!removed) {
                throw ApiError.bad("未收藏该房源");
            }
            JsonObject out = message("取消收藏成功");
            out.addProperty("id", id);
            out.addProperty("data", id);
            return out;
        });
        r.get(S + "favorite/queryFavoriteHouseList", req -> {
            List<JsonObject> favorites = new ArrayList<>();
            for (JsonObject f : r.users.list(req.requireUser(), "favorites")) {
                // status 1: the listing was taken down (the list marks it 已下架)
                JsonObject row = Json.copy(f);
                row.addProperty("status", (Json.eq(f, "type", SELL) || Json.eq(f, "type", RENT)) && ImHandler.delisted(r, Json.str(f, "id")) ? 1 : 0);
                favorites.add(0, row); // newest first
            }
            JsonObject out = new JsonObject();
            out.add("list", Json.arrayOf(Paging.page(favorites, req.intParam("pageNum", 1), req.intParam("pageSize", 10))));
            out.addProperty("totalNum", favorites.size());
            return out;
        });
        r.get(S + "favorite/getFavoriteIds", req -> {
            JsonObject out = new JsonObject();
            JsonArray newHouse = new JsonArray(), plot = new JsonArray(), rent = new JsonArray(), sell = new JsonArray();
            JsonObject user = req.user();
            for (JsonObject f : user == null ? new ArrayList<JsonObject>() : r.users.list(user, "favorites")) {
                int type = Json.integer(f, "type", 0);
                String id = Json.str(f, "id");
                if (type == NEW_HOUSE) {
                    newHouse.add(Integer.parseInt(id));
                } else if (type == PLOT) {
                    plot.add(Integer.parseInt(id));
                } else if (type == RENT) {
                    rent.add(id);
                } else {
                    sell.add(id);
                }
            }
            out.add("newHouseIds", newHouse);
            out.add("plotIds", plot);
            out.add("rentHouseIds", rent);
            out.add("sellHouseIds", sell);
            return out;
        });

        // ---- plain H5 pages ----
        r.prefix("h5/", req -> page(r, req));
        r.prefix("look/", req -> page(r, req));
    }

    static JsonObject city(JsonObject common, String cityId) {
        JsonObject city = Json.find(Json.list(common, "cities"), "city_id", cityId);
        if (city == null) {
            throw ApiError.bad("城市不存在");
        }
        return city;
    }

    static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("message", text);
        out.addProperty("msg", text);
        return out;
    }

    private static JsonObject chatUser(JsonObject agent) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"agentId", "agentName", "headPhoto", "rcId", "type"}) {
            out.add(f, agent.get(f));
        }
        return out;
    }

    private static JsonObject userById(Routes r, Req req) {
        JsonObject user = r.users.byId(req.requireParam("userId"));
        if (user == null) {
            throw ApiError.bad("用户不存在");
        }
        return Users.view(user, user == req.user());
    }

    private static List<String> saveFiles(Routes r, Req req) {
        List<String> urls = new ArrayList<>();
        for (Req.Part p : req.parts()) {
            if (p.fileName != null) {
                urls.add(req.baseUrl() + r.saveUpload(p).substring(1));
            }
        }
        if (urls.isEmpty()) {
            throw ApiError.bad("没有上传文件");
        }
        return urls;
    }

    private static JsonObject ad(JsonObject common, Req req) {
        return Json.find(Json.list(common, "ads"), "positionId", req.param("positionId"));
    }

    /**
     * {"ad": the position's content as a JSON string}, "" for an unknown position. Splash ads
     * (beforeNewJsonV2) come once per day of their run, from today, each with its date in "time".
     */
    private static JsonObject adBody(Req req, JsonObject ad, boolean days) {
        JsonObject out = new JsonObject();
        if (ad == null) {
            out.addProperty("ad", "");
            return out;
        }
        JsonElement content = ad.get("content");
        if (days && content.isJsonArray()) {
            JsonArray byDay = new JsonArray();
            // System.currentTimeMillis, so that under Robolectric the dates follow the app's clock
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            for (int d = 0; d < Json.integer(ad, "days", 1); d++) {
                String time = day.format(new java.util.Date(System.currentTimeMillis() + d * 86400000L));
                for (JsonElement item : content.getAsJsonArray()) {
                    JsonObject one = item.getAsJsonObject().deepCopy();
                    one.addProperty("time", time);
                    byDay.add(one);
                }
            }
            content = byDay;
        }
        out.addProperty("ad", Json.GSON.toJson(Json.absolute(content, req.baseUrl())));
        return out;
    }

    private static JsonObject addFavorite(Routes r, Req req, int type, String idField) {
        JsonObject user = req.requireUser();
        String id = req.requireParam(idField);
        JsonObject houses = r.seed("houses");
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("type", type);
        if (type == SELL || type == RENT) {
            JsonObject h = Json.find(Json.list(houses, type == SELL ? "sellHouses" : "rentHouses"), "houseId", id);
            if (h == null) {
                throw ApiError.bad("房源不存在");
            }
            JsonObject plot = Json.find(Json.list(houses, "plots"), "buildingId", Json.str(h, "plotId"));
            copy(h, f, "cityId", "districtName", "room", "hall", "companyIcon");
            f.addProperty("buildingName", Json.str(plot, "buildingName"));
            f.addProperty("areaName", Json.str(plot, "areaName"));
            f.addProperty("titleImg", Json.str(h, type == SELL ? "housePhotoTitle" : "houseTitleImg"));
            f.add("tags", h.get(type == SELL ? "tagsName" : "rentHouseTagsName"));
            if (type == SELL) {
                f.add("totalPrice", h.get("houseTotalPrices"));
                f.addProperty("buildArea", Json.str(h, "buildArea"));
                f.addProperty("forward", Json.str(h, "forwardName"));
            } else {
                f.add("price", h.get("rentHousePrice"));
                f.addProperty("houseArea", Json.str(h, "houseArea"));
                f.addProperty("forward", Json.str(h, "forward"));
                f.addProperty("rentTypeName", Json.str(h, "rentTypeName"));
            }
        } else if (type == NEW_HOUSE) {
            JsonObject h = Json.find(Json.list(houses, "newHouses"), "buildingNameId", id);
            if (h == null) {
                throw ApiError.bad("楼盘不存在");
            }
            copy(h, f, "cityId", "buildingName", "districtName", "areaName", "averagePrice", "totalPrice", "houseMinArea", "houseMaxArea");
            f.add("price", h.get("averagePrice"));
            f.add("titleImg", h.get("buildingTitleImg"));
            f.add("tags", h.get("buildingTags"));
            JsonArray rooms = new JsonArray();
            for (JsonObject l : Json.where(Json.list(houses, "newHouseLayouts"), "newCode", id)) {
                rooms.add(l.get("room"));
            }
            f.add("roomType", rooms);
        } else {
            JsonObject h = Json.find(Json.list(houses, "plots"), "buildingId", id);
            if (h == null) {
                throw ApiError.bad("小区不存在");
            }
            copy(h, f, "cityId", "buildingName", "districtName", "areaName", "buildYears", "tags");
            f.add("price", h.get("averagePrice"));
            f.add("titleImg", h.get("titlePhoto"));
            f.add("buildingStructure", h.get("propertyType"));
        }
        List<JsonObject> favorites = r.users.list(user, "favorites");
        if (favorites.stream().noneMatch(x -> Json.eq(x, "id", id) && Json.eq(x, "type", type))) {
            f.addProperty("favoriteTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            favorites.add(f);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
    }

    /** The plain H5 pages: the safe-verify step of the login page, articles, houses, anything else by its path. */
    private static Reply page(Routes r, Req req) {
        String path = req.path;
        // The safety check passes on a single click. The page builds a ticket from the current
        // time and a random number and hands it to the app's jsObj bridge, with no real challenge
        // behind it.
        if (path.endsWith("safe-verify.html")) {
            return Reply.html(html("安全验证", "<p>请点击按钮完成安全验证</p>"
                    + "<button id=\"verify\" onclick=\"verify()\">点击完成验证</button>"
                    + "<script>function verify(){var t=Date.now().toString(36)+Math.random().toString(36).slice(2);"
                    + "window.jsObj.verifyPass(JSON.stringify({ticket:t,randstr:t.slice(-4)}));}</script>"));
        }
        String id = req.param("id");
        if (path.startsWith("look/") && id != null) {
            JsonObject a = Json.find(Json.list(r.seed("news"), "articles"), "id", id);
            if (a != null) {
                return Reply.html(html(Json.str(a, "title"), "<p>" + Json.str(a, "source") + " " + Json.str(a, "publishDay") + "</p>" + Json.str(a, "content")));
            }
        }
        if (path.contains("/detail/") && id != null) {
            JsonObject houses = r.seed("houses");
            for (String[] kind : new String[][]{{"sellHouses", "houseId", "houseTitle"}, {"rentHouses", "houseId", "houseTitle"},
                    {"newHouses", "buildingNameId", "buildingName"}, {"plots", "buildingId", "buildingName"}}) {
                JsonObject h = Json.find(Json.list(houses, kind[0]), kind[1], id);
                if (h != null) {
                    return Reply.html(html(Json.str(h, kind[2]), "<p>" + Json.str(h, "districtName") + "</p>"));
                }
            }
            throw new ApiError(404, 404, "no such house");
        }
        // Any H5 path not matched above gets a placeholder page that shows only the path.
        return Reply.html(html("比得屋", "<p>" + path + "</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
