/*
 * Base message bean whose integer data type subclasses can override through getDataType.
 */
package com.brabetro.bidewucustom.immodule.bean;

public class MsgBaseBean {
    int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
