/*
 * Response body whose only payload beyond the BaseEntity fields is one string, exposed read-only
 * through getData.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class SaveReportRes extends BaseEntity implements Serializable{
    private String data;

    public String getData() {
        return data;
    }
}
