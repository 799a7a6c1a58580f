/*
 * Binds one second-hand listing row inside the plot detail list from the SellHouseEntity in its
 * bean. It fills in the cover image, a hidden address, the agency logo, the plot name, a room and
 * hall summary, the total price, up to three subject lines and a row of label icons. One
 * RequestOptions object serves the cover load and every label icon load, and each of them sets its
 * own size and corner radius on it. Text and layouts are cleared before they are filled, since
 * holders are reused.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseLableListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailSellHouseInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

public class PlotSecondHandHouselistProvider extends BaseItemProvider {
    private RequestOptions requestOptions;

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_SELL_HOUSE_INFO_ITEM;
    }

    @Override
    public int layout() {
        return R.layout.find_item_secondhand_house;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindSellHouse(baseViewHolder, (PlotDetailSellHouseInfoBean) o, i);
    }

    /**
     * 绑定控件
     *
     * @param holder
     * @param bean
     * @param position
     */
    public void bindSellHouse(BaseViewHolder holder, PlotDetailSellHouseInfoBean bean, int position) {

        SellHouseEntity sellHouseEntity = bean.getSellHouseEntity();

        ImageView iv_house_image = holder.getView(R.id.iv_house_image); //房屋图片
        // The else branch puts the size back to 284 by 208 and the radius back to 4, because the
        // label loop at the end of the previous bind left the shared options at 55 by 45 with
        // radius 0.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .override(284, 208)
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext,4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions
                    .override(284, 208)
                    .transform(new GlideRoundTransform(mContext,4));
        }

        Glide.with(mContext).
                asBitmap().
                load(FindBidewuUtil.buildCoverImageUrl(sellHouseEntity.getHousePhotoTitle())).
                apply(requestOptions).
                into(iv_house_image);
        //位置
        holder.setText(R.id.tv_address, sellHouseEntity.getNearbyDistance())
                .setGone(R.id.tv_address, false);
        //中介公司logo
        ImageView iv_intermediary = holder.getView(R.id.iv_house_intermediary);
        Glide.with(mContext).asBitmap().load(sellHouseEntity.getCompanyIcon()).into(iv_intermediary);
        //小区名称
        holder.setText(R.id.tv_community, sellHouseEntity.getPlotNameAccurate());
        //几居、面积
        StringBuffer houseBuffer = new StringBuffer();
        int room = sellHouseEntity.getRoom();
        int hall = sellHouseEntity.getHall();
        // Zero rooms or halls are left out: 3 rooms, 2 halls and area 89 give 3室2厅|89㎡, while 0
        // rooms gives 2厅|89㎡.
        houseBuffer.append(room > 0 ? room + "室" : "")
                .append(hall > 0 ? hall + "厅" : "")
                .append("|")
                .append(sellHouseEntity.getBuildArea() + "㎡");
        holder.setText(R.id.tv_house_type, houseBuffer);
        //房屋价格
        TextView tv_price = holder.getView(R.id.tv_house_price);
        tv_price.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // A total of 120 becomes 120 followed by " 万", with the 0.67 proportion call made after
        // the unit.
        RichTextUtils.getBuilder(sellHouseEntity.getHouseTotalPrices() + "")
                .setBold()
                .append(" 万")
                .setProportion(0.67f)
                .into(tv_price);
        //房屋介绍
        TextView houseTagTextView = holder.getView(R.id.tv_house_Tag);
        // Clearing first stops subject lines from a previous bind piling up, because the loop
        // below only appends.
        houseTagTextView.setText("");
        // The x != 3 check caps the list at three lines, each starting with a dot and ending in a
        // newline.
        for (int x = 0; x < sellHouseEntity.getHouseSubjectList().size() && x != 3; x++) {
            houseTagTextView.append("· " + sellHouseEntity.getHouseSubjectList().get(x).getText() + "\n");
        }
        //标签描述
        LinearLayout llLabel = holder.getView(R.id.ll_label); //标签
        // Old icons are removed so that each bind shows only this listing's labels.
        llLabel.removeAllViews();
        for (HouseLableListEntity houseLabelList : sellHouseEntity.getHouseLableList()) {
            ImageView imageView = new ImageView(mContext);
            // Changes the shared options for small icons with square corners; the next bind's
            // cover load relies on the reset at the top of this method.
            requestOptions
                    .override(55, 45)
                    .transform(new GlideRoundTransform(mContext, 0));
            Glide.with(mContext).asBitmap().load(houseLabelList.getIcon()).apply(requestOptions).into(imageView);
            llLabel.addView(imageView);
        }
    }
}
