/*
 * Holds the item type that tags each new-house detail item; each subclass shown passes one of
 * these constants to the constructor.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

/**
 * 构建新房详情所有的item的bean的基类
 */
public class NewHouseDetailBaseBean {

    public final static int NEW_HOUSE_INTRODUCE = 1;    //介绍
    public final static int NEW_HOUSE_TYPE = 2;         //户型
    public final static int NEW_HOUSE_DYNAMEIC = 3;     //动态
    public final static int NEW_HOUSE_MAP = 8;         //地图
    /**
     * -1 is only the field's starting value, because the constructor always overwrites it.
     */
    public int itemType = -1;

    public NewHouseDetailBaseBean(int itemType) {
        this.itemType = itemType;
    }
}
