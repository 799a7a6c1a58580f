/*
 * Stateless helpers shared by the immodule tests. rowTexts lays a list out at a fixed size and
 * walks its views for visible texts. shownHouseList finds the list of the visible HouseFragment.
 * nextScreen takes the next started Intent and fills in its component. post and subscribeAndFollow
 * set up server state over HTTP with a user's token, before or between screens.
 */
package com.brabetro.bidewucustom.immodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.immodule.activity.NewSellHouseActivity;
import com.brabetro.bidewucustom.immodule.fragment.HouseFragment;

import com.brabetro.standin.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Reads what the immodule screens show and which screen they open. */
public final class ImTestHelper {

    private ImTestHelper() {
    }

    /** The texts of the TextViews of every row the list (RecyclerView or ListView) shows. */
    static List<String> rowTexts(ViewGroup list) {
        // Measuring and laying out at 480 by 4000 pixels makes an adapter-backed list create its
        // rows, which it has no child views for otherwise. Only rows that fit in 4000 pixels are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    /**
     * Depth-first in child order, so texts come out in the order the rows show them, which the
     * tests' index arithmetic relies on. Only a TextView's own visibility is checked, not its
     * parents'. Any TextView subclass counts.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            if (v.getVisibility() == View.VISIBLE) {
                out.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The list of the house-news tab that is shown. */
    static RecyclerView shownHouseList(NewSellHouseActivity houses) {
        for (Fragment f : houses.getSupportFragmentManager().getFragments()) {
            // Each tab is a HouseFragment and hidden ones are skipped, so the first visible one
            // wins. If none is visible the method returns null.
            if (f instanceof HouseFragment && !f.isHidden()) {
                return f.getView().findViewById(R.id.lv);
            }
        }
        return null;
    }

    /** The next screen the activity started, resolved as the system resolves its Intent. */
    static Intent nextScreen(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // An implicit Intent has no component. resolveActivity gives the activity the package
        // manager would start, and setClassName writes it back so callers can read getComponent.
        // If nothing was started, null is returned as is.
        if (started != null && started.getComponent() == null) {
            started.setClassName(activity, activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
        return started;
    }

    /** The user subscribes to 丰台's 抢手房 topic (one listing) and follows 国贸世纪嘉园, through the server. */
    public static void subscribeAndFollow(String token) {
        // Both calls go to the test server with the user's token, and a failure of either throws
        // from post.
        post("searchapiv2/rest/subscribe/saveTopicSubscribe",
                "{\"topicType\":\"3\",\"districtId\":\"103\",\"districtName\":\"丰台\",\"beginPrice\":\"300\",\"endPrice\":\"0\"}", token);
        post("searchapiv2/rest/favorite/plots/addPlotsFavorite", "{\"buildingId\":\"5002\"}", token);
    }

    static void post(String path, String json, String token) {
        Request request = new Request.Builder().url(StandInServer.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response. A non-2xx status or an IOException becomes an
        // AssertionError, so the test fails during setup.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            if (!r.isSuccessful()) {
                throw new AssertionError(path + ": " + r.code());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
