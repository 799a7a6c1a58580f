/*
 * Shows a map for a customize entity using one CustomizeMapView, which the provider creates lazily
 * and moves into whichever container it binds. Binding does its work only once per entity, guarded
 * by the entity's reset-refresh flag. The request is handed to the map after the view is in place.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeMapView;

public class NewHouseCustomizeHead3Provider extends CustomizeBaseItemProviber {
    /**
     * A single map view per provider, attached to the container it was most recently bound into.
     */
    private CustomizeMapView mapView;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        showMap(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_private_customize_head4;
    }

    @Override
    public int viewType() {
        return PrivateCustomizeEntity.CUSTOMIZEHEAD3;
    }

    public void showMap(BaseViewHolder helper, PrivateCustomizeEntity bean, int position) {
        // After the first bind sets the flag, later binds of the same entity leave the map as it
        // is.
        if (bean.isResetRedfresh()) {
            return;
        }
        bean.setResetRedfresh(true);
        final PrivateCustomizeRequest request = bean.getPrivateCustomizeRequest();
        FrameLayout mapContent = helper.getView(R.id.custommapfragment);
        //只add一次 避免多次绑定页面消耗
        if (mapView == null) {
            mapView = new CustomizeMapView(mContext);
        }
        // A view can have only one parent, so the shared map is detached from its old container
        // before it is added here; if it already sits in this container, nothing moves.
        ViewGroup vg = (ViewGroup) mapView.getParent();
        if (vg != mapContent) {
            if (vg != null) {
                vg.removeView(mapView);
            }
            mapContent.addView(mapView);
        }
        // Posting defers bindRequest until after this bind returns, by which time the map has
        // already been added to the container.
        mapContent.post(new Runnable() {
            @Override
            public void run() {
                mapView.bindRequest(request);
            }
        });
    }
}
