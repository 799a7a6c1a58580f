/*
 * Wraps one page of CmsNewsListEntity articles under cmsNewsList; the getter returns the list as
 * set, possibly null.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.util.List;

public class NewsListRefreshRes {

    private List<CmsNewsListEntity> cmsNewsList;

    public List<CmsNewsListEntity> getCmsNewsList() {
        return cmsNewsList;
    }

    public void setCmsNewsList(List<CmsNewsListEntity> cmsNewsList) {
        this.cmsNewsList = cmsNewsList;
    }

}
