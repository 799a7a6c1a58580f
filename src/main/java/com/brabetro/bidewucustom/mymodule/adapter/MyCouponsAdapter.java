/*
 * Binds each coupon record into a card row: convert hands the item to bindCoupon, which fills the
 * subtitle, building name and title, and picks the unit text and card background from the activity
 * type.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.MyCouponsBean;

public class MyCouponsAdapter extends BaseQuickAdapter<MyCouponsBean.DataBean,BaseViewHolder> {

    public MyCouponsAdapter() {
        super(R.layout.my_activity_coupons_item,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyCouponsBean.DataBean dataBean) {
        bindCoupon(baseViewHolder,dataBean);
    }

    protected void bindCoupon(BaseViewHolder helper,MyCouponsBean.DataBean item){
        // Activity type 1 gets "折" and the zy card image; any other type gets "万" and the plain
        // card. The title gets a leading "·".
        helper.setText(R.id.my_coupons_item_discount_tv,item.getActivitySubtitle())
                .setText(R.id.my_coupons_item_discount_type_tv,item.getActivityType() == 1 ? "折":"万")
                .setBackgroundRes(R.id.my_activity_coupons_item_rl,item.getActivityType() == 1?R.mipmap.my_zw_zq_zydotbonus_card_zy:R.mipmap.my_zw_zq_zydotbonus_card)
                .setText(R.id.my_coupons_item_name_tv,item.getActivityBuildingName())
                .setText(R.id.my_coupons_item_info_tv,"·"+item.getActivityTitle());
    }
}
