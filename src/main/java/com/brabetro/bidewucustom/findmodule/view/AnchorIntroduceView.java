/*
 * Builds the introduction block of a new-house detail page. It inflates a layout, gives each row a
 * label and fills its value from the provider bean, showing 暂无数据 when a value is empty or zero,
 * and fills a brand-hall header from the detail entity. Click handlers toggle a collapsible group
 * of extra rows, open the brand hall or a fixed web page, log tracking events and hand scrolling
 * and map navigation to host callbacks. The required order is: data fields assigned, then the
 * layout inflated, then initViews to find and fill the views, then bindListeners; the host sets
 * its callbacks through the setters afterwards.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDetailIntroduceProviderBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

public class AnchorIntroduceView extends LinearLayout {

    /**
     * Tapping this image opens a fixed web page titled 新房详情 and then logs a tracking event.
     */
    ImageView adImage;

    /**
     * Only hideCenterLayout changes this view's visibility here.
     */
    RelativeLayout centerLayout;
    /**
     * Together with moreLayout and moreHouseDetailText, this forms the collapse toggle: the icon
     * and moreLayout are always shown or hidden together, and the text link is in the opposite
     * state.
     */
    ImageView moreImage;
    LinearLayout moreLayout;
    NewHouseContentView developersView;
    NewHouseContentView districtView,saleAddressView,openedTimeView,deliverTimeView,saleLicenseView,houseAddressView;
    TextView moreHouseDetailText;
    /**
     * Null when built from XML, so initViews and the brand-hall click check it before reading
     * brand-hall data.
     */
    NewHouseDetailEntity houseDetail;
    /**
     * Must be non-null before initViews runs, since every row is filled from its getters.
     */
    NewHouseDetailIntroduceProviderBean introduceProvider;
    /**
     * Invoked with no null check when the collapse icon is tapped, so the host must call
     * setCallBackScroo before that tap can happen.
     */
    CallBackScroo callBackScrooListener;
    NewHouseContentView buildingNicknameView;
    /**
     * Invoked with no null check from the address row's go icon, so it must be set through
     * setGoMapCallBack first.
     */
    GoMapCallBack goMapCallBack;
    /**
     * Both data fields are assigned before inflating because initViews reads them at once;
     * bindListeners comes last so every view it wires has already been found.
     */
    public AnchorIntroduceView(NewHouseDetailEntity houseDetail,Context context,NewHouseDetailIntroduceProviderBean introduceProvider) {
        super(context);
        this.introduceProvider = introduceProvider;
        this.houseDetail = houseDetail;
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_introduce_provider,this);
        initViews();
        bindListeners();
    }
    /**
     * XML path: houseDetail stays null, so the brand-hall header keeps its layout defaults, and an
     * empty provider bean is created so initViews has a bean to read.
     */
    public AnchorIntroduceView(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        introduceProvider = new NewHouseDetailIntroduceProviderBean();
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_introduce_provider,this);
        initViews();
        bindListeners();
    }
    /**
     * 隐藏中间区域
     * */
    public void hideCenterLayout(){
        centerLayout.setVisibility(GONE);
    }
    /**
     * After finding each row, it sets the label and then the value. A row stays visible and shows
     * 暂无数据 when its value is empty or zero. Only the nickname and opening-time rows can hide
     * themselves.
     */
    public void initViews(){
        newhouseCount = (TextView)findViewById(R.id.newhouseCount);
        imgageView = (ImageView)findViewById(R.id.imgageView);
        dyName = (TextView)findViewById(R.id.dyName);
        textppg = (TextView)findViewById(R.id.textppg);
        NewHouseContentView text_lpbm = (NewHouseContentView)findViewById(R.id.text_lpbm);
        buildingNicknameView = text_lpbm;
        ppglayout = (RelativeLayout)findViewById(R.id.ppglayout);
        adImage = (ImageView)findViewById(R.id.image);
        centerLayout = (RelativeLayout)findViewById(R.id.layout_center);
        text_ghhs = (NewHouseContentView)findViewById(R.id.text_ghhs);
        text_jzmj = (NewHouseContentView)findViewById(R.id.text_jzmj);
        text_rjl = (NewHouseContentView)findViewById(R.id.text_rjl);
        text_lhl = (NewHouseContentView)findViewById(R.id.text_lhl);
        text_cwpb = (NewHouseContentView)findViewById(R.id.text_cwpb);
        text_ghcw= (NewHouseContentView)findViewById(R.id.text_ghcw);
        text_wyf = (NewHouseContentView)findViewById(R.id.text_wyf);
        text_wygs = (NewHouseContentView)findViewById(R.id.text_wygs);
        text_wylx = (NewHouseContentView)findViewById(R.id.text_wylx);
        text_gd = (NewHouseContentView)findViewById(R.id.text_gd);
        text_gn = (NewHouseContentView)findViewById(R.id.text_gn);
        text_gs = (NewHouseContentView)findViewById(R.id.text_gs);

        text_zdmj = (NewHouseContentView) findViewById(R.id.text_zdmj);
        text_cqnx = (NewHouseContentView) findViewById(R.id.text_cqnx);
        moreImage = (ImageView) findViewById(R.id.more_imageview);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        moreHouseDetailText = (TextView) findViewById(R.id.more_house_detail);
        districtView = (NewHouseContentView) findViewById(R.id.text_qy);
        text_jzlx = (NewHouseContentView) findViewById(R.id.text_jzlx);
        saleAddressView = (NewHouseContentView) findViewById(R.id.text_slcdz);
        openedTimeView = (NewHouseContentView) findViewById(R.id.text_zxkp);
        deliverTimeView = (NewHouseContentView) findViewById(R.id.text_zjjf);
        developersView = (NewHouseContentView) findViewById(R.id.text_kfs);
        houseAddressView = (NewHouseContentView)findViewById(R.id.text_lpdz);
        saleLicenseView = (NewHouseContentView)findViewById(R.id.text_slxkz);
        buildingNicknameView.setNameStr("楼盘别名");
        districtView.setNameStr("区域");
        saleAddressView.setNameStr("售楼处地址");
        houseAddressView.setNameStr("楼盘地址");
        // Only the address row shows the trailing go icon, which bindListeners ties to the map
        // callback.
        houseAddressView.setIconState(View.VISIBLE);
        openedTimeView.setNameStr("最新开盘");
        deliverTimeView.setNameStr("最近交房");
        developersView.setNameStr("开发商");
        saleLicenseView.setNameStr("售楼许可证");



        text_cqnx.setNameStr("产权年限");
        text_jzlx.setNameStr("建筑类型");
        text_zdmj.setNameStr("占地面积");
        text_jzmj.setNameStr("建筑面积");
        text_rjl.setNameStr("容积率");
        text_lhl.setNameStr("绿化率");
        text_ghhs.setNameStr("规划户数");
        text_ghcw.setNameStr("规划车位");
        text_cwpb.setNameStr("车位配比");
        text_wylx.setNameStr("物业类型");
        text_wygs.setNameStr("物业公司");
        text_wyf.setNameStr("物业费");
        text_gn.setNameStr("供暖");
        text_gs.setNameStr("供水");
        text_gd.setNameStr("供电");
        // The divider is removed here for the power-supply row; the sale-licence row's divider is
        // driven by updateLineState instead.
        text_gd.setLineStat(View.GONE);

        saleLicenseView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getBuildInfo())?"暂无数据":introduceProvider.getBuildInfo());

        // A missing term or an explicit 0 counts as no data. Any other term gets the year suffix,
        // e.g. 70 → "70年".
        if (introduceProvider.getYopr()==null||introduceProvider.getYopr()==0){
            text_cqnx.setText_contentStr("暂无数据");
        }else {
            text_cqnx.setText_contentStr(introduceProvider.getYopr()+"年");
        }
        text_jzlx.setText_contentStr(TextUtils.isEmpty(introduceProvider.getBuildingType())?"暂无数据":introduceProvider.getBuildingType());
        // Area values are shown exactly as stored, with the 万㎡ suffix appended, e.g. 3.5 →
        // "3.5万㎡". Exactly 0 counts as no data.
        if (introduceProvider.getCoversArea()==(double)0){
            text_zdmj.setText_contentStr("暂无数据");
        }else {
            text_zdmj.setText_contentStr(introduceProvider.getCoversArea()+"万㎡");
        }

        if (introduceProvider.getBuildingArea()==(double)0){
            text_jzmj.setText_contentStr("暂无数据");
        }else {
            text_jzmj.setText_contentStr(introduceProvider.getBuildingArea()+"万㎡");
        }

        // Plot ratio, greening, household count and parking-space count all treat 0 as no data.
        // Greening gets a % suffix (35 → "35%"); the others are shown bare.
        text_rjl.setText_contentStr((introduceProvider.getDimension()==0?"暂无数据":introduceProvider.getDimension()+""));
        text_lhl.setText_contentStr((introduceProvider.getAvgGreening()==0?"暂无数据":introduceProvider.getAvgGreening()+"%"));
        text_ghhs.setText_contentStr((introduceProvider.getTotalHousehold()==0?"暂无数据":introduceProvider.getTotalHousehold()+""));

        text_ghcw.setText_contentStr((introduceProvider.getParkSpaceNum()==0?"暂无数据":introduceProvider.getParkSpaceNum()+""));
        text_cwpb.setText_contentStr((TextUtils.isEmpty(introduceProvider.getParkRatio())?"暂无数据":introduceProvider.getParkRatio()));
        text_wylx.setText_contentStr(TextUtils.isEmpty(introduceProvider.getPropertyType())?"暂无数据":introduceProvider.getPropertyType());
        text_wygs.setText_contentStr(TextUtils.isEmpty(introduceProvider.getPropertyCompany())?"暂无数据":introduceProvider.getPropertyCompany());
        // A fee of 0 means no data; otherwise the fee gets a unit suffix, e.g. 2.8 → "2.8元/㎡.月".
        text_wyf.setText_contentStr(introduceProvider.getPropertyFee()==(double)0?"暂无数据":introduceProvider.getPropertyFee()+"元/㎡.月");
        text_gn.setText_contentStr(TextUtils.isEmpty(introduceProvider.getHeatingMode())?"暂无数据":introduceProvider.getHeatingMode());
        text_gs.setText_contentStr(TextUtils.isEmpty(introduceProvider.getWaterSupply())?"暂无数据":introduceProvider.getWaterSupply());
        text_gd.setText_contentStr(TextUtils.isEmpty(introduceProvider.getElectricSupply())?"暂无数据":introduceProvider.getElectricSupply());


        buildingNicknameView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getBuildingNickname())?"暂无数据":introduceProvider.getBuildingNickname());
        // Unlike most rows, an empty nickname hides the whole row, so the placeholder set on the
        // line above is never seen.
        buildingNicknameView.setVisibility(TextUtils.isEmpty(introduceProvider.getBuildingNickname())?GONE:VISIBLE);
        districtView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getDistrictName())?"暂无数据":introduceProvider.getDistrictName());
        houseAddressView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getHouseAddress())?"暂无数据":introduceProvider.getHouseAddress());
        saleAddressView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getSaleAddress())?"暂无数据":introduceProvider.getSaleAddress());
        // A non-empty descriptive text wins over the raw opening time and leaves the row's
        // visibility as the layout set it. Without that text, the raw time is shown, and the row
        // is hidden when the time is empty too.
        if (TextUtils.isEmpty(introduceProvider.getOpenedTimeDesc())){
            openedTimeView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getOpenedTime())?"暂无数据":introduceProvider.getOpenedTime());
            openedTimeView.setVisibility(TextUtils.isEmpty(introduceProvider.getOpenedTime())?GONE:VISIBLE);
        }else {
            openedTimeView.setText_contentStr(introduceProvider.getOpenedTimeDesc());
        }
        deliverTimeView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getDeliverTime())?"暂无数据":introduceProvider.getDeliverTime());
        developersView.setText_contentStr(TextUtils.isEmpty(introduceProvider.getDevelopers())?"暂无数据":introduceProvider.getDevelopers());


        // Matches the sale-licence divider to the collapse state the layout starts in.
        updateLineState();

        // Brand-hall header: each part is filled only when its source value is present; otherwise
        // the layout's defaults stay.
        if (houseDetail!=null&&houseDetail.getBrandHallInfoIn()!=null){
            if (!TextUtils.isEmpty(houseDetail.getBrandHallInfoIn().getBrandHallName())){
                dyName.setText(houseDetail.getBrandHallInfoIn().getBrandHallName());
            }
            if (!TextUtils.isEmpty(houseDetail.getBrandHallInfoIn().getBrandHallLogo())){
                // The logo is center-cropped and given 6dp rounded corners; SizeUtils converts the
                // dp value to pixels.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.transform(new RoundedCorners(SizeUtils.dp2px(6.0F)));
                Glide.with(getContext()).load(houseDetail.getBrandHallInfoIn().getBrandHallLogo()).apply(requestOptions).into(imgageView);
            }
            // Both counts must be present; FindBidewuUtil.formatHouseCounts combines them into one
            // text.
            if (houseDetail.getBrandHallInfoIn().getNewHouseCount()!=null&&houseDetail.getBrandHallInfoIn().getPlotCount()!=null){
                newhouseCount.setText( FindBidewuUtil.formatHouseCounts(houseDetail.getBrandHallInfoIn().getNewHouseCount(),houseDetail.getBrandHallInfoIn().getPlotCount()));
            }
        }
    }
    /**
     * Must run after initViews, which assigns every view wired here.
     */
    public void bindListeners(){
        textppg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a brand-hall id there is nowhere to route, so the tap does nothing, not
                // even tracking.
                if (houseDetail!=null&&houseDetail.getBrandHallInfoIn()!=null&&houseDetail.getBrandHallInfoIn().getBrandHallId()!=null){
                    ZhuGeTrack.getInstance().trackBean(getContext(),new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情")
                            .setOperatingTime().setModuleName("逛逛品牌馆").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail)).build());
                    // The numeric id is passed as a string, together with the listing's city
                    // domain.
                    new Router(getContext()).create(RouterService.class).openBrandTheory(String.valueOf(houseDetail.getBrandHallInfoIn().getBrandHallId()),houseDetail.getCityDomain());
                }
            }
        });
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().openHtmlPage(getContext(),"http://zt.housing.example/cmsv2/website/130.html", HtmlUtils.HtmlActivityType.DEFAULT_TYPE,"新房详情");
                ZhuGeTrack.getInstance().trackBean(getContext(),new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_新房广告")
                        .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail)).setOperatingTime().build());

            }
        });
        moreImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap hides the extra rows and shows the text link, then notifies the host.
                // updateLineState must follow every toggle so the sale-licence divider matches the
                // new state.
                moreLayout.setVisibility(GONE);
                moreImage.setVisibility(GONE);
                moreHouseDetailText.setVisibility(VISIBLE);
                callBackScrooListener.callBackScrooView();

                updateLineState();
            }
        });
        houseAddressView.setGoListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goMapCallBack.goMap();
            }
        });
        moreHouseDetailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opposite toggle: reveals the extra rows and the icon, then logs a tracking event
                // tagged with the 简介 module.
                moreLayout.setVisibility(VISIBLE);
                moreImage.setVisibility(VISIBLE);
                moreHouseDetailText.setVisibility(GONE);
                ZhuGeTrack.getInstance().trackBean(getContext(),new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情")
                        .setOperatingTime().setModuleName("简介").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail)).build());
                updateLineState();
            }
        });
    }
    /**
     * Brand-hall header widgets and the remaining detail rows, all assigned in initViews.
     */
    ImageView imgageView;
    TextView dyName,textppg,newhouseCount;
    NewHouseContentView text_ghhs,text_jzmj,text_zdmj,text_rjl,text_lhl,text_cwpb,text_ghcw,
            text_wyf,text_wygs,text_wylx,text_gd,text_gn,text_gs,text_cqnx,text_jzlx;
    RelativeLayout ppglayout;
    public void setGoMapCallBack(GoMapCallBack goMapCallBack){
        this.goMapCallBack = goMapCallBack;
    }
    public void setCallBackScroo(CallBackScroo callBackScroo){
        this.callBackScrooListener = callBackScroo;
    }
    /**
     * 折叠时隐藏售楼许可证的分割线
     * */
    public void updateLineState(){
        if (moreHouseDetailText.getVisibility()==VISIBLE){
            saleLicenseView.setLineStat(View.GONE);
        }else {
            saleLicenseView.setLineStat(View.VISIBLE);
        }
    }
    /**
     * Passes a View visibility constant such as VISIBLE or GONE straight to ppglayout.
     */
    public void setPPGState(int state){
        ppglayout.setVisibility(state);
    }

    /**
     * Called right after the collapse icon hides the extra rows.
     */
    public interface  CallBackScroo{
        void callBackScrooView();
    }
    /**
     * Called when the go icon on the address row is tapped.
     */
    public interface GoMapCallBack{
        void goMap();
    }
}
