/*
 * Robolectric tests for FavoriteActivity, whose tab 0 (fragment 0, my_recyclerview_data) lists
 * favourite houses and whose tab 1 (fragment 1, my_recyclerview) lists favourite articles, run
 * against TestServer. Each test logs in a user and seeds favourites through MyTestHelper.call
 * before opening the screen. Each tab's adapter is read through Views.field on its fragment. The
 * tests cancel favourites by swipe menu, by picture-set dialog and by closing articles, drag to
 * the end, and pull to refresh. They check that rows are neither duplicated nor skipped across
 * pages, that row texts read as listed, and that a recreated screen shows one list per tab.
 * collectElevenHouses seeds one more than a page; settle drains late answers.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.mymodule.adapter.FavoriteArticleFragmentAdapter;
import com.brabetro.bidewucustom.mymodule.adapter.FavoriteHouseAdapter;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyFavoriteListBean;
import com.brabetro.bidewucustom.mymodule.activity.FavoriteActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The favourite houses and articles of the user, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    /**
     * First page of the user's favourite houses. It is used both to read the expected building
     * name and to confirm the server's count after a cancel.
     */
    private static final String HOUSES = "searchapiv2/rest/favorite/queryFavoriteHouseList?pageNum=1";

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void listsFavouritesAndCancelsOne() throws Exception {
        UserInfoBean user = TestLogin.login("13912340032");
        MyTestHelper.call("searchapiv2/rest/favorite/esf/addEsfFavorite", "{\"houseId\":\"S10003\"}", user.token);
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3002}", user.token);
        // The expected row texts come from the server's own answers, taking list element 0 because
        // only one favourite of each kind was added.
        String house = MyTestHelper.call(HOUSES, null, user.token).getAsJsonArray("list").get(0).getAsJsonObject().get("buildingName").getAsString();
        String article = MyTestHelper.call("cmsv2/rest/favorite/news/queryNewsFavoriteList?pageNum=1", null, user.token)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString();

        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        RecyclerView houses = activity.findViewById(R.id.my_recyclerview_data);
        // The houses tab shows without selecting a tab; the articles list is read only after tab 1
        // is selected.
        Await.until(() -> MyTestHelper.rowTexts(houses).contains(house));

        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        Await.until(() -> MyTestHelper.rowTexts(articles).contains(article));

        // The houses row is cancelled after switching away to articles, through the RecyclerView
        // reference taken earlier. The server then reports totalNum 0.
        MyTestHelper.tapSwipeMenu(houses, 0);
        Await.until(() -> !MyTestHelper.rowTexts(houses).contains(house));
        JsonObject left = MyTestHelper.call(HOUSES, null, user.token);
        assertEquals(0, left.get("totalNum").getAsInt());
    }

    /** Cancelling one of eleven favourites and dragging to the end still lists the other ten. */
    @Test
    public void cancellingOnTheFirstPageSkipsNoneOfTheNext() throws Exception {
        UserInfoBean user = TestLogin.login("13912340043");
        collectElevenHouses(user);
        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        RecyclerView houses = activity.findViewById(R.id.my_recyclerview_data);
        // Fragment 0 is the houses tab. Views.field takes its FavoriteHouseAdapter so the test can
        // check data directly, not only what is drawn.
        FavoriteHouseAdapter rows = Views.field(activity.getSupportFragmentManager().getFragments().get(0), FavoriteHouseAdapter.class);
        // 10 of the 11 houses fill the first page.
        Await.until(() -> rows.getData().size() == 10);

        // the newest, S10011, is cancelled: the ten others stay listed, after dragging to the end too
        BooleanSupplier theTenOthers = () -> rows.getData().size() == 10 && houses.getVisibility() == View.VISIBLE
                && rows.getData().stream().noneMatch(row -> "S10011".equals(((MyFavoriteListBean.ListBean) row).getId()));
        MyTestHelper.tapSwipeMenu(houses, 0);
        // Each row is cast to MyFavoriteListBean.ListBean and its getId compared with S10011. The
        // check runs once after the cancel and again after the next page loads, so that load must
        // bring the eleventh house without the cancelled one.
        Await.until(theTenOthers);
        MyTestHelper.dragToEnd(houses);
        Await.until(theTenOthers);
    }

    /** Cancelling one of eleven favourite articles and dragging to the end still lists the other ten. */
    @Test
    public void cancellingAnArticleOnTheFirstPageSkipsNoneOfTheNext() throws Exception {
        UserInfoBean user = TestLogin.login("13912340045");
        // Articles 3001 to 3011, eleven in all, one more than the first page shows.
        for (int id = 3001; id <= 3011; id++) {
            MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":" + id + "}", user.token);
        }
        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        FavoriteArticleFragmentAdapter rows = Views.field(activity.getSupportFragmentManager().getFragments().get(1), FavoriteArticleFragmentAdapter.class);
        Await.until(() -> rows.getData().size() == 10);
        // Row 0's id is taken before the swipe menu deletes row 0. It is an int, compared with ==
        // in the condition.
        int cancelled = rows.getData().get(0).getId();

        BooleanSupplier theTenOthers = () -> rows.getData().size() == 10 && rows.getData().stream().noneMatch(a -> a.getId() == cancelled);
        MyTestHelper.tapSwipeMenu(articles, 0);
        Await.until(theTenOthers);
        MyTestHelper.dragToEnd(articles);
        Await.until(theTenOthers);
    }

    /** Pulling to refresh just after dragging to the end lists each favourite once. */
    @Test
    public void refreshingRightAfterDraggingToTheEndListsEachOnce() throws Exception {
        UserInfoBean user = TestLogin.login("13912346101");
        collectElevenHouses(user);
        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        RecyclerView houses = activity.findViewById(R.id.my_recyclerview_data);
        Fragment list = activity.getSupportFragmentManager().getFragments().get(0);
        FavoriteHouseAdapter rows = Views.field(list, FavoriteHouseAdapter.class);
        Await.until(() -> rows.getData().size() == 10);

        // dragged to the end (the next page is asked for a second later), then pulled down at once
        MyTestHelper.rowTexts(houses);
        // The scroll callbacks are invoked directly to make the list's scroll handling see a drag
        // and a move, without a real gesture.
        houses.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        houses.onScrolled(0, 1);
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.my_refresh_layout);
        // autoRefresh returns true only if the refresh actually started, so the test fails at once
        // if the pull was refused.
        assertTrue(refresh.autoRefresh());
        Await.until(() -> refresh.getState() == RefreshState.None);
        // Idles a second for the delayed next-page request, then settles so that its answer lands.
        // Exactly 10 rows means the refresh and that late page together still list each house
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(10, rows.getData().size());
    }

    /** Collects the second-hand houses S10001-S10011, one more than a page holds. */
    private static void collectElevenHouses(UserInfoBean user) throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Pads to the ids: i = 1 gives "S1000" + "1" = S10001, and i = 11 gives "S100" + "11"
            // = S10011.
            MyTestHelper.call("searchapiv2/rest/favorite/esf/addEsfFavorite", "{\"houseId\":\"S100" + (i < 10 ? "0" : "") + i + "\"}", user.token);
        }
    }

    /** Lets answers still on their way land (a second of idling the main looper). */
    private static void settle() throws InterruptedException {
        // 20 rounds of draining the main looper, each followed by 50 ms of sleep, about a second
        // of real time. Answers from other threads can post back in between and then run on the
        // next idle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A favourite article collected after the list was emptied shows on pulling to refresh. */
    @Test
    public void refreshAfterTheListWasEmptiedShowsTheNewFavourite() throws Exception {
        UserInfoBean user = TestLogin.login("13912346102");
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3001}", user.token);
        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        Fragment list = activity.getSupportFragmentManager().getFragments().get(1);
        FavoriteArticleFragmentAdapter rows = Views.field(list, FavoriteArticleFragmentAdapter.class);
        Await.until(() -> rows.getData().size() == 1);
        MyTestHelper.tapSwipeMenu(articles, 0);
        Await.until(() -> rows.getData().isEmpty() && articles.getVisibility() != View.VISIBLE);
        settle(); // the reload that follows the removal lands first

        // another article collected elsewhere, then the list pulled down
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3002}", user.token);
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> rows.getData().size() == 1);
        // The refresh must undo the empty state left by the removal: the list is shown again and
        // emptyView is hidden.
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(View.GONE, list.getView().findViewById(R.id.emptyView).getVisibility());
    }

    /** An on-sale new house reads as listed with all its layouts' rooms; a favourite video shows its length. */
    @Test
    public void newHouseAndVideoRowsReadAsListed() throws Exception {
        UserInfoBean user = TestLogin.login("13912340039");
        MyTestHelper.call("searchapiv2/rest/favorite/newhouse/addNewHouseFavorite", "{\"buildingId\":\"8001\"}", user.token);
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3013}", user.token);

        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        RecyclerView houses = activity.findViewById(R.id.my_recyclerview_data);
        Await.until(() -> MyTestHelper.rowTexts(houses).contains("望京金茂府"));
        List<String> house = new ArrayList<>();
        // Collects the visible texts of the first row only. The list is passed as the assertion
        // message, so a failure shows what was read.
        Views.collectVisible(houses.getChildAt(0), house);
        // Reads as the area range, then the room counts of all the house's layouts joined by
        // spaces.
        assertTrue(house.toString(), house.contains("59-169㎡ | 1居 2居 4居"));
        assertFalse(house.toString(), house.contains("已下架"));

        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        Await.until(() -> MyTestHelper.rowTexts(articles).contains("三分钟看懂房贷利率"));
        // The video row shows its length in minutes and seconds.
        assertTrue(MyTestHelper.rowTexts(articles).contains("03:05"));
    }

    /** A favourite article opened from the list stays listed when an uncollected article opened from it is closed. */
    @Test
    public void closingARelatedArticleKeepsTheOpenedFavourite() throws Exception {
        UserInfoBean user = TestLogin.login("13912340040");
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3001}", user.token);
        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        Await.until(() -> MyTestHelper.rowTexts(articles).contains("十二月北京新房成交量环比上涨"));
        // Opens the favourite article. Its activity is not built here, only its effect on the list
        // is checked.
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();

        // from the article's related news: 3019, not collected, opened and closed
        Robolectric.buildActivity(LookNewsGraphicActivity.class, new Intent().putExtra("newsId", 3019)).setup().pause().stop().destroy();

        Fragment list = activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals(1, Views.field(list, FavoriteArticleFragmentAdapter.class).getData().size());
    }

    /** A favourite picture set, uncollected in the set opened from the list, leaves the list when the set closes. */
    @Test
    public void pictureSetClosedUncollectedLeavesTheList() throws Exception {
        UserInfoBean user = TestLogin.login("13912340041");
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3004}", user.token);
        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        Await.until(() -> MyTestHelper.rowTexts(articles).contains("一图看懂最新限购政策"));
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();

        Fragment list = activity.getSupportFragmentManager().getFragments().get(1);
        // A picture set opens as a dialog fragment, in the list fragment's child manager under
        // this tag, not as an activity. So the test waits for the fragment rather than a started
        // intent.
        Await.until(() -> list.getChildFragmentManager().findFragmentByTag("NewImageListDialogFragment") != null);
        DialogFragment set = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("NewImageListDialogFragment");
        Await.until(() -> set.getView() != null && Views.texts(set.getView()).toString().contains("一图看懂最新限购政策"));
        set.getView().findViewById(R.id.atlas_collect_image).performClick();
        // Clicking atlas_collect_image toggles the collection. The 取消收藏 toast confirms it was
        // uncollected before the dialog is dismissed.
        Await.until(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        set.dismiss();

        // The favourite leaves the list only after the set closes, which the wait allows time for.
        Await.until(() -> Views.field(list, FavoriteArticleFragmentAdapter.class).getData().isEmpty());
    }

    /** After the screen is turned (recreated), the articles tab shows the article list alone. */
    @Test
    public void turnedScreenShowsOneListPerTab() throws Exception {
        TestLogin.login("13912340032");
        ActivityController<FavoriteActivity> screen = MyTestHelper.track(Robolectric.buildActivity(FavoriteActivity.class).setup());
        // recreate destroys and rebuilds the activity as a screen turn does. get() afterwards
        // returns the new instance, so activity is read only after it.
        screen.recreate();
        FavoriteActivity activity = screen.get();
        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        // The tab switch's fragment transactions are applied before the container's children are
        // counted.
        activity.getSupportFragmentManager().executePendingTransactions();

        ViewGroup container = activity.findViewById(R.id.my_fragment_container);
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            shown += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Exactly one visible child means the tab shows one list, with no second fragment view
        // visible beside it after recreation.
        assertEquals(1, shown);
    }
}
