/*
 * Wraps a list of DataBeanX items under data; the getter returns the list as set.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.util.List;

public class NewHouseRecommentEntity {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

}
