/*
 * Network entity extending BaseEntity with a single public id field, also Serializable.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class Demo extends BaseEntity implements Serializable {
    public String id;
}
