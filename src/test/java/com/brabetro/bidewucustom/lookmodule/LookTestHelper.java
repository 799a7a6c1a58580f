package com.brabetro.bidewucustom.lookmodule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of the lookmodule tests: the texts a screen shows, and reading the stand-in server's state. */
final class LookTestHelper {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private LookTestHelper() {
    }

    /** The texts of every TextView under the view, after laying it out on a tall screen. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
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
