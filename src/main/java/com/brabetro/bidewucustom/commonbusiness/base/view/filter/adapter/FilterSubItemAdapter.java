/*
 * Binds a filter option's text and maps its isSelect flag onto the text view's selected state.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterEntity;

import java.util.List;

public class FilterSubItemAdapter extends BaseQuickAdapter<FilterEntity.FilterSubEntity, BaseViewHolder> {


  public FilterSubItemAdapter(@Nullable List<FilterEntity.FilterSubEntity> data) {
    super(R.layout.textview_filter_subitem, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, FilterEntity.FilterSubEntity item) {
    bindSubItem(helper, item);
  }

  /**
   * Providers change isSelect in the shared list and then call setNewData, so this rebind is how a
   * new selection reaches the screen.
   */
  protected void bindSubItem(BaseViewHolder helper, FilterEntity.FilterSubEntity item) {
    TextView tvName = helper.getView(R.id.tv_name);
    tvName.setSelected(item.isSelect);
    tvName.setText(item.text);
  }

}
