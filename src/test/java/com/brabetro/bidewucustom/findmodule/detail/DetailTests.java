package com.brabetro.bidewucustom.findmodule.detail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers of the detail-screen tests: the chosen city, the app's routes, the server's favourites. */
final class DetailTests {

    private DetailTests() {
    }

    /** Beijing chosen as the app chooses a city, with the location permission granted. */
    static void beijing() {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getCityId() == 1);
    }

    /** The Intent that a route of the app's RouterService starts. */
    static Intent route(Consumer<RouterService> call) {
        Application app = RuntimeEnvironment.getApplication();
        call.accept(new Router(app).create(RouterService.class));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The Intent as the system hands it on: written to a Parcel and read back, Serializable extras as copies. */
    static Intent copied(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** "type:id" of each of the logged-in user's favourites, as the server keeps them. */
    static List<String> favorites() {
        Request request = new Request.Builder()
                .url(StandInServer.baseUrl() + "searchapiv2/rest/favorite/queryFavoriteHouseList?pageSize=100")
                .header("token", UserInfoManager.getInstance().getUserToken()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            List<String> out = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("list")) {
                out.add(e.getAsJsonObject().get("type").getAsString() + ":" + e.getAsJsonObject().get("id").getAsString());
            }
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many screens the login observer keeps. */
    static int loginListeners() throws Exception {
        Field listeners = UserLoginObserverManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(UserLoginObserverManager.getInstance())).size();
    }

    /** The texts of the visible TextViews under root, after laying it out tall (so lists bind their rows). */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        List<String> out = new ArrayList<>();
        Views.collectVisible(root, out);
        return out;
    }

}
