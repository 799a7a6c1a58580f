/*
 * Holds one unionid string, which stays null until setUnionid is called.
 */
package com.brabetro.bidewucustom.mymodule.bean;

public class WeiXinLoginBean {

    String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
