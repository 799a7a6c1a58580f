/*
 * Logs a phone in against StandInServer with plain OkHttp calls, in three steps: request a code,
 * read it back from the server's SMS inbox, then post it to the login endpoint. The reply becomes
 * a UserInfoBean, which is stored together with the login flag; logout clears both. All three
 * steps go through call, which turns a reply that is not 2xx into an IOException. login rethrows
 * that as IllegalStateException, so a failed login fails the test.
 */
package com.brabetro.bidewucustom.testsupport;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.standin.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Starts a test logged in: a phone gets a verification code from the stand-in server (read from
 * its SMS inbox), logs in with it, and the user is stored as the app's login screen stores it
 * (UserInfoManager, SP "is_login"), so every later request carries its token.
 */
public final class TestLogin {

    /**
     * One client shared by every call this class makes.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json");

    private TestLogin() {
    }

    public static UserInfoBean login(String phone) {
        // Started here too, so login works even when a test calls it before TestServer.start.
        TestServer.start();
        try {
            // The phone is placed into the JSON unescaped, so it must be plain digits.
            call("searchapiv2/rest/userbasic/sendLoginVerifyCode", "{\"phone\":\"" + phone + "\",\"type\":0}");
            // A GET with no body; if the reply has no code field, get returns null and getAsString
            // throws NullPointerException.
            String code = call("standin/sms?phone=" + phone, null).get("code").getAsString();
            JsonObject user = call("searchapiv2/rest/userbasic/userVerifyCodeLogin",
                    "{\"userPhone\":\"" + phone + "\",\"verifyCode\":\"" + code + "\",\"identityType\":1,\"type\":\"0\"}");
            UserInfoBean bean = GsonUtils.fromJson(user.toString(), UserInfoBean.class);
            // Both the flag and the bean are set, because the login tests check each of them
            // separately.
            SPUtils.getDefaultInstance().putBoolean(UserInfoManager.KEY_IS_LOGIN, true);
            UserInfoManager.getInstance().setUserInfo(bean);
            return bean;
        } catch (IOException e) {
            throw new IllegalStateException("login of " + phone + " failed", e);
        }
    }

    public static void logout() {
        SPUtils.getDefaultInstance().putBoolean(UserInfoManager.KEY_IS_LOGIN, false);
        UserInfoManager.getInstance().clearUserInfo();
    }

    /**
     * Posts the JSON when it is given, otherwise sends a GET, and returns the reply parsed as a
     * JSON object.
     */
    private static JsonObject call(String path, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(StandInServer.baseUrl() + path);
        if (json != null) {
            b.post(RequestBody.create(JSON, json));
        }
        // try-with-resources closes the response even when the status check throws.
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            // The body is read before the status check, so a failure message carries the server's
            // reply, for example "400" followed by the body.
            String body = r.body().string();
            if (!r.isSuccessful()) {
                throw new IOException(r.code() + " " + body);
            }
            // A reply that is not a JSON object makes getAsJsonObject throw IllegalStateException,
            // which login does not catch.
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }
}
