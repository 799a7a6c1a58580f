/*
 * Renders one row of an area list, pairing each FilterAreaEntity's name with an icon whose look
 * depends on itemType and on whether the entry has sub-items. The isSelect flag drives both the
 * text view and the icon, so callers change a row by updating the entity and rebinding.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;

import java.util.List;

public class FilterAreaAdapter extends BaseQuickAdapter<FilterAreaEntity, BaseViewHolder> {


  public FilterAreaAdapter(@Nullable List<FilterAreaEntity> data) {
    super(R.layout.textview_filter_subway, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, FilterAreaEntity item) {
    bindArea(helper, item);
  }

  protected void bindArea(BaseViewHolder helper, FilterAreaEntity item) {
    ImageView ivImage = helper.getView(R.id.iv_select_img);
    // Type 2 is checked before subItem is read. Its tick shows only while the entry is selected,
    // because setGone makes the view visible when the flag is true and gone otherwise.
    if (item.itemType == 2) {
      helper.setGone(R.id.iv_select_img, item.isSelect);
      ivImage.setImageResource(R.mipmap.zf_zy_zwdottick);
    } else if (item.subItem.size() == 0 && item.itemType == 1) {
      helper.setGone(R.id.iv_select_img, item.isSelect);
      ivImage.setImageResource(R.mipmap.zf_zy_zwdottick);
    } else if (item.subItem.size() == 0 && item.itemType != 2 && item.itemType != 1) {
      ivImage.setVisibility(View.VISIBLE);
      ivImage.setImageResource(R.drawable.select_filter_mult_select);
      ivImage.setSelected(item.isSelect);
    } else {
      ivImage.setVisibility(View.GONE);
    }
    TextView tvName = helper.getView(R.id.tv_name);
    tvName.setSelected(item.isSelect);
    tvName.setText(item.name);
  }

}
