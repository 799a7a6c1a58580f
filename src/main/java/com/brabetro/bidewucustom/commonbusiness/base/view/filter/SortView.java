/*
 * Shows a vertical list of sort options in which one chosen row is drawn bold and selected, and
 * each tap is reported to an OnSortSelectListener. selectedPosition is the only selection state:
 * setSortData seeds it, and a tap overwrites it and then rebinds every row.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;

import java.util.List;

public class SortView extends RecyclerView {

    private OnSortSelectListener sortSelectListener;
    private BaseQuickAdapter<ConditionData.Sort, BaseViewHolder> sortAdapter;
    /**
     * -1 means that no row is highlighted.
     */
    private int selectedPosition = -1;

    public SortView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView() {
        setBackground(getResources().getDrawable(R.drawable.shape_white_solid_bottom_coner_4dp));
        // These padding values are raw pixels, not dp.
        setPadding(0, 6, 0, 6);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setBackgroundResource(R.color.common_white_ffffff);
        setOverScrollMode(OVER_SCROLL_NEVER);
        sortAdapter = new BaseQuickAdapter<ConditionData.Sort, BaseViewHolder>(R.layout.textview_filter_sort) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Sort item) {
                bindSortItem(helper, item);
            }
        };
        setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A full rebind is needed so the old row loses its bold and selected state while
                // the new one gains them.
                selectedPosition = position;
                sortAdapter.notifyDataSetChanged();
                if (sortSelectListener != null) {
                    ConditionData.Sort subEntity = sortAdapter.getData().get(position);
                    sortSelectListener.onSortSelected(subEntity, position);
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    protected void bindSortItem(BaseViewHolder helper, ConditionData.Sort item) {
        TextView itemView = (TextView) helper.itemView;
        // Bold text and selected state come from the same check; the -1 test keeps every row plain
        // when nothing is chosen.
        itemView.getPaint().setFakeBoldText(selectedPosition != -1 && selectedPosition == helper.getLayoutPosition());
        helper.itemView.setSelected(selectedPosition != -1 && selectedPosition == helper.getLayoutPosition());
        itemView.setText(item.text);
    }

    /**
     * The position is stored before the rows bind so they pick it up. Clearing and then adding
     * makes the adapter hold exactly the new items. The position is not range-checked, so an index
     * past the end simply highlights no row.
     */
    public void setSortData(List<ConditionData.Sort> sortList, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        sortAdapter.setNewData(null);
        sortAdapter.addData(sortList);
    }

    public void setOnitemClickListener(OnSortSelectListener onSortSelectListener) {
        this.sortSelectListener = onSortSelectListener;
    }

    /**
     * Receives the tapped item and its adapter position, which the view has already stored as the
     * selection.
     */
    public interface OnSortSelectListener {
        void onSortSelected(ConditionData.Sort select, int position);
    }
}
