package com.brabetro.bidewucustom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.base.activity.SelectCityActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.indexmodule.fragment.IndexFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The launch, first and later, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    @Test
    public void firstLaunchGuidesToCityChoiceThenHomeTabLaterLaunchShowsTheCachedAd() {
        // The launcher intent starts the splash the way a home-screen tap would, as a MAIN action
        // with the LAUNCHER category.
        SplashActivity splash = (SplashActivity) Host.start(launcher());
        // the location question, answered
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric shows no system prompt, so the permission is granted on the shadow
        // application first and then the activity's result callback is called directly with the
        // granted result.
        splash.onRequestPermissionsResult(10006, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // the logo animation runs once, then the three guide pages
        ViewPager guide = splash.findViewById(R.id.splahs_banner);
        // Each poll moves the main looper on by 500 ms so the logo animation's delayed steps run.
        // Without idleFor the guide pager would stay hidden and the wait would never end.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return guide.getVisibility() == View.VISIBLE;
        });
        // The pager has three pages. It is moved to the last one and idled so that page is
        // attached before lastPage searches its children.
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        lastPage(guide).performClick();

        // no city yet: the city choice
        SelectCityActivity cities = (SelectCityActivity) Host.next(splash);
        // The test waits until the rv list shows a row for 天津, which means the city data has
        // arrived, and only then clicks 北京 in rv_data. row returns null until a matching row has
        // been laid out.
        Await.until(() -> row(cities.findViewById(R.id.rv), "天津") != null);
        row(cities.findViewById(R.id.rv_data), "北京").performClick();

        MainActivity main = (MainActivity) Host.next(cities);
        // After the city is chosen, the next screen must be MainActivity with the index fragment
        // in the container and the index label selected.
        assertTrue(shown(main) instanceof IndexFragment);
        assertTrue(main.findViewById(R.id.tv_index).isSelected());

        // the home screen keeps the city's splash ads for the next launch; the user leaves
        SPUtils ads = SPUtils.getInstance("save_app_splan");
        // The ad list is written to SharedPreferences after the home screen loads, so the test
        // polls until the chosen city's ad text is stored. The relaunch below reads this cache.
        Await.until(() -> ads.getString("save_app_advert_info").contains("北京 品质好房季"));
        // The home screen is finished before the relaunch, so only the new splash is running for
        // the checks that follow.
        main.finish();
        Host.finishDone();

        // a later launch shows today's ad with the skip countdown, then the home tab
        SplashActivity again = (SplashActivity) Host.start(launcher());
        TextView skip = again.findViewById(R.id.tv_skip);
        // On this second start the ad takes the guide's place: the skip label is visible and the
        // guide pager is gone.
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.splahs_banner).getVisibility());
        assertEquals("3 跳过", skip.getText().toString());
        // One second of main-looper time takes the label from 3 to 2, which shows the countdown
        // ticks once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 跳过", skip.getText().toString());
        // When the countdown ends, the splash hands over to the home tab.
        MainActivity home = (MainActivity) Host.next(again);
        assertTrue(shown(home) instanceof IndexFragment);
    }

    @Test
    public void forcedUpdateAnswerShowsTheUpdateDialogWithoutClose() {
        // A city is set first so MainActivity opens straight to its tabs. Release 1040 with
        // minimum 1038 is the answer the test expects the app to treat as a forced update.
        CityManager.getInstance().setCurrentCity(1);
        release("1040", "1038");
        try {
            Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            // The version check answers asynchronously, so the test waits until a dialog exists
            // and is showing.
            Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            // A forced update cannot be dismissed: the dialog is not cancelable and its close
            // button is gone.
            assertFalse(shadowOf(update).isCancelable());
            assertEquals(View.GONE, update.findViewById(R.id.close_update).getVisibility());
            // the download's text and progress show only once the update is tapped
            assertEquals(View.GONE, update.findViewById(R.id.down_text).getVisibility());

            // a tap on the picture downloads the published package and hands it to the installer
            update.findViewById(R.id.image_version).performClick();
            // A one-element array lets the lambda keep its match across polls, because a lambda
            // may only capture effectively final locals.
            Intent[] install = new Intent[1];
            Await.until(() -> {
                // Each poll drains every activity started since the last one and keeps the last
                // intent with the Android package-archive MIME type. Other started screens are
                // skipped.
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    install[0] = "application/vnd.android.package-archive".equals(next.getType()) ? next : install[0];
                }
                return install[0] != null;
            });
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // Once the package has been handed to the installer, the dialog is no longer showing.
            assertFalse(update.isShowing());
        } finally {
            // The finally block publishes 1037 and 1000 back so this forced release does not stay
            // on the shared server for other tests, even when an assertion above fails.
            release("1037", "1000");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverPicturesDecode() throws IOException {
        // Native graphics mode makes BitmapFactory actually decode the bytes, so a non-null bitmap
        // means the server returned a readable image.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(StandInServer.baseUrl() + "img/banner_1_1.png").build()).execute()) {
            byte[] png = r.body().bytes();
            assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
        }
    }

    /**
     * This builds the same launcher intent as SplashAdRulesTest.launch: MAIN with LAUNCHER, aimed
     * at SplashActivity by class name.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
    }

    /** The stand-in server's release desk publishes an app version. */
    private static void release(String versionCode, String minVersionCode) {
        // The release desk takes a form POST. A non-2xx answer fails the assertion, and an
        // IOException is rethrown as an AssertionError so it fails the test without a checked
        // exception.
        RequestBody form = new FormBody.Builder().add("versionCode", versionCode).add("minVersionCode", minVersionCode).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(StandInServer.baseUrl() + "standin/appVersion").post(form).build()).execute()) {
            assertTrue(r.isSuccessful());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first attached page that has a click listener; the test relies on that being the
     * last guide page. If no page has a listener, it throws an AssertionError.
     */
    private static View lastPage(ViewPager guide) {
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                return guide.getChildAt(i);
            }
        }
        throw new AssertionError("no last guide page");
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Robolectric runs no layout pass on its own, so the list is measured and laid out at 480
        // by 4000 px to attach its rows. Rows that fall below 4000 px are not attached and cannot
        // be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth-first through child views. A TextView matches only if its whole text equals
     * the given string, not if it merely contains it.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The tab fragment MainActivity shows. */
    static Fragment shown(MainActivity main) {
        // Only an added, unhidden fragment in fragment_container counts. A second such fragment
        // fails the "one tab shown" assertion, and the method returns null when none is shown.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fragment_container) {
                assertTrue("one tab shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }
}
