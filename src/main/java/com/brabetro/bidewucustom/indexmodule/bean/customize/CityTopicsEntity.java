/*
 * Holds a city's topic configuration, where the topics are kept as one JSON string and turned into
 * CityTopBean objects only when read. Because the string is parsed through GsonUtils on every call
 * to getTopicJson, changes made to a returned list are never written back to topicJson;
 * setTopicJson is the only way to change the stored topics.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityTopicsEntity implements Serializable {
    private int cityId;
    private int id;
    private String topicJson;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Parses the stored JSON array; yields an empty list when missing or unparseable.
    public List<CityTopBean> getTopicJson() {
        // A parse failure is only printed; the caller still gets an empty list and cannot tell it
        // apart from an absent string.
        try {
            if (!TextUtils.isEmpty(topicJson))
                return GsonUtils.jsonToList(topicJson, CityTopBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new empty list is made on each fallback, so a caller that adds to it does not affect
        // later calls.
        return new ArrayList<CityTopBean>();
    }

    public void setTopicJson(String topicJson) {
        this.topicJson = topicJson;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing CityTopicsEntity; it
     * describes one topic by image URL, link and title plus two int keys, and its setters return
     * this for chaining.
     */
    public class CityTopBean implements Serializable {
        private String imgUrl;
        private String link;
        private String title;
        private int _index;
        private int _rowKey;

        public int get_index() {
            return _index;
        }

        public CityTopBean set_index(int _index) {
            this._index = _index;
            return this;
        }

        public int get_rowKey() {
            return _rowKey;
        }

        public CityTopBean set_rowKey(int _rowKey) {
            this._rowKey = _rowKey;
            return this;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public CityTopBean setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public String getLink() {
            return link;
        }

        public CityTopBean setLink(String link) {
            this.link = link;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public CityTopBean setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
