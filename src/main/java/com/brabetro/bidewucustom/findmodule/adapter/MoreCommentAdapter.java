package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

/**
 * 更多点评
 */

public class MoreCommentAdapter extends BaseQuickAdapter {


    /**
     * Every entry must be a String in the "description$name" form that bindComment splits.
     */
    public MoreCommentAdapter(@Nullable List data) {
        super(R.layout.find_item_more_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindComment(holder,(String)item);
    }

    protected void bindComment(BaseViewHolder holder, String comment){
        // 格式: 描述$名称
        String []parts=comment.split("\\$");

        // split takes a regex, hence the escaped "$". An item with no "$", or with nothing after
        // it such as "desc$", gives a one-element array and parts[1] throws. For example, "Quiet
        // area$Tower A" shows the name "Tower A" and the description "Quiet area".
        holder.setText(R.id.tv_name,parts[1]);
        holder.setText(R.id.tv_des,parts[0]);
    }



}
