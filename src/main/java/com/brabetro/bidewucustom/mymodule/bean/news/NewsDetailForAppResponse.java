package com.brabetro.bidewucustom.mymodule.bean.news;

import java.util.List;

/**
 * 新闻详情. content holds the picture entries as a JSON array string.
 */
public class NewsDetailForAppResponse {

    private int id;

    private String title;

    private String content;

    private String source;

    private String publishAt;

    private List<Integer> topic;

    private List<String> topicName;

    private String topicIconPath;

    /**
     * true when the user follows the news' channel.
     */
    private boolean channelStatus;

    /**
     * true when the user favourited the news.
     */
    private boolean newsStatus;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public List<Integer> getTopic() {
        return topic;
    }

    public List<String> getTopicName() {
        return topicName;
    }

    public String getTopicIconPath() {
        return topicIconPath;
    }

    public boolean getChannelStatus() {
        return channelStatus;
    }

    public boolean getNewsStatus() {
        return newsStatus;
    }
}
