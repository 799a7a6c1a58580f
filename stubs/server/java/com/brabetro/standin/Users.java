package com.brabetro.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in backend server: users, login tokens, issued verification codes and per-user lists
 * (favourites, subscriptions, reports...), kept in memory. The seeded users come from
 * seed/common.json "users".
 */
public class Users {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private final Routes routes;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> byPhone = new HashMap<>();
    private final Map<String, JsonObject> byToken = new HashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> lists = new HashMap<>();
    private int nextId = 200001;
    private boolean seeded;

    Users(Routes routes) {
        this.routes = routes;
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Issues a new 6-digit code for a phone (a malformed phone is a 400 error) and returns it. */
    public synchronized String issueCode(String phone) {
        if (!isPhone(phone)) {
            throw ApiError.bad("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The last code issued for a phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Logs in with an issued code (used up on success): returns the user (created on first login)
     * with a fresh token; a wrong or missing code is a 400 error.
     */
    public synchronized JsonObject loginByCode(String phone, String code) {
        if (!isPhone(phone)) {
            throw ApiError.bad("手机号格式不正确");
        }
        String issued = codes.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw ApiError.bad("验证码错误");
        }
        codes.remove(phone);
        return login(phone);
    }

    /** The user of a phone (created when new) with a fresh token. */
    public synchronized JsonObject login(String phone) {
        seed();
        JsonObject user = byPhone.get(phone);
        if (user == null) {
            String id = String.valueOf(nextId++);
            user = new JsonObject();
            user.addProperty("userId", id);
            user.addProperty("userPhone", phone);
            user.addProperty("userName", phone.substring(0, 3) + "****" + phone.substring(7));
            user.addProperty("avatar", "/img/avatar.png");
            user.addProperty("isWxBind", false);
            byPhone.put(phone, user);
        }
        String id = Json.str(user, "userId");
        if (!user.has("userOnlySign")) {
            user.addProperty("userOnlySign", "rc" + id);
        }
        String old = Json.str(user, "token");
        if (old != null) {
            byToken.remove(old);
        }
        String token = newSecret();
        user.addProperty("token", token);
        // The IM stand-in (RongIMClient.connect) takes the text before the first ':' as the user id.
        user.addProperty("rongCloudToken", user.get("userOnlySign").getAsString() + ":" + newSecret());
        byToken.put(token, user);
        return user;
    }

    /** Ends a token's session. */
    public synchronized void logout(String token) {
        JsonObject user = token == null ? null : byToken.remove(token);
        if (user != null) {
            user.remove("token");
        }
    }

    public synchronized JsonObject byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** A user whose field equals value (e.g. "unionid"), or null. */
    public synchronized JsonObject byField(String field, String value) {
        seed();
        for (JsonObject u : byPhone.values()) {
            if (value != null && Json.eq(u, field, value)) {
                return u;
            }
        }
        return null;
    }

    /** The user as the app sees it: its own record, or without the secrets for anyone else. */
    public static JsonObject view(JsonObject user, boolean self) {
        JsonObject v = user.deepCopy();
        v.remove("unionid");
        if (!self) {
            v.remove("token");
            v.remove("rongCloudToken");
        }
        return v;
    }

    /** A user by userId or by IM id (userOnlySign), or null. */
    public synchronized JsonObject byId(String id) {
        seed();
        for (JsonObject u : byPhone.values()) {
            if (Json.eq(u, "userId", id) || Json.eq(u, "userOnlySign", id)) {
                return u;
            }
        }
        return null;
    }

    /** Every known user. */
    public synchronized List<JsonObject> all() {
        seed();
        return new ArrayList<>(byPhone.values());
    }

    /** A named list of the user's own records (e.g. "favorites", "subscribes"), live and mutable. */
    public synchronized List<JsonObject> list(JsonObject user, String name) {
        String id = Json.str(user, "userId");
        return lists.computeIfAbsent(id, k -> new HashMap<>()).computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void seed() {
        if (!seeded) {
            seeded = true;
            for (JsonObject u : Json.list(routes.seed("common"), "users")) {
                byPhone.put(Json.str(u, "userPhone"), u.deepCopy());
            }
        }
    }

    private String newSecret() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }
}
