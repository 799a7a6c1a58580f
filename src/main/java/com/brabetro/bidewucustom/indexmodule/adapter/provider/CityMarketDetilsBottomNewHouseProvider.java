/*
 * Renders the discounted new-house block of the city market details page, identified by its own
 * view-type constant and layout. bindNewHouses sets the column headers and title, hides the block
 * and its divider when the bean's list is empty, and then builds a new inner adapter over that
 * list inside a RecyclerView that does not scroll vertically. The "look all" view logs a tracking
 * event and opens the full new-house list screen. Tapping a row logs an event and opens that
 * project's detail page by its new-house code.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.CityMarketDetilsBottomNewHouseProviderAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityMarketDetilsNewsHouseBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

public class CityMarketDetilsBottomNewHouseProvider extends BaseItemProvider<CityMarketDetilsNewsHouseBean, BaseViewHolder> {
    CityMarketDetilsBottomNewHouseProviderAdapter houseAdapter;

    @Override
    public void convert(BaseViewHolder helper, CityMarketDetilsNewsHouseBean data, int position) {
        bindNewHouses(helper, data, position);
    }

    @Override
    public int viewType() {
        return CityHouseMarketBase.CITYDETAILSBOTTOMNEWHOUST;
    }

    @Override
    public int layout() {
        return R.layout.index_activityc_city_new_house_layout;
    }

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    /**
     * Like the other view fields, these are reassigned on each bind and point at the views of the
     * row bound last.
     */
    LinearLayout newHouseLayout;
    View lineView;

    public void bindNewHouses(BaseViewHolder helper, final CityMarketDetilsNewsHouseBean data, int position) {
        newHouseLayout = helper.getView(R.id.new_house_layout);
        lineView = helper.getView(R.id.view_line);
        helper.setText(R.id.index_activity_city_souce, "楼盘");
        helper.setText(R.id.index_activity_city_price, "价格");
        helper.setText(R.id.index_activity_city_price_offer, "优惠");
        helper.setText(R.id.title_content, "新房" + ":   优惠楼盘");
        // data.getList() must not be null. An empty list hides only the block layout and the
        // divider line, and the inner adapter is still created and attached below.
        if (data.getList().size() == 0) {
            newHouseLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            newHouseLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        // The inner adapter is built over the same list that the row-click handler reads from
        // later.
        houseAdapter = new CityMarketDetilsBottomNewHouseProviderAdapter(data.getList());

        // With vertical scrolling off, the outer list handles all scrolling.
        layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(houseAdapter);
        helper.getView(R.id.look_all_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                        .setOperatingTime().setCityName("")
                        .setOperantBehavior("优惠楼盘列表")
                        .build());

                // Casts mContext to Activity, so this provider must be hosted with an Activity
                // context.
                UIManager.getInstance().startNewHouseListActivity((Activity) mContext);
            }
        });
        // Registered after setAdapter, and it reads data.getList() at tap time rather than at bind
        // time.
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                        .setOperatingTime().setCityName("")
                        .setOperantBehavior("优惠楼盘详情")
                        .build());
                // The position is used without a bounds check, so it must still be a valid index
                // into data.getList(); prefixing "" turns the new-house code into a String for
                // openHouse.
                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE, "" + data.getList().get(position).getNewcode(), "城市行情", "");

            }
        });
    }
}
