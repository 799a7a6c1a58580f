/*
 * Binds one rent listing into a recycled row of a multi-type list. convert casts the item to
 * IndexRentDetailsBean and hands it to bindRentItem, which reads the wrapped RentDetailsListEntity
 * and fills the cover image, rent-type label, title, layout line, price, tag chips, address and
 * agency icon. viewType ties the provider to IndexBaseBean.INDEXLIKERENTVIEW, so the adapter
 * routes only items of that type here. The only state kept across binds is the cached Glide
 * RequestOptions.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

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
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBaseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexRentDetailsBean;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;

public class IndexMayAlsoLikeRentProvider extends BaseItemProvider {

    /**
     * Built on the first bind and then reused for every cover image this provider loads.
     */
    private RequestOptions requestOptions;

    @Override
    public void convert(BaseViewHolder helper, Object data, final int position) {
        // The cast holds only because the adapter dispatches by viewType; an item of another class
        // under this type would throw ClassCastException here.
        bindRentItem(helper, (IndexRentDetailsBean) data, position);
    }

    @Override
    public int viewType() {
        return IndexBaseBean.INDEXLIKERENTVIEW;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_rencent_adapter_item;
    }

    public void bindRentItem(BaseViewHolder helper, IndexRentDetailsBean item, final int position) {
        final RentDetailsListEntity danpinFangklist = item.getData();
        ImageView imageView = helper.getView(R.id.iv_house_image);
        // Created once, so the placeholder, the 284x208 target size, caching of the transformed
        // resource and the radius-4 rounded transform are shared by all later binds.
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default).override(284, 208).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(mContext, 4));
        }
        Glide.with(mContext).asBitmap().load(IndexBidwuUtil.buildImageUrl(danpinFangklist.getHouseTitleImg())).apply(requestOptions).into(imageView);
        TextView tv_label = helper.getView(R.id.tv_renting_label);
        // Rent type "1" puts the label in its selected state and any other value leaves it
        // unselected, so the layout's selector can style the two kinds differently.
        tv_label.setSelected(danpinFangklist.getRentType().equals("1"));
        tv_label.setText(danpinFangklist.getRentTypeName());
        // The room count and suffix are appended straight after the name with no separator, e.g.
        // name "X" and room 2 give "X2居".
        helper.setText(R.id.tv_community, danpinFangklist.getZufangName() + danpinFangklist.getRoom() + "居");
        // Example: room 2, area 89, forward "南" and type "1" give "2室 | 89㎡ | 南". Type "2" gives
        // "2户 | 89㎡ | 南".
        helper.setText(R.id.tv_house_type, danpinFangklist.getRoom() + (danpinFangklist.getRentType().equals("1") ? "室 | " : "户 | ") + danpinFangklist.getHouseArea() + "㎡ | " + danpinFangklist.getForward());
        TextView priceView = helper.getView(R.id.tv_house_price);
        Typeface fontFace = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        priceView.setTypeface(fontFace);
        RichTextUtils.getBuilder("" + danpinFangklist.getRentHousePrice()).setBold().append("元/月").setForegroundColor(Color.parseColor("#282828")).setProportion(0.6666667f).into(priceView);
        FlowLayout flowLayout = helper.getView(R.id.fl_house_detail);
        flowLayout.setSingleLine(true);
        // Rows are recycled, so the old chips must be cleared before this listing's tags are
        // added, or they would pile up across binds.
        flowLayout.removeAllViews();
        for (int k = 0; k < danpinFangklist.getRentHouseTagsName().size(); k++) {
            View child = View.inflate(helper.itemView.getContext(), R.layout.index_textview_label, null);
            ((TextView) child).setText(danpinFangklist.getRentHouseTagsName().get(k));
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            ((TextView) child).setTextColor(Color.parseColor("#419ab8"));
            flowLayout.addView(child);
        }
        // A non-empty nearby distance replaces the district and area; when it is null or empty the
        // address reads district, a space, then area.
        if (TextUtils.isEmpty(danpinFangklist.getNearbyDistance())) {
            helper.setText(R.id.tv_address, danpinFangklist.getDistrictName() + " " + danpinFangklist.getAreaName());
        } else {
            helper.setText(R.id.tv_address, danpinFangklist.getNearbyDistance());
        }
        ImageView intermediaryIcon = helper.getView(R.id.iv_house_intermediary);
        // The agency icon is loaded without the shared options, so it gets no placeholder, size
        // override or rounding.
        Glide.with(mContext).asBitmap().load(danpinFangklist.getCompanyIcon()).into(intermediaryIcon);
    }
}
