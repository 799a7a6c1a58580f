package com.brabetro.bidewucustom.commonbusiness.network.http.bean;

import java.io.Serializable;

/**
 * Common base of the response beans: the status the server reports with the payload.
 */
public class BaseEntity implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
