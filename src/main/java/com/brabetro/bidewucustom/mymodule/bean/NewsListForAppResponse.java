/*
 * Gson model for one news list item, mapping each JSON key through @SerializedName onto a private
 * boxed or reference field that starts as null. Each field has a fluent setter returning this,
 * plus an ordinary getter and setter. addListImgItem creates the image list on first use.
 * getListImg never returns null. toString prints one indented line per field.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsListForAppResponse {
  /**
   * Each key equals its field name, so renaming a field in Java keeps the JSON key unchanged.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("imgCount")
  private Integer imgCount = null;

  @SerializedName("isTop")
  private Integer isTop = null;

  @SerializedName("listImg")
  private List<String> listImg = null;

  @SerializedName("listType")
  private Integer listType = null;

  @SerializedName("playPath")
  private String playPath = null;

  @SerializedName("publishAt")
  private String publishAt = null;

  @SerializedName("publishDay")
  private String publishDay = null;

  @SerializedName("seed")
  private Integer seed = null;

  @SerializedName("source")
  private String source = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("topicIconPath")
  private String topicIconPath = null;

  @SerializedName("topicName")
  private String topicName = null;

  @SerializedName("type")
  private Integer type = null;

  /**
   * Fluent setter: new NewsListForAppResponse().id(1).title("a") sets both fields and returns the
   * same object.
   */
  public NewsListForAppResponse id(Integer id) {
    this.id = id;
    return this;
  }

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

  public Integer getImgCount() {
    return imgCount;
  }

  public void setImgCount(Integer imgCount) {
    this.imgCount = imgCount;
  }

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

  public NewsListForAppResponse listImg(List<String> listImg) {
    this.listImg = listImg;
    return this;
  }

  /**
   * Creates the list on first add; after listImg or setListImg it appends to the caller's list
   * itself, and a fixed-size list throws UnsupportedOperationException.
   */
  public NewsListForAppResponse addListImgItem(String listImgItem) {
    if (this.listImg == null) {
      this.listImg = new ArrayList<String>();
    }
    this.listImg.add(listImgItem);
    return this;
  }

   /**
   * Get listImg
   * @return listImg
  **/
 
  public List<String> getListImg() {
      // On null this returns a fresh empty list on each call and stores nothing, so adding to that
      // result does not change the object; otherwise it returns the stored list, and edits reach
      // the field.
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
   * Get listType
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
   * Get playPath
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
   * Get publishAt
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
   * Get publishDay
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
   * Get seed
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
   * Get source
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
   * Get title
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
   * Get topicIconPath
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
   * Get topicName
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

   /**
   * Get type
   * @return type
  **/
  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }


  @Override
  public String toString()  {
    // Builds one "name: value" line per field, four spaces in, so nested values stay readable.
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
    // Null fields print as "null" rather than causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines so nested output lines up, for example "x\ny" becomes "x\n    y";
    // a one-line value is unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
