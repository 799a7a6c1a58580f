package com.brabetro.bidewucustom.lookmodule;

import com.brabetro.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of the lookmodule tests: reading the stand-in server's state. */
final class LookTestHelper {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private LookTestHelper() {
    }

    /** The ids of the rows of a list on the stand-in server, as ",1,2,". */
    static String ids(String path, String token) {
        StringBuilder ids = new StringBuilder(",");
        for (JsonElement e : get(path, token).getAsJsonArray("list")) {
            ids.append(e.getAsJsonObject().get("id").getAsString()).append(',');
        }
        return ids.toString();
    }

    /** A GET on the stand-in server, as the user of the token when one is given. */
    static JsonObject get(String path, String token) {
        Request.Builder b = new Request.Builder().url(StandInServer.baseUrl() + path);
        if (token != null) {
            b.header("token", token);
        }
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
