/*
 * Binds one rental listing into a house card row: cover image, monthly rent, a type/area/layout
 * summary, address, agent caption, title, HTML description and two scrolling marquee rows. Sliding
 * the card left or tapping its image saves the listing to browse history as JSON under its house
 * id and then opens the rent house detail page. The image tap also sends a click tracking event.
 * One Glide option set is created on the first bind and shared by all later binds of this adapter.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ChildTouchSlideView;
import com.brabetro.bidewucustom.findmodule.view.MarqueeView;

/**
 * 描述： 租房推荐
 */
public class DouRentingHouseDetailProvider extends BaseQuickAdapter {
    /**
     * Glide options with a house placeholder and resource-level disk caching; null until the first
     * bind builds them.
     */
    private RequestOptions requestOptions;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast straight to RentDetailsListEntity, so this adapter's data must hold only
        // that type or the cast throws ClassCastException.
        bindRentHouseDetail(helper, (RentDetailsListEntity) item);
    }

    public DouRentingHouseDetailProvider() {
        // Reuses the second-hand house card layout; the binder hides or resets the parts that
        // rentals do not use.
        super(R.layout.find_item_second_house);
    }

    protected void bindRentHouseDetail(BaseViewHolder helper, final RentDetailsListEntity entity) {
        // setGone with false hides the ad row, and the root's padding is zeroed, on every rental
        // card.
        helper.setGone(R.id.ll_ad,false);
        ((ConstraintLayout)helper.getView(R.id.cl_detail_root)).setPadding(0,0,0,0);
        ImageView imageHouseView = helper.getView(R.id.home_image);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        Glide.with(mContext).asBitmap().apply(requestOptions).load(FindBidewuUtil.buildMediumImageUrl(entity.getHouseTitleImg())).into(imageHouseView);

        // Title and description rows are shown if the layout had them gone; once shown they stay
        // visible on recycled cards.
        if (helper.getView(R.id.home_community).getVisibility() == (View.GONE)) {
            helper.setGone(R.id.home_community, true);
            helper.setGone(R.id.home_community_des, true);
        }
        TextView tvPrice = (TextView) helper.getView(R.id.total_price);
        tvPrice.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // Rent is turned into text and bolded, then " 元/月" is appended in dark grey with a 3/7
        // proportion, so 3500 gives "3500 元/月".
        RichTextUtils.getBuilder(entity.getRentHousePrice() + "")
                .setBold()
                .append(" 元/月").setForegroundColor(Color.parseColor("#282828")).setProportion(0.42857142857142855f)
                .into(tvPrice);





        // Area "0" drops the area, room "0" drops the room part with its " · ", hall 0 drops the
        // hall. For area "89", room "2", hall 1 the text after the rent type name is "89㎡ · 2室1厅";
        // with room "0" it is "89㎡1厅".
        String areaText = entity.getHouseArea().equals("0") ? "" : entity.getHouseArea() + "㎡";
        String room = "0";
        if (!entity.getRoom().equals(room)) {
            room = " · " + entity.getRoom() + "室";
        } else {
            room = "";
        }
        String hall = "0";
        if (entity.getHall() != 0) {
            hall = entity.getHall() + "厅";
        } else {
            hall = "";
        }
        helper.setText(R.id.unit_price, entity.getRentTypeName() + "  " + areaText + room + hall);
        // District and area names come first, and only the appended community name gets the
        // 1.1666666 proportion and bold.
        RichTextUtils.getBuilder(entity.getDistrictName() + " " + entity.getAreaName() + " ")
                .append("" + entity.getZufangName())
                .setProportion(1.1666666f)
                .setBold()
                .into((TextView) helper.getView(R.id.home_address));

        // The caption names the agent's company only when an agent object is present; otherwise it
        // is just "点评".
        if (entity.getAgentBaseDo() != null) {
            helper.setText(R.id.home_des, entity.getAgentBaseDo().getAgentCompany() + " · 点评");
        } else {
            helper.setText(R.id.home_des, "点评");
        }
        Glide.with(mContext).asBitmap().load(entity.getCompanyIcon()).into((ImageView) helper.getView(R.id.iv_company_logo));
        helper.setText(R.id.home_community, entity.getHouseTitle());
        // The description is parsed as HTML, so markup in it shows as styled text.
        helper.setText(R.id.home_community_des, Html.fromHtml(entity.getHouseDesc()));
        final ChildTouchSlideView touchSlideView = helper.getView(R.id.touch_slide_view);


        // A left slide writes the history entry before opening the detail page. Unlike the image
        // tap, it sends no tracking event.
        touchSlideView.setOnTouchSlideListener(new ChildTouchSlideView.OnTouchSlideListener() {
            @Override
            public void onSlideLeft(boolean isMoved) {
                SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.RENTHOUSE).setMyIndex(entity.getHouseId()).setHistoryEntity(GsonUtils.toJson(entity)));

                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.RENT_HOUSE, entity.getHouseId(), "租房逛逛页","");
            }
        });
        MarqueeView marqueeViewFirst = (MarqueeView) helper.getView(R.id.home_des_marquee1);
        MarqueeView marqueeViewSecond = (MarqueeView) helper.getView(R.id.home_des_marquee2);
        // Only the first marquee is set to bold sans-serif; each marquee gets its own line list
        // from the entity.
        marqueeViewFirst.setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        marqueeViewFirst.setContent(entity.getHouseBarrageFirstList());
        marqueeViewSecond.setContent(entity.getHouseBarrageSecondList());
        // A tap does the same history insert and navigation as the slide, then tracks a click
        // event that carries the rent house info.
        imageHouseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.RENTHOUSE).setMyIndex(entity.getHouseId()).setHistoryEntity(GsonUtils.toJson(entity)));

                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.RENT_HOUSE, entity.getHouseId(), "租房逛逛页","");

                ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_租房逛逛页_租房详情页")
                        .setOperatingTime()
                        .setHouseInfo(FindBidewuUtil.buildRentHouseTrackBean(entity))
                        .build());

            }
        });

    }


}
