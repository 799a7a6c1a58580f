/*
 * Shows the newest entry of a house's dynamics list and a brand-hall card taken from the house
 * detail. The constructor stores the request beans, list, position and extra key before calling
 * initViews and bindListeners, because both read those fields. The brand "more" text records a
 * tracking event and routes to the brand page, but only when a brand hall id exists. The dynamics
 * arrow records a tracking event and opens the full dynamics screen, passing along every stored
 * request bean. setPPGState lets the owner hide or show the brand section afterwards.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDynamicBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;

public class AnchorDynamicView extends LinearLayout{

    LinearLayout allLayout;
    TextView noDataView;
    TextView dynamicNameText,timeText,introduceText;
    ImageView dynamicNameImage;

    ImageView stateImage,brandLogoView;
    TextView brandNameText,houseCountText,stateText,brandMoreText;
    RelativeLayout brandLayout;

    /**
     * extraKey and position are not used for display. They are only passed on to the dynamics
     * screen when the arrow is tapped.
     */
    String extraKey ="";

    int position;

    ArrayList<NewHouseDynamicBean.NewHouseDynamicDo> dynamics;
    NewHouseActivityRequestBean activityRequest;
    NewHouseDetailEntity houseDetail;
    CancelFavoriteHouseRequestBean cancelFavoriteRequest;
    NewHouseAddFavoriteRequestBean addFavoriteRequest;
    public AnchorDynamicView(NewHouseActivityRequestBean activityRequest, CancelFavoriteHouseRequestBean cancelFavoriteRequest, NewHouseAddFavoriteRequestBean addFavoriteRequest, NewHouseDetailEntity houseDetail, Context context, ArrayList<NewHouseDynamicBean.NewHouseDynamicDo> dynamics, int position, String extraKey){
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.find_anchor_dynamic_view,this);
        // All fields are assigned before initViews runs, because initViews reads dynamics and
        // houseDetail.
        this.dynamics = dynamics;
        this.activityRequest = activityRequest;
        this.houseDetail=houseDetail;
        this.cancelFavoriteRequest=cancelFavoriteRequest;
        this.addFavoriteRequest=addFavoriteRequest;
        this.extraKey=extraKey;
        this.position = position;
        initViews();
        bindListeners();
    }




    public void initViews(){
        introduceText = findViewById(R.id.introduce);
        brandMoreText = findViewById(R.id.textppg);
        brandNameText = findViewById(R.id.dyName);
        stateText =findViewById(R.id.stateJl);
        brandLayout = findViewById(R.id.ppg_layout);
        houseCountText = findViewById(R.id.newhouseCount);
        stateImage = findViewById(R.id.jl_image);
        brandLogoView = findViewById(R.id.imgageView);

        allLayout = findViewById(R.id.alllayout);
        noDataView = findViewById(R.id.no_data);
        timeText = findViewById(R.id.time);
        dynamicNameText = findViewById(R.id.name_dyname);
        dynamicNameImage = findViewById(R.id.image_dyname);

        // Only index 0 is displayed here. The remaining entries are reachable only through the
        // dynamics screen opened from the arrow.
        if (dynamics != null && dynamics.size()>0){
            allLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // Html.fromHtml renders markup in the detail text instead of showing the raw tags.
            introduceText.setText(Html.fromHtml(dynamics.get(0).getDetail()));
            timeText.setText(dynamics.get(0).getTime());
            dynamicNameText.setText(dynamics.get(0).getTitle());
            // The arrow is made visible only when there is at least one entry, so its click can
            // only happen with a non-empty list.
            dynamicNameImage.setVisibility(View.VISIBLE);

            // The state text and icon appear only when the entry's company exactly equals one
            // fixed name. A null, empty or different value hides both.
            if (dynamics.get(0).getOfCompany() != null && !TextUtils.isEmpty(dynamics.get(0).getOfCompany())
                    && TextUtils.equals("居理",dynamics.get(0).getOfCompany())){
                stateText.setVisibility(View.VISIBLE);
                stateImage.setVisibility(View.VISIBLE);
            }else {
                stateText.setVisibility(View.GONE);
                stateImage.setVisibility(View.GONE);
            }


        }else {
            // With no entries, both the content and the arrow are hidden and only the no-data text
            // remains.
            allLayout.setVisibility(View.GONE);
            dynamicNameImage.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        // Each brand-hall field is written only when its value is present, so any missing value
        // keeps whatever the inflated layout already shows.
        if (houseDetail != null && houseDetail.getBrandHallInfoIn() != null) {
            if (!TextUtils.isEmpty(houseDetail.getBrandHallInfoIn().getBrandHallName())) {
                brandNameText.setText(houseDetail.getBrandHallInfoIn().getBrandHallName());
            }

            if (!TextUtils.isEmpty(houseDetail.getBrandHallInfoIn().getBrandHallLogo())) {
                RequestOptions options = new RequestOptions();
                // The logo is centre-cropped first and then given 6dp rounded corners.
                options.centerCrop();
                options.transform(new RoundedCorners( SizeUtils.dp2px(6)));
                //设置圆角
                Glide.with(getContext()).load(houseDetail.getBrandHallInfoIn().getBrandHallLogo()).apply(options).into(brandLogoView);
            }

            //设置品牌馆数量
            if (houseDetail.getBrandHallInfoIn().getNewHouseCount() != null && houseDetail.getBrandHallInfoIn().getPlotCount() != null) {
                // Both counts must be non-null here, because intValue unboxes them. The formatting
                // itself is done by FindBidewuUtil.formatHouseCounts.
                houseCountText.setText(FindBidewuUtil.formatHouseCounts(houseDetail.getBrandHallInfoIn().getNewHouseCount().intValue(), houseDetail.getBrandHallInfoIn().getPlotCount().intValue()));
            }
        }


    }
    //设置监听器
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
                    // The numeric brand hall id is converted to a string for the route, together
                    // with the house's city domain.
                    router.create(RouterService.class).openBrandTheory(String.valueOf(houseDetail.getBrandHallInfoIn().getBrandHallId()),houseDetail.getCityDomain());

                }

            }
        });

        dynamicNameImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only houseDetail is checked before the tap is tracked and the dynamics screen is
                // opened. The request beans are passed along exactly as stored.
                if (houseDetail!=null) {
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder(
                            "点击事件_新房详情页_查看更多详情").setOperatingTime().setModuleName("动态").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail))
                            .build());

                    UIManager.getInstance().startNewHouseDetailDynamic(activityRequest, cancelFavoriteRequest, addFavoriteRequest, getContext(), position, extraKey, houseDetail.getCityDomain(), houseDetail);
                }
            }
        });
    }

    /**
     * Expects one of the View visibility constants, such as View.GONE, and applies it to the whole
     * brand-hall block.
     */
    public void setPPGState(int visible){
        brandLayout.setVisibility(visible);
    }



}
