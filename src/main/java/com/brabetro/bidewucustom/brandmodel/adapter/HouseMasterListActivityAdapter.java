/*
 * Binds house-master rows through BaseQuickAdapter, which inflates the item layout given to the
 * constructor and calls convert, and thus bindItem, for each item. Each row shows the item's image
 * and name, a rich-text summary, and a phone button that reports the row to a callback set through
 * setCallBackPhone.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.BrandHouseMasterBean;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;

import java.util.List;

public class HouseMasterListActivityAdapter extends BaseQuickAdapter<BrandHouseMasterBean.BrandHouseListMasterBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, BrandHouseMasterBean.BrandHouseListMasterBean item) {
        bindItem(holder,item);
    }

    public HouseMasterListActivityAdapter(@Nullable List<BrandHouseMasterBean.BrandHouseListMasterBean> data) {
        super(R.layout.brand_house_master_list_activity_adapter_item,data);
    }
    /**
     * holder is final because the click listener reads it. getAdapterPosition is taken at tap
     * time, so it reflects any moves since binding.
     */
    protected void bindItem(final BaseViewHolder holder, BrandHouseMasterBean.BrandHouseListMasterBean item){
        TextView name=holder.getView(R.id.name);
        TextView content=holder.getView(R.id.content);
        ImageView image=holder.getView(R.id.image);
        ImageView call_phone=holder.getView(R.id.phone);
        GlideUtils.getInstance().loadImage(mContext,item.getImage(),image);
        name.setText(item.getName());
        // The counts are literals rather than item fields, so every row shows the same summary.
        RichTextUtils.getBuilder("免费带看")
                .append("6").setForegroundColor(Color.parseColor("#333333"))
                .append("次,服务客户").append("20").setForegroundColor(Color.parseColor("#333333"))
                .append("人,成交客户").append("2").setForegroundColor(Color.parseColor("#333333")).append("人")
                .into(content);
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current adapter position followed by a fixed suffix, so a tap on the
                // fourth row sends "3==-=-". callBackPhone must be set before any tap, since it is
                // called directly.
                callBackPhone.callPhone(""+holder.getAdapterPosition()+"==-=-");
            }
        });
    }
    /**
     * Receives phone-button taps and is assigned through setCallBackPhone.
     */
    CallBackPhone callBackPhone;

    public void setCallBackPhone(CallBackPhone callBackPhone) {
        this.callBackPhone = callBackPhone;
    }

    public  interface  CallBackPhone{
        void callPhone(String s);
    }
}
