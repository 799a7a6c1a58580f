/*
 * An empty-state panel for the map screen. It reuses the icon, text and action button of its
 * EmptyDataView base and restyles them for one of three modes. Two of the modes show the button
 * with different backgrounds and text colours and attach the caller's click listener. Any other
 * mode, null included, hides the button.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.mapmodule.R;

public class MapEmptyView extends EmptyDataView {

    /**
     * Field initializers run after the super constructor returns, so getButton() is called once
     * the base view has finished constructing.
     */
    private TextView actionButton = getButton();

    public MapEmptyView(Context context) {
        this(context, null);
    }

    public MapEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Modes are compared by identity. A null mode, or no_data_frafic_way, takes the final branch,
     * and the passed listener is ignored there.
     */
    public void showMode(Mode mode, View.OnClickListener onClickListener) {
        if (mode == Mode.no_loc) { // 无法定位
            setIcon(R.drawable.map_loc_hint);
            setText(R.string.map_trafic_find_loc_hint);
            actionButton.setVisibility(VISIBLE);
            actionButton.setBackgroundResource(R.drawable.map_shape_yellow_solid_corner);
            actionButton.setText(R.string.map_input_address);
            actionButton.setTextColor(getContext().getResources().getColor(R.color.map_textcolor_1));
            actionButton.setOnClickListener(onClickListener);
        } else if (mode == Mode.no_data_filter) { // 无数据 -- 筛选
            setIcon(R.drawable.map_house);
            setText(R.string.map_no_house_hint);
            actionButton.setVisibility(VISIBLE);
            actionButton.setBackgroundResource(R.drawable.shape_gray_solid_coner_4dp);
            actionButton.setText(R.string.map_clear_filter);
            actionButton.setTextColor(getContext().getResources().getColor(R.color.map_textcolor_2));
            actionButton.setOnClickListener(onClickListener);
        } else {
            setIcon(R.drawable.map_house);
            setText(R.string.map_no_house_hint_trafic);
            // Only visibility changes here. A listener attached by an earlier call stays on the
            // hidden button.
            actionButton.setVisibility(GONE);
        }
    }

    /**
     * EmptyView显示模式
     */
    public enum Mode {
        no_loc, // 无定位
        no_data_filter, // 无数据-- 区域筛选
        no_data_frafic_way // 无数据 -- 乘车选址
    }
}
