/*
 * Drives the rental list in AllHouseListActivity under Robolectric and checks how it responds to
 * paging, filters and sorting. Each check polls the adapter with Await.until until it reaches the
 * expected count or id order. Filters are applied without tapping the panels: Views.field pulls a
 * panel out of the FilterTotaView by type, then pulls that panel's listener out by type, and the
 * test calls the listener directly. The second test enters through a router URI instead of
 * FindTests.route and checks that choosing whole-rental rooms drops the joint-rent preset's rent
 * type.
 */
package com.brabetro.bidewucustom.findmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.CommonPriceFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.OtherFilterView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.SortView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.activity.AllHouseListActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.Views;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rent list, its pages, price, rent-type rooms and sort, and the joint-rent preset. */
@RunWith(RobolectricTestRunner.class)
public class RentListTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same state that FindTests.beijing()
        // prepares.
        FindTests.beijing();
    }

    @Test
    public void pagesFiltersAndSorts() {
        // The route is opened with an empty HouseListRequest, so no filter applies when the list
        // first loads.
        Intent intent = FindTests.route(r -> r.openAllHouseList(HouseTypeEnum.RENT_HOUSE.name(), new HouseListRequest(), "首页"));
        AllHouseListActivity activity = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_house_list);
        BaseQuickAdapter<RentDetailsListEntity, ?> adapter = adapter(list);

        // 22 rentals in Beijing: 20, then the last 2 once the end of the list is shown
        Await.until(() -> adapter.getData().size() == 20);
        // rowTexts reads the texts of the rows that are laid out, so this checks what is shown and
        // not just what the adapter holds.
        assertTrue(Views.rowTexts(list).contains("2400元/月"));
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The return value is dropped because the call is made for its side effect: it lays out
        // and binds the rows at the scrolled end, and the wait below for all 22 rows depends on
        // that.
        Views.rowTexts(list);
        Await.until(() -> adapter.getData().size() == 22);

        FilterTotaView filter = activity.findViewById(R.id.filtertotaview);
        // The price listener is called as if the 2000-4000 range had been picked in the panel, and
        // 10 of the 22 rentals fall in that range.
        Views.field(Views.field(filter, CommonPriceFilterView.class), onPriceSelecrListener.class)
                .onPriceSelected("2000-4000", "2000-4000元", false);
        Await.until(() -> adapter.getData().size() == 10);

        // sort.get(1) is the second sort option in the city's rent condition data, and its index 1
        // is passed along with it; only the first id is awaited because the order of the other
        // rows is not fixed here.
        Views.field(Views.field(filter, SortView.class), SortView.OnSortSelectListener.class)
                .onSortSelected(CityManager.getInstance().getConditionData(HouseTypeEnum.RENT_HOUSE).sort.get(1), 1);
        Await.until(() -> ids(adapter).get(0).equals("R20017"));

        // whole rentals with one room
        onOtherSelectListener.otherSelectBean whole = new onOtherSelectListener.otherSelectBean();
        whole.titleShowStr.append("整租一室,");
        // The room choice is added on top of the price range and sort already set, so the four
        // expected ids arrive in sorted order and the exact-list check below tests both membership
        // and order.
        whole.rentElo = "1,";
        Views.field(Views.field(filter, OtherFilterView.class), onOtherSelectListener.class)
                .onOtherSelected(new ArrayList<>(), whole);
        Await.until(() -> ids(adapter).equals(Arrays.asList("R20010", "R20019", "R20008", "R20012")));
    }

    @Test
    public void jointRentPresetListsSharedFlatsUntilRoomsOfAWholeRentalAreChosen() {
        // The route is opened from the application context, so the Intent it starts is read from
        // the application's shadow and not from an activity.
        RouterManager.getInstance().openRoute(RuntimeEnvironment.getApplication(),
                "dfrouter://com.bidewu/renthousehome?destination=jointrent", "首页");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AllHouseListActivity activity = Robolectric.buildActivity(AllHouseListActivity.class, intent).setup().get();
        BaseQuickAdapter<RentDetailsListEntity, ?> adapter = adapter(activity.findViewById(R.id.rlv_house_list));
        // This is the joint-rent preset's list: six rows, each checked below for rent type "2".
        Await.until(() -> adapter.getData().size() == 6);
        for (RentDetailsListEntity rent : adapter.getData()) {
            assertEquals("2", rent.getRentType());
        }

        // choosing whole-rental rooms drops the preset's rent type
        onOtherSelectListener.otherSelectBean whole = new onOtherSelectListener.otherSelectBean();
        whole.titleShowStr.append("整租一室,");
        whole.rentElo = "1,";
        FilterTotaView filter = activity.findViewById(R.id.filtertotaview);
        Views.field(Views.field(filter, OtherFilterView.class), onOtherSelectListener.class)
                .onOtherSelected(new ArrayList<>(), whole);
        // Both conditions are awaited because the preset's data also has six rows; waiting for six
        // rows alone would pass on the old list before the reload lands.
        Await.until(() -> adapter.getData().size() == 6 && "1".equals(adapter.getData().get(0).getRentType()));
        for (RentDetailsListEntity rent : adapter.getData()) {
            assertEquals("1", rent.getRoom());
        }
    }

    /**
     * The cast assumes the list's adapter holds RentDetailsListEntity rows, as the rent list is
     * expected to.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<RentDetailsListEntity, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<RentDetailsListEntity, ?>) list.getAdapter();
    }

    /**
     * Collects house ids in adapter order, so comparing with equals checks the order as well as
     * the set.
     */
    private static List<String> ids(BaseQuickAdapter<RentDetailsListEntity, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (RentDetailsListEntity rent : adapter.getData()) {
            ids.add(rent.getHouseId());
        }
        return ids;
    }
}
