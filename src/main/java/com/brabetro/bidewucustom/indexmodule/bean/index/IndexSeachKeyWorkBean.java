/*
 * Holds the keyword text of the search box ad as one title string.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

/**
 * The search box keyword ad.
 */
public class IndexSeachKeyWorkBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
