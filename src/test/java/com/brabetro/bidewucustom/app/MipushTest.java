/*
 * Robolectric tests that give MipushActivity a notification payload in its body extra and follow
 * where it leads. A payload the app can read starts MainActivity, which shows a tab and then
 * starts the target screen for the message type. The table-driven test checks each type's target
 * class, the tab underneath and the extras that type carries. It then checks the picture-set type
 * and two payloads without the app's part, which end at SplashActivity. push builds the nested
 * payload and click starts MipushActivity with it.
 */
package com.brabetro.bidewucustom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brabetro.bidewucustom.BidewuChatActivitys.MipushActivity;
import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.immodule.fragment.ImFragment;
import com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment;
import com.brabetro.bidewucustom.lookmodule.fragment.NewLookFragment;
import com.brabetro.bidewucustom.main.SplashActivity;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped notification opens the screen of its message type, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MipushTest {

    @Before
    public void setUp() {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(1);
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    @Test
    public void eachMessageTypeReachesItsScreenUnknownPayloadOpensSplash() {
        // The same page URL is sent as contentUrl in every push and is checked as the URL extra
        // for type 4.
        String page = "http://127.0.0.1/h5/activity/season";
        // Each row is message type, target class name after the com.brabetro.bidewucustom. prefix,
        // and the tab expected under it. Type 9999 stands for a type the table does not otherwise
        // list, and it expects HtmlActivity.
        Object[][] cases = {
                {"3", "immodule.activity.NewSellHouseActivity", ImFragment.class},
                {"4", "commonbusiness.base.html.HtmlActivity", ImFragment.class},
                {"5", "immodule.activity.NewSellHouseActivity", ImFragment.class},
                {"6", "immodule.activity.NewsListActivity", ImFragment.class},
                {"7", "lookmodule.activity.LookNewsGraphicActivity", NewLookFragment.class},
                {"9", "lookmodule.activity.LookHorizontalScreenVideoActivity", NewLookFragment.class},
                {"10", "lookmodule.activity.LookVerticalScreenVideoActivity", NewLookFragment.class},
                {"9999", "commonbusiness.base.html.HtmlActivity", ImFragment.class},
        };
        for (Object[] c : cases) {
            // The chain is followed step by step: push payload, then MipushActivity, then
            // Host.next gives MainActivity, then Host.nextIntent gives the screen that
            // MainActivity starts.
            MainActivity main = (MainActivity) Host.next(click(push(c[0] + "", 3013, page)));
            Intent target = Host.nextIntent(main);
            assertEquals(c[0] + "", "com.brabetro.bidewucustom." + c[1], target.getComponent().getClassName());
            assertTrue(c[0] + "", ((Class<?>) c[2]).isInstance(LaunchTest.shown(main)));
            if ("7".equals(c[0])) {
                // Type 7 carries the pushed newsId 3013. Type 3 maps to type extra 2 and type 5 to
                // 1. Type 4 carries the page URL under HtmlUtils.URL_KEY.
                assertEquals(3013, target.getIntExtra("newsId", 0));
            } else if ("3".equals(c[0]) || "5".equals(c[0])) {
                assertEquals("3".equals(c[0]) ? 2 : 1, target.getIntExtra("type", 0));
            } else if ("4".equals(c[0])) {
                assertEquals(page, target.getStringExtra(HtmlUtils.URL_KEY));
            }
            // Each case's MainActivity is finished before the next push, so every iteration starts
            // a fresh one.
            main.finish();
            Host.finishDone();
        }

        // a picture set opens over the news tab
        MainActivity pictures = (MainActivity) Host.next(click(push("8", 3004, page)));
        // The main looper is idled so the picture dialog's fragment is added before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        // All fragments are scanned, not just fragment_container, because the dialog fragment is
        // not the tab.
        for (Fragment f : pictures.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof NewImageListDialogFragment;
        }
        assertTrue(shown);
        assertTrue(LaunchTest.shown(pictures) instanceof NewLookFragment);

        // a payload without the app's part, or no JSON at all
        assertEquals(SplashActivity.class.getName(), Host.nextIntent(click("{\"body\":{\"text\":\"新消息\"}}")).getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), Host.nextIntent(click("新消息")).getComponent().getClassName());
    }

    @Test
    public void aCountedPushWithoutExtraContentStillOpensItsScreen() {
        // The bdw object has only messageType 6 and PushStatisticsType, with no newsId, img or
        // contentUrl, and must still reach NewsListActivity.
        String custom = "{\"bdw\":{\"messageType\":\"6\",\"PushStatisticsType\":\"1\"}}";
        MainActivity main = (MainActivity) Host.next(click("{\"body\":{\"custom\":" + org.json.JSONObject.quote(custom) + "}}"));
        assertEquals("com.brabetro.bidewucustom.immodule.activity.NewsListActivity", Host.nextIntent(main).getComponent().getClassName());
    }

    /** The notification's payload as Umeng delivers it: the app's data under body.custom.bdw. */
    private static String push(String messageType, int newsId, String contentUrl) {
        // For type 8 with id 3004, bdw reads {"messageType":"8","newsId":3004,...}. newsId is a
        // JSON number and the other fields are strings.
        String custom = "{\"bdw\":{\"messageType\":\"" + messageType + "\",\"newsId\":" + newsId
                + ",\"img\":\"http://127.0.0.1/img/news.png\",\"contentUrl\":\"" + contentUrl + "\"}}";
        // quote turns custom into a JSON string value, so the app has to parse body and then parse
        // the custom string inside it.
        return "{\"body\":{\"custom\":" + org.json.JSONObject.quote(custom) + "}}";
    }

    private static MipushActivity click(String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipushActivity.class).putExtra("body", body);
        return (MipushActivity) Host.start(intent);
    }
}
