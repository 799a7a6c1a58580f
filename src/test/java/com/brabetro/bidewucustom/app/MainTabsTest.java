package com.brabetro.bidewucustom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.findmodule.fragment.FindFragment;
import com.brabetro.bidewucustom.immodule.ImTestHelper;
import com.brabetro.bidewucustom.immodule.fragment.ImFragment;
import com.brabetro.bidewucustom.indexmodule.fragment.IndexFragment;
import com.brabetro.bidewucustom.lookmodule.fragment.NewLookFragment;
import com.brabetro.bidewucustom.mymodule.fragment.MyFragment;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity: the bottom bar opens the five tabs; the messages badge counts unread chats, the my tab's dot its flag. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        TestServer.start();
        // A city is chosen before any screen starts so MainActivity opens on its tabs rather than
        // the city choice.
        CityManager.getInstance().setCurrentCity(1);
    }

    @After
    public void tearDown() {
        Host.closeAll();
        // The chat logout comes before the app logout, so the chat session opened with the user's
        // token is ended too.
        RongIM.getInstance().logout();
        TestLogin.logout();
    }

    @Test
    public void bottomBarOpensEachTabAndMessagesBadgeFollowsUnreadChats() {
        // Login supplies both tokens used next. The chat token connects the chat client, and the
        // app token is used to subscribe and follow, which sets up the unread items the badge
        // counts. MainActivity is started only after this.
        UserInfoBean user = TestLogin.login("13912340015");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        ImTestHelper.subscribeAndFollow(user.token);
        MainActivity main = (MainActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(LaunchTest.shown(main) instanceof IndexFragment);

        // The three arrays are aligned by index in bar order. For example, entry 2 pairs rl_im,
        // tv_im and ImFragment.
        int[] tabs = {R.id.rl_index, R.id.rl_find, R.id.rl_im, R.id.rl_look, R.id.rl_my};
        int[] labels = {R.id.tv_index, R.id.tv_find, R.id.tv_im, R.id.tv_look, R.id.tv_my};
        Class<?>[] pages = {IndexFragment.class, FindFragment.class, ImFragment.class, NewLookFragment.class, MyFragment.class};
        // The tabs are clicked from last to first. The first click therefore leaves the default
        // index tab, and the last click returns to it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper runs the pending fragment switch before the shown tab is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(LaunchTest.shown(main)));
            for (int j = 0; j < labels.length; j++) {
                // Exactly one label is selected: the one for the tab just clicked.
                assertEquals(i == j, main.findViewById(labels[j]).isSelected());
            }
        }

        // unread for the user: 4 notices, 1 news of the followed community, 1 of the subscribed topic; then a chat message arrives
        TextView badge = main.findViewById(R.id.tab_msg_num);
        // The badge should read 6 once the server's unread counts arrive: 4 notices plus 1
        // community news item plus 1 topic news item.
        Await.until(() -> badge.getVisibility() == View.VISIBLE && "6".contentEquals(badge.getText()));
        // One incoming private message from ag12 is added on top of those, so the badge moves to
        // 7.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "ag12", "ag12",
                TextMessage.obtain("您好，房子还在"), null);
        Await.until(() -> "7".contentEquals(badge.getText()));

        // the my tab's dot follows the unread service-order flag the profile tab broadcasts
        View dot = main.findViewById(R.id.tab_my_num);
        // No looper idling follows the post, so the dot must already be updated when post returns.
        // A flag of 1 shows the dot and 0 hides it.
        EventBus.getDefault().post(new OtcMessageEvent("5001", 1));
        assertEquals(View.VISIBLE, dot.getVisibility());
        EventBus.getDefault().post(new OtcMessageEvent("5001", 0));
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void coldStartShowsTheAskedTabAndTheNewsMarqueeSwitchesTheRunningOne() {
        // a push that ends in openMainPage(2) starts the app on the messages tab
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currentPage", 2);
        MainActivity main = (MainActivity) Host.start(push);
        assertTrue(LaunchTest.shown(main) instanceof ImFragment);
        assertTrue(main.findViewById(R.id.tv_im).isSelected());

        // the home feed's news marquee opens the news tab of the screen that runs
        main.findViewById(R.id.rl_index).performClick();
        View list = main.findViewById(R.id.index_rv);
        // The marquee image appears only after the home feed has loaded, so the test waits for it
        // inside index_rv.
        Await.until(() -> list.findViewById(R.id.index_fragment_news_img) != null);
        list.findViewById(R.id.index_fragment_news_img).performClick();
        // The link does not start another screen: Host.next returns the same MainActivity, which
        // switches to the look tab instead.
        assertSame(main, Host.next(main));
        assertTrue(LaunchTest.shown(main) instanceof NewLookFragment);
        assertTrue(main.findViewById(R.id.tv_look).isSelected());
    }
}
