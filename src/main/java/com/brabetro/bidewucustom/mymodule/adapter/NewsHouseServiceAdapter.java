/*
 * Binds each new-house service step into a grid cell, four to a row, with its name (highlighted
 * when lightFlag is 1) and its icon. It shows or hides connector line views l_1 to l_6 from the
 * position alone, so consecutive rows join in alternating directions, and l_4 shows on every cell
 * but the last. In this library setGone(id, true) shows a view and false removes it from layout,
 * while setVisible(id, false) hides it but keeps its space.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceInfoBean;

import java.util.List;

public class NewsHouseServiceAdapter extends BaseQuickAdapter<NewsHouseServiceInfoBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsHouseServiceInfoBean newsHouseServiceInfoBean) {
        bindServiceItem(baseViewHolder, newsHouseServiceInfoBean);
    }

    public NewsHouseServiceAdapter(@Nullable List data) {
        super(R.layout.my_activity_my_news_house_service_item, data);
    }

    /**
     * These flip on each bind of an index 0 or index 3 row, so consecutive such rows take opposite
     * settings. Each is first set from the position, so the result follows position alone.
     */
    boolean rightToggle = true;
    boolean leftToggle = false;

    protected void bindServiceItem(BaseViewHolder helper, NewsHouseServiceInfoBean item) {
        // Column within the four-wide row; position 6 gives index 2.
        int index = helper.getAdapterPosition() % 4;
        helper.setText(R.id.my_service_tv, item.getStatusName())
                .setTextColor(R.id.my_service_tv, Color.parseColor(item.getLightFlag() == 1 ? "#FFCE2B" : "#999999"));
        Glide.with(mContext).load(item.getStatusImage()).into((ImageView) helper.getView(R.id.my_service_img));
        Log.d("NewsHouseServiceAdapter", "index:" + index + "  position:" + helper.getAdapterPosition());
        //L竖线控制
        switch (index) {
            case 0:
                // Position 0 (row 0): l_1 and l_2 gone, l_3 invisible. Position 4 (row 1): l_2 and
                // l_3 show. Position 8 (row 2): l_1 and l_3 show.
                leftToggle = (helper.getAdapterPosition() / 4) % 2 == 1;
                helper.setGone(R.id.l_1, helper.getAdapterPosition() > 0 && !leftToggle)
                        .setGone(R.id.l_2, leftToggle)
                        //L3竖线
                        .setVisible(R.id.l_3, helper.getAdapterPosition() > 0)
                        //L5竖线
                        .setGone(R.id.l_5, false)
                        //L6竖线
                        .setGone(R.id.l_6, false);
                leftToggle ^= true;
                break;
            case 1:
            case 2:
                // Middle columns show only the l_3 line.
                helper.setGone(R.id.l_1, false)
                        .setGone(R.id.l_2, false)
                        .setGone(R.id.l_3, true)
                        .setGone(R.id.l_5, false)
                        .setGone(R.id.l_6, false);
                break;
            case 3:
                // Position 3 (row 0): l_6 shows and l_5 is gone. Position 7 (row 1): l_5 shows and
                // l_6 is gone.
                rightToggle = (helper.getAdapterPosition() / 4) % 2 == 0;
                helper.setGone(R.id.l_1, false)
                        .setGone(R.id.l_2, false)
                        .setGone(R.id.l_3, true)
                        .setGone(R.id.l_5, helper.getAdapterPosition() > 4 && !rightToggle)
                        .setGone(R.id.l_6, rightToggle);
                rightToggle ^= true;
                break;
            default:
                break;
        }
        // Compares against getItemCount below, which counts data items only.
        helper.setGone(R.id.l_4, helper.getAdapterPosition() + 1 != getItemCount());
    }

    @Override
    public int getItemCount() {
        // Data size only, or 0 for a null list.
        return getData() != null ? getData().size() : 0;
    }
}
