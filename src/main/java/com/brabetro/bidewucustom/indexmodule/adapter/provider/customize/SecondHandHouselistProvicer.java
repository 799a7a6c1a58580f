/*
 * Binds one second-hand house row for view type CUSTOMIZEHEAD11 with layout
 * index_item_secondhand_house. It fills the photo, the nearby-distance address, the company icon,
 * the community, a room/hall/area line, the total price, up to three subject lines and a row of
 * label icons. One RequestOptions field serves both the house photo and the label icons. Because
 * of this, each bind sets the photo size and rounding again before the photo load, and the label
 * loop sets its own values afterwards.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseLableListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;

/**
 *    desc   :二手房组件布局
 */
public class SecondHandHouselistProvicer  extends CustomizeBaseItemProviber {
    /**
     * Glide options created on the first bind. The label loop in later binds calls override and
     * transform on this same object.
     */
    private RequestOptions requestOptions;

    @Override
    public void convert(BaseViewHolder helper,Object data, int position) {
        bindSecondHandHouse(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_item_secondhand_house;
    }

    @Override
    public int viewType() {
        return PrivateCustomizeEntity.CUSTOMIZEHEAD11;
    }

    public void bindSecondHandHouse(BaseViewHolder itemViewHolder, PrivateCustomizeEntity entity, int adapterPosition) {
        // The title is visible only on the first adapter position.
        itemViewHolder.setGone(R.id.title,adapterPosition==0);
        SellHouseEntity sellData = entity.getSellHouseEntity();

        ImageView ivHouseIcon = itemViewHolder.getView(R.id.iv_house_image);
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .override(284, 208)
                    .placeholder(R.mipmap.house_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new GlideRoundTransform(mContext, 4));
        } else {
            // The photo's 284x208 size and radius-4 rounding are applied again because the label
            // loop at the end of the previous bind called override(55, 45) and a radius-0
            // transform on this field.
            requestOptions.override(284, 208);
            requestOptions.transform(new GlideRoundTransform(mContext, 4));
        }
        Glide.with(mContext)
                .asBitmap()
                .load(sellData.getHousePhotoTitle())
                .apply(requestOptions)
                .into(ivHouseIcon);
        // The address uses only the nearby distance; unlike the rented row, it has no district
        // fallback.
        itemViewHolder.setText(R.id.tv_address, sellData.getNearbyDistance());
        ImageView ivIntermediay = itemViewHolder.getView(R.id.iv_house_intermediary);
        Glide.with(mContext).asBitmap()
                .load(sellData.getCompanyIcon())
                .into(ivIntermediay);
        itemViewHolder.setText(R.id.tv_community, sellData.getPlotNameAccurate());



        // Room and hall are left out when they are zero or less. Room 3, hall 2 and area 89 give
        // "3室2厅|89㎡", while room 0 and hall 0 give "|89㎡".
        StringBuffer stringBuffer = new StringBuffer();
        int roomNum = sellData.getRoom();
        int hallNum = sellData.getHall();
        StringBuffer num = stringBuffer.append(roomNum > 0 ? roomNum + "室" : "")
                .append(hallNum > 0 ? hallNum + "厅" : "")
                .append("|")
                .append(sellData.getBuildArea() + "㎡");
        itemViewHolder.setText(R.id.tv_house_type, num);

        TextView textView = itemViewHolder.getView(R.id.tv_house_price);
        textView.setTypeface(Typeface.createFromAsset(itemViewHolder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));

        // The total price is bolded and " 万" is appended at 0.67 proportion, so 150 reads "150 万".
        RichTextUtils
                .getBuilder(sellData.getHouseTotalPrices() + "")
                .setBold()
                .append(" 万")
                .setProportion(0.67f)
                .into(textView);

        TextView houseTag = itemViewHolder.getView(R.id.tv_house_Tag);
        // The recycled text is cleared before appending. The loop breaks at index 3, so at most
        // three subjects are shown, each as "· text" followed by a newline.
        houseTag.setText("");
        for (int i = 0; i < sellData.getHouseSubjectList().size(); i++) {
            if (i == 3) {
                break;
            }
            houseTag.append("· " + sellData.getHouseSubjectList().get(i).getText() + "\n");
        }

        LinearLayout llRoot = (LinearLayout) itemViewHolder.getView(R.id.ll_label);
        // Old icons from a recycled row are removed first. Each label then adds an ImageView
        // loaded through the shared options after setting them to 55x45 with radius-0 rounding.
        llRoot.removeAllViews();
        for (HouseLableListEntity lableEntity : sellData.getHouseLableList()) {
            ImageView imageView = new ImageView(mContext);
            requestOptions.override(55, 45);
            requestOptions.transform(new GlideRoundTransform(mContext, 0));
            Glide.with(mContext).asBitmap().load(lableEntity.getIcon())
                    .apply(requestOptions)
                    .into(imageView);
            llRoot.addView(imageView);
        }
    }
}
