package com.brabetro.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in backend server: Gson, seed loading and small helpers for reading seed records. */
public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** Parses resources/seed/AREA.json from the class path (an empty object when there is no such file). */
    static JsonObject loadSeed(String area) {
        InputStream in = Json.class.getClassLoader().getResourceAsStream("seed/" + area + ".json");
        if (in == null) {
            return new JsonObject();
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + area, e);
        }
    }

    /** The records of an array field of an object (the live objects, not copies); empty when absent. */
    public static List<JsonObject> list(JsonObject holder, String field) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = holder == null ? null : holder.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    /** The array field of an object, created when absent, for adding records. */
    public static JsonArray array(JsonObject holder, String field) {
        if (!holder.has(field) || !holder.get(field).isJsonArray()) {
            holder.add(field, new JsonArray());
        }
        return holder.getAsJsonArray(field);
    }

    /** The first record whose field equals value (compared as text), or null. */
    public static JsonObject find(List<JsonObject> records, String field, Object value) {
        for (JsonObject o : records) {
            if (eq(o, field, value)) {
                return o;
            }
        }
        return null;
    }

    /** The records whose field equals value (compared as text); all of them when value is null. */
    public static List<JsonObject> where(List<JsonObject> records, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            if (value == null || eq(o, field, value)) {
                out.add(o);
            }
        }
        return out;
    }

    public static boolean eq(JsonObject o, String field, Object value) {
        String s = str(o, field);
        if (s == null || value == null) {
            return false;
        }
        String v = String.valueOf(value);
        if (s.equals(v)) {
            return true;
        }
        try {
            return Double.parseDouble(s) == Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A field as text, or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field, or fallback when absent or not a number. */
    public static double num(JsonObject o, String field, double fallback) {
        String s = str(o, field);
        if (s == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int integer(JsonObject o, String field, int fallback) {
        return (int) num(o, field, fallback);
    }

    /** A deep copy (to hand a record on with changed or extra fields). */
    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Any object as a JSON tree. */
    public static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }

    /**
     * A copy of the tree in which every string that is a path on this server ("/img/..",
     * "/upload/..", "/h5/..", "/media/..", "/download/..") becomes an absolute URL on base.
     */
    public static JsonElement absolute(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                out.add(en.getKey(), absolute(en.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(absolute(item, base));
            }
            return out;
        }
        if (e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            for (String prefix : LOCAL_PREFIXES) {
                if (s.startsWith(prefix)) {
                    return new com.google.gson.JsonPrimitive(base + s.substring(1));
                }
            }
        }
        return e;
    }

    private static final String[] LOCAL_PREFIXES = {"/img/", "/upload/", "/h5/", "/media/", "/download/"};

    /** A JSON array of the records. */
    public static JsonArray arrayOf(List<? extends JsonElement> records) {
        JsonArray a = new JsonArray();
        for (JsonElement e : records) {
            a.add(e);
        }
        return a;
    }
}
