package com.brabetro.bidewucustom.findmodule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the recommended communities: its text and its row type (1 title, 2 first row,
 * 3 second row).
 */
public class SearchRecommendEntity implements MultiItemEntity {
    private int itemType;
    private String content;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }
}
