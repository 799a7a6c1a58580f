/*
 * Wraps a list of DataBean items under data; the getter returns the list as set.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.util.List;

public class RecommendTopicDomain {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

}
