/*
 * Request carrying a list of integer topic ids.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class LookChannelRequest {
    List<Integer> topicId;

    public List<Integer> getTopicId() {
        // On null this returns a fresh empty list that is not stored, so adding to it leaves the
        // request unchanged.
        if (topicId == null) {
            return new ArrayList<>();
        } else {
            return topicId;
        }
    }

    public void setTopicId(List<Integer> topicId) {
        this.topicId = topicId;
    }
}
