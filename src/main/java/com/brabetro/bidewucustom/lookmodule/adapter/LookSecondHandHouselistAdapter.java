/*
 * Binds second-hand house entries to rows of one fixed layout; BaseQuickAdapter calls convert,
 * which casts each item to SellHouseEntity. A bind loads the title image and company icon, sets
 * the address, estate name, room and hall line, price in 万 and up to three subject lines, then
 * adds one icon view per label. One RequestOptions object is shared by the title image and the
 * label icons, and the label loop changes its size and rounding. Every bind after the first
 * therefore sets the title-image values again before loading. The address view's visibility
 * follows addressVisible.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;

/**
 * 看模块 二手房列表适配器
 */
public class LookSecondHandHouselistAdapter extends BaseQuickAdapter {

    /**
     * Created on the first bind and then changed in place: the title image sets it to 284×208 with
     * radius 4, and the label icons set it to 55×45 with radius 0.
     */
    private RequestOptions requestOptions;
    boolean addressVisible = true;

    public LookSecondHandHouselistAdapter() {
        super(R.layout.look_item_secondhand_house, null);
    }

    public LookSecondHandHouselistAdapter(boolean addressVisible){
        super(R.layout.look_item_secondhand_house, null);
        this.addressVisible = addressVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSecondHandHouse(helper, (SellHouseEntity) item);
    }

    /**
     * 绑定二手房数据
     *
     * @param helper     ViewHolder
     * @param houseEntry 房屋数据信息
     */
    protected void bindSecondHandHouse(BaseViewHolder helper, SellHouseEntity houseEntry) {
        // Rows without an entity are left as they are; rows without a house id are cleared, so a
        // recycled view does not keep its earlier content.
        if (houseEntry == null) {
            return;
        }

        if (TextUtils.isEmpty(houseEntry.getHouseId())){
            ImageView emptyImage = helper.getView(R.id.iv_house_image);
            Glide.with(mContext).clear(emptyImage);
            ImageView emptyIntermediary = helper.getView(R.id.iv_house_intermediary);
            Glide.with(mContext).clear(emptyIntermediary);
            helper.setText(R.id.tv_address, "");
            helper.setText(R.id.tv_community, "");
            helper.setText(R.id.tv_house_type, "");
            helper.setText(R.id.tv_house_price, "");
            helper.setText(R.id.tv_house_Tag, "");
            LinearLayout emptyLabel = helper.getView(R.id.ll_label);
            emptyLabel.removeAllViews();
            return;
        }

        //房屋图片
        ImageView ivHouseImage = helper.getView(R.id.iv_house_image);
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .override(284, 208)
                    .placeholder(R.mipmap.house_default)// 占位图
                    .transform(new GlideRoundTransform(mContext, 4))// 圆角
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }else {
            // Resets size and rounding because the label loop of the previous bind left them at
            // 55×45 with radius 0. Without this, the next title image would load at label size.
            requestOptions.override(284, 208)
                    .transform(new GlideRoundTransform(mContext, 4));
        }

        Glide.with(mContext)
                .asDrawable()
                .load(LookBidewuUtils.buildSmallImageUrl(houseEntry.getHousePhotoTitle()))
                .apply(requestOptions)
                .into(ivHouseImage);
        //附近地址
        helper.setText(R.id.tv_address, houseEntry.getNearbyDistance());

        // The address view's visibility follows addressVisible on every bind, including rows
        // recycled from other data.
        helper.setGone(R.id.tv_address,addressVisible);
        //中介公司LOGO
        ImageView ivIntermediary = helper.getView(R.id.iv_house_intermediary);
        // Loaded without the shared options, so no placeholder, size or rounding applies.
        Glide.with(mContext)
                .asDrawable()
                .load(houseEntry.getCompanyIcon())
                .into(ivIntermediary);
        //楼盘名字
        helper.setText(R.id.tv_community, houseEntry.getPlotNameAccurate());
        //房屋类型
        StringBuffer houseDetail = new StringBuffer();
        int room = houseEntry.getRoom();
        int hall = houseEntry.getHall();

        // Room and hall are left out when zero. Room 3, hall 2 and an area printing as 89 give
        // "3室2厅|89㎡", while room 0 with hall 1 gives "1厅|89㎡".
        houseDetail.append(room > 0 ? room + "室" : "")
                .append(hall > 0 ? hall + "厅" : "")
                .append("|")
                .append(houseEntry.getBuildArea() + "㎡");
        helper.setText(R.id.tv_house_type, houseDetail);
        //房屋价格
        TextView price = helper.getView(R.id.tv_house_price);
        price.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));  //使用DIN字体设置数字
        // The total price is bold and followed by " 万" with a 0.67 proportion, so a total of 120
        // reads "120 万".
        RichTextUtils.getBuilder(houseEntry.getHouseTotalPrices() + "") .setBold().append(" 万").setProportion(0.67f).into(price);
        //房屋标签
        TextView tag = helper.getView(R.id.tv_house_Tag);
        // Cleared first so appended lines do not pile up on a recycled row.
        tag.setText("");
        for (int i = 0; i < houseEntry.getHouseSubjectList().size(); i++) {
            // Stops after three subjects. With five subjects, only the first three appear, each as
            // "· text" plus a newline, so the text always ends in a newline.
            if (i == 3) {break;}
            tag.append("· " + houseEntry.getHouseSubjectList().get(i).getText() + "\n");
        }
        LinearLayout llLabel = helper.getView(R.id.ll_label);
        // Cleared before refilling so a recycled row shows only this house's labels.
        llLabel.removeAllViews();
        for (HouseLableListEntity houseLable : houseEntry.getHouseLableList()){
            ImageView imageView = new ImageView(mContext);
            // This changes the shared options object itself, which is why the title image branch
            // sets its own size and rounding again on the next bind.
            requestOptions.override(55,45).transform(new GlideRoundTransform(mContext, 0));
            Glide.with(mContext).asDrawable()
                    .load(houseLable.getIcon())
                    .apply(requestOptions)
                    .into(imageView);
            llLabel.addView(imageView);
        }
    }
}
