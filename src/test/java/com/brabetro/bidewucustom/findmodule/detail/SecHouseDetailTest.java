/*
 * Checks the second-hand house detail screen under Robolectric with a logged-in user. Each test
 * builds the screen from the Intent the router produces, then uses Await to wait for views that
 * fill in after loading before it asserts on them. The first test covers the header, the
 * similar-homes list, the three-series price chart, the review link to MoreCommentActivity, and a
 * favourite that is added and then removed. The second covers the ranking block of a house on a
 * list. setUp runs before each test and tearDown logs out after it, so each test starts from the
 * same session.
 */
package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.MoreCommentActivity;
import com.brabetro.bidewucustom.findmodule.activity.SecHouseDetailActivity;
import com.brabetro.bidewucustom.indexmodule.view.mychart.CircleLineChart;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A second-hand house with its community, review, similar homes, price trend and favourite. */
@RunWith(RobolectricTestRunner.class)
public class SecHouseDetailTest {

    @Before
    public void setUp() {
        // Shared detail-test state is prepared before the login below, and both happen before any
        // screen is built.
        DetailTests.beijing();
        TestLogin.login("13800138000");
    }

    @After
    public void tearDown() {
        TestLogin.logout();
    }

    @Test
    public void showsTheHouseAndItsCommunityAndTogglesTheFavourite() {
        // DetailTests.route turns the router call into the Intent it would start, so the screen
        // receives house S10001 and its extras as the router builds them.
        Intent intent = DetailTests.route(r -> r.openSecondHouseDetail("S10001", "二手房列表", "bj"));
        SecHouseDetailActivity activity = Robolectric.buildActivity(SecHouseDetailActivity.class, intent).setup().get();
        TextView community = activity.findViewById(R.id.tv_com_name);
        // The community name appears only after the detail has loaded, so waiting on it puts the
        // price assertion after the data has arrived.
        Await.until(() -> "望京西园三区".equals(community.getText().toString()));
        assertEquals("712万", ((TextView) activity.findViewById(R.id.tv_price_total)).getText().toString());
        // the agent's row shows the agency's icon, which opens the agency's card
        assertTrue(activity.findViewById(R.id.iv_company).isShown());

        // similar homes nearby, the community's price trend against its circle, the review link
        RecyclerView similar = activity.findViewById(R.id.rv_similar_house);
        CircleLineChart chart = activity.findViewById(R.id.chatview).findViewById(R.id.find_sell_house_chart_tv);
        View moreComments = activity.findViewById(R.id.tv_more_comments);
        // Similar homes, chart data and the review link fill in separately, so the wait covers all
        // three. Counting chart series earlier could hit null data.
        Await.until(() -> similar.getAdapter().getItemCount() > 0 && chart.getData() != null
                && moreComments.getVisibility() == View.VISIBLE);
        // the community's months, its circle's months and the house's own unit price
        assertEquals(3, chart.getData().getDataSetCount());

        // the link opens the reviews once the community's price figures are in
        Intent[] started = new Intent[1];
        // Each poll taps again and takes the next started Intent. The one-element array holds it
        // because a lambda cannot assign a local variable. A tap made before the figures arrive
        // starts nothing, so a single tap outside the loop could leave nothing to assert on.
        Await.until(() -> {
            moreComments.performClick();
            return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        Intent comments = started[0];
        assertEquals(MoreCommentActivity.class.getName(), comments.getComponent().getClassName());
        MoreCommentActivity commentScreen = Robolectric.buildActivity(MoreCommentActivity.class, comments).setup().get();
        // Finds the review sentence among the texts gathered from the whole window of the review
        // screen.
        assertTrue(DetailTests.texts(commentScreen.getWindow().getDecorView()).contains("小区环境安静，物业管理到位。"));

        activity.findViewById(R.id.layout_collect).performClick();
        // Waits until the favourites that DetailTests reports contain this house's entry.
        Await.until(() -> DetailTests.favorites().contains("2:S10001"));
        // the screen drops a second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Without first idling the main looper for a second, this tap would be dropped and the
        // favourite would stay.
        activity.findViewById(R.id.layout_collect).performClick();
        Await.until(() -> !DetailTests.favorites().contains("2:S10001"));
        assertFalse(DetailTests.favorites().contains("2:S10001"));
    }

    @Test
    public void aHouseOnARankingListShowsItsRanking() {
        Intent intent = DetailTests.route(r -> r.openSecondHouseDetail("S10005", "二手房列表", "bj"));
        SecHouseDetailActivity activity = Robolectric.buildActivity(SecHouseDetailActivity.class, intent).setup().get();
        // The ranking text arrives with the detail load, and the child count then shows exactly
        // one ranking entry for S10005.
        Await.until(() -> DetailTests.texts(activity.findViewById(R.id.ranking_parent)).contains("海淀降价房榜单"));
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ranking_parent)).getChildCount());
    }
}
