package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

/**
 * The report list as the server answers it: {"data":[...]}.
 */
public class ReportEsfProjHotListBean {

    private List<ReportEsfProjHotBean> data;

    public List<ReportEsfProjHotBean> getData() {
        return data;
    }

    public void setData(List<ReportEsfProjHotBean> data) {
        this.data = data;
    }

}
