package com.brabetro.bidewucustom.immodule.bean;

/**
 * Date row of the message lists, data type 1. createTime is a "yyyy-MM-dd HH:mm:ss" string.
 */
public class MsgNewsHouseTimeBean extends MsgBaseBean {
    String createTime;

    public MsgNewsHouseTimeBean(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int getDataType() {
        return 1;
    }
}
