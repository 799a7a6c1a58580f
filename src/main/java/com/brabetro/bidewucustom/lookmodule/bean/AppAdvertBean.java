package com.brabetro.bidewucustom.lookmodule.bean;

/**
 * Content of an ad position: ad is a JSON array string of the position's ads.
 */
public class AppAdvertBean {
    private String ad;

    public String getAd() {
        return ad;
    }
}
