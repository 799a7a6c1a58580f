/*
 * Opens LookNewsGraphicActivity against the test server as logged-in users and checks server state
 * alongside the views. LookTestHelper reads that state without going through the app: the read
 * count, the user's favourite news and the user's followed channels. Each test builds the activity
 * with a newsId and an empty imgUrl and polls with Await.until until both the screen and the
 * server agree. Two tests put a second screen over an article, act there, destroy it, then check
 * the follow label of the screen below. Logging out after each test keeps one test's session out
 * of the next.
 */
package com.brabetro.bidewucustom.lookmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.lookmodule.activity.TopicInfoListActivity;
import com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.Views;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An article with its related news and read count, favouriting it, and a picture set. */
@RunWith(RobolectricTestRunner.class)
public class LookNewsGraphicActivityTest {

    /**
     * The detail path for news 3001, fetched with no token so the read count can be compared
     * before and after opening.
     */
    private static final String DETAIL = "cmsv2/cmsapp/newsDetailV2?id=3001";

    @After
    public void tearDown() {
        // Runs even when a test fails, so the login made inside the test never carries into the
        // next one.
        TestLogin.logout();
    }

    @Test
    public void showsArticleCountsReadFavouritesAndShowsPictureSet() {
        // Each test logs in with its own number, so favourites and follows seen on the server
        // belong to that test alone.
        UserInfoBean user = TestLogin.login("13912340261");
        // The count is read first so the wait below can require exactly one more read, e.g. 40
        // before and 41 after opening the article.
        int reads = LookTestHelper.get(DETAIL, null).get("readNum").getAsInt();
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getCityId() == 1);

        // as UIManager.startNewsGraphic opens it
        Intent intent = new Intent().putExtra("newsId", 3001).putExtra("imgUrl", "");
        // setup drives the activity through create, start and resume, which is what starts its
        // detail request.
        LookNewsGraphicActivity activity = Robolectric.buildActivity(LookNewsGraphicActivity.class, intent).setup().get();
        // Both title and count are awaited together, since the view and the server's read counter
        // change independently.
        Await.until(() -> "十二月北京新房成交量环比上涨".equals(text(activity, R.id.tv_news_title))
                && LookTestHelper.get(DETAIL, null).get("readNum").getAsInt() == reads + 1);

        // the related news of its topic, of 北京 or nationwide (not 上海's video), come once the body has loaded
        WebView body = activity.findViewById(R.id.hyb_webview);
        // The WebView never loads a page under Robolectric, so the page-finished callback is
        // invoked by hand; per the test, the related news are loaded only after it.
        shadowOf(body).getWebViewClient().onPageFinished(body, null);
        Await.until(() -> Views.texts(activity.findViewById(R.id.recycler_view)).contains("三分钟看懂房贷利率"));
        // Checks that the other city's video row is absent from the related list while 北京's are
        // present.
        assertTrue(!Views.texts(activity.findViewById(R.id.recycler_view)).contains("一分钟看房：陆家嘴滨江壹号"));

        // Each click toggles the favourite; the check compares the drawable's source resource id
        // through the shadow, so the icon and the server's list must flip together.
        ImageView collect = activity.findViewById(R.id.news_graphic_collect);
        collect.performClick();
        // ids are wrapped in commas, so ",3001," cannot match an id such as 30012.
        Await.until(() -> favourites(user).contains(",3001,") && shows(collect, R.mipmap.look_three_tyiwoshoucang));
        collect.performClick();
        Await.until(() -> !favourites(user).contains(",3001,") && shows(collect, R.mipmap.look_shoucang_hui));

