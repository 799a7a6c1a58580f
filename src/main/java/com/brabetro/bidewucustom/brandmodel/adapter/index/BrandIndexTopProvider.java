/*
 * Binds the top header row, which hosts a horizontal RecyclerView of new-house items. bindTop sets
 * up the nested list whenever the bound holder differs from the one it saw last. It attaches a
 * BrandIndexTopAdapter the first time that list is bound, and on later binds it replaces the
 * adapter's data. Tapping an item that is a HomePageNewHouseResponseList.DataBean opens that house
 * through RouterManager.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.BrandIndexTopAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexTopBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;

/**
 * Header row holding a horizontal list. The nested RecyclerView and its adapter last set up are
 * kept in fields.
 */
public class BrandIndexTopProvider extends BaseItemProvider {

    /**
     * Compared by reference with the holder's nested list to detect that a different holder is
     * being bound.
     */
    RecyclerView recyclerView;
    BrandIndexTopAdapter topAdapter;

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_1;
    }

    @Override
    public int layout() {
        return R.layout.brand_activity_index_fragment_top_view;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTop(helper,(BrandIndexTopBean) data,position);
    }

    public void bindTop(BaseViewHolder helper, BrandIndexTopBean data, int position){
        // Set up on each bind to another holder than the last one. Nested scrolling is off so the
        // outer list does the scrolling.
        if (recyclerView!=helper.getView(R.id.brand_index_top_rv)){
            recyclerView = helper.getView(R.id.brand_index_top_rv);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
            recyclerView.setNestedScrollingEnabled(false);
        }
        // Each nested list gets its own adapter with the row's list; later binds hand that adapter
        // the row's new list.
        if (recyclerView.getAdapter()==null){
            topAdapter = new BrandIndexTopAdapter();
            topAdapter.setNewData(data.getList());
            // The listener's position shadows bindTop's position and is the tapped index within
            // the nested list.
            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ignores a position at or past the item count; the instanceof check then
                    // skips items of any other type.
                    if (adapter.getItemCount() > position) {
                        Object item = adapter.getItem(position);
                        if (item instanceof HomePageNewHouseResponseList.DataBean) {
                            HomePageNewHouseResponseList.DataBean dataBean = (HomePageNewHouseResponseList.DataBean) item;
                            // The building id is turned into a string by concatenation, so an id
                            // of 1024 becomes "1024". The house type is NEW_HOUSE, 品牌馆 is passed
                            // as the fourth argument and an empty string as the last.
                            RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE, dataBean.getBuildingNameId() + "", "品牌馆", "");
                        }
                    }
                }
            });

            recyclerView.setAdapter(topAdapter);
        } else {
            ((BrandIndexTopAdapter) recyclerView.getAdapter()).setNewData(data.getList());
        }
    }

    class MyLinearLayoutManager extends LinearLayoutManager {
        /**
         * Lays items out horizontally, not reversed.
         */
        public MyLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
        }
    }
}
