package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailInfoActivity;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailReViewInfoActivity;
import com.brabetro.bidewucustom.testsupport.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A community with its sections, its review and its second-hand and rent lists. */
@RunWith(RobolectricTestRunner.class)
public class PlotDetailTest {

    @Before
    public void setUp() {
        DetailTests.beijing();
    }

    @Test
    public void showsTheCommunityItsReviewAndItsHouses() {
        Intent intent = DetailTests.route(r -> r.openCommunityDetail("5001", "小区列表", "bj"));
        PlotDetailInfoActivity activity = Robolectric.buildActivity(PlotDetailInfoActivity.class, intent).setup().get();
        RecyclerView sections = activity.findViewById(R.id.find_activity_plot_detail_rv);
        // the community with its overview (green rate, property type), then its second-hand and rent rows
        // (three of four each) with their "more" rows
        Await.until(() -> sections.getAdapter().getItemCount() == 16);
        List<String> shown = DetailTests.texts(sections);
        assertTrue(shown.containsAll(Arrays.asList("望京西园三区", "88000  元/㎡", "二手房(4)", "租房(4)",
                "42.0%", "住宅", "2室1厅|87.6㎡", "查看全部 4 套二手房", "望京西园三区3居", "查看全部 4 套租房")));
        // its overview's facts, 停车位 being its 786 households at its parking ratio 1:0.7
        assertEquals(Arrays.asList("电梯", "部分有", "绿化率", "42.0%", "容积率", "2.6", "占地面积", "2.9万㎡", "建筑面积", "7.5万㎡",
                "供暖", "集中供暖", "供水", "民用水", "供电", "民用电", "停车位", "550个"), shown.subList(shown.indexOf("电梯"), shown.indexOf("电梯") + 18));
        // its market: first of 朝阳's communities by listings on offer (8, against 7 and 7)
        assertEquals(" 1 ", shown.get(shown.indexOf("朝阳热度榜第") + 1));
        // its brand hall card counts the hall's houses in 北京, as the hall opens there
        assertTrue(shown.contains("新房3个 | 小区1个"));

        // its review parts, the whole review on its own screen
        Await.until(() -> DetailTests.texts(sections).contains("综述"));
        sections.findViewById(R.id.find_activity_plot_review_more_tv).performClick();
        PlotDetailReViewInfoActivity review = Robolectric.buildActivity(PlotDetailReViewInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Await.until(() -> DetailTests.texts(review.getWindow().getDecorView()).contains("小区环境安静，物业管理到位。"));
        // with its drawbacks and its residents
        assertTrue(DetailTests.texts(review.getWindow().getDecorView()).containsAll(Arrays.asList("楼龄二十余年，多层楼栋无电梯，车位偏紧", "望京上班族、年轻家庭")));

        DetailTests.texts(sections);
        sections.findViewById(R.id.plot_detail_more_tv).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, more.getIntExtra("type", 0));
        PlotDetailHouseListActivity houses = Robolectric.buildActivity(PlotDetailHouseListActivity.class, more).setup().get();
        View pages = houses.findViewById(R.id.plot_detail_house_view_page);
        Await.until(() -> DetailTests.texts(houses.getWindow().getDecorView()).contains("全部(4)")
                && DetailTests.texts(pages).contains("2室1厅|87.6㎡"));
    }

    /** Each surroundings section's fold offers what a tap on it does: 收起 while open, 展开 while folded. */
    @Test
    public void theSurroundingsFoldsOfferWhatATapDoes() {
        Intent intent = DetailTests.route(r -> r.openCommunityDetail("5001", "小区列表", "bj"));
        PlotDetailInfoActivity activity = Robolectric.buildActivity(PlotDetailInfoActivity.class, intent).setup().get();
        RecyclerView sections = activity.findViewById(R.id.find_activity_plot_detail_rv);
        Await.until(() -> DetailTests.texts(sections).contains("医疗"));
        ViewGroup facilities = sections.findViewById(R.id.plot_detail_facility_ll);
        // 交通 opens unfolded and is folded by a tap; 教育 opens folded
        View traffic = facilities.getChildAt(0);
        traffic.findViewById(R.id.plot_detail_facility_fold_ll).performClick();
        assertEquals("展开", ((TextView) traffic.findViewById(R.id.plot_detail_facility_fold_tv)).getText().toString());
        assertEquals("展开", ((TextView) facilities.getChildAt(2).findViewById(R.id.plot_detail_facility_fold_tv)).getText().toString());
    }

    /** Each list of a community's houses, dragged to its end, says there are no more and asks for no empty pages. */
    @Test
    public void eachHouseListOfTheCommunityEndsAtItsLastHouse() {
        for (int type = 1; type <= 2; type++) {
            PlotDetailHouseListActivity houses = Robolectric.buildActivity(PlotDetailHouseListActivity.class,
                    new Intent().putExtra("type", type).putExtra("plotId", 5001).putExtra("title", "望京西园三区")).setup().get();
            View pages = houses.findViewById(R.id.plot_detail_house_view_page);
            Await.until(() -> DetailTests.texts(pages).contains(houses.getString(R.string.load_more_no_more))
                    || DetailTests.texts(pages).contains("2室1厅|87.6㎡") || DetailTests.texts(pages).contains("望京西园三区3居"));
            for (int drag = 0; drag < 3; drag++) {
                RecyclerView list = (RecyclerView) ((android.support.v4.view.ViewPager) pages).getChildAt(0).findViewById(R.id.rv);
                DetailTests.texts(pages);
                list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
                list.onScrolled(0, 1);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            Await.until(() -> DetailTests.texts(pages).contains(houses.getString(R.string.load_more_no_more)));
        }
    }
}
