/*
 * Card for one house-type entry. The constructor stores the detail entity, request beans, type id
 * and detail type, then inflates the layout and wires a click on the shadow layout. That click
 * sends a tracking event built from houseDetail and opens the detail screen through UIManager,
 * passing the stored values and layoutId. Callers fill the card through separate setters for the
 * image, name, state label, introduction, price and tags. setLayoutId must be called before a
 * click, or null is passed on.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lijiankun24.shadowlayout.ShadowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.ArrayList;

public class NewHouseHXView extends LinearLayout {
    ImageView houseIcon;
    TextView houseName;
    TextView houseState;
    TextView houseIntroduce;
    TextView moneyHouse;
    LinearLayout tagLayout;
    ShadowLayout shadowLayout;
    NewHouseDetailEntity houseDetail;
    NewHouseActivityRequestBean activityRequest;
    CancelFavoriteHouseRequestBean cancelFavoriteRequest;
    NewHouseAddFavoriteRequestBean addFavoriteRequest;
    /**
     * null until setLayoutId and passed unchanged to UIManager on click.
     */
    Integer layoutId;
    String houseTypeId = "";
    Integer detailType;

    public NewHouseHXView(Integer detailType, NewHouseDetailEntity houseDetail, NewHouseActivityRequestBean requestBean,
                          String houseTypeId, Context context, CancelFavoriteHouseRequestBean cancelFavoriteRequest,
                          NewHouseAddFavoriteRequestBean addFavoriteRequest) {
        super(context);
        this.houseTypeId = houseTypeId;
        this.detailType = detailType;
        this.houseDetail = houseDetail;
        this.activityRequest = requestBean;
        this.cancelFavoriteRequest = cancelFavoriteRequest;
        this.addFavoriteRequest = addFavoriteRequest;
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_detail_hx, this);
        houseIcon = findViewById(R.id.house_icon);
        shadowLayout = findViewById(R.id.shadowLayout);
        houseName = findViewById(R.id.house_name);
        houseState = findViewById(R.id.house_state);
        houseIntroduce = findViewById(R.id.house_introduce);
        moneyHouse = findViewById(R.id.money_house);
        tagLayout = findViewById(R.id.content_layout_tag);
        initClickListener();
    }

    public void loadHouseImage(String pic) {
        // Null or empty URL loads the default image directly, without placeholder options.
        if (TextUtils.isEmpty(pic)) {
            Glide.with(getContext()).load(Integer.valueOf(R.mipmap.house_default)).into(houseIcon);
        } else {
            // The default image also covers the loading and failed-load cases.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.house_default);
            options.error(R.mipmap.house_default);
            Glide.with(getContext())
                    .load(pic)
                    .apply(options)
                    .into(houseIcon);
        }

    }

    public void setHouse_name(String houseNameStr) {
        houseName.setText(houseNameStr);
    }

    /**
     * 状态变化
     *
     * @param status 房屋状态，决定标签文字和背景
     */
    public void setHouseState(String stateStr, final int status) {
        // Codes 0 to 5 and 7 replace both label and background. Any other code, such as 6, keeps
        // stateStr and the current background.
        String resultState = stateStr;
        if (status == 0) {
            resultState = "售完";
            houseState.setBackgroundResource(R.drawable.find_new_house_detail_tag_grey);
        } else if (status == 1) {
            resultState = "在售";
            houseState.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
        } else if (status == 2) {
            resultState = "不在售";
            houseState.setBackgroundResource(R.drawable.find_new_house_detail_tag_bzs);
        } else if (status == 3) {
            resultState = "出租";
            houseState.setBackgroundResource(R.drawable.find_new_house_detail_tag_cz);
        } else if (status == 4) {
            resultState = "租售";
            houseState.setBackgroundResource(R.drawable.find_new_house_detail_tag_zs);
        } else if (status == 5) {
            resultState = "待售";
            houseState.setBackgroundResource(R.drawable.find_new_house_detail_tag_ds);
        } else if (status == 7) {
            resultState = "尾盘";
            houseState.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
        }

        // An empty result hides the label. For example, status 6 with an empty stateStr gives
        // GONE.
        if (!TextUtils.isEmpty(resultState)) {
            houseState.setText(resultState);
            houseState.setVisibility(VISIBLE);
        } else {
            houseState.setVisibility(GONE);
        }
    }

    public void setHouse_introduce(String houseIntroduceStr) {
        houseIntroduce.setText(houseIntroduceStr);
    }

    public void setMoney_house(String price) {
        // Only the exact string "0" gets the pending-price label. Any other value, including
        // "0.0", is shown inside the approximate-price format.
        if (TextUtils.equals("0", price)) {
            moneyHouse.setText("售价待定");
        } else {
            moneyHouse.setText("约" + price + "万/套");
        }
    }

    public void setTags(ArrayList<String> listSpecialTags) {
        // Null or empty input returns early and leaves existing tags in place.
        if (listSpecialTags == null || listSpecialTags.size() <= 0) {
            return;
        }
        // Clears old tags so repeated calls do not stack them.
        tagLayout.removeAllViews();
        int length = listSpecialTags.size();
        // One params object is shared by every tag, giving each an 8 dp right margin.
        LinearLayout.LayoutParams layoutParamsTag = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTag.setMargins(0, 0, SizeUtils.dp2px(8), 0);
        for (int i = 0; i < length; i++) {
            TextView tvTag = new TextView(this.getContext());
            tvTag.setPadding(SizeUtils.dp2px(4), SizeUtils.dp2px(2), SizeUtils.dp2px(4), SizeUtils.dp2px(2));
            tvTag.setText(listSpecialTags.get(i));
            tvTag.setTextSize(13);
            // The first tag is highlighted in white on yellow. All others are gray on gray.
            if (i == 0) {
                tvTag.setTextColor(getResources().getColor(R.color.find_common_white_ffffff));
                tvTag.setBackground(getResources().getDrawable(R.drawable.find_new_house_detail_tag_yellow));
            } else {
                tvTag.setBackground(getResources().getDrawable(R.drawable.find_new_house_detail_tag_grey));
                tvTag.setTextColor(getResources().getColor(R.color.find_common_gray_999999));
            }
            tvTag.setLayoutParams(layoutParamsTag);
            tagLayout.addView(tvTag);
        }
        tagLayout.invalidate();
    }

    public void setLayoutId(Integer layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Tracking is sent before navigation, and both read the fields captured in the constructor.
     */
    public void initClickListener() {
        shadowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ZhuGeTrack.getInstance().trackBean(NewHouseHXView.this.getContext(),
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_查看更多详情")
                                .setOperatingTime()
                                .setModuleName("户型详情")
                                .setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseDetail))
                                .build());

                UIManager.getInstance().startNewHuoseTypeDetails(detailType, houseDetail,
                        activityRequest, houseTypeId, NewHouseHXView.this.getContext(), layoutId,
                        cancelFavoriteRequest, addFavoriteRequest);
            }
        });
    }
}
