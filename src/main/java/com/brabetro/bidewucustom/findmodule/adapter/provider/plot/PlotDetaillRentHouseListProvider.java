/*
 * Binds one rental listing row inside the plot detail list from the RentDetailsListEntity wrapped
 * in its bean. It loads a rounded cover through Glide, styles the rent-type label, the layout line
 * and the monthly price, rebuilds the tag chips, picks an address line and loads the agency logo.
 * The only state kept between binds is the request options, built once and reused for every cover.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

public class PlotDetaillRentHouseListProvider extends BaseItemProvider {

    private RequestOptions requestOptions;
    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_RENT_HOUSE_INFO_ITEM;
    }

    @Override
    public int layout() {
        return R.layout.find_item_renting_house;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindRentHouse(baseViewHolder,(PlotDetailRentHouseInfoBean) o,i);
    }

    public void bindRentHouse(BaseViewHolder holder, PlotDetailRentHouseInfoBean bean,int position){
        ImageView iv_house_image = holder.getView(R.id.iv_house_image);//房屋图片
        RentDetailsListEntity rentHouseResponse = bean.getRentHouseResponse();
        // With no rental entity the method returns before touching any view, so none of the row's
        // views are updated on this bind.
        if(rentHouseResponse==null)return;

        // Built on first bind and then reused: a placeholder, a fixed 284 by 208 pixel size,
        // corners of radius 4 and disk caching of the transformed resource.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .override(284, 208)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        Glide.with(mContext).
                asBitmap().
                load(FindBidewuUtil.buildCoverImageUrl(rentHouseResponse.getHouseTitleImg())).
                apply(requestOptions).into(iv_house_image);
        //合租整租标签
        TextView tv_renting_lable = holder.getView(R.id.tv_renting_label);
        // Rent type "1" marks the label selected and also picks 室 instead of 户 below; for example
        // type 1, 2 rooms, area 80 and 南 give 2室 | 80㎡ | 南.
        tv_renting_lable.setSelected(rentHouseResponse.getRentType().equals("1"));
        tv_renting_lable.setText(rentHouseResponse.getRentTypeName());
        //小区
        holder.setText(R.id.tv_community, rentHouseResponse.getZufangName() + rentHouseResponse.getRoom() + "居");
        //几室几厅
        holder.setText(R.id.tv_house_type, rentHouseResponse.getRoom() + (rentHouseResponse.getRentType().equals("1") ? "室 | " : "户 | ") + rentHouseResponse.getHouseArea() + "㎡ | " + rentHouseResponse.getForward());
        //价格
        TextView tv_price = holder.getView(R.id.tv_house_price);
        // The DIN font is loaded from assets on every bind before the price is set.
        tv_price.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // A price of 3500 becomes 3500 followed by 元/月, with the unit appended before the colour
        // and 0.6667 proportion calls.
        RichTextUtils.getBuilder(rentHouseResponse.getRentHousePrice() + "")
                .setBold()
                .append("元/月")
                .setForegroundColor(Color.parseColor("#282828"))
                .setProportion(0.6666667f)
                .into(tv_price);
        //房屋详情
        FlowLayout fl_house_detail = holder.getView(R.id.fl_house_detail);
        fl_house_detail.setSingleLine(true);
        // Clearing first drops chips from a previous bind of this reused row; each tag then gets
        // its own inflated label at 10dp in the #419ab8 colour.
        fl_house_detail.removeAllViews();
        for (int i = 0; i < rentHouseResponse.getRentHouseTagsName().size(); i++) {
            TextView textView = (TextView) View.inflate(holder.itemView.getContext(), R.layout.find_textview_label, null);
            textView.setText(rentHouseResponse.getRentHouseTagsName().get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            textView.setTextColor(Color.parseColor("#419ab8"));
            fl_house_detail.addView(textView);
        }
        //位置
        if (TextUtils.isEmpty(rentHouseResponse.getNearbyDistance())){
            // Without a nearby-distance string the address falls back to district and area joined
            // by a space.
            holder.setText(R.id.tv_address, rentHouseResponse.getDistrictName() + " " + rentHouseResponse.getAreaName());
        }else {
            holder.setText(R.id.tv_address, rentHouseResponse.getNearbyDistance());
        }
        // The address view is then hidden, whichever branch set its text.
        holder.setGone(R.id.tv_address,false);
        //中介公司logo
        ImageView ivIntermediary = holder.getView(R.id.iv_house_intermediary);
        // The logo URL is loaded as given, without the shared options or the cover URL builder.
        Glide.with(mContext).asBitmap().load(rentHouseResponse.getCompanyIcon()).into(ivIntermediary);
    }
}
