/*
 * Robolectric tests of the city check against the in-process test server: one sets a chosen city,
 * grants location, waits for the stored location, starts MainActivity and answers its switch
 * dialog, then checks a second start the same day shows none; the other asks the city manager
 * about an unknown code. Host tracks the started screens, and tearDown closes them.
 */
package com.brabetro.bidewucustom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** From MainActivity: once a day it offers the located city when it differs from the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class DailyCityCheckTest {

    @After
    public void tearDown() {
        // Closes the MainActivity instances started here, so none of them carries into the next
        // test.
        Host.closeAll();
    }

    @Test
    public void locatedElsewhereOffersTheSwitchOncePerDay() {
        TestServer.start();
        // City 2 is the chosen one; the offer text below names 上海 for it.
        CityManager.getInstance().setCurrentCity(2);
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        // the device is in Beijing (the location stand-in's default)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppConstants.initLocation();
        // The offer depends on the located city being stored, so MainActivity must only start
        // after this key holds the value.
        Await.until(() -> "131".equals(SPUtils.getDefaultInstance().getString("location_city_code")));

        Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The dialog is shown asynchronously, so the check waits until it is both the latest
        // dialog and showing.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前站点是上海，与您的定位地址不符，你可以选择",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertEquals("切换到北京市", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting switches the chosen city to id 1, the located one.
        Await.until(() -> CityManager.getInstance().getCityId() == 1);

        // the same day, no second offer
        CityManager.getInstance().setCurrentCity(2);
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        // Clears the first dialog, so getLatestDialog below can only see one shown by the second
        // start.
        ShadowDialog.reset();
        Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Checked right after the start without waiting.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cityNotInTheListAnswersFalseOnce() {
        TestServer.start();
        List<Boolean> answers = new ArrayList<>();
        // 999 is no baidu code of the server's city list
        CityManager.getInstance().checkCitySupported("999", answers::add);
        // The answer comes through a callback, so the test waits for it before checking.
        Await.until(() -> !answers.isEmpty());
        // At that moment the list must hold exactly one false, not a true and not two answers.
        assertEquals(Collections.singletonList(false), answers);
    }
}
