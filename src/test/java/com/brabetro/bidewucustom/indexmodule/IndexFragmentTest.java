package com.brabetro.bidewucustom.indexmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.indexmodule.util.IndexCacheManage;
import com.brabetro.bidewucustom.testsupport.Await;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed of the chosen city; a guessed house opens its detail and steers the guesses on refresh. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Before
    public void setUp() {
        IndexTestHelper.selectCity(1);
    }

    @Test
    public void homeFeedShowsTheCityAndOpensAHouse() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.index_rv);

        // market row, news marquee, the three selected sections and the guessed second-hand houses
        Await.until(() -> "87042".equals(((TextView) list.findViewById(R.id.index_market_sell_house_price_tv)).getText().toString())
                && IndexTestHelper.shows(list, "十二月北京新房成交量环比上涨")
                && IndexTestHelper.shows(list, "满五唯一") && IndexTestHelper.shows(list, "品牌新盘") && IndexTestHelper.shows(list, "整租一居")
                && IndexTestHelper.shows(list, "国贸世纪嘉园"));
        // the news line holds 北京's and nationwide articles, not 上海's video
        assertTrue(IndexTestHelper.shows(list, "学区房还值得买吗") && !IndexTestHelper.shows(list, "一分钟看房：陆家嘴滨江壹号"));
        // the selected sections are kept for the next start, as the server gave them
        assertEquals("满五唯一", IndexCacheManage.getInstance().getOptimizeSell().getList().get(0).getTitle1());
        ViewPager banner = IndexTestHelper.all(list, ViewPager.class).get(0);
        assertEquals(4, banner.getAdapter().getCount());
        // a banner opens its page, a web page, in the H5 screen
        banner.getChildAt(1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("html_url").startsWith("http"));

        // a news title opens the screen of its kind: this one is an article
        IndexTestHelper.withText(list, "· 十二月北京新房成交量环比上涨").performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookNewsGraphicActivity.class.getName(), activity.getPackageManager().resolveActivity(news, 0).activityInfo.name);
        assertEquals(3001, news.getIntExtra("newsId", 0));

        // opening a guessed house records it in the browse history ...
        View row = IndexTestHelper.withText(list, "国贸世纪嘉园");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("S10023", detail.getStringExtra("houseId"));

        // ... so pulling to refresh reloads the guesses like it: same business area, rooms and price
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        assertTrue(refresh.autoRefresh());
        Await.until(() -> refresh.getState() == RefreshState.None && !IndexTestHelper.shows(list, "三里屯SOHO公寓")
                && IndexTestHelper.shows(list, "国贸世纪嘉园"));

        // the rent guesses likewise follow a browsed rent: R20022 of 望京 leaves 望京's 2-room rents only
        IndexTestHelper.withId(list, R.id.rent_radiobtn).get(0).performClick();
        Await.until(() -> IndexTestHelper.shows(list, "望京西园三区2居"));
        row = IndexTestHelper.withText(list, "望京西园三区2居");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("R20022", shadowOf(activity).getNextStartedActivity().getStringExtra("houseId"));
        assertTrue(refresh.autoRefresh());
        Await.until(() -> refresh.getState() == RefreshState.None && !IndexTestHelper.shows(list, "中关村东南小区2居")
                && IndexTestHelper.shows(list, "望京西园三区2居"));
    }

    @Test
    public void homeOfAnotherCityShowsThatCitysFigures() {
        // the chosen city travels with every request ("city" header): 上海's market row, news line and guesses
        IndexTestHelper.selectCity(2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.index_rv);
        Await.until(() -> "88896".equals(((TextView) list.findViewById(R.id.index_market_sell_house_price_tv)).getText().toString())
                && "103000".equals(((TextView) list.findViewById(R.id.index_market_news_house_price_tv)).getText().toString())
                && IndexTestHelper.shows(list, "陆家嘴滨江苑") && IndexTestHelper.shows(list, "上海二手房挂牌量创年内新高"));
        assertTrue(!IndexTestHelper.shows(list, "国贸世纪嘉园") && !IndexTestHelper.shows(list, "十二月北京新房成交量环比上涨"));

        // a city that is not is_hot (天津) shows its 推荐专题 in place of the selected sections
        IndexTestHelper.selectCity(3);
        Await.until(() -> IndexTestHelper.shows(list, "推荐专题") && IndexTestHelper.shows(list, "地铁房"));
    }
}
