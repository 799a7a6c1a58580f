package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

/**
 * The report list as the server answers it: {"data":[...]}.
 */
public class ReportNewPreferentialListBean {

    private List<ReportNewPreferentialBean> data;

    public List<ReportNewPreferentialBean> getData() {
        return data;
    }

    public void setData(List<ReportNewPreferentialBean> data) {
        this.data = data;
    }

}
