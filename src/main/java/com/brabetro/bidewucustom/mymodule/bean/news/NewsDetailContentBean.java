package com.brabetro.bidewucustom.mymodule.bean.news;

/**
 * One picture of a picture set, with its caption.
 */
public class NewsDetailContentBean {

    private String img;

    private String describe;

    public String getImg() {
        return img;
    }

    public String getDescribe() {
        return describe;
    }
}
