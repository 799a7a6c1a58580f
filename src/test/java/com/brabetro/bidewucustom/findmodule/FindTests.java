package com.brabetro.bidewucustom.findmodule;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

/** Helpers of the findmodule tests: the chosen city and routes. */
final class FindTests {

    private FindTests() {
    }

    /**
     * Beijing chosen as the app chooses a city (its list entry and its filter data from the
     * server), with the location permission that the launch asks for granted.
     */
    static void beijing() {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getCityId() == 1
                && CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE) != null);
    }

    /** The Intent that a route of the app's RouterService starts. */
    static Intent route(Consumer<RouterService> call) {
        Application app = RuntimeEnvironment.getApplication();
        call.accept(new Router(app).create(RouterService.class));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the map that a screen started, takes its 切换到北京 and finishes it; the map is left to close. */
    static ActivityController<MapHouseFinderActivity> switchToBeijingOnTheMap(Intent toMap) {
        ActivityController<MapHouseFinderActivity> map = Robolectric.buildActivity(MapHouseFinderActivity.class, toMap).setup();
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the switch is done once the map shows its locate control again (hidden for the other city)
        Await.until(() -> map.get().findViewById(R.id.layout_locate).getVisibility() == View.VISIBLE);
        map.get().finish();
        return map;
    }
}
