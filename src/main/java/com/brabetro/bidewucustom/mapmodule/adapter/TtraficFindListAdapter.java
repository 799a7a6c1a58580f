/*
 * Lists rent houses found by a travel-time search. It reuses the rent-house binding from
 * HouseListAdapter under a single layout and adds a line giving the source, the travel minutes and
 * the distance.
 */
package com.brabetro.bidewucustom.mapmodule.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.bean.EmptyHolderBean;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;

import java.util.List;

public class TtraficFindListAdapter extends HouseListAdapter{
    private String sourceName;
    private String label;

    public TtraficFindListAdapter(Activity context) {
        super(context, R.layout.map_item_rent_house);
    }

    public void setSourceInfo(String sourceName, String label) {
        this.sourceName = sourceName;
        this.label = label;
    }


    @Override
    public void setNewData(@Nullable List<Object> data) {
        // Routes to setItems, so an empty result stays empty instead of gaining the placeholder
        // row.
        setItems(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof EmptyHolderBean) {
            return;
        }
        // Any row other than the placeholder must be a RentHouseBean.Data, or this cast throws.
        RentHouseBean.Data data = (RentHouseBean.Data) item;
        convertRentHouse(helper, data);
        helper.getView(R.id.layout_distance).setVisibility(View.VISIBLE);
        // For example, sourceName Office, time 15 and nearbyDistance 1.2km give Office | 15分钟 |
        // 1.2km.
        helper.setText(R.id.tv_distance,sourceName + " | " + data.time + "分钟" + " | " + data.nearbyDistance);
    }
}
