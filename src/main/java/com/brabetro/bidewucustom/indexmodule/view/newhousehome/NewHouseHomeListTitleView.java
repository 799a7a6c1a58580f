/*
 * Shows a horizontal strip of category titles and reports taps to a listener. setListTypeData
 * appends the categories that have entries to titleData, the list the adapter is backed by. A tap
 * marks that tab selected, scrolls to it, and hands the category's entries and name to the
 * registered OnItemListTitleClickListener.
 */
package com.brabetro.bidewucustom.indexmodule.view.newhousehome;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseListTitleAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseHomeTypeList;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseListResponsesEntity;

import java.util.ArrayList;
import java.util.List;

public class NewHouseHomeListTitleView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener{
    RecyclerView titleRecyclerView;
    NewHouseListTitleAdapter titleAdapter;
    /**
     * Backing list shared with titleAdapter; it holds only categories whose data list is
     * non-empty.
     */
    List<NewHouseHomeTypeList.DataBeanX> titleData;
    OnItemListTitleClickListener itemClickListener;

    public interface OnItemListTitleClickListener{
        void onItemListener(List<NewHouseListResponsesEntity> listData, String title);
    }

    public NewHouseHomeListTitleView(Context context) {
        this(context, null);
    }

    public NewHouseHomeListTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHouseHomeListTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onClick(View view) {

    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.index_layout_newhouse_home_head_list_title_view, null);
        titleRecyclerView = view.findViewById(R.id.rv_list);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off so the strip does not take part in an enclosing scroll.
        titleRecyclerView.setNestedScrollingEnabled(false);
        titleData = new ArrayList<>();
        titleAdapter = new NewHouseListTitleAdapter(titleData);
        titleAdapter.setOnItemClickListener(this);

        titleRecyclerView.setAdapter(titleAdapter);
        addView(view);
    }

    /**
     * Appends to the existing titles rather than replacing them, so calling it twice with the same
     * data shows each category twice; a null argument is ignored.
     */
    public void setListTypeData(NewHouseHomeTypeList typeList){
        if(typeList == null){
            return;
        }
        for(NewHouseHomeTypeList.DataBeanX data : typeList.getData()){
            // Null categories and categories with an empty data list are skipped, so tab positions
            // count only non-empty categories.
            if(data != null && data.getData().size() > 0){
                titleData.add(data);
            }
        }
        titleAdapter.notifyDataSetChanged();;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        titleAdapter.setSelectedPosition(position);
        titleRecyclerView.scrollToPosition(position);
        // Selection and scrolling happen even with no listener; the size check guards against a
        // position beyond the loaded titles.
        if(null != itemClickListener && titleData.size() > position){
            itemClickListener.onItemListener(titleData.get(position).getData(), titleData.get(position).getName());
        }
    }

    public void setOnItemListTitleClickListener(OnItemListTitleClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
