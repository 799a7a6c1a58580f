/*
 * Robolectric tests for ConcernActivity, the screen of topic subscriptions and followed columns,
 * run against TestServer, which is started before each test. Each test logs a user in and seeds
 * data through MyTestHelper.call with that user's token before opening the screen. It then deletes
 * entries through the swipe menu and checks both the screen and the server's own total. One test
 * drives the concern, topic and article activities through their lifecycles by hand to walk
 * forward and back. elevenSubscriptions seeds one more subscription than the first page shows.
 * tearDown closes what MyTestHelper opened or tracked, then logs out.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.lookmodule.activity.TopicInfoListActivity;
import com.brabetro.bidewucustom.mymodule.activity.ConcernActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The user's topic subscriptions and followed columns, each deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class ConcernActivityTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void listsAndDeletesSubscriptionsAndColumns() throws Exception {
        UserInfoBean user = TestLogin.login("13912340037");
        // Seeding goes straight to the server API, so the screen opens onto existing data. This
        // subscription should show as the rows "500-800 万" and 朝阳.
        MyTestHelper.call("searchapiv2/rest/subscribe/saveTopicSubscribe",
                "{\"topicType\":\"1\",\"districtId\":\"101\",\"districtName\":\"朝阳\",\"beginPrice\":\"500\",\"endPrice\":\"800\"}", user.token);
        MyTestHelper.call("cmsv2/rest/favorite/news/addChannelFavorite", "{\"topicId\":[2]}", user.token);
        ConcernActivity activity = MyTestHelper.open(ConcernActivity.class);

        RecyclerView themes = activity.findViewById(R.id.my_smrv_cocern_subject);
        // Waits for 降价榜 to appear, then reads the row texts once for both assertions, so they
        // check the same snapshot.
        Await.until(() -> MyTestHelper.rowTexts(themes).contains("降价榜"));
        List<String> rows = MyTestHelper.rowTexts(themes);
        assertTrue(rows.contains("500-800 万"));
        assertTrue(rows.contains("朝阳"));
        MyTestHelper.tapSwipeMenu(themes, 0);
        // Deleting the only subscription shows include_not_data. The server call then confirms
        // that totalNum is 0, so the delete reached the server and the row was not merely hidden.
        Await.until(() -> activity.findViewById(R.id.include_not_data).getVisibility() == View.VISIBLE);
        assertEquals(0, MyTestHelper.call("searchapiv2/rest/subscribe/listSubscribe?pageNum=1", null, user.token).get("totalNum").getAsInt());

        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView columns = activity.findViewById(R.id.my_recyclerview_data);
        Await.until(() -> MyTestHelper.rowTexts(columns).contains("楼市观察"));
        MyTestHelper.tapSwipeMenu(columns, 0);
        // On the columns tab, deleting the last entry hides the list (GONE) instead. That API
        // reports its count as totalCount, not totalNum.
        Await.until(() -> columns.getVisibility() == View.GONE);
        assertEquals(0, MyTestHelper.call("cmsv2/rest/favorite/news/queryFavoriteChannelList?pageNum=1", null, user.token).get("totalCount").getAsInt());
    }

    /** 购房百科 unfollowed in an article opened from its page (opened from 栏目): back twice, 楼市观察 is still listed. */
    @Test
    public void unfollowingInAnArticleOfAColumnRemovesThatColumnAlone() throws Exception {
        UserInfoBean user = TestLogin.login("13912340380");
        MyTestHelper.call("cmsv2/rest/favorite/news/addChannelFavorite", "{\"topicId\":[2]}", user.token);
        MyTestHelper.call("cmsv2/rest/favorite/news/addChannelFavorite", "{\"topicId\":[1]}", user.token);
        // track registers the controller so that tearDown's closeAll can close it. setup takes the
        // activity to resumed.
        ActivityController<ConcernActivity> concern = MyTestHelper.track(Robolectric.buildActivity(ConcernActivity.class)).setup();
        ((TabLayout) concern.get().findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView columns = concern.get().findViewById(R.id.my_recyclerview_data);
        Await.until(() -> MyTestHelper.rowTexts(columns).contains("购房百科"));
        MyTestHelper.tapRow(columns, "购房百科");
        ActivityController<TopicInfoListActivity> topic = MyTestHelper.track(Robolectric.buildActivity(TopicInfoListActivity.class, shadowOf(concern.get()).getNextStartedActivity()));
        // Follows Android's order when one activity starts another: the caller pauses, the new one
        // is created and resumed, then the caller stops. Robolectric starts nothing itself, so the
        // test builds each started intent into an activity.
        concern.pause();
        topic.setup();
        concern.stop();
        RecyclerView news = topic.get().findViewById(R.id.lv);
        Await.until(() -> MyTestHelper.rowTexts(news).contains("公积金贷款额度调整解读"));
        MyTestHelper.tapRow(news, "公积金贷款额度调整解读");
        ActivityController<LookNewsGraphicActivity> article = MyTestHelper.track(Robolectric.buildActivity(LookNewsGraphicActivity.class, shadowOf(topic.get()).getNextStartedActivity()));
        topic.pause();
        article.setup();
        topic.stop();
        Await.until(() -> Views.texts(article.get().findViewById(R.id.recycler_view)).contains("已关注"));
        TextView follow = article.get().findViewById(R.id.news_graphicfouse_button);
        follow.performClick();
        // The button changes from 已关注 to "+  关注", with two spaces, once the unfollow completes.
        Await.until(() -> "+  关注".equals(follow.getText().toString()));

        // Going back mirrors the forward order: the article pauses, the topic restarts and
        // resumes, then the article stops and is destroyed. The same is done from topic to
        // concern, so ConcernActivity goes through onRestart and onResume, where the list is read
        // again.
        article.pause();
        topic.restart().start().resume();
        article.stop().destroy();
        topic.pause();
        concern.restart().start().resume();
        topic.stop().destroy();
        // The columns list must be visible and keep 楼市观察 while 购房百科 is gone, so the unfollow
        // removed one column, not all.
        Await.until(() -> columns.getVisibility() == View.VISIBLE
                && MyTestHelper.rowTexts(columns).contains("楼市观察") && !MyTestHelper.rowTexts(columns).contains("购房百科"));
    }

    /** Opens 我的关注 for a user of eleven theme subscriptions (100-1200 万 to 1100-1200 万), on its first page. */
    private static RecyclerView elevenSubscriptions(String phone) throws Exception {
        UserInfoBean user = TestLogin.login(phone);
        // beginPrice is 100 × i for i from 1 to 11, giving 100 to 1100, and endPrice is always
        // 1200. The rows therefore read "100-1200 万" through "1100-1200 万".
        for (int i = 1; i <= 11; i++) {
            MyTestHelper.call("searchapiv2/rest/subscribe/saveTopicSubscribe", "{\"topicType\":\"1\",\"districtId\":\"101\",\"districtName\":\"朝阳\",\"beginPrice\":\""
                    + 100 * i + "\",\"endPrice\":\"1200\"}", user.token);
        }
        ConcernActivity activity = MyTestHelper.open(ConcernActivity.class);
        RecyclerView themes = activity.findViewById(R.id.my_smrv_cocern_subject);
        // Waits for 1000-1200 万, which the first page shows; 1100-1200 万 only appears after
        // dragging to the end.
        Await.until(() -> MyTestHelper.rowTexts(themes).contains("1000-1200 万"));
        return themes;
    }

    /** More than a page of subscriptions: dragging to the end of the list brings the rest. */
    @Test
    public void subscriptionsPastTheFirstPageShowAtTheEnd() throws Exception {
        RecyclerView themes = elevenSubscriptions("13912340042");
        // Only the drag to the end brings the eleventh row, 1100-1200 万, into the list.
        MyTestHelper.dragToEnd(themes);
        Await.until(() -> MyTestHelper.rowTexts(themes).contains("1100-1200 万"));
    }

    /** Deleting one of eleven on the first page and dragging to the end still lists the other ten. */
    @Test
    public void deletingOnTheFirstPageSkipsNoneOfTheNext() throws Exception {
        RecyclerView themes = elevenSubscriptions("13912340044");
        // contains matches whole row texts, so "1100-1200 万" does not count as "100-1200 万". Row
        // 0, the one deleted, is 100-1200 万.
        BooleanSupplier theTenOthers = () -> themes.getVisibility() == View.VISIBLE
                && MyTestHelper.rowTexts(themes).contains("1100-1200 万") && !MyTestHelper.rowTexts(themes).contains("100-1200 万");
        MyTestHelper.tapSwipeMenu(themes, 0);
        Await.until(theTenOthers);
        // The same condition must hold after the next page loads: that load may neither skip
        // 1100-1200 万 because of the removal nor bring 100-1200 万 back.
        MyTestHelper.dragToEnd(themes);
        Await.until(theTenOthers);
    }
}
