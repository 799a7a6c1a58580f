/*
 * Holds a single public id string on top of BaseEntity.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

public class Demo extends BaseEntity implements Serializable {

    public String id;


}
