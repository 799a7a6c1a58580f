/*
 * Tests the chat entry points that end in a ConversationActivity. These are the detail screen's
 * chat button (to login when logged out, to the agent when logged in), an H5 page calling the
 * JavaScript bridge with no target, and the swipe feed's chat button. A logged-in test logs in
 * with TestLogin and connects RongIMUtlis with that user's token before opening a screen, and
 * tearDown logs RongIM out so the next test connects afresh. Each started Intent is taken and
 * resolved with ImTestHelper.nextScreen, and the conversation screen built from it is checked by
 * its title and message texts, then destroyed.
 */
package com.brabetro.bidewucustom.immodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.html.MCJSInterface;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.activity.FindHomeActivity;
import com.brabetro.bidewucustom.findmodule.activity.SecHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.fragment.DouSecondHouseDetailFragment;
import com.brabetro.bidewucustom.immodule.activity.ConversationActivity;
import com.brabetro.bidewucustom.immodule.activity.ConversationIMActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserLoginActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.standin.StandInServer;

import io.rong.imkit.RongIM;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 微聊 button of a second-hand house's detail screen, logged out and logged in; the swipe feed's and an H5 page's chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatWithAgentTest {

    @Before
    public void setUp() {
        // The test server runs before any request. The permissions and the city below are set
        // before any screen opens.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front, so no screen in these tests is denied
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityManager.getInstance().setCurrentCity(1);
        // The city change may apply later, so waiting until the id reads 1 keeps screens from
        // opening before it holds.
        Await.until(() -> CityManager.getInstance().getCityId() == 1);
    }

    @After
    public void tearDown() {
        // Only the RongIM session is ended here. TestLogin state is left to each test, which is
        // why the first test logs out on its own.
        RongIM.getInstance().logout();
    }

    @Test
    public void chatButtonOpensAgentChatWithHouseCard() {
        // Logged out first, so the button's first tap has to lead to UserLoginActivity.
        TestLogin.logout();
        SecHouseDetailActivity detail = openHouse();
        detail.findViewById(com.brabetro.bidewucustom.findmodule.R.id.tv_chat_online).performClick();
        // nextScreen takes this Intent off the queue, so the later peek can only see the chat's
        // Intent.
        assertEquals(UserLoginActivity.class.getName(), ImTestHelper.nextScreen(detail).getComponent().getClassName());

        UserInfoBean user = TestLogin.login("13912340023");
        // Connecting after login gives the conversation screen a session to send through. The idle
        // below is needed because a second tap within a second is dropped.
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        // the screen drops a second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(com.brabetro.bidewucustom.findmodule.R.id.tv_chat_online).performClick();
        // peek leaves the Intent queued for nextScreen to take and resolve.
        Await.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = ImTestHelper.nextScreen(detail);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        ActivityController<ConversationActivity> shown = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        ConversationActivity screen = shown.get();
        // the house's agent, and the house card sent ahead of the chat
        assertEquals("李娜", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView messages = screen.findViewById(R.id.stub_im_message_list);
        // The room text keeps its trailing space, because the list must contain the string exactly
        // as the card row shows it.
        assertTrue(ImTestHelper.rowTexts(messages).containsAll(Arrays.asList("望京西园三区", "2室1厅1卫87.6㎡ ", "712万")));

        ((EditText) screen.findViewById(R.id.stub_im_message_input)).setText("请问周末可以看房吗");
        screen.findViewById(R.id.stub_im_message_send).performClick();
        Await.until(() -> ImTestHelper.rowTexts(messages).contains("请问周末可以看房吗"));
        // The conversation screen is taken through its whole lifecycle before the conversation
        // list is built, so the list is read with no chat screen open.
        shown.pause().stop().destroy();

        ConversationIMActivity tab = Robolectric.buildActivity(ConversationIMActivity.class).setup().get();
        ListView list = tab.findViewById(R.id.conversationlist);
        // The list row shows the agent's name and the message just sent as its last message.
        Await.until(() -> ImTestHelper.rowTexts(list).containsAll(Arrays.asList("李娜", "请问周末可以看房吗")));
    }

    @Test
    public void pageChatWithoutAgentGoesToCustomerService() {
        UserInfoBean user = TestLogin.login("13912340123");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        // The page URL is built on StandInServer.baseUrl, so the H5 page is served by the test
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra(HtmlUtils.URL_KEY, StandInServer.baseUrl() + "h5/1/detail/esf?id=S10002");
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        // The JSON passed to entryCustomerIM below has an empty targetId. That is the case under
        // test: the house card is sent with no agent named.
        WebView web = page.findViewById(com.brabetro.bidewucustom.commonbusiness.R.id.webview);
        ((MCJSInterface) shadowOf(web).getJavascriptInterface("jsObj")).entryCustomerIM("{\"targetId\":\"\",\"msgtype\":\"custommsg\","
                + "\"titlestr\":\"国贸世纪嘉园\",\"subtitlestr\":\"3室2厅\",\"pricestr\":\"1240万\",\"messagetype\":1,\"houseid\":\"S10002\","
                + "\"imageurlstr\":\"" + StandInServer.baseUrl() + "img/sell_2_a.png\"}");

        // no agent named: the server's default contact, customer service, with the house card
        Await.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = ImTestHelper.nextScreen(page);
        // The target of the chat Intent's data URI is its second path segment, and
        // customer_service there shows the empty targetId was replaced.
        assertEquals("customer_service", chat.getData().getPathSegments().get(1));
        ActivityController<ConversationActivity> shown = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        // The title shows the contact the chat was opened with.
        assertEquals("客服小美", ((TextView) shown.get().findViewById(R.id.tv_title)).getText().toString());
        ListView messages = shown.get().findViewById(R.id.stub_im_message_list);
        assertTrue(ImTestHelper.rowTexts(messages).containsAll(Arrays.asList("国贸世纪嘉园", "3室2厅", "1240万")));
        shown.pause().stop().destroy();
    }

    @Test
    public void feedChatGoesToCityServiceWithHouseCard() {
        UserInfoBean user = TestLogin.login("13912340223");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        FindHomeActivity feed = Robolectric.buildActivity(FindHomeActivity.class).setup().get();
        View chat = null;
        // Walks every fragment and keeps the chat button of the DouSecondHouseDetailFragment found
        // last.
        for (Fragment f : feed.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == DouSecondHouseDetailFragment.class) {
                chat = f.getView().findViewById(com.brabetro.bidewucustom.findmodule.R.id.find_home_chart);
            }
        }
        RecyclerView cards = feed.findViewById(com.brabetro.bidewucustom.findmodule.R.id.find_home_list);
        // The button's visibility is checked only after the card list has items.
        Await.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // the city's service account for second-hand houses
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        Await.until(() -> shadowOf(feed).peekNextStartedActivity() != null);
        ActivityController<ConversationActivity> shown = Robolectric.buildActivity(ConversationActivity.class, ImTestHelper.nextScreen(feed)).setup();
        assertEquals("客服小美", ((TextView) shown.get().findViewById(R.id.tv_title)).getText().toString());
        ListView messages = shown.get().findViewById(R.id.stub_im_message_list);
        // The house card in the chat carries the community name and the total price.
        assertTrue(ImTestHelper.rowTexts(messages).containsAll(Arrays.asList("望京西园三区", "712万")));
        shown.pause().stop().destroy();
    }

    private static SecHouseDetailActivity openHouse() {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the activity through the application, so its Intent is read from the
        // application's shadow rather than from an activity.
        new Router(app).create(RouterService.class).openSecondHouseDetail("S10001", "二手房列表", "bj");
        SecHouseDetailActivity detail = Robolectric.buildActivity(SecHouseDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView community = detail.findViewById(com.brabetro.bidewucustom.findmodule.R.id.tv_com_name);
        // Returns only once the detail is shown, so callers can tap the chat button straight away.
        Await.until(() -> "望京西园三区".equals(community.getText().toString()));
        return detail;
    }
}
