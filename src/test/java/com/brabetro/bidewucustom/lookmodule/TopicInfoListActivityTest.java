/*
 * Opens TopicInfoListActivity for a topic as a logged-in user and checks both the follow label and
 * the user's followed channels on the server. Following and unfollowing toggle through one
 * TextView, and each wait requires the label and the server list to agree. The second test puts an
 * article over the topic page, unfollows from the article, closes it, and checks that the topic
 * page below already shows the change. tearDown logs out after every test.
 */
package com.brabetro.bidewucustom.lookmodule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.lookmodule.activity.TopicInfoListActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.Views;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A topic's page lists its news; following and unfollowing change the user's follows. */
@RunWith(RobolectricTestRunner.class)
public class TopicInfoListActivityTest {

    @After
    public void tearDown() {
        // Runs even after a failure, so no session is left for the next test.
        TestLogin.logout();
    }

    @Test
    public void listsTopicNewsAndFollowsThenUnfollows() {
        // A separate number per test, so this user's follows start empty.
        UserInfoBean user = TestLogin.login("13912340281");
        // as UIManager.startTopicInfoList opens it
        TopicInfoListActivity activity = Robolectric.buildActivity(TopicInfoListActivity.class,
                new Intent().putExtra("topicId", 3)).setup().get();
        TextView follow = activity.findViewById(R.id.look_focus_tv);
        // A row of the topic's list appearing is taken as the sign that the page has loaded; the
        // header texts are read only after it.
        Await.until(() -> Views.texts(activity.findViewById(R.id.lv)).contains("天津小白楼商圈置业分析"));
        assertEquals("装修日记", ((TextView) activity.findViewById(R.id.look_topic_name_tv)).getText().toString());
        // The article count is compared as displayed text, "7" for this topic.
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_topic_article_num_tv)).getText().toString());

        follow.performClick();
        // The wait needs the label and the server's followed list to agree; ",3," matches id 3
        // only, not 13 or 31.
        Await.until(() -> "已关注".equals(follow.getText().toString()) && follows(user).contains(",3,"));
        follow.performClick();
        // Requires only that the label is no longer 已关注, without naming the unfollowed text.
        Await.until(() -> !"已关注".equals(follow.getText().toString()) && !follows(user).contains(",3,"));
    }

    /** Unfollowed in an article opened from the topic page, the topic reads 关注 there on return, and a tap follows it again. */
    @Test
    public void topicUnfollowedInAnArticleReadsUnfollowedOnReturn() {
        UserInfoBean user = TestLogin.login("13912340282");
        // Topic 2 is the topic of article 3001, which is opened over this page below.
        TopicInfoListActivity topic = Robolectric.buildActivity(TopicInfoListActivity.class,
                new Intent().putExtra("topicId", 2)).setup().get();
        TextView follow = topic.findViewById(R.id.look_focus_tv);
        Await.until(() -> Views.texts(topic.findViewById(R.id.lv)).contains("十二月北京新房成交量环比上涨"));
        follow.performClick();
        Await.until(() -> "已关注".equals(follow.getText().toString()) && follows(user).contains(",2,"));

        // The controller is kept so the article can be closed through the full lifecycle later.
        ActivityController<LookNewsGraphicActivity> article = Robolectric.buildActivity(LookNewsGraphicActivity.class,
                new Intent().putExtra("newsId", 3001).putExtra("imgUrl", "")).setup();
        // The article's follow button is a header inside its list, so the list is searched until
        // it shows the followed state.
        Await.until(() -> Views.texts(article.get().findViewById(R.id.recycler_view)).contains("已关注"));
        TextView articleFollow = article.get().findViewById(R.id.news_graphicfouse_button);
        articleFollow.performClick();
        Await.until(() -> "+  关注".equals(articleFollow.getText().toString()) && !follows(user).contains(",2,"));
        // Closing the article brings back the topic page, which is never recreated.
        article.pause().stop().destroy();

        // Asserted right away, without waiting, so the page below must already reflect the
        // unfollow made in the article.
        assertEquals("+  关注", follow.getText().toString());
        follow.performClick();
        // Following again has to reach the server, so a stale label cannot make this pass.
        Await.until(() -> "已关注".equals(follow.getText().toString()) && follows(user).contains(",2,"));
    }

    /**
     * The followed channels of the token's user, as a comma-wrapped id string for exact membership
     * checks.
     */
    private static String follows(UserInfoBean user) {
        return LookTestHelper.ids("cmsv2/rest/favorite/news/queryFavoriteChannelList?pageNum=1", user.token);
    }
}
