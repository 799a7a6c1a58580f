/*
 * Pairs a section type string with its entries, built with the constant INDEXTTITLESTRINGVIEW that
 * its only constructor passes to IndexBaseBean.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * One titled home section (recommend, selected second-hand, new, rent).
 */
public class IndexTitleSellBean extends IndexBaseBean {

    public IndexTitleSellBean() {
        super(INDEXTTITLESTRINGVIEW);
    }

    private String type;
    private List<IndexBannerResponseBean.IndexBannerList> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<IndexBannerResponseBean.IndexBannerList> getList() {
        // Creates and keeps an empty list on first access, so getList never returns null and
        // entries added to the result stay in this bean. setList(null) followed by getList yields
        // a fresh empty list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<IndexBannerResponseBean.IndexBannerList> list) {
        this.list = list;
    }

}
