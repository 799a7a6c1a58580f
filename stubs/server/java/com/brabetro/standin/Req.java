package com.brabetro.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend server: one request. {@link #param} reads a value from the query string, a
 * form body (@Field) or a JSON body (@Body), in that order; multipart parts (@Part) are in
 * {@link #parts()}.
 */
public class Req {

    /** One multipart part: its field name, file name (or null) and bytes. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    public final String path;
    private final HttpExchange exchange;
    private final Routes routes;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private final byte[] raw;
    private JsonObject body;

    Req(HttpExchange exchange, Routes routes) throws IOException {
        this.exchange = exchange;
        this.routes = routes;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = Routes.normalize(exchange.getRequestURI().getRawPath());
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        this.raw = readAll(exchange.getRequestBody());
        String type = contentType();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(raw, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type);
        }
    }

    /** The "token" header, or null. */
    public String token() {
        String t = header("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user (its record in Users), or null. */
    public JsonObject user() {
        return routes.users.byToken(token());
    }

    /** The logged-in user, else a 401 error. */
    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) {
            throw ApiError.unauthorized();
        }
        return u;
    }

    /**
     * The city of the request: its "cityId"/"city" parameter, else its "city"/"cityId" header (the
     * app sends the chosen city's domain there), as a city id, domain or Baidu code of
     * seed/common.json; 0 when none names a city.
     */
    public int cityId() {
        for (String v : new String[]{param("cityId"), param("city"), header("city"), header("cityId")}) {
            for (JsonObject city : Json.list(routes.seed("common"), "cities")) {
                if (v != null && (Json.eq(city, "city_id", v) || Json.eq(city, "city_domain", v) || Json.eq(city, "baidu_code", v))) {
                    return Json.integer(city, "city_id", 0);
                }
            }
        }
        return 0;
    }

    /** This server's base URL as the client reached it, ending in "/". */
    public String baseUrl() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host) + "/";
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON body (empty object when there is none or it isn't an object). */
    public JsonObject body() {
        if (body == null) {
            body = new JsonObject();
            if (contentType().contains("json") || (raw.length > 0 && raw[0] == '{')) {
                try {
                    JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        body = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: stays empty
                }
            }
        }
        return body;
    }

    /** The JSON body as a class of the handler's own. */
    public <T> T bodyAs(Class<T> type) {
        return Json.GSON.fromJson(body(), type);
    }

    public String bodyText() {
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** A value from the query, the form, the multipart text parts or the JSON body; null if absent or empty. */
    public String param(String name) {
        String v = query.get(name);
        if (v == null) {
            v = form.get(name);
        }
        if (v == null) {
            for (Part p : parts) {
                if (p.fileName == null && name.equals(p.name)) {
                    v = p.text();
                }
            }
        }
        if (v == null) {
            JsonElement e = body().get(name);
            if (e != null && !e.isJsonNull()) {
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return v == null || v.isEmpty() ? null : v;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    /** An int value; fallback when absent; a 400 error when not a number. */
    public int intParam(String name, int fallback) {
        String v = param(name);
        if (v == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad(name + " 不是数字");
        }
    }

    public double doubleParam(String name, double fallback) {
        String v = param(name);
        if (v == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad(name + " 不是数字");
        }
    }

    /** A value that must be there, else a 400 error. */
    public String requireParam(String name) {
        String v = param(name);
        if (v == null) {
            throw ApiError.bad("缺少参数 " + name);
        }
        return v;
    }

    public Map<String, String> query() {
        return query;
    }

    public List<Part> parts() {
        return parts;
    }

    private String contentType() {
        String t = header("Content-Type");
        return t == null ? "" : t.toLowerCase();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = exchange.getRequestHeaders().getFirst("Content-Type").substring(b + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(raw, dataStart, data, 0, data.length);
            parts.add(new Part(headerValue(headers, "name"), headerValue(headers, "filename"), partType(headers), data));
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String partType(String headers) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-type:")) {
                return line.substring(13).trim();
            }
        }
        return "application/octet-stream";
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
