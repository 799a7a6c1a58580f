/*
 * Request holding the id of one news item; newsId stays null until set.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class LookNewsCollectRequest {
    Integer newsId;

    public Integer getNewsId() {
        return newsId;
    }

    public void setNewsId(Integer newsId) {
        this.newsId = newsId;
    }
}
