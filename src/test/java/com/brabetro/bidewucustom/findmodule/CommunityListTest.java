/*
 * Runs CommunityListActivity under Robolectric with Beijing's data from FindTests.beijing. Most
 * filters are applied without opening the popup panels: Views.field pulls a panel out of the
 * FilterTotaView, then that panel's listener, which is called as the panel would call it on a
 * choice. After each step the test waits on the adapter's data, read through names, because each
 * filter starts a new request. Other tests drive the real views: the 更多 tab by clicks, the
 * no-match header by scrolling, and the search history chip across a second list and a detail
 * screen's lifecycle.
 */
package com.brabetro.bidewucustom.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.AreaFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.CommonPriceFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.OtherFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.SortView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.findmodule.activity.CommunityListActivity;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailInfoActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchAndRecommendActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The community list with its listings counts, area, sort and price panels. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListTest {

    @Before
    public void setUp() {
        // Every test starts from the same Beijing data, whose 7 communities the tests count on.
        FindTests.beijing();
    }

    @Test
    public void listsFiltersSortsAndOpensACommunity() {
        CommunityListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter = adapter(activity);
        // Beijing's 7 communities fit the first page of 10, each with its second-hand and rent counts
        Await.until(() -> adapter.getData().size() == 7);
        CommunityListResultBean.PlotListBean first = adapter.getData().get(0);
        assertEquals("望京西园三区", first.getBuildingName());
        // The first community has 4 second-hand listings.
        assertEquals(4, first.getSellHouseTotalNum());
        assertTrue(Views.rowTexts(list).contains("望京西园三区"));

        FilterTotaView filter = activity.findViewById(R.id.filtertotaview);
        // Mimics the area panel's choice of 海淀. Only the title text and areaId are set, and the
        // list should narrow to 2.
        OnAreaSelectListener.AreaSelectBean haidian = new OnAreaSelectListener.AreaSelectBean();
        haidian.titleShowStr.append("海淀,");
        haidian.areaId = 102;
        Views.field(Views.field(filter, AreaFilterView.class), OnAreaSelectListener.class)
                .onAreaSelected(new ArrayList<>(), haidian);
        Await.until(() -> adapter.getData().size() == 2);

        // The community sort option at index 2 is passed with its position. The expected result
        // puts 五道口华清嘉园 before 中关村东南小区.
        Views.field(Views.field(filter, SortView.class), SortView.OnSortSelectListener.class)
                .onSortSelected(CityManager.getInstance().getConditionData(HouseTypeEnum.COMMUNITY).sort.get(2), 2);
        Await.until(() -> names(adapter).equals(Arrays.asList("五道口华清嘉园", "中关村东南小区")));

        // The price range "100000-" has only a lower bound, 100000, matching the label 10万以上. Of
        // the two 海淀 communities, one remains.
        Views.field(Views.field(filter, CommonPriceFilterView.class), onPriceSelecrListener.class)
                .onPriceSelected("100000-", "10万以上", false);
        Await.until(() -> names(adapter).equals(Collections.singletonList("五道口华清嘉园")));

        // The clicked view sits after any header rows in the RecyclerView, but the data index
        // passed is 0.
        adapter.getOnItemClickListener().onItemClick(adapter, list.findViewHolderForAdapterPosition(
                adapter.getHeaderLayoutCount()).itemView, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen is opened by a route whose path names it, with the plot id as a string
        // extra.
        assertEquals("/find/plotdetailinfoactivity", detail.getData().getPath());
        assertEquals("5005", detail.getStringExtra("plotId"));
    }

    @Test
    public void buildingAgeKeepsTheCommunitiesOfThatAge() {
        CommunityListActivity activity = open();
        BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter = adapter(activity);
        Await.until(() -> adapter.getData().size() == 7);

        // 楼龄 10-20年: 三里屯SOHO公寓 (2010) and 丽泽雅园 (2012)
        onOtherSelectListener.otherSelectBean age = new onOtherSelectListener.otherSelectBean();
        // Only the title and the houseYear range are set on the bean the age panel would build.
        age.titleShowStr.append("10-20年,");
        age.houseYear = "10-20";
        Views.field(Views.field(activity.findViewById(R.id.filtertotaview), OtherFilterView.class), onOtherSelectListener.class)
                .onOtherSelected(new ArrayList<>(), age);
        Await.until(() -> names(adapter).equals(Arrays.asList("三里屯SOHO公寓", "丽泽雅园")));
    }

    @Test
    public void theMoreTabStaysOpenAndItsLabelFilters() {
        CommunityListActivity activity = open();
        BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter = adapter(activity);
        Await.until(() -> adapter.getData().size() == 7);

        // the user taps 更多 (a re-layout of the list closed it at once), then 学区房 and 确定
        FilterTotaView filter = activity.findViewById(R.id.filtertotaview);
        // Tab 3 is the fourth tab, 更多, opened as a user tap would open it.
        filter.selectTab(3);
        // The window's texts are read once after opening, and the panel must still be found on the
        // screen afterwards.
        Views.texts(activity.getWindow().getDecorView());
        Await.until(() -> shown(filter, "学区房") != null);
        android.view.View panel = shown(filter, "学区房");
        panel.performClick();
        // Climbs from the 学区房 label to the first ancestor that contains the confirm button.
        while (panel.findViewById(R.id.bt_confirm) == null) {
            panel = (android.view.View) panel.getParent();
        }
        panel.findViewById(R.id.bt_confirm).performClick();
        // The 学区房 label keeps two communities, in this order.
        Await.until(() -> names(adapter).equals(Arrays.asList("中关村东南小区", "五道口华清嘉园")));
    }

    @Test
    public void aMatchChosenBelowTheGuessesDropsTheNoMatchHeader() {
        // visible() attaches the window, so the list can scroll and its rows can be shown.
        CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class,
                FindTests.route(r -> r.openCommunityList("首页"))).setup().visible().get();
        BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter = adapter(activity);
        Await.until(() -> adapter.getData().size() == 7);
        onPriceSelecrListener price = Views.field(Views.field(activity.findViewById(R.id.filtertotaview),
                CommonPriceFilterView.class), onPriceSelecrListener.class);
        // 5万以下 matches no community: five guesses under the no-match header
        price.onPriceSelected("-50000", "5万以下", false);
        Await.until(() -> adapter.getData().size() == 5);
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        // Ten scrolls of 300 pixels, 3000 in all, each followed by 50 ms of main-looper time so
        // scroll callbacks and loads run between steps.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // read down the guesses, the user chooses 10万以上 instead
        price.onPriceSelected("100000-", "10万以上", false);
        Await.until(() -> adapter.getData().size() == 2);
        // Once the new price has matches, the no-match header's text must be gone from the rows.
        assertFalse(Views.rowTexts(list).contains("清空筛选条件"));
    }

    @Test
    public void aPriceChosenAfterAHistoryKeywordStaysOnReturnFromACommunity() {
        // 海淀 searched from the list's search bar becomes a chip of the next list's history
        CommunityListActivity first = open();
        Await.until(() -> adapter(first).getData().size() == 7);
        first.findViewById(R.id.find_et_title_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(first).getNextStartedActivityForResult();
        EditText input = Robolectric.buildActivity(SearchAndRecommendActivity.class, search.intent).setup().get()
                .findViewById(R.id.find_et_title_search);
        // Searching 海淀 from the first list's search screen stores it as a history keyword for the
        // next list.
        input.setText("海淀");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ActivityController<CommunityListActivity> screen = Robolectric.buildActivity(CommunityListActivity.class,
                FindTests.route(r -> r.openCommunityList("首页"))).setup();
        BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter = adapter(screen.get());
        Await.until(() -> adapter.getData().size() == 7);
        // the history header is added once the list's ad answer is in (onAdStateChanged), and is
        // found once the list has laid it out, as a frame would
        RecyclerView list = screen.get().findViewById(R.id.rlv_house_list);
        // Waits for a laid-out row and the history view together. Before both, the chip cannot be
        // found.
        Await.until(() -> !Views.rowTexts(list).isEmpty() && screen.get().findViewById(R.id.find_rv_community_search_history) != null);
        RecyclerView history = screen.get().findViewById(R.id.find_rv_community_search_history);
        // Tapping the first history chip applies 海淀 to the list.
        history.getChildAt(0).findViewById(R.id.find_tv_community_history_location).performClick();
        Await.until(() -> names(adapter).equals(Arrays.asList("中关村东南小区", "五道口华清嘉园")));
        Views.field(Views.field(screen.get().findViewById(R.id.filtertotaview), CommonPriceFilterView.class), onPriceSelecrListener.class)
                .onPriceSelected("100000-", "10万以上", false);
        Await.until(() -> names(adapter).equals(Collections.singletonList("五道口华清嘉园")));

        // 五道口华清嘉园 opened and left: the list still holds it alone
        adapter.getOnItemClickListener().onItemClick(adapter, list.findViewHolderForAdapterPosition(
                adapter.getHeaderLayoutCount()).itemView, 0);
        // Replays Android's order for opening a screen and returning: the list pauses, the detail
        // is created, the list stops, the detail pauses, the list restarts and resumes, and the
        // detail is destroyed.
        screen.pause();
        ActivityController<PlotDetailInfoActivity> plot = Robolectric.buildActivity(PlotDetailInfoActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        screen.stop();
        plot.pause();
        screen.restart().start().resume();
        plot.stop().destroy();
        // The counter lives in an array so the lambda can change it. Await is made to poll more
        // than 20 times before the list is checked.
        int[] steps = {0};
        Await.until(() -> ++steps[0] > 20); // a second for any reload to land
        assertEquals(Collections.singletonList("五道口华清嘉园"), names(adapter));
    }

    /** The community list as the home's entry opens it. */
    private static CommunityListActivity open() {
        // Builds the route intent through FindTests.route, as the home entry 首页 would open the
        // list.
        Intent intent = FindTests.route(r -> r.openCommunityList("首页"));
        return Robolectric.buildActivity(CommunityListActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter(CommunityListActivity activity) {
        return (BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?>)
                ((RecyclerView) activity.findViewById(R.id.rlv_house_list)).getAdapter();
    }

    /** The shown TextView under the view with the text, or null. */
    private static android.view.View shown(android.view.View v, String text) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped. The first match in depth-first order is returned.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = shown(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the building names in adapter order, so the tests' list comparisons also check the
     * order.
     */
    private static List<String> names(BaseQuickAdapter<CommunityListResultBean.PlotListBean, ?> adapter) {
        List<String> names = new ArrayList<>();
        for (CommunityListResultBean.PlotListBean plot : adapter.getData()) {
            names.add(plot.getBuildingName());
        }
        return names;
    }
}
