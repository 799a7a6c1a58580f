/*
 * Drives MapHouseFinderActivity under Robolectric against the test server with Beijing chosen, and
 * reads the map back through MapTests as marker names mapped to their counts or prices. Each test
 * starts from setUp's settled second-hand map, which shows 朝阳, 海淀 and 丰台. It then switches house
 * type, taps markers, hands filters to the activity's filter listener, draws an area, or opens the
 * map from a search. Before checking, it waits on MapTests.until, which only passes once requests
 * and marker threads are done. Filter tabs are reached by their shown text through tapShown and
 * shown, so real click listeners run.
 */
package com.brabetro.bidewucustom.mapmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.findmodule.activity.SearchResultActivity;
import com.brabetro.bidewucustom.findmodule.fragment.SecondHandListFragment;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.mapmodule.overlayutil.HouseOverlay;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The map house finder's district markers, zooming in, a community's sheet, filters, subway. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h3000dp-mdpi")
public class MapHouseFinderTest {

    /**
     * Set by setUp. Tests that build their own activity replace both fields, so the later MapTests
     * calls aim at the newest map.
     */
    private MapHouseFinderActivity activity;
    private MapView mapView;

    /**
     * MapTests.beijing starts the test server and chooses city 1 before the activity exists, so
     * the first district request is for Beijing. The Intent comes from the app's RouterService
     * route, not a hand-built one, so its extras are the ones the app really sends.
     */
    @Before
    public void setUp() {
        MapTests.beijing();
        Intent intent = MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页"));
        activity = Robolectric.buildActivity(MapHouseFinderActivity.class, intent).setup().visible().get();
        mapView = activity.findViewById(R.id.mapView);
        // This baseline has 12套, 6套 and 6套 for the three districts. Map.equals ignores order, but
        // an extra or missing marker fails the match, so the map must show exactly these three.
        MapTests.until(activity, () -> counts("12套", "6套", "6套").equals(MapTests.markers(mapView)));
    }

    @After
    public void tearDown() {
        // Undoes the TestLogin.login that one test performs, so the next test starts logged out.
        TestLogin.logout();
    }

    @Test
    public void eachHouseTypeCountsItsDistricts() {
        ((RadioButton) activity.findViewById(R.id.rb_3)).setChecked(true);
        // rb_3 gives rental counts, the same 10/6/6 that the rent-opened map shows in
        // rentNearbyCircleWithNothingInsideSaysSo. rb_2 gives new houses, counted in 个楼盘 rather
        // than 套.
        MapTests.until(activity, () -> counts("10套", "6套", "6套").equals(MapTests.markers(mapView)));
        ((RadioButton) activity.findViewById(R.id.rb_2)).setChecked(true);
        MapTests.until(activity, () -> counts("4个楼盘", "2个楼盘", "2个楼盘").equals(MapTests.markers(mapView)));
    }

    @Test
    public void districtZoomsToCommunityWhoseSheetCollects() {
        TestLogin.login("13800138000");
        // Three taps each go down one level. 朝阳 zooms to its business circles such as 国贸, 国贸 zooms
        // to its communities, and 国贸世纪嘉园 (4套) opens its sheet of houses.
        MapTests.tap(mapView, MapTests.marker(mapView, "朝阳"));
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("国贸"));
        MapTests.tap(mapView, MapTests.marker(mapView, "国贸"));
        MapTests.until(activity, () -> "4套".equals(MapTests.markers(mapView).get("国贸世纪嘉园")));
        MapTests.tap(mapView, MapTests.marker(mapView, "国贸世纪嘉园"));

        RecyclerView list = activity.findViewById(R.id.rcView);
        // The sheet's heading reads district-circle followed by the on-sale count. The adapter
        // holding 4 items agrees with the 4套 on the marker.
        Await.until(() -> Views.rowTexts(list).contains("朝阳-国贸在售4套房源"));
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        ImageView heart = list.getChildAt(0).findViewById(R.id.iv_heart);
        heart.performClick();
        // The drawable is identified by the resource it was created from. The first click must
        // switch to map_heart_selec and the second back to map_heart, so both directions of the
        // toggle are checked.
        Await.until(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.map_heart_selec);
        heart.performClick();
        Await.until(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.map_heart);

