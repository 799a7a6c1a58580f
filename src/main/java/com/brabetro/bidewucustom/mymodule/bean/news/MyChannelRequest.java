/*
 * Request body carrying a list of topic ids.
 */
package com.brabetro.bidewucustom.mymodule.bean.news;

import java.util.ArrayList;
import java.util.List;

public class MyChannelRequest {

    List<Integer> topicId;

    public List<Integer> getTopicId() {
        // When unset, returns a new empty list that is not stored back.
        if (topicId == null)
            return new ArrayList<>();
        return topicId;
    }

    public void setTopicId(List<Integer> topicId) {
        this.topicId = topicId;
    }
}
