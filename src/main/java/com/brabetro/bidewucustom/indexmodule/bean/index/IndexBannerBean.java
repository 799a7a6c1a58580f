/*
 * Carries the home banner entries as IndexBannerResponseBean.IndexBannerList items, under the
 * constant INDEXBANNERVIEW that its only constructor passes to IndexBaseBean.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import java.util.ArrayList;
import java.util.List;

public class IndexBannerBean extends IndexBaseBean {

    public IndexBannerBean() {
        super(INDEXBANNERVIEW);
    }

    private List<IndexBannerResponseBean.IndexBannerList> list;

    public List<IndexBannerResponseBean.IndexBannerList> getList() {
        // getList never returns null: the first call on an unset list stores a new empty one, so
        // entries added to the result stay in this bean.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<IndexBannerResponseBean.IndexBannerList> list) {
        this.list = list;
    }

}
