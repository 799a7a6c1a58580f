/*
 * Drives the swipe feeds of second-hand and rent cards in FindHomeActivity, and in later tests the
 * same fragments inside MainActivity. The tests check card content, the type picker dialog, the
 * FindSearchActivity conditions screen and its result, collecting a house, city switches and
 * paging. Each test logs a user in before it runs and out after it, and the location tests set a
 * system property that they clear in finally. The conditions screen is started for a result, built
 * by hand from the captured Intent, and its result is fed back with receiveResult, mostly through
 * sharedThreeRooms. Final checks come after a short sleep and a looper idle, so a late extra load
 * shows up as duplicated or wrong ids.
 */
package com.brabetro.bidewucustom.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.base.activity.SelectCityActivity;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.findmodule.activity.FindHomeActivity;
import com.brabetro.bidewucustom.findmodule.activity.FindSearchActivity;
import com.brabetro.bidewucustom.findmodule.fragment.DouRentingDetailFragment;
import com.brabetro.bidewucustom.findmodule.fragment.DouSecondHouseDetailFragment;
import com.brabetro.bidewucustom.findmodule.fragment.RentHouseConditionFragment;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.standin.StandInServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The swipe feed's cards, the type picker, the search conditions and collecting a house. */
@RunWith(RobolectricTestRunner.class)
public class SwipeFeedTest {

    @Before
    public void setUp() {
        // The same city state that FindTests.beijing() prepares starts every test.
        FindTests.beijing();
        // Collecting and favourites need a logged-in user; tearDown logs out so no later test
        // starts logged in.
        TestLogin.login("13900000019");
    }

    @After
    public void tearDown() {
        TestLogin.logout();
    }

