package com.brabetro.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend server: the endpoints of the brandmodel screens (see Routes for how to add one).
 * Brand halls come from seed/brands.json; their new houses, communities and news are the records of
 * houses.json and news.json whose brandHallId names the hall, and a hall is listed in the cities where it
 * has a new house or a community. Follows are kept per user.
 */
public class BrandHandler implements Area {

    static final String B = "searchapiv2/rest/brand/";

    @Override
    public void register(Routes r) {
        r.get(B + "queryBrandHallListInfo", req -> {
            JsonObject seed = r.seed("brands");
            List<JsonObject> halls = new ArrayList<>(Json.list(seed, "brandHalls"));
            // the halls of the request's city, as the new-house home's brand header lists them (all for no city)
            int city = req.cityId();
            halls.removeIf(h -> city > 0 && !inCity(r, h, city));
            halls.sort(Comparator.comparingInt((JsonObject h) -> Json.integer(h, "sort", 0)));
            JsonArray list = new JsonArray();
            for (JsonObject h : halls) {
                JsonObject v = new JsonObject();
                v.addProperty("brandHallId", Json.integer(h, "brandHallId", 0));
                v.addProperty("brandName", Json.str(h, "brandName"));
                v.addProperty("brandHallLogo", Json.str(h, "brandHallLogo"));
                list.add(v);
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", Json.str(seed, "title"));
            out.addProperty("content", Json.str(seed, "content"));
            out.add("listEntities", list);
            return out;
        });
        r.get(B + "queryBrandHallInfo", req -> {
            JsonObject hall = hall(r, req);
            String id = Json.str(hall, "brandHallId");
            List<JsonObject> newHouses = of(r, req, "houses", "newHouses", id);
            JsonObject out = Json.copy(hall);
            out.remove("sort");
            out.addProperty("isFavorite", req.user() != null && Json.find(r.users.list(req.user(), "brandFavorites"), "brandHallId", id) != null);
            out.addProperty("newHouseCount", newHouses.size());
            out.addProperty("plotCount", of(r, req, "houses", "plots", id).size());
            out.add("newHouseList", newHouseRows(r, newHouses));
            out.add("newsList", newsRows(req, of(r, req, "news", "articles", id)));
            return out;
        });
        r.get(B + "queryBrandHallNewHouse", req -> {
            List<JsonObject> rows = of(r, req, "houses", "newHouses", Json.str(hall(r, req), "brandHallId"));
            JsonObject out = new JsonObject();
            out.add("data", newHouseRows(r, page(req, rows)));
            out.addProperty("totalNum", rows.size());
            return out;
        });
        r.get(B + "queryBrandHallPlot", req -> {
            List<JsonObject> rows = of(r, req, "houses", "plots", Json.str(hall(r, req), "brandHallId"));
            JsonArray list = new JsonArray();
            for (JsonObject p : page(req, rows)) {
                JsonObject v = p.deepCopy();
                v.addProperty("sellHouseTotalNum", FindHandler.sellCount(r, p));
                v.addProperty("rentTotalNum", FindHandler.rentCount(r, p));
                list.add(v);
            }
            JsonObject out = new JsonObject();
            out.add("plotList", list);
            out.addProperty("totalCount", rows.size());
            return out;
        });
        r.get(B + "queryBrandHallNewsList", req -> {
            List<JsonObject> rows = of(r, req, "news", "articles", Json.str(hall(r, req), "brandHallId"));
            JsonObject out = new JsonObject();
            out.add("data", newsRows(req, page(req, rows)));
            out.addProperty("totalNum", rows.size());
            return out;
        });
        r.get(B + "createUserFavoriteBrand", req -> {
            List<JsonObject> mine = r.users.list(req.requireUser(), "brandFavorites");
            String id = Json.str(hall(r, req), "brandHallId");
            if (Json.find(mine, "brandHallId", id) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("brandHallId", Integer.parseInt(id));
                f.addProperty("createTime", System.currentTimeMillis());
                mine.add(f);
            }
            return success();
        });
        r.get(B + "deleteUserFavoriteBrand", req -> {
            List<JsonObject> mine = r.users.list(req.requireUser(), "brandFavorites");
            String id = Json.str(hall(r, req), "brandHallId");
            if (!mine.removeIf(f -> Json.eq(f, "brandHallId", id))) {
                throw ApiError.bad("未关注该品牌馆");
            }
            return success();
        });
    }

    /** The hall named by the brandHallId parameter, else a 400 error. */
    private static JsonObject hall(Routes r, Req req) {
        JsonObject h = Json.find(Json.list(r.seed("brands"), "brandHalls"), "brandHallId", req.param("brandHallId"));
        if (h == null) {
            throw ApiError.bad("品牌馆不存在");
        }
        return h;
    }

    /** Whether the hall has a new house or a community in the city (or of no city), as its counts take them. */
    static boolean inCity(Routes r, JsonObject hall, int city) {
        for (String list : new String[]{"newHouses", "plots"}) {
            for (JsonObject o : Json.where(Json.list(r.seed("houses"), list), "brandHallId", Json.str(hall, "brandHallId"))) {
                if (Json.eq(o, "cityId", 0) || Json.eq(o, "cityId", city)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The records of a seed list that belong to the hall, of the request's city or of none (all for no city). */
    private static List<JsonObject> of(Routes r, Req req, String seed, String list, String hallId) {
        int city = req.cityId();
        List<JsonObject> rows = Json.where(Json.list(r.seed(seed), list), "brandHallId", hallId);
        rows.removeIf(o -> city > 0 && !Json.eq(o, "cityId", 0) && !Json.eq(o, "cityId", city));
        return rows;
    }

    private static List<JsonObject> page(Req req, List<JsonObject> rows) {
        return Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
    }

    /** New houses as the lists read them (HomePageNewHouseResponseList.DataBean). */
    private static JsonArray newHouseRows(Routes r, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject v = o.deepCopy();
            v.addProperty("dynamicTotal", String.valueOf(FindHandler.dynamics(r, Json.integer(o, "buildingNameId", 0))));
            out.add(v);
        }
        return out;
    }

    /**
     * News as the brand feed reads it (type as in the seed: article, picture set, horizontal and
     * vertical video from 0); a video's playPath is JSON text with playURL, coverURL and duration.
     */
    private static JsonArray newsRows(Req req, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            JsonObject v = Json.copy(a);
            v.remove("content");
            v.remove("images");
            String playPath = "";
            if (Json.integer(a, "type", 0) >= 2) {
                JsonObject play = new JsonObject();
                play.addProperty("playURL", req.baseUrl() + Json.str(a, "playPath").substring(1));
                JsonArray imgs = Json.array(v, "listImg");
                play.addProperty("coverURL", imgs.size() > 0 ? req.baseUrl() + imgs.get(0).getAsString().substring(1) : "");
                play.addProperty("duration", Json.str(a, "duration"));
                playPath = play.toString();
            }
            v.addProperty("playPath", playPath);
            out.add(v);
        }
        return Json.arrayOf(out);
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("data", "success");
        return out;
    }
}
