/*
 * Robolectric tests of BrandIndexFragment's row building, with no server involved. Each test sets
 * up BrandTheoryActivity, takes its first fragment as the index tab and calls loadData with
 * hand-made houses and news. The tests read row types from BrandIndexAdapter, taken from the
 * SwipeMenuRecyclerView's origin adapter, or read every shown text with Views.texts. They check
 * news grouping by kind, the video length format, the price fallback and the rebinding of the top
 * row.
 */
package com.brabetro.bidewucustom.brandmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabetro.bidewucustom.brandmodel.activity.BrandTheoryActivity;
import com.brabetro.bidewucustom.brandmodel.adapter.BrandIndexAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexTopBean;
import com.brabetro.bidewucustom.brandmodel.fragment.BrandIndexFragment;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.testsupport.Views;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hall's index tab: one row of houses on top, news rows by kind under 品牌说, then the first three houses under 品牌荐. */
@RunWith(RobolectricTestRunner.class)
public class BrandIndexRowsTest {

    @Test
    public void groupsNewsByKindAndRecommendsFirstThreeHouses() {
        BrandTheoryActivity hall = Robolectric.buildActivity(BrandTheoryActivity.class).setup().get();
        // The index tab is the first fragment the hall adds, so get(0) is cast to
        // BrandIndexFragment.
        BrandIndexFragment index = (BrandIndexFragment) hall.getSupportFragmentManager().getFragments().get(0);
        List<HomePageNewHouseResponseList.DataBean> houses = new ArrayList<>();
        // Four houses are loaded so the three-house limit under 品牌荐 can be seen.
        for (int i = 0; i < 4; i++) {
            houses.add(new HomePageNewHouseResponseList.DataBean());
        }
        // article as big title, single image, three images; picture set; two videos; an unknown type
        int[][] kinds = {{0, 0}, {0, 1}, {0, 2}, {1, 1}, {2, 1}, {3, 1}, {5, 1}};
        List<DynamicBean.NewsListForApp> news = new ArrayList<>();
        for (int[] kind : kinds) {
            DynamicBean.NewsListForApp n = new DynamicBean.NewsListForApp();
            n.setType(kind[0]);
            n.setListType(kind[1]);
            news.add(n);
        }
        index.loadData(houses, news);

        BrandIndexAdapter adapter = (BrandIndexAdapter) ((SwipeMenuRecyclerView) index.getView().findViewById(R.id.brand_index_rv)).getOriginAdapter();
        List<Integer> rows = new ArrayList<>();
        for (BrandIndexBaseBean row : adapter.getData()) {
            rows.add(row.itemType);
        }
        // The trace is: 1 is the top row and 2 is the 品牌说 header. The seven news items give 7, 8,
        // 9, 10, 11, 11, because the unknown type {5, 1} gets no row. Then 2 is the 品牌荐 header,
        // and 6, 6, 6 are the first three of the four houses.
        assertEquals(Arrays.asList(1, 2, 7, 8, 9, 10, 11, 11, 2, 6, 6, 6), rows);
    }

    @Test
    public void videoOfWholeSecondsShowsItsLength() {
        BrandTheoryActivity hall = Robolectric.buildActivity(BrandTheoryActivity.class).setup().get();
        BrandIndexFragment index = (BrandIndexFragment) hall.getSupportFragmentManager().getFragments().get(0);
        DynamicBean.NewsListForApp video = new DynamicBean.NewsListForApp();
        video.setType(2);
        video.setListType(1);
        video.setListImg(new ArrayList<>());
        // 128 seconds is 2 minutes and 8 seconds, so the row should show 02:08.
        video.setPlayPath("{\"duration\":\"128\"}");
        index.loadData(new ArrayList<>(), Collections.singletonList(video));
        assertTrue(Views.texts(index.getView()).contains("02:08"));
    }

    @Test
    public void houseWhoseAveragePriceIsNotANumberShowsItsTotal() {
        BrandTheoryActivity hall = Robolectric.buildActivity(BrandTheoryActivity.class).setup().get();
        BrandIndexFragment index = (BrandIndexFragment) hall.getSupportFragmentManager().getFragments().get(0);
        HomePageNewHouseResponseList.DataBean house = new HomePageNewHouseResponseList.DataBean();
        // 待定 cannot be read as a number, so the row falls back to the total price 300 with the 万/套
        // unit.
        house.setAveragePrice("待定");
        house.setTotalPrice("300");
        index.loadData(Collections.singletonList(house), new ArrayList<>());
        assertTrue(Views.texts(index.getView()).containsAll(Arrays.asList("300", "万/套")));
    }

    @Test
    public void topRowShowsItsNewHousesOnANewHolderAndOnARebind() {
        BrandTheoryActivity hall = Robolectric.buildActivity(BrandTheoryActivity.class).setup().get();
        BrandIndexFragment index = (BrandIndexFragment) hall.getSupportFragmentManager().getFragments().get(0);
        // The second loadData replaces the first, so the top row is bound again with 乙 in place of
        // 甲.
        index.loadData(house("甲"), new ArrayList<>());
        index.loadData(house("乙"), new ArrayList<>());
        // the second top row is bound to a new holder, and its house shows in it and under 品牌荐
        assertEquals(2, Collections.frequency(Views.texts(index.getView()), "乙"));
        BrandIndexAdapter adapter = (BrandIndexAdapter) ((SwipeMenuRecyclerView) index.getView().findViewById(R.id.brand_index_rv)).getOriginAdapter();
        ((BrandIndexTopBean) adapter.getData().get(0)).setList(house("丙"));
        // The "list" payload asks for a partial rebind of row 0. It must still show the house set
        // on the same bean, 丙.
        adapter.notifyItemChanged(0, "list");
        assertTrue(Views.texts(index.getView()).contains("丙"));
    }

    private static List<HomePageNewHouseResponseList.DataBean> house(String name) {
        HomePageNewHouseResponseList.DataBean house = new HomePageNewHouseResponseList.DataBean();
        house.setBuildingName(name);
        return Collections.singletonList(house);
    }
}
