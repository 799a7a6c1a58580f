/*
 * List item wrapping one NewsListForAppResponse in dateBean.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class NewsGraphicListBean extends NewsGraphicEntity {
    public NewsListForAppResponse getDateBean() {
        return dateBean;
    }

    public void setDateBean(NewsListForAppResponse dateBean) {
        this.dateBean = dateBean;
    }

    /**
     * Always reports 4, whatever setItemType stored in the inherited field.
     */
    @Override
    public int getItemType() {
        return 4;
    }

    NewsListForAppResponse dateBean;

}
