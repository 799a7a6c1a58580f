/*
 * Robolectric tests of the splash on a later launch. Each test seeds the splash SharedPreferences
 * with one cached ad list, or an unreadable one, and launches SplashActivity through the launcher
 * intent. setUp chooses a city, marks the app as already started at version code 1037 and grants
 * coarse location, so the launch is treated as a later one with no permission question. Each test
 * then checks what the splash shows and where Host.next leads.
 */
package com.brabetro.bidewucustom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.bean.AppAdvertInfoBean;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.main.SplashActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** A later launch's splash: only today's cached ad shows; its countdown defaults to 5 s; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdRulesTest {

    /**
     * This is the ad's target page, and it is also the URL the tapped ad must pass to
     * HtmlActivity.
     */
    private static final String PAGE = "http://127.0.0.1/h5/activity/season";

    @Before
    public void setUp() {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(1);
        // Setting the city may finish later, so the test waits until CityManager reports a
        // selected city before launching.
        Await.until(() -> CityManager.getInstance().hasSelectedCity());
        SPUtils.getInstance("save_app_splan").putBoolean("app_is_start", true);
        SPUtils.getInstance("save_app_splan").putInt("app_current_version_code", 1037);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    @Test
    public void adOfAnotherDayLeavesTheLogoThenHome() {
        // 86400000 ms is 24 hours, so the stored yyyy-MM-dd date is yesterday's and never matches
        // today's.
        cacheAd(new Date(System.currentTimeMillis() - 86400000L), "3");
        SplashActivity splash = launch();
        // With no ad to show, the skip label stays hidden and the logo background stays visible
        // until the home screen opens.
        assertEquals(View.GONE, splash.findViewById(R.id.tv_skip).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo_bg).getVisibility());
        assertTrue(Host.next(splash) instanceof MainActivity);
    }

    @Test
    public void unreadableCachedAdLeavesTheLogoThenHome() {
        // The JSON is cut off after its first key, so reading it fails. The splash must fall back
        // to the logo instead of crashing.
        SPUtils.getInstance("save_app_splan").putString("save_app_advert_info", "{\"time\":");
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo_bg).getVisibility());
        assertTrue(Host.next(splash) instanceof MainActivity);
    }

    @Test
    public void tappedAdWithoutLengthCountsFromFiveAndOpensItsPageOverHome() {
        // An empty setTime gives no ad length, and the countdown starts from 5.
        cacheAd(new Date(), "");
        SplashActivity splash = launch();
        assertEquals("5 跳过", ((TextView) splash.findViewById(R.id.tv_skip)).getText().toString());
        splash.findViewById(R.id.gif_image_view).performClick();
        MainActivity home = (MainActivity) Host.next(splash);
        // The tap first leads to the home screen, and HtmlActivity is then started from home with
        // the ad's URL.
        Intent page = Host.nextIntent(home);
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PAGE, page.getStringExtra(HtmlUtils.URL_KEY));
    }

    private static void cacheAd(Date day, String seconds) {
        AppAdvertInfoBean ad = new AppAdvertInfoBean();
        // The date is stored only as yyyy-MM-dd, so the time of day plays no part in whether the
        // ad counts as today's.
        ad.setTime(new SimpleDateFormat("yyyy-MM-dd").format(day));
        ad.setSetTime(seconds);
        ad.setUrl(PAGE);
        ad.setImg1080x1920(StandInServer.baseUrl() + "img/splash.png");
        // The cache holds a Gson-serialised list, here with just one ad, under the same key that
        // LaunchTest waits on.
        SPUtils.getInstance("save_app_splan").putString("save_app_advert_info", GsonUtils.toJson(Collections.singletonList(ad)));
    }

    private static SplashActivity launch() {
        return (SplashActivity) Host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName()));
    }
}
