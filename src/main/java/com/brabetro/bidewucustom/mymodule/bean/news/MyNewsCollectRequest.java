/*
 * Request body holding a single news id, null until set.
 */
package com.brabetro.bidewucustom.mymodule.bean.news;

/**
 * 我的资讯收藏添加，取消收藏
 */

public class MyNewsCollectRequest {

    Integer newsId;


    public Integer getNewsId() {
        return newsId;
    }

    public void setNewsId(Integer newsId) {
        this.newsId = newsId;
    }
}
