package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.List;

/**
 * One page of news and the total number.
 */
public class NewsListRefreshResponse {
    private List<NewsListForAppResponse> list;
    private int totalNum;

    public List<NewsListForAppResponse> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
