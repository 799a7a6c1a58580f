/*
 * Stores one browse-history record through LitePal and serves it as a multi-type list item, where
 * getItemType tells a multi-item adapter which row kind to draw. Setters return this, so a record
 * can be filled in one chain before it is saved.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.lite;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.litepal.crud.LitePalSupport;

public class BrowseHistoryEntity extends LitePalSupport implements MultiItemEntity {


    /**
     * The four allowed itemType values; NEWHOUSE is also the field's default.
     */
    public static final int NEWHOUSE = 1;

    public static final int SECONDHOUSE = 2;

    public static final int COMMUNITYHOUSE = 3;    /*小区*/

    public static final int RENTHOUSE = 4;

    private String myIndex;

    private String timeMill;

    private String historyEntity;

    private int itemType = NEWHOUSE; /*浏览记录类型 默认新房*/


    private String cityId;


    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMyIndex() {
        return myIndex;
    }

    public BrowseHistoryEntity setMyIndex(String myIndex) {
        this.myIndex = myIndex;
        return this;
    }

    public String getTimeMill() {
        return timeMill;
    }

    public BrowseHistoryEntity setTimeMill(String timeMill) {
        this.timeMill = timeMill;
        return this;
    }

    public String getHistoryEntity() {
        return historyEntity;
    }

    public BrowseHistoryEntity setHistoryEntity(String historyEntity) {
        this.historyEntity = historyEntity;
        return this;
    }

    /**
     * A record whose type is never set reports NEWHOUSE from getItemType.
     */
    public BrowseHistoryEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getCityId() {
        return cityId;
    }

    public BrowseHistoryEntity setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }
}
