/*
 * Serializable entity that adds only a string id to what BaseEntity holds.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class Demo extends BaseEntity implements Serializable {
    public String id;
}
