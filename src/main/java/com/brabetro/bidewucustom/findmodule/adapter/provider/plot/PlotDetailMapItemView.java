/*
 * Supplies the map row of the plot detail list and opens a panoramic view when the street-view
 * text is tapped. Binding copies the plot's latitude and longitude into the location field. The
 * click handler reads that field and, on its first tap, builds a RouterService from the provider's
 * context, which it keeps to open the panorama at those coordinates.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailMapBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

public class PlotDetailMapItemView extends BaseItemProvider implements View.OnClickListener {

    /**
     * 小区位置经纬度
     */
    private LatLng location;

    /**
     * 路由服务
     */
    RouterService routerService;

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_MAP_INFO;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_facility_info_map_view;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindMap(baseViewHolder, (PlotDetailMapBean) o, i);
    }

    public void bindMap(BaseViewHolder holder, PlotDetailMapBean bean, int position) {
        holder.getView(R.id.tv_street_view_1).setOnClickListener(this);
        // Location is taken from the first bound bean only; later binds keep the earlier
        // coordinates.
        if (location == null) {
            location = new LatLng(bean.getLat(), bean.getLon());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap that comes before any bind has set location does nothing, and no router is
        // created.
        if (location == null) return;
        if (routerService == null) {
            routerService = new Router(mContext).create(RouterService.class);
        }
        if (id == R.id.tv_street_view_1) {//进入全景视图
            routerService.openPanoramicView(location.latitude, location.longitude);
        }
    }
}
