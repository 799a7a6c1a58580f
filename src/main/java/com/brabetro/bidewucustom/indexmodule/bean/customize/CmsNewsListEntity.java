/*
 * Stores one article as an Integer id, a title and a list of image strings. The id is Integer, so
 * it can be null, and listImg is returned as set, so it may be null or empty.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.util.List;

/**
 * One customised news article.
 */
public class CmsNewsListEntity {

    private Integer id;
    private String title;
    private List<String> listImg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getListImg() {
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }

}
