package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

/**
 * The report list as the server answers it: {"data":[...]}.
 */
public class HotHouseListBean {

    private List<NewGuideAttentionBean> data;

    public List<NewGuideAttentionBean> getData() {
        return data;
    }

    public void setData(List<NewGuideAttentionBean> data) {
        this.data = data;
    }

}
