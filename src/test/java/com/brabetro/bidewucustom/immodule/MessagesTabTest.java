/*
 * Tests the messages tab of MainActivity, opened on page 2. Logged out, it shows the notice header
 * and a login link. Logged in, it shows the notice, house-news and subscription headers and then
 * chats, and each header opens its own screen. It also checks what the headers show after another
 * user logs in and after a community is unfollowed, and how a delisted followed house is shown.
 * Each test logs in through TestLogin, sets up server state with ImTestHelper.post, and reads row
 * texts with rowTexts. tearDown logs RongIM out.
 */
package com.brabetro.bidewucustom.immodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.immodule.activity.NewSellHouseActivity;
import com.brabetro.bidewucustom.immodule.activity.NewsListActivity;
import com.brabetro.bidewucustom.immodule.activity.NewsThemeActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserLoginActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserSettingActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab of the main screen, logged out and logged in, and the screens its three headers open. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    /** The program's main screen on its messages tab (tab 2). */
    static MainActivity openMessagesTab() {
        // The currentPage extra of 2 opens the main screen on the messages tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currentPage", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void loggedOutTabShowsNoticeAndOpensLogin() {
        TestLogin.logout();
        MainActivity tab = openMessagesTab();
        // The logged-out area fills in after loading, so the wait comes before the unread count of
        // 4 is checked.
        Await.until(() -> ImTestHelper.rowTexts(tab.findViewById(R.id.im_fragment_user_login_out_ll)).contains("您关注的片区有新政策解读"));
        assertTrue(ImTestHelper.rowTexts(tab.findViewById(R.id.im_fragment_user_login_out_ll)).contains("4"));

        tab.findViewById(R.id.im_user_login_tv).performClick();
        // nextScreen resolves the login link's Intent to its activity class.
        assertEquals(UserLoginActivity.class.getName(), ImTestHelper.nextScreen(tab).getComponent().getClassName());
    }

    @Test
    public void loggedInTabListsHeadersAndConversations() {
        UserInfoBean user = TestLogin.login("13912340024");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        // Inserted before the tab is built, so the chat from ag11 shows with one unread message.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "ag11", "ag11", TextMessage.obtain("您好，望京的房子还在"), null);

        // nothing subscribed or followed: the house and subscription headers invite to
        MainActivity before = openMessagesTab();
        // Read before any subscription or follow, so the headers show their invitation texts.
        ListView empty = before.findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(empty).contains("王磊"));
        assertTrue(ImTestHelper.rowTexts(empty).contains("关注小区后，该小区有新上架房源会及时通知您"));
        assertFalse(ImTestHelper.rowTexts(empty).toString().contains("您订阅的"));

        // After this, a newly built tab has a house-news message and a subscription message.
        ImTestHelper.subscribeAndFollow(user.token);
        MainActivity tab = openMessagesTab();
        // the chat list fragment's view takes the id of its <fragment> tag
        ListView list = tab.findViewById(R.id.conversationlist);
        // headers: notices (4 unread), house news of the followed community, the subscription; then the agent's chat
        Await.until(() -> ImTestHelper.rowTexts(list).containsAll(Arrays.asList("您订阅的抢手房主题新增1套房源", "王磊")));
        // Fifteen texts in screen order: three headers of four texts each, then the chat's three.
        List<String> texts = ImTestHelper.rowTexts(list);
        // the house and subscription messages are dated when followed and subscribed: now
        texts.set(6, "now");
        texts.set(10, "now");
        assertEquals(texts.toString(), Arrays.asList("通知", "您关注的片区有新政策解读", "12-15", "4",
                "房源动态", "您关注的国贸世纪嘉园有新上架房源", "now", "1",
                "主题订阅", "您订阅的抢手房主题新增1套房源", "now", "1",
                "王磊", "您好，望京的房子还在", "1"), texts);

        // The row order matches the header order: 0 is notices, 1 is house news, 2 is the
        // subscription.
        list.getChildAt(0).performClick();
        NewsListActivity notices = Robolectric.buildActivity(NewsListActivity.class, ImTestHelper.nextScreen(tab)).setup().get();
        Await.until(() -> ImTestHelper.rowTexts(notices.findViewById(R.id.lv)).contains("公积金贷款额度调整"));

        list.getChildAt(1).performClick();
        Intent houseNews = ImTestHelper.nextScreen(tab);
        // Opened from the header, the house-news screen gets type 2 and shows the same-kind list.
        assertEquals(2, houseNews.getIntExtra("type", 0));
        NewSellHouseActivity houses = Robolectric.buildActivity(NewSellHouseActivity.class, houseNews).setup().get();
        RecyclerView sameKind = ImTestHelper.shownHouseList(houses);
        Await.until(() -> ImTestHelper.rowTexts(sameKind).contains("国贸世纪嘉园"));

        list.getChildAt(2).performClick();
        NewsThemeActivity themes = Robolectric.buildActivity(NewsThemeActivity.class, ImTestHelper.nextScreen(tab)).setup().get();
        Await.until(() -> ImTestHelper.rowTexts(themes.findViewById(R.id.lv)).contains("方庄芳古园"));
        assertTrue(ImTestHelper.rowTexts(themes.findViewById(R.id.lv)).contains("抢手房"));
    }

    /** Logged out in 设置 and in as a user who follows nothing: the headers no longer show the last user's news. */
    @Test
    public void anotherUsersLoginShowsNoneOfTheLastUsersHouseOrTopicNews() {
        UserInfoBean first = TestLogin.login("13912340224");
        RongIMUtlis.getInstance().connect(first.rongCloudToken);
        ImTestHelper.subscribeAndFollow(first.token);
        // The controller is kept so the main screen's lifecycle can be driven by hand around the
        // settings screen.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currentPage", 2)).setup();
        MainActivity main = shown.get();
        Await.until(() -> ImTestHelper.rowTexts(main.findViewById(R.id.conversationlist)).contains("您订阅的抢手房主题新增1套房源"));

        // 我的 → 设置 → 退出登录, then back on the main screen
        main.findViewById(R.id.rl_my).performClick();
        // The settings icon exists only once the 我的 tab's view has been created.
        Await.until(() -> main.findViewById(R.id.my_set_img) != null);
        main.findViewById(R.id.my_set_img).performClick();
        // Pause main, create settings, then stop main: the order Android uses when one activity
        // starts another.
        shown.pause();
        ActivityController<UserSettingActivity> settings = Robolectric.buildActivity(UserSettingActivity.class, ImTestHelper.nextScreen(main)).setup();
        shown.stop();
        settings.get().findViewById(R.id.my_set_logout_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout finishes the settings screen, and the wait makes sure the logout has
        // completed first.
        Await.until(settings.get()::isFinishing);
        settings.pause();
        // Return order: settings pauses, main comes back to the front, then settings is stopped
        // and destroyed.
        shown.restart().start().resume();
        settings.stop().destroy();

        UserInfoBean second = TestLogin.login("13912340225");
        RongIMUtlis.getInstance().connect(second.rongCloudToken);
        // Switches back to the messages tab on the same main screen, so any state left from the
        // first user would still show.
        main.findViewById(R.id.rl_im).performClick();
        ListView list = main.findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(list).contains("关注小区后，该小区有新上架房源会及时通知您"));
        assertFalse(ImTestHelper.rowTexts(list).toString(), ImTestHelper.rowTexts(list).toString().contains("国贸世纪嘉园"));
        assertFalse(ImTestHelper.rowTexts(list).toString().contains("您订阅的"));
        // Logs out so the next test does not inherit this user.
        TestLogin.logout();
    }

    /** A community followed, then no longer: the messages tab opened again counts no house news as unread. */
    @Test
    public void unfollowedCommunityLeavesNoHouseNewsBadge() {
        UserInfoBean user = TestLogin.login("13912340226");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        ImTestHelper.subscribeAndFollow(user.token);
        ListView before = openMessagesTab().findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(before).containsAll(Arrays.asList("您关注的国贸世纪嘉园有新上架房源", "您订阅的抢手房主题新增1套房源")));

        // Unfollows community 5002, the one subscribeAndFollow followed, through the server.
        ImTestHelper.post("searchapiv2/rest/favorite/cancelFavoriteHouse?id=5002&type=3", "{}", user.token);
        // A new tab rereads the headers after the unfollow.
        ListView list = openMessagesTab().findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(list).contains("您订阅的抢手房主题新增1套房源"));
        List<String> texts = ImTestHelper.rowTexts(list);
        // only the subscription's message is unread
        assertTrue(texts.toString(), texts.contains("关注小区后，该小区有新上架房源会及时通知您"));
        // Only one badge reads 1, and with the house header back to its invitation text it can
        // only be the subscription's.
        assertEquals(texts.toString(), 1, texts.stream().filter("1"::equals).count());
        TestLogin.logout();
    }

    /** A followed listing that a report took down is listed under 下架变价 marked 已下架. */
    @Test
    public void delistedFollowedHouseReadsDelisted() {
        UserInfoBean user = TestLogin.login("13912340126");
        // This test needs no RongIM connection: the house list is loaded over HTTP with the user's
        // login.
        ImTestHelper.post("searchapiv2/rest/favorite/esf/addEsfFavorite", "{\"houseId\":\"S10004\"}", user.token);
        // Built straight from an Intent carrying type 1, the tab this test expects the delisted
        // house under.
        NewSellHouseActivity houses = Robolectric.buildActivity(NewSellHouseActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView list = ImTestHelper.shownHouseList(houses);
        Await.until(() -> ImTestHelper.rowTexts(list).contains("中关村东南小区"));
        // The row for the followed house carries the 已下架 text.
        assertTrue(ImTestHelper.rowTexts(list).toString(), ImTestHelper.rowTexts(list).contains("已下架"));
    }
}
