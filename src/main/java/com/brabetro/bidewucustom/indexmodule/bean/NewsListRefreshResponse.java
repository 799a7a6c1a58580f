/*
 * Carries one page of news items as a single list; getList returns whatever was set, null until
 * then.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.List;

/**
 * A page of home news.
 */
public class NewsListRefreshResponse {

    private List<NewsListForAppResponse> list;

    public List<NewsListForAppResponse> getList() {
        return list;
    }

    public void setList(List<NewsListForAppResponse> list) {
        this.list = list;
    }

}
