package com.brabetro.bidewucustom.brandmodel.bean;

import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;

import java.util.List;

/**
 * <p>描述：品牌馆动态（资讯）的一页<p/>
 */
public class DynamicBean {
    private List<NewsListForApp> data;
    private Integer totalNum;

    public List<NewsListForApp> getData() {
        return data;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    /**
     * One news entry; the same entity as the news tab's list entry.
     */
    public static class NewsListForApp extends NewsListForAppResponse {
    }
}
