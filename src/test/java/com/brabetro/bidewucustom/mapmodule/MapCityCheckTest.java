package com.brabetro.bidewucustom.mapmodule;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.testsupport.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Located in another city than the chosen one, the map offers to switch (DialogCityCheck) and then shows that city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h3000dp-mdpi")
public class MapCityCheckTest {

    @Test
    public void locatedInBeijingWithShanghaiChosenSwitchesTheMapToBeijing() {
        MapTests.city(2);
        MapHouseFinderActivity activity = Robolectric.buildActivity(MapHouseFinderActivity.class,
                MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页"))).setup().visible().get();
        MapView mapView = activity.findViewById(R.id.mapView);
        Await.until(() -> MapTests.markers(mapView).containsKey("浦东"));
        // zoomed out over 北京 and 天津, the map still shows 上海's districts alone
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(6));
        MapTests.until(activity, () -> true);
        assertEquals(Arrays.asList("浦东", "徐汇"), new ArrayList<>(MapTests.markers(mapView).keySet()));

        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> CityManager.getInstance().getCityId() == 1 && !dialog.isShowing());
        // Beijing's districts or business circles, whichever level the map settles on
        List<String> beijing = Arrays.asList("朝阳", "海淀", "丰台", "望京", "国贸", "三里屯", "中关村", "五道口", "方庄", "丽泽");
        Await.until(() -> !MapTests.markers(mapView).isEmpty() && beijing.containsAll(MapTests.markers(mapView).keySet()));
        // in the located city again, the locate button (hidden while the cities differed) is back
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_locate).getVisibility());
    }

    @Test
    public void switchDismissedWithBackIsNotMadeByALaterCityChange() {
        MapTests.city(2);
        MapHouseFinderActivity activity = Robolectric.buildActivity(MapHouseFinderActivity.class,
                MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页"))).setup().visible().get();
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        // 天津 chosen later: the dismissed offer to switch to 北京 does not act as if it were taken
        CityManager.getInstance().setCurrentCity(3);
        MapTests.until(activity, () -> CityManager.getInstance().getCityId() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_locate).getVisibility());
    }
}
