/*
 * Adds horizontal offsets to RecyclerView items in repeating groups of four that start after a
 * leading item, leaving adapter position 0 with no offset.
 */
package com.brabetro.bidewucustom.brandmodel.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

/**
 * 给网格添加间隔
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // For a view being removed this returns NO_POSITION (-1). Then (-1 - 1) % 4 is -2 in Java,
        // which falls to the last branch.
        int pos = parent.getChildAdapterPosition(view);
        int normalLeft = SizeUtils.dp2px(3.5f);
        // the first item gets no offset
        if (pos != 0) {
            // Position 1 starts a group. Positions 1 and 5 get a 20dp left inset, 2 and 6 get
            // spacing plus 3.5dp, 3 and 7 get spacing plus 1.5dp, and 4 and 8 get spacing minus
            // 3dp on the left plus 20dp on the right.
            int mod = (pos - 1) % 4;
            if (mod == 0) {
                outRect.left = SizeUtils.dp2px(20f);
            } else if (mod == 1) {
                outRect.left = spacing + normalLeft;
            } else if (mod == 2) {
                outRect.left = spacing + SizeUtils.dp2px(1.5f);
            } else {
                outRect.right = SizeUtils.dp2px(20f);
                outRect.left = spacing - SizeUtils.dp2px(3f);
            }
        }
    }
}
