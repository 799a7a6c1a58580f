/*
 * Carries one topic entry: its district, a count, a price range kept as doubles, a subscription
 * flag, an image, a name, a type and a URL. Every setter returns the instance, so an entry can be
 * filled in one chain, and the class is Serializable so it can be passed around as a serialized
 * object.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.io.Serializable;

public class DataBean implements Serializable {

    /**
     * Defaults to 0 when the value is never set.
     */
    private int count;
    /**
     * A String here, while DataBeanX stores its districtId as an int, so moving a district id
     * between the two needs a conversion.
     */
    private String districtId;
    private String districtName;
    /**
     * An int, not a boolean; this class puts no limit on its values, so how it reads as a flag is
     * decided by the code that uses it.
     */
    private int isSubscribe;
    /**
     * Both prices default to 0.0 when unset, so an entry with no prices reads as a range from 0 to
     * 0; nothing checks that lowestPrice is at most highestPrice.
     */
    private double highestPrice;
    private double lowestPrice;
    private String topicImg;
    private String topicName;
    private String topicType;
    private String url;


    public int getCount() {
        return count;
    }

    public DataBean setCount(int count) {
        this.count = count;
        return this;
    }

    public String getDistrictId() {
        return districtId;
    }

    public DataBean setDistrictId(String districtId) {
        this.districtId = districtId;
        return this;
    }

    public String getDistrictName() {
        return districtName;
    }

    public DataBean setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public DataBean setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
        return this;
    }

    public double getHighestPrice() {
        return highestPrice;
    }

    public DataBean setHighestPrice(double highestPrice) {
        this.highestPrice = highestPrice;
        return this;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public DataBean setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
        return this;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public DataBean setTopicImg(String topicImg) {
        this.topicImg = topicImg;
        return this;
    }

    public String getTopicName() {
        return topicName;
    }

    public DataBean setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public String getTopicType() {
        return topicType;
    }

    public DataBean setTopicType(String topicType) {
        this.topicType = topicType;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DataBean setUrl(String url) {
        this.url = url;
        return this;
    }
}
