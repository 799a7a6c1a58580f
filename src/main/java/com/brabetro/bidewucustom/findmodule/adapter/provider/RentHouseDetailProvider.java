/*
 * Binds the rent-detail row for a RentDetailInfoBean: house facts, the agent card, the expandable
 * description, a facilities grid, labels and contact buttons. convert casts each item and hands it
 * to bindDetail, which fills the views from top to bottom and calls fillLabelValue for each
 * label–value pair. The provider keeps the facilities adapter, its RecyclerView, both card dialogs
 * and the width spacer in fields, creating each once and reusing it on later binds. Phone and chat
 * taps are registered as holder child clicks. Description-expand taps and facility "全部" taps go to
 * the RentDeviceAllClickListener passed to the constructor.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.HouseDeviceAdapter;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailBaseBean;
import com.brabetro.bidewucustom.findmodule.dialog.ImageAlertDialog;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房详情 房源及经纪人信息 组合式布局
 */

public class RentHouseDetailProvider  extends BaseItemProvider {
    /**
     * Created on the first bind only, so later binds keep the facility list of that first bean.
     */
    HouseDeviceAdapter houseDeviceAdapter;
    /**
     * Also handed to HouseDeviceAdapter; the description expand callback checks it for null before
     * calling allDes.
     */
    HouseDeviceAdapter.RentDeviceAllClickListener allClickListener;//全部点击
    /**
     * Looked up once from the first bound holder and reused afterwards.
     */
    RecyclerView deviceRecyclerView;
    /**
     * Each dialog is made on the first tap and reused later, so it keeps the card image it was
     * created with.
     */
    ImageAlertDialog companyCardDialog,agentCardDialog;//名片展示框
    FlowLayout labelFlowLayout;//标签布局
    String displayPhone;
    /**
     * bindDetail sets its width from whether the chat/phone divider shows: 70dp with it, 20dp
     * without.
     */
    View widthView;//宽度占位符

    /**
     * Routes RENT_DETAIL_INFO rows to this provider.
     */
    @Override
    public int viewType() {
        return RentDetailBaseBean.RENT_DETAIL_INFO;
    }

    /**
     * The listener may be null; it is only stored here.
     */
    public RentHouseDetailProvider(HouseDeviceAdapter.RentDeviceAllClickListener allClickListener) {
        this.allClickListener = allClickListener;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_rent_detail_info;
    }

