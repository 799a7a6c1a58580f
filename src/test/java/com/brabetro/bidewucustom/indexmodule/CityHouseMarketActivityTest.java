/*
 * Exercises the city market report screen under Robolectric: each test makes a city current,
 * builds the activity, waits with Await until the data-fed rows of its RecyclerView show the
 * expected texts, and then inspects charts or clicks links. The report's sections are found by
 * their texts, view ids or view types in layout order. Navigation is checked by reading the next
 * started intent from the activity's shadow. The open helper also builds the target screen from
 * that intent, so that assertShows can wait for that screen's own rows.
 */
package com.brabetro.bidewucustom.indexmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseBuinessHouseListActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseMarketActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseNewHouseListActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseSecondHouseListActivity;
import com.brabetro.bidewucustom.indexmodule.activity.RecommendedHouselistActivity;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;
import com.brabetro.bidewucustom.indexmodule.view.mychart.RoundBarChart;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The city market report with its figures and charts, and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class CityHouseMarketActivityTest {

    @Before
    public void setUp() {
        // Makes city 1 current and waits for its info before every test; a test that needs another
        // city calls selectCity again before building the activity.
        IndexTestHelper.selectCity(1);
    }

    @Test
    public void showsTheReportAndOpensItsLists() {
        // setup() drives create, start and resume, so the report's requests begin here; their
        // results arrive later, hence the Await that follows.
        CityHouseMarketActivity market = Robolectric.buildActivity(CityHouseMarketActivity.class).setup().get();
        RecyclerView rows = market.findViewById(R.id.index_city_house_market_lv);
        // Waits for both the city name and the rent guide, so the sections checked below have been
        // bound into the list before they are looked up.
        Await.until(() -> IndexTestHelper.shows(rows, "北京") && IndexTestHelper.shows(rows, "租房指南"));
        // second-hand and new-house price curves of six months
        CircleLineChart prices = IndexTestHelper.all(rows, CircleLineChart.class).get(0);
        // One data set per curve; the first curve carries 7 entries.
        assertEquals(2, prices.getData().getDataSetCount());
        assertEquals(7, prices.getData().getDataSetByIndex(0).getEntryCount());
        // the new-house guide's popularity ranking shows its top three (the badged rows), 查看全部 the whole
        assertTrue(IndexTestHelper.shows(rows, "五道口学府壹号") && !IndexTestHelper.shows(rows, "中关村翠湖云著"));

        // "look all" of the discount, community and business-area sections, in that order
        List<View> lookAll = IndexTestHelper.withId(rows, R.id.look_all_house);
        // withId returns views in layout order, so indexes 0, 1 and 2 follow the order of the
        // sections in the list.
        assertEquals(3, lookAll.size());
        // open clicks the link, asserts which screen was started, and returns that screen built
        // from the same intent; each pair of parts must show in its list.
        assertShows(open(market, lookAll.get(0), CityHouseNewHouseListActivity.class), "望京金茂府", "20万元");
        assertShows(open(market, lookAll.get(1), CityHouseSecondHouseListActivity.class), "望京西园三区", "4套");
        assertShows(open(market, lookAll.get(2), CityHouseBuinessHouseListActivity.class), "国贸", "4套");

        // the sales ranking, best-selling project first
        IndexTestHelper.withText(rows, market.getString(R.string.index_rank_sales)).performClick();
        // Switching to the sales tab re-ranks the section, so a project missing from the
        // popularity top three now shows.
        assertTrue(IndexTestHelper.shows(rows, "中关村翠湖云著"));
        View ranking = IndexTestHelper.withId(rows, R.id.look_all_house_four).get(0);
        Activity sales = open(market, ranking, RecommendedHouselistActivity.class);
        RecyclerView list = sales.findViewById(R.id.recyclerView);
        Await.until(() -> IndexTestHelper.shows(list, "中关村翠湖云著"));
        // Views.texts lists texts in layout order, so a smaller index means the project appears
        // higher in the list.
        assertTrue(Views.texts(list).indexOf("中关村翠湖云著") < Views.texts(list).indexOf("望京金茂府"));
    }

    @Test
    public void reportOfAnotherCityShowsItsFigures() {
        // Replaces the setUp city before the activity exists, so the report loads city 2's
        // figures.
        IndexTestHelper.selectCity(2);
        CityHouseMarketActivity market = Robolectric.buildActivity(CityHouseMarketActivity.class).setup().get();
        RecyclerView rows = market.findViewById(R.id.index_city_house_market_lv);
        Await.until(() -> IndexTestHelper.shows(rows, "上海城市行情") && IndexTestHelper.shows(rows, "降价房均价"));
        // the price-cut section counts 上海's cut houses of its first day
        assertTrue(IndexTestHelper.shows(rows, "降价房均价\n5套"));
    }

    @Test
    public void aTappedPriceCutDayCountsItsHouses() {
        CityHouseMarketActivity market = Robolectric.buildActivity(CityHouseMarketActivity.class).setup().get();
        RecyclerView rows = market.findViewById(R.id.index_city_house_market_lv);
        // Before any selection, the price-cut section shows the count of the first day, 41.
        Await.until(() -> IndexTestHelper.shows(rows, "降价房均价\n41套"));
        // the price-cut chart's second day, as a tap selects it
        CircleLineChart cuts = (CircleLineChart) IndexTestHelper.withId(rows, R.id.index_market_info_header_jiangjia_house_chart_tv).get(0);
        // highlightValue goes through the chart's selection path as a tap would; the assertion
        // right after expects the count to change to 45 with no further wait.
        cuts.highlightValue(2f, 0);
        assertTrue(IndexTestHelper.shows(rows, "降价房均价\n45套"));
    }

    @Test
    public void rentGuideOpensTheRentsOfTheHighestRange() {
        CityHouseMarketActivity market = Robolectric.buildActivity(CityHouseMarketActivity.class).setup().get();
        RecyclerView rows = market.findViewById(R.id.index_city_house_market_lv);
        // Also waits for the rent chart's own view, which can bind later than the guide's title.
        Await.until(() -> IndexTestHelper.shows(rows, "租房指南") && !IndexTestHelper.withId(rows, R.id.index_city_house_market_zu_house_chart).isEmpty());
        // the rent chart's last bar, the rents from 8000 元/月 up
        RoundBarChart rents = (RoundBarChart) IndexTestHelper.withId(rows, R.id.index_city_house_market_zu_house_chart).get(0);
        // Selects x 3.5 in data set 3; the link text below is derived from the range of the chosen
        // bar.
        rents.highlightValue(3.5f, 3);
        TextView link = (TextView) IndexTestHelper.withId(rows, R.id.index_city_house_market_zu_house_num_tv).get(0);
        assertEquals("查看8000元/月以上租房", link.getText().toString());
        link.performClick();
        // The link starts a list screen whose filter travels as the serializable
        // "HouseListRequest" extra.
        HouseListRequest request = (HouseListRequest) shadowOf(market).getNextStartedActivity().getSerializableExtra("HouseListRequest");
        assertEquals(8000, request.getBeginPrice());
        // An end price of 0 leaves the range open above 8000.
        assertEquals(0, request.getEndPrice());
    }

    @Test
    public void scrollingBackUpOffersTheWayToTheTop() {
        CityHouseMarketActivity market = Robolectric.buildActivity(CityHouseMarketActivity.class).setup().get();
        RecyclerView rows = market.findViewById(R.id.index_city_house_market_lv);
        // More than 10 rows are needed so that scrolling to the end carries the list well past its
        // first rows.
        Await.until(() -> rows.getAdapter().getItemCount() > 10);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // A first visible position above 3 confirms the list has left the top before the upward
        // scroll.
        Await.until(() -> ((android.support.v7.widget.LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 3);
        // A negative dy scrolls back up by 50 px, the motion that should reveal the button.
        rows.scrollBy(0, -50);
        View top = market.findViewById(R.id.index_city_house_market_up_img);
        // A height above 0 shows the button has been laid out, not merely made visible.
        Await.until(() -> top.getVisibility() == View.VISIBLE && top.getHeight() > 0);
        // the button lies on the screen, over the list
        View root = market.getWindow().getDecorView();
        // Offsetting the button's bottom by its parent's top puts it in the window's coordinates,
        // which must lie within the decor view.
        assertTrue(top.getBottom() + ((View) top.getParent()).getTop() <= root.getHeight());
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each click is checked
     * exactly once.
     */
    private static Activity open(Activity from, View button, Class<? extends Activity> screen) {
        button.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns once every part shows in the screen's recyclerView; Await.until repeats the whole
     * check until then.
     */
    private static void assertShows(Activity list, String... parts) {
        View rows = list.findViewById(R.id.recyclerView);
        Await.until(() -> {
            for (String part : parts) {
                // A single missing part fails the pass, so all parts must show at the same moment.
                if (!IndexTestHelper.shows(rows, part)) {
                    return false;
                }
            }
            return true;
        });
    }
}
