/*
 * Binds the city-market card for rental counts, with a whole-rent block and a shared-rent block
 * filled from one MarketZuHouseInfoBean. Each block shows a total in the DIN font, formatted new
 * and rented counts, and a rounded image. Tapping the image logs a tracking event and opens the
 * rental list filtered by rent type "1" for whole rent or "2" for shared rent.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.view.NiceImageView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketZuHouseInfoBean;

public class MarkeZuHousInfoProvider extends BaseItemProvider {

    /**
     * Created anew on every image click and kept here; both listeners overwrite it before use.
     */
    RouterService routerService;

    /**
     * Filled with String.format, so a count value "12" becomes "上新12套"; a null count prints as
     * "null".
     */
    String newListingCountFormat = "上新%s套";
    String rentedCountFormat = "已租%s套";

    @Override
    public int viewType() {
        return CityHouseMarketBase.MARKETINFOZUHOUSEINFO;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_zu_house_info_view;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindRentHouseInfo(helper, (MarketZuHouseInfoBean) data, position);
    }

    /**
     * 绑定整租、合租数据
     */
    public void bindRentHouseInfo(BaseViewHolder helper, final MarketZuHouseInfoBean bean, int position) {

        //整租
        //整租数量
        setDinText(helper.getView(R.id.index_activity_city_house_market_zu_house_zheng_count_tv), bean.getZfZhengzuCount());
        // helper.setText returns the helper, so the rented-count line is set in the same chain.
        helper.setText(R.id.index_activity_city_house_market_zu_house_zheng_shang_tv, String.format(newListingCountFormat, bean.getZfZhengzuShangxin())).
                setText(R.id.index_activity_city_house_market_zu_house_zheng_yi_tv, String.format(rentedCountFormat, bean.getZfZhengzuYizu()));
        // getView is generic, so this call requires the layout's image view to be a NiceImageView;
        // another type fails with ClassCastException.
        applyCornerRadius(helper.getView(R.id.index_activity_city_house_market_zu_house_zheng_img));
        helper.getView(R.id.index_activity_city_house_market_zu_house_zheng_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time from mContext rather than once at bind time.
                routerService = new Router(mContext).create(RouterService.class);
                HouseListRequest request = new HouseListRequest();
                // Writes the label into slot 2 of the request's history array, so that array must
                // have at least three elements.
                request.getHistoryStr()[2] = "整租";
                // "1" selects whole rent; the shared-rent listener uses "2" with the same call.
                request.setRentType("1");
                ZhuGeTrack.getInstance().trackBean(mContext,
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior("租房列表")
                                .build());
                // Passes the rent-house type name, the false flag, the filtered request and the
                // city-market source tag.
                routerService.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, "城市行情");
            }
        });
        //合租
        setDinText(helper.getView(R.id.index_activity_city_house_market_zu_house_he_count_tv), bean.getZfHezuCount());
        helper.setText(R.id.index_activity_city_house_market_zu_house_he_shang_tv, String.format(newListingCountFormat ,bean.getZfHezuShangxin())).
                setText(R.id.index_activity_city_house_market_zu_house_he_yi_tv, String.format(rentedCountFormat , bean.getZfHezuYizu()));

        applyCornerRadius(helper.getView(R.id.index_activity_city_house_market_zu_house_he_img));

        helper.getView(R.id.index_activity_city_house_market_zu_house_he_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routerService = new Router(mContext).create(RouterService.class);
                HouseListRequest request = new HouseListRequest();
                ZhuGeTrack.getInstance().trackBean(mContext,
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior("租房列表")
                                .build());
                // Set after tracking, unlike the whole-rent listener, but both are set before
                // openAllHouseListWithHead reads the request.
                request.getHistoryStr()[2] = "合租";
                request.setRentType("2");
                routerService.openAllHouseListWithHead(HouseTypeEnum.RENT_HOUSE.name(), false, request, "城市行情");
            }
        });

    }

    /**
     * Creates the typeface from the assets file on every call, so each bind reloads it; a missing
     * font file makes createFromAsset throw.
     */
    void setDinText(TextView textview, String text) {
        Typeface fontType = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.ttf");
        textview.setText(text);
        textview.setTypeface(fontType);
    }

    void applyCornerRadius(NiceImageView niceImageView) {
        // Applied on each bind, so the image's radius is 4 in NiceImageView's own units whatever
        // the layout sets.
        niceImageView.setCornerRadius(4);


    }


}
