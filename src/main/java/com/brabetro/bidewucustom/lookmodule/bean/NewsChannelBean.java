/*
 * Describes one news channel by a title and two int codes, channelType and rangeType. The two
 * codes default to 0 when never set, while title defaults to null.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class NewsChannelBean {
    private String title;
    private int channelType;
    private int rangeType;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
