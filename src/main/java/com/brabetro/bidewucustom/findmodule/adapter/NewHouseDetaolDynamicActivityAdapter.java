/*
 * Binds house news entries as a vertical timeline. The connector line above a row is hidden on the
 * first row, and the bottom section is hidden on the last. Each bind fills the title, time and
 * HTML-rendered detail. A tag label and icon are shown only when the entry's company field equals
 * one fixed literal.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDynamicBean;

import java.util.List;

public class NewHouseDetaolDynamicActivityAdapter extends BaseQuickAdapter {
    /**
     * These view fields are shared across rows and are overwritten on every bind, so they only
     * ever point at the row bound most recently.
     */
    TextView dynamicNameView, nameView, introduceView, timeView, tagView;
    LinearLayout bottomLayout;
    ImageView jlIconView;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDynamic(helper, (NewHouseDynamicBean.NewHouseDynamicDo) item);
    }

    public NewHouseDetaolDynamicActivityAdapter(@Nullable List data) {
        super(R.layout.find_new_house_detail_dynamic_activity_item, data);
    }

    protected void bindDynamic(BaseViewHolder helper, NewHouseDynamicBean.NewHouseDynamicDo dynamicDo) {
        // Row 0 has nothing above it, so its top connector is made INVISIBLE. That keeps its space
        // but hides the line.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.line_first).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line_first).setVisibility(View.VISIBLE);
        }
        introduceView = (TextView) helper.getView(R.id.introduce);
        bottomLayout = (LinearLayout) helper.getView(R.id.bottm_layout);
        nameView = (TextView) helper.getView(R.id.name);
        timeView = (TextView) helper.getView(R.id.time);
        jlIconView = (ImageView) helper.getView(R.id.jl_icon);
        tagView = (TextView) helper.getView(R.id.tag_name);
        dynamicNameView = (TextView) helper.getView(R.id.name_dyname);
        // The detail text is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        introduceView.setText(Html.fromHtml(dynamicDo.getDetail()));
        timeView.setText(dynamicDo.getTime());
        dynamicNameView.setText(dynamicDo.getTitle());
        //根据所属公司显示标签
        if (dynamicDo.getOfCompany() == null || TextUtils.isEmpty(dynamicDo.getOfCompany()) || !TextUtils.equals("居理", dynamicDo.getOfCompany())) {
            tagView.setVisibility(View.GONE);
            jlIconView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            jlIconView.setVisibility(View.VISIBLE);
        }
        // With 5 items only position 4 hides its bottom layout. Every other row sets it visible
        // again, which undoes state left by recycling.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

}
