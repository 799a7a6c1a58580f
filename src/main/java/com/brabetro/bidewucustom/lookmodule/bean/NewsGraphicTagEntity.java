package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.List;

/**
 * The tag row of the article screen.
 */
public class NewsGraphicTagEntity extends NewsGraphicEntity {
    List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
