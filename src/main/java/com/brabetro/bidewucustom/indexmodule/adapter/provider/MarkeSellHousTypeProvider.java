/*
 * Binds one city-market card that promotes a category of sale listings, styled by the bean's type
 * code 1, 2 or 3. The adapter picks this provider through viewType() and inflates layout(), and
 * convert() hands each item to bindSellHouseType. That method takes the label, question title,
 * explain text and button text for the type from the string fields below, and the colour and
 * drawables from resources. setHighlightText then emphasises keywords inside the explain text, and
 * a click listener on the button area logs a tracking event and opens the topic page for the same
 * type.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketSellHouseTypeBean;

public class MarkeSellHousTypeProvider extends BaseItemProvider {

    RouterService routerService;

    //抢手房文案
    String rushHouseExplainTitle = "什么是抢手房？";
    /**
     * Explain body for type 3; the two extra strings after it are passed as the keywords to
     * emphasise within it.
     */
    String rushHouseExplainText = "是指热门社区主力成交户型的房源。";
    String rushHouseExtraTextC = "";
    String rushHouseExtraTextD = "";

    String rushHouseViewLabel = "立即查看抢手房";
    String rushHouseLabel = "抢手房";

    //捡漏房文案
    String leakHouseViewLabel = "立即查看捡漏房";
    String leakHouseLabel = "捡漏房";
    String leakHouseExplainTitle = "什么是捡漏房？";
    /**
     * Explain body for type 2; leakHouseExtraText is its single highlight keyword.
     */
    String leakHouseExplainText = "是指价格低于商圈均价10%的房源。";
    String leakHouseExtraText = "";

