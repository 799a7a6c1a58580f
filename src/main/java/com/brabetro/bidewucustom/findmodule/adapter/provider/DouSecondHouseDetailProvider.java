/*
 * Binds one second-hand listing into the shared house card: cover image, company logo and name,
 * total price with an optional struck-through earlier price, a unit-price/area/layout/orientation
 * line, address, ranking labels and two marquee rows. The labels are rebuilt as TextViews inside a
 * flow layout on every bind. When the listing has no ranking labels, grey placeholder labels and a
 * grey caption are used. Sliding the card left or tapping the image stores the listing in browse
 * history as JSON and opens the second-hand detail page, and a tap also sends a tracking event.
 * The Glide options are built lazily on the first bind and reused for both image loads.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseColorLableEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.ChildTouchSlideView;
import com.brabetro.bidewucustom.findmodule.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 二手房页面
 */
public class DouSecondHouseDetailProvider extends BaseQuickAdapter {

    /**
     * Placeholder and resource disk-cache options, shared by the cover image and company logo
     * loads.
     */
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to SellHouseEntity, so every item in this adapter's data must be of that
        // type.
        bindSecondHouseDetail(helper, (SellHouseEntity) item);
    }

    public DouSecondHouseDetailProvider() {
        super(R.layout.find_item_second_house);
    }

    protected void bindSecondHouseDetail(BaseViewHolder helper, final SellHouseEntity entity) {
        // The label row is made visible if the layout had it gone, and it stays visible
        // afterwards.
        if (helper.getView(R.id.home_list_label).getVisibility() == (View.GONE)) {
            helper.setGone(R.id.home_list_label, true);
        }
        ImageView imageHouseView = helper.getView(R.id.home_image);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        Glide.with(mContext).asBitmap().apply(requestOptions).load(FindBidewuUtil.buildMediumImageUrl(entity.getHousePhotoTitle())).into(imageHouseView);
        ImageView agentIconView = helper.getView(R.id.company_logo);
        Glide.with(mContext).asBitmap().apply(requestOptions).load(entity.getCompanyIcon()).into(agentIconView);
        String companyName = entity.getAgentBaseDo().getAgentCompany();
        // The company name row is hidden when the name is empty; otherwise it reads the name plus
        // "保真".
        boolean isVisible = !TextUtils.isEmpty(companyName);
        helper.setGone(R.id.company_name, isVisible);

        if (isVisible) {
            helper.setText(R.id.company_name, companyName + "保真");
        }
        // The ad row is visible only when getIsReal() returns 1.
        helper.setGone(R.id.ll_ad,entity.getIsReal()==1);

        TextView totalPriceView = helper.getView(R.id.total_price);
        totalPriceView.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // Total price is in 万 and bolded, with the " 万" suffix at a 3/7 proportion.
        RichTextUtils.getBuilder(entity.getHouseTotalPrices())
                .setBold()
                .append(" 万").setProportion(0.42857142857142855f).into(totalPriceView);


        TextView totalPriceViewUnuse = helper.getView(R.id.total_price_unuse);
        String initialPriceTextUnuse = entity.getInitialPrice();
        String houseTotalPriceText = entity.getHouseTotalPrices();
        // Empty prices count as "0". The earlier price is shown struck through only when it is
        // non-zero and differs from the total as text. For initial "320" and total "300", "320 万"
        // is shown; equal strings hide it. Because the comparison is textual, "300" and "300.0"
        // count as different.
        initialPriceTextUnuse = TextUtils.isEmpty(initialPriceTextUnuse) ? "0" : initialPriceTextUnuse;
        houseTotalPriceText = TextUtils.isEmpty(houseTotalPriceText) ? "0" : houseTotalPriceText;
        if (!TextUtils.equals(initialPriceTextUnuse, houseTotalPriceText) && !TextUtils.equals(initialPriceTextUnuse, "0")) {
            totalPriceViewUnuse.setVisibility(View.VISIBLE);
            totalPriceViewUnuse.setText(initialPriceTextUnuse + " 万");
            totalPriceViewUnuse.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            // The hidden branch resets the text so a reused view does not keep the previous row's
            // earlier price.
            totalPriceViewUnuse.setText("0");
            totalPriceViewUnuse.setVisibility(View.GONE);
        }
        StringBuffer houseTypeSb = new StringBuffer();

        int roomCount = entity.getRoom();
        int hallCount = entity.getHall();
        int toiletCount = entity.getToilet();
        // Room and hall appear only when above zero, so 3 rooms and 0 halls give "3室".
        houseTypeSb.append(roomCount > 0 ? (roomCount + "室") : "");
        houseTypeSb.append(hallCount > 0 ? (hallCount + "厅") : "");
        // Unit cost is a numeric string in 万 per ㎡, and Double.valueOf throws
        // NumberFormatException on empty or non-numeric text. It is multiplied by 10000 and
        // truncated to int, so "3.25" becomes 32500.
        double priceUint = Double.valueOf(entity.getHouseUnitCost());
        StringBuilder unitPriceText = new StringBuilder();
        unitPriceText.append((int) (priceUint * 10000))
                .append("元/㎡  ")
                .append(entity.getBuildArea())
                .append("㎡");
        // Each " · " part is added only when it has text. With area 89, 3 rooms, 1 hall and
        // orientation "南北", the line reads "32500元/㎡  89㎡ · 3室1厅 · 南北".
        if (houseTypeSb.length() > 0) {
            unitPriceText.append(" · ");
            unitPriceText.append(houseTypeSb);
        }

        if (!TextUtils.isEmpty(entity.getForwardName())) {
            unitPriceText.append(" · ");
            unitPriceText.append(entity.getForwardName());
        }

        helper.setText(R.id.unit_price, unitPriceText.toString());

        // Area and business-district names lead, and only the appended plot name gets the
        // 1.1666666 proportion and bold.
        RichTextUtils.getBuilder(entity.getArea() + " " + entity.getHouseBusinessName() + " ")
                .append("" + entity.getPlotNameAccurate())
                .setProportion(1.1666666f)
                .setBold()
                .into((TextView) helper.getView(R.id.home_address));

        FlowLayout flowLayout = helper.getView(R.id.home_list_label);
        flowLayout.setRemainSpacing(false);
        // Old label views are removed first, since a recycled card would otherwise still show the
        // previous listing's labels.
        flowLayout.removeAllViews();
        // The default caption and dark colour are set on every bind, which undoes the grey
        // placeholder styling a recycled card may carry.
        helper.setText(R.id.home_des, "此房源被以下榜单收录");
        helper.setTextColor(R.id.home_des, Color.parseColor("#282828"));
        // With no ranking labels, the caption turns grey and six grey placeholder labels are
        // shown. They go into a list of the card's own, as the entity is what browse history
        // saves.
        List<HouseColorLableEntity> labels = entity.getHouseColorLableList();
        if (entity.getHouseColorLableList().size() == 0) {
            labels = new ArrayList<>();
            helper.setText(R.id.home_des, "此房源未被任何榜单收录");
            helper.setTextColor(R.id.home_des, Color.parseColor("#a8a8a8"));
            labels.add(new HouseColorLableEntity().setBackColor("f5f5f5").setFontColor("a8a8a8").setText("捡漏房"));
            labels.add(new HouseColorLableEntity().setBackColor("f5f5f5").setFontColor("a8a8a8").setText("抢手房"));
            labels.add(new HouseColorLableEntity().setBackColor("f5f5f5").setFontColor("a8a8a8").setText("降价房"));
            labels.add(new HouseColorLableEntity().setBackColor("f5f5f5").setFontColor("a8a8a8").setText("近公园"));
            labels.add(new HouseColorLableEntity().setBackColor("f5f5f5").setFontColor("a8a8a8").setText("区域内特色社区"));
            labels.add(new HouseColorLableEntity().setBackColor("f5f5f5").setFontColor("a8a8a8").setText("商圈内同户型低价榜"));
        }
        for (final HouseColorLableEntity houseColorLabelVOListBean : labels) {
            TextView textView = new TextView(mContext);
            // Colours are stored without "#" and prefixed before parsing, so "f5f5f5" becomes
            // "#f5f5f5". Color.parseColor throws IllegalArgumentException on a malformed value.
            // The background has a 10.0 corner radius, and the trailing arrow icon is tinted in
            // the text colour.
            textView.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#" + houseColorLabelVOListBean.getBackColor()), 10.0f));
            textView.setTextColor(Color.parseColor("#" + houseColorLabelVOListBean.getFontColor()));
            textView.setTextSize(12);
            textView.setCompoundDrawablePadding(10);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ShapeDrawableUtils.createTintedBitmapDrawable(mContext, R.drawable.find_zq_zy_zydotarrowzy, Color.parseColor("#" + houseColorLabelVOListBean.getFontColor())), null);
            // Padding is in pixels: 20 left and right, 6 top and bottom.
            textView.setPadding(20, 6, 20, 6);
            textView.setText(houseColorLabelVOListBean.getText());
            // A label is clickable only when it has a URL, which opens that page in the HTML
            // activity. The placeholder labels carry no URL, so they never react to taps.
            if (!TextUtils.isEmpty(houseColorLabelVOListBean.getUrl())) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String linkUrl = houseColorLabelVOListBean.getUrl();
                        UIManager.getInstance().startHtmlActivity(mContext,
                                linkUrl,
                                HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                                "二手房逛逛页");
                    }
                });
            }
            flowLayout.addView(textView);
        }
        final ChildTouchSlideView touchSlideView = helper.getView(R.id.touch_slide_view);


        // A left slide stores the history entry and then opens the second-hand detail page, with
        // no tracking event.
        touchSlideView.setOnTouchSlideListener(new ChildTouchSlideView.OnTouchSlideListener() {
            @Override
            public void onSlideLeft(boolean isMoved) {
                SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.SECONDHOUSE).setMyIndex(entity.getHouseId()).setHistoryEntity(GsonUtils.toJson(entity)));

                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.SECOND_HOUSE, entity.getHouseId(), "二手房逛逛页","");
            }
        });

        MarqueeView marqueeViewFirst = (MarqueeView) helper.getView(R.id.home_des_marquee1);
        MarqueeView marqueeViewSecond = (MarqueeView) helper.getView(R.id.home_des_marquee2);
        // Only the first marquee is set to bold sans-serif; each marquee takes its own barrage
        // list from the entity.
        marqueeViewFirst.setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        marqueeViewFirst.setContent(entity.getHouseBarrageFirstList());
        marqueeViewSecond.setContent(entity.getHouseBarrageSecondList());
        // A tap records history and navigates just like the slide, then tracks a click event with
        // the sell house info and operating time.
        imageHouseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.SECONDHOUSE).setMyIndex(entity.getHouseId()).setHistoryEntity(GsonUtils.toJson(entity)));

                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.SECOND_HOUSE, entity.getHouseId(), "二手房逛逛页","");

                ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_二手房逛逛页_二手房详情页")
                        .setHouseInfo(FindBidewuUtil.buildSellHouseTrackBean(entity))

                        .setOperatingTime()
                        .build());
            }
        });
    }
}
