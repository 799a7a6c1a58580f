/*
 * Checks three things with Beijing set before each test: the surroundings map, a community
 * screen's street-view link, and a new-house screen's traffic and facility sections. Every screen
 * is built from the Intent that the app's router starts. The test then waits for the server-fed
 * lists and reads them through DetailTests.texts, which lays each view out tall so its rows are
 * bound. The arrow helper identifies a fold arrow by the drawable resource it was created from.
 * This lets a folded section be compared with an open one without naming the resources.
 */
package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.HouseDetailMapActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailInfoActivity;
import com.brabetro.bidewucustom.testsupport.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The surroundings map lists the places of a category; a community's street view opens the panorama; a new house's traffic tabs. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailMapTest {

    @Before
    public void setUp() {
        DetailTests.beijing();
    }

    @Test
    public void listsPlacesByCategoryAndOpensThePanorama() {
        Intent intent = DetailTests.route(r -> r.openHouseDetailMap(39.9085, 116.4112, "王府井", 0));
        HouseDetailMapActivity map = Robolectric.buildActivity(HouseDetailMapActivity.class, intent).setup().get();
        RecyclerView places = map.findViewById(R.id.rc_view);
        // 交通 / 地铁站: the stations within 2 km, nearest first
        Await.until(() -> places.getAdapter().getItemCount() == 2);
        // texts lays the list out, so the order of indexOf follows the order in which the rows are
        // displayed.
        List<String> stations = DetailTests.texts(places);
        assertTrue(stations.indexOf("王府井地铁站") < stations.indexOf("天安门东地铁站"));
        assertEquals("地铁站", ((TextView) map.findViewById(R.id.tv_type_name)).getText().toString());

        // 教育 / 小学
        TabLayout kinds = map.findViewById(R.id.tabLayout);
        // Tab 1 of the top tabs and then tab 2 of the second-level tabs select 教育 / 小学. The list
        // reloads, so the wait checks both the count and the school's name.
        kinds.getTabAt(1).select();
        ((TabLayout) map.findViewById(R.id.tab_layout_2)).getTabAt(2).select();
        Await.until(() -> places.getAdapter().getItemCount() == 1
                && DetailTests.texts(places).contains("东城区东华门小学"));

        // a community's street view
        Intent community = DetailTests.route(r -> r.openCommunityDetail("5001", "小区列表", "bj"));
        PlotDetailInfoActivity plot = Robolectric.buildActivity(PlotDetailInfoActivity.class, community).setup().get();
        RecyclerView sections = plot.findViewById(R.id.find_activity_plot_detail_rv);
        // 16 is the number of sections the adapter holds once the community has loaded.
        Await.until(() -> sections.getAdapter().getItemCount() == 16);
        // Called only for its layout pass, so that the street-view row is bound and findViewById
        // below can reach it.
        DetailTests.texts(sections);
        sections.findViewById(R.id.tv_street_view).performClick();
        Intent panorama = shadowOf(plot).getNextStartedActivity();
        // The panorama screen is started through a URI, so its path identifies it, and the
        // latitude extra carries the community's coordinate to within 1e-6.
        assertEquals("/my/activity/panoramicviewactivity", panorama.getData().getPath());
        assertEquals(39.99681, panorama.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void aNewHousesTrafficListsItsBusStopAndRingRoad() {
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8004, "新房列表", "bj"));
        NewHouseDetailActivity detail = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The subway line text shows that the traffic section, open on its first tab, has loaded.
        Await.until(() -> DetailTests.texts(root).contains("• 丽泽商务区站10号线"));
        // 周边 / 交通: the tabs 公交车站 and 驾车
        RecyclerView tabs = detail.findViewById(R.id.plot_detail_facility_tab);
        // Children 1 and 2 of the tab list are 公交车站 and 驾车. The texts call after each click lays
        // the root out again, so the newly shown rows are the ones read.
        tabs.getChildAt(1).performClick();
        assertTrue(DetailTests.texts(root).contains("• 丽泽桥公交站(8条线路)"));
        tabs.getChildAt(2).performClick();
        List<String> driving = DetailTests.texts(root);
        // The distance is the text right after the road's name: "• 西三环" followed by "1.8km".
        assertEquals("1.8km", driving.get(driving.indexOf("• 西三环") + 1));
        // 周边 / 教育 and 医疗 start folded, their arrow unlike an open section's; unfolded they list places
        ViewGroup sections = detail.findViewById(R.id.news_house_detail_facility_ll);
        View education = sections.getChildAt(2);
        View medical = sections.getChildAt(3);
        // Section 0 is open while sections 2 and 3 (教育, 医疗) start folded, so their arrows differ
        // from section 0's and match each other.
        assertNotEquals(arrow(sections.getChildAt(0)), arrow(education));
        assertEquals(arrow(education), arrow(medical));
        // Clicking each fold row unfolds it. Afterwards education's arrow equals the open
        // section's, and its places load later, hence the wait below.
        education.findViewById(R.id.plot_detail_facility_fold_ll).performClick();
        medical.findViewById(R.id.plot_detail_facility_fold_ll).performClick();
        assertEquals(arrow(sections.getChildAt(0)), arrow(education));
        Await.until(() -> DetailTests.texts(education).contains("• 丽泽亲子早教中心")
                && DetailTests.texts(medical).contains("• 丽泽急救站"));
    }

    private static int arrow(View section) {
        ImageView arrow = section.findViewById(R.id.plot_detail_facility_fold_img);
        // Robolectric records the resource each drawable was created from, so equal ids mean the
        // same arrow image.
        return shadowOf(arrow.getDrawable()).getCreatedFromResId();
    }
}
