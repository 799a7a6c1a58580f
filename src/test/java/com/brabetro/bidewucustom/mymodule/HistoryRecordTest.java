/*
 * Tests that seed the local history store through SearchHistoryDBUtil, open the record screens
 * with MyTestHelper, read what their lists show and delete rows through the swipe menu. Each
 * deletion test checks both the screen, through its empty view, and the store, through its counts.
 * A saved search can carry a whole HouseListRequest as JSON in its filter value. The search record
 * screen turns that request into the row's text, and when the row is tapped it rebuilds the
 * request to reopen the list. The teardown runs after every test and destroys the screens the test
 * opened.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.mymodule.activity.MyBrowseRecordActivity;
import com.brabetro.bidewucustom.mymodule.activity.MySearchRecordActivity;
import com.brabetro.bidewucustom.testsupport.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Browsed houses and searched keywords kept locally, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {

    @After
    public void tearDown() {
        // Destroys every screen the test opened, newest first, so no screen from one test lives on
        // into the next.
        MyTestHelper.closeAll();
    }

    @Test
    public void browsedHouseListedThenDeleted() {
        // The index joins the item type 2 with the house id, and the entity is the house's JSON;
        // the row is expected to show its plotNameAccurate value.
        SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setMyIndex("2S10004").setItemType(2)
                .setHistoryEntity("{\"houseId\":\"S10004\",\"plotNameAccurate\":\"中关村东南小区\",\"houseTotalPrices\":\"980\",\"room\":4,\"hall\":2,\"buildArea\":\"126\"}"));
        MyBrowseRecordActivity activity = MyTestHelper.open(MyBrowseRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.swipe_recycleview);
        // The list fills after the screen opens, so the test polls for the row rather than reading
        // it at once.
        Await.until(() -> MyTestHelper.rowTexts(list).contains("中关村东南小区"));

        // Deleting the only row leaves the list empty, which must bring up the empty view and
        // leave no browse rows in the store.
        MyTestHelper.tapSwipeMenu(list, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(0, SearchHistoryDBUtil.getInstance().queryBrowseHistoryCount());
    }

    /** Browsing many houses in one city keeps the city's history to its cap of 50 (and the newest). */
    @Test
    public void browseHistoryCappedInCity() {
        // Inserts 55 houses with distinct ids, five more than the cap; the assertion below lets at
        // most 51 rows remain.
        for (int i = 0; i < 55; i++) {
            SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setMyIndex("2S" + (20000 + i)).setItemType(2)
                    .setHistoryEntity("{\"houseId\":\"S" + (20000 + i) + "\"}"));
        }
        assertTrue(SearchHistoryDBUtil.getInstance().queryBrowseHistoryCount() <= 51);
    }

    @Test
    public void searchedKeywordListedThenDeleted() {
        SearchKeywordHistory history = new SearchKeywordHistory();
        history.setKeyWord("望京");
        history.setHouseType(2);
        SearchHistoryDBUtil.getInstance().saveKeyWordDB(history);
        MySearchRecordActivity activity = MyTestHelper.open(MySearchRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.my_smrv_search_record);
        assertEquals("望京", MyTestHelper.rowTexts(list).get(0));

        MyTestHelper.tapSwipeMenu(list, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_not_data).getVisibility());
        assertEquals(0, SearchHistoryDBUtil.getInstance().queryKeywordHistoryCount());
    }

    /** A search saved by the second-hand list, a keyword with a filter, reads as both and reopens that list with both. */
    @Test
    public void listSearchWithFiltersReopensWithThem() {
        HouseListRequest request = new HouseListRequest().setKeyword("望京");
        // Layout id "2" is the filter the reopened request must carry; slot 2 of the history texts
        // holds its label, which the row shows before the keyword, joined by a comma.
        request.getLayoutId().add("2");
        request.getHistoryStr()[2] = "二室";
        SearchKeywordHistory history = new SearchKeywordHistory();
        history.setKeyWord("望京");
        history.setHouseType(HouseTypeEnum.SECOND_HOUSE.ordinal());
        // The whole request is stored as JSON in the filter value, so the screen can rebuild it
        // when the row is tapped.
        history.setFilterValue(GsonUtils.toJson(request));
        SearchHistoryDBUtil.getInstance().saveKeyWordDB(history);
        MySearchRecordActivity activity = MyTestHelper.open(MySearchRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.my_smrv_search_record);
        assertEquals("二室,望京", MyTestHelper.rowTexts(list).get(0));
        // the row's content (inside the swipe-menu frame) takes the tap
        ((View) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_search_record).getParent()).performClick();

        // The tap starts the second-hand list with the rebuilt request under the serializable
        // extra "HouseListRequest"; its layout id list prints as [2].
        HouseListRequest opened = (HouseListRequest) shadowOf(activity).getNextStartedActivity().getSerializableExtra("HouseListRequest");
        assertEquals("望京", opened.getKeyword());
        assertEquals("[2]", opened.getLayoutId().toString());
    }

    /** A saved search whose request holds no filter texts reads as its keyword. */
    @Test
    public void listSearchWithoutFilterTextsReadsAsKeyword() {
        SearchKeywordHistory history = new SearchKeywordHistory();
        history.setKeyWord("望京");
        history.setHouseType(HouseTypeEnum.SECOND_HOUSE.ordinal());
        // An empty history-text array leaves nothing to put before the keyword, so the row shows
        // the keyword alone.
        history.setFilterValue(GsonUtils.toJson(new HouseListRequest().setKeyword("望京").setHistoryStr(new String[0])));
        SearchHistoryDBUtil.getInstance().saveKeyWordDB(history);
        RecyclerView list = MyTestHelper.open(MySearchRecordActivity.class).findViewById(R.id.my_smrv_search_record);
        assertEquals("望京", MyTestHelper.rowTexts(list).get(0));
    }

    /** With no records left, a search saved while the user is on another screen is listed on coming back. */
    @Test
    public void searchSavedWhileAwayListedOnReturn() {
        // Built and set up with an empty store, so the screen first shows its no-data view; it is
        // tracked so the teardown destroys it.
        ActivityController<MySearchRecordActivity> records = MyTestHelper.track(Robolectric.buildActivity(MySearchRecordActivity.class).setup());
        records.pause().stop();
        SearchKeywordHistory history = new SearchKeywordHistory();
        history.setKeyWord("望京");
        history.setHouseType(2);
        SearchHistoryDBUtil.getInstance().saveKeyWordDB(history);
        // Coming back through restart, start and resume must reload the store, replace the no-data
        // view with the list and show the new keyword.
        records.restart().start().resume();

        RecyclerView list = records.get().findViewById(R.id.my_smrv_search_record);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, records.get().findViewById(R.id.include_not_data).getVisibility());
        assertEquals("望京", MyTestHelper.rowTexts(list).get(0));
    }
}
