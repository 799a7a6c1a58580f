/*
 * Wraps one row for a multi-type list adapter: getItemType tells the adapter which layout to use,
 * and the row carries a news entity, a city topic bean, or both. Setters return this, so a row can
 * be built in one chain.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BuyHouseLoreBean implements MultiItemEntity {
    /**
     * Nothing here ties a type to a payload; either field may be set or left null whatever
     * itemType holds.
     */
    public static final int TYPE = 0;
    public static final int TYPE1 = 1;

    /**
     * Starts at TYPE, so a bean built without setItemType reports type 0.
     */
    private int itemType = TYPE;
    private CmsNewsListEntity mEntity;
    private CityTopicsEntity.CityTopBean mCityTopBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    public BuyHouseLoreBean setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public CmsNewsListEntity getEntity() {
        return mEntity;
    }

    public BuyHouseLoreBean setEntity(CmsNewsListEntity entity) {
        mEntity = entity;
        return this;
    }

    public CityTopicsEntity.CityTopBean getCityTopBean() {
        return mCityTopBean;
    }

    public BuyHouseLoreBean setCityTopBean(CityTopicsEntity.CityTopBean cityTopBean) {
        mCityTopBean = cityTopBean;
        return this;
    }
}
