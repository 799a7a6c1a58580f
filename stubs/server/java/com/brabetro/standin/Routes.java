package com.brabetro.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in backend server (not the product's backend): the route table and the shared toolkit
 * that the area handlers use.
 *
 * How to add an endpoint: in your area's handler (e.g. FindHandler.register), write
 * <pre>
 *   r.post("searchapiv2/rest/esf/getSellHouseList", req -> {
 *       JsonObject body = req.body();                       // @Body JSON; req.param("x") reads query, form or body
 *       List&lt;JsonObject&gt; rows = Json.list(r.seed("houses"), "sellHouses");
 *       ... filter / sort ...
 *       return Paging.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
 *   });
 * </pre>
 * Paths are written without the leading "/" (the app's "/searchapiv2/.." and "searchapiv2/.."
 * both land here). The returned object is the whole body (HTTP 200, JSON by Gson); return a
 * {@link Reply} for HTML or images. Throw {@link ApiError#bad(String)} (400) or
 * {@link ApiError#unauthorized()} (401) for the error body {"code","message","msg"}.
 * {@code req.user()} / {@code req.requireUser()} give the logged-in user from the "token" header.
 * Image paths in records ("/img/x.png", "/upload/..") are made absolute URLs of this server when
 * a response is written ({@link Json#absolute}); do the same for JSON that you send as a string.
 * {@code r.seed("AREA")} is this server's mutable copy of resources/seed/AREA.json (shared by all
 * handlers); {@code r.users} holds users, tokens, verification codes and favourites.
 */
public class Routes {

    /** One endpoint: gets the request, returns the body. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    public final Users users = new Users(this);

    private final Map<String, Endpoint> exact = new LinkedHashMap<>();
    private final Map<String, Endpoint> prefixes = new LinkedHashMap<>();
    private final Map<String, com.google.gson.JsonObject> seeds = new LinkedHashMap<>();
    private final Map<String, Reply> uploads = new LinkedHashMap<>();

    public void get(String path, Endpoint e) {
        add("GET", path, e);
    }

    public void post(String path, Endpoint e) {
        add("POST", path, e);
    }

    /** Any method (GET or POST). */
    public void any(String path, Endpoint e) {
        add("*", path, e);
    }

    /** Every GET under a path prefix (e.g. "h5/"), for pages and images. */
    public void prefix(String pathPrefix, Endpoint e) {
        prefixes.put(normalize(pathPrefix), e);
    }

    private void add(String method, String path, Endpoint e) {
        String key = method + " " + normalize(path);
        if (exact.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        exact.put(key, e);
    }

    /** The endpoint for a request, or null. */
    Endpoint find(String method, String path) {
        String p = normalize(path);
        Endpoint e = exact.get(method + " " + p);
        if (e == null) {
            e = exact.get("* " + p);
        }
        if (e == null) {
            String best = null;
            for (String pre : prefixes.keySet()) {
                if (p.startsWith(pre) && (best == null || pre.length() > best.length())) {
                    best = pre;
                }
            }
            e = best == null ? null : prefixes.get(best);
        }
        return e;
    }

    /** Keeps an uploaded file; returns its path on this server ("/upload/N_name"), served by GET. */
    public synchronized String saveUpload(Req.Part part) {
        String name = part.fileName == null ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + (uploads.size() + 1) + "_" + name;
        uploads.put(path, new Reply(part.bytes, part.contentType));
        return "/" + path;
    }

    /** An uploaded file by its path ("upload/N_name"), or null. */
    public synchronized Reply upload(String path) {
        return uploads.get(normalize(path));
    }

    /** This server's data of resources/seed/AREA.json, loaded once and shared by the handlers. */
    public synchronized com.google.gson.JsonObject seed(String area) {
        return seeds.computeIfAbsent(area, Json::loadSeed);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
