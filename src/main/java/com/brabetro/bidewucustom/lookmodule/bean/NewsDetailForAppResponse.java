package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.List;

/**
 * 资讯详情. content is HTML for an article and a JSON array of {@link NewsDetailContentBean} for a
 * picture set; houseCondition is a JSON {@link NewsDetailHouseConditionsBean} or empty.
 */
public class NewsDetailForAppResponse {
    private int id;
    private String title;
    private String content;
    private String source;
    private String author;
    private String publishAt;
    private List<Integer> topic;
    private List<String> topicName;
    private String topicIconPath;
    private List<String> showTagsName;
    private String houseCondition;
    /** true when the user follows the news' topic */
    private boolean channelStatus;
    /** true when the user favourited the news */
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

    public String getAuthor() {
        return author;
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

    public List<String> getShowTagsName() {
        return showTagsName;
    }

    public String getHouseCondition() {
        return houseCondition;
    }

    public boolean getChannelStatus() {
        return channelStatus;
    }

    public boolean getNewsStatus() {
        return newsStatus;
    }
}
