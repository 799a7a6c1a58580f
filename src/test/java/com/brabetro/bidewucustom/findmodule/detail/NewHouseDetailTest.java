/*
 * Exercises the new-house detail screen and the screens it opens, with Beijing chosen and a user
 * logged in before each test. After each test both the app login and the RongIM session end. Each
 * test routes to a project by id, builds the activity, then polls with Await until server data has
 * rendered, reading visible text through DetailTests.texts. Two tests drive ActivityController
 * lifecycles by hand so that a lower screen resumes before the one above it is destroyed, then
 * check that the lower screen still shows its own favourite and offer. Others check favourites on
 * the server, login-listener cleanup, chat routing and sale status.
 */
package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.brandmodel.activity.BrandTheoryActivity;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailDynamicActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseTypeListActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHuoseTypeDetailsActivity;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.Views;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** A new-house project, its layouts (list and one layout), its news, its favourite and its 在线咨询 chat. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailTest {

    @Before
    public void setUp() {
        DetailTests.beijing();
        // The default user. Tests that need another account log in again on top of this one.
        TestLogin.login("13800138000");
    }

    @After
    public void tearDown() {
        TestLogin.logout();
        // The chat tests connect to RongIM, so that session is ended here as well as the app
        // login.
        RongIM.getInstance().logout();
    }

    @Test
    public void showsTheProjectItsLayoutsAndNewsAndKeepsTheFavourite() {
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8002, "新房列表", "bj"));
        NewHouseDetailActivity activity = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The news headline in the page shows that the project's data has been bound before
        // anything is read.
        Await.until(() -> DetailTests.texts(root).contains("朝阳公园壹号加推新房源"));
        List<String> shown = DetailTests.texts(root);
        assertTrue(shown.contains("朝阳公园壹号"));
        assertTrue(shown.contains("2室1厅1卫"));
        // 查看更多信息 opens the project's further facts, its parking ratio among them
        activity.findViewById(R.id.more_house_detail).performClick();
        shown = DetailTests.texts(root);
        // A fact's value is read as the text right after its label, so "车位配比" followed by "1:1.2".
        assertEquals("1:1.2", shown.get(shown.indexOf("车位配比") + 1));
        // and its alias, sale licence, fee, heating and supplies
        List<String> facts = shown;
        // Each label is mapped to the text after it, so the expected list must follow the labels'
        // order one for one.
        assertEquals(Arrays.asList("朝阳公园1号", "京房售证字(2026)118号", "5.8元/㎡.月", "集中供暖", "民用水", "民用电"),
                Stream.of("楼盘别名", "售楼许可证", "物业费", "供暖", "供水", "供电").map(name -> facts.get(facts.indexOf(name) + 1)).collect(Collectors.toList()));

        // all layouts (with a tab per room count), then one layout
        activity.findViewById(R.id.go_type_list).performClick();
        // getNextStartedActivity takes this Intent off the queue, so the later news click yields
        // the next one.
        Intent layouts = shadowOf(activity).getNextStartedActivity();
        NewHouseTypeListActivity list = Robolectric.buildActivity(NewHouseTypeListActivity.class, layouts).setup().get();
        // "全部(3)" is the tab for all three layouts, in the same radio group as the per-room-count
        // tabs.
        Await.until(() -> DetailTests.texts(list.findViewById(R.id.radioGroup)).contains("全部(3)"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertEquals(3, adapter.getData().size());
        // each row badges the project's property type, as the layout's own screen names it
        assertEquals(3, Collections.frequency(DetailTests.texts(rows), "住宅"));
        // Calls the adapter's click listener directly for position 1, the second layout, passing
        // no view.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent one = shadowOf(list).getNextStartedActivity();
        NewHuoseTypeDetailsActivity layout = Robolectric.buildActivity(NewHuoseTypeDetailsActivity.class, one).setup().get();
        // The area text, with its two spaces, shows that the chosen layout has loaded.
        Await.until(() -> DetailTests.texts(layout.getWindow().getDecorView()).contains("建面  92㎡"));
        // a new house's layout (project type 1) gives its property type
        assertEquals("住宅", ((TextView) layout.findViewById(R.id.textzz)).getText().toString());

        // the project's news
        activity.findViewById(R.id.image_dyname).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        // The news screen is identified by the component class of the Intent the click started.
        assertEquals(NewHouseDetailDynamicActivity.class.getName(), news.getComponent().getClassName());
        NewHouseDetailDynamicActivity newsScreen = Robolectric.buildActivity(NewHouseDetailDynamicActivity.class, news).setup().get();
        Await.until(() -> DetailTests.texts(newsScreen.getWindow().getDecorView()).contains("朝阳公园壹号工程进度更新"));

        activity.findViewById(R.id.collect).performClick();
        // The favourite is checked on the server, keyed "type:id": 1 for the project type, 8002
        // for the project.
        Await.until(() -> DetailTests.favorites().contains("1:8002"));
    }

    @Test
    public void aProjectKeepsItsHeartAndItsOfferAfterAnotherProjectOfItsBrandHall() {
        // 朝阳公园壹号, favourited, → 进入万科品牌馆 → 新房 → 国贸天际公寓 (not favourited, no activity) → back twice
        TestLogin.login("13912340812");
        ActivityController<NewHouseDetailActivity> first = Robolectric.buildActivity(NewHouseDetailActivity.class,
                DetailTests.route(r -> r.openNewHouseDetail(8002, "新房列表", "bj"))).setup();
        TextView heart = first.get().findViewById(R.id.collect);
        // The heart's tag holds its state (收藏 or 已收藏) and stays null until loaded. The brand-hall
        // link must also be shown before it is tapped.
        Await.until(() -> heart.getTag() != null && first.get().findViewById(R.id.tv_headViewppg).isShown());
        // Clicks only when the project is not yet favourited, so the test works whether or not the
        // account already holds the favourite.
        if ("收藏".equals(heart.getTag())) {
            heart.performClick();
        }
        Await.until(() -> "已收藏".equals(heart.getTag()) && DetailTests.favorites().contains("1:8002"));
        first.get().findViewById(R.id.tv_headViewppg).performClick();
        ActivityController<BrandTheoryActivity> hall = Robolectric.buildActivity(BrandTheoryActivity.class,
                shadowOf(first.get()).getNextStartedActivity());
        // The first screen is paused and stopped before the hall is set up, as when a new screen
        // covers it.
        first.pause().stop();
        hall.setup();
        ViewPager tabs = hall.get().findViewById(com.brabetro.bidewucustom.brandmodel.R.id.view_pager);
        // Page 1 of the hall's pager is its 新房 tab.
        tabs.setCurrentItem(1);
        Await.until(() -> DetailTests.texts(tabs).contains("国贸天际公寓"));
        View row = Views.shown(tabs, "国贸天际公寓");
        // Climbs from the title text to the view that is a direct child of the RecyclerView, the
        // row that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityController<NewHouseDetailActivity> second = Robolectric.buildActivity(NewHouseDetailActivity.class,
                shadowOf(hall.get()).getNextStartedActivity());
        hall.pause().stop();
        second.setup();
        // The second project loads as not favourited, the opposite of the first.
        Await.until(() -> "收藏".equals(second.get().findViewById(R.id.collect).getTag()));
        // each back resumes the screen below before the top one is destroyed
        second.pause();
        hall.restart().start().resume();
        second.stop().destroy();
        hall.pause();
        first.restart().start().resume();
        hall.stop().destroy();
        // The first screen's heart must still read 已收藏 after the unfavourited project above it was
        // destroyed.
        assertEquals("已收藏", heart.getTag());
        // its 优惠券 dialog names its activity
        first.get().findViewById(R.id.coupon).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        // The dialog shows the first project's own activity, though a project with no activity was
        // opened in between.
        assertEquals("到访送购房券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.coup_offer)).getText().toString());
    }

    @Test
    public void aProjectKeepsItsHeartWhenItResumesBeforeTheProjectAboveIsDestroyed() {
        // 朝阳公园壹号, favourited → 国贸天际公寓 (not favourited) → back
        TestLogin.login("13912340812");
        ActivityController<NewHouseDetailActivity> first = Robolectric.buildActivity(NewHouseDetailActivity.class,
                DetailTests.route(r -> r.openNewHouseDetail(8002, "新房列表", "bj"))).setup();
        TextView heart = first.get().findViewById(R.id.collect);
        Await.until(() -> heart.getTag() != null && DetailTests.texts(first.get().getWindow().getDecorView()).contains("朝阳公园壹号"));
        if ("收藏".equals(heart.getTag())) {
            heart.performClick();
        }
        Await.until(() -> "已收藏".equals(heart.getTag()));
        // Paused and stopped as the second screen comes on top.
        first.pause().stop();
        ActivityController<NewHouseDetailActivity> second = Robolectric.buildActivity(NewHouseDetailActivity.class,
                DetailTests.route(r -> r.openNewHouseDetail(8006, "新房列表", "bj"))).setup();
        Await.until(() -> "收藏".equals(second.get().findViewById(R.id.collect).getTag()));
        // finish() comes before the lifecycle calls, as with a back press.
        second.get().finish();
        second.pause();
        first.restart().start().resume();
        // The second screen is destroyed only after the first has resumed.
        second.stop().destroy();
        assertEquals("已收藏", heart.getTag());
    }

    @Test
    public void aProjectTheServerNoLongerHasTabsOnlyTheSectionsItShows() {
        // 8999 is a project the server no longer has.
        NewHouseDetailActivity activity = Robolectric.buildActivity(NewHouseDetailActivity.class,
                DetailTests.route(r -> r.openNewHouseDetail(8999, "新房列表", "bj"))).setup().get();
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tablayout_real);
        Await.until(() -> tabs.getTabCount() > 0);
        // Only 周边 remains, the one section the screen shows for it.
        assertEquals(Collections.singletonList("周边"), DetailTests.texts(tabs));
    }

    @Test
    public void aClosedNewsScreenIsLetGo() throws Exception {
        NewHouseDetailActivity detail = Robolectric.buildActivity(NewHouseDetailActivity.class,
                DetailTests.route(r -> r.openNewHouseDetail(8002, "新房列表", "bj"))).setup().get();
        Await.until(() -> DetailTests.texts(detail.getWindow().getDecorView()).contains("朝阳公园壹号加推新房源"));
        // The login listeners held while only the detail screen is alive form the baseline.
        int kept = DetailTests.loginListeners();
        detail.findViewById(R.id.image_dyname).performClick();
        Robolectric.buildActivity(NewHouseDetailDynamicActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().pause().stop().destroy();
        assertEquals(kept, DetailTests.loginListeners());
    }

    @Test
    public void theChatButtonShowsAndOpensTheConsultantsChat() {
        // login returns the account's RongCloud token. Connecting with it lets the chat button
        // open a conversation.
        RongIMUtlis.getInstance().connect(TestLogin.login("13800138000").rongCloudToken);
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8002, "新房列表", "bj"));
        NewHouseDetailActivity activity = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        Await.until(() -> DetailTests.texts(activity.getWindow().getDecorView()).contains("朝阳公园壹号"));
        // 北京: the button stays and is enabled for the project's IM contact
        TextView chat = activity.findViewById(R.id.tv_chat_online);
        // isShown checks the whole parent chain, so the button is really on screen and not only
        // VISIBLE by itself.
        assertTrue(chat.isShown() && chat.isEnabled());
        assertEquals("在线咨询", chat.getText().toString());
        chat.performClick();
        // The conversation starts later, so peek waits without taking the Intent and get takes it
        // below.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri conversation = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("/conversation/private", conversation.getPath());
        // targetId is the project consultant's IM id and title is the name shown.
        assertEquals("ag11", conversation.getQueryParameter("targetId"));
        assertEquals("王磊", conversation.getQueryParameter("title"));
    }

    @Test
    public void aShanghaiProjectChatsWithItsOwnConsultantAndAProjectWithoutOneGreysTheChat() {
        RongIMUtlis.getInstance().connect(TestLogin.login("13800138000").rongCloudToken);
        // City "sh" with id 8009 opens the Shanghai project.
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8009, "新房列表", "sh"));
        NewHouseDetailActivity activity = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        Await.until(() -> DetailTests.texts(activity.getWindow().getDecorView()).contains("陆家嘴滨江壹号"));
        activity.findViewById(R.id.tv_chat_online).performClick();
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri conversation = shadowOf(activity).getNextStartedActivity().getData();
        // This targetId differs from the Beijing project's, so the consultant is looked up per
        // project.
        assertEquals("ag21", conversation.getQueryParameter("targetId"));
        assertEquals("陈静", conversation.getQueryParameter("title"));

        // 五道口学府壹号 (北京) has no consultant: 在线咨询 stays, greyed
        Intent none = DetailTests.route(r -> r.openNewHouseDetail(8007, "新房列表", "bj"));
        NewHouseDetailActivity detail = Robolectric.buildActivity(NewHouseDetailActivity.class, none).setup().get();
        Await.until(() -> DetailTests.texts(detail.getWindow().getDecorView()).contains("五道口学府壹号"));
        TextView chat = detail.findViewById(R.id.tv_chat_online);
        assertTrue(chat.isShown());
        // Project 8007 has no consultant: the button stays on screen but is disabled.
        assertFalse(chat.isEnabled());
        // nor does a consultant review it or a deal name one: its 楼盘点评 holds the user's review alone
        Await.until(() -> DetailTests.texts(detail.getWindow().getDecorView()).contains("用户点评"));
        List<String> reviews = DetailTests.texts(detail.getWindow().getDecorView());
        // Neither the Beijing consultant's name nor a deal review appears among the reviews.
        assertFalse(reviews.contains("王磊") || reviews.contains("成交点评"));
    }

    @Test
    public void aProjectNotYetOnSaleIsTaggedPendingWithItsLayouts() {
        // sale status 5: 待售 (2 would read 不在售)
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8003, "新房列表", "bj"));
        NewHouseDetailActivity activity = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        // Waits until the name and status have rendered and the layouts link exists.
        Await.until(() -> DetailTests.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("中关村翠湖云著", "待售"))
                && activity.findViewById(R.id.go_type_list) != null);
        // Status 5 must show only as 待售, never as 不在售.
        assertFalse(DetailTests.texts(activity.getWindow().getDecorView()).contains("不在售"));

        activity.findViewById(R.id.go_type_list).performClick();
        NewHouseTypeListActivity list = Robolectric.buildActivity(NewHouseTypeListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Await.until(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 3);
        // Each of the three layout rows carries the project's 待售 tag.
        assertEquals(3, Collections.frequency(DetailTests.texts(rows), "待售"));
    }

    @Test
    public void aProjectWithoutABrandHallShowsNoBrandCard() {
        // 方庄城南华府 (8005) belongs to no brand hall; its sections keep their brand cards hidden
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8005, "新房列表", "bj"));
        NewHouseDetailActivity activity = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        // Both sections must be bound before the missing card means anything.
        Await.until(() -> DetailTests.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("楼盘动态", "楼盘点评")));
        // Neither section shows the brand-hall entry.
        assertFalse(DetailTests.texts(activity.getWindow().getDecorView()).contains("进入品牌馆"));
    }
}
