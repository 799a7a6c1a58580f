/*
 * Wraps one layout-type entity as a detail item tagged NEW_HOUSE_TYPE (2); unlike the introduce
 * item, getEntity can return null.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

public class NewHouseDetailTypeProviderBean extends NewHouseDetailBaseBean {
    NewHouseLayoutTypeEntity entity;

    public NewHouseDetailTypeProviderBean() {
        super(NEW_HOUSE_TYPE);
    }

    public NewHouseLayoutTypeEntity getEntity() {
        return entity;
    }

    public void setEntity(NewHouseLayoutTypeEntity entity) {
        this.entity = entity;
    }
}
