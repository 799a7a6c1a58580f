/*
 * Horizontal tab row built from a RecyclerView with a GridLayoutManager whose span count equals
 * the tab count, so every tab gets an equal column. initTabs attaches the manager and the adapter.
 * setCurrentTab marks one DetailTabInfoBean as selected and redraws. A click on a tab first tells
 * the listener, then moves the selection. The adapter exists from construction but is attached
 * only by initTabs or setTabData.
 */
package com.brabetro.bidewucustom.findmodule.view.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar of the rent and plot detail pages: one column per tab, the selected tab in bold yellow.
 * A click selects the tab and reports it to the activity given with the tabs.
 */
public class RentHouseDetailTabLayoutView extends LinearLayout {

    RecyclerView recyclerView;
    TabAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Set only when the activity passed to initTabs implements the interface; otherwise any
     * earlier listener stays.
     */
    SelectTabItemClickListener itemClickListener;

    public RentHouseDetailTabLayoutView(Context context) {
        super(context);
        initView();
    }

    public RentHouseDetailTabLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_new_house_detail_tab_header, this);
        recyclerView = findViewById(R.id.house_tab_rv);
        // Starts empty and unattached, so addTab called before initTabs only fills its list.
        adapter = new TabAdapter(new ArrayList<DetailTabInfoBean>());
    }

    /**
     * Shows the tabs in one row, selecting position; clicks go to the activity when it is a
     * SelectTabItemClickListener.
     */
    public void setTabData(List<DetailTabInfoBean> tabs, int position, Activity activity) {
        // The span count is kept at 1 or more, since GridLayoutManager rejects 0; an empty list
        // gets one column.
        initTabs(tabs, position, activity, new GridLayoutManager(getContext(), Math.max(1, tabs.size())));
    }

    public void initTabs(List<DetailTabInfoBean> tabs, int position, Activity activity, GridLayoutManager manager) {
        if (activity instanceof SelectTabItemClickListener) {
            itemClickListener = (SelectTabItemClickListener) activity;
        }
        layoutManager = manager;
        recyclerView.setLayoutManager(manager);
        adapter.setNewData(tabs);
        recyclerView.setAdapter(adapter);
        setCurrentTab(position);
    }

    /**
     * Appends a tab to the shown list and widens the row by one column.
     */
    public void addTab(DetailTabInfoBean tab) {
        adapter.getData().add(tab);
        if (layoutManager != null) {
            // Keeps one column per tab: a fourth tab turns 3 columns into 4.
            layoutManager.setSpanCount(Math.max(1, adapter.getData().size()));
        }
        adapter.notifyDataSetChanged();
    }

    public void setCurrentTab(int position) {
        List<DetailTabInfoBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            // Writes the flag into every bean. With 3 tabs and position 1 the flags become false,
            // true, false; a position out of range clears them all.
            list.get(i).setSelect(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    class TabAdapter extends BaseQuickAdapter<DetailTabInfoBean, BaseViewHolder> {

        TabAdapter(List<DetailTabInfoBean> data) {
            super(R.layout.find_activity_new_house_detail_tab_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DetailTabInfoBean item) {
            RadioButton radioButton = helper.getView(R.id.radioButton);
            radioButton.setText(item.getTabName());
            radioButton.setChecked(item.isSelect());
            // A selected tab gets the yellow color and bold style, the others gray and normal;
            // every bind sets both, because rows are reused.
            radioButton.setTextColor(getResources().getColor(item.isSelect() ? R.color.find_common_yellow_f5bf0a : R.color.find_common_gray_999999));
            radioButton.setTypeface(Typeface.defaultFromStyle(item.isSelect() ? Typeface.BOLD : Typeface.NORMAL));
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time rather than at bind time, so it reflects moves since the
                    // row was bound; a negative value means the row has left the adapter.
                    int position = helper.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // Called before setCurrentTab, so inside the callback the beans still mark
                        // the previous tab as selected.
                        itemClickListener.onItemClick(position, item);
                    }
                    setCurrentTab(position);
                }
            });
        }
    }

    public interface SelectTabItemClickListener {
        void onItemClick(int position, DetailTabInfoBean bean);
    }
}