//降价房
    String priceCutHouseViewLabel="立即查看降价房";
    String priceCutHouseLabel="降价房";
    String priceCutHouseExplainTitle="什么是降价房？";
    /**
     * Explain body for type 1, highlighted with priceCutHouseExtraText.
     */
    String priceCutHouseExplainText="是指业主最新降价的房源。";
    String priceCutHouseExtraText="";
    @Override
    public int viewType() {
        // Items whose adapter view type equals this constant are bound by this provider.
        return CityHouseMarketBase.MARKETINFOSELLHOUSETYPE;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_sell_house_type_view;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {

        // Casts without a check, so an item of this view type that is not a
        // MarketSellHouseTypeBean fails with ClassCastException.
        bindSellHouseType(helper, (MarketSellHouseTypeBean) data, position);

    }

    public void bindSellHouseType(final BaseViewHolder helper, final MarketSellHouseTypeBean bean, int position) {
        // Per the case labels, 1 is price-cut, 2 is bargain and 3 is in-demand; any other value
        // matches no case and leaves the title, colours, button and explain text as they were.
        int type = bean.getType();

        // Fetched directly rather than through helper setters because the button also needs a
        // right-hand compound drawable and the explain text needs spans.
        TextView btnTv = (TextView) helper.getView(R.id.index_city_house_market_type_btn_tv);
        TextView contentTv = (TextView) helper.getView(R.id.index_city_house_market_type_q_tv);
        switch (type) {
            case 1: //降价房
                // Title text and colour, accent bar, button background and question title take the
                // green colour and assets for type 1; each case repeats this same chain with its
                // own colour and assets.
                helper.setText(R.id.index_city_house_market_type_title_tv, priceCutHouseLabel)
                        .setTextColor(R.id.index_city_house_market_type_title_tv, mContext.getResources().getColor(R.color.index_color_47E24C))
                        .setBackgroundColor(R.id.index_city_house_market_type_view_tv, mContext.getResources().getColor(R.color.index_color_47E24C))
                        .setBackgroundRes(R.id.index_city_house_market_type_btn_ll, R.mipmap.zj_zy_zydotgreen_button)
                        .setText(R.id.index_city_house_market_type_a_tv, priceCutHouseExplainTitle);
                btnTv.setText(priceCutHouseViewLabel);
                btnTv.setTextColor(mContext.getResources().getColor(R.color.index_color_47E24C));
                // The drawable goes in the third (right) slot of left, top, right, bottom and is
                // drawn at its intrinsic size.
                btnTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.zj_zy_zydotgreen_arrow), null);
                setHighlightText(contentTv, priceCutHouseExplainText, priceCutHouseExtraText);

                break;

            case 2:  //捡漏房
                helper.setText(R.id.index_city_house_market_type_title_tv, leakHouseLabel)
                        .setTextColor(R.id.index_city_house_market_type_title_tv, mContext.getResources().getColor(R.color.index_color_FF6B6B))
                        .setBackgroundColor(R.id.index_city_house_market_type_view_tv, mContext.getResources().getColor(R.color.index_color_FF6B6B))
                        .setBackgroundRes(R.id.index_city_house_market_type_btn_ll, R.mipmap.zj_zy_zydotred_button)
                        .setText(R.id.index_city_house_market_type_a_tv, leakHouseExplainTitle);
                btnTv.setText(leakHouseViewLabel);
                btnTv.setTextColor(mContext.getResources().getColor(R.color.index_color_FF6B6B));
                btnTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.zj_zy_zydotred_arrow), null);
                setHighlightText(contentTv, leakHouseExplainText, leakHouseExtraText);
                break;

            case 3: //抢手房
                helper.setText(R.id.index_city_house_market_type_title_tv, rushHouseLabel)
                        .setTextColor(R.id.index_city_house_market_type_title_tv, mContext.getResources().getColor(R.color.index_color_2FB3FF))
                        .setBackgroundColor(R.id.index_city_house_market_type_view_tv, mContext.getResources().getColor(R.color.index_color_2FB3FF))
                        .setBackgroundRes(R.id.index_city_house_market_type_btn_ll, R.mipmap.zj_zy_zydotblue_button)
                        .setText(R.id.index_city_house_market_type_a_tv, rushHouseExplainTitle);
                btnTv.setText(rushHouseViewLabel);
                btnTv.setTextColor(mContext.getResources().getColor(R.color.index_color_2FB3FF));
                btnTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.zj_zy_zydotblue_arrow), null);
                // Type 3 passes two keywords, so two separate pairs of spans can be applied to its
                // explain text.
                setHighlightText(contentTv, rushHouseExplainText, rushHouseExtraTextC, rushHouseExtraTextD);
                break;
        }

        // Set on every bind so a recycled row's button always acts on the bean currently bound,
        // not on the one it showed before.
        helper.getView(R.id.index_city_house_market_type_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseListRequest request = new HouseListRequest();
                // Stays empty if the type is not 1 to 3, in which case the event is tracked with
                // an empty behaviour.
                String labelStr = "";
                switch (bean.getType()) {
                    case 1: //降价房
                        labelStr = "降价房";
                        break;

                    case 2:  //捡漏房
                        labelStr = "捡漏房";
                        break;

                    case 3: //抢手房
                        labelStr = "抢手房";
                        break;
                }
                // Logs a click event with the current time, an empty city name and the category
                // label as its behaviour, before navigating.
                ZhuGeTrack.getInstance().trackBean(mContext,
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                                .setOperatingTime()
                                .setCityName("")
                                .setOperantBehavior(labelStr)
                                .build());

                // Opens the topic page for the bean's type code, tagging the source as the
                // city-market screen.
                RouterManager.getInstance().openHouseTopic(mContext, bean.getType(), "城市行情");
            }
        });


    }

    /**
     * Applies bold and a 16 dp size to the last occurrence of each keyword in text, then sets the
     * result on textView. Example: text "abcXYZ" with keyword "XYZ" gives lastIndexOf 3, so both
     * spans cover 3 to 6. A keyword absent from text yields -1 and is skipped; only the last match
     * of a repeated keyword is styled.
     */
    void setHighlightText(TextView textView, String text, String... keyworks) {
        try {

            SpannableString spannableString = new SpannableString(text);
            for (String key : keyworks) {
                int position = text.lastIndexOf(key);
                if (position > -1) {
                    // Exclusive-exclusive flags keep characters inserted at either edge of the
                    // span unstyled.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), position, position + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second argument true makes 16 a density-independent size rather than raw
                    // pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), position, position + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

            }
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(text);
        }

    }


}
