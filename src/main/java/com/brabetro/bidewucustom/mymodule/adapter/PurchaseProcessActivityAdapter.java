/*
 * Binds each step of a purchase process as a vertical timeline row: a round icon, a title, a
 * description and two connector lines. bindProcessItem shows the top line only on the first row
 * and hides the bottom line on the last, so the line runs from the first icon to the last.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceInfoBean;
import com.brabetro.bidewucustom.mymodule.util.GlideUtil;

import java.util.List;

public class PurchaseProcessActivityAdapter extends BaseQuickAdapter<NewsHouseServiceInfoBean, BaseViewHolder> {

    /**
     * Reassigned on every bind and used only within that bind.
     */
    ImageView imageView;
    TextView titleView,contentView;
    View lineTopView,lineBottomView;
public PurchaseProcessActivityAdapter(@Nullable List data) {
        super(R.layout.my_purchase_process_activity_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsHouseServiceInfoBean newsHouseServiceInfoBean ) {
        bindProcessItem(baseViewHolder,newsHouseServiceInfoBean);
    }

    protected void bindProcessItem(BaseViewHolder helper, NewsHouseServiceInfoBean item) {

        imageView = (ImageView) helper.getView(R.id.imageview);
        titleView = (TextView) helper.getView(R.id.title);
        lineTopView = helper.getView(R.id.lineTop);
        lineBottomView = helper.getView(R.id.lineTwo);
        contentView = (TextView) helper.getView(R.id.content);

        // With no image, the pending load is cleared and the drawable removed so a recycled row
        // shows no earlier icon.
        if(!TextUtils.isEmpty(item.getStatusImage())){
            GlideUtil.loadCircle(mContext,item.getStatusImage(),imageView);
        } else {
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }
        titleView.setText(item.getStatusName());
        // The body comes from getDescribe, not from the text field other adapters use.
        contentView.setText(item.getDescribe());

        if(helper.getAdapterPosition() == 0)lineTopView.setVisibility(View.VISIBLE);
        else lineTopView.setVisibility(View.GONE);
        // INVISIBLE hides the last row's bottom line while keeping the row's height unchanged.
        if(helper.getAdapterPosition() == getData().size() - 1 )lineBottomView.setVisibility(View.INVISIBLE);
        else lineBottomView.setVisibility(View.VISIBLE);
    }

}
