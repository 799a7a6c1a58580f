/*
 * Binds a list of building cards, each showing the building's title image loaded with Glide and
 * the building name. The last card gets 20dp side margins, and every other card gets back the
 * margins its view had on first bind, kept in a view tag. One RequestOptions is built on first use
 * and shared by all cards.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

public class BrandIndexTopAdapter extends BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, BaseViewHolder> {

    /**
     * Created lazily on the first bind and then reused, so every image load shares the same
     * placeholder setup.
     */
    RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, HomePageNewHouseResponseList.DataBean item) {
        bindItem(helper, item);
    }

    public BrandIndexTopAdapter() {
        super(R.layout.brand_activity_index_fragment_top_view_item, null);
    }

    protected void bindItem(BaseViewHolder holder, HomePageNewHouseResponseList.DataBean item) {
        if (requestOptions == null)
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default);
        ImageView imageView = holder.getView(R.id.img);
        Glide.with(mContext).asBitmap().load(item.getBuildingTitleImg()).apply(requestOptions).into(imageView);
        // Only the last item (position + 1 == item count) gets 20dp left and right margins. The
        // cast needs brand_top_ll to be the item's root view inside the RecyclerView.
        // Other items get back the margins the view had when it was first bound.
        View topView = holder.getView(R.id.brand_top_ll);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) topView.getLayoutParams();
        // Saved once per view, on its first bind, in left, top, right, bottom order; later binds
        // of a recycled view read this copy instead of margins that were changed for the last
        // position.
        if (topView.getTag(R.id.brand_top_ll) == null) {
            topView.setTag(R.id.brand_top_ll, new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin});
        }
        // With 5 items, position 4 gives 4 + 1 == 5 and takes the 20dp margins, while positions 0
        // to 3 restore the saved ones.
        if (holder.getAdapterPosition() + 1 == getItemCount()) {
            params.setMargins(SizeUtils.dp2px(20.0f), 0, SizeUtils.dp2px(20.0f), 0);
        } else {
            int[] margins = (int[]) topView.getTag(R.id.brand_top_ll);
            params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        holder.setText(R.id.tv, item.getBuildingName());
    }

}
