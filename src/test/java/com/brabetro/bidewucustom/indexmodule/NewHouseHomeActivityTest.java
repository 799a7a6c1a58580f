/*
 * Tests the new-house home screen: header rows built from the ads and the brand index, category
 * tabs, and a house list adapter filled by its own call for the current city. Tests wait with
 * Await for the adapter data and the shown texts, click views, and read the started intents from
 * the activity's shadow. One test runs a lifecycle round trip: the home is stopped, the map screen
 * switches the city through its dialog, and the resumed home must reload for the new city. Others
 * check that a destroyed home ignores later unread-count changes, and how a row shows a
 * non-numeric average price.
 */
package com.brabetro.bidewucustom.indexmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.indexmodule.activity.NewHouseHomeActivity;
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseHomelistAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseListResponsesEntity;
import com.brabetro.bidewucustom.indexmodule.view.newhousehome.NewHouseHomeListTitleView;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The new-house home with its banner, topics, brand halls and category tabs; a tab lists its category. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseHomeActivityTest {

    @Before
    public void setUp() {
        // City 1 is made current before every test, so its eight projects and ad places are
        // expected unless a test selects another city.
        IndexTestHelper.selectCity(1);
    }

    @Test
    public void showsBrandsAndCategoriesAndSwitchesCategory() {
        NewHouseHomeActivity activity = Robolectric.buildActivity(NewHouseHomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter is held so the tests can read its data list directly, not only the texts it
        // shows.
        BaseQuickAdapter<?, ?> houses = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the headers come from the ads and the brand index; the houses from their own call
        Await.until(() -> IndexTestHelper.shows(list, "金茂品牌馆") && IndexTestHelper.shows(list, "地铁沿线")
                && IndexTestHelper.shows(list, "望京金茂府") && !houses.getData().isEmpty());
        // the first category, hot projects, lists every project of the city
        assertEquals(8, houses.getData().size());

        // a banner page and a topic tile each open their page, a web page, in the H5 screen
        IndexTestHelper.all(list, ViewPager.class).get(0).getChildAt(1).performClick();
        // The banner page started the H5 screen with a web address in "html_url".
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("html_url").startsWith("http"));
        View tile = IndexTestHelper.withText(list, "地铁沿线");
        // Climbs from the text to the row view directly under a RecyclerView, so the click is
        // performed on the list item rather than on the inner text.
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("html_url").startsWith("http"));

        // the 品牌馆 entry opens the brand hall list
        IndexTestHelper.withId(list, R.id.tv_3).get(0).performClick();
        // resolveActivity maps the started intent to its activity; the brand list lives in another
        // module, so its class name is compared as a string.
        assertEquals("com.brabetro.bidewucustom.brandmodel.activity.BrandTheoryListActivity",
                activity.getPackageManager().resolveActivity(shadowOf(activity).getNextStartedActivity(), 0).activityInfo.name);

        // Found by type because the tabs sit inside the header; each tab is a row of an inner
        // RecyclerView, hence the climb below.
        NewHouseHomeListTitleView tabs = IndexTestHelper.all(list, NewHouseHomeListTitleView.class).get(0);
        View tab = IndexTestHelper.withText(tabs, "品牌地产");
        while (!(tab.getParent() instanceof RecyclerView)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // Switching the category triggers a new list call; a size of 3 shows that the new data has
        // replaced the eight hot projects.
        Await.until(() -> houses.getData().size() == 3);
        List<String> names = new ArrayList<>();
        for (Object house : houses.getData()) {
            names.add(((NewHouseListResponsesEntity) house).getBuildingName());
        }
        // The order is checked as well, as the adapter holds the rows.
        assertEquals(Arrays.asList("望京金茂府", "中关村翠湖云著", "望京绿地中央广场"), names);
    }

    @Test
    public void aCitySwitchOnItsMapShowsTheNewCityOnReturn() {
        // 上海 chosen, the device in 北京: the home's 地图找房 opens the map, which offers 切换到北京
        IndexTestHelper.selectCity(2);
        // Waits for city 2's ad places before the home is built, so its header requests use them.
        Await.until(() -> "20001".equals(CityManager.getInstance().getPids().homeBanner));
        // Location permissions are granted so the map can locate the device and offer the switch
        // to 北京.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // visible() attaches the home's window, so it is laid out like a screen on display.
        ActivityController<NewHouseHomeActivity> home = Robolectric.buildActivity(NewHouseHomeActivity.class).setup().visible();
        RecyclerView list = home.get().findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> shanghai = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // 上海's headers and projects have all come in before the user leaves for the map
        Await.until(() -> IndexTestHelper.shows(list, "陆家嘴滨江壹号") && !IndexTestHelper.shows(list, "新房3个")
                && !shanghai.getData().isEmpty() && IndexTestHelper.shows(list, "品牌地产"));
        // Idles the main looper for one second, so work posted with a delay by the home runs
        // before the map entry is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // tv_4 is the map entry of the header.
        IndexTestHelper.withId(list, R.id.tv_4).get(0).performClick();
        Intent toMap = shadowOf(home.get()).getNextStartedActivity();
        // Pauses and stops the home, as when the map screen covers it; the home is resumed later
        // with the same controller.
        home.pause().stop();
        ActivityController<MapHouseFinderActivity> map = Robolectric.buildActivity(MapHouseFinderActivity.class, toMap).setup();
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button accepts the offered city switch.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 北京's city info (its ad places) has come in, as it has by the time a user goes back
        Await.until(() -> CityManager.getInstance().getCityId() == 1 && !offer.isShowing()
                && "10001".equals(CityManager.getInstance().getPids().homeBanner));
        // Finishing and destroying the map mirrors the user going back to the home.
        map.get().finish();
        map.pause().stop().destroy();

        // back on the home: 北京's brand halls and projects, none of 上海's
        home.restart().start().resume();
        // The adapter is read again after the return, in case the reload replaced it.
        BaseQuickAdapter<?, ?> houses = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Both the 北京 brand count and its eight projects must show before the absence of 上海's
        // project is asserted.
        Await.until(() -> IndexTestHelper.shows(list, "新房3个") && houses.getData().size() == 8
                && IndexTestHelper.shows(list, "品牌地产"));
        assertTrue(!IndexTestHelper.shows(list, "陆家嘴滨江壹号"));
    }

    @Test
    public void aClosedHomeNoLongerFollowsTheUnreadCount() {
        ActivityController<NewHouseHomeActivity> home = Robolectric.buildActivity(NewHouseHomeActivity.class).setup();
        TextView dot = home.get().findViewById(R.id.common_tv_dot_num);
        // The dot's text is recorded while the home is alive; after destroy, a new count must
        // leave it unchanged.
        String before = dot.getText().toString();
        home.pause().stop().destroy();
        MsgNumUtil.getInstance().setChatBadgeCount(7);
        String after = dot.getText().toString();
        // Restores the shared badge count to 0 before the assertion, so a failure still leaves
        // later tests a clean count.
        MsgNumUtil.getInstance().setChatBadgeCount(0);
        assertEquals(before, after);
    }

    @Test
    public void aProjectWhoseAveragePriceIsNotANumberShowsItsTotal() {
        NewHouseHomeActivity activity = Robolectric.buildActivity(NewHouseHomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        NewHouseHomelistAdapter houses = (NewHouseHomelistAdapter) list.getAdapter();
        // Waits for the real load first, so it cannot overwrite the injected row afterwards.
        Await.until(() -> !houses.getData().isEmpty());
        NewHouseListResponsesEntity house = new NewHouseListResponsesEntity();
        house.setBuildingName("价格待定的楼盘");
        house.setAveragePrice("待定");
        house.setTotalPrice("467");
        // setNewData replaces all rows with the single project.
        houses.setNewData(Arrays.asList(house));
        Await.until(() -> IndexTestHelper.shows(list, "价格待定的楼盘"));
        // With "待定" as the average price, the row shows the total "467" with the unit 万/套 instead.
        assertTrue(IndexTestHelper.shows(list, "467 万/套"));
    }
}
