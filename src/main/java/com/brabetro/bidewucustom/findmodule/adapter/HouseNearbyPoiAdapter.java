/*
 * Lists Baidu map POI results as numbered rows. Each row shows a name, an info line that depends
 * on the category passed to setCategory, and a distance from the point passed to setCenter. Both
 * setters should be called before rows bind. The category picks the info text, and the center goes
 * into CoordinateDistanceUtil.getDistance for every row.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.CoordinateDistanceUtil;
import com.brabetro.bidewucustom.findmodule.R;

import java.math.BigDecimal;

public class HouseNearbyPoiAdapter extends BaseQuickAdapter<PoiInfo,BaseViewHolder> {

    private LatLng center;
    private String category;

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        bindPoi(helper,item);
    }

    public HouseNearbyPoiAdapter() {
        super(R.layout.find_item_house_nearyby_info);
    }
    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    protected void bindPoi(BaseViewHolder helper, PoiInfo item){
        // Rows are numbered from 1 using the adapter position, so any header views would shift the
        // numbering.
        helper.setText(R.id.tv_num,(helper.getAdapterPosition()+1)+"");
        helper.setText(R.id.tv_name,item.name);
        // For "公交车站" (bus stop), the address is split on semicolons and the number of pieces is
        // shown as 共N条线路. For example, "a;b;c" gives 共3条线路, and "a;b;" gives 2 because split drops
        // trailing empty pieces.
        if("公交车站".equals(category)){
            TextView textView = (TextView)helper.getView(R.id.tv_info);
            textView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.address)) {
                String[] arr = item.address.split(";");
                textView.setText("共" + arr.length + "条线路");
            } else {
                textView.setText("");
            }
        } else if ("地铁站".equals(category)) {
            TextView textView = (TextView)helper.getView(R.id.tv_info);
            textView.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_info,"(" + item.address + ")");
        }else {
            TextView textView = (TextView)helper.getView(R.id.tv_info);
            // Other categories hide the info line, which also undoes visibility set when the
            // recycled row was bound for an earlier item.
            textView.setVisibility(View.GONE);
        }
        double dis = CoordinateDistanceUtil.getDistance(center,item.location);
        String distanceText;
        // Values below 1 are shown in whole metres after multiplying by 1000; larger values are
        // shown with one decimal, rounded half up. For example, 0.4567 gives "457m" and 1.25 gives
        // "1.3km".
        if (dis < 1) {
            distanceText = Math.round(dis * 1000) + "m";
        } else {
            BigDecimal b = new BigDecimal(dis);
            dis = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            distanceText = dis + "km";
        }
        helper.setText(R.id.tv_distance,distanceText);
    }
}