    /**
     * The cast is unchecked, so the adapter must map only RentDetailInfoBean items to this view
     * type.
     */
    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindDetail(helper, (RentDetailInfoBean) item, position);
    }

    /**
     * getAgentBaseDoEntity() must be non-null, because the agent name is read from it before any
     * null check. getSupportingFacilities() and getRetnLable() must be non-null lists.
     */
    public void bindDetail(BaseViewHolder holder, final RentDetailInfoBean detailInfoBean, int position){
        // Nine fixed text views take rent, pay mode, layout, category, area, floor, orientation,
        // lift and heating. Empty pay mode, category, lift and heating values read "未知".
        TextView companyInfoTv=(TextView)holder.getView(R.id.find_activity_rent_info_tv1);
        //租金
        fillLabelValue(companyInfoTv,"租金",detailInfoBean.getRentHousePrice());
        //付款方式
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv2),"方式",TextUtils.isEmpty(detailInfoBean.getPayModeName())?"未知":detailInfoBean.getPayModeName());
        //户型
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv3),"户型",detailInfoBean.getHousetModule());
        //类型
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv4),"类别",TextUtils.isEmpty(detailInfoBean.getRentSignName())?"未知":detailInfoBean.getRentSignName());
        //面积
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv5),"面积",detailInfoBean.getHouseArea());
        //楼层
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv6),"楼层",detailInfoBean.getFloorLevel());
        //朝向
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv7),"朝向",detailInfoBean.getForward());
        //电梯
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv8),"电梯",TextUtils.isEmpty(detailInfoBean.getHasLift())?"未知":detailInfoBean.getHasLift());
        //供暖
        fillLabelValue((TextView)holder.getView(R.id.find_activity_rent_info_tv9),"供暖",TextUtils.isEmpty(detailInfoBean.getHeatingMode())?"未知":detailInfoBean.getHeatingMode());


        //填充经纪人信息
        holder.setText(R.id.find_activity_rent_user_name_tv,detailInfoBean.getAgentBaseDoEntity().getAgentName())
                .setText(R.id.find_activity_rent_compy_name_tv,detailInfoBean.getAgentBaseDoEntity().getAgentCompany());
        // With a head photo, its thumbnail URL is loaded with the error image as fallback. Without
        // one, the error image is loaded directly, so a recycled view does not keep an earlier
        // avatar.
        ImageView user_img=(ImageView)holder.getView(R.id.find_activity_rent_user_img);//头像
        if (!TextUtils.isEmpty(detailInfoBean.getAgentBaseDoEntity().getHeadPhoto())) {
            GlideUtils.getInstance().loadImage(mContext, FindBidewuUtil.buildThumbnailUrl(detailInfoBean.getAgentBaseDoEntity().getHeadPhoto()), user_img, R.mipmap.house_detail_user_photo_error);
        }else {
            Glide.with(mContext)
                    .load(Integer.valueOf(R.mipmap.house_detail_user_photo_error))
                    .into(user_img);
        }
        //电话
       displayPhone =detailInfoBean.getAgentBaseDoEntity().getDisplayPhone();
        //公司图片icon
        ImageView compy_img=(ImageView)holder.getView(R.id.find_activity_rent_compy_img);//图标
        // The icon shows only when a company card exists. The image itself comes from
        // getCompanyIcon, and tapping it opens the card.
        if (!TextUtils.isEmpty(detailInfoBean.getCompanyCard())) {
            Glide.with(mContext)
                    .load(detailInfoBean.getCompanyIcon())
                    .into(compy_img);
            compy_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击事件 弹框名片 iamge
                    if (!TextUtils.isEmpty(detailInfoBean.getCompanyCard())) {
                        if (companyCardDialog==null)
                            companyCardDialog=new ImageAlertDialog(mContext,detailInfoBean.getCompanyCard());
                        companyCardDialog.show();
                    }
                }
            });
            compy_img.setVisibility(View.VISIBLE);
        }else {
            compy_img.setVisibility(View.GONE);
        }
        //经纪人名片
        ImageView compy_user_img=(ImageView)holder.getView(R.id.find_activity_rent_compy_user_img);//图标
        // The agent card icon appears only when the agent has a business card; tapping it shows
        // the card in a dialog.
        if (!TextUtils.isEmpty(detailInfoBean.getAgentBaseDoEntity().getAgentBusinessCard())) {
            compy_user_img.setVisibility(View.VISIBLE);
            compy_user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击事件 弹框名片 iamge
                    if (detailInfoBean.getAgentBaseDoEntity()!=null&&!TextUtils.isEmpty(detailInfoBean.getAgentBaseDoEntity().getAgentBusinessCard())) {
                        if (agentCardDialog==null)
                            agentCardDialog=new ImageAlertDialog(mContext,detailInfoBean.getAgentBaseDoEntity().getAgentBusinessCard());
                        agentCardDialog.show();
                    }
                }
            });
        }else {
            compy_user_img.setVisibility(View.GONE);
        }

        //租房描述
        final ExpandTextView house_detail_tv=(ExpandTextView)holder.getView(R.id.find_activity_rent_house_detail_tv);
        final ImageView house_detail_up_img=(ImageView) holder.getView(R.id.find_activity_rent_house_detail_up_img);
        // "<br>" tags in the description become line breaks before the text is set.
        if (!TextUtils.isEmpty(detailInfoBean.getHouseDesc())) {
            house_detail_tv.setText(detailInfoBean.getHouseDesc().replace("<br>","\n"));
            // On expand, the arrow turns 180 degrees and allDes is notified; on collapse, the
            // arrow returns to 0.
            house_detail_tv.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    if (isExpanded&&allClickListener!=null) {
                        allClickListener.allDes();
                    }
                    if (isExpanded)
                    house_detail_up_img.setRotation(180);
                    else
                        house_detail_up_img.setRotation(0);

                }

                @Override
                public void onChangeStateStart(boolean isExpanded) {

                }
            });

            // Tapping the arrow calls the text view's own click handler, so both toggle the same
            // expand state.
            house_detail_up_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    house_detail_tv.onClick(null);
                }
            });
            house_detail_tv.setVisibility(View.VISIBLE);
            // The arrow is shown only when the description has at least 5 lines. The count is
            // read once the text view is laid out; before that it is 0.
            house_detail_tv.post(new Runnable() {
                @Override
                public void run() {
                    if (house_detail_tv.getLineCount()<5)
                    house_detail_up_img.setVisibility(View.GONE);
                    else house_detail_up_img.setVisibility(View.VISIBLE);
                }
            });
        }else {
            // Without a description, both the text and its arrow are hidden.
            house_detail_tv.setVisibility(View.GONE);
            house_detail_up_img.setVisibility(View.GONE);
        }
        //配套服务
        if (houseDeviceAdapter==null) {
            List<String> strings=new ArrayList<>();
             if (detailInfoBean.getSupportingFacilities().size() > 5) {//只显示五个
                  strings=new ArrayList<>(detailInfoBean.getSupportingFacilities().subList(0,4));
                 strings.add("全部");
            } else{
                 strings=detailInfoBean.getSupportingFacilities();
            }
            houseDeviceAdapter = new HouseDeviceAdapter(strings,detailInfoBean.getSupportingFacilities(),allClickListener);
            // The facilities divider is shown only when at least one facility exists.
            holder.setGone(R.id.find_rent_device_line,detailInfoBean.getSupportingFacilities().size()>0);
        }
        if (deviceRecyclerView==null)
            deviceRecyclerView=(RecyclerView)holder.getView(R.id.find_rent_device_rv);
        // The five-column grid and the adapter are attached once; a RecyclerView that already has
        // an adapter is left as it is.
        if (deviceRecyclerView.getAdapter()==null) {
            deviceRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
            deviceRecyclerView.setAdapter(houseDeviceAdapter);
        }


        //填充label标签
         labelFlowLayout=(FlowLayout)holder.getView(R.id.find_activity_rent_list_label);
         labelFlowLayout.setRemainSpacing(false);
         labelFlowLayout.removeAllViews();
        for (String label:detailInfoBean.getRetnLable()){
            if (!TextUtils.isEmpty(label)) {
                TextView textview = new TextView(mContext);
                textview.setBackground(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#f5f5f5"), 10));
                textview.setTextColor(Color.parseColor("#282828"));
                textview.setTextSize(12);
                textview.setText(label);
                textview.setPadding(20, 6, 20, 6);
                labelFlowLayout.addView(textview);
            }
        }

        // hasLine becomes true only when an IM contact exists, and is cleared again when the phone
        // is missing.
        boolean hasLine=false;//是否设置分隔线
        if (!TextUtils.isEmpty(detailInfoBean.getContactIM())){
            hasLine=true;
            holder.setGone(R.id.find_activity_rent_compy_user_chat_img,true);//显示
        }else {
            holder.setGone(R.id.find_activity_rent_compy_user_chat_img,false);

        }
        // A missing agent or an empty display phone hides the phone icon.
        if (detailInfoBean.getAgentBaseDoEntity()!=null&&!TextUtils.isEmpty(detailInfoBean.getAgentBaseDoEntity().getDisplayPhone())) {
            holder.setVisible(R.id.find_activity_rent_compy_user_phone_img,true);//显示
        }else {
            holder.setGone(R.id.find_activity_rent_compy_user_phone_img,false);
            hasLine=false;
        }
        //聊天和电话都显示时才显示分隔线
        holder.setGone(R.id.v_line,hasLine);
        if(widthView==null)
           widthView=holder.getView(R.id.rent_house_detail_view_width_view);
        // The height is a fixed 10 pixels; only the width is converted from dp.
        widthView.setLayoutParams(new RelativeLayout.LayoutParams(SizeUtils.dp2px(hasLine?70.0f:20.0f),10));
        //点击事件
        holder.addOnClickListener(R.id.find_activity_rent_compy_user_phone_img);//电话
        holder.addOnClickListener(R.id.find_activity_rent_compy_user_chat_img);//聊天

    }

    /**
     * Builds "label  value" with two spaces between and applies #282828 after the value is
     * appended; for example, ("面积", "89㎡") shows "面积  89㎡".
     */
    void fillLabelValue(TextView textView,String label,String value){
        RichTextUtils.getBuilder(label)
                .append((CharSequence) ("  "+value))
                .setForegroundColor(Color.parseColor("#282828"))
                .into(textView);

    }
}
