/*
 * Horizontal RecyclerView of tabs where selection is kept as the isSelect flag on each
 * DetailTabInfoBean. bindTabs creates the adapter once and stores the listener. Tapping a tab
 * marks only that bean selected, notifies the listener and rebinds every item so the old and new
 * tabs restyle. setPosition selects a tab from code. bindTabs must run before setPosition or
 * scrollAndRefresh, because both use the adapter.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.DetailTabInfoBean;

import java.util.List;

/**
 * tab切换
 */
public class NewHouseDetailTabLayoutView extends LinearLayout {
    int selectedPosition = 0;
    RecyclerView recyclerView;
    HouseTabItem adapter;
    /**
     * Assigned by the HouseTabItem constructor, not by bindTabs directly.
     */
    NewSelectTabItemClickListener itemClickListener;

    public NewHouseDetailTabLayoutView(Context context) {
        super(context);
        initView();
    }

    public NewHouseDetailTabLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewHouseDetailTabLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_new_house_detail_tab_header, this);

        recyclerView = findViewById(R.id.house_tab_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void bindTabs(List<DetailTabInfoBean> tabs, int position, NewSelectTabItemClickListener itemClickListener) {
        // Only the first call builds the adapter. Later calls reattach it and ignore their tabs,
        // position and listener.
        if (adapter == null) {
            adapter = new HouseTabItem(tabs, position, itemClickListener);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scrolls and rebinds without touching the isSelect flags.
     */
    public void scrollAndRefresh(int selectPosition) {
        recyclerView.scrollToPosition(selectPosition);
        adapter.notifyDataSetChanged();
    }

    public void setPosition(int position) {
        recyclerView.scrollToPosition(position);
        updateSelection(adapter.getData(), position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置选项选中
     *
     * @param position 被选中的位置
     */
    public void updateSelection(List<DetailTabInfoBean> list, int position) {
        // Exactly one bean is marked when position is in range. An out-of-range value such as -1
        // clears all of them.
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    class HouseTabItem extends BaseQuickAdapter<DetailTabInfoBean, BaseViewHolder> {
        /**
         * Stored and updated on click, but bindItem styles tabs from isSelect.
         */
        int selectedPosition = 0;

        @Override
        protected void convert(BaseViewHolder helper, DetailTabInfoBean item) {
            bindItem(helper, item);
        }

        /**
         * Writes the listener into the enclosing view's field so the click handler can reach it.
         */
        public HouseTabItem(@Nullable List<DetailTabInfoBean> data, int selectedPosition, NewSelectTabItemClickListener itemClickListener) {
            super(R.layout.find_activity_new_house_detail_tab_item, data);
            this.selectedPosition = selectedPosition;
            NewHouseDetailTabLayoutView.this.itemClickListener = itemClickListener;
        }

        protected void bindItem(final BaseViewHolder holder, final DetailTabInfoBean item) {
            final RadioButton radioButton = holder.getView(R.id.radioButton);

            // The selected tab gets the yellow color, bold style and 16 sp text. The others get
            // gray, normal style and 14 sp.
            if (item.isSelect()) {
                radioButton.setChecked(true);
                radioButton.setText(item.getTabName());
                radioButton.setTextColor(NewHouseDetailTabLayoutView.this.getContext().getResources().getColor(R.color.common_yellow_f5bf0a));
                radioButton.setTextSize(16);
                radioButton.setTypeface(Typeface.defaultFromStyle (Typeface.BOLD));
            } else {
                radioButton.setChecked(false);
                radioButton.setText(item.getTabName());
                radioButton.setTextColor(NewHouseDetailTabLayoutView.this.getResources().getColor(R.color.find_common_gray_999999));
                radioButton.setTextSize(14);
                radioButton.setTypeface(Typeface.defaultFromStyle (Typeface.NORMAL));
            }

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Position is read at click time, so it reflects the current list. During a
                   // pending adapter update it can be -1, which clears every selection.
                   NewHouseDetailTabLayoutView.this.updateSelection(HouseTabItem.this.getData(), holder.getAdapterPosition());
                    HouseTabItem.this.selectedPosition = holder.getAdapterPosition();

                    if (NewHouseDetailTabLayoutView.this.itemClickListener != null) {
                        NewHouseDetailTabLayoutView.this.itemClickListener.onTabItemClick(holder.getAdapterPosition(), item);
                    }

                    // A full rebind is needed because the previously selected tab must lose its
                    // style too.
                    HouseTabItem.this.notifyDataSetChanged();

                }
            });

        }

    }

    /**
     * Only onTabItemClick is called from this class.
     */
    public interface NewSelectTabItemClickListener {
        void onTabItemClick(int position, DetailTabInfoBean item);

        void onTabSelected(int curOffer);

    }
}
