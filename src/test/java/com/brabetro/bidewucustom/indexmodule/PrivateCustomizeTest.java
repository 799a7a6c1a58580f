package com.brabetro.bidewucustom.indexmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.activity.BuyHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.activity.MyCustomConditionActivity;
import com.brabetro.bidewucustom.indexmodule.activity.RentHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.fragment.MyBuyHouseConditionFragment;
import com.brabetro.bidewucustom.indexmodule.fragment.MyRentHouseConditionFragment;
import com.brabetro.bidewucustom.mymodule.activity.ConcernActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Saving buy and rent conditions, the houses that match them, and subscribing to a topic (login). */
@RunWith(RobolectricTestRunner.class)
public class PrivateCustomizeTest {

    @Before
    public void setUp() {
        IndexTestHelper.selectCity(1);
    }

    /** The condition screen as the home page's customisation entry opens it (no condition saved yet). */
    private static MyCustomConditionActivity openConditions() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.index_fragment_goto_dingzhi).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MyCustomConditionActivity.class, intent).setup().get();
    }

    /** Chooses the option, confirms, waits out the animation and taps it; the screen that opens. */
    private static Activity chooseAndConfirm(MyCustomConditionActivity conditions, String option, Class<? extends Activity> page) {
        tap(conditions.findViewById(R.id.nsvp_hosue_condition), option);
        conditions.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        conditions.findViewById(R.id.img_gif).performClick();
        Intent intent = shadowOf(conditions).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Taps the list row under the view that shows the option, once it shows. */
    private static View tap(View root, String option) {
        Await.until(() -> IndexTestHelper.shows(root, option));
        View row = IndexTestHelper.withText(root, option);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return row;
    }

    @Test
    public void buyConditionIsSavedAndListsMatchingHouses() {
        MyCustomConditionActivity conditions = openConditions();
        conditions.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请至少选择一个区域", ShadowToast.getTextOfLatestToast());

        Activity page = chooseAndConfirm(conditions, "朝阳", BuyHouseCustomizeActivity.class);
        assertEquals(Arrays.asList("101"), SearchHistoryDBUtil.getInstance().queryCustomizeCondition().getDistrictId());
        View list = page.findViewById(R.id.recyclerview);
        // the second-hand houses of Chaoyang within the default budget of 4 to 6 million
        Await.until(() -> IndexTestHelper.shows(list, "三里屯SOHO公寓") && IndexTestHelper.shows(list, "望京西园三区")
                && IndexTestHelper.shows(list, "国贸世纪嘉园") && IndexTestHelper.shows(list, "+关注"));
        // the buying knowledge holds the city's articles, not its picture set
        Await.until(() -> IndexTestHelper.shows(list, "学区房还值得买吗"));
        assertTrue(!IndexTestHelper.shows(list, "样板间实拍：望京金茂府"));
        // the house lists (降价房, 捡漏房, 抢手房) of Chaoyang within that budget
        assertTrue(IndexTestHelper.shows(list, "400-600 万") && !IndexTestHelper.shows(list, "317-933"));
        // the map's list has a row for each circle of those houses
        android.support.v7.widget.RecyclerView circles = page.findViewById(R.id.rc_houselist);
        Await.until(() -> com.brabetro.bidewucustom.testsupport.Views.rowTexts(circles).containsAll(Arrays.asList("国贸", "三里屯", "望京")));

        IndexTestHelper.withText(list, "+关注").performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertTrue(login.getDataString().contains("userloginactivity"));
    }

    /** Back while the confirmed condition's animation plays: nothing is submitted again and the screen stays. */
    @Test
    public void backDuringTheConfirmAnimationKeepsTheScreen() {
        MyCustomConditionActivity conditions = openConditions();
        tap(conditions.findViewById(R.id.nsvp_hosue_condition), "朝阳");
        conditions.findViewById(R.id.bt_confirm).performClick();
        conditions.onBackPressed();
        assertTrue(!conditions.isFinishing());
        assertEquals(null, shadowOf(conditions).getNextStartedActivity());
    }

    @Test
    public void loggedInUserSubscribesAndUnsubscribesATopic() {
        TestLogin.login("13912340021");
        Activity page = chooseAndConfirm(openConditions(), "朝阳", BuyHouseCustomizeActivity.class);
        View list = page.findViewById(R.id.recyclerview);
        Await.until(() -> IndexTestHelper.shows(list, "降价房") && IndexTestHelper.shows(list, "+关注"));
        IndexTestHelper.withText(list, "+关注").performClick();
        Await.until(() -> IndexTestHelper.shows(list, "已关注"));
        // 我的关注 words the subscription's prices as the card does
        String price = ((TextView) ((View) IndexTestHelper.withText(list, "已关注").getParent()).findViewById(R.id.tv_house_price)).getText().toString();
        View themes = Robolectric.buildActivity(ConcernActivity.class).setup().get().findViewById(com.brabetro.bidewucustom.mymodule.R.id.my_smrv_cocern_subject);
        Await.until(() -> IndexTestHelper.shows(themes, "降价榜"));
        assertTrue(price, IndexTestHelper.shows(themes, price));
        IndexTestHelper.withText(list, "已关注").performClick();
        Await.until(() -> !IndexTestHelper.shows(list, "已关注"));
        TestLogin.logout();
    }

    @Test
    public void rentConditionListsHousesByTheLine() {
        MyCustomConditionActivity conditions = openConditions();
        ((TabLayout) conditions.findViewById(R.id.tl_house_condition)).getTabAt(1).select();
        // a whole rent's room count chosen again after a shared one cleared it stays chosen
        View rent = null;
        for (Fragment f : conditions.getSupportFragmentManager().getFragments()) {
            rent = f instanceof MyRentHouseConditionFragment ? f.getView() : rent;
        }
        View whole = rent.findViewById(R.id.rv_condition_house_num);
        tap(whole, "一室");
        tap(rent.findViewById(R.id.rv_condition_joint_rent), "三室");
        assertTrue(tap(whole, "一室").isSelected());
        Activity page = chooseAndConfirm(conditions, "14号线", RentHouseCustomizeActivity.class);
        PrivateCustomizeRequest saved = SearchHistoryDBUtil.getInstance().queryCustomizeCondition();
        assertEquals(Arrays.asList("13"), saved.getSubwayLineId());
        assertEquals("1", saved.getElo());
        assertEquals("", saved.getJlo());
        View list = page.findViewById(R.id.recyclerview);
        // the whole one-room flats by the line within the rent
        Await.until(() -> IndexTestHelper.shows(list, "方庄芳古园") && IndexTestHelper.shows(list, "望京西园三区"));
    }

    @Test
    public void lineMapShowsAStationsWholeAndSharedRents() {
        MyCustomConditionActivity conditions = openConditions();
        ((TabLayout) conditions.findViewById(R.id.tl_house_condition)).getTabAt(1).select();
        Activity page = chooseAndConfirm(conditions, "10号线", RentHouseCustomizeActivity.class);
        // 知春路 has a whole rental (4400) and a shared one (3700) within the rent: its row reads both
        android.support.v7.widget.RecyclerView stations = page.findViewById(R.id.rc_houselist);
        Await.until(() -> com.brabetro.bidewucustom.testsupport.Views.rowTexts(stations).containsAll(Arrays.asList("知春路", "4400", "3700")));
    }

    @Test
    public void resetLeavesNoLineChosen() {
        MyCustomConditionActivity conditions = openConditions();
        ((TabLayout) conditions.findViewById(R.id.tl_house_condition)).getTabAt(1).select();
        View rent = null;
        for (Fragment f : conditions.getSupportFragmentManager().getFragments()) {
            rent = f instanceof MyRentHouseConditionFragment ? f.getView() : rent;
        }
        View lines = rent.findViewById(R.id.rv_condition_house_special);
        assertTrue(tap(lines, "14号线").isSelected());
        conditions.findViewById(R.id.bt_reset).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the line shows unchosen, as the condition now is: confirming asks for a line
        assertTrue(!IndexTestHelper.withText(lines, "14号线").isSelected());
        conditions.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请至少选择一个地铁线路", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void budgetFollowsTheDragJustEnded() {
        MyCustomConditionActivity conditions = openConditions();
        View slider = null;
        for (Fragment f : conditions.getSupportFragmentManager().getFragments()) {
            slider = f instanceof MyBuyHouseConditionFragment ? f.getView().findViewById(R.id.isv_condition_first) : slider;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the end thumb, at 600 of 0..2000, dragged to the right end (不限)
        float inset = 12 * slider.getResources().getDisplayMetrics().density;
        float from = inset + (slider.getWidth() - 2 * inset) * 0.3f;
        float to = slider.getWidth() - inset;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, 10, 0));
        // the count of the city's second-hand houses from 4 million up
        Await.until(() -> IndexTestHelper.shows(conditions.getWindow().getDecorView(), "筛选出  20  套"));

        Activity page = chooseAndConfirm(conditions, "朝阳", BuyHouseCustomizeActivity.class);
        PrivateCustomizeRequest saved = SearchHistoryDBUtil.getInstance().queryCustomizeCondition();
        assertEquals("400万以上", saved.getBudget());
        assertEquals(0, saved.getEndPrice());
        Await.until(() -> IndexTestHelper.shows(page.findViewById(R.id.recyclerview), "预算 400万以上"));
    }

    @Test
    public void mapKeepsEveryChosenDistrict() {
        MyCustomConditionActivity conditions = openConditions();
        tap(conditions.findViewById(R.id.nsvp_hosue_condition), "海淀");
        Activity page = chooseAndConfirm(conditions, "朝阳", BuyHouseCustomizeActivity.class);
        // 海淀 has no house within 400-600万: its tab stays, and the condition keeps it
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        Await.until(() -> tabs.getTabCount() == 2);
        assertEquals("海淀", tabs.getTabAt(0).getText());
        page.findViewById(R.id.iv_head_customize).performClick();
        PrivateCustomizeRequest edited = (PrivateCustomizeRequest) shadowOf(page).getNextStartedActivity().getSerializableExtra("PrivateCustomizeRequest");
        assertEquals(Arrays.asList("102", "101"), edited.getDistrictId());
    }

    /** A drag down begun on the top card's edit icon pulls the list by a third of the finger's travel. */
    @Test
    public void dragFromTheTopCardPullsTheListByAThird() {
        Activity page = chooseAndConfirm(openConditions(), "朝阳", BuyHouseCustomizeActivity.class);
        View list = page.findViewById(R.id.recyclerview);
        Await.until(() -> IndexTestHelper.shows(list, "三里屯SOHO公寓"));
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View window = page.getWindow().getDecorView();
        View icon = page.findViewById(R.id.iv_head_customize);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        float x = at[0] + icon.getWidth() / 2f;
        float y = at[1] + icon.getHeight() / 2f;
        // first a tap at the top of the card, where nothing is pressable
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 2, 0));
        // then a drag down from the icon, which takes the press
        window.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(100, 100 + 10 * i, MotionEvent.ACTION_MOVE, x, y + 4 * i, 0));
        }
        // the icon took the press; the list, taking over past the touch slop, follows the 60 px by a third
        assertEquals(60 / 3f, list.getTranslationY(), 2);
    }

    /** The condition screen as the customize page's edit opens it for a result, on the given tab. */
    private static MyCustomConditionActivity openForResult(int tabPosition) {
        PrivateCustomizeRequest request = new PrivateCustomizeRequest().setTabPosition(tabPosition);
        request.setActivityStartType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCustomConditionActivity.class).putExtra("PrivateCustomizeRequest", request);
        return Robolectric.buildActivity(MyCustomConditionActivity.class, intent).setup().get();
    }

    /** Reset, then save: the condition goes back to the customize page that asked for it. */
    private static void resetThenSaveReturnsTheCondition(int tabPosition, String option) {
        MyCustomConditionActivity conditions = openForResult(tabPosition);
        conditions.findViewById(R.id.bt_reset).performClick();
        tap(conditions.findViewById(R.id.nsvp_hosue_condition), option);
        conditions.findViewById(R.id.bt_confirm).performClick();
        assertEquals(null, shadowOf(conditions).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(conditions).getResultCode());
        PrivateCustomizeRequest back = (PrivateCustomizeRequest) shadowOf(conditions).getResultIntent().getSerializableExtra("PrivateCustomizeRequest");
        assertEquals(tabPosition, back.getTabPosition());
        assertTrue(conditions.isFinishing());
    }

    @Test
    public void rentResetThenSaveReturnsTheCondition() {
        resetThenSaveReturnsTheCondition(2, "14号线");
    }

    @Test
    public void buyResetThenSaveReturnsTheCondition() {
        resetThenSaveReturnsTheCondition(1, "朝阳");
    }
}
