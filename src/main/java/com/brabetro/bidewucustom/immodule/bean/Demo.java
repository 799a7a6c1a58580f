/*
 * A serializable data holder with one public string id, built on BaseEntity.
 */
package com.brabetro.bidewucustom.immodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class Demo extends BaseEntity implements Serializable {
    public String id;
}
