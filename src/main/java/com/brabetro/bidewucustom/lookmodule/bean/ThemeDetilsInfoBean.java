package com.brabetro.bidewucustom.lookmodule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * One page of a special's (theme's) news and the total number.
 */
public class ThemeDetilsInfoBean {
    private ArrayList<CmsNews> list;
    private int totalNum;

    public ArrayList<CmsNews> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * A news row of the theme list; itemType is its row layout (set by ThemeDetailsActivity).
     */
    public static class CmsNews extends NewsListForAppResponse implements MultiItemEntity {
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
