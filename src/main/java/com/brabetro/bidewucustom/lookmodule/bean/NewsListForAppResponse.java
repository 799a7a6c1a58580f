/*
 * Models one news post for an app list: boxed fields that stay null until set, a topic id, a
 * recommended flag and an optional list of SpecialByChannel.ListBean entries. Each field except
 * recommendList, isRecommend and topicId has a fluent method named after it that returns this,
 * plus a plain getter and setter. A post can therefore be built as new
 * NewsListForAppResponse().id(1).title(t).addListImgItem(u). toString prints fourteen fields
 * through toIndentedString, one per line.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsListForAppResponse {
    /**
     * Primitive int, so it reads 0 rather than null when never set, unlike the boxed fields below.
     */
    int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Left null unless setRecommendList is called, and getRecommendList returns it as is, so a
     * caller can receive null.
     */
    List<SpecialByChannel.ListBean> recommendList;

    /**
     * Boxed Integers keep null distinct from 0, so a getter such as getIsTop() yields null when
     * the value was never set; unboxing that into an int throws NullPointerException.
     */
    private Integer id = null;
    private Integer imgCount = null;
    private Integer isTop = null;
    private List<String> listImg = null;
    private Integer listType = null;
    private String playPath = null;
    private String publishAt = null;
    private String publishDay = null;
    private Integer seed = null;
    private String source = null;
    private String title = null;
    private String topicIconPath = null;
    private String topicName = null;
    private Integer type = null;
    /**
     * Plain boolean, so it is false rather than null when never set; it has no fluent method.
     */
    boolean isRecommend = false;

    /**
     * Fluent form of setId: stores the value and returns this for chaining.
     */
    public NewsListForAppResponse id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * 帖子id
     *
     * @return id
     **/
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public NewsListForAppResponse imgCount(Integer imgCount) {
        this.imgCount = imgCount;
        return this;
    }

    /**
     * 帖子图片个数
     *
     * @return imgCount
     **/
    public Integer getImgCount() {
        return imgCount;
    }

    public void setImgCount(Integer imgCount) {
        this.imgCount = imgCount;
    }

    /**
     * isTop is an Integer, not a boolean, so any number or null can be stored.
     */
    public NewsListForAppResponse isTop(Integer isTop) {
        this.isTop = isTop;
        return this;
    }

    /**
     * 是否置顶
     *
     * @return isTop
     **/
    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public NewsListForAppResponse listImg(List<String> listImg) {
        this.listImg = listImg;
        return this;
    }

    public NewsListForAppResponse addListImgItem(String listImgItem) {
        // Creates the list lazily on first use, so starting from null, addListImgItem("a") then
        // addListImgItem("b") leaves listImg as [a, b]. After listImg(x) it appends to x itself,
        // and an unmodifiable x makes add throw UnsupportedOperationException.
        if (this.listImg == null) {
            this.listImg = new ArrayList<String>();
        }
        this.listImg.add(listImgItem);
        return this;
    }

    /**
     * 帖子列表封面图
     *
     * @return listImg
     **/
    public List<String> getListImg() {
        // A null list yields a new empty list that is not stored, so items added to the result are
        // lost; use addListImgItem to add.
        if (listImg == null) {
            return new ArrayList<>();
        }
        return listImg;
    }

    public void setListImg(List<String> listImg) {
        this.listImg = listImg;
    }

    public NewsListForAppResponse listType(Integer listType) {
        this.listType = listType;
        return this;
    }

    /**
     * 列表类型
     *
     * @return listType
     **/
    public Integer getListType() {
        return listType;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    public NewsListForAppResponse playPath(String playPath) {
        this.playPath = playPath;
        return this;
    }

    /**
     * 视频地址
     *
     * @return playPath
     **/
    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public NewsListForAppResponse publishAt(String publishAt) {
        this.publishAt = publishAt;
        return this;
    }

    /**
     * 发布时间
     *
     * @return publishAt
     **/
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

    /**
     * 发布日期
     *
     * @return publishDay
     **/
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

    /**
     * 排序基数
     *
     * @return seed
     **/
    public Integer getSeed() {
        return seed;
    }

    public void setSeed(Integer seed) {
        this.seed = seed;
    }

    public NewsListForAppResponse source(String source) {
        this.source = source;
        return this;
    }

    /**
     * 帖子来源
     *
     * @return source
     **/
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public NewsListForAppResponse title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 帖子标题
     *
     * @return title
     **/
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

    /**
     * 话题icon
     *
     * @return topicIconPath
     **/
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

    /**
     * 话题名称
     *
     * @return topicName
     **/
    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public NewsListForAppResponse type(Integer type) {
        this.type = type;
        return this;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public List<SpecialByChannel.ListBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<SpecialByChannel.ListBean> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * 帖子类型
     *
     * @return type
     **/
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    @Override
    public String toString() {
        // Builds a multi-line dump with each field on its own indented line. topicId,
        // recommendList and isRecommend do not appear, so two objects differing only in those
        // print the same.
        StringBuilder sb = new StringBuilder();
        sb.append("class NewsListForAppResponse {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    imgCount: ").append(toIndentedString(imgCount)).append("\n");
        sb.append("    isTop: ").append(toIndentedString(isTop)).append("\n");
        // listImg goes through toIndentedString, so a null list prints as null and any other list
        // prints via its own toString, e.g. [a, b].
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
        // A null field prints as the word null rather than throwing NullPointerException from
        // toString.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces so nested values line up under their
        // field label: "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
