/*
 * Holds one image url sent by the server for a second-hand house review; it stays null until set.
 */
package com.brabetro.bidewucustom.findmodule.bean;

/**
 * 二手房点评服务端发送过来的图片url
 */

public class UploadImgReview {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
