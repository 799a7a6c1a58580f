/*
 * Wraps one RentDetailsListEntity as a list item whose type is fixed to
 * RENT_DETAIL_SIMILAR_LIST_TITLE by the constructor; the entity stays null until setEntity is
 * called.
 */
package com.brabetro.bidewucustom.findmodule.bean.rentdetail;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;

public class RentSimilarDetailListBean extends RentDetailBaseBean {

    RentDetailsListEntity entity;

    public RentSimilarDetailListBean() {
        super(RentDetailBaseBean.RENT_DETAIL_SIMILAR_LIST_TITLE);
    }

    public RentDetailsListEntity getEntity() {
        return entity;
    }

    public void setEntity(RentDetailsListEntity entity) {
        this.entity = entity;
    }
}
