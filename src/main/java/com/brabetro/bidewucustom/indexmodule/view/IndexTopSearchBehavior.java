/*
 * Restyles a top search bar as a RecyclerView sibling moves, measuring the gap between the list's
 * top and the bar's bottom against the first gap seen. Once the list has closed more than half of
 * that gap the bar gets #282828 text with one set of icons and backgrounds, otherwise white text
 * with another set. layoutDependsOn ties the child to any RecyclerView, so onDependentViewChanged
 * runs on each of its moves, and null-tolerant helpers apply each piece of the style.
 */
package com.brabetro.bidewucustom.indexmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.indexmodule.R;

public class IndexTopSearchBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * First gap seen, in px; 0 means not yet recorded.
     */
    private float initialOffset;
    String TAG = "IndexTopSearchBehavior";

    public IndexTopSearchBehavior() {
        super();
    }

    public IndexTopSearchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Recorded once; while it is 0, f comes out as NaN or negative infinity, never above 0.5,
        // so the white style applies.
        if (initialOffset == 0) {
            initialOffset = (dependency.getY() - child.getHeight());
        }
        Print.logDebug(TAG, "====onDependentViewChanged====");
        Print.logDebug(TAG, dependency.getClass().toString());
        Print.logDebug(TAG, "========");
        Print.logDebug(TAG, "dependency:" + dependency.getY() + "  child:" + child.getHeight());

        float diff = dependency.getY() - child.getHeight();
        // Clamping means a list scrolled above the bar's bottom gives f = 1, not more.
        if (diff < 0) {
            diff = 0;
        }
        // With initialOffset 400, a gap of 300 gives f = 0.25 (white style), 100 gives 0.75, and
        // exactly 200 gives 0.5, which still falls to white.
        float f = 1 - diff / initialOffset;

        // Looked up on every callback; an id absent from the child yields null, which the helpers
        // skip.
        TextView city = child.findViewById(R.id.index_city);
        TextView mapText = child.findViewById(R.id.index_map_tv);
        ImageView searchImg = child.findViewById(R.id.index_search);
        TextView searchText = child.findViewById(R.id.index_et_search);
        LinearLayout search_ll = child.findViewById(R.id.index_search_ll);

        if (f > 0.5) {
            applyTextColor(city, Color.parseColor("#282828"));
            applyTextColor(mapText, Color.parseColor("#282828"));
            applyTextColor(searchText, Color.parseColor("#282828"));
            applyBackground(search_ll, parent.getContext().getResources().getDrawable(R.drawable.index_et_title_background));

            applyEndDrawable(city, parent.getContext().getResources().getDrawable(com.brabetro.bidewucustom.commonbusiness.R.mipmap.find_zy_zy_zydotarrowzy));

            applyImageRes(searchImg, R.mipmap.zy_zy_zydotsearch_icon);
        } else {
            applyTextColor(city, Color.parseColor("#ffffff"));
            applyTextColor(mapText, Color.parseColor("#ffffff"));
            applyTextColor(searchText, Color.parseColor("#ffffff"));
            applyImageRes(searchImg, R.mipmap.index_zz_zy_zydotsearch_icon);
            applyBackground(search_ll, parent.getContext().getResources().getDrawable(R.drawable.shap_search_bg));

            applyEndDrawable(city, parent.getContext().getResources().getDrawable(R.mipmap.index_zz_zy_zydotarrowzy));

        }

        Print.logDebug(TAG, "====onDependentViewChanged   end====");

        // Returned on every call, telling CoordinatorLayout the child changed.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // The base Behavior declines nested scrolls, so styling comes only from dependency
        // changes.
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    /**
     * Takes a resolved color value, as from Color.parseColor, not a resource id.
     */
    void applyTextColor(TextView textView, int resColorId) {
        if (null != textView)
            textView.setTextColor(resColorId);
    }

    void applyEndDrawable(TextView textView, Drawable end) {
        if (null != textView)
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, end, null);
    }

    void applyBackground(View view, Drawable drawable) {
        if (null != view)
            view.setBackground(drawable);
    }

    void applyImageRes(ImageView imageView, int resId) {
        if (null != imageView)
            imageView.setImageResource(resId);
    }

}
