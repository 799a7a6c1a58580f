/*
 * Shows a row of category titles with one selected entry, held in selectedPosition, which starts
 * at 0. Changing it through setSelectedPosition redraws every row.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseHomeTypeList;

import java.util.List;

public class NewHouseListTitleAdapter extends BaseQuickAdapter<NewHouseHomeTypeList.DataBeanX,BaseViewHolder> {
    int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, NewHouseHomeTypeList.DataBeanX item) {
        bindTitleItem(helper,item);
    }

    public NewHouseListTitleAdapter(@Nullable List<NewHouseHomeTypeList.DataBeanX> data) {
        super(R.layout.index_layout_newhouse_home_head_list_title_view_item,data);
    }
    protected void bindTitleItem(BaseViewHolder helper, NewHouseHomeTypeList.DataBeanX item){
        int position = helper.getAdapterPosition();
        TextView tv_title_name = helper.getView(R.id.tv_title_name);
        // img_down is visible only on the row whose adapter position equals selectedPosition and
        // is gone on the others. That row also gets white text and the selected background.
        helper.setGone(R.id.img_down,(selectedPosition==position));
        tv_title_name.setText(item.getName());
        tv_title_name.setTextColor(Color.parseColor(selectedPosition==position?"#ffffff":"#333333"));
        tv_title_name.setBackgroundResource(selectedPosition==position? R.drawable.index_news_house_list_title_selected_bg:R.drawable.index_news_house_list_title_bg);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds every row, so the previous selection loses its highlight while
        // the new one gains it.
        notifyDataSetChanged();
    }
}
