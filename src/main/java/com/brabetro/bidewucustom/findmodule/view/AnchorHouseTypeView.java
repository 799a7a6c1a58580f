/*
 * Shows a house's layout types as a horizontally overlapping row of NewHouseHXView cards, or a
 * no-data text when there are none, plus a brand-hall card from the house detail. The second
 * constructor stores the detail, request beans, extra key and source id, then inflates, fills the
 * views in initViews and wires taps in bindListeners. Each card receives an image URL, a
 * room/hall/bath name, an area, a price, tags, sale state and a layout id taken from one list
 * entry. The brand "more" text routes to the brand page when an id exists. The list arrow opens
 * the full layout-type screen with every stored value.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutTypeEntity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;

public class AnchorHouseTypeView extends LinearLayout{

    NewHouseHXView houseView;
    LinearLayout layoutContainer;
    ImageView goTypeListView;
    TextView noDataView;
    RelativeLayout brandLayout;
    ImageView brandLogoView;
    TextView houseCountText,brandMoreText,brandNameText;
    /**
     * A layout image path without "http" is made into a full URL by putting imageHost in front of
     * it and smallImageSuffix after it.
     */
    String imageHost ="http://img-cdn.example/";
    String largeImageSuffix = "-dfd1200x900";
    String smallImageSuffix = "-Dfd800x600";


    ArrayList<NewHouseLayoutTypeEntity.NewHouseLayoutDo> layoutTypes;
    NewHouseDetailEntity houseDetail;
    NewHouseActivityRequestBean activityRequest;
    String extraKey;
    Integer sourceId;
    CancelFavoriteHouseRequestBean cancelFavoriteRequest;
    NewHouseAddFavoriteRequestBean addFavoriteRequest;

    /**
     * This constructor leaves layoutTypes and houseDetail null, so initViews shows only the
     * no-data state and leaves the brand section as inflated.
     */
    public AnchorHouseTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_type_provider,this);
        initViews();
        bindListeners();
    }


    public AnchorHouseTypeView(NewHouseDetailEntity houseDetail, NewHouseActivityRequestBean activityRequest, String extraKey, Context context, ArrayList<NewHouseLayoutTypeEntity.NewHouseLayoutDo> layoutTypes, Integer sourceId, CancelFavoriteHouseRequestBean cancelFavoriteRequest, NewHouseAddFavoriteRequestBean addFavoriteRequest){
        super(context);
        // The fields are set before inflating and before initViews, because initViews reads them
        // while building the cards.
        this.layoutTypes = layoutTypes;
        this.houseDetail = houseDetail;
        this.activityRequest = activityRequest;
        this.extraKey = extraKey;
        this.sourceId = sourceId;
        this.cancelFavoriteRequest=cancelFavoriteRequest;
        this.addFavoriteRequest=addFavoriteRequest;
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_type_provider,this);
        initViews();
        bindListeners();
    }


    public void initViews(){
        houseCountText = findViewById(R.id.newhouseCount);
        brandNameText = findViewById(R.id.dyName);//品牌馆名称
        brandLogoView = findViewById(R.id.dimgageView);//品牌馆Logo
        layoutContainer = findViewById(R.id.layout_hx);
        brandMoreText = findViewById(R.id.textppg);
        brandLayout = findViewById(R.id.pglayout);
        noDataView = findViewById(R.id.no_data);
        goTypeListView = findViewById(R.id.go_type_list);

        if (layoutTypes != null && layoutTypes.size() > 0) {
            int tsize = layoutTypes.size();
            for (int i = 0; i < tsize; ++i) {
                // The width becomes the screen width minus 60dp, and the height is fixed at 187dp.
                // The first card gets an 8dp inset, and each later card overlaps the previous one
                // by 10dp.
                LinearLayout.LayoutParams mlp = new LayoutParams(SizeUtils.dp2px(120), ViewGroup.LayoutParams.MATCH_PARENT);
                mlp.gravity = Gravity.CENTER;
                mlp.width = getContext().getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(60);
                mlp.height = SizeUtils.dp2px(187);

                if (i == 0) {
                    mlp.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
                } else {
                    mlp.setMargins(-SizeUtils.dp2px(10), 0, 0, 0);
                }
                // A new card is created for each entry. The houseView field ends up referring to
                // the last card added.
                houseView = new NewHouseHXView(sourceId, houseDetail, activityRequest, extraKey,getContext(), cancelFavoriteRequest, addFavoriteRequest);

                // Picks the image URL. A null entry or an empty path gives "", and a path
                // containing "http" is used as-is. Any other path, such as "a/b.jpg", becomes
                // imageHost + "a/b.jpg" + "-Dfd800x600".
                if (layoutTypes.get(i) != null && layoutTypes.get(i).getLayoutImg() != null && !TextUtils.isEmpty(layoutTypes.get(i).getLayoutImg())) {
                    if (layoutTypes.get(i).getLayoutImg().contains("http")) {
                        houseView.loadHouseImage(layoutTypes.get(i).getLayoutImg());
                    } else {
                        if (TextUtils.isEmpty(layoutTypes.get(i).getLayoutImg())) {
                            houseView.loadHouseImage("");
                        } else {
                            houseView.loadHouseImage(imageHost+layoutTypes.get(i).getLayoutImg()+smallImageSuffix);
                        }
                    }
                } else {
                    houseView.loadHouseImage("");
                }

                // The toilet part is added only when the toilet count is non-null and positive.
                // For example, room 3, hall 2 and toilet 1 give "3室2厅1卫", while toilet 0 gives
                // "3室2厅".
                if (layoutTypes.get(i).getToilet() != null && layoutTypes.get(i).getToilet().intValue() > 0) {
                    houseView.setHouse_name(layoutTypes.get(i).getRoom() + "室" + layoutTypes.get(i).getHall() + "厅" + layoutTypes.get(i).getToilet() + "卫");
                } else {
                    houseView.setHouse_name(layoutTypes.get(i).getRoom() + "室" + layoutTypes.get(i).getHall() + "厅");
                }

                // The building area must be non-null, because it is unboxed. An area of exactly 0
                // shows the no-data wording, and any other value is formatted to two decimals and
                // followed by the square-metre sign.
                if (layoutTypes.get(i).getBuildingArea().doubleValue() == 0.00) {
                    houseView.setHouse_introduce("建面    暂无数据");
                } else {
                    houseView.setHouse_introduce("建面    " + FindBidewuUtil.formatTwoDecimals(layoutTypes.get(i).getBuildingArea().doubleValue()) + "㎡");
                }

                // The reference price must be non-null, because it is unboxed. Zero is written as
                // "0", and any other value uses the number's own string form.
                if (layoutTypes.get(i).getReferenceTotalPrice().intValue() == 0) {
                    houseView.setMoney_house("0");
                } else {
                    houseView.setMoney_house(layoutTypes.get(i).getReferenceTotalPrice() + "");
                }
                houseView.setTags(layoutTypes.get(i).getTag());
                // Passes both the sale-state label and its numeric code, which must also be
                // non-null because of intValue.
                houseView.setHouseState(layoutTypes.get(i).getIsSaleName(),layoutTypes.get(i).getIsSale().intValue());
                houseView.setLayoutId(layoutTypes.get(i).getLayoutId());
                houseView.setLayoutParams(mlp);
                layoutContainer.addView(houseView);
                layoutContainer.invalidate();
            }
            // With entries, the card row and list arrow are shown and the no-data text is hidden.
            // The else branch does the reverse.
            layoutContainer.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            goTypeListView.setVisibility(View.VISIBLE);

        } else {
            layoutContainer.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            goTypeListView.setVisibility(View.GONE);
        }

        // Each brand-hall field is written only when its value is present, so any missing value
        // keeps the inflated layout's default.
        if (houseDetail!=null && houseDetail.getBrandHallInfoIn()!=null) {

            if (!TextUtils.isEmpty(houseDetail.getBrandHallInfoIn().getBrandHallName()))
                brandNameText.setText(houseDetail.getBrandHallInfoIn().getBrandHallName());

            // The logo is centre-cropped and then given 6dp rounded corners.
            if (!TextUtils.isEmpty(houseDetail.getBrandHallInfoIn().getBrandHallLogo())) {
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.transform(new RoundedCorners(SizeUtils.dp2px(6)));
                Glide.with(getContext()).load(houseDetail.getBrandHallInfoIn().getBrandHallLogo()).apply(options).into(brandLogoView);
            }

            //查看新房数量
            if (houseDetail.getBrandHallInfoIn().getNewHouseCount() != null && houseDetail.getBrandHallInfoIn().getPlotCount() != null)
                houseCountText.setText(FindBidewuUtil.formatHouseCounts(houseDetail.getBrandHallInfoIn().getNewHouseCount().intValue(), houseDetail.getBrandHallInfoIn().getPlotCount().intValue()));

        }


    }

    public void bindListeners(){
        brandMoreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件

                if (houseDetail!=null && houseDetail.getBrandHallInfoIn()!=null && houseDetail.getBrandHallInfoIn().getBrandHallId()!=null) {
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder(
                            "点击事件_新房详情页_查看更多详情").setOperatingTime().setModuleName("逛逛品牌馆").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail))
                            .build());
                    Router router = new Router(getContext());
                    router.create(RouterService.class).openBrandTheory(String.valueOf(houseDetail.getBrandHallInfoIn().getBrandHallId()),houseDetail.getCityDomain());

                }
            }
        });

        // The arrow is visible only when the list is non-empty. Its tap tracks the event and
        // passes the whole list, the source id and the request beans to the type-list screen.
        goTypeListView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder(
                        "点击事件_新房详情页_查看更多详情").setOperatingTime().setModuleName("户型列表").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail))
                        .build());

                UIManager.getInstance().startNewHouseTypeList(houseDetail, activityRequest,extraKey, getContext(), sourceId, layoutTypes, cancelFavoriteRequest, addFavoriteRequest);
            }
        });


    }

    /**
     * Expects a View visibility constant and applies it to the whole brand-hall block.
     */
    public void setPPGState(int visible){
        brandLayout.setVisibility(visible);
    }




}
