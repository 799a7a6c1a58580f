/*
 * Drives HtmlActivity under Robolectric against the local test server. A page URL in the intent
 * extra is loaded into the WebView, and the activity's jsObj object is called directly, as page
 * script would call it. Login state seen through that bridge follows TestLogin. Route strings
 * passed to routerJump or RouterManager.openRoute start native screens or another HtmlActivity.
 * Each started intent is read back from the shadow, in the order the calls were made.
 */
package com.brabetro.bidewucustom.commonbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.html.MCJSInterface;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.activity.SecHouseDetailActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.standin.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An H5 page of the server in HtmlActivity with its jsObj bridge, and the route links. */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

    @Test
    public void pageBridgeAndRoutes() {
        // The test server is started before the page URL is built from StandInServer.baseUrl,
        // since the page and the city data come from it.
        TestServer.start();
        // The test logs out first so that the bridge's first answers at the next assertions are
        // "not logged in" and a null user.
        TestLogin.logout();
        // Sets city 1 and waits until its data has arrived, because the rent route further down
        // turns its destination into a label of the current city.
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getPids() != null);
        String page = StandInServer.baseUrl() + "h5/activity.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra(HtmlUtils.URL_KEY, page);
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // The activity loads the URL from HtmlUtils.URL_KEY unchanged.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The bridge is looked up under the script name jsObj. The cast fails if the registered
        // object is of another type.
        MCJSInterface js = (MCJSInterface) shadowOf(web).getJavascriptInterface("jsObj");
        assertFalse(js.isLogin());
        assertNull(js.getUserInfo());
        UserInfoBean user = TestLogin.login("13800000037");
        assertTrue(js.isLogin());
        // getUserInfo hands the page a JSON string, so it is parsed to compare the userId with the
        // bean TestLogin.login returned.
        JsonObject info = new JsonParser().parse(js.getUserInfo()).getAsJsonObject();
        assertEquals(user.userId, info.get("userId").getAsString());

        // a route link opens its native screen
        js.routerJump("dfrouter://com.bidewu/esfdetail?houseid=1001&source=h5&cityId=1");
        assertEquals("com.brabetro.bidewucustom.findmodule.activity.SecHouseDetailActivity", startedScreen(activity));

        // a link with no branch of its own goes out as it is, its query as extras, and shows its house
        js.routerJump("dfrouter://com.bidewu/find/SecHouseDetailActivity?houseId=S10001&source=h5");
        // peek leaves the intent in the queue, so startedScreen on the next line can still consume
        // it, and the same intent is then used to build the detail screen.
        Intent generic = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SecHouseDetailActivity.class.getName(), startedScreen(activity));
        SecHouseDetailActivity house = Robolectric.buildActivity(SecHouseDetailActivity.class, generic).setup().get();
        TextView community = house.findViewById(R.id.tv_com_name);
        // The house loads asynchronously, so the test polls until the community name is filled in.
        Await.until(() -> "望京西园三区".equals(community.getText().toString()));

        // the rent routes filter by the city's labels of their names
        js.routerJump("dfrouter://com.bidewu/renthousehome?destination=freecommission");
        // The destination becomes a one-element label id list on the HouseListRequest extra,
        // compared here through its toString form.
        assertEquals("[9]", ((HouseListRequest) shadowOf(activity).getNextStartedActivity().getSerializableExtra("HouseListRequest")).getLabelId().toString());

        // a web link opens in the H5 screen
        RouterManager.getInstance().openRoute(activity, StandInServer.baseUrl() + "h5/about.html", "test");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandInServer.baseUrl() + "h5/about.html", next.getStringExtra(HtmlUtils.URL_KEY));

        // clientFinish lets the page close the activity that hosts it.
        js.clientFinish();
        assertTrue(activity.isFinishing());
    }

    /** A mail link in a page opens the mail app, not a call dialog. */
    @Test
    public void mailLinkOpensMail() {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra(HtmlUtils.URL_KEY, StandInServer.baseUrl() + "h5/activity.html");
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // Calls the WebViewClient as the WebView would for a tapped link. A true result means the
        // activity handled the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:service@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@example.com", mail.getDataString());
        // A mailto link must only start the SENDTO intent, with no dialog shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void routeWithAnEmptyValueStillOpensItsScreen() {
        // The route is opened from the application context and needs no server. The source
        // parameter has an empty value.
        RouterManager.getInstance().openRoute(RuntimeEnvironment.getApplication(), "dfrouter://com.bidewu/find/SecHouseDetailActivity?houseId=S10001&source=", "网页");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The empty source is kept as an empty string extra, not dropped, and the other query
        // values still arrive.
        assertEquals("S10001", next.getStringExtra("houseId"));
        assertEquals("", next.getStringExtra("source"));
    }

    /**
     * Consumes the next started intent. An explicit intent gives its component class. An implicit
     * one, such as a dfrouter link, is resolved through the package manager to the activity
     * declared for it.
     */
    private static String startedScreen(HtmlActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started.getComponent() != null) {
            return started.getComponent().getClassName();
        }
        return activity.getPackageManager().resolveActivity(started, 0).activityInfo.name;
    }
}
