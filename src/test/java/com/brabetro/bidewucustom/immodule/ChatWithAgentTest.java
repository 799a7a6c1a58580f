package com.brabetro.bidewucustom.immodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.immodule.activity.ConversationActivity;
import com.brabetro.bidewucustom.immodule.activity.ConversationIMActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.standin.StandInServer;

import io.rong.imkit.RongIM;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 23: chat with a house's agent. The house detail screens are not in the build yet, so the
 * test makes the call their 微聊 button makes (RongIMUtlis.startChatWithAgent with the house card).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWithAgentTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    @Test
    public void chatOpensWithHouseCardSendsTextAndListsInMessagesTab() {
        UserInfoBean user = TestLogin.login("13912340023");
        RongIMUtlis.getInstance().connect(user.rongCloudToken);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        RongIMUtlis.startChatWithAgent(detail, "ag11", "", "custommsg", "望京西园三区", "2室1厅1卫87.6㎡ ", "712万",
                StandInServer.baseUrl() + "img/sell_1_a.png", StandInServer.baseUrl() + "h5/1/detail/esf?id=S10001", "", "", 1, "1", "", "S10001");

        Await.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = ImTestHelper.nextScreen(detail);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        ActivityController<ConversationActivity> shown = Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        ConversationActivity screen = shown.get();
        assertEquals("王磊", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView messages = screen.findViewById(R.id.stub_im_message_list);
        assertTrue(ImTestHelper.rowTexts(messages).containsAll(Arrays.asList("望京西园三区", "2室1厅1卫87.6㎡ ", "712万")));

        ((EditText) screen.findViewById(R.id.stub_im_message_input)).setText("请问周末可以看房吗");
        screen.findViewById(R.id.stub_im_message_send).performClick();
        Await.until(() -> ImTestHelper.rowTexts(messages).contains("请问周末可以看房吗"));
        shown.pause().stop().destroy();

        ConversationIMActivity tab = Robolectric.buildActivity(ConversationIMActivity.class).setup().get();
        ListView list = tab.findViewById(R.id.conversationlist);
        Await.until(() -> ImTestHelper.rowTexts(list).containsAll(Arrays.asList("王磊", "请问周末可以看房吗")));
    }
}
