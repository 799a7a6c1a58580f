package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

/**
 * Reply of the new-house favourite calls.
 */
public class ChangeFavoriteResponseBean {
    private String id;

    public String getId() {
        return id;
    }
}
