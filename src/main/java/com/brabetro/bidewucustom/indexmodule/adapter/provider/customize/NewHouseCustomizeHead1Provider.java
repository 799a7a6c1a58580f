/*
 * Binds the customize summary card for a PrivateCustomizeEntity. On the first bind of a content
 * view it plays a 500 ms bounce animation to translation 0, and when the animation ends it swaps
 * in the card's rounded white background. A string tag on the view records that the animation has
 * started. Rent entities get the rent label and banner, and the budget, area and house-type rows
 * are filled from the entity's request, with an empty house type shown as 不限.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;

public class NewHouseCustomizeHead1Provider extends CustomizeBaseItemProviber {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        showCustomizeCard(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_private_customize_head1;
    }

    @Override
    public int viewType() {
        return PrivateCustomizeEntity.CUSTOMIZEHEAD1;
    }

    public void showCustomizeCard(final BaseViewHolder holder, PrivateCustomizeEntity bean, int
            position) {
        View root = holder.getView(R.id.cl_content);
        // The tag marks a view whose animation has already started, so rebinding a recycled view
        // does not replay it; a null or "false" tag lets the animation run.
        if (root.getTag() == null || root.getTag().equals("false")) {
            root.setTag("true");
            root.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The background is set only after the animation has finished.
                    holder.setBackgroundRes(R.id.fl_card, R.drawable.shape_white_solid_coners_4dp);
                }
            }).setInterpolator(new BounceInterpolator()).setDuration(500).start();
        }
        // Only the rent case is set here; for other entities the type text and background are left
        // as they are in the view.
        if (bean.isRentType()) {
            holder.setText(R.id.tv_type, "租房");
            holder.setBackgroundRes(R.id.cl_content, R.mipmap.index_yz_zs_zydotbanner);
        }

        // Registers the head icon as a child view whose clicks the adapter passes to its child
        // click listener.
        holder.addOnClickListener(R.id.iv_head_customize);
        // Without a request, the three rows keep whatever text they already had.
        if (bean.getPrivateCustomizeRequest() != null) {
            // Each row is a label prefix followed by the value in dark grey; the prefixes switch
            // to 租金 and 位置 for rent entities.
            RichTextUtils.getBuilder((bean.isRentType() ? "租金 " : "预算 "))
                    .append(bean.getPrivateCustomizeRequest().getBudget() + "")
                    .setForegroundColor(Color.parseColor("#282828"))
                    .into((TextView) holder.getView(R.id.tv_budget));
            RichTextUtils.getBuilder((bean.isRentType() ? "位置 " : "区域 "))
                    .append(bean.getPrivateCustomizeRequest().getArea() + "")
                    .setForegroundColor(Color.parseColor("#282828"))
                    .into((TextView) holder.getView(R.id.tv_area));
            String houseType = bean.getPrivateCustomizeRequest().getHouseType();
            RichTextUtils
                    .getBuilder("户型 ")
                    .append(TextUtils.isEmpty(houseType) ? "不限" : houseType)
                    .setForegroundColor(Color.parseColor("#282828"))
                    .into((TextView) holder.getView(R.id.tv_housetype));
        }
    }
}
