package com.brabetro.bidewucustom.indexmodule.bean.customize;

/**
 * The id of the new subscription.
 */
public class AddSubscribeRes {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
