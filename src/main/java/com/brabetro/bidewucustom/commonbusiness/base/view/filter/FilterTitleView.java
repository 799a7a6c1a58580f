/*
 * A white horizontal row of equal-width filter tabs, 50dp tall, rebuilt from a titles array and a
 * matching array of chosen values. It only shows the tabs and passes the tapped tab's index to
 * OnTitleItemClickListener; opening any menu is left to the caller. An empty title turns that tab
 * into a sort tab whose selected look comes from the sort flag.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

/**
 * 筛选条件title 自定义View
 */
public class FilterTitleView extends LinearLayout
{
    private OnTitleItemClickListener itemClickListener;
    public FilterTitleView(Context context)
    {
        this(context, null);
    }

    public FilterTitleView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public FilterTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // These params apply until a parent replaces them when the view is added to a layout.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp50)));
    }

    public void setTitles(String[] titles, String[] selectItemArray, boolean sort)
    {
        // Each call rebuilds every tab from scratch. selectItemArray must be at least as long as
        // titles.
        removeAllViews();
        for (int i = 0; i < titles.length; i++)
        {
            // The index is captured for each tab so the click callback reports the tab's own
            // position.
            final int position = i;
            final LinearLayout tabView = (LinearLayout) inflate(getContext(), R.layout.filter_title_item, null);
            final TextView tabTextView = tabView.findViewById(R.id.tv_title);
            tabView.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            // A non-empty chosen value replaces the title and marks the tab as selected; the tag
            // stores the same flag.
            tabView.setSelected(!TextUtils.isEmpty(selectItemArray[i]));
            tabTextView.setText(!TextUtils.isEmpty(selectItemArray[i]) ? selectItemArray[i] : titles[i]);
            tabView.setTag(!TextUtils.isEmpty(selectItemArray[i]));
            addView(tabView);
            tabView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The listener is read when the tap happens, so it may be set before or after
                    // setTitles.
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            // Sort tab: its text is cleared, its state follows sort, and a grey divider is added
            // as its first child, at its left edge.
            if (TextUtils.isEmpty(titles[i]))
            {
                tabView.setSelected(sort);
                tabTextView.setText("");
                tabView.setTag(sort);
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_filter_sort), null);
                //添加分割线
                View sortDivideView = new View(getContext());
                LayoutParams lpSortDivide = new LayoutParams(SizeUtils.dp2px(0.5f), SizeUtils.dp2px(18f));
                lpSortDivide.gravity = Gravity.CENTER_VERTICAL;
                sortDivideView.setLayoutParams(lpSortDivide);
                sortDivideView.setBackgroundColor(Color.parseColor("#ebebeb"));
                tabView.addView(sortDivideView, 0);
            }
        }
    }


    public void setOnTitleItemClickListener(OnTitleItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public interface OnTitleItemClickListener
    {
        void onItemClick(int position);
    }
}
