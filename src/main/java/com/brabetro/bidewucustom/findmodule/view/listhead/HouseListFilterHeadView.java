/*
 * Builds a vertical header for the search list page, with a FilterTitleView on top and a thin
 * light divider below it, created in code on every constructor path.
 */
package com.brabetro.bidewucustom.findmodule.view.listhead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTitleView;

/**
 * 搜索列表页筛选入口标签部分。
 */

public class HouseListFilterHeadView
 extends LinearLayout {

    private FilterTitleView filterTitleView;

    public HouseListFilterHeadView(Context context) {
        this(context, null);
    }

    public HouseListFilterHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseListFilterHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
        filterTitleView = new FilterTitleView(getContext());
        addView(filterTitleView);
        View divider = new View(getContext());
        // The divider spans the full width and is 0.5 dp tall, converted to pixels by SizeUtils so
        // its height follows screen density.
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, SizeUtils.dp2px(0.5f));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#ebebeb"));
        this.addView(divider);
    }

    /**
     * Returns the title view that initView added, so callers can set up filters on it. Only if the
     * field is null is a fresh view created and kept, and that view is not added to this layout.
     */
    public FilterTitleView getItemFilterTitleView(){
        if(filterTitleView == null){
            filterTitleView = new FilterTitleView(getContext());
        }
        return filterTitleView;
    }
}
