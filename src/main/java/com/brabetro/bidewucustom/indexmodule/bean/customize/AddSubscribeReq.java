/*
 * Holds the five string fields of a subscription request: a price range given as begin and end
 * strings, a district given by id and name, and a topic type. Every setter returns the same
 * instance, so a request can be built in one chained expression. Nothing here checks that the
 * prices parse as numbers or that the begin price is below the end price.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.io.Serializable;

public class AddSubscribeReq implements Serializable {

    private String beginPrice;
    private String districtId;
    private String districtName;
    private String endPrice;
    private String topicType;

    public String getBeginPrice() {
        return beginPrice;
    }

    public AddSubscribeReq setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
        return this;
    }

    public String getDistrictId() {
        return districtId;
    }

    public AddSubscribeReq setDistrictId(String districtId) {
        this.districtId = districtId;
        return this;
    }

    public String getDistrictName() {
        return districtName;
    }

    public AddSubscribeReq setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public AddSubscribeReq setEndPrice(String endPrice) {
        this.endPrice = endPrice;
        return this;
    }

    public String getTopicType() {
        return topicType;
    }

    public AddSubscribeReq setTopicType(String topicType) {
        this.topicType = topicType;
        return this;
    }
}
