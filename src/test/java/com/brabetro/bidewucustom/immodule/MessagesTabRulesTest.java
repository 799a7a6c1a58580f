/*
 * Tests two rules behind the conversation tab. Logging in while the tab is shown swaps the
 * logged-out notice for the conversation area. Headers and house messages that were opened drop
 * out of the unread counts, while unopened house messages are all counted. Tests log in with
 * TestLogin and connect RongIMUtlis before reading, and tearDown logs RongIM out. Unread counts
 * are read from the row texts that ImTestHelper.rowTexts returns in screen order.
 */
package com.brabetro.bidewucustom.immodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.immodule.activity.ConversationIMActivity;
import com.brabetro.bidewucustom.immodule.activity.NewSellHouseActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import io.rong.imkit.RongIM;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the messages tab rests on: switching on login, and what counts as unread. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabRulesTest {

    @Before
    public void setUp() {
        // The test server runs before each test. Login is left to each test.
        TestServer.start();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    @Test
    public void loggingInWhileTabIsShownSwitchesToConversations() {
        TestLogin.logout();
        // Built while logged out, so the conversation area starts hidden.
        ConversationIMActivity tab = Robolectric.buildActivity(ConversationIMActivity.class).setup().get();
        assertEquals(View.GONE, tab.findViewById(R.id.fl_conversation).getVisibility());

        UserInfoBean user = TestLogin.login("13912340124");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        // Waits on the same tab instance, which shows that login alone switches it without
        // rebuilding the screen.
        Await.until(() -> tab.findViewById(R.id.fl_conversation).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.im_fragment_user_login_out_ll).getVisibility());
    }

    @Test
    public void viewedNoticesAndHouseNewsNoLongerCountAsUnread() {
        UserInfoBean user = TestLogin.login("13912340125");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        // Gives the user one followed community and one subscription, so the house and
        // subscription headers have messages.
        ImTestHelper.subscribeAndFollow(user.token);
        ConversationIMActivity tab = Robolectric.buildActivity(ConversationIMActivity.class).setup().get();
        ListView list = tab.findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(list).contains("您关注的国贸世纪嘉园有新上架房源"));
        // Row 0 is the notices header and row 1 is house news. Tapping them marks them viewed.
        list.getChildAt(0).performClick();
        // The notices Intent is only taken off the queue, so the next nextScreen returns the
        // house-news Intent.
        ImTestHelper.nextScreen(tab);
        list.getChildAt(1).performClick();
        NewSellHouseActivity houses = Robolectric.buildActivity(NewSellHouseActivity.class, ImTestHelper.nextScreen(tab)).setup().get();
        // Waits until the house list shows before the tab is rebuilt, so the viewed state is
        // already in place.
        Await.until(() -> ImTestHelper.rowTexts(ImTestHelper.shownHouseList(houses)).contains("国贸世纪嘉园"));

        // A new tab instance reads the unread counts again.
        ConversationIMActivity again = Robolectric.buildActivity(ConversationIMActivity.class).setup().get();
        ListView headers = again.findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(headers).contains("您订阅的抢手房主题新增1套房源"));
        List<String> texts = ImTestHelper.rowTexts(headers);
        // notices clicked before now and the house message read: only the subscription message is new
        assertFalse(texts.toString(), texts.contains("4"));
        assertEquals(texts.toString(), 1, texts.stream().filter("1"::equals).count());
        // The single 1 has to come after the 主题订阅 title, so it is the subscription row's badge.
        assertTrue(texts.toString(), texts.indexOf("1") > texts.indexOf("主题订阅"));
    }

    /** A followed house that was cut and has a same-kind listing: the 房源动态 badge counts both new messages. */
    @Test
    public void houseNewsBadgeCountsEveryNewHouseMessage() {
        UserInfoBean user = TestLogin.login("13912340127");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        // Following house S10030 through the server gives the user house messages before the tab
        // opens.
        ImTestHelper.post("searchapiv2/rest/favorite/esf/addEsfFavorite", "{\"houseId\":\"S10030\"}", user.token);
        ConversationIMActivity tab = Robolectric.buildActivity(ConversationIMActivity.class).setup().get();
        ListView list = tab.findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(list).toString().contains("您关注的小白楼欧式花园有"));
        // In rowTexts order a header row reads title, message, time, badge, so the badge sits
        // three places after 房源动态.
        List<String> texts = ImTestHelper.rowTexts(list);
        // 降价 (下架变价) and 同类上新, both unread
        assertEquals(texts.toString(), "2", texts.get(texts.indexOf("房源动态") + 3));
    }
}
