package com.brabetro.bidewucustom.lookmodule.bean;

/**
 * One picture of a picture set with its caption; a picture set's content is a JSON array of these.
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
