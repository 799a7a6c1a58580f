/*
 * Shows a list of house images, each loaded by Glide as a rounded bitmap from the URL that
 * FindBidewuUtil builds. When showStreetView is set, the last position also shows a street-view
 * label. Tapping that item's frame opens a panoramic view at the stored latitude and longitude,
 * through a RouterService created on first use. The one-argument constructor leaves street view
 * off and both coordinates at 0.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.base.view.NiceImageView;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

public class HouseImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    List<String> images;
    RequestOptions requestOptions;
    RouterService routerService;
    double latitude;
    double longitude;
    /**
     * Off by default; only the four-argument constructor can turn it on.
     */
    boolean showStreetView = false;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper,item);
    }

    /**
     * The raw list is cast to List<String> without a check, so the elements are only used as
     * strings when binding reads them.
     */
    public HouseImageAdapter( List images) {
        super(R.layout.find_activity_rent_detail_top_header_img_item, images);
        this.images = (List<String>)images;
    }

    public HouseImageAdapter( List<String> images, boolean showStreetView, double latitude, double longitude) {
        super(R.layout.find_activity_rent_detail_top_header_img_item, images);
        this.images = images;
        this.showStreetView = showStreetView;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected void bindImage(BaseViewHolder helper, String item){
        NiceImageView imageView = helper.getView(R.id.house_img_item);

        // The first bind builds the options with a placeholder, a rounded transform and disk
        // caching of the transformed resource. Each later bind calls transform again on the shared
        // options object.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.transform(new GlideRoundTransform(mContext, 4));
        }
        String coverImg = FindBidewuUtil.buildCoverImageUrl(item);

        Glide.with(mContext)
                .asBitmap()
                .load(coverImg)
                .apply(requestOptions)
                .into(imageView);
        final TextView textView = helper.getView(R.id.tv_street_view);

        // getAdapterPosition counts from 0, so position + 1 equal to the item count marks the last
        // item. For example, with 5 images and no header or footer views, only position 4 shows
        // the label.
        if((helper.getAdapterPosition()+1 == getItemCount()) && showStreetView ){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }

        // The tap checks the label's visibility at that moment rather than the position, so only a
        // row currently showing the label opens the panorama.
        helper.getView(R.id.house_itm_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textView.getVisibility() == View.VISIBLE){
                    // The Router and service are built once from mContext and reused for later
                    // taps.
                    if (routerService == null) {
                        Router router = new Router(mContext);
                        routerService = router.create(RouterService.class);
                    }
                    routerService.openPanoramicView(latitude,longitude);
                }
            }
        });
    }

}
