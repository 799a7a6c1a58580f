/*
 * Shows second-hand house entries and rent entries together in one RecyclerView, choosing one of
 * three row layouts for each item. The delegate built in the constructor picks the layout from the
 * item's class. For rent items it also checks whether both average prices are present. convert
 * then sends the item to the matching bind method, and every row reports taps on view_root through
 * the adapter's child-click listener.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapRentBean;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapSecHouseBean;

public class CustomMapSecHouseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public CustomMapSecHouseAdapter() {
        super(null);
        MultiTypeDelegate<Object> multiTypeDelegate = new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object o) {
                // Items must be either CustomMapSecHouseBean.Data or
                // CustomMapRentBean.ConditionDos, because anything else fails the cast below with
                // a ClassCastException.
                if (o instanceof CustomMapSecHouseBean.Data) {
                    return 1;
                } else {
                    CustomMapRentBean.ConditionDos data = (CustomMapRentBean.ConditionDos) o;
                    // Type 3 is the single-price rent layout. For example, eloAvgPrice "2500" with
                    // jloAvgPrice "" gives 3, and two non-empty prices give 2. bindRentItem
                    // branches on the same emptiness test, so the two must stay in step.
                    if (TextUtils.isEmpty(data.eloAvgPrice) || TextUtils.isEmpty(data.jloAvgPrice)) {
                        return 3;
                    } else {
                        return 2;
                    }
                }
            }
        };
        multiTypeDelegate.registerItemType(1, R.layout.index_custom_item_map);
        multiTypeDelegate.registerItemType(2, R.layout.index_custom_item_map_rent);
        multiTypeDelegate.registerItemType(3, R.layout.index_custom_item_map_rent_2);
        setMultiTypeDelegate(multiTypeDelegate);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof CustomMapSecHouseBean.Data) {
            bindSecHouseItem(helper, (CustomMapSecHouseBean.Data) item);
        } else {
            bindRentItem(helper, (CustomMapRentBean.ConditionDos) item);
        }
        // Registered for both row kinds, so a listener set with setOnItemChildClickListener gets
        // taps on view_root whatever the item type.
        helper.addOnClickListener(R.id.view_root);
    }

    private void bindRentItem(BaseViewHolder baseViewHolder, CustomMapRentBean.ConditionDos item) {
        baseViewHolder.setText(R.id.tv_name, item.name);
        baseViewHolder.setText(R.id.tv_build_num, item.communityCount);
        TextView bottomTv = baseViewHolder.getView(R.id.tv_house_num);
        // setFlags replaces the paint's whole flag set, so the underline flag is the only one left
        // on the house count text.
        bottomTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bottomTv.setText(item.houseCount);
        //全部有值或者都为空 其他
        if (!TextUtils.isEmpty(item.eloAvgPrice) && !TextUtils.isEmpty(item.jloAvgPrice)) {
            // Only the exact string "0" is treated as no data; it empties the number and puts
            // "暂无数据" where the unit "元/月" would go.
            if (item.eloAvgPrice.equals("0")) {
                baseViewHolder.setText(R.id.tv_price_1, "");
                baseViewHolder.setText(R.id.rent_dw, "暂无数据");
            } else {
                baseViewHolder.setText(R.id.rent_dw, "元/月");
                baseViewHolder.setText(R.id.tv_price_1, item.eloAvgPrice);
            }

            if (item.jloAvgPrice.equals("0")) {
                baseViewHolder.setText(R.id.tv_price_2, "");
                baseViewHolder.setText(R.id.rent_dw2, "暂无数据");
            } else {
                baseViewHolder.setText(R.id.rent_dw2, "元/月");
                baseViewHolder.setText(R.id.tv_price_2, item.jloAvgPrice);
            }

        } else if (!TextUtils.isEmpty(item.eloAvgPrice)) {
            if (item.eloAvgPrice.equals("0")) {
                baseViewHolder.setText(R.id.tv_price_1, "");
                baseViewHolder.setText(R.id.rent_dw, "暂无数据");
            } else {
                baseViewHolder.setText(R.id.rent_dw, "元/月");
                baseViewHolder.setText(R.id.tv_price_1, item.eloAvgPrice);
            }
        } else if (!TextUtils.isEmpty(item.jloAvgPrice)) {
            // Only jloAvgPrice is present: it still goes into tv_price_1 and rent_dw, which are
            // the fields used by the type 3 layout.
            if (item.jloAvgPrice.equals("0")) {
                baseViewHolder.setText(R.id.tv_price_1, "");
                baseViewHolder.setText(R.id.rent_dw, "暂无数据");
            } else {
                baseViewHolder.setText(R.id.rent_dw, "元/月");
                baseViewHolder.setText(R.id.tv_price_1, item.jloAvgPrice);
            }
        } else {
            // Both prices are empty, which is also type 3, so the row shows an empty price with
            // "暂无数据".
            baseViewHolder.setText(R.id.tv_price_1, "");
            baseViewHolder.setText(R.id.rent_dw, "暂无数据");
        }
    }

    private void bindSecHouseItem(BaseViewHolder baseViewHolder, CustomMapSecHouseBean.Data item) {
        TextView price = baseViewHolder.getView(R.id.tv_price);
        // The DIN-Medium font is loaded from the app assets on each bind and set on the price
        // text.
        Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.ttf");
        price.setTypeface(fontFace);
        baseViewHolder.setText(R.id.tv_unit, "元");
        baseViewHolder.setText(R.id.tv_name, item.bizcircleName);
        baseViewHolder.setText(R.id.tv_price, item.averagePrice);
        baseViewHolder.setText(R.id.tv_area, item.houseAreaDesc);
        TextView bottomTv = baseViewHolder.getView(R.id.tv_house_num);
        bottomTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bottomTv.setText(item.houseCount);

    }
}
