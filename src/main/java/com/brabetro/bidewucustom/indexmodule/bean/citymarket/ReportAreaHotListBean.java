package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

/**
 * The report list as the server answers it: {"data":[...]}.
 */
public class ReportAreaHotListBean {

    private List<ReportAreaHotBean> data;

    public List<ReportAreaHotBean> getData() {
        return data;
    }

    public void setData(List<ReportAreaHotBean> data) {
        this.data = data;
    }

}
