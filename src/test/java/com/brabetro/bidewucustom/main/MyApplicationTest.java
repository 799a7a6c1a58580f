/*
 * Checks under Robolectric that the application built from the manifest is the same object that
 * MyApplication.getInstance and AppConstants.application return, that AppConstants.filesPath lies
 * inside its files directory, and that exactly one launcher activity, SplashActivity, resolves for
 * the package.
 */
package com.brabetro.bidewucustom.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app starts from its manifest: MyApplication runs first, the launcher opens SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationFromManifestSetsUpAndLauncherIsSplash() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertSame(app, AppConstants.application);
        assertTrue(AppConstants.filesPath.startsWith(app.getFilesDir().getAbsolutePath()));

        // The query is limited to the app's own package, so launcher activities of other installed
        // packages don't enter the count of one.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals("com.brabetro.bidewucustom.main.SplashActivity", found.get(0).activityInfo.name);
    }
}
