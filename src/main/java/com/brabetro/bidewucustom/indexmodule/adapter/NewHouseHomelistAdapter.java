/*
 * Binds new-house list entries to one row layout. Each row gets a cover image, district and
 * building names, an area and delivery line, up to two label icons and a price line. The cover
 * image options are built once and reused for later rows. The price line falls back from average
 * price to total price to a pending text, with isZeroPrice deciding when a value counts as
 * missing.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.NumberUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseListResponsesEntity;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHouseHomelistAdapter extends BaseQuickAdapter<NewHouseListResponsesEntity, BaseViewHolder> {

    private RequestOptions requestOptions;

    public NewHouseHomelistAdapter() {
        super(R.layout.index_item_new_house_home, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHouseListResponsesEntity item) {
        bindHouseItem(helper, item);
    }

    protected void bindHouseItem(BaseViewHolder helper, NewHouseListResponsesEntity item) {
        ImageView iv_house_image = (ImageView) helper.getView(R.id.iv_house_image);
        // Built on the first bind: 3dp rounded corners, a fixed 284 by 208 pixel size, the
        // house_default placeholder while loading, and disk caching of the transformed result.
        // Later binds only reapply the size.
        if (requestOptions == null) {
            requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(3)))
                    .override(284, 208).placeholder(R.mipmap.house_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.override(284, 208);
        }
        // The stored image value is turned into a loadable URL by IndexBidwuUtil.buildImageUrl
        // before loading.
        Glide.with(mContext).asBitmap()
                .load(IndexBidwuUtil.buildImageUrl(item.getBuildingTitleImg()))
                .apply(requestOptions)
                .into(iv_house_image);
        helper.setText(R.id.tv_address, item.getDistrictName())
                .setText(R.id.tv_community, item.getBuildingName());
        String houseType = "";
        try {
            double areaMin = item.getHouseMinArea();
            double areaMax = item.getHouseMaxArea();
            // Both areas being zero means there is no area, so that part is left out. Otherwise it
            // reads min-max㎡ followed by " | ", with each bound formatted by
            // NumberUtils.formatNumber. If anything in this block throws, houseType stays empty.
            if (areaMin != 0 || areaMax != 0) {
                houseType = NumberUtils.formatNumber(areaMin) + "-" + NumberUtils.formatNumber(areaMax) + "㎡" + " | ";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // An empty delivery time clears the whole line, area included.
        if(TextUtils.isEmpty(item.getDeliverTime())){
            helper.setText(R.id.tv_house_type,"");
        }else {
            // "交房" is appended only when the text lacks it. A value X becomes "X交房", and a value
            // already containing "交房" is shown unchanged, in both cases after the area part.
            if (item.getDeliverTime().contains("交房")){
                helper.setText(R.id.tv_house_type,houseType+item.getDeliverTime());
            }else {
                helper.setText(R.id.tv_house_type, houseType + item.getDeliverTime() + "交房");
            }
        }
        List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> labelList = item.getHouseLabelList();
        LinearLayout ll_lable_container = helper.getView(R.id.find_ll_lable_container);
        // Rows are recycled, so label icons left from a previous item are removed before new ones
        // are added.
        ll_lable_container.removeAllViews();
        if (labelList != null && !labelList.isEmpty()) {
            ArrayList<String> lableLinks = new ArrayList<>();
            // Only the first two labels are used, and a label with a null icon adds no view.
            int size = labelList.size() > 2 ? 2 : labelList.size();
            for (int i = 0; i < size; i++) {
                String iconUrl = labelList.get(i).getIcon();
                if (iconUrl != null) {
                    ImageView imageView = new ImageView(mContext);
                    // Each icon is 35dp square, pulled up 6dp by a negative top margin and spaced
                    // 8dp from the next icon.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
                    layoutParams.setMargins(0, SizeUtils.dp2px(-6), SizeUtils.dp2px(8), 0);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(mContext).asBitmap().load(iconUrl)
                            .into(imageView);
                    ll_lable_container.addView(imageView);
                }
                lableLinks.add(labelList.get(i).getUrl());
            }
        }
        TextView tv_house_price = helper.getView(R.id.tv_house_price);
        // The DIN-Medium font from the app assets is set on the price text on each bind.
        Typeface fontFace = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        tv_house_price.setTypeface(fontFace);
        String averagePrice = item.getAveragePrice();
        String price = item.getTotalPrice();
        // A missing, empty or non-numeric price counts as zero, and totalPrice is read only when
        // the average is zero. Display order is the price per square metre, then the
        // total in 万/套, then "售价待定".
        if (!isZeroPrice(averagePrice)) {
            RichTextUtils
                    .getBuilder(averagePrice)
                    .setBold()
                    .append(" 元/㎡")
                    .setForegroundColor(Color.parseColor("#282828"))
                    .setProportion(0.6666667f)
                    .into(tv_house_price);

        } else {
            if (!isZeroPrice(price)) {
                RichTextUtils
                        .getBuilder(price)
                        .setBold()
                        .append(" 万/套")
                        .setForegroundColor(Color.parseColor("#282828"))
                        .setProportion(0.6666667f)
                        .into(tv_house_price);
            } else {
                RichTextUtils
                        .getBuilder("售价待定")
                        .setProportion(0.8333333f)
                        .into(tv_house_price);
            }
        }

    }

    private static boolean isZeroPrice(String value) {
        try {
            // Examples: null or "" give true, "0.00" parses to 0 and gives true, "abc" throws
            // NumberFormatException and gives true, and "12000" gives false.
            return TextUtils.isEmpty(value) || Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