        // logged out, the server's refusal is shown
        TestLogin.logout();
        // The click is still sent after logout; the expected toast text comes back from the
        // server's answer.
        collect.performClick();
        Await.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // a picture set opens over the screen that lists it
        NewImageListDialogFragment.getInstance(3004).show(activity.getSupportFragmentManager(), "NewImageListDialogFragment");
        // show commits the dialog asynchronously, so its view is awaited before any of its
        // children are read.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("NewImageListDialogFragment").getView() != null);
        android.view.View set = activity.getSupportFragmentManager().findFragmentByTag("NewImageListDialogFragment").getView();
        Await.until(() -> "一图看懂最新限购政策 第1张".equals(((TextView) set.findViewById(R.id.tv_content)).getText().toString()));
        // The counter starts with 1/4 for the first of the set's four pictures.
        assertTrue(((TextView) set.findViewById(R.id.tv_title)).getText().toString().startsWith("1/4"));
    }

    /** An article collected and closed over another leaves the one below showing its own topic as not followed. */
    @Test
    public void closingACollectedArticleLeavesTheFollowBelow() {
        // A fresh user, so neither article's topic starts out followed.
        UserInfoBean user = TestLogin.login("13912340262");
        LookNewsGraphicActivity below = Robolectric.buildActivity(LookNewsGraphicActivity.class,
                new Intent().putExtra("newsId", 3001).putExtra("imgUrl", "")).setup().get();
        // Confirms the article below starts with its topic unfollowed, so the final check has a
        // known baseline.
        Await.until(() -> "+  关注".equals(text(below, R.id.news_graphicfouse_button)));

        // The controller is kept instead of the activity, so the top screen can later be taken
        // through pause, stop and destroy like a real close.
        ActivityController<LookNewsGraphicActivity> over = Robolectric.buildActivity(LookNewsGraphicActivity.class,
                new Intent().putExtra("newsId", 3019).putExtra("imgUrl", "")).setup();
        Await.until(() -> "租房新规：押金不得超过一个月".equals(text(over.get(), R.id.tv_news_title)));
        over.get().findViewById(R.id.news_graphic_collect).performClick();
        // The favourite is awaited on the server before the top screen is closed, so the close
        // happens after the request has finished.
        Await.until(() -> favourites(user).contains(",3019,"));
        // Lifecycle calls are made in the platform's order for a screen being closed.
        over.pause().stop().destroy();

        // Read right after the close, without waiting, so any change made by the closed screen's
        // teardown would already show.
        assertEquals("+  关注", text(below, R.id.news_graphicfouse_button));
    }

    /** Followed on the topic page opened from the article, the topic is unfollowed by the article's next tap on 已关注. */
    @Test
    public void topicFollowedOnItsPageIsUnfollowedByTheNextTap() {
        // A separate user, so the topic's follow state starts unfollowed.
        UserInfoBean user = TestLogin.login("13912340263");
        LookNewsGraphicActivity article = Robolectric.buildActivity(LookNewsGraphicActivity.class,
                new Intent().putExtra("newsId", 3001).putExtra("imgUrl", "")).setup().get();
        Await.until(() -> "+  关注".equals(text(article, R.id.news_graphicfouse_button)));
        // Topic 2 is the topic of article 3001, as its list below shows; the topic page is stacked
        // over the article.
        ActivityController<TopicInfoListActivity> topic = Robolectric.buildActivity(TopicInfoListActivity.class,
                new Intent().putExtra("topicId", 2)).setup();
        TextView follow = topic.get().findViewById(R.id.look_focus_tv);
        Await.until(() -> Views.texts(topic.get().findViewById(R.id.lv)).contains("十二月北京新房成交量环比上涨"));
        follow.performClick();
        // The label turns to 已关注 once the follow is done; the page is closed only after that.
        Await.until(() -> "已关注".equals(follow.getText().toString()));
        topic.pause().stop().destroy();

        // The article is not recreated, so this label must already reflect the follow made on the
        // topic page.
        assertEquals("已关注", text(article, R.id.news_graphicfouse_button));
        article.findViewById(R.id.news_graphicfouse_button).performClick();
        Await.until(() -> "+  关注".equals(text(article, R.id.news_graphicfouse_button)));
        // The server's followed-channel list for this user must no longer contain 2, showing the
        // tap sent an unfollow and not another follow.
        assertFalse(LookTestHelper.ids("cmsv2/rest/favorite/news/queryFavoriteChannelList?pageNum=1", user.token).contains(",2,"));
    }

    /** The text of a view of the article's header (laid out with the list, so found once it is). */
    private static String text(LookNewsGraphicActivity activity, int id) {
        Views.texts(activity.findViewById(R.id.recycler_view));
        TextView view = activity.findViewById(id);
        // Returns null while the header is not laid out, so waits written as
        // "literal".equals(text(...)) stay false instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    private static boolean shows(ImageView view, int image) {
        // Compares the resource id the drawable was created from, so the check holds whichever
        // drawable instance was set.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == image;
    }

    private static String favourites(UserInfoBean user) {
        // The user's favourite news on the server, as a comma-wrapped id string for exact
        // membership checks.
        return LookTestHelper.ids("cmsv2/rest/favorite/news/queryNewsFavoriteList?pageNum=1", user.token);
    }
}
