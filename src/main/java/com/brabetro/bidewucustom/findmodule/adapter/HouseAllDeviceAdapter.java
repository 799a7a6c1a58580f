/*
 * Shows every facility name with an icon. Names found in selectedDevices are drawn with the plain
 * icon and dark text; all others get a tinted icon and text in the same tint colour. The
 * constructor's devices list becomes the adapter data and is also kept in a field. Membership is
 * checked by string equality on each bind.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

public class HouseAllDeviceAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    List<String> devices;
    List<String> selectedDevices;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindDevice(helper,item);
    }

    public HouseAllDeviceAdapter(List<String> devices, List<String> selectedDevices) {
        super(R.layout.find_activity_rent_detail_top_header_device_item, devices);
        this.devices = devices;
        this.selectedDevices = selectedDevices;
    }

    protected void bindDevice(BaseViewHolder helper, String item){
        TextView name = (TextView) helper.getView(R.id.house_device_name_item);
        LinearLayout ll = helper.getView(R.id.house_device_item_ll);
        // The layout params are replaced on every bind, so each item's container fills the row
        // width and wraps its content height, whatever the item layout declares.
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // selectedDevices must not be null, since contains is called on it directly. For example,
        // with a selected list of ["A"], item "A" gets the plain icon and item "B" gets the tinted
        // one.
        if(selectedDevices.contains(item)){
            helper.setImageResource(R.id.house_device_img_item,FindBidewuUtil.getFacilityIcon(item));
            name.setTextColor(Color.parseColor("#282828"));
        }else {
            // The same icon resource from FindBidewuUtil.getFacilityIcon is tinted through
            // ShapeDrawableUtils, and the name text uses that same colour, so unselected items
            // look uniformly muted.
            helper.setImageDrawable(R.id.house_device_img_item,
                    ShapeDrawableUtils.createTintedBitmapDrawable(mContext,
                            FindBidewuUtil.getFacilityIcon(item), Color.parseColor("#d0d0d0")));
            name.setTextColor(Color.parseColor("#d0d0d0"));
        }
        name.setText(item);
    }
}
