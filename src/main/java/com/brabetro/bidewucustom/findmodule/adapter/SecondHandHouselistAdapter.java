/*
 * Binds each second-hand listing row of a BaseQuickAdapter from a SellHouseEntity. It loads the
 * cover and agency icons, and fills in the distance, community name, a room/hall/area summary, the
 * price in a custom font, up to three subject lines and a row of label icons. One RequestOptions
 * instance is shared between the cover load and the label icon loads, which is why its size and
 * transform are set again on every bind.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseLableListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

public class SecondHandHouselistAdapter extends BaseQuickAdapter {

    private RequestOptions requestOptions;
    /**
     * This flag is passed to setGone, so true keeps the distance view visible and false hides it.
     * It is true unless the one-argument constructor sets it.
     */
    boolean showNearbyDistance = true;
    public SecondHandHouselistAdapter(boolean showNearbyDistance) {
        super(R.layout.find_item_secondhand_house, null);
        this.showNearbyDistance=showNearbyDistance;
    }
    public SecondHandHouselistAdapter() {
        super(R.layout.find_item_secondhand_house, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHouse(helper, (SellHouseEntity) item);
    }

    protected void bindHouse(BaseViewHolder holder, SellHouseEntity house) {
        ImageView bgimage = holder.getView(R.id.iv_house_image);
        if (requestOptions == null){
            requestOptions = new RequestOptions().override(284, 208).placeholder(R.mipmap.house_default).transform(new GlideRoundTransform(mContext, 4)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }else {
            // The label loop at the end of each bind changes these shared options to 55x45 with no
            // rounding. The cover size and the 4-unit rounding therefore have to be applied again
            // here before the next cover load.
            requestOptions.override(284, 208).transform(new GlideRoundTransform(mContext, 4));
        }

        Glide.with(mContext).asBitmap().load(FindBidewuUtil.buildCoverImageUrl(house.getHousePhotoTitle())).apply(requestOptions).into(bgimage);
        holder.setText(R.id.tv_address, house.getNearbyDistance());
        holder.setGone(R.id.tv_address,showNearbyDistance);

        // 中介的头像
        Glide.with(mContext).asBitmap().load(house.getCompanyIcon()).into((ImageView) holder.getView(R.id.iv_house_intermediary));
        holder.setText(R.id.tv_community, house.getPlotNameAccurate());
        StringBuffer stringBuffer = new StringBuffer();

        int shi = house.getRoom();
        int ting = house.getHall();
        // Room or hall counts of zero are left out, but the separator and area are always added.
        // For example, 3 rooms, 2 halls and 89.5 gives "3室2厅|89.5㎡", while 0 rooms and 0 halls
        // gives "|89.5㎡".
        stringBuffer.append(shi > 0 ? shi + "室" : "").append(ting > 0 ? ting + "厅" : "").append("|")
                .append(house.getBuildArea() + "㎡");
        holder.setText(R.id.tv_house_type, stringBuffer);

        TextView tv_house_price = (TextView) holder.getView(R.id.tv_house_price);
        Typeface typeface = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        tv_house_price.setTypeface(typeface);
        // The total price is shown in bold, and a " 万" suffix is appended with a 0.67 proportion
        // applied by RichTextUtils. For example, 350 renders as "350 万".
        RichTextUtils.getBuilder(house.getHouseTotalPrices() + "").setBold().append(" 万").setProportion((float) 0.67).into(tv_house_price);

        TextView tv_house_tag = (TextView) holder.getView(R.id.tv_house_Tag);
        // The text is cleared first because a recycled row still holds the previous listing's
        // subject lines.
        tv_house_tag.setText("");
        for (int i = 0; i < house.getHouseSubjectList().size(); i++) {
            // The loop stops at index 3, so at most three subjects are added, each as "· text" on
            // its own line.
            if (i == 3) { //最多显示3个
                break;
            } else {
                tv_house_tag.append("· " + house.getHouseSubjectList().get(i).getText() + "\n");

            }
        }

        //标签适配
        //首先移除所有view
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_label);
        // A recycled row still holds the label icons from its last listing, so they are removed
        // before this listing's icons are added.
        linearLayout.removeAllViews();
        //添加view
        for (HouseLableListEntity entity : house.getHouseLableList()) {
            ImageView imageView = new ImageView(mContext);
            requestOptions.override(55, 45).transform(new GlideRoundTransform(mContext, 0));
            Glide.with(mContext).asBitmap().load(entity.getIcon()).apply(requestOptions).into(imageView);
            linearLayout.addView(imageView);
        }

    }


}
