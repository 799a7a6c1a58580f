/*
 * Exercises the second-hand house list in AllHouseListActivity. The tests cover paging and the
 * area, price, layout and sort filters. They also cover opening a detail screen, a lifecycle round
 * trip, handing a search keyword back, a history entry, a building-age preset and the area panel
 * driven by taps. Most filters are applied by fetching a panel's listener out of the
 * FilterTotaView with Views.field and calling it, while the last test taps the panel's rows and
 * its confirm button. Every step waits with Await.until for the adapter to reach an expected count
 * or id order, because loads land asynchronously.
 */
package com.brabetro.bidewucustom.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.AreaFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.CommonPriceFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.OtherFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.SortView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.findmodule.activity.AllHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchAndRecommendActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The second-hand list, its pages, the area/price/layout/sort panels and the way to a house. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandListTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the state that FindTests.beijing()
        // prepares.
        FindTests.beijing();
    }

    @Test
    public void pagesFiltersSortsAndOpensAHouse() {
        // The request is empty, so the first load is the unfiltered list.
        Intent intent = FindTests.route(r -> r.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest(), "首页"));
        // The controller is kept, not just the activity, so the test can later take the screen
        // through pause, stop, restart, start and resume.
        ActivityController<AllHouseListActivity> screen = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup();
        AllHouseListActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        // getData() is read as SellHouseEntity rows, which holds for the second-hand type passed
        // to the route.
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SellHouseEntity, ?> adapter = (BaseQuickAdapter<SellHouseEntity, ?>) list.getAdapter();

        // Beijing has 24 second-hand houses: 20 on the first page, the rest once the list's end is shown
        Await.until(() -> adapter.getData().size() == 20);
        // rowTexts returns only the texts of rows that are laid out, so this confirms the first
        // page is both loaded and bound.
        assertTrue(Views.rowTexts(list).contains("望京西园三区"));
        // the first house's tags, one a line
        assertTrue(Views.rowTexts(list).contains("· 近地铁\n· 精装修\n"));
        list.scrollToPosition(adapter.getItemCount() - 1);
        Views.rowTexts(list);
        // The 4 houses beyond the first page of 20 arrive only after the scroll and layout just
        // above have bound the list's last rows.
        Await.until(() -> adapter.getData().size() == 24);

        FilterTotaView filter = activity.findViewById(R.id.filtertotaview);
        OnAreaSelectListener.AreaSelectBean chaoyang = new OnAreaSelectListener.AreaSelectBean();
        chaoyang.titleShowStr.append("朝阳,");
        // areaId 101 selects 朝阳 and titleShowStr carries the label the panel would show; 12 of the
        // 24 houses are in that district.
        chaoyang.areaId = 101;
        Views.field(Views.field(filter, AreaFilterView.class), OnAreaSelectListener.class)
                .onAreaSelected(new ArrayList<>(), chaoyang);
        Await.until(() -> adapter.getData().size() == 12);

        // Filters accumulate: the price range is applied on top of 朝阳 and cuts its 12 houses to 7.
        Views.field(Views.field(filter, CommonPriceFilterView.class), onPriceSelecrListener.class)
                .onPriceSelected("300-800", "300-800万", false);
        Await.until(() -> adapter.getData().size() == 7);

        onOtherSelectListener.otherSelectBean twoRooms = new onOtherSelectListener.otherSelectBean();
        twoRooms.titleShowStr.append("二室,");
        // layoutId is a mutable list holding the layout id "2"; together with the room filter it
        // keeps 5 of the 7 houses.
        twoRooms.layoutId = new ArrayList<>(Collections.singletonList("2"));
        Views.field(Views.field(filter, OtherFilterView.class), onOtherSelectListener.class)
                .onOtherSelected(new ArrayList<>(), twoRooms);
        Await.until(() -> adapter.getData().size() == 5);

        // The sort options come from the city's second-hand condition data, and index 1 is passed
        // both as the option and as its position.
        List<ConditionData.Sort> sorts = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE).sort;
        Views.field(Views.field(filter, SortView.class), SortView.OnSortSelectListener.class)
                .onSortSelected(sorts.get(1), 1);
        Await.until(() -> ids(adapter).equals(Arrays.asList("S10008", "S10003", "S10017", "S10001", "S10022")));
        // Besides the order, each remaining house is checked to still have two rooms after the
        // sort reload.
        for (SellHouseEntity house : adapter.getData()) {
            assertEquals(2, house.getRoom());
        }

        // a row opens the house's detail screen
        adapter.getOnItemClickListener().onItemClick(adapter, list.findViewHolderForAdapterPosition(
                adapter.getHeaderLayoutCount()).itemView, 0);
        // The click above passes data index 0 but takes the view holder at getHeaderLayoutCount(),
        // because the RecyclerView counts header rows that the adapter's data does not. The
        // started Intent must therefore carry the first sorted house, S10008.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("/find/SecHouseDetailActivity", detail.getData().getPath());
        assertEquals("S10008", detail.getStringExtra("houseId"));

        // back from the detail, the list still shows the five houses once each
        screen.pause().stop().restart().start().resume();
        // A one-element array lets the lambda increment the counter; Await.until then returns once
        // it has polled more than 20 times.
        int[] steps = {0};
        Await.until(() -> ++steps[0] > 20); // a second for any reload to land
        // This is asserted directly instead of awaited, so a duplicate or reordered reload after
        // the resume shows up as a failure.
        assertEquals(Arrays.asList("S10008", "S10003", "S10017", "S10001", "S10022"), ids(adapter));
    }

    @Test
    public void searchFromTheListHandsTheKeywordBackAndReloads() {
        Intent intent = FindTests.route(r -> r.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest(), "首页"));
        AllHouseListActivity activity = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup().get();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SellHouseEntity, ?> adapter = (BaseQuickAdapter<SellHouseEntity, ?>)
                ((RecyclerView) activity.findViewById(R.id.rlv_house_list)).getAdapter();
        // The keyword flow starts only after the first page is in, so the reload checked later is
        // set off by the returned keyword.
        Await.until(() -> adapter.getData().size() == 20);

        // the search screen opened from a list returns the keyword instead of opening a list
        activity.findViewById(R.id.find_et_title_search).performClick();
        // The search screen is started for a result, so its Intent is taken with
        // getNextStartedActivityForResult and used to build SearchAndRecommendActivity by hand.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        SearchAndRecommendActivity searchScreen = Robolectric.buildActivity(SearchAndRecommendActivity.class, search.intent).setup().get();
        EditText input = searchScreen.findViewById(R.id.find_et_title_search);
        input.setText("国贸");
        // The IME search action submits the keyword; the screen must finish itself and put the
        // keyword under "KEYWORD" in its result Intent.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(searchScreen.isFinishing());
        assertEquals("国贸", shadowOf(searchScreen).getResultIntent().getStringExtra("KEYWORD"));

        // receiveResult hands back the request Intent, RESULT_OK and the search screen's result
        // Intent, as onActivityResult would receive them. The list must then reload to the four 国贸
        // houses and show 国贸 in its own bar.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(searchScreen).getResultIntent());
        Await.until(() -> ids(adapter).equals(Arrays.asList("S10002", "S10009", "S10016", "S10023")));
        assertEquals("国贸", ((TextView) activity.findViewById(R.id.find_et_title_search)).getText().toString());
    }

    @Test
    public void aHistoryEntryWithoutKeywordClearsTheSearchBar() {
        // 朝阳 chosen on a list that is then left is kept in the lists' history
        Intent intent = FindTests.route(r -> r.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest(), "首页"));
        ActivityController<AllHouseListActivity> first = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup();
        OnAreaSelectListener.AreaSelectBean chaoyang = new OnAreaSelectListener.AreaSelectBean();
        chaoyang.titleShowStr.append("朝阳,");
        chaoyang.areaId = 101;
        // The area listener is called on the first screen with the same 朝阳 choice, areaId 101,
        // used in the paging test.
        Views.field(Views.field(first.get().findViewById(R.id.filtertotaview), AreaFilterView.class), OnAreaSelectListener.class)
                .onAreaSelected(new ArrayList<>(), chaoyang);
        // Leaving the screen is the step the existing note relies on to keep 朝阳 in the history;
        // the second list is built only after it.
        first.get().onBackPressed();

        // a list of 国贸 taps that entry: every house of 朝阳, under a bar that no longer reads 国贸
        AllHouseListActivity activity = Robolectric.buildActivity(AllHouseListActivity.class, FindTests.route(r -> r.openAllHouseList(
                HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest().setKeyword("国贸"), "搜索"))).setup().get();
        // This second list was opened with setKeyword("国贸") from "搜索", and it holds the 4 matching
        // houses.
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SellHouseEntity, ?> adapter = (BaseQuickAdapter<SellHouseEntity, ?>) list.getAdapter();
        Await.until(() -> adapter.getData().size() == 4);
        Views.rowTexts(list); // lays the list out with its history header, as a frame would
        // Tapping the history entry applies 朝阳, giving 12 houses, and the entry carries no
        // keyword, so the search bar ends up empty.
        activity.findViewById(R.id.tv_history_name).performClick();
        Await.until(() -> adapter.getData().size() == 12);
        assertEquals("", ((TextView) activity.findViewById(R.id.find_et_title_search)).getText().toString());
    }

    @Test
    public void buildingAgeKeepsTheHousesOfThatAge() {
        // 楼龄 20年以上: the houses built 20 or more years ago (not 丽泽雅园 of 2012 nor 三里屯SOHO of 2010)
        int year = java.time.LocalDate.now().getYear();
        // setHouseYearId("20-") presets the building-age filter at open time, with no panel
        // interaction, and 17 houses qualify.
        Intent intent = FindTests.route(r -> r.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(),
                new HouseListRequest().setHouseYearId("20-"), "首页"));
        AllHouseListActivity activity = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup().get();
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SellHouseEntity, ?> adapter = (BaseQuickAdapter<SellHouseEntity, ?>)
                ((RecyclerView) activity.findViewById(R.id.rlv_house_list)).getAdapter();
        Await.until(() -> adapter.getData().size() == 17);
        for (SellHouseEntity house : adapter.getData()) {
            // A house's age is the current year minus its year string parsed as an int, so every
            // listed house must be 20 or more years old.
            assertTrue(year - Integer.parseInt(house.getYear()) >= 20);
        }
    }

    @Test
    public void areaPanelShowsItsChoicesAndTheChosenOneFilters() {
        // the device stands by 国贸 (located in 北京 again)
        System.setProperty("bidewu.location", "39.915,116.455,北京市,131");
        try {
            AppConstants.initLocation();
            Intent intent = FindTests.route(r -> r.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest(), "首页"));
            AllHouseListActivity activity = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup().get();
            @SuppressWarnings("unchecked")
            BaseQuickAdapter<SellHouseEntity, ?> adapter = (BaseQuickAdapter<SellHouseEntity, ?>)
                    ((RecyclerView) activity.findViewById(R.id.rlv_house_list)).getAdapter();
            // The first page is awaited before the panel is opened, so the 12 awaited later comes
            // from the confirmed choice and not from the initial load.
            Await.until(() -> adapter.getData().size() == 20);

            // the user opens the area panel (on 附近), taps 区域, 朝阳 among the districts and confirms
            FilterTotaView filter = activity.findViewById(R.id.filtertotaview);
            // selectTab(0) opens the area panel; area_list1 holds its groups and area_list2 the
            // entries of the chosen group.
            filter.selectTab(0);
            AreaFilterView area = Views.field(filter, AreaFilterView.class);
            RecyclerView groups = area.findViewById(R.id.area_list1);
            RecyclerView districts = area.findViewById(R.id.area_list2);
            // row returns null until the panel's rows are laid out, so each lookup is polled
            // before it is clicked.
            Await.until(() -> row(groups, "区域") != null);
            row(groups, "区域").performClick();
            Await.until(() -> row(districts, "朝阳") != null);
            row(districts, "朝阳").performClick();
            // The taps only stage the choice; bt_confirm applies it, and the list then drops to
            // 朝阳's 12 houses.
            area.findViewById(R.id.bt_confirm).performClick();
            Await.until(() -> adapter.getData().size() == 12);

            // 附近 1000米内 lists the houses of 国贸世纪嘉园, 500 m away
            filter.selectTab(0);
            Await.until(() -> row(groups, "附近") != null);
            row(groups, "附近").performClick();
            Await.until(() -> row(districts, "1000米内") != null);
            row(districts, "1000米内").performClick();
            area.findViewById(R.id.bt_confirm).performClick();
            // Confirming 1000米内 gives the four houses of 国贸世纪嘉园, checked in exact order.
            Await.until(() -> ids(adapter).equals(Arrays.asList("S10002", "S10009", "S10016", "S10023")));
        } finally {
            System.clearProperty("bidewu.location");
        }
    }

    /** The shown row of a list whose visible texts include the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only children that are currently laid out are searched, so rows scrolled off screen are
        // not found. The first matching child wins, and null lets callers poll.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            Views.collectVisible(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * House ids in adapter order, so equals against a list checks order as well as membership.
     */
    private static List<String> ids(BaseQuickAdapter<SellHouseEntity, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (SellHouseEntity house : adapter.getData()) {
            ids.add(house.getHouseId());
        }
        return ids;
    }
}
