package com.brabetro.bidewucustom.lookmodule.bean;

/**
 * A theme category of the news tab (NewsRecommendActivity's tabs).
 */
public class NewsChannelTypeBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