        // the sheet pulled up, its sort tab (right of 更多), 总价从低到高: the community's houses by total price
        activity.findViewById(R.id.iv_arrow).performClick();
        View filters = activity.findViewById(R.id.listFilterView);
        // Each poll advances the main looper by 100 ms, which gives the pulled-up sheet's
        // animation time before the filter row counts as shown.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return filters.isShown();
        });
        // The 更多 text's parent is the tab. The sort tab is the next child of that tab's own
        // parent, found by index + 1 rather than by any text.
        View more = (View) shown(filters, "更多").getParent();
        ((ViewGroup) more.getParent()).getChildAt(((ViewGroup) more.getParent()).indexOfChild(more) + 1).performClick();
        tapShown(filters, "总价从低到高");
        Await.until(() -> {
            java.util.List<String> rows = Views.rowTexts(list);
            // indexOf returns -1 for a missing row, so 453 must be present first. Then 453 must
            // come before 1240, and 1287 before 1445. For example, rows ordered 453, 1240, 1287,
            // 1445 pass, while 1240 before 453 fails.
            return rows.indexOf("453") >= 0 && rows.indexOf("453") < rows.indexOf("1240") && rows.indexOf("1287") < rows.indexOf("1445");
        });
    }

    @Test
    public void filterRecountsAndSubwayLineShowsStations() {
        // Views.field takes the filter view's OnFilterSuccessLitener, so a HouseListRequest can be
        // handed straight to the activity as if the user had confirmed a filter.
        OnFilterSuccessLitener filter = Views.field(activity.findViewById(R.id.filterView), OnFilterSuccessLitener.class);
        HouseListRequest price = new HouseListRequest();
        price.setCityId(1);
        price.setBeginPrice(600);
        filter.onFilterSuccess(price);
        // A begin price of 600 leaves 8套 in 朝阳, keeps 海淀 at 6套, and halves 丰台 to 3套.
        MapTests.until(activity, () -> counts("8套", "6套", "3套").equals(MapTests.markers(mapView)));

        HouseListRequest line = new HouseListRequest();
        line.setCityId(1);
        line.setSubwayLineId(13);
        filter.onFilterSuccess(line);
        // the map fits the line's stations, then the user zooms out a step to see them all
        MapTests.until(activity, () -> "4套".equals(MapTests.markers(mapView).get("望京")));
        // After zooming out to 14, all three stations are bubbles. 东湖渠 still gets a marker with
        // 0套, so stations without houses are not dropped.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(14));
        Map<String, String> stations = new LinkedHashMap<>();
        stations.put("望京", "4套");
        stations.put("方庄", "3套");
        stations.put("东湖渠", "0套");
        MapTests.until(activity, () -> stations.equals(MapTests.markers(mapView)));
    }

    @Test
    public void roomTypeTabRecounts() {
        // the 房型 tab, its 三室, 确定: the districts count their three-room houses
        View filters = activity.findViewById(R.id.filterView);
        // Each tapShown idles the looper first, so a panel opened by the previous tap is laid out
        // and shown before its text is searched.
        tapShown(filters, "房型");
        tapShown(filters, "三室");
        tapShown(filters, "确定");
        // Three-room houses alone give 3套, 1套 and 2套.
        MapTests.until(activity, () -> counts("3套", "1套", "2套").equals(MapTests.markers(mapView)));
    }

    @Test
    public void roomTypeKeepsTheAgeChosenUnderMore() {
        // 更多's 楼龄 10-20年, then 房型's 三室: the districts count the three-room houses of that age alone
        View filters = activity.findViewById(R.id.filterView);
        tapShown(filters, "更多");
        tapShown(filters, "10-20年");
        tapShown(filters, "确定");
        Map<String, String> aged = new LinkedHashMap<>();
        aged.put("朝阳", "4套");
        aged.put("丰台", "3套");
        // 海淀 drops out entirely, so a district without a match gets no bubble rather than a 0套
        // one.
        MapTests.until(activity, () -> aged.equals(MapTests.markers(mapView)));
        tapShown(filters, "房型");
        tapShown(filters, "三室");
        tapShown(filters, "确定");
        Map<String, String> both = new LinkedHashMap<>();
        both.put("丰台", "2套");
        // Both conditions hold at once. Only 丰台 has three-room houses aged 10-20 years, so the age
        // from 更多 survived the later 房型 confirm.
        MapTests.until(activity, () -> both.equals(MapTests.markers(mapView)));
    }

    @Test
    public void drawingNeedsDistrictZoom() {
        // At the opening district zoom, the draw button only shows the hint toast and leaves the
        // selector hidden. Drawing first needs a district's zoom, as drawAcrossChaoyang gets by
        // tapping 朝阳.
        activity.findViewById(R.id.layout_distric_select).performClick();
        assertEquals(activity.getString(R.string.map_draw_select_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.districSelector).getVisibility());
    }

    @Test
    public void drawnAreaListsItsCommunitiesHouses() {
        drawAcrossChaoyang();
        // layout_result opens the list of the drawn area. 15 rows can only come once a second
        // request has been answered after the first 10.
        activity.findViewById(R.id.layout_result).performClick();
        RecyclerView list = activity.findViewById(R.id.rcView);
        // both pages of the drawn communities' houses (10 a page)
        Await.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 15);
    }

    @Test
    public void drawnAreaCommunityTapListsItsHouses() {
        // drawn at 朝阳's district zoom (13), a community of the area tapped opens its house list
        drawAcrossChaoyang();
        // After drawing, the map shows the drawn area's communities, so 国贸世纪嘉园 can be tapped
        // directly without going through 国贸.
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("国贸世纪嘉园"));
        MapTests.tap(mapView, MapTests.marker(mapView, "国贸世纪嘉园"));
        RecyclerView list = activity.findViewById(R.id.rcView);
        Await.until(() -> Views.rowTexts(list).contains("朝阳-国贸在售4套房源"));
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** 朝阳 tapped, then an area drawn over its communities of 望京, 国贸, 三里屯 and 方庄. */
    private void drawAcrossChaoyang() {
        MapTests.tap(mapView, MapTests.marker(mapView, "朝阳"));
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("国贸"));
        activity.findViewById(R.id.layout_distric_select).performClick();
        View selector = activity.findViewById(R.id.districSelector);
        // The corners of a rectangle 400 px wide and 700 px tall, in the selector's own
        // coordinates. DOWN at the first corner, MOVEs through all four and UP at the last close
        // the outline.
        int[][] corners = {{800, 1200}, {1200, 1200}, {1200, 1900}, {800, 1900}};
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 800, 1200, 0));
        for (int[] c : corners) {
            selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, c[0], c[1], 0));
        }
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 800, 1900, 0));
        TextView result = activity.findViewById(R.id.tv_result_info);
        // The result bar's total must match the 15 rows that drawnAreaListsItsCommunitiesHouses
        // later pages through.
        Await.until(() -> "区域内共找到15套房源".equals(result.getText().toString()));
    }

    @Test
    public void leavingNearbyShowsTheMarkersOfTheCirclesZoom() {
        // located by 国贸: 附近 1000米内 fits the map to the circle (zoom 16+, while map moves are
        // not asked for), then 不限 shows that zoom's communities, not district bubbles out of sight
        System.setProperty("bidewu.location", "39.915,116.455,北京市,131");
        try {
            // setUp's activity was built before the property existed, so a fresh activity is built
            // to take up the location.
            activity = Robolectric.buildActivity(MapHouseFinderActivity.class,
                    MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页"))).setup().visible().get();
            mapView = activity.findViewById(R.id.mapView);
            MapTests.until(activity, () -> counts("12套", "6套", "6套").equals(MapTests.markers(mapView)));
            OnFilterSuccessLitener filter = Views.field(activity.findViewById(R.id.filterView), OnFilterSuccessLitener.class);
            HouseListRequest nearby = new HouseListRequest();
            nearby.setCityId(1);
            // Distance 1 is the 附近 1000米内 choice. At the circle's zoom only 国贸世纪嘉园 shows.
            nearby.setDistance(1);
            filter.onFilterSuccess(nearby);
            Map<String, String> guomao = new LinkedHashMap<>();
            guomao.put("国贸世纪嘉园", "4套");
            MapTests.until(activity, () -> guomao.equals(MapTests.markers(mapView)));
            HouseListRequest anywhere = new HouseListRequest();
            anywhere.setCityId(1);
            filter.onFilterSuccess(anywhere);
            // After the distance is cleared, the map must still show that zoom's community rather
            // than district bubbles that would lie off screen.
            MapTests.until(activity, () -> guomao.equals(MapTests.markers(mapView)));
        } finally {
            System.clearProperty("bidewu.location");
        }
    }

    @Test
    public void rentNearbyCircleWithNothingInsideSaysSo() {
        // opened straight on 租房, located at the centre of Beijing: no rental lies within 1000米
        activity = Robolectric.buildActivity(MapHouseFinderActivity.class,
                MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.RENT_HOUSE.name(), "首页"))).setup().visible().get();
        mapView = activity.findViewById(R.id.mapView);
        // These rental counts confirm the rent map has loaded before the nearby filter is applied.
        MapTests.until(activity, () -> counts("10套", "6套", "6套").equals(MapTests.markers(mapView)));
        HouseListRequest nearby = new HouseListRequest();
        nearby.setCityId(1);
        nearby.setDistance(1);
        Views.field(activity.findViewById(R.id.filterView), OnFilterSuccessLitener.class).onFilterSuccess(nearby);
        // An empty circle is reported by a toast with 0 in the found-count text.
        MapTests.until(activity, () -> "区域内共找到0套房源".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newHouseNearbyBuildingTapShowsItsCard() {
        // on 新房 located by 望京, 附近 1000米内 shows the circle's buildings, and a tap opens the building's card
        System.setProperty("bidewu.location", "40.003,116.483,北京市,131");
        try {
            activity = Robolectric.buildActivity(MapHouseFinderActivity.class,
                    MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.NEW_HOUSE.name(), "首页"))).setup().visible().get();
            mapView = activity.findViewById(R.id.mapView);
            MapTests.until(activity, () -> "4个楼盘".equals(MapTests.markers(mapView).get("朝阳")));
            HouseListRequest nearby = new HouseListRequest();
            nearby.setCityId(1);
            nearby.setDistance(1);
            Views.field(activity.findViewById(R.id.filterView), OnFilterSuccessLitener.class).onFilterSuccess(nearby);
            // New-house buildings are labelled with a price per ㎡ rather than a count.
            MapTests.until(activity, () -> "98000元/㎡".equals(MapTests.markers(mapView).get("望京金茂府")));
            MapTests.tap(mapView, MapTests.marker(mapView, "望京金茂府"));
            View card = activity.findViewById(R.id.layout_new_buiding);
            assertEquals("望京金茂府", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            System.clearProperty("bidewu.location");
        }
    }

    @Test
    public void closedMapEndsItsMarkerThreads() throws Exception {
        ActivityController<MapHouseFinderActivity> map = Robolectric.buildActivity(MapHouseFinderActivity.class,
                MapTests.route(r -> r.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "首页"))).setup().visible();
        java.util.List<Thread> threads = new java.util.ArrayList<>();
        // Every HouseOverlay field is found by type through reflection, and the looper thread of
        // each one's handler is collected while the activity is alive.
        for (java.lang.reflect.Field f : MapHouseFinderActivity.class.getDeclaredFields()) {
            if (HouseOverlay.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                threads.add(((HouseOverlay) f.get(map.get())).getHandler().getLooper().getThread());
            }
        }
        // finish comes before the lifecycle calls, so destroy runs for a finishing activity as it
        // does when the user leaves.
        map.get().finish();
        map.pause().stop().destroy();
        for (Thread t : threads) {
            // Each thread gets up to 5 s to end. The thread's name in the failure message tells
            // which overlay's thread kept running.
            t.join(5000);
            assertFalse(t.getName(), t.isAlive());
        }
    }

    @Test
    public void drawBarCancelLeavesDrawModeOnTheMap() {
        MapTests.tap(mapView, MapTests.marker(mapView, "朝阳"));
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("国贸"));
        activity.findViewById(R.id.layout_distric_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the finger on the draw bar's ✕, as the window gets it
        View cancel = activity.findViewById(R.id.iv_cancle);
        // The ✕'s centre is taken in window coordinates, and the events go to the decor view. Any
        // view stacked over the draw bar therefore gets the chance to take the touch first, as on
        // a device.
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        float x = at[0] + cancel.getWidth() / 2f;
        float y = at[1] + cancel.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The ✕ must only leave draw mode, not close the screen. The draw group and selector hide,
        // and the draw button shows again.
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.group_distric_select).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.districSelector).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_distric_select).getVisibility());
    }

    @Test
    public void newHouseBuildingCardAndRentCommunitySheet() {
        ((RadioButton) activity.findViewById(R.id.rb_2)).setChecked(true);
        MapTests.until(activity, () -> "4个楼盘".equals(MapTests.markers(mapView).get("朝阳")));
        MapTests.tap(mapView, MapTests.marker(mapView, "朝阳"));
        MapTests.until(activity, () -> "115000元/㎡".equals(MapTests.markers(mapView).get("朝阳公园壹号")));
        MapTests.tap(mapView, MapTests.marker(mapView, "朝阳公园壹号"));
        View card = activity.findViewById(R.id.layout_new_buiding);
        assertEquals("朝阳公园壹号", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("115000", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());
        // The card fills name, price without unit, and the latest delivery date from the building
        // tapped.
        assertEquals("最近交房：2027-12-31", ((TextView) card.findViewById(R.id.tv_deal_time)).getText().toString());
        // the map scrolls the building above the card and asks again, before the tab changes
        MapTests.until(activity, () -> "115000元/㎡".equals(MapTests.markers(mapView).get("朝阳公园壹号")));
        // closing the card brings back the title bar with the house-type tabs
        activity.onBackPressed();
        // Back closes the card. The wait polls the bottom sheet's state while advancing time for
        // its animation, and only then reads the title bar's position and alpha.
        View title = activity.findViewById(R.id.layout_title);
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return BottomSheetBehavior.from(card).getState() == BottomSheetBehavior.STATE_HIDDEN;
        });
        // A title bar at y 0 with full alpha means it has come back fully, not stopped partway
        // through its animation.
        assertEquals(0f, title.getY(), 0f);
        assertEquals(1f, title.getAlpha(), 0f);

        ((RadioButton) activity.findViewById(R.id.rb_3)).setChecked(true);
        MapTests.until(activity, () -> "10套".equals(MapTests.markers(mapView).get("朝阳")));
        MapTests.tap(mapView, MapTests.marker(mapView, "朝阳"));
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("三里屯"));
        MapTests.tap(mapView, MapTests.marker(mapView, "三里屯"));
        MapTests.until(activity, () -> "3套".equals(MapTests.markers(mapView).get("三里屯SOHO公寓")));
        MapTests.tap(mapView, MapTests.marker(mapView, "三里屯SOHO公寓"));
        RecyclerView list = activity.findViewById(R.id.rcView);
        // A rental community's sheet heading gives the rental count and the distance to the
        // nearest subway station. Its 3 rows match the 3套 marker.
        Await.until(() -> Views.rowTexts(list).contains("在租房源3套 | 距10号线团结湖站1345米"));
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(Views.rowTexts(list).contains("2室 | 72㎡ | 东"));
    }

    /**
     * The phone-sized screen overrides the class's large one, making bubbles close enough that
     * they could overlap.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void haidianBubblesStandApartAtCircleAndBuildingZoom() {
        // on a phone's screen 海淀's business circles (zoom 13), then its new-house buildings (zoom 14), cover none of each other
        MapTests.tap(mapView, MapTests.marker(mapView, "海淀"));
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("五道口"));
        // MapTests.bubble gives each marker's drawn rectangle on screen. Rect.intersects being
        // false means the two bubbles share no pixel.
        assertFalse(Rect.intersects(MapTests.bubble(mapView, "中关村"), MapTests.bubble(mapView, "五道口")));
        ((RadioButton) activity.findViewById(R.id.rb_2)).setChecked(true);
        MapTests.until(activity, () -> "2个楼盘".equals(MapTests.markers(mapView).get("海淀")));
        MapTests.tap(mapView, MapTests.marker(mapView, "海淀"));
        MapTests.until(activity, () -> MapTests.markers(mapView).containsKey("五道口学府壹号"));
        assertFalse(Rect.intersects(MapTests.bubble(mapView, "中关村翠湖云著"), MapTests.bubble(mapView, "五道口学府壹号")));
    }

    @Test
    public void aDistrictTappedOnTheMapOfASearchLeavesTheListsAreaTabAsItsRows() {
        // 园's second-hand results, their 地图 (a copy of the tab's filter, as through the system), 海淀's
        // bubble tapped, then back: the tab lists 园's houses of every district under 区域, not 海淀
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("HouseListRequest", new HouseListRequest().setKeyword("园"))).setup();
        SearchResultActivity result = screen.get();
        ((TabLayout) result.findViewById(R.id.find_tl_search_result)).getTabAt(1).select();
        // The loop keeps the last SecondHandListFragment among the manager's fragments, or null if
        // there is none.
        Fragment tab = null;
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            tab = f.getClass() == SecondHandListFragment.class ? f : tab;
        }
        Fragment list = tab;
        // 17 is the second-hand tab's result count for 园 before the map is opened, and the final
        // check expects it unchanged.
        Await.until(() -> list.getView() != null && rows(list) == 17);
        result.findViewById(R.id.tv_title_map).performClick();
        Parcel parcel = Parcel.obtain();
        shadowOf(result).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The search screen is paused and stopped, as when the map covers it.
        screen.pause().stop();
        ActivityController<MapHouseFinderActivity> map = Robolectric.buildActivity(MapHouseFinderActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().visible();
        MapView onMap = map.get().findViewById(R.id.mapView);
        MapTests.until(map.get(), () -> MapTests.markers(onMap).containsKey("海淀"));
        MapTests.tap(onMap, MapTests.marker(onMap, "海淀"));
        MapTests.until(map.get(), () -> MapTests.markers(onMap).containsKey("五道口"));
        // The order follows the system's own when returning from an activity: the map finishes and
        // pauses, the search screen restarts and resumes, and only then is the map stopped and
        // destroyed.
        map.get().finish();
        map.pause();
        screen.restart().start().resume();
        map.stop().destroy();

        // The area tab's visible texts are collected on each poll. 区域 must show rather than 海淀,
        // and the row count must remain 17.
        View areaTabs = list.getView().findViewById(R.id.filtertotaview);
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            java.util.List<String> tabs = new java.util.ArrayList<>();
            Views.collectVisible(areaTabs, tabs);
            return rows(list) == 17 && tabs.contains("区域") && !tabs.contains("海淀");
        });
    }

    /**
     * Counts the items in the fragment's house list adapter. The fragment's view must already
     * exist.
     */
    private static int rows(Fragment list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.getView().findViewById(R.id.rlv_house_list)).getAdapter()).getData().size();
    }

    /** Clicks the shown text (trimmed) under root, through its nearest ancestor that takes clicks. */
    private static void tapShown(View root, String text) {
        // Idling first applies pending layout and visibility changes, since shown relies on
        // isShown.
        shadowOf(Looper.getMainLooper()).idle();
        View v = shown(root, text);
        // Climbs from the matching text to the nearest ancestor with a click listener. If no shown
        // view has that text, an AssertionError names it.
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no shown " + text);
        }
        v.performClick();
    }

    /**
     * Searches depth first in child order and returns the first TextView whose trimmed text
     * matches. isShown requires the view and all its ancestors to be visible, so texts in hidden
     * panels are skipped. It returns null when nothing matches.
     */
    private static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The expected district-to-label map for the three Beijing districts, in the same shape
     * MapTests.markers returns.
     */
    private static Map<String, String> counts(String chaoyang, String haidian, String fengtai) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("朝阳", chaoyang);
        m.put("海淀", haidian);
        m.put("丰台", fengtai);
        return m;
    }
}
