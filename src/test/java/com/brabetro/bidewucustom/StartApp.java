package com.brabetro.bidewucustom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.app.Host;
import com.brabetro.bidewucustom.commonbusiness.base.activity.SelectCityActivity;
import com.brabetro.bidewucustom.main.SplashActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (README): runs the app as its host does, under Robolectric, with the stand-in
 * server in-process. It launches the manifest's launcher and lets the program take its own course,
 * doing only what a user does (allows what is asked, swipes and taps through the guide, picks a
 * city); then it prints the screen reached and its texts and saves its picture to
 * target/StartApp.png. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcherName = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity screen = Host.start(launcher.setClassName(app, launcherName));
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getName());
            actAsUser(screen);
            screen = Host.next(screen);
        }
        // the screen's own loading, as it runs
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }

        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("reached: " + screen.getClass().getName());
        System.out.println("texts: " + texts);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target", "StartApp.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** What a user does on the screen: answers its permission question, goes through it. */
    private static void actAsUser(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        if (screen instanceof SplashActivity) {
            // the guide of a first launch: swipe to its last page, tap it
            ViewPager guide = screen.findViewById(R.id.splahs_banner);
            Await.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return guide.getVisibility() == View.VISIBLE || screen.isFinishing();
            });
            if (guide.getVisibility() == View.VISIBLE) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < guide.getChildCount(); i++) {
                    if (guide.getChildAt(i).hasOnClickListeners()) {
                        guide.getChildAt(i).performClick();
                    }
                }
            }
        } else if (screen instanceof SelectCityActivity) {
            // a city among the hot ones
            Await.until(() -> city(screen.findViewById(R.id.rv_data), "北京") != null);
            city(screen.findViewById(R.id.rv_data), "北京").performClick();
        }
    }

    /** The row of the hot city list that shows the city. */
    private static View city(RecyclerView hot, String name) {
        for (int i = 0; hot != null && i < hot.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(hot.getChildAt(i), texts);
            if (texts.contains(name)) {
                return hot.getChildAt(i);
            }
        }
        return null;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
