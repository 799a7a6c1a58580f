/*
 * Robolectric tests of keyword search: live suggestions, the four result tabs of a submitted
 * keyword, the saved search history, the no-match notices, the community and rent search screens,
 * and trips from a result tab to the map and back. Every screen is built from an Intent the test
 * captures, either from a RouterService route or from the Intent an earlier screen started. Lists
 * load from the test server in the background, so each check polls with Await.until until row
 * counts or texts match. The private helpers find a result tab's fragment by its exact class,
 * count that tab's adapter rows (-1 while the tab has no view) and collect a screen's texts.
 */
package com.brabetro.bidewucustom.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.findmodule.activity.CommunityListActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchAndRecommendActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchResultActivity;
import com.brabetro.bidewucustom.findmodule.fragment.CommunityListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.RentingHouseListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.SecondHandListFragment;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Suggestions while typing, the result tabs of a submitted keyword, its history, no match. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with 北京 chosen and its filter data loaded;
        // the tests that need 上海 switch city on top of that.
        FindTests.beijing();
    }

    @Test
    public void suggestsThenSearchesAllFourKindsAndKeepsTheKeyword() {
        // The route is not followed; only the Intent it would start is captured, and the test
        // builds the screen from it.
        Intent intent = FindTests.route(r -> r.openSearchAndRecommend(HouseTypeEnum.HOME_PAGE.name()));
        SearchAndRecommendActivity search = Robolectric.buildActivity(SearchAndRecommendActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.find_et_title_search);
        RecyclerView suggestions = search.findViewById(R.id.find_rv_search_thinking);

        input.setText("望京");
        // each suggestion with its district: new houses, then the community, its second-hand and rentals
        Await.until(() -> Views.rowTexts(suggestions).contains("望京金茂府  (朝阳)"));
        // The three equal rows are expected; equality on the whole list checks count and order, so
        // dropping or merging a duplicate fails here.
        assertEquals(Arrays.asList("望京金茂府  (朝阳)", "望京绿地中央广场  (朝阳)", "望京西园三区  (朝阳)",
                "望京西园三区  (朝阳)", "望京西园三区  (朝阳)"), Views.rowTexts(suggestions));

        // The search action submits the typed keyword; the started SearchResultActivity is only
        // recorded, and is built further down from this Intent.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        // a second search on the same screen is kept beside the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        input.setText("方庄");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> kept = new ArrayList<>();
        // Reads every saved entry; containsAll ignores the order and any older entries, and the
        // list's text becomes the failure message.
        for (SearchKeywordHistory history : SearchHistoryDBUtil.getInstance().queryAll()) {
            kept.add(history.getKeyWord());
        }
        // On failure, the message shows every keyword that was actually saved.
        assertTrue(kept.toString(), kept.containsAll(Arrays.asList("望京", "方庄")));

        // the four tabs, each listing the kind it stands for (a tab loads when it is shown)
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        TabLayout tabs = result.findViewById(R.id.find_tl_search_result);
        assertEquals(4, tabs.getTabCount());
        // The new-house tab (0) and the community tab (3) are expected to fill without being
        // selected; second-hand (1) and rent (2) are only checked after their tab is selected.
        Await.until(() -> rows(result, NewHouseListFragment.class) == 2 && rows(result, CommunityListFragment.class) == 1);
        tabs.getTabAt(1).select();
        Await.until(() -> rows(result, SecondHandListFragment.class) == 4);
        tabs.getTabAt(2).select();
        Await.until(() -> rows(result, RentingHouseListFragment.class) == 4);
    }

    @Test
    public void aKeywordEditedOnTheSearchScreenStaysAfterLeavingItAWhile() {
        // 海淀 searched from the community list's bar comes back to the bar
        CommunityListActivity list = Robolectric.buildActivity(CommunityListActivity.class,
                FindTests.route(r -> r.openCommunityList("首页"))).setup().get();
        list.findViewById(R.id.find_et_title_search).performClick();
        // The bar starts the search screen for a result, so the Intent is taken from the
        // for-result queue and kept for receiveResult below.
        Intent toSearch = shadowOf(list).getNextStartedActivityForResult().intent;
        SearchAndRecommendActivity first = Robolectric.buildActivity(SearchAndRecommendActivity.class, toSearch).setup().get();
        ((EditText) first.findViewById(R.id.find_et_title_search)).setText("海淀");
        // Backing out sets the result carrying 海淀; Robolectric does not pass results between
        // separately built activities, so the test hands it to the list itself.
        first.onBackPressed();
        shadowOf(list).receiveResult(toSearch, shadowOf(first).getResultCode(), shadowOf(first).getResultIntent());

        // the bar opens the search screen with 海淀, the user makes it 望京, leaves the app a while and comes back
        list.findViewById(R.id.find_et_title_search).performClick();
        ActivityController<SearchAndRecommendActivity> screen = Robolectric.buildActivity(SearchAndRecommendActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup();
        EditText input = screen.get().findViewById(R.id.find_et_title_search);
        // Shows the returned keyword went back into the list's bar and from there into the next
        // search screen.
        assertEquals("海淀", input.getText().toString());
        input.setText("望京");
        // Pause and stop, then restart, start and resume, act out leaving the app and returning
        // without destroying the screen; the same EditText is read afterwards.
        screen.pause().stop();
        screen.restart().start().resume();
        assertEquals("望京", input.getText().toString());
    }

    @Test
    public void aKeywordWithoutMatchesSaysSoAboveTheGuesses() {
        Intent intent = FindTests.route(r -> r.openSearchAndRecommend(HouseTypeEnum.HOME_PAGE.name()));
        SearchAndRecommendActivity search = Robolectric.buildActivity(SearchAndRecommendActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.find_et_title_search);
        input.setText("火星");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Both tabs' lists are fetched before tab 1 is selected, which relies on the second-hand
        // fragment already being attached and having a view.
        RecyclerView newHouses = fragment(result, NewHouseListFragment.class).getView().findViewById(R.id.rlv_house_list);
        RecyclerView secondHand = fragment(result, SecondHandListFragment.class).getView().findViewById(R.id.rlv_house_list);
        ((TabLayout) result.findViewById(R.id.find_tl_search_result)).getTabAt(1).select();
        // Both notices must show at once: the new-house tab's no-match row and the second-hand
        // tab's header above its recommended rows.
        Await.until(() -> Views.rowTexts(newHouses).contains("暂无相关楼盘")
                && Views.rowTexts(secondHand).contains("没有找到合适的房源，为您推荐以下房源"));
    }

    @Test
    public void theCommunitySearchOffersCommunityFeatures() {
        // the community list's search: its 特色推荐 are the communities' labels, and 学区房 asks for the communities of that label
        Intent intent = FindTests.route(r -> r.openSearchAndRecommend(HouseTypeEnum.COMMUNITY.name()));
        SearchAndRecommendActivity search = Robolectric.buildActivity(SearchAndRecommendActivity.class, intent).setup().get();
        ViewGroup features = search.findViewById(R.id.fl_special_recommend);
        List<String> shown = new ArrayList<>();
        // Each poll clears and re-collects, so texts from earlier polls do not pile up; the wait
        // ends once any feature text is shown.
        Await.until(() -> {
            shown.clear();
            Views.collect(features, shown);
            return !shown.isEmpty();
        });
        // Comparing the full list also fixes the order, which makes child 2 the 学区房 label tapped
        // next.
        assertEquals(Arrays.asList("满五唯一", "近地铁", "学区房", "品质小区", "商圈", "新小区", "江景"), shown);
        features.getChildAt(2).performClick();
        // Tapping a label starts a list screen whose HouseListRequest extra must carry exactly one
        // label id, 6.
        HouseListRequest request = (HouseListRequest) shadowOf(search).getNextStartedActivity().getSerializableExtra("HouseListRequest");
        assertEquals(Collections.singletonList(6), request.getLabelId());
    }

    @Test
    public void theRentSearchOffersCommunitiesWithRentals() {
        // 上海's rent search: of its three communities only 陆家嘴滨江苑 has rentals
        CityManager.getInstance().setCurrentCity(2);
        // Waits for CityManager to report 上海 before the screen is built, so the hot communities
        // are asked for that city.
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        Intent intent = FindTests.route(r -> r.openSearchAndRecommend(HouseTypeEnum.RENT_HOUSE.name()));
        SearchAndRecommendActivity search = Robolectric.buildActivity(SearchAndRecommendActivity.class, intent).setup().get();
        ViewGroup hot = search.findViewById(R.id.fl_hot_recommend_community);
        // Collects the texts only after the hot-community row has children.
        Await.until(() -> hot.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        Views.collect(hot, shown);
        assertEquals(Collections.singletonList("陆家嘴滨江苑"), shown);
    }

    @Test
    public void aCitySwitchOnTheMapListsTheNewCityInEveryTabOnReturn() {
        // 上海 chosen, the device in 北京: 望京's results, then a tab's 地图 opens the map, which offers
        // 切换到北京; from the community tab (no filter handed over), from the rent and the new-house tab
        // (the filter made by the switch handed back as the map closes, after the results have resumed)
        for (int tab : new int[]{3, 2, 0}) {
            CityManager.getInstance().setCurrentCity(2);
            // Also waits until the pids' homeBanner reads 20001, so the screen is not built while
            // the switch to 上海 is only partly applied.
            Await.until(() -> CityManager.getInstance().getCityId() == 2 && "20001".equals(CityManager.getInstance().getPids().homeBanner));
            ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent().putExtra("HouseListRequest", new HouseListRequest().setKeyword("望京"))).setup();
            SearchResultActivity result = screen.get();
            TabLayout tabs = result.findViewById(R.id.find_tl_search_result);
            // Selecting tabs 1 and 2 makes them load, so every tab holds 上海 rows before the map is
            // opened.
            tabs.getTabAt(1).select();
            tabs.getTabAt(2).select();
            Await.until(() -> rows(result, RentingHouseListFragment.class) > 0 && rows(result, SecondHandListFragment.class) > 0
                    && rows(result, CommunityListFragment.class) > 0);
            tabs.getTabAt(tab).select();
            result.findViewById(R.id.tv_title_map).performClick();
            Intent toMap = shadowOf(result).getNextStartedActivity();
            // The results are stopped before the map is built, as they would be when the map
            // covers them.
            screen.pause().stop();
            ActivityController<MapHouseFinderActivity> map = FindTests.switchToBeijingOnTheMap(toMap);
            // Order of the return: the map pauses, the results come back to the foreground, and
            // only then does the map stop and get destroyed.
            map.pause();
            screen.restart().start().resume();
            map.stop().destroy();

            // 北京's 望京 in every tab, each row once
            Await.until(() -> rows(result, NewHouseListFragment.class) == 2 && rows(result, SecondHandListFragment.class) == 4
                    && rows(result, RentingHouseListFragment.class) == 4 && rows(result, CommunityListFragment.class) == 1
                    && !showsShanghai(result, SecondHandListFragment.class) && !showsShanghai(result, RentingHouseListFragment.class)
                    && !showsShanghai(result, CommunityListFragment.class));
            // After two more seconds the counts are checked again, so a late second load that
            // appended rows or brought back 上海's would fail this pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Await.until(() -> rows(result, NewHouseListFragment.class) == 2 && rows(result, SecondHandListFragment.class) == 4
                    && rows(result, RentingHouseListFragment.class) == 4 && rows(result, CommunityListFragment.class) == 1);
            screen.pause().stop().destroy();
            // Clears the recorded dialogs; otherwise the next pass's wait for the map's dialog
            // would find this pass's dialog at once.
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void theMapsTypeFlippedAndBackKeepsTheKeywordOnReturn() {
        // 海淀's results; a tab's 地图, the map's type set to another and back, then back to the results
        Class<?>[] lists = {NewHouseListFragment.class, SecondHandListFragment.class, RentingHouseListFragment.class};
        // For each tab, the map's type radios are checked in pair order; the wait after each check
        // relies on 整/合租 being shown exactly when rb_3 is checked.
        int[][] flips = {{R.id.rb_3, R.id.rb_2}, {R.id.rb_3, R.id.rb_1}, {R.id.rb_1, R.id.rb_3}};
        for (int tab = 0; tab < 3; tab++) {
            // asSubclass gives a typed Class for the fragment and rows helpers.
            Class<? extends Fragment> list = lists[tab].asSubclass(Fragment.class);
            ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent().putExtra("HouseListRequest", new HouseListRequest().setKeyword("海淀"))).setup();
            SearchResultActivity result = screen.get();
            ((TabLayout) result.findViewById(R.id.find_tl_search_result)).getTabAt(tab).select();
            Await.until(() -> rows(result, list) > 0);
            // Lets delayed work settle before the row texts are kept as the baseline to compare
            // with after the return.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<String> searched = Views.rowTexts(fragment(result, list).getView().findViewById(R.id.rlv_house_list));
            result.findViewById(R.id.tv_title_map).performClick();
            // the map gets its own copy of the list's filter, as through the system
            Parcel parcel = Parcel.obtain();
            // Writing the Intent to a Parcel and reading it back from position 0 rebuilds its
            // extras, so the map's HouseListRequest is a separate object from the list's.
            shadowOf(result).getNextStartedActivity().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent toMap = Intent.CREATOR.createFromParcel(parcel);
            screen.pause().stop();
            ActivityController<MapHouseFinderActivity> map = Robolectric.buildActivity(MapHouseFinderActivity.class, toMap).setup();
            // 更多 shows that the map's filter bar has loaded, so the type radios can be used.
            Await.until(() -> shown(map.get()).contains("更多"));
            for (int type : flips[tab]) {
                ((RadioButton) map.get().findViewById(type)).setChecked(true);
                Await.until(() -> shown(map.get()).contains("整/合租") == (type == R.id.rb_3));
            }
            map.get().finish();
            map.pause();
            screen.restart().start().resume();
            map.stop().destroy();

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Passes only when the tab shows the very rows it showed before the map opened, in the
            // same order.
            Await.until(() -> searched.equals(Views.rowTexts(fragment(result, list).getView().findViewById(R.id.rlv_house_list))));
            screen.pause().stop().destroy();
        }
    }

    /**
     * Matches the exact class, not subclasses, and returns the first attached match; throws
     * AssertionError when none of the activity's fragments is of that class.
     */
    private static Fragment fragment(SearchResultActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts a screen holds, trimmed. */
    private static List<String> shown(android.app.Activity activity) {
        List<String> out = new ArrayList<>();
        // Collects from the decor view, so the texts of the whole window are included, not just
        // the content view.
        Views.collect(activity.getWindow().getDecorView(), out);
        out.replaceAll(String::trim);
        return out;
    }

    /** Whether a result tab shows a row of one of 上海's communities. */
    private static boolean showsShanghai(SearchResultActivity activity, Class<? extends Fragment> type) {
        // Joins the row texts into one string and looks for any of three 上海 place names in it.
        String shown = Views.rowTexts(fragment(activity, type).getView().findViewById(R.id.rlv_house_list)).toString();
        return shown.contains("陆家嘴") || shown.contains("张江") || shown.contains("徐家汇");
    }

    /** The house rows a result tab holds (its adapter's data). */
    private static int rows(SearchResultActivity activity, Class<? extends Fragment> type) {
        Fragment f = fragment(activity, type);
        // A tab without a view counts as -1, so no expected count is met and the wait keeps
        // polling instead of failing on a null view.
        if (f.getView() == null) {
            return -1;
        }
        RecyclerView list = f.getView().findViewById(R.id.rlv_house_list);
        // Counts the adapter's data list; BaseQuickAdapter keeps header rows outside that list, so
        // a notice row is not counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
