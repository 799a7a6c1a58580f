/*
 * Robolectric tests of the new-house list screen, with 北京 chosen before each test. Most filter
 * steps call a filter view's listener directly, pulling the view and its listener out of the
 * filter container with Views.field, while the layout-panel tests open the 户型 drop-down and tap
 * options by their text. After each step the tests poll the adapter until the reloaded data has
 * the expected size or building names. Other tests open a project from the list, check the filter
 * history the next list shows, and test a city switch made on the map.
 */
package com.brabetro.bidewucustom.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.AreaFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.DropDownMenu;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.NewHousePriceFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.OtherFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.SortView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseListActivity;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The new-house list with its area, total-price, sort and layout panels and its presets. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseListTest {

    @Before
    public void setUp() {
        // Each test starts with 北京 chosen, its new-house filter data loaded and the location
        // permissions granted.
        FindTests.beijing();
    }

    @Test
    public void filtersSortsAndOpensAProject() {
        Intent intent = FindTests.route(r -> r.openNewHouseList(new HouseListRequest(), "首页"));
        NewHouseListActivity activity = Robolectric.buildActivity(NewHouseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter =
                (BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?>) list.getAdapter();
        // The unfiltered list for 北京 holds 8 projects.
        Await.until(() -> adapter.getData().size() == 8);
        assertTrue(Views.rowTexts(list).contains("望京金茂府"));

        FilterTotaView filter = activity.findViewById(R.id.find_fl_filter_container);
        // Builds the selection the area panel would send: its title text with a trailing comma and
        // area id 101.
        OnAreaSelectListener.AreaSelectBean chaoyang = new OnAreaSelectListener.AreaSelectBean();
        chaoyang.titleShowStr.append("朝阳,");
        chaoyang.areaId = 101;
        // Calls the area view's listener directly instead of tapping through the panel; the empty
        // list is the first argument.
        Views.field(Views.field(filter, AreaFilterView.class), OnAreaSelectListener.class)
                .onAreaSelected(new ArrayList<>(), chaoyang);
        Await.until(() -> adapter.getData().size() == 4);

        // total price 300-500万
        Views.field(Views.field(filter, NewHousePriceFilterView.class), onPriceSelecrListener.class)
                .onPriceSelected("300-500", "300-500万", false);
        // With 朝阳 still set, adding the price range leaves 2 projects.
        Await.until(() -> names(adapter).size() == 2);

        // Sorts come from the city's new-house condition data, so index 1 is the second sort
        // option the server sent.
        List<ConditionData.Sort> sorts = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE).sort;
        Views.field(Views.field(filter, SortView.class), SortView.OnSortSelectListener.class)
                .onSortSelected(sorts.get(1), 1);
        // Checks order as well as names, which shows that the sort was applied.
        Await.until(() -> names(adapter).equals(Arrays.asList("望京绿地中央广场", "国贸天际公寓")));

        onOtherSelectListener.otherSelectBean twoRooms = new onOtherSelectListener.otherSelectBean();
        twoRooms.titleShowStr.append("二室,");
        // A mutable list, in case the filter code changes it.
        twoRooms.layoutId = new ArrayList<>(Collections.singletonList("2"));
        Views.field(Views.field(filter, OtherFilterView.class), onOtherSelectListener.class)
                .onOtherSelected(new ArrayList<>(), twoRooms);
        Await.until(() -> names(adapter).equals(Collections.singletonList("望京绿地中央广场")));

        // The view holder is looked up past the header rows, at getHeaderLayoutCount(), while the
        // position passed to the listener is 0, the first project's index in the data.
        adapter.getOnItemClickListener().onItemClick(adapter, list.findViewHolderForAdapterPosition(
                adapter.getHeaderLayoutCount()).itemView, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("/find/newhousedetailactivity", detail.getData().getPath());
        // The detail Intent carries the project's id as newCode; 0 is the default when the extra
        // is missing.
        assertEquals(8008, detail.getIntExtra("newCode", 0));
    }

    @Test
    public void pendingSaleAndAreaPresetsKeepTheProjectsTheyName() {
        // 待售 is sale status 5 (the status the app's lists and tags read)
        RouterManager.getInstance().openRoute(RuntimeEnvironment.getApplication(),
                "dfrouter://com.bidewu/newhouse?destination=openlater", "首页");
        NewHouseListActivity pending = Robolectric.buildActivity(NewHouseListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter = adapter(pending);
        // Only the two projects with that status are expected, in this order.
        Await.until(() -> names(adapter).equals(Arrays.asList("中关村翠湖云著", "五道口学府壹号")));

        // 50㎡以下: the projects whose smallest layout is at most 50㎡ (望京金茂府 starts at 59㎡)
        Intent small = FindTests.route(r -> r.openNewHouseList(new HouseListRequest().setEndArea(50), "首页"));
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> smallOnes =
                adapter(Robolectric.buildActivity(NewHouseListActivity.class, small).setup().get());
        // Six names in the server's order; 望京金茂府 must be absent.
        Await.until(() -> names(smallOnes).equals(Arrays.asList("朝阳公园壹号", "中关村翠湖云著", "方庄城南华府",
                "国贸天际公寓", "五道口学府壹号", "望京绿地中央广场")));
    }

    @Test
    public void aMatchAfterNoMatchDropsTheNoMatchHeader() {
        Intent intent = FindTests.route(r -> r.openNewHouseList(new HouseListRequest(), "首页"));
        NewHouseListActivity activity = Robolectric.buildActivity(NewHouseListActivity.class, intent).setup().get();
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter = adapter(activity);
        Await.until(() -> adapter.getData().size() == 8);
        FilterTotaView filter = activity.findViewById(R.id.find_fl_filter_container);
        // The layout panel is a field of the filter container, taken out so its options can be
        // tapped.
        OtherFilterView layouts = Views.field(filter, OtherFilterView.class);

        // 户型 五室及以上: no project has one, so the list guesses under 暂无相关楼盘
        openLayoutPanel(filter);
        tap(layouts, "五室及以上");
        layouts.findViewById(R.id.bt_confirm).performClick();
        // The no-match case: 5 guessed projects load under the notice.
        Await.until(() -> adapter.getData().size() == 5);

        // 四室, chosen in the open panel (which lies over the list) while the list reloads
        openLayoutPanel(filter);
        // 五室及以上 is tapped a second time before 四室, so that only 四室 is chosen when the panel is
        // confirmed.
        tap(layouts, "五室及以上");
        tap(layouts, "四室");
        layouts.findViewById(R.id.bt_confirm).performClick();
        Await.until(() -> adapter.getData().size() == 6);
        // Lets 400ms of delayed main-thread work run after the data arrives, so the rows read
        // reflect the header as it ends up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        List<String> shown = Views.rowTexts(activity.findViewById(R.id.rlv_house_list));
        assertFalse(shown.contains("暂无相关楼盘"));
        assertTrue(shown.contains("国贸天际公寓"));
    }

    @Test
    public void aMatchChosenBelowTheGuessesDropsTheNoMatchHeader() {
        Intent intent = FindTests.route(r -> r.openNewHouseList(new HouseListRequest(), "首页"));
        // visible() attaches the window, so the list lays out and scrollBy below really moves it.
        NewHouseListActivity activity = Robolectric.buildActivity(NewHouseListActivity.class, intent).setup().visible().get();
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter = adapter(activity);
        Await.until(() -> adapter.getData().size() == 8);
        FilterTotaView filter = activity.findViewById(R.id.find_fl_filter_container);
        OtherFilterView layouts = Views.field(filter, OtherFilterView.class);
        openLayoutPanel(filter);
        tap(layouts, "五室及以上");
        layouts.findViewById(R.id.bt_confirm).performClick();
        Await.until(() -> adapter.getData().size() == 5);

        // the user reads down the guesses, past 暂无相关楼盘, then chooses 四室 instead
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        // Ten scrolls of 300px each, with time passing between them, take the no-match header off
        // the top of the list.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        openLayoutPanel(filter);
        tap(layouts, "五室及以上");
        tap(layouts, "四室");
        layouts.findViewById(R.id.bt_confirm).performClick();
        Await.until(() -> adapter.getData().size() == 6);
        // The header must be gone even though it was scrolled out of view when the filter changed.
        assertFalse(Views.rowTexts(list).contains("暂无相关楼盘"));
    }

    @Test
    public void theFilterHistoryKeepsTheWholeKeyword() {
        // 望京 searched, 朝阳 chosen, a project opened: the next list's history reads 朝阳|望京
        Intent intent = FindTests.route(r -> r.openNewHouseList(new HouseListRequest().setKeyword("望京"), "搜索"));
        NewHouseListActivity activity = Robolectric.buildActivity(NewHouseListActivity.class, intent).setup().get();
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter = adapter(activity);
        Await.until(() -> adapter.getData().size() == 2);
        OnAreaSelectListener.AreaSelectBean chaoyang = new OnAreaSelectListener.AreaSelectBean();
        chaoyang.titleShowStr.append("朝阳,");
        chaoyang.areaId = 101;
        Views.field(Views.field(activity.findViewById(R.id.find_fl_filter_container), AreaFilterView.class),
                OnAreaSelectListener.class).onAreaSelected(new ArrayList<>(), chaoyang);
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        // Opening the first project is the step after which the next list's history shows this
        // filter.
        adapter.getOnItemClickListener().onItemClick(adapter, list.findViewHolderForAdapterPosition(
                adapter.getHeaderLayoutCount()).itemView, 0);

        NewHouseListActivity next = Robolectric.buildActivity(NewHouseListActivity.class,
                FindTests.route(r -> r.openNewHouseList(new HouseListRequest(), "首页"))).setup().get();
        // A fresh, unfiltered list; its history row must join the area and the keyword in full.
        Await.until(() -> adapter(next).getData().size() == 8);
        assertTrue(Views.rowTexts(next.findViewById(R.id.rlv_house_list)).contains("朝阳|望京"));
    }

    /** Taps the 户型 tab and lets a frame pass, as the panel opens over the screen. */
    private static void openLayoutPanel(FilterTotaView filter) {
        // Index 2 of the drop-down is the 户型 tab.
        Views.field(filter, DropDownMenu.class).toggleTab(2);
        // Lets a frame pass so the panel's options are laid out before they are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the option that reads the text. */
    private static void tap(View view, String text) {
        // Walks the whole view tree and taps every TextView reading exactly the text, not just the
        // first one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View clickable = view;
            // The text itself may have no click listener, so the tap goes to the nearest ancestor
            // that has one.
            while (!clickable.hasOnClickListeners()) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aCitySwitchOnItsMapListsTheNewCityOnReturn() {
        // 上海 chosen, the device in 北京: the title bar's 地图 opens the map, which offers 切换到北京
        CityManager.getInstance().setCurrentCity(2);
        // Waits until the city id and the pids both show 上海 before the list is built.
        Await.until(() -> CityManager.getInstance().getCityId() == 2 && "20001".equals(CityManager.getInstance().getPids().homeBanner));
        Intent intent = FindTests.route(r -> r.openNewHouseList(new HouseListRequest(), "首页"));
        ActivityController<NewHouseListActivity> screen = Robolectric.buildActivity(NewHouseListActivity.class, intent).setup();
        BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter = adapter(screen.get());
        // The list must show a 上海 project before the map is opened.
        Await.until(() -> names(adapter).contains("陆家嘴滨江壹号"));
        // a search for 望京 made in 上海 is asked again in 北京
        Intent search = FindTests.route(r -> r.openNewHouseList(new HouseListRequest().setKeyword("望京"), "搜索"));
        ActivityController<NewHouseListActivity> found = Robolectric.buildActivity(NewHouseListActivity.class, search).setup();
        Await.until(() -> !names(adapter(found.get())).isEmpty());
        found.pause().stop();
        screen.get().findViewById(R.id.tv_title_map).performClick();
        Intent toMap = shadowOf(screen.get()).getNextStartedActivity();
        // The list is stopped before the map covers it; the map is torn down before the list comes
        // back.
        screen.pause().stop();
        ActivityController<MapHouseFinderActivity> map = FindTests.switchToBeijingOnTheMap(toMap);
        map.pause().stop().destroy();

        // back on the list: 北京's 8 projects, none of 上海's
        screen.restart().start().resume();
        // On its return the list reloads for 北京: all 8 projects.
        Await.until(() -> adapter(screen.get()).getData().size() == 8);
        assertFalse(names(adapter(screen.get())).contains("陆家嘴滨江壹号"));
        // The background search list, resumed, must show 北京's 2 望京 projects.
        found.restart().start().resume();
        Await.until(() -> names(adapter(found.get())).size() == 2);
        assertTrue(names(adapter(found.get())).stream().allMatch(n -> n.startsWith("望京")));
    }

    /**
     * Unchecked cast of the list's adapter to the new-house adapter type.
     */
    private static BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter(NewHouseListActivity activity) {
        return (BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?>)
                ((RecyclerView) activity.findViewById(R.id.rlv_house_list)).getAdapter();
    }

    /**
     * Maps the adapter's data, headers left out, to building names in list order.
     */
    private static List<String> names(BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (HomePageNewHouseResponseList.DataBean house : adapter.getData()) {
            names.add(house.getBuildingName());
        }
        return names;
    }
}
