/*
 * Binds the "hot communities" block of the second-hand housing city market list. Each bind fills
 * the fixed header labels and attaches a new nested RecyclerView adapter for the bean's
 * getEsfPlotHot() list. It also registers two click handlers. Both handlers send a ZhuGeTrack
 * event before navigating. The "look all" button opens the second-hand list screen, and a row tap
 * opens that row's community by its newcode.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.CityMarketDetilsBottomSecondHouseProviderAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityMarketDetilsSecondHouseBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

/**
 * 城市行情二手房热门小区ItemProvider
 */
public class CityMarketDetilsBottomSecondHandHouseProvider extends BaseItemProvider {
    /**
     * These three fields are overwritten on every bindHeader call, so they only ever refer to the
     * adapter, layout manager and list of the most recent bind.
     */
    CityMarketDetilsBottomSecondHouseProviderAdapter adapter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast needs the multi-type adapter to send only CityMarketDetilsSecondHouseBean items
        // here; any other type throws ClassCastException.
        bindHeader(helper, (CityMarketDetilsSecondHouseBean) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_activityc_city_second_house_layout;
    }

    /**
     * Every bind builds a fresh adapter and listeners instead of reusing the old ones. The
     * item-click closure therefore captures this call's bean and cannot read data from an earlier
     * bind.
     */
    public void bindHeader(BaseViewHolder helper, final CityMarketDetilsSecondHouseBean bean, int position) {
        helper.setText(R.id.index_activity_city_souce, "小区");
        helper.setText(R.id.index_activity_city_price, "均价");
        helper.setText(R.id.index_activity_city_price_offer, "挂牌量");
        helper.setText(R.id.title_content, "二手房:   热门小区");

        adapter = new CityMarketDetilsBottomSecondHouseProviderAdapter(bean.getEsfPlotHot());


        // With vertical scrolling turned off, the nested list does not scroll on its own inside
        // the outer list that hosts this item.
        layoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView = helper.getView(R.id.recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        helper.getView(R.id.look_all_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeTrack.getInstance().trackBean(mContext,
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior("热门小区列表")
                                .build()
                );
                // The cast needs mContext to be an Activity, or the click throws
                // ClassCastException.
                UIManager.getInstance().startSecondHouseListActivity((Activity) mContext);

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhuGeTrack.getInstance().trackBean(mContext,
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior("热门小区详情")
                                .build()
                );
                // The position indexes bean.getEsfPlotHot(), the same list given to the adapter,
                // so row and bean stay aligned. Appending "" turns getNewcode() into the String
                // that openHouse takes.
                RouterManager.getInstance()
                        .openHouse(mContext, HouseTypeEnum.COMMUNITY,
                                bean.getEsfPlotHot().get(position).getNewcode() + "", "城市行情", "");
            }
        });
    }

    @Override
    public int viewType() {
        // The multi-type adapter uses this constant to send items of this type to this provider.
        return CityHouseMarketBase.CITYDETAILSBOTTOMSECONDHANDHOUST;
    }

}
