package com.brabetro.bidewucustom.findmodule.bean;

/**
 * Reply of the favourite calls: the id of the stored favourite.
 */
public class CollectResponseEntity {
    private String id;

    public String getId() {
        return id;
    }
}
