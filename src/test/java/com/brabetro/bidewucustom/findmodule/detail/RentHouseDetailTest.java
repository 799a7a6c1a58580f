package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.RentHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.activity.RentHouseDeviceDetailActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A rental with its facilities (all of them on their own screen) and its favourite. */
@RunWith(RobolectricTestRunner.class)
public class RentHouseDetailTest {

    @Before
    public void setUp() {
        DetailTests.beijing();
        TestLogin.login("13800138000");
    }

    @After
    public void tearDown() {
        TestLogin.logout();
    }

    @Test
    public void showsTheRentalItsFacilitiesAndKeepsTheFavourite() {
        Intent intent = DetailTests.route(r -> r.openRentHouseDetail("R20002", "租房列表", "bj"));
        RentHouseDetailActivity activity = Robolectric.buildActivity(RentHouseDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Await.until(() -> DetailTests.texts(root).contains("中关村东南小区1室"));
        // the kind, the rental's own pay mode, floor, lift and the heating code (1) of the community as the screen words them
        assertTrue(DetailTests.texts(root).containsAll(Arrays.asList("类别  整租", "方式  押一付一", "楼层  中楼层(共18层)", "电梯  有", "供暖  集中供暖")));
        // its layout with its bathroom, and the agent's row with the agency's icon, which opens the agency's card
        assertTrue(DetailTests.texts(root).contains("户型  1室1厅1卫") && activity.findViewById(R.id.find_activity_rent_compy_img).isShown());
        // similar homes nearby of its kind and rooms (整租 1室), not a shared room or a larger flat
        Await.until(() -> DetailTests.texts(root).contains("五道口华清嘉园1居"));
        List<String> shown = DetailTests.texts(root);
        assertFalse(shown.contains("中关村东南小区3居") || shown.contains("中关村东南小区2居") || shown.contains("五道口华清嘉园2居"));
        // nine facilities, 电梯 among them as 电梯 有 says: the first four and "全部"
        RecyclerView devices = activity.findViewById(R.id.find_rent_device_rv);
        assertEquals(5, devices.getAdapter().getItemCount());
        assertTrue(DetailTests.texts(devices).contains("全部"));
        View all = devices.getLayoutManager().findViewByPosition(4);
        all.findViewById(R.id.house_device_item_ll).performClick();

        Intent facilities = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("冰箱", "热水器", "衣柜", "网络", "空调", "洗衣机", "床", "电视", "电梯"),
                facilities.getStringArrayListExtra("deviceList"));
        RentHouseDeviceDetailActivity screen = Robolectric.buildActivity(RentHouseDeviceDetailActivity.class, facilities).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rent_house_detail_rv);
        assertEquals(17, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.layout_collect).performClick();
        Await.until(() -> DetailTests.favorites().contains("4:R20002"));
    }

    @Test
    public void showsTheExpandArrowForALongDescription() {
        Intent intent = DetailTests.route(r -> r.openRentHouseDetail("R20016", "租房列表", "bj"));
        RentHouseDetailActivity activity = Robolectric.buildActivity(RentHouseDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // a description of six lines; the arrow shows from five
        Await.until(() -> DetailTests.texts(root).stream().anyMatch(t -> t.endsWith("欢迎来电。")));
        View arrow = activity.findViewById(R.id.find_activity_rent_house_detail_up_img);
        Await.until(() -> arrow.getVisibility() == View.VISIBLE);
    }
}
