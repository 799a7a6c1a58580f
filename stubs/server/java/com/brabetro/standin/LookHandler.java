package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in backend server: the endpoints of the lookmodule screens (news tab channels and lists,
 * specials, article / picture set / video details, related news, read counts, topic pages). Data:
 * seed/news.json.
 * <p>
 * Article types are numbered as the app reads them, in the seed too (0 article, 1 picture set,
 * 2 landscape video, 3 portrait video). A channel's channelType is its channelId, except the
 * recommend channel (0), which lists every article.
 * News and topic favourites are MyHandler's ("newsFavorites", "channelFavorites"); this area reads
 * them through MyHandler's list endpoints.
 */
public class LookHandler implements Area {

    private static final String CMS = "cmsv2/cmsapp/";
    private static final String FAV = "cmsv2/rest/favorite/news/";

    private Routes r;
    private final Map<Integer, Integer> reads = new HashMap<>();

    @Override
    public void register(Routes routes) {
        r = routes;
        r.get(CMS + "queryCmsNewsChannelList", req -> {
            List<JsonObject> channels = channels();
            JsonArray out = new JsonArray();
            for (JsonObject c : channels) {
                JsonObject row = new JsonObject();
                row.addProperty("title", Json.str(c, "title"));
                row.addProperty("channelType", Json.integer(c, "channelType", 0));
                row.addProperty("rangeType", Json.integer(c, "rangeType", 0));
                out.add(row);
            }
            return out;
        });
        r.get(CMS + "selectNewsList", req -> {
            int channelType = req.intParam("channelType", 0);
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject a : articles()) {
                if ((channelType == 0 || Json.eq(a, "channelId", channelType)) && inRange(req, a)) {
                    news.add(a);
                }
            }
            return page(req, news, req.intParam("pageSize", 10));
        });
        r.get(CMS + "getSpecialByChannelId", req -> {
            int channelId = req.intParam("channelId", 0);
            List<JsonObject> specials = new ArrayList<>();
            for (JsonObject s : Json.list(r.seed("news"), "specials")) {
                if ((channelId == 0 || Json.eq(s, "channelId", channelId)) && Json.integer(s, "isDel", 0) == 0) {
                    JsonObject row = Json.copy(s);
                    row.addProperty("total", Json.where(Json.list(r.seed("news"), "articles"), "specialId", Json.integer(s, "id", 0)).size());
                    specials.add(row);
                }
            }
            specials.sort(Comparator.comparingInt(s -> Json.integer(s, "sort", 0)));
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", specials.size());
            out.add("list", Json.absolute(Json.arrayOf(Paging.page(specials, req.intParam("pageNum", 1), req.intParam("pageSize", 10))), req.baseUrl()));
            return out;
        });
        r.get(CMS + "queryChannelCate", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : channels()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Json.integer(c, "channelType", 0));
                row.addProperty("title", Json.str(c, "title"));
                out.add(row);
            }
            return out;
        });
        r.get(CMS + "getSpecialById", req -> Json.absolute(special(req), req.baseUrl()));
        r.get(CMS + "getNewsBySpecialId", req -> {
            int specialId = Json.integer(special(req), "id", 0);
            return page(req, Json.where(articles(), "specialId", specialId), req.intParam("pageSize", 10));
        });
        r.get(CMS + "newsDetailV2", req -> {
            JsonObject a = article(req.intParam("id", 0));
            JsonObject out = new JsonObject();
            out.addProperty("id", Json.integer(a, "id", 0));
            out.addProperty("title", Json.str(a, "title"));
            out.addProperty("source", Json.str(a, "source"));
            out.addProperty("author", Json.str(a, "author"));
            out.addProperty("publishAt", Json.str(a, "publishAt"));
            int type = Json.integer(a, "type", 0);
            out.addProperty("type", type);
            if (type == 1) {
                out.addProperty("content", Json.absolute(Json.array(a, "images"), req.baseUrl()).toString());
            } else if (type >= 2) {
                out.addProperty("content", video(req, a));
            } else {
                out.addProperty("content", Json.str(a, "content"));
            }
            JsonObject topic = topic(Json.integer(a, "topicId", 0));
            JsonArray topicIds = new JsonArray();
            JsonArray topicNames = new JsonArray();
            if (topic != null) {
                topicIds.add(Json.integer(topic, "topicId", 0));
                topicNames.add(Json.str(topic, "topicName"));
                out.addProperty("topicIconPath", req.baseUrl() + Json.str(topic, "topicIconPath").substring(1));
            }
            out.add("topic", topicIds);
            out.add("topicName", topicNames);
            out.add("showTagsName", a.has("tags") ? a.get("tags") : new JsonArray());
            out.addProperty("houseCondition", a.has("houseCondition") ? a.get("houseCondition").toString() : "");
            out.addProperty("channelStatus", topic != null && followed(req).contains(Json.integer(topic, "topicId", 0)));
            out.addProperty("newsStatus", favourited(req).contains(Json.integer(a, "id", 0)));
            out.addProperty("readNum", readNum(a));
            return out;
        });
        r.post(CMS + "addReadV2", req -> {
            JsonObject a = article(req.intParam("id", 0));
            synchronized (reads) {
                int n = readNum(a) + 1;
                reads.put(Json.integer(a, "id", 0), n);
                return n;
            }
        });
        r.get(CMS + "recommendNewsRandomFor5V2", req -> {
            Set<Integer> topics = new HashSet<>();
            for (String id : req.param("topicId", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    topics.add(Integer.parseInt(id.trim()));
                }
            }
            int self = req.intParam("id", 0);
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject a : articles()) {
                if (topics.contains(Json.integer(a, "topicId", 0)) && Json.integer(a, "id", 0) != self && ofCity(req, a)) {
                    news.add(a);
                }
            }
            return page(req, news.subList(0, Math.min(5, news.size())), 5);
        });
        r.get(FAV + "queryChannelNewsList", req -> {
            int topicId = req.intParam("topicId", 0);
            JsonObject topic = topic(topicId);
            if (topic == null) {
                throw ApiError.bad("栏目不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", Json.str(topic, "topicName"));
            info.addProperty("icon", req.baseUrl() + Json.str(topic, "topicIconPath").substring(1));
            info.addProperty("desc", Json.str(topic, "desc"));
            JsonObject out = page(req, Json.where(articles(), "topicId", topicId), req.intParam("pageSize", 10));
            out.add("channelInfo", info);
            out.addProperty("channelStatus", followed(req).contains(topicId));
            out.addProperty("fansNum", Json.integer(topic, "followNum", 0) + followers(topicId));
            return out;
        });
    }

    /** Channels in their order, each with channelType and rangeType. */
    private List<JsonObject> channels() {
        List<JsonObject> channels = Json.list(r.seed("news"), "channels");
        channels.sort(Comparator.comparingInt(c -> Json.integer(c, "sort", 0)));
        return channels;
    }

    /** Articles, pinned first, then newest first. */
    private List<JsonObject> articles() {
        List<JsonObject> list = Json.list(r.seed("news"), "articles");
        list.sort(Comparator.comparingInt((JsonObject a) -> -Json.integer(a, "isTop", 0))
                .thenComparing(Comparator.comparing((JsonObject a) -> Json.str(a, "publishAt")).reversed()));
        return list;
    }

    /** rangeType 1 (local) keeps the nationwide articles and those of the request's city. */
    private static boolean inRange(Req req, JsonObject a) {
        return req.intParam("rangeType", 0) != 1 || ofCity(req, a);
    }

    /** A nationwide article or one of the request's city, when it names one. */
    private static boolean ofCity(Req req, JsonObject a) {
        int city = req.cityId();
        return city == 0 || Json.eq(a, "cityId", 0) || Json.eq(a, "cityId", city);
    }

    private JsonObject article(int id) {
        JsonObject a = Json.find(Json.list(r.seed("news"), "articles"), "id", id);
        if (a == null) {
            throw ApiError.bad("资讯不存在");
        }
        return a;
    }

    private JsonObject special(Req req) {
        JsonObject s = Json.find(Json.list(r.seed("news"), "specials"), "id", req.intParam("specialId", 0));
        if (s == null) {
            throw ApiError.bad("专题不存在");
        }
        return s;
    }

    private JsonObject topic(int topicId) {
        return Json.find(Json.list(r.seed("news"), "topics"), "topicId", topicId);
    }

    private int readNum(JsonObject a) {
        synchronized (reads) {
            Integer n = reads.get(Json.integer(a, "id", 0));
            return n != null ? n : Json.integer(a, "readNum", 0);
        }
    }

    /** A page of news rows as the app lists them: {list, totalNum}. */
    private JsonObject page(Req req, List<JsonObject> news, int pageSize) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Paging.page(news, req.intParam("pageNum", 1), pageSize)) {
            rows.add(listRow(req, a));
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalNum", news.size());
        out.add("list", Json.absolute(Json.arrayOf(rows), req.baseUrl()));
        return out;
    }

    /** An article as the lists give it: no body or set pictures, a video's play details as JSON text. */
    static JsonObject listRow(Req req, JsonObject a) {
        JsonObject row = Json.copy(a);
        row.remove("content");
        row.remove("images");
        row.addProperty("playPath", Json.integer(a, "type", 0) >= 2 ? video(req, a) : "");
        return row;
    }

    /** A video's play details as the app reads them: JSON text with playURL, coverURL, duration (s), textarea. */
    private static String video(Req req, JsonObject a) {
        JsonObject v = new JsonObject();
        v.addProperty("playURL", req.baseUrl() + Json.str(a, "playPath").substring(1));
        JsonArray imgs = Json.array(a, "listImg");
        v.addProperty("coverURL", imgs.size() > 0 ? req.baseUrl() + imgs.get(0).getAsString().substring(1) : "");
        v.addProperty("duration", Json.str(a, "duration"));
        v.addProperty("textarea", Json.str(a, "content").replaceAll("<[^>]+>", ""));
        return v.toString();
    }

    /** Topic ids the logged-in user follows (empty when not logged in). */
    private Set<Integer> followed(Req req) throws Exception {
        return ids(req, FAV + "queryFavoriteChannelList", "channelFavorites", "topicId");
    }

    /** News ids the logged-in user favourited (empty when not logged in). */
    private Set<Integer> favourited(Req req) throws Exception {
        return ids(req, FAV + "queryNewsFavoriteList", "newsFavorites", "newsId");
    }

    /** The ids in one of the user's MyHandler lists; its list endpoint runs first, as it copies the user's seed records in. */
    private Set<Integer> ids(Req req, String listPath, String name, String field) throws Exception {
        Set<Integer> ids = new HashSet<>();
        JsonObject user = req.user();
        Routes.Endpoint list = r.find("GET", listPath);
        if (user == null || list == null) {
            return ids;
        }
        list.handle(req);
        for (JsonObject f : r.users.list(user, name)) {
            ids.add(Json.integer(f, field, 0));
        }
        return ids;
    }

    /** Users who follow the topic, besides the seed's followNum. */
    private int followers(int topicId) {
        int n = 0;
        for (JsonObject user : r.users.all()) {
            if (Json.find(r.users.list(user, "channelFavorites"), "topicId", topicId) != null) {
                n++;
            }
        }
        return n;
    }
}
