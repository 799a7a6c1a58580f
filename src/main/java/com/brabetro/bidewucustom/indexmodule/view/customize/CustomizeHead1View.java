/*
 * Header card that shows the user's budget, area and house type from a PrivateCustomizeRequest, in
 * either a purchase or a rental form chosen at construction. The constructor inflates the layout,
 * applies the rental label and background when needed, and starts a one-time bounce animation.
 * bindRequest then fills the three labeled text rows and returns the view for chaining.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.R;

public class CustomizeHead1View extends BaseCustomizeView {
    private ImageView headImage;
    private TextView budgetText;
    private TextView typeText;
    private TextView areaText;
    private TextView houseTypeText;
    private ConstraintLayout contentLayout;
    private FrameLayout cardLayout;
    /**
     * Fixed at construction, so a card cannot switch between the rental and purchase labels later.
     */
    private final boolean isRental;

    public CustomizeHead1View(@NonNull Context context, boolean isRental) {
        super(context);
        this.isRental = isRental;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.index_private_customize_head1, null);
        addView(view);
        headImage = view.findViewById(R.id.iv_head_customize);
        budgetText = view.findViewById(R.id.tv_budget);
        typeText = view.findViewById(R.id.tv_type);
        cardLayout = view.findViewById(R.id.fl_card);
        houseTypeText = view.findViewById(R.id.tv_housetype);
        areaText = view.findViewById(R.id.tv_area);
        contentLayout = view.findViewById(R.id.cl_content);
        // Rental mode replaces the type label and the content background set by the layout.
        if (isRental) {
            typeText.setText("租房");
            contentLayout.setBackgroundResource(R.mipmap.index_yz_zs_zydotbanner);
        }
        // The tag records that the entry animation has started. The animation runs only while the
        // tag is unset or "false", and the tag becomes "true" before starting so the animation is
        // not repeated.
        if (contentLayout.getTag()==null||contentLayout.getTag().equals("false")){
            contentLayout.setTag("true");
            // Moves the content back to zero vertical offset over 500 ms with a bounce. The card
            // gets its white rounded background only after the animation ends.
            contentLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardLayout.setBackgroundResource(R.drawable.shape_white_solid_coners_4dp);
                }
            }).setInterpolator(new BounceInterpolator()).setDuration(500).start();
        }

    }

    /**
     * Only the head image receives the listener, so taps elsewhere on the card do not reach it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        headImage.setOnClickListener(l);
    }

    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest request) {
        // A null request leaves every row as the layout shows it. Rental mode uses the rent and
        // location labels in place of budget and region. The value follows the label, so a budget
        // of 300 shows "预算 300".
        if (request != null) {
            RichTextUtils.getBuilder(isRental ? "租金 " : "预算 ").append(request.getBudget() + "").setForegroundColor(Color.parseColor("#282828")).into(budgetText);
            RichTextUtils.getBuilder(isRental ? "位置 " : "区域 ").append(request.getArea() + "").setForegroundColor(Color.parseColor("#282828")).into(areaText);
            String houseType = request.getHouseType();
            // An empty or null house type shows "不限" instead of the value.
            RichTextUtils.getBuilder("户型 ").append(TextUtils.isEmpty(houseType)?"不限":houseType).setForegroundColor(Color.parseColor("#282828")).into(houseTypeText);
        }
        return this;
    }
}
