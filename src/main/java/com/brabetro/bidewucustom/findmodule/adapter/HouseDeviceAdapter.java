/*
 * Lists facility names with icons. Every row's container gets a click handler, but only the row
 * whose text is "全部" (all) acts on a tap. That tap calls allClick on the optional
 * RentDeviceAllClickListener, then opens the device detail screen through UIManager with the
 * selected list. The devices list is the adapter data, while selectedDevices is only handed on to
 * that screen.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.List;

public class HouseDeviceAdapter  extends BaseQuickAdapter<String,BaseViewHolder> {

    RentDeviceAllClickListener clickListener;
    List<String>  selectedDevices;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindDevice(helper,item);
    }

    public HouseDeviceAdapter(List<String> devices,List<String> selectedDevices,RentDeviceAllClickListener listener) {
        super(R.layout.find_activity_rent_detail_top_header_device_item, devices);
        clickListener = listener;
        this.selectedDevices = selectedDevices;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    protected void bindDevice(BaseViewHolder helper, final String item){
        TextView name = (TextView) helper.getView(R.id.house_device_name_item);
        helper.setImageResource(R.id.house_device_img_item,FindBidewuUtil.getFacilityIcon(item));
        name.setText(item);
        // A new listener is attached on every bind and replaces the one set for the row's previous
        // item, so the captured item always matches what the row currently shows.
        helper.getView(R.id.house_device_item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.equals("全部")){
                    // With no selected list, the tap does nothing, and the listener is not
                    // notified either.
                    if(selectedDevices==null) return;
                    if(clickListener!=null) clickListener.allClick();
                    UIManager.getInstance().startRentHouseDeviceDetail(mContext,selectedDevices);
                }

            }
        });

    }


    /**
     * Callback for the "all" row; this class only ever calls allClick.
     */
    public interface RentDeviceAllClickListener{
        void allClick();
        void allDes();
    }
}
