/*
 * Adds a public id field to BaseEntity and marks the type Serializable.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class Demo extends BaseEntity implements Serializable {
    public String id;
}