    @Test
    public void showsCardsSwitchesTypeFiltersByConditionsAndCollects() {
        // setup() runs the activity through create, start and resume, after which the fragments'
        // card lists can be found.
        FindHomeActivity home = Robolectric.buildActivity(FindHomeActivity.class).setup().get();
        RecyclerView secondCards = cards(home, DouSecondHouseDetailFragment.class);
        Await.until(() -> adapter(secondCards).getData().size() > 0);
        // The first item being a SellHouseEntity shows that the feed opens on the second-hand
        // type.
        assertTrue(adapter(secondCards).getData().get(0) instanceof SellHouseEntity);
        assertTrue(Views.rowTexts(secondCards).containsAll(Arrays.asList("朝阳 望京 望京西园三区", "712 万")));
        // its grey placeholder labels stay on the card, out of the house that browse history saves
        assertTrue(((SellHouseEntity) adapter(secondCards).getData().get(0)).getHouseColorLableList().isEmpty());

        // the fifth card, S10005, is on the 降价房 list: its card names that list, not the grey placeholders
        secondCards.scrollToPosition(4);
        // scrollToPosition(4) brings the fifth card into view, and rowTexts then reads what that
        // card shows.
        List<String> listed = Views.rowTexts(secondCards);
        assertTrue(listed.containsAll(Arrays.asList("海淀 五道口 五道口华清嘉园", "此房源被以下榜单收录", "降价房")));
        assertFalse(listed.contains("捡漏房"));
        // every icon of the top bar answers a tap (it held a share and a chat icon that did nothing)
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.find_home_search).getParent();
        // Only ImageView children of the bar must have a click listener; other children pass the
        // check unconditionally.
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertTrue(!(bar.getChildAt(i) instanceof android.widget.ImageView) || bar.getChildAt(i).hasOnClickListeners());
        }

        // the conditions screen: two rooms, then the feed shows two-room houses only
        home.findViewById(R.id.find_home_search).performClick();
        // The conditions screen is started for a result, so its Intent is captured here and used
        // to build FindSearchActivity by hand.
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        FindSearchActivity conditions = Robolectric.buildActivity(FindSearchActivity.class, search.intent).setup().get();
        RecyclerView rooms = conditions.findViewById(R.id.rv_condition_house_num);
        Await.until(() -> Views.rowTexts(rooms).contains("二室"));
        // itemWithText throws if the row is missing, which is why the wait above first lets the
        // rooms list lay out 二室.
        itemWithText(rooms, "二室").performClick();
        conditions.findViewById(R.id.bt_confirm).performClick();
        // The conditions result is passed back through the home's shadow, as onActivityResult
        // would receive it, and the feed then reloads.
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());
        // twoRoomsOnly returns false for an empty list, so the wait cannot pass while the feed is
        // cleared between loads.
        Await.until(() -> twoRoomsOnly(adapter(secondCards).getData()));

        // collecting the shown house stores it among the user's favourites on the server
        SellHouseEntity shown = (SellHouseEntity) adapter(secondCards).getData().get(0);
        // The collect button lives in the window outside the card list, so it is found from the
        // list's root view.
        View collect = secondCards.getRootView().findViewById(R.id.find_home_collect);
        collect.performClick();
        Await.until(collect::isSelected);
        List<String> favourites = new ArrayList<>();
        // getCollections reports through a callback that may run later, so the list it fills is
        // polled below and not read at once.
        CollectionHouseIdsUtil.getInstance().getCollections(ids -> favourites.addAll(ids.getSellHouseIds()));
        Await.until(() -> favourites.contains(shown.getHouseId()));

        // the type picker switches the feed to rentals (a second after the last tap on the bar)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(R.id.find_home_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup pickerRoot = (ViewGroup) picker.getWindow().getDecorView();
        // In the picker, value 1 is 租房, as the title assertion below confirms, and the 确定 button
        // applies the choice.
        first(pickerRoot, NumberPicker.class).setValue(1);
        withText(pickerRoot, "确定").performClick();
        assertEquals("租房", ((TextView) home.findViewById(R.id.find_home_type)).getText().toString());
        // The rent cards live in a separate fragment, DouRentingDetailFragment, whose list is
        // looked up after the switch.
        RecyclerView rentCards = cards(home, DouRentingDetailFragment.class);
        Await.until(() -> adapter(rentCards).getData().size() > 0);
        assertTrue(adapter(rentCards).getData().get(0) instanceof RentDetailsListEntity);
    }

    @Test
    public void rentPriceSliderLimitsTheRentFeed() {
        FindHomeActivity home = Robolectric.buildActivity(FindHomeActivity.class).setup().get();
        // rentFeed switches the feed to 租房 and returns once the rent cards have loaded.
        RecyclerView rentCards = rentFeed(home);

        // the rent conditions: the price slider runs from 0 to 12000 yuan a month; its end thumb dragged to the middle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(R.id.find_home_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        FindSearchActivity conditions = Robolectric.buildActivity(FindSearchActivity.class, search.intent).setup().get();
        // The price slider sits in the rent conditions fragment's view, not directly in the
        // activity's layout.
        View slider = rentConditions(conditions).findViewById(R.id.isv_condition_first);
        // Idling lets pending main-thread work run, so the slider's width read below reflects a
        // finished layout.
        shadowOf(Looper.getMainLooper()).idle();
        // The inset is 12 dp turned into pixels by the screen density. DOWN lands 12 dp inside the
        // right end, on the end thumb, and UP drops it at half the width. For example, at density
        // 1 and a width of 400 px, DOWN is at x 388 and UP at x 200. On the 0-12000 scale the
        // maximum becomes 6000.
        float thumbInset = 12 * slider.getResources().getDisplayMetrics().density;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - thumbInset, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth() / 2f, 10, 0));
        conditions.findViewById(R.id.bt_confirm).performClick();
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());
        Await.until(() -> adapter(rentCards).getData().size() > 0);
        // Every loaded rent card's price, parsed as a double, must be at most 6000, the middle of
        // the slider's range.
        for (Object rent : adapter(rentCards).getData()) {
            assertTrue(Double.parseDouble(((RentDetailsListEntity) rent).getRentHousePrice()) <= 6000);
        }
    }

    @Test
    public void resetConditionsKeepTheChosenCityForTheFeed() throws InterruptedException {
        // The controller is kept so that sharedThreeRooms can pause and resume the home screen
        // around the conditions screen.
        ActivityController<FindHomeActivity> shown = Robolectric.buildActivity(FindHomeActivity.class).setup();
        FindHomeActivity home = shown.get();
        RecyclerView rentCards = rentFeed(home);

        // 重置, then 合租 三室 (the 合租 row's 三室): the feed, shown again, lists just those two houses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The click starts the conditions screen, and sharedThreeRooms reads the Intent it
        // started.
        home.findViewById(R.id.find_home_search).performClick();
        List<String> ids = sharedThreeRooms(shown, rentCards,
                conditions -> conditions.findViewById(R.id.bt_reset).performClick());
        assertEquals(Arrays.asList("R20001", "R20009"), ids);
    }

    @Test
    public void conditionsOfAnotherTypeSwitchTheFeedToThatType() throws InterruptedException {
        ActivityController<FindHomeActivity> shown = Robolectric.buildActivity(FindHomeActivity.class).setup();
        FindHomeActivity home = shown.get();
        RecyclerView rentCards = rentFeed(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(R.id.find_home_type).performClick();
        ViewGroup pickerRoot = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Value 0 in the picker switches the feed back to 二手房 before the conditions are opened.
        first(pickerRoot, NumberPicker.class).setValue(0);
        withText(pickerRoot, "确定").performClick();

        // back on 二手房, the conditions' 租房 tab, 合租 三室: the feed turns to 租房 with just those two houses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(R.id.find_home_search).performClick();
        List<String> ids = sharedThreeRooms(shown, rentCards,
                conditions -> ((TabLayout) conditions.findViewById(R.id.tl_house_condition)).getTabAt(1).select());
        assertEquals("租房", ((TextView) home.findViewById(R.id.find_home_type)).getText().toString());
        assertEquals(Arrays.asList("R20001", "R20009"), ids);
    }

    @Test
    public void conditionsOfATypeNotShownBeforeListEachHouseOnce() throws InterruptedException {
        ActivityController<FindHomeActivity> shown = Robolectric.buildActivity(FindHomeActivity.class).setup();
        FindHomeActivity home = shown.get();
        // Only the second-hand feed is awaited, so the rent feed's fragment exists but has never
        // been shown when its conditions are applied.
        Await.until(() -> adapter(cards(home, DouSecondHouseDetailFragment.class)).getData().size() > 0);

        // on 二手房, the conditions' 租房 tab, 合租 三室: the rent feed, never shown before, lists each house once
        home.findViewById(R.id.find_home_search).performClick();
        List<String> ids = sharedThreeRooms(shown, cards(home, DouRentingDetailFragment.class),
                conditions -> ((TabLayout) conditions.findViewById(R.id.tl_house_condition)).getTabAt(1).select());
        assertEquals(Arrays.asList("R20001", "R20009"), ids);
    }

    @Test
    public void conditionsOfAnotherTypeChosenOnNearbyListEachHouseOnce() throws InterruptedException {
        // The location property is read through AppConstants.initLocation on the next line and
        // cleared in finally.
        System.setProperty("bidewu.location", "39.915,116.455,北京市,131");
        try {
            AppConstants.initLocation();
            ActivityController<FindHomeActivity> shown = Robolectric.buildActivity(FindHomeActivity.class).setup();
            FindHomeActivity home = shown.get();
            Await.until(() -> adapter(cards(home, DouSecondHouseDetailFragment.class)).getData().size() > 0);

            // 二手房 on 附近, then the conditions' 租房 tab (on 推荐), 合租 三室: just those two houses, once each
            home.findViewById(R.id.find_home_title_near).performClick();
            // The looper is idled past one second between the 附近 tap and the search tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            home.findViewById(R.id.find_home_search).performClick();
            List<String> ids = sharedThreeRooms(shown, cards(home, DouRentingDetailFragment.class),
                    conditions -> ((TabLayout) conditions.findViewById(R.id.tl_house_condition)).getTabAt(1).select());
            assertEquals(Arrays.asList("R20001", "R20009"), ids);
        } finally {
            System.clearProperty("bidewu.location");
        }
    }

    @Test
    public void aTypeChosenBeforeTheNearbyFixArrivesListsItsRecommendedHouses() throws InterruptedException {
        System.setProperty("bidewu.location", "39.915,116.455,北京市,131");
        try {
            AppConstants.initLocation();
            FindHomeActivity home = Robolectric.buildActivity(FindHomeActivity.class).setup().get();
            Await.until(() -> adapter(cards(home, DouSecondHouseDetailFragment.class)).getData().size() > 0);

            // 二手房's 附近, then 租房 picked before the location fix lands: 租房, on 推荐, lists its first page
            home.findViewById(R.id.find_home_title_near).performClick();
            // The type is switched right after 附近 is tapped, before the location-based load has
            // finished.
            RecyclerView rentCards = rentFeed(home);
            Thread.sleep(500); // time for any later load to land
            // The sleep lets background loads finish, and this idle then runs their main-thread
            // callbacks; the order matters, because idling first would miss a load that lands
            // during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> ids = new ArrayList<>();
            for (Object house : adapter(rentCards).getData()) {
                ids.add(((RentDetailsListEntity) house).getHouseId());
            }
            // These are exactly the first ten rentals in order, with no nearby filter applied and
            // no repeats.
            assertEquals(Arrays.asList("R20001", "R20002", "R20003", "R20004", "R20005",
                    "R20006", "R20007", "R20008", "R20009", "R20010"), ids);
        } finally {
            System.clearProperty("bidewu.location");
        }
    }

    @Test
    public void aTypeFirstShownAfterACitySwitchListsThatCityOnce() throws InterruptedException {
        // 上海 chosen, the device in 北京: the app's daily offer 切换到北京 is taken
        CityManager.getInstance().setCurrentCity(2);
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        AppConstants.initLocation();
        // The wait ensures initLocation has stored location_city_code before MainActivity is
        // built, since the switch offer compares that location with the chosen city.
        Await.until(() -> "131".equals(SPUtils.getDefaultInstance().getString("location_city_code")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer appears as an AlertDialog; its positive button accepts the switch, and the
        // city id then becomes 1.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> CityManager.getInstance().getCityId() == 1);

        // 找房, the type picker's 租房 (never shown): 北京's first page, once, without 上海's
        main.findViewById(com.brabetro.bidewucustom.R.id.rl_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.find_home_type).performClick();
        ViewGroup pickerRoot = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(pickerRoot, NumberPicker.class).setValue(1);
        withText(pickerRoot, "确定").performClick();
        // This loop matches with instanceof, unlike cards and feed, which compare classes exactly;
        // the last match wins.
        RecyclerView rentCards = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DouRentingDetailFragment) {
                rentCards = f.getView().findViewById(R.id.find_home_list);
            }
        }
        BaseQuickAdapter<?, ?> rents = adapter(rentCards);
        // At least ten rows are awaited, then the sleep and idle follow, and the exact list then
        // fails if a second load added 上海's houses or repeated 北京's.
        Await.until(() -> rents.getData().size() >= 10);
        Thread.sleep(500); // time for any later load to land
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (Object house : rents.getData()) {
            ids.add(((RentDetailsListEntity) house).getHouseId());
        }
        assertEquals(Arrays.asList("R20001", "R20002", "R20003", "R20004", "R20005",
                "R20006", "R20007", "R20008", "R20009", "R20010"), ids);
    }

    @Test
    public void theShownFeedFollowsACitySwitchOfferedInTheApp() throws InterruptedException {
        // 上海 chosen, the device in 北京: the 二手房 feed, made with the app, lists 上海's houses
        CityManager.getInstance().setCurrentCity(2);
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        AppConstants.initLocation();
        Await.until(() -> "131".equals(SPUtils.getDefaultInstance().getString("location_city_code")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // feed looks up the fragment's card list from MainActivity in the same way that cards does
        // from FindHomeActivity.
        BaseQuickAdapter<?, ?> sells = adapter(feed(main, DouSecondHouseDetailFragment.class));
        // S10025 is one of the four 上海 houses listed in the last test, so the feed is known to
        // show 上海 before the offer is taken.
        Await.until(() -> sellIds(sells).contains("S10025"));

        // the daily offer 切换到北京 taken, then 找房: 北京's first page, once
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> CityManager.getInstance().getCityId() == 1);
        main.findViewById(com.brabetro.bidewucustom.R.id.rl_find).performClick();
        // After the switch to 北京, the same adapter must refill with 北京's first page of ten houses.
        Await.until(() -> sells.getData().size() >= 10);
        Thread.sleep(500); // time for any later load to land
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("S10001", "S10002", "S10003", "S10004", "S10005",
                "S10006", "S10007", "S10008", "S10009", "S10010"), sellIds(sells));
    }

    @Test
    public void theFindTabTappedJustAfterACitySwitchFromNearbyListsEachHouseOnce() throws InterruptedException {
        // 北京, the device in 北京: 找房's 二手房 on 附近, then 首页
        AppConstants.initLocation();
        Await.until(() -> "131".equals(SPUtils.getDefaultInstance().getString("location_city_code")));
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        BaseQuickAdapter<?, ?> sells = adapter(feed(main, DouSecondHouseDetailFragment.class));
        main.findViewById(com.brabetro.bidewucustom.R.id.rl_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.find_home_title_near).performClick();
        // A size between 1 and 9 means the nearby list, which is shorter than a full first page of
        // ten, has landed.
        Await.until(() -> sells.getData().size() > 0 && sells.getData().size() < 10);
        // rl_index leaves 找房 for 首页, so the city is changed while the feed is not shown.
        main.findViewById(com.brabetro.bidewucustom.R.id.rl_index).performClick();

        // 上海 chosen on the city screen, then back and straight to 找房 (before the feed's answer lands): its houses, once each
        shown.pause();
        // SelectCityActivity is built on its own while MainActivity is paused; tapping 上海 in its
        // rv_data list chooses that city.
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView hot = select.findViewById(R.id.rv_data);
        Await.until(() -> Views.rowTexts(hot).contains("上海"));
        itemWithText(hot, "上海").performClick();
        shown.resume();
        // The tap comes right after resume, before the feed's new answer has landed, which is the
        // timing this test targets.
        main.findViewById(com.brabetro.bidewucustom.R.id.rl_find).performClick();
        Await.until(() -> sellIds(sells).contains("S10025"));
        Thread.sleep(500); // time for any later load to land
        shadowOf(Looper.getMainLooper()).idle();
        // The expected result is 上海's four houses exactly once each, with no leftover nearby rows
        // from 北京.
        assertEquals(Arrays.asList("S10025", "S10026", "S10027", "S10028"), sellIds(sells));
    }

    @Test
    public void theHeartFollowsTheShownCardWhenTheNextPageArrives() throws Exception {
        // S10011, first of the feed's second page, is among the user's favourites
        Request favourite = new Request.Builder()
                .url(StandInServer.baseUrl() + "searchapiv2/rest/favorite/esf/addEsfFavorite")
                .header("token", UserInfoManager.getInstance().getUserToken())
                .post(new FormBody.Builder().add("houseId", "S10011").build()).build();
        // The favourite is posted straight to the server's addEsfFavorite endpoint with the user's
        // token, before the activity exists; execute blocks until the response arrives and close
        // releases it.
        new OkHttpClient().newCall(favourite).execute().close();
        FindHomeActivity home = Robolectric.buildActivity(FindHomeActivity.class).setup().get();
        RecyclerView cards = cards(home, DouSecondHouseDetailFragment.class);
        // The first page holds ten cards, and S10011 is not among them.
        Await.until(() -> adapter(cards).getData().size() == 10);
        // swiping on to the tenth card, S10010, brings in the second page behind it
        for (int i = 1; i <= 9; i++) {
            // laid out afresh first (as a picture landing does), so each swipe lays out the row behind its card, the
            // load-more row that asks for the next page (on a device prefetch binds it; nothing is drawn here, so none runs)
            cards.requestLayout();
            // Idling runs the requested layout before the scroll, so the row behind the card is
            // laid out as the note above describes.
            shadowOf(Looper.getMainLooper()).idle();
            cards.smoothScrollToPosition(i);
            // The two-second idle lets each smooth scroll finish before the next one starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // After nine swipes the tenth card is reached and the second page of ten is appended.
        Await.until(() -> adapter(cards).getData().size() == 20);
        int shown = ((LinearLayoutManager) cards.getLayoutManager()).findFirstVisibleItemPosition();
        // The shown card must still be S10010 after the append, and the heart must stay unselected
        // even though S10011, a favourite, is now loaded behind it.
        assertEquals("S10010", ((SellHouseEntity) adapter(cards).getData().get(shown)).getHouseId());
        assertFalse(home.findViewById(R.id.find_home_collect).isSelected());
    }

    @Test
    public void theBargainConditionListsTheBargainHouses() {
        FindHomeActivity home = Robolectric.buildActivity(FindHomeActivity.class).setup().get();
        RecyclerView secondCards = cards(home, DouSecondHouseDetailFragment.class);
        Await.until(() -> adapter(secondCards).getData().size() > 0);
        // the conditions' 捡漏房 (the houses flagged isLowPrice), then the feed lists just those
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        home.findViewById(R.id.find_home_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        FindSearchActivity conditions = Robolectric.buildActivity(FindSearchActivity.class, search.intent).setup().get();
        RecyclerView special = conditions.findViewById(R.id.rv_condition_house_special);
        // The special-conditions list is polled until 捡漏房 is laid out, since itemWithText throws
        // for a missing row.
        Await.until(() -> Views.rowTexts(special).contains("捡漏房"));
        itemWithText(special, "捡漏房").performClick();
        conditions.findViewById(R.id.bt_confirm).performClick();
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());
        // Three houses are expected, and their ids are then checked in order.
        Await.until(() -> adapter(secondCards).getData().size() == 3);
        List<String> ids = new ArrayList<>();
        for (Object house : adapter(secondCards).getData()) {
            ids.add(((SellHouseEntity) house).getHouseId());
        }
        assertEquals(Arrays.asList("S10007", "S10014", "S10021"), ids);
    }

    /** The type picker's 租房: the rent feed's cards, once loaded. */
    private static RecyclerView rentFeed(FindHomeActivity home) {
        // This taps the type button, picks value 1 (租房) in the dialog and confirms, then waits
        // until the rent cards have loaded.
        home.findViewById(R.id.find_home_type).performClick();
        ViewGroup pickerRoot = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        first(pickerRoot, NumberPicker.class).setValue(1);
        withText(pickerRoot, "确定").performClick();
        RecyclerView rentCards = cards(home, DouRentingDetailFragment.class);
        Await.until(() -> adapter(rentCards).getData().size() > 0);
        return rentCards;
    }

    private static View rentConditions(FindSearchActivity conditions) {
        // The view of the first RentHouseConditionFragment found is returned; if there is none, an
        // AssertionError fails the test with a clear message.
        for (Fragment f : conditions.getSupportFragmentManager().getFragments()) {
            if (f instanceof RentHouseConditionFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no rent conditions");
    }

    /**
     * The list must be non-empty and hold only SellHouseEntity items with exactly two rooms; an
     * empty list counts as not yet reloaded.
     */
    private static boolean twoRoomsOnly(List<?> houses) {
        if (houses.isEmpty()) {
            return false;
        }
        for (Object house : houses) {
            if (((SellHouseEntity) house).getRoom() != 2) {
                return false;
            }
        }
        return true;
    }

    private static RecyclerView cards(FindHomeActivity home, Class<? extends Fragment> type) {
        // The fragment's class must equal the type exactly and the first match is used; if none
        // matches, an AssertionError names the missing type.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.getView().findViewById(R.id.find_home_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * This is the same lookup as cards, run against MainActivity's fragment manager.
     */
    private static RecyclerView feed(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.getView().findViewById(R.id.find_home_list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Each item is cast to SellHouseEntity, so this is only for second-hand feeds; ids come back
     * in adapter order.
     */
    private static List<String> sellIds(BaseQuickAdapter<?, ?> sells) {
        List<String> ids = new ArrayList<>();
        for (Object house : sells.getData()) {
            ids.add(((SellHouseEntity) house).getHouseId());
        }
        return ids;
    }

    /**
     * Returns the adapter with unknown type arguments, which is why callers cast each item
     * themselves.
     */
    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The row of a list whose text is the given one. */
    private static View itemWithText(RecyclerView list, String text) {
        // Unlike row in the list test, a missing row throws here instead of returning null, so
        // callers wait for the text before calling.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            Views.collectVisible(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View withText(View v, String text) {
        // contentEquals compares characters with the view's CharSequence text, whatever its type;
        // the search runs depth first and returns null if nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View v, Class<T> type) {
        // The view itself is tested before its children, so this returns the first match in
        // depth-first pre-order, or null.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the feed's conditions, runs first, picks 合租 三室, confirms and returns the rent feed's house ids. */
    private static List<String> sharedThreeRooms(ActivityController<FindHomeActivity> shown, RecyclerView rentCards,
            java.util.function.Consumer<FindSearchActivity> first) throws InterruptedException {
        FindHomeActivity home = shown.get();
        // The started-for-result Intent is read first, then home is paused, as it would be when
        // the conditions screen covers it.
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        shown.pause();
        FindSearchActivity conditions = Robolectric.buildActivity(FindSearchActivity.class, search.intent).setup().get();
        // The first callback runs before the joint-rent rows are searched, because a reset or a
        // tab switch can change which rows are shown.
        first.accept(conditions);
        RecyclerView shared = rentConditions(conditions).findViewById(R.id.rv_condition_joint_rent);
        Await.until(() -> Views.rowTexts(shared).contains("三室"));
        itemWithText(shared, "三室").performClick();
        conditions.findViewById(R.id.bt_confirm).performClick();
        // The result is delivered while home is paused and home is resumed afterwards, the order
        // in which a real return happens.
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(conditions).getResultIntent());
        shown.resume();
        Await.until(() -> adapter(rentCards).getData().size() > 0);
        // The sleep and the following idle give any later load time to land and run, so the
        // returned ids show a duplicated or replaced page.
        Thread.sleep(500); // time for any later load to land
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (Object house : adapter(rentCards).getData()) {
            ids.add(((RentDetailsListEntity) house).getHouseId());
        }
        return ids;
    }
}
