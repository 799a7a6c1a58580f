package com.brabetro.bidewucustom.brandmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.brandmodel.activity.BrandTheoryActivity;
import com.brabetro.bidewucustom.brandmodel.activity.BrandTheoryListActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.standin.StandInServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The brand halls list opens a hall with its four tabs; following needs login, then follows and unfollows. */
@RunWith(RobolectricTestRunner.class)
public class BrandTheoryTest {

    @After
    public void tearDown() {
        TestLogin.logout();
    }

    @Test
    public void listsHallsOpensOneAndFollowsAfterLogin() {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(1);
        // Halls are listed by city, so the list is built only after CityManager reports city 1.
        Await.until(() -> CityManager.getInstance().getCityId() == 1);
        BrandTheoryListActivity list = Robolectric.buildActivity(BrandTheoryListActivity.class).setup().get();
        RecyclerView halls = list.findViewById(R.id.recyclerView);
        Await.until(() -> Views.texts(halls).containsAll(Arrays.asList("品牌馆", "中国金茂", "万科", "绿地集团")));
        // The row at adapter position 1 is clicked, and the intent it starts must carry
        // brandHallId 1.
        halls.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextScreen(list);
        assertEquals("1", open.getStringExtra("brandHallId"));

        // The hall is built from that same intent, so it opens with the extra the list sent.
        BrandTheoryActivity hall = Robolectric.buildActivity(BrandTheoryActivity.class, open).setup().get();
        View page = hall.findViewById(android.R.id.content);
        Await.until(() -> Views.texts(page).containsAll(Arrays.asList("金茂品牌馆", "新房3个 | 小区1个", "品牌说", "望京金茂府")));
        ViewPager tabs = hall.findViewById(R.id.view_pager);
        // shown[i] holds the texts expected on tab i + 1. Tab 0 is the one checked just above.
        String[][] shown = {{"中关村翠湖云著", "丰台丽泽金茂悦"}, {"望京西园三区"}, {"样板间实拍：望京金茂府", "地铁14号线沿线楼盘盘点"}};
        for (int i = 0; i < shown.length; i++) {
            tabs.setCurrentItem(i + 1);
            // The row is copied into a local variable so the lambda captures a fixed array and not
            // the changing loop index.
            String[] expected = shown[i];
            Await.until(() -> Views.texts(tabs).containsAll(Arrays.asList(expected)));
        }

        TextView follow = hall.findViewById(R.id.brand_favorite_tv);
        follow.performClick();
        // Without a login, tapping follow only opens the login screen. The same button is tapped
        // again after TestLogin.login.
        assertEquals("com.brabetro.bidewucustom.mymodule.activity.UserLoginActivity", nextScreen(hall).getComponent().getClassName());
        UserInfoBean user = TestLogin.login("13912340221");
        follow.performClick();
        // Both the button text and the server's isFavorite flag must change before the wait ends,
        // and likewise after unfollowing.
        Await.until(() -> "已关注".equals(follow.getText().toString()) && followed(user));
        follow.performClick();
        Await.until(() -> "关注".equals(follow.getText().toString()) && !followed(user));
    }

    @Test
    public void hallOfAnotherCityShowsThatCitysHouses() {
        TestServer.start();
        CityManager.getInstance().setCurrentCity(2);
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        // Hall 2 is opened directly, with no list step, while city 2 is selected.
        Intent open = new Intent().putExtra("brandHallId", "2");
        BrandTheoryActivity hall = Robolectric.buildActivity(BrandTheoryActivity.class, open).setup().get();
        View page = hall.findViewById(android.R.id.content);
        // the hall's info arrives before the 首页 tab's view is made (no layout yet): the tab still shows it
        TextView count = hall.findViewById(R.id.brand_num_desc_tv);
        Await.until(() -> count.getText().length() > 0);
        // 万科 in 上海: its one 上海 house, as the new-house home's brand header counts, and no 北京 house
        assertEquals("新房1个", count.getText().toString());
        assertTrue(Views.texts(page).containsAll(Arrays.asList("品牌荐", "陆家嘴滨江壹号")));
        ViewPager tabs = hall.findViewById(R.id.view_pager);
        tabs.setCurrentItem(1);
        Await.until(() -> Views.texts(tabs).contains("陆家嘴滨江壹号"));
        assertTrue(!Views.texts(page).contains("朝阳公园壹号"));

        // a hall is listed in a city where it has a new house or a community: 上海 offers 中国金茂 for its
        // community alone; 天津's houses are of no brand, so its list offers no hall (绿地集团 has nothing there)
        RecyclerView shanghai = Robolectric.buildActivity(BrandTheoryListActivity.class).setup().get().findViewById(R.id.recyclerView);
        Await.until(() -> Views.texts(shanghai).containsAll(Arrays.asList("中国金茂", "万科", "绿地集团")));
        // its 首页 has none of 北京's articles, such as the 样板间实拍：望京金茂府 its 北京 资讯 tab lists
        BrandTheoryActivity jinmao = Robolectric.buildActivity(BrandTheoryActivity.class, new Intent().putExtra("brandHallId", "1")).setup().get();
        TextView plots = jinmao.findViewById(R.id.brand_num_desc_tv);
        Await.until(() -> "小区1个".equals(plots.getText().toString()));
        assertTrue(!Views.texts(jinmao.findViewById(android.R.id.content)).contains("样板间实拍：望京金茂府"));
        CityManager.getInstance().setCurrentCity(3);
        Await.until(() -> CityManager.getInstance().getCityId() == 3);
        BrandTheoryListActivity tianjin = Robolectric.buildActivity(BrandTheoryListActivity.class).setup().get();
        RecyclerView halls = tianjin.findViewById(R.id.recyclerView);
        // the answer has come once the (unshown) list header reads its text
        View header = Views.field(Views.field(tianjin, BaseQuickAdapter.class), LinearLayout.class);
        Await.until(() -> Views.texts(header).contains("汇聚知名开发商，一站看遍品牌楼盘、小区与动态。"));
        // Tianjin's list has no hall rows, only the 暂无数据 empty text.
        assertEquals(Arrays.asList("暂无数据"), Views.rowTexts(halls));
    }

    /**
     * The check looks for the literal "isFavorite":true in the raw JSON, with the user's token
     * sent in the request.
     */
    private static boolean followed(UserInfoBean user) {
        return get("searchapiv2/rest/brand/queryBrandHallInfo?brandHallId=1", user.token).contains("\"isFavorite\":true");
    }

    /**
     * Fails if nothing was started. An implicit intent has no component, so it is resolved through
     * the package manager to get a class name the caller can compare.
     */
    private static Intent nextScreen(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started != null);
        if (started.getComponent() == null) {
            started.setClassName(activity, activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
        return started;
    }

    /**
     * The token header is sent only when a token is given. An IOException is rethrown unchecked so
     * it fails the test.
     */
    private static String get(String path, String token) {
        Request.Builder b = new Request.Builder().url(StandInServer.baseUrl() + path);
        if (token != null) {
            b.header("token", token);
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
