package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.mymodule.activity.FavoriteActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 31: the favourite houses and articles of the user, and cancelling one. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    private static final String HOUSES = "searchapiv2/rest/favorite/queryFavoriteHouseList?pageNum=1";

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void listsFavouritesAndCancelsOne() throws Exception {
        UserInfoBean user = TestLogin.login("13912340032");
        MyTestHelper.call("searchapiv2/rest/favorite/esf/addEsfFavorite", "{\"houseId\":\"S10003\"}", user.token);
        MyTestHelper.call("cmsv2/rest/favorite/news/addNewsFavorite", "{\"newsId\":3002}", user.token);
        String house = MyTestHelper.call(HOUSES, null, user.token).getAsJsonArray("list").get(0).getAsJsonObject().get("buildingName").getAsString();
        String article = MyTestHelper.call("cmsv2/rest/favorite/news/queryNewsFavoriteList?pageNum=1", null, user.token)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString();

        FavoriteActivity activity = MyTestHelper.open(FavoriteActivity.class);
        RecyclerView houses = activity.findViewById(R.id.my_recyclerview_data);
        Await.until(() -> MyTestHelper.rowTexts(houses).contains(house));

        ((TabLayout) activity.findViewById(R.id.my_tabLayout)).getTabAt(1).select();
        RecyclerView articles = activity.findViewById(R.id.my_recyclerview);
        Await.until(() -> MyTestHelper.rowTexts(articles).contains(article));

        MyTestHelper.tapSwipeMenu(houses, 0);
        Await.until(() -> !MyTestHelper.rowTexts(houses).contains(house));
        JsonObject left = MyTestHelper.call(HOUSES, null, user.token);
        assertEquals(0, left.get("totalNum").getAsInt());
    }
}
