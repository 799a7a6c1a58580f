/*
 * Robolectric tests for the commute map screen, MapTongqinActivity. Each test builds it from the
 * Intent that MapTests.route makes for RouterService::openTongqinMap and waits for its adapter to
 * fill. It then changes the search: a place is fed back either by running MapLocationActivity for
 * real or by handing over a result Intent built by hand, or the trip way, sort tab, city dialog or
 * pull gesture is used. The result is read back as rental ids through the private ids helper, as
 * row texts, as toasts or as started intents. Every wait and check assumes the Beijing setup made
 * in setUp, or the city chosen with MapTests.city.
 */
package com.brabetro.bidewucustom.mapmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mapmodule.activity.MapLocationActivity;
import com.brabetro.bidewucustom.mapmodule.activity.MapTongqinActivity;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;
import com.brabetro.bidewucustom.mapmodule.view.TripWaySelectionLayout;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Commute search from a place picked on the map, by trip way and time; opening and routing a rental. */
@RunWith(RobolectricTestRunner.class)
public class MapTongqinTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the Beijing setup that the expected
        // ids, counts and toasts below are written against. Two tests then override the city with
        // MapTests.city before building the activity.
        MapTests.beijing();
    }

    @Test
    public void pickedPlaceListsRentalsWithinTravelTime() {
        MapTongqinActivity tongqin = Robolectric.buildActivity(MapTongqinActivity.class,
                MapTests.route(RouterService::openTongqinMap)).setup().get();
        RecyclerView list = tongqin.findViewById(R.id.rcView);
        // The adapter is read once and captured by the Await lambdas below, which re-read getData
        // on each check and so see every reload of the same adapter.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // located at the centre of Beijing: every Beijing rental is within 45 minutes by transit
        Await.until(() -> adapter.getData().size() == 10);
        // The toast counts 22 rentals while the adapter holds only 10 rows, so the list shows
        // fewer rows than the total found. The trailing space is part of the expected text,
        // because assertEquals compares the strings exactly.
        assertEquals("当前找到22套房源 ", ShadowToast.getTextOfLatestToast());

        tongqin.findViewById(R.id.layout_search).performClick();
        // The captured intent serves twice: it launches MapLocationActivity, and it is the key
        // that receiveResult uses below to match the request. Robolectric does not pass results
        // between activities built separately, so the test carries the result across itself.
        ShadowActivity.IntentForResult pick = shadowOf(tongqin).getNextStartedActivityForResult();
        MapLocationActivity location = Robolectric.buildActivity(MapLocationActivity.class, pick.intent).setup().get();
        ((EditText) location.findViewById(R.id.et_search)).setText("北京站");
        RecyclerView suggestions = location.findViewById(R.id.rv_list);
        // Child 0 is clicked only after a row reads 北京站, so the click lands on a loaded suggestion
        // rather than an empty list.
        Await.until(() -> Views.rowTexts(suggestions).contains("北京站"));
        suggestions.getChildAt(0).performClick();
        // Clicking a suggestion sets the picker's result and finishes it. That result Intent is
        // then delivered to the commute screen as RESULT_OK.
        assertTrue(location.isFinishing());
        shadowOf(tongqin).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        // The header prefixes 公司: to the picked place's name, which shows the picked place became
        // the search origin.
        assertEquals("公司:北京站", ((TextView) tongqin.findViewById(R.id.tv_search)).getText().toString());
        // nearest first: Guomao's rentals, 3 km away
        Await.until(() -> adapter.getData().size() == 10 && ids(adapter).get(0).equals("R20006"));

        // walking for 45 minutes from Beijing railway station reaches one community's rentals
        TripWaySelectionLayout tripWay = tongqin.findViewById(R.id.tirp_way_selector);
        // The selection is applied only by the btn_finish click that follows. After it, the list
        // narrows from 10 rows to exactly the three ids awaited below, in that order.
        tripWay.setTripWay(TripWaySelectionLayout.TRIP_WAY_1, 2);
        tripWay.findViewById(R.id.btn_finish).performClick();
        Await.until(() -> ids(adapter).equals(Arrays.asList("R20006", "R20013", "R20020")));
        // The row joins trip way, minutes and distance with " | ". This row reads 37 minutes,
        // within the selected time, so it survives the narrowing.
        assertTrue(Views.rowTexts(list).contains("步行 | 37分钟 | 距公司3.0公里"));

        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        // The detail screen is read from the application's shadow rather than the activity's, so
        // it is started through the application.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("R20006", detail.getStringExtra("houseId"));

        // a rental without a position cannot be routed to
        ((RentHouseBean.Data) adapter.getData().get(1)).location = null;
        // layout_distance is the route action. With no position it toasts map_rout_err instead of
        // routing.
        list.getChildAt(1).findViewById(R.id.layout_distance).performClick();
        assertEquals(tongqin.getString(R.string.map_rout_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeInAnotherCityAsksForAnAddressInstead() {
        MapTongqinActivity tongqin = Robolectric.buildActivity(MapTongqinActivity.class,
                MapTests.route(RouterService::openTongqinMap)).setup().get();
        RecyclerView list = tongqin.findViewById(R.id.rcView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Await.until(() -> adapter.getData().size() == 10);

        tongqin.findViewById(R.id.layout_search).performClick();
        Intent pick = shadowOf(tongqin).getNextStartedActivityForResult().intent;
        // Builds the picker's result by hand with the name, city and position extras the screen
        // reads, placing the spot in 上海市 while the screen is set to Beijing.
        Intent shanghai = new Intent().putExtra("name", "陆家嘴").putExtra("city", "上海市")
                .putExtra("position", new LatLng(31.2373, 121.5048));
        shadowOf(tongqin).receiveResult(pick, Activity.RESULT_OK, shanghai);
        // A place outside the current city empties the list; no rental rows show, only the
        // map_trafic_find_loc_hint row.
        assertEquals(0, adapter.getData().size());
        assertTrue(Views.rowTexts(list).contains(tongqin.getString(R.string.map_trafic_find_loc_hint)));
    }

    @Test
    public void placePickedOnTheMapOfTheChosenCityListsItsRentals() {
        // 上海 chosen while the device is in 北京: the list asks for an address
        MapTests.city(2);
        MapTongqinActivity tongqin = Robolectric.buildActivity(MapTongqinActivity.class,
                MapTests.route(RouterService::openTongqinMap)).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) tongqin.findViewById(R.id.rcView)).getAdapter();
        tongqin.findViewById(R.id.layout_search).performClick();
        Intent pick = shadowOf(tongqin).getNextStartedActivityForResult().intent;
        // the picker opens on the city's centre and offers the place there
        MapLocationActivity location = Robolectric.buildActivity(MapLocationActivity.class, pick).setup().get();
        TextView place = location.findViewById(R.id.tv_loc_hint);
        // The picker's tv_loc_hint shows the city centre's place name once located. Clicking it
        // sets the result that is passed back the same way as in the first test.
        Await.until(() -> "人民广场".equals(place.getText().toString()));
        place.performClick();
        shadowOf(tongqin).receiveResult(pick, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        // 陆家嘴's rentals, 3 km away
        Await.until(() -> adapter.getData().size() == 4);
    }

    @Test
    public void sortOrdersTheRentalsWithinReach() {
        MapTongqinActivity tongqin = Robolectric.buildActivity(MapTongqinActivity.class,
                MapTests.route(RouterService::openTongqinMap)).setup().visible().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) tongqin.findViewById(R.id.rcView)).getAdapter();
        Await.until(() -> adapter.getData().size() == 10);
        // the sort tab (the icon right of 更多), then 租金从低到高: the cheapest rentals come first
        View filters = tongqin.findViewById(R.id.filterView);
        // Views.shown finds the text 更多. Its parent is the tab, and the tab's parent holds the
        // tabs in order, so indexOfChild + 1 picks the tab just to its right.
        View more = (View) Views.shown(filters, "更多").getParent();
        ViewGroup tabs = (ViewGroup) more.getParent();
        tabs.getChildAt(tabs.indexOfChild(more) + 1).performClick();
        // The dropdown is opened by posted work on the main looper, so the looper is drained
        // before its options are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View cheapest = Views.shown(filters, "租金从低到高");
        // The visible text itself may carry no listener, so the loop climbs to the nearest
        // ancestor that handles clicks, the option row.
        while (!cheapest.hasOnClickListeners()) {
            cheapest = (View) cheapest.getParent();
        }
        cheapest.performClick();
        // Only the first three ids are compared, ordered by rent from low to high. The wait holds
        // until the sorted reload replaces the default order.
        Await.until(() -> ids(adapter).subList(0, 3).equals(Arrays.asList("R20017", "R20010", "R20021")));
    }

    @Test
    public void afterSwitchingToTheLocatedCityTheListPullsToRefresh() {
        // 上海 chosen while the device is in 北京: 切换到北京 lists 北京's rentals, and a pull refreshes them
        MapTests.city(2);
        MapTongqinActivity tongqin = Robolectric.buildActivity(MapTongqinActivity.class,
                MapTests.route(RouterService::openTongqinMap)).setup().visible().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) tongqin.findViewById(R.id.rcView)).getAdapter();
        // With the chosen city differing from the located one, the screen raises a dialog. Its
        // positive button switches to the located city, after which the list fills with 10 rows.
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> adapter.getData().size() == 10);
        // Clears the toast left by the first load, so the wait at the end can pass only on the
        // toast raised by the pull.
        ShadowToast.reset();
        View pull = tongqin.findViewById(R.id.swipLayout);
        // A drag at x = 200 from y = 100 through 300 to 900, then released at 900, which moves 800
        // pixels down. This is enough to trigger the refresh layout.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}}) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. All events
            // share time 0, so only the positions and the action sequence drive the gesture.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 200, move[1], 0));
        }
        Await.until(() -> "当前找到22套房源 ".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns houseIds in adapter order, and an empty list when the adapter has no data. Every
     * item is cast to RentHouseBean.Data, so an item of any other type would throw
     * ClassCastException.
     */
    private static List<String> ids(BaseQuickAdapter<?, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (Object o : adapter.getData()) {
            ids.add(((RentHouseBean.Data) o).houseId);
        }
        return ids;
    }
}
