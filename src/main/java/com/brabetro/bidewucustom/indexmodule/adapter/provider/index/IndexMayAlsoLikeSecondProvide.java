/*
 * Binds one resale listing into a recycled row. convert casts the item to IndexSellHouseBean, and
 * bindSellItem reads its SellHouseEntity to fill the cover, address, agency icon, community name,
 * layout line, total price, up to three selling points and a strip of label icons. viewType ties
 * the provider to IndexBaseBean.INDEXLIKESELLVIEW. The one RequestOptions field is kept across
 * binds and is reused and changed in place by the label icons.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseLableListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBaseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexSellHouseBean;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;

public class IndexMayAlsoLikeSecondProvide extends BaseItemProvider {

    /**
     * Shared by every bind and changed in place; after the label loop it holds a 55x45 override
     * and a zero-radius transform.
     */
    private RequestOptions requestOptions;

    @Override
    public void convert(BaseViewHolder helper, Object data, final int position) {
        bindSellItem(helper, (IndexSellHouseBean) data, position);
    }

    @Override
    public int viewType() {
        return IndexBaseBean.INDEXLIKESELLVIEW;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_second_adapter_item;
    }

    public void bindSellItem(BaseViewHolder helper, IndexSellHouseBean item, final int position) {
        final SellHouseEntity fangklist = item.getSelldata();
        ImageView imageView = helper.getView(R.id.iv_house_image);
        // A view that is neither focusable nor clickable does not consume the tap, so the touch
        // passes on to the row.
        imageView.setFocusable(false);
        imageView.setClickable(false);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().override(284, 208).placeholder(R.mipmap.house_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            // On later binds the override is set back to 284x208, because the label loop below
            // changed it on this same object.
            requestOptions.override(284, 208);
        }
        // The cover uses its own fresh options, center-cropped with 8-pixel rounded corners,
        // rather than the shared field.
        Glide.with(mContext).asDrawable().load(IndexBidwuUtil.buildImageUrl(fangklist.getHousePhotoTitle())).apply(new RequestOptions().placeholder(R.mipmap.house_default).transforms(new CenterCrop(), new RoundedCorners(8))).into(imageView);
        helper.setText(R.id.tv_address, fangklist.getArea() + "   " + fangklist.getHouseBusinessName());
        ImageView intermediaryIcon = helper.getView(R.id.iv_house_intermediary);
        Glide.with(mContext).asBitmap().load(fangklist.getCompanyIcon()).into(intermediaryIcon);
        helper.setText(R.id.tv_community, fangklist.getPlotNameAccurate());
        StringBuffer stringBuffer = new StringBuffer();
        int room = fangklist.getRoom();
        int hall = fangklist.getHall();
        // Zero counts are dropped: room 3, hall 2 and area 120 give "3室2厅 | 120㎡", while room 0
        // gives "2厅 | 120㎡".
        stringBuffer.append(room > 0 ? room + "室" : "").append(hall > 0 ? hall + "厅" : "").append(" | ").append(fangklist.getBuildArea() + "㎡");
        helper.setText(R.id.tv_house_type, stringBuffer);
        TextView priceView = helper.getView(R.id.tv_house_price);
        Typeface fontFace = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        priceView.setTypeface(fontFace);
        RichTextUtils.getBuilder("" + fangklist.getHouseTotalPrices()).setBold().append(" 万").setProportion(0.67f).into(priceView);
        TextView houseTagTv=helper.getView(R.id.tv_house_Tag);
        // Cleared first because the view is recycled and the loop below only appends.
        houseTagTv.setText("");
        for (int i = 0; i < fangklist.getHouseSubjectList().size(); i++) {
            // Only the first three subjects are shown, each as "· text" on its own line, so a list
            // of five yields three lines.
            if (i == 3) {
                break;
            }
            houseTagTv.append("· "+fangklist.getHouseSubjectList().get(i).getText() + "\n");
        }
        LinearLayout ll_label = helper.getView(R.id.ll_label);
        // Old icons are removed, then one new ImageView is made per label and loaded through the
        // shared options at 55x45.
        ll_label.removeAllViews();
        for (HouseLableListEntity houseLableListEntity : fangklist.getHouseLableList()) {
            ImageView labelIcon = new ImageView(mContext);
            requestOptions.override(55, 45).transform(new GlideRoundTransform(mContext, 0));
            Glide.with(mContext).asBitmap().load(houseLableListEntity.getIcon()).apply(requestOptions).into(labelIcon);
            ll_label.addView(labelIcon);
        }
    }
}
