/*
 * Carries an id string and an int type, set through chained setters that return this; the class
 * offers no getters.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class CancelCollectEntity extends BaseEntity implements Serializable {
    private String id;
    private int type;

    /**
     * Leaves id null and type 0 until the setters run.
     */
    public CancelCollectEntity() {
    }

    public CancelCollectEntity setId(String id) {
        this.id = id;
        return this;
    }

    public CancelCollectEntity setType(int type) {
        this.type = type;
        return this;
    }
}
