/*
 * Holds one entry's fields and lets callers fill it two ways: plain setters, or fluent methods
 * named after each field that assign and return this so calls chain. Apart from topicId, fields
 * are wrapper or reference types starting at null. The image list is the one field with extra
 * logic: addListImgItem creates it on demand and getListImg never returns null. toString walks the
 * fields through toIndentedString to produce a multi-line, indented dump.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsListForAppResponse {

    /**
     * A primitive int, so it reads 0 rather than null when unset; it has package access and no
     * fluent method, and toString omits it.
     */
    int topicId;
    /**
     * The wrapper fields keep a missing value distinct from 0, but assigning getId or any other
     * Integer getter to an int throws NullPointerException while the field is null.
     */
    private Integer id = null;
    /**
     * 帖子内容图片数
     */
    private Integer imgCount = null;
    /**
     * 是否置顶
     */
    private Integer isTop = null;
    /**
     * 帖子内容图片
     */
    private List<String> listImg = null;
    /**
     * 列表类型
     */
    private Integer listType = null;
    /**
     * 视频地址
     */
    private String playPath = null;
    /**
     * 帖子时间
     */
    private String publishAt = null;
    /**
     * publishDay is kept apart from publishAt; nothing here derives one from the other.
     */
    private String publishDay = null;
    private Integer seed = null;
    /**
     * 图文来源
     */
    private String source = null;
    /**
     * 标题
     */
    private String title = null;
    private String topicIconPath = null;
    private String topicName = null;
    /**
     * 帖子类型
     */
    private Integer type = null;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Fluent form of setId: assigns and returns this, so new
     * NewsListForAppResponse().id(1).title("t") builds an entry in one expression; each field
     * other than topicId has such a method.
     */
    public NewsListForAppResponse id(Integer id) {
        this.id = id;
        return this;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Plain setters return void, so they cannot be chained; the fluent methods do the same
     * assignment and return this.
     */
    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * 帖子内容图片数
     **/
    public NewsListForAppResponse imgCount(Integer imgCount) {
        this.imgCount = imgCount;
        return this;
    }

    public Integer getImgCount() {
        return imgCount;
    }

    public void setImgCount(Integer imgCount) {
        this.imgCount = imgCount;
    }


    /**
     * 是否置顶
     **/
    public NewsListForAppResponse isTop(Integer isTop) {
        this.isTop = isTop;
        return this;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }


    /**
     * 帖子内容图片
     **/
    public NewsListForAppResponse listImg(List<String> listImg) {
        // Stores the given list itself, so a later addListImgItem appends into that same list
        // object.
        this.listImg = listImg;
        return this;
    }

    /**
     * Creates an ArrayList on the first add, then appends; nulls and duplicates are kept, and the
     * call returns this for chaining.
     */
    public NewsListForAppResponse addListImgItem(String listImgItem) {
        if (this.listImg == null) {
            this.listImg = new ArrayList<>();
        }
        this.listImg.add(listImgItem);
        return this;
    }

    /**
     * Null is replaced by a new empty list that is not stored, so adding to it while unset has no
     * effect here; use addListImgItem to grow the field.
     */
    public List<String> getListImg() {
        if (this.listImg == null) {
            return new ArrayList<>();
        }
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }


    /**
     * 列表类型
     **/
    public NewsListForAppResponse listType(Integer listType) {
        this.listType = listType;
        return this;
    }

    public Integer getListType() {
        return listType;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }


    /**
     * 视频地址
     **/
    public NewsListForAppResponse playPath(String playPath) {
        this.playPath = playPath;
        return this;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }


    /**
     * 帖子时间
     **/
    public NewsListForAppResponse publishAt(String publishAt) {
        this.publishAt = publishAt;
        return this;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public void setPublishAt(String publishAt) {
        this.publishAt = publishAt;
    }


    public NewsListForAppResponse publishDay(String publishDay) {
        this.publishDay = publishDay;
        return this;
    }

    public String getPublishDay() {
        return publishDay;
    }

    public void setPublishDay(String publishDay) {
        this.publishDay = publishDay;
    }


    public NewsListForAppResponse seed(Integer seed) {
        this.seed = seed;
        return this;
    }

    public Integer getSeed() {
        return seed;
    }

    public void setSeed(Integer seed) {
        this.seed = seed;
    }


    /**
     * 图文来源
     **/
    public NewsListForAppResponse source(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * 标题
     **/
    public NewsListForAppResponse title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public NewsListForAppResponse topicIconPath(String topicIconPath) {
        this.topicIconPath = topicIconPath;
        return this;
    }

    public String getTopicIconPath() {
        return topicIconPath;
    }

    public void setTopicIconPath(String topicIconPath) {
        this.topicIconPath = topicIconPath;
    }


    public NewsListForAppResponse topicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }


    /**
     * 帖子类型
     **/
    public NewsListForAppResponse type(Integer type) {
        this.type = type;
        return this;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    /**
     * Lists the fourteen wrapper and reference fields in declaration order, one per line with a
     * four-space indent, and closes with a brace on its own line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NewsListForAppResponse {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    imgCount: ").append(toIndentedString(imgCount)).append("\n");
        sb.append("    isTop: ").append(toIndentedString(isTop)).append("\n");
        sb.append("    listImg: ").append(toIndentedString(listImg)).append("\n");
        sb.append("    listType: ").append(toIndentedString(listType)).append("\n");
        sb.append("    playPath: ").append(toIndentedString(playPath)).append("\n");
        sb.append("    publishAt: ").append(toIndentedString(publishAt)).append("\n");
        sb.append("    publishDay: ").append(toIndentedString(publishDay)).append("\n");
        sb.append("    seed: ").append(toIndentedString(seed)).append("\n");
        sb.append("    source: ").append(toIndentedString(source)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    topicIconPath: ").append(toIndentedString(topicIconPath)).append("\n");
        sb.append("    topicName: ").append(toIndentedString(topicName)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null is printed as the literal text null rather than causing an exception.
        if (o == null) {
            return "null";
        }
        // For example a value printing as a, newline, b comes out as a, newline, four spaces, b,
        // keeping its later lines under the field name; a list such as [x, y] has no newline and
        // passes through unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
