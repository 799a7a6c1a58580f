/*
 * Renders the hot business-district ranking block of the city market details page as one item type
 * in a multi-type list. viewType and layout tie this provider to its type constant and layout, and
 * convert forwards to bindBusiness. bindBusiness sets the column headers and title, builds a new
 * inner adapter over the bean's list and puts it in a RecyclerView whose layout manager refuses
 * vertical scrolling, so the outer list does the scrolling. Tapping a row logs a tracking event
 * and opens the second-hand house list filtered to that district, and the "look all" view logs an
 * event and opens the full ranking screen.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.CityMarketDetilsBottomBusniessHouseProviderAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.AreaHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityMarketDetilsBusniessHouseBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.Arrays;

public class CityMarketDetilsBottomBusinessProvider extends BaseItemProvider<CityMarketDetilsBusniessHouseBean, BaseViewHolder> {
    CityMarketDetilsBottomBusniessHouseProviderAdapter houseAdapter;
    /**
     * Created on the first row tap and reused for later taps.
     */
    RouterService router;

    @Override
    public void convert(BaseViewHolder helper, CityMarketDetilsBusniessHouseBean data, int position) {
        bindBusiness(helper, data, position);
    }

    @Override
    public int viewType() {
        return CityHouseMarketBase.CITYDETAILSBOTTOMBUSINESSHOUST;
    }

    @Override
    public int layout() {
        return R.layout.index_activityc_city_business_house_layout;
    }

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    /**
     * Each bind creates a new inner adapter and layout manager and replaces the ones the fields
     * held from the previous bind.
     */
    public void bindBusiness(BaseViewHolder helper, final CityMarketDetilsBusniessHouseBean bean, int position) {
        helper.setText(R.id.index_activity_city_souce, "商圈");
        helper.setText(R.id.index_activity_city_price, "均价");
        helper.setText(R.id.index_activity_city_price_offer, "挂牌量");
        helper.setText(R.id.title_content, "热门商圈排行榜");
        houseAdapter = new CityMarketDetilsBottomBusniessHouseProviderAdapter(bean.getList());
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the router proxy from mContext only once, on first use.
                if(router==null){
                    router = new Router(mContext).create(RouterService.class);
                }
                // The tracking event is sent before the bounds check, so a tap that is ignored
                // below is still logged.
                ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                        .setOperatingTime().setCityName("")
                        .setOperantBehavior("商圈列表")
                        .build());

                // Ignores the tap if the bean or list is missing or the position is past the end;
                // e.g. position 5 on a 5-item list returns here.
                if (bean == null || bean.getList() == null || bean.getList().size() <= position) {
                    return;
                }
                AreaHotBean areaHotBean = bean.getList().get(position);
                HouseListRequest request = new HouseListRequest();
                // The filter holds exactly one area id. The first slot of the request's
                // history-string array is then overwritten with the area name, which requires that
                // array to exist with at least one slot.
                request.setAreaId(Arrays.asList(new Integer[]{areaHotBean.getAreaId()}));
                request.getHistoryStr()[0] = areaHotBean.getAreaName();

                // Opens the list for the second-hand house type by its enum name, with "城市行情" as
                // the source label.
                router.openAllHouseListWithHead(HouseTypeEnum.SECOND_HOUSE.name(), false,request, "城市行情");
            }
        });

        // Turning off vertical scrolling keeps the inner list from taking scroll gestures inside
        // the outer list.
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
                        .setOperantBehavior("全部商圈排行")
                        .build());

                // Casts mContext to Activity, so this provider must run with an Activity as its
                // context.
                UIManager.getInstance().startBusinessHouseListActivity((Activity) mContext);
            }
        });
    }
}
