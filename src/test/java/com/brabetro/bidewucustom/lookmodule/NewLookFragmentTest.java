package com.brabetro.bidewucustom.lookmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.lookmodule.activity.NewsRecommendActivity;
import com.brabetro.bidewucustom.lookmodule.fragment.LookFragment;
import com.brabetro.bidewucustom.lookmodule.fragment.NewLookFragment;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab's channels, a channel's articles and specials paging on, the page of all themes, and 北京's 楼市 with its specials. */
@RunWith(RobolectricTestRunner.class)
public class NewLookFragmentTest {

    @Test
    public void channelsListNewsAndSpecialsAndAllThemes() {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getCityId() == 1);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, NewLookFragment.newInstance("看看")).commitNow();
        // the tab asks for its channels when created and again on its first resume; each answer
        // builds the pager anew (re-creating the channel pages), so the pages are used after both
        ViewPager pager = host.findViewById(R.id.view_pager);
        int[] built = {0};
        pager.addOnAdapterChangeListener((p, before, after) -> built[0]++);
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        Await.until(() -> built[0] == 2 && tabs.getTabCount() == 4);
        assertEquals("政策", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_name)).getText().toString());

        // the recommend channel: pinned news first, the specials block, then the next page
        Await.until(() -> Views.texts(pager).contains("十二月北京新房成交量环比上涨"));
        LookFragment channel = (LookFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        Await.until(() -> Views.texts(channel.getView()).contains("十二月北京新房成交量环比上涨")
                && Views.texts(channel.getView()).contains("2026年末楼市盘点"));
        assertTrue(!Views.texts(channel.getView()).contains("租房新规：押金不得超过一个月"));
        channel.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> Views.texts(channel.getView()).contains("租房新规：押金不得超过一个月"));

        // the specials block's title opens the page of all themes
        RecyclerView list = channel.getView().findViewById(R.id.recycler_view);
        list.findViewById(R.id.look_recommend_titlt_tv).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsRecommendActivity.class.getName(), host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        NewsRecommendActivity themes = Robolectric.buildActivity(NewsRecommendActivity.class, intent).setup().get();
        RecyclerView themeTabs = themes.findViewById(R.id.rv);
        Await.until(() -> themeTabs.getAdapter() != null && themeTabs.getAdapter().getItemCount() == 4
                && Views.texts(themes.findViewById(R.id.fl)).contains("首次置业指南"));

        // 北京's 楼市 (its own and nationwide articles) fills more than 4 rows, so its specials block shows after the fourth
        pager.setCurrentItem(1);
        LookFragment market = (LookFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        Await.until(() -> Views.texts(market.getView()).containsAll(Arrays.asList("如何判断一个小区的物业好坏", "专题推荐", "2026年末楼市盘点")));
        // once: the page's view, made anew when the pager is rebuilt, takes no reply of the view before it
        assertEquals(1, Collections.frequency(Views.rowTexts(market.getView().findViewById(R.id.recycler_view)), "专题推荐"));
    }

    /** 推荐 paged on to its second page lists again from its first row after a city switch rebuilds the tab's pages. */
    @Test
    public void aPagedChannelStartsAgainFromItsFirstRowAfterACitySwitch() {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(1);
        Await.until(() -> CityManager.getInstance().getCityId() == 1);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewLookFragment tab = NewLookFragment.newInstance("看看");
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tab).commitNow();
        ViewPager pager = host.findViewById(R.id.view_pager);
        int[] built = {0};
        pager.addOnAdapterChangeListener((p, before, after) -> built[0]++);
        Await.until(() -> built[0] == 2);
        LookFragment channel = (LookFragment) tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        Await.until(() -> Views.texts(channel.getView()).contains("十二月北京新房成交量环比上涨"));
        channel.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Await.until(() -> Views.texts(channel.getView()).contains("租房新规：押金不得超过一个月"));

        // the channel's page (the same LookFragment, found again by its tag) makes its view anew
        CityManager.getInstance().setCurrentCity(2);
        Await.until(() -> built[0] >= 3 && Views.rowTexts(channel.getView().findViewById(R.id.recycler_view)).size() > 1);
        assertEquals("十二月北京新房成交量环比上涨", Views.rowTexts(channel.getView().findViewById(R.id.recycler_view)).get(0));
    }
}
