/*
 * Read-only reply of getTopicNewsList. The nested ChannelInfoBean carries the topic's title, icon
 * and description. The outer bean adds the follow state, the fan count and one page of that
 * topic's news.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.List;

/**
 * A topic page: the topic, whether the user follows it, its fans and one page of its news.
 */
public class NewsTopicListInfoBean {
    private ChannelInfoBean channelInfo;
    private boolean channelStatus;
    /**
     * This is the count over all pages, not the size of list. Comparing it with the rows loaded so
     * far tells whether another page can be requested.
     */
    private int totalNum;
    private int fansNum;
    private List<NewsListForAppResponse> list;

    public ChannelInfoBean getChannelInfo() {
        return channelInfo;
    }

    public boolean isChannelStatus() {
        return channelStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public List<NewsListForAppResponse> getList() {
        return list;
    }

    public static class ChannelInfoBean {
        private String title;
        private String icon;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }
    }
}
