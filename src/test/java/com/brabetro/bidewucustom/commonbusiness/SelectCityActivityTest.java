/*
 * Walks the city picker under Robolectric against the test server. SelectCityActivity shows the
 * cities the server returns, with a hot-city header and an index bar. It locates the device and
 * starts SearchCityActivity for a result. That result is handed back by hand through
 * receiveResult, after which CityManager holds the chosen city and loads its full info. The texts
 * helper lays a RecyclerView out at a fixed size so its rows exist, then gathers their visible
 * text.
 */
package com.brabetro.bidewucustom.commonbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.activity.SearchCityActivity;
import com.brabetro.bidewucustom.commonbusiness.base.activity.SelectCityActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.widget.IndexBar;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing the city from the list the server gives, through the pinyin search. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Before
    public void setUp() {
        // Each test gets the city list from the test server.
        TestServer.start();
    }

    @Test
    public void listsCitiesThenSearchChoosesOneAndLoadsItsInfo() {
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView cities = select.findViewById(R.id.rv);
        // The list fills asynchronously, so the test waits for the last city before reading it.
        Await.until(() -> texts(cities).contains("天津"));

        // the hot city grid in the header, the alphabetical list below, one index letter per group
        List<String> shown = texts(cities);
        assertTrue(shown.containsAll(Arrays.asList("北京", "上海", "天津")));
        RecyclerView hot = select.findViewById(R.id.rv_data);
        // The hot grid's order matters: its header label, the two hot cities, then the label above
        // the full list.
        assertEquals(Arrays.asList(select.getString(R.string.select_city_hot), "北京", "上海",
                select.getString(R.string.select_city_all)), texts(hot));
        // One index letter per pinyin initial in use: 北京 gives B, 上海 gives S and 天津 gives T.
        assertEquals(Arrays.asList("B", "S", "T"), ((IndexBar) select.findViewById(R.id.MyindexBar)).getIndexes());

        // locating shows the city the device is in
        shadowOf(select.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        select.findViewById(R.id.tv_location).performClick();
        TextView located = select.findViewById(R.id.tv_city_name);
        Await.until(() -> located.getText().toString().startsWith("北京"));

        select.findViewById(R.id.tv_search).performClick();
        // The search screen is started for a result. Its intent is kept to build
        // SearchCityActivity and later to match the result to this request.
        Intent searchIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        ActivityController<SearchCityActivity> searchController = Robolectric.buildActivity(SearchCityActivity.class, searchIntent).setup();
        SearchCityActivity search = searchController.get();
        EditText input = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.rv_city);

        // A name with no match shows the no-result text in the list.
        input.setText("火星");
        Await.until(() -> texts(results).contains(search.getString(R.string.search_city_no_result)));
        input.setText("上");
        assertEquals(Arrays.asList("上海"), texts(results));
        // Initials match too: tj is 天津's pinyin initials. The fragment jing below matches only 北京,
        // since 天津 reads tian jin.
        input.setText("tj");
        assertEquals(Arrays.asList("天津"), texts(results));
        input.setText("jing");
        Await.until(() -> texts(results).equals(Arrays.asList("北京")));

        results.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Robolectric does not deliver the result by itself. Passing the same request intent lets
        // the shadow route the result to the matching request.
        shadowOf(select).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());

        // Choosing 北京 sets the current city to id 1 and its name.
        assertEquals(1, CityManager.getInstance().getCityId());
        assertEquals("北京", CityManager.getInstance().getCityName());
        // loadCityAllInfo stays null until the chosen city's full info has loaded. The district
        // list comes from that info.
        Await.until(() -> CityManager.getInstance().loadCityAllInfo() != null);
        assertTrue(CityManager.getInstance().getDistrictList().size() > 0);
    }

    /** The texts of the TextViews of every row the list shows. */
    static List<String> texts(RecyclerView list) {
        // A RecyclerView creates rows only after a measure and layout pass. 480 by 4000 pixels
        // lets many rows be created, and rows beyond that height are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), out);
        }
        return out;
    }

    /**
     * Walks a row depth-first. It skips any view that is not VISIBLE, together with its subtree,
     * and any empty text. Any TextView subclass counts as text and is not descended into.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
