/*
 * Wraps one dynamic bean as a detail item tagged NEW_HOUSE_DYNAMEIC (3); getDynamicBean returns
 * null until setDynamicBean is called.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

public class NewHouseDynameicProviderBean extends NewHouseDetailBaseBean {

    NewHouseDynamicBean dynamicBean;

    public NewHouseDynameicProviderBean() {
        super(NEW_HOUSE_DYNAMEIC);
    }

    public NewHouseDynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public void setDynamicBean(NewHouseDynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }
}
